/*
 * Opens ColumnFragmentActivity for a TV column and finds the WebView it shows by walking the decor
 * view tree. One test sets channel 1 and fetches the last URL that WebView loaded, expecting
 * NewsServer's live page for that channel; the other leaves the channel unset and only checks the
 * loaded URL's shape.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** A TV column with a live page opens the server's page for its channel. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TVLivePageTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    /**
     * Depth-first search returning the first WebView in the tree, or null if there is none; the
     * instanceof test in the loop condition ends the loop at once for views that are not groups.
     */
    private static WebView web(View view) {
        if (view instanceof WebView) return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = web(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The TV live column, of no channel yet. */
    private static Column tvColumn() {
        // Both tests start from these fields and differ only in whether a channel id is then set.
        Column tv = new Column();
        tv.setColumnId(4);
        tv.setColumnName("电视");
        tv.setColumnType("4003");
        tv.setColumnStyle("229");
        tv.setTvStyle(1);
        return tv;
    }

    @Test
    public void theChannelsLivePageIsServed() throws Exception {
        ReaderApplication app = DetailHost.start();
        Column tv = tvColumn();
        tv.setTvChannelID("1");
        Activity screen = DetailHost.open(new Intent(app, ColumnFragmentActivity.class).putExtra("column", tv)).get();
        // fetch downloads the page at the loaded URL so its HTML can be checked for the channel's
        // title and stream; the page is also the assertion's message, so a failure prints it.
        String page = DetailHost.fetch(shadowOf(web(screen.getWindow().getDecorView())).getLastLoadedUrl());
        assertTrue(page, page.contains("<h1>新闻综合</h1>") && page.contains("tv1.m3u8"));
    }

    @Test
    public void aTVColumnWithoutAChannelOpensItsPage() throws Exception {
        ReaderApplication app = DetailHost.start();
        Column tv = tvColumn();
        Activity screen = DetailHost.open(new Intent(app, ColumnFragmentActivity.class).putExtra("column", tv)).get();
        String url = shadowOf(web(screen.getWindow().getDecorView())).getLastLoadedUrl();
        // The URL serves as the assertion message, so a failure shows what was actually loaded.
        assertTrue(url, url.contains("?data="));
    }
}
