/*
 * Checks that the self-media home, opened as column 20 with style 204, shows a column the reader
 * subscribed to along with one of that column's article titles. The subscription is placed on
 * NewsServer before the screen opens.
 */
package com.galvovex.product.discovery;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.URL;

/**
 * The self-media home lists each account column the reader subscribed to, with its latest
 * articles.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SelfMediaHomeTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void aSubscribedColumnIsListedWithItsArticles() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        // The subscription is made by calling the server's topicSub address directly for column 21
        // and this reader's uid. Opening and closing the stream is enough to send the request, and
        // it must happen before the home loads.
        new URL(NewsServer.baseUrl() + "/app_if/topicSub?type=1&id=21&userID=" + reader.getMember().getUid()).openStream().close();

        Column home = new Column();
        home.setColumnId(20);
        home.setColumnName("城市号");
        home.setColumnStyle("204");
        final ColumnFragmentActivity screen = DetailHost.<ColumnFragmentActivity>open(
                new Intent(app, ColumnFragmentActivity.class).putExtra("column", home)).get();
        DetailHost.await(() -> DetailHost.shows(screen.getWindow().getDecorView(), "城市发布")
                && DetailHost.shows(screen.getWindow().getDecorView(), "城市发布：道路施工公告"));
    }
}
