/*
 * Drives the self-media add screen against NewsServer through the DetailHost helpers. Every test
 * opens the screen with parent column id 20. One test has a signed-in reader tap the add button on
 * offered rows, checks the app's subscribed set and the server's request log, and then opens the
 * self-media home to see one row per subscription. Two tests type a keyword and read either the
 * result list or the no-result panel. One stops the server before tapping add, to get the failure
 * toast.
 */
package com.galvovex.product.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.AddDiscoveryColumnActivity;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The self-media add screen lists a category's columns; a signed-in reader subscribes two, which
 * the self-media home then lists; a search finds a category's column.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class AddDiscoveryColumnTest {

    /**
     * Runs after every test, including those that never log in, so each test begins from its own
     * DetailHost.start with no session left over.
     */
    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void aCategorysColumnIsSubscribed() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        // as the self-media home's "+" opens it for the self-media column (siteConfig selfMedia colID)
        AddDiscoveryColumnActivity screen = DetailHost.<AddDiscoveryColumnActivity>open(
                new Intent(app, AddDiscoveryColumnActivity.class).putExtra("theParentColumnId", 20)).get();
        ListView columns = (ListView) screen.findViewById(R.id.addsubscribe_newslist2);
        // The offered columns load asynchronously, so the adapter is null or empty until they
        // arrive; both are checked so that getItem(0) below never runs on an empty list.
        DetailHost.await(() -> columns.getAdapter() != null && columns.getAdapter().getCount() > 0);
        Column offered = (Column) columns.getAdapter().getItem(0);

        // The row view is built from the adapter rather than taken from the ListView, so the click
        // reaches the add button without the list having laid out its children.
        columns.getAdapter().getView(0, null, columns).findViewById(R.id.addsubscribe_right_add).performClick();
        DetailHost.await(() -> app.subscribedColumns.contains(offered));
        assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
        // The request log shows the subscription went over the network: a GET to topicSub whose
        // query carries this column's id.
        assertTrue(NewsServer.requests().stream().anyMatch(r -> r.startsWith("GET topicSub?") && r.contains("id=" + offered.getColumnId())));
        Column next = (Column) columns.getAdapter().getItem(1);
        columns.getAdapter().getView(1, null, columns).findViewById(R.id.addsubscribe_right_add).performClick();
        DetailHost.await(() -> app.subscribedColumns.contains(next));

        // the self-media home (style 204) lists both, a row each
        Column home = new Column();
        home.setColumnId(20);
        home.setColumnStyle("204");
        ListView rows = (ListView) DetailHost.<ColumnFragmentActivity>open(new Intent(app, ColumnFragmentActivity.class).putExtra("column", home)).get().findViewById(R.id.discovery_main_newslist);
        // Only subscription rows are counted: after subtracting header and footer views, exactly 2
        // rows must remain, one for each column subscribed above.
        DetailHost.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == rows.getHeaderViewsCount() + rows.getFooterViewsCount() + 2);
        // Row positions start after the header views, and the first row must be the first column
        // subscribed, so the home keeps subscription order.
        assertTrue(DetailHost.shows(rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows), offered.getColumnName()));
        assertTrue(DetailHost.shows(rows.getAdapter().getView(rows.getHeaderViewsCount() + 1, null, rows), next.getColumnName()));
    }

    @Test
    public void aSearchFindsACategorysColumn() throws Exception {
        ReaderApplication app = DetailHost.start();
        AddDiscoveryColumnActivity screen = DetailHost.<AddDiscoveryColumnActivity>open(
                new Intent(app, AddDiscoveryColumnActivity.class).putExtra("theParentColumnId", 20)).get();
        ((TextView) screen.findViewById(R.id.et_searchcolumn_keyword)).setText("晚报");
        screen.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        ListView found = (ListView) screen.findViewById(R.id.lv_searchcolumn_searchresult);
        DetailHost.await(() -> found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount());
        assertEquals("晚报评论", ((Column) found.getAdapter().getItem(found.getHeaderViewsCount())).getColumnName());
    }

    @Test
    public void aSearchThatFindsNothingSaysSo() throws Exception {
        ReaderApplication app = DetailHost.start();
        AddDiscoveryColumnActivity screen = DetailHost.<AddDiscoveryColumnActivity>open(
                new Intent(app, AddDiscoveryColumnActivity.class).putExtra("theParentColumnId", 20)).get();
        ((TextView) screen.findViewById(R.id.et_searchcolumn_keyword)).setText("无此栏目");
        screen.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        // The no-result panel is checked only once the loading mask is gone, so the search has
        // finished rather than just started.
        DetailHost.await(() -> screen.findViewById(R.id.ll_searchcolumn_loading_mask).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_searchcolumn_no_result).getVisibility());
    }

    @Test
    public void aSubscriptionThatFailsIsReportedAsFailed() throws Exception {
        ReaderApplication app = DetailHost.start();
        AddDiscoveryColumnActivity screen = DetailHost.<AddDiscoveryColumnActivity>open(
                new Intent(app, AddDiscoveryColumnActivity.class).putExtra("theParentColumnId", 20)).get();
        ListView columns = (ListView) screen.findViewById(R.id.addsubscribe_newslist2);
        DetailHost.await(() -> columns.getAdapter() != null && columns.getAdapter().getCount() > 0);

        // the server is gone when the reader subscribes
        NewsServer.stop();
        columns.getAdapter().getView(0, null, columns).findViewById(R.id.addsubscribe_right_add).performClick();
        DetailHost.await(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
