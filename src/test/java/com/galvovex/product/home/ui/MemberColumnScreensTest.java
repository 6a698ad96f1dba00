package com.galvovex.product.home.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.GridView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.MemberCenterFragmentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Member columns that open in the column host: the reading history tabs, the credits mall. */
@RunWith(RobolectricTestRunner.class)
public class MemberColumnScreensTest {

    @After
    public void tearDown() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void readingHistoryOpensItsTwoTabs() throws Exception {
        ReaderApplication app = DetailHost.start();
        Activity member = DetailHost.open(new Intent(app, MemberCenterFragmentActivity.class)).get();
        GridView grid = (GridView) member.findViewById(R.id.membercenter_group1);
        DetailHost.await(() -> grid.getAdapter().getCount() == 3);
        assertEquals(304, ((Column) grid.getAdapter().getItem(2)).getColumnStyleIndex());
        grid.performItemClick(grid.getChildAt(2), 2, 2);

        Activity history = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        TabLayout tabs = (TabLayout) history.findViewById(R.id.tablayout);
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
        Activity host = DetailHost.open(new Intent(app, Activity.class)).get();
        ColumnUtil.openColumn(host, mall);

        Activity screen = DetailHost.open(shadowOf(host).getNextStartedActivity()).get();
        WebView page = (WebView) ((android.view.ViewGroup) screen.findViewById(R.id.welfare_webview)).getChildAt(0);
        assertEquals(NewsServer.baseUrl() + "/mall/index.html?uid=" + reader.getData().getUid(), shadowOf(page).getLastLoadedUrl());
    }
}
