/*
 * Opens the e-paper article screen for one column and article id against the stub server, and
 * checks that the page its web view loads is the article template, content_template.html.
 */
package com.galvovex.product.digital;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.epaper.ui.EpaperNewsDetailService;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/** The e-paper article screen loads its article into the article template named by the start config. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EpaperArticleDetailTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void theArticleOfALayoutLoads() throws Exception {
        ReaderApplication app = DetailHost.start();
        // The column_id and news_id extras pick the article. get returns the started activity from
        // the controller that open gives back.
        EpaperNewsDetailService.EpapaerNewsDetailActivity screen = DetailHost.<EpaperNewsDetailService.EpapaerNewsDetailActivity>open(
                new Intent(app, EpaperNewsDetailService.EpapaerNewsDetailActivity.class).putExtra("column_id", 11).putExtra("news_id", 100101)).get();
        // articlePage gives the address the screen loaded, and only its ending is compared.
        assertTrue(DetailHost.articlePage(screen).endsWith("content_template.html"));
    }
}
