/*
 * Robolectric tests of column subscriptions for a signed-in reader, each logging in through
 * DetailHost and logging out and stopping the server afterwards. The first subscribes to the first
 * column the add screen offers, then checks that my subscriptions lists it and that the add screen
 * offers to cancel it. The second subscribes to two search results with back-to-back clicks. The
 * third saves a leftover subscription, reloads the reader's subscriptions, and expects both the
 * in-memory and the saved list to end empty. Each check waits on app.subscribedColumns or a list's
 * count, because the screens fill from asynchronous replies.
 */
package com.galvovex.product.subscribe;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.subscribe.presenter.SubscribeDataLoader;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity2;
import com.galvovex.product.subscribe.ui.MySubColumnActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A signed-in reader adds a column on the add-subscription screen; my subscriptions then list it,
 * and the add-subscription screen shows it as subscribed.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SubscribeTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void anAddedColumnIsListedUnderMySubscriptions() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);

        // the add-subscription screen as the add-subscription column (style 214) opens it
        Column entry = new Column();
        entry.setColumnStyle(214);
        Intent intent = new Intent(app, AddSubColumnActivity2.class);
        intent.putExtra("theParentColumnId", 0);
        intent.putExtra("currentColumn", entry);
        AddSubColumnActivity2 add = DetailHost.<AddSubColumnActivity2>open(intent).get();
        final ListView columns = (ListView) add.findViewById(R.id.addsubscribe_newslist2);
        // The column list is filled from a reply, so the test waits until the adapter exists and
        // holds at least one column.
        DetailHost.await(() -> columns.getAdapter() != null && columns.getAdapter().getCount() > 0);
        // Position 0 is taken as the first column, which holds only while this list has no header
        // views.
        Column offered = (Column) columns.getAdapter().getItem(0);
        // A row rendered with a null convertView is bound to item 0, so its add button subscribes
        // that column.
        columns.getAdapter().getView(0, null, columns).findViewById(R.id.addsubscribe_right_add).performClick();
        // Done once the application's subscribed list holds the offered column, as judged by
        // contains.
        DetailHost.await(() -> app.subscribedColumns.contains(offered));

        Intent mine = new Intent(app, MySubColumnActivity.class);
        mine.putExtra("theParentColumnId", 0);
        // My subscriptions is opened only after the subscription is recorded, so its list is built
        // from the updated state.
        MySubColumnActivity my = DetailHost.<MySubColumnActivity>open(mine).get();
        final ListView list = (ListView) my.findViewById(R.id.my_subcirbe_column_listview);
        // Waits for a data row past the headers and footers; the first one sits at
        // getHeaderViewsCount().
        DetailHost.await(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(offered.getColumnName(), ((Column) list.getItemAtPosition(list.getHeaderViewsCount())).getColumnName());

        // the add-subscription screen now offers to cancel it
        AddSubColumnActivity2 again = DetailHost.<AddSubColumnActivity2>open(intent).get();
        // The same intent is reused, so the screen opens on the same entry column as before.
        final ListView offers = (ListView) again.findViewById(R.id.addsubscribe_newslist2);
        DetailHost.await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 0);
        View row = offers.getAdapter().getView(0, null, offers);
        // The id check ensures the row whose button is read belongs to the column subscribed
        // above.
        assertEquals(offered.getColumnId(), ((Column) offers.getAdapter().getItem(0)).getColumnId());
        assertEquals(View.VISIBLE, row.findViewById(R.id.addsubscribe_right_cancel).getVisibility());
    }

    @Test
    public void twoColumnsAddedFromTheSearchResultsBeforeEitherAnswerAreBothSubscribed() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        Column entry = new Column();
        entry.setColumnStyle(214);
        AddSubColumnActivity2 add = DetailHost.<AddSubColumnActivity2>open(new Intent(app, AddSubColumnActivity2.class)
                .putExtra("theParentColumnId", 0).putExtra("currentColumn", entry)).get();
        ((EditText) add.findViewById(R.id.et_searchcolumn_keyword)).setText("政");
        // The search for the keyword set above fills its own result list, separate from the column
        // list.
        add.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        final ListView results = (ListView) add.findViewById(R.id.lv_searchcolumn_searchresult);
        // row is the first result's position past any header views, and row + 1 the second.
        final int row = results.getHeaderViewsCount();
        // The count includes headers, so with one header this waits for a count of at least 3,
        // meaning two results.
        DetailHost.await(() -> results.getCount() > row + 1);
        Column first = (Column) results.getItemAtPosition(row);
        Column second = (Column) results.getItemAtPosition(row + 1);
        results.getAdapter().getView(row, null, results).findViewById(R.id.addsubscribe_right_add).performClick();
        // The second click follows the first with no wait, so both subscribe requests are
        // outstanding at once.
        results.getAdapter().getView(row + 1, null, results).findViewById(R.id.addsubscribe_right_add).performClick();
        // Exactly two entries are expected, so neither reply may drop the other's column or add it
        // twice.
        DetailHost.await(() -> app.subscribedColumns.size() == 2);
        assertTrue(app.subscribedColumns.contains(first) && app.subscribedColumns.contains(second));
    }

    @Test
    public void aReaderWithoutSubscriptionsKeepsNoOldOnesAfterLogin() throws Exception {
        ReaderApplication app = DetailHost.start();
        // The account returned by login supplies the id passed to loadMySubscribe.
        Account account = DetailHost.login(app);
        // a column left in the list from before (a cancelled subscription, or another reader's)
        Column old = new Column();
        old.setColumnId(21);
        app.subscribedColumns.add(old);
        // Saving the leftover column means the stored copy, not just the list in memory, has to be
        // emptied for the final check to pass.
        app.saveSubscribedColumns();

        // as the login screen loads the reader's subscriptions
        new SubscribeDataLoader(app).loadMySubscribe(account.getData().getId());
        // The load is asynchronous; the list must empty because this reader has no subscriptions
        // on the server.
        DetailHost.await(() -> app.subscribedColumns.isEmpty());
        // Reloading from storage shows whether the empty list was also saved; clearing only memory
        // would bring column 21 back here.
        app.loadSubscribedColumns();
        assertEquals(0, app.subscribedColumns.size());
    }
}
