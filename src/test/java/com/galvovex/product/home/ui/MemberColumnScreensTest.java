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

/** Member columns that open in the column host: the reading history and its tabs, the credits mall. */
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
        ListView articles = (ListView) DetailHost.openColumn(news).findViewById(R.id.newslist_fragment);
        DetailHost.await(() -> articles.getAdapter() != null && articles.getAdapter().getCount() > 5);
        NewsListAdapter read = (NewsListAdapter) ((NewsHeaderWrapperAdapter) ((HeaderViewListAdapter) articles.getAdapter()).getWrappedAdapter()).getInnerAdapter();
        for (int i : new int[]{0, 1, 3}) { // the third row is a column module
            Thread.sleep(1000); // the list's repeat-tap guard
            read.getView(i, null, articles).performClick();
        }

        Activity member = DetailHost.open(new Intent(app, MemberCenterFragmentActivity.class)).get();
        GridView grid = (GridView) member.findViewById(R.id.membercenter_group1);
        DetailHost.await(() -> grid.getAdapter().getCount() == 3);
        assertEquals(1000004, ((Column) grid.getAdapter().getItem(2)).getColumnStyleIndex());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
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
            list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list).findViewById(R.id.my_collect_item_default).performClick();
        }
        history.findViewById(R.id.delete_textview).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, rows(list));
        history.findViewById(R.id.delete_all_textview).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(0, rows(list));
        assertEquals(0, ReadRecord.count(ReadRecord.class));
        cancel.performClick();
        assertTrue(pen.isShown() && !history.findViewById(R.id.delete_textview).isShown() && !history.findViewById(R.id.delete_all_textview).isShown());

        ListView group2 = (ListView) member.findViewById(R.id.membercenter_group2);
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
        WebView page = (WebView) ((android.view.ViewGroup) screen.findViewById(R.id.welfare_webview)).getChildAt(0);
        assertEquals(NewsServer.baseUrl() + "/mall/index.html?uid=" + reader.getData().getUid(), shadowOf(page).getLastLoadedUrl());
    }

    /** The rows of the list, less its header and footer. */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
