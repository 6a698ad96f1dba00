package com.galvovex.product.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.Start;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.view.ServiceProtocolDialog;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app starts from the launcher: the splash loads the config from the server and opens the
 * home shell, whose bottom tabs are the server's top columns. The first tab is the tabbed news
 * home: its sub-columns are its tabs, and opening it runs the update check, asks for the privacy
 * consent and keeps the tabs for offline download.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartToHomeTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void splashOpensHomeWithTheServersColumnsAsTabs() throws Exception {
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // a reader who has not consented yet (the cache outlives other tests)
        CacheManager.getInstance(app).remove("isOpenFirst_siteID_" + ReaderApplication.siteId);
        Start.Run.open(new Intent(app, SplashActivity.class));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        Activity home = Start.Run.open(next);

        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        assertEquals(5, tabs.getAdapter().getCount());
        assertEquals("新闻", ((TextView) tabs.getChildAt(0).findViewById(R.id.left_item)).getText().toString());
        assertEquals("服务", ((TextView) tabs.getChildAt(4).findViewById(R.id.left_item)).getText().toString());

        NewsViewPagerFragment news = (NewsViewPagerFragment) ((HomeActivity) home).currentFragment;
        ViewPager pages = (ViewPager) news.getView().findViewById(R.id.vp_news);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals("要闻", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("广播", pages.getAdapter().getPageTitle(1).toString());
        // offline download lists these columns
        assertEquals(pages.getAdapter().getCount(), ReaderApplication.columnList.size());
        // the privacy consent is asked (after the update check, which runs once a process), the
        // radio tab loads its channel
        assertTrue(ShadowDialog.getLatestDialog() instanceof ServiceProtocolDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(NewsServer.requests().stream().anyMatch(r -> r.contains("mam/tv/channels/detail") && r.contains("channel=3")));
    }
}
