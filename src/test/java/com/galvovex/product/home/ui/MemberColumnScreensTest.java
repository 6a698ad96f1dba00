/*
 * Opens member-centre columns through DetailHost and checks them by visible state and by the
 * intents they start. The history test first creates read records by tapping articles in a news
 * list. It then reaches the history screen from the member-centre grid, edits it, and opens the
 * tabbed screen from the second group. The mall test checks the URL loaded into the column's web
 * view. The campaigns test opens the same hub row before and after signing up through direct
 * server calls. rows gives every list check its count without header and footer views.
 */
package com.galvovex.product.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.bean.sugar.ReadRecord;
import com.galvovex.product.home.ui.adapter.NewsHeaderWrapperAdapter;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.MemberCenterFragmentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Member columns that open in the column host: the reading history and its tabs, the credits mall,
 * my campaigns.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberColumnScreensTest {

    @After
    public void tearDown() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void readingHistoryIsEditedAndThe304RowOpensItsTwoTabs() throws Exception {
        ReaderApplication app = DetailHost.start();
        // three articles read from the news list
        Column news = new Column();
        news.setColumnId(1);
        news.setColumnStyle(201);
        // Waiting for more than five entries ensures indexes 0, 1 and 3 all exist before they are
        // clicked.
        ListView articles = (ListView) DetailHost.openColumn(news).findViewById(R.id.newslist_fragment);
        DetailHost.await(() -> articles.getAdapter() != null && articles.getAdapter().getCount() > 5);
        // Unwraps the header list adapter and then the header wrapper to reach the
        // NewsListAdapter, whose row views are clicked directly.
        NewsListAdapter read = (NewsListAdapter) ((NewsHeaderWrapperAdapter) ((HeaderViewListAdapter) articles.getAdapter()).getWrappedAdapter()).getInnerAdapter();
        for (int i : new int[]{0, 1, 3}) { // the third row is a column module
            Thread.sleep(1000); // the list's repeat-tap guard
            // These three taps are the three rows the history list is awaited for below.
            read.getView(i, null, articles).performClick();
        }

        Activity member = DetailHost.open(new Intent(app, MemberCenterFragmentActivity.class)).get();
        GridView grid = (GridView) member.findViewById(R.id.membercenter_group1);
        // The grid must hold three entries; the history entry is the third, at index 2, with style
        // index 1000004.
        DetailHost.await(() -> grid.getAdapter().getCount() == 3);
        assertEquals(1000004, ((Column) grid.getAdapter().getItem(2)).getColumnStyleIndex());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        // The grid click only records the started intent on the application shadow;
        // DetailHost.open brings that screen up.
        Activity history = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        ListView list = (ListView) history.findViewById(R.id.newslist_fragment);
        DetailHost.await(() -> list.getAdapter() != null && rows(list) == 3);
        // the pen has a size and opens the edit bar, 取消 closes it again
        View pen = history.findViewById(R.id.my_delete), bar = history.findViewById(R.id.delete_bottom), cancel = history.findViewById(R.id.my_delete_quxiao);
        assertTrue(pen.getHeight() > 0 && pen.isShown() && !bar.isShown() && !cancel.isShown());
        pen.performClick();
        assertTrue(bar.isShown() && DetailHost.shows(bar, "一键清除") && DetailHost.shows(bar, " 删除 ") && cancel.isShown() && DetailHost.shows(cancel, "取消"));
        // two entries ticked and deleted, then the rest cleared
        for (int i = 0; i < 2; i++) {
            // Ticks the first two entries, counted past any header views.
            list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(R.id.my_collect_item_default).performClick();
        }
        history.findViewById(R.id.delete_textview).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the dialog removed both ticked entries, leaving one of the three.
        assertEquals(1, rows(list));
        history.findViewById(R.id.delete_all_textview).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, rows(list));
        // The stored records must be gone too, not just the list rows.
        assertEquals(0, ReadRecord.count(ReadRecord.class));
        cancel.performClick();
        assertTrue(pen.isShown() && !history.findViewById(R.id.delete_textview).isShown() && !history.findViewById(R.id.delete_all_textview).isShown());

        ListView group2 = (ListView) member.findViewById(R.id.membercenter_group2);
        // The second group's first row has style index 304, and its click opens a screen with two
        // tabs.
        assertEquals(304, ((Column) group2.getAdapter().getItem(0)).getColumnStyleIndex());
        group2.performItemClick(group2.getAdapter().getView(0, null, group2), 0, 0);
        Activity tabbed = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        TabLayout tabs = (TabLayout) tabbed.findViewById(R.id.tablayout);
        assertEquals(2, tabs.getTabCount());
        // the recent-reading tab is the history list, which createColumnFragment names so
        assertEquals("阅读历史", tabs.getTabAt(0).getText().toString());
        assertEquals("阅读成就", tabs.getTabAt(1).getText().toString());
    }

    @Test
    public void theMallLoadsWithTheReadersUid() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        Column mall = new Column();
        mall.setColumnId(224);
        mall.setColumnName("积分商城");
        mall.setColumnStyle(224);
        mall.setLinkUrl(NewsServer.baseUrl() + "/mall/index.html");
        Activity screen = DetailHost.openColumn(mall);
        // The web view is taken as the first child of the welfare_webview container.
        WebView page = (WebView) ((android.view.ViewGroup) screen.findViewById(R.id.welfare_webview)).getChildAt(0);
        // The expected URL is the column's link with "?uid=" and the logged-in reader's uid
        // appended.
        assertEquals(NewsServer.baseUrl() + "/mall/index.html?uid=" + reader.getData().getUid(), shadowOf(page).getLastLoadedUrl());
    }

    /**
     * 我的活动, opened from the hub's row, is empty before the reader signs up; then it lists both
     * campaigns with their dates, and a tap opens the running one's campaign page.
     */
    @Test
    public void myCampaignsOpenTheirCampaignPages() throws Exception {
        ReaderApplication app = DetailHost.start();
        String uid = DetailHost.login(app).getMember().getUserid();
        Activity member = DetailHost.open(new Intent(app, MemberCenterFragmentActivity.class)).get();
        ListView group3 = (ListView) member.findViewById(R.id.membercenter_group3);
        DetailHost.await(() -> group3.getAdapter().getCount() > 0);
        assertEquals("我的活动", ((Column) group3.getAdapter().getItem(0)).getColumnName());
        // Runs twice. With signedUp 0 it opens the list before any sign-up, expects no rows, then
        // signs up for two campaigns. With signedUp 2 it reopens the list and expects both
        // campaigns.
        for (int signedUp = 0; signedUp <= 2; signedUp += 2) {
            group3.performItemClick(group3.getAdapter().getView(0, null, group3), 0, 0);
            Activity mine = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
            ListView list = (ListView) mine.findViewById(R.id.newslist_fragment);
            // A copy is needed because the lambda given to await can only capture effectively
            // final locals, and the loop changes signedUp.
            int expected = signedUp;
            DetailHost.await(() -> list.getAdapter() != null && rows(list) == expected);
            if (signedUp == 0) {
                for (String id : new String[]{"100007", "100008"}) {
                    // Signs up by calling the server directly with each campaign id and the
                    // reader's userid.
                    DetailHost.fetch(NewsServer.baseUrl() + "/app_if/saveActivity?fileId=" + id + "&userID=" + uid);
                }
                continue;
            }
            // The second entry, one past the header views, is the running campaign.
            View running = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
            assertEquals("活动：冬季长跑报名", ((TextView) running.findViewById(R.id.tv_my_activity_title)).getText().toString());
            assertEquals("2099-12-31 结束", ((TextView) running.findViewById(R.id.tv_my_activity_time)).getText().toString());
            assertEquals("活动进行中", ((TextView) running.findViewById(R.id.tv_my_activity_status)).getText().toString());
            running.performClick();
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The click must start the campaign page with article type "7", link id 100007 and
            // live info carrying the campaign's endDate.
            assertEquals("7", opened.getStringExtra("articleType"));
            assertEquals(100007, opened.getIntExtra("linkID", 0));
            assertTrue(opened.getStringExtra("liveInfo"), opened.getStringExtra("liveInfo").contains("\"endDate\":4102444799000"));
        }
    }

    /** The rows of the list, less its header and footer. */
    private static int rows(ListView list) {
        // For example, a count of 5 with one header and one footer gives 3.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
