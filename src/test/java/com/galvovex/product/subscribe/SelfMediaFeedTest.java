/*
 * Robolectric tests of a self-media account's screen and its feed adapter, each starting the app
 * through DetailHost. The first and third tests fetch account 1's info from NewsServer and build
 * the screen's Intent from it. The first then waits until the feed fragment's ListView holds a row
 * past its headers and footers, and checks that post's text. The second drives
 * SMDynamicListAdapter by hand to check that a praise click still counts when another row is
 * already praised. The third stops NewsServer before opening the screen and checks the shortcut
 * broadcast from the more button.
 */
package com.galvovex.product.subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.subscribe.adapter.SMDynamicListAdapter;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A self-media account's page: its feed lists the account's own posts with their text. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelfMediaFeedTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void theFeedShowsTheAccountsPosts() throws Exception {
        ReaderApplication app = DetailHost.start();
        // the account as the self-media lists hand it on (account 1: column 21, 城市发布)
        String info = new Scanner(new URL(NewsServer.baseUrl() + "/app_if/getXyInfo?id=1").openStream(), "UTF-8").useDelimiter("\\A").next();
        // info is the whole getXyInfo reply, read as one token because the \\A delimiter matches
        // only at the input's start; the screen gets the account both as its id string and as the
        // XYEntity parsed from that reply.
        Intent intent = new Intent(app, SelfMediaSubscribeDetailActivity.class)
                .putExtra("xyID", "1").putExtra("entity", XYSelfMediaBean.XYEntity.objectFromData(info));
        // get() yields the created activity, but the feed's rows arrive later, hence the await
        // that follows.
        SelfMediaSubscribeDetailActivity screen = DetailHost.<SelfMediaSubscribeDetailActivity>open(intent).get();

        // the feed is a fragment of the screen, whose view comes once the account's columns are in
        DetailHost.await(() -> {
            ListView list = (ListView) screen.findViewById(R.id.dynamic_newslist_fragment);
            // A ListView with headers wraps its adapter so the count includes them; with one
            // header and no footer, a count of 2 means the first post has arrived.
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        ListView feed = (ListView) screen.findViewById(R.id.dynamic_newslist_fragment);
        // Position getHeaderViewsCount() is the first post on the wrapped adapter, and a null
        // convertView makes the adapter build a fresh row for it.
        TextView post = (TextView) feed.getAdapter().getView(feed.getHeaderViewsCount(), null, feed).findViewById(R.id.dynamic_list_item_content);
        assertEquals("中山路施工期间请绕行。", post.getText().toString());
    }

    @Test
    public void aPostCanBePraisedAfterAPraisedPostIsShown() throws Exception {
        ReaderApplication app = DetailHost.start();
        // A plain Activity is enough as the adapter's context, since the rows are handed to the
        // adapter directly instead of coming from a feed request.
        Activity screen = DetailHost.open(new Intent(app, Activity.class)).get();
        // two posts of a feed; the reader praised the second one earlier
        ArrayList<HashMap<String, String>> posts = new ArrayList<>();
        // Each map is one row as the adapter reads it: fileId is the id PraiseManager is asked
        // about, and countPraise starts every post at 0.
        for (String id : new String[] {"100014", "100015"}) {
            HashMap<String, String> post = new HashMap<>();
            post.put("fileId", id);
            post.put("countPraise", "0");
            posts.add(post);
        }
        // Praising 100015 before any row is rendered sets up the case named by the test: the
        // second row shows as already praised.
        PraiseManager.getInstance().addPraise("100015");
        SMDynamicListAdapter feed = new SMDynamicListAdapter(screen, app, new Column());
        feed.setData(posts);
        ListView list = new ListView(screen);
        // Both rows are rendered in order, so the praised row's view exists before the first row
        // is clicked; only the first row's view is kept for the click.
        View first = feed.getView(0, null, list);
        feed.getView(1, null, list);

        first.findViewById(R.id.dynamic_bottom_prise).performClick();
        // The praise is recorded asynchronously, so the count is read only once PraiseManager
        // reports 100014 as praised; it should then go from 0 to 1.
        DetailHost.await(() -> PraiseManager.getInstance().isPraised("100014"));
        assertEquals("1", ((TextView) first.findViewById(R.id.dynamic_bottom_priseNum)).getText().toString());
    }

    @Test
    public void moreMakesANamedShortcutWithoutAConnection() throws Exception {
        ReaderApplication app = DetailHost.start();
        String info = new Scanner(new URL(NewsServer.baseUrl() + "/app_if/getXyInfo?id=1").openStream(), "UTF-8").useDelimiter("\\A").next();
        Intent intent = new Intent(app, SelfMediaSubscribeDetailActivity.class)
                .putExtra("xyID", "1").putExtra("entity", XYSelfMediaBean.XYEntity.objectFromData(info));
        // no connection: the account's detail does not load
        NewsServer.stop();
        // Opened after NewsServer.stop, so the account's detail request fails; the name asserted
        // below is the one in the entity parsed while the server was still up.
        SelfMediaSubscribeDetailActivity screen = DetailHost.<SelfMediaSubscribeDetailActivity>open(intent).get();

        screen.findViewById(R.id.selfmedia_detail_more).performClick();
        // Idling the main looper runs the work the click posted, so the broadcast has been sent
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The application's last broadcast is taken as the shortcut, so broadcasts sent earlier in
        // the test are ignored.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals("城市发布", shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
    }
}
