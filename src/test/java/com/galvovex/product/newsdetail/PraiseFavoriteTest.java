/*
 * Drives the article screen's praise and favourite buttons as a logged-in reader against the stub
 * server, then opens the same article again and expects both to show as done. The helpers open
 * article 100012 and report its page as loaded, test whether a view is visible, and search the
 * server's request log by path. DetailHost.start resets the server and DetailHost.login caches the
 * account, both before the first screen is built.
 */
package com.galvovex.product.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * Praise and favourite from the article's bottom bar stick: the server has them, and the article
 * opened again shows both as done.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PraiseFavoriteTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    /**
     * articlePage waits until the WebView's last URL is an .html template, then fires progress 100
     * and page-finished itself, because Robolectric's WebView loads nothing.
     */
    private static NewsDetailService.NewsDetailActivity openArticle(ReaderApplication app) throws Exception {
        Intent intent = new Intent(app, NewsDetailService.NewsDetailActivity.class)
                .putExtra("news_id", 100012).putExtra("column_id", 11).putExtra("articleType", "0");
        NewsDetailService.NewsDetailActivity detail = DetailHost.<NewsDetailService.NewsDetailActivity>open(intent).get();
        DetailHost.articlePage(detail);
        return detail;
    }

    private static boolean shown(NewsDetailService.NewsDetailActivity detail, int id) {
        return detail.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * A request such as "GET event?id=1" becomes "event?id=1" after the first space and "event"
     * before the "?", which matches asked("event"). A string with no space is compared whole,
     * because indexOf gives -1 and substring starts at 0.
     */
    private static boolean asked(String path) {
        for (String r : NewsServer.requests()) {
            if (r.substring(r.indexOf(' ') + 1).split("\\?")[0].equals(path)) return true;
        }
        return false;
    }

    @Test
    public void praiseAndFavouriteAreKeptWhenTheArticleOpensAgain() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        final NewsDetailService.NewsDetailActivity detail = openArticle(app);
        // Both "cancel" views must start hidden, so the later waits show that the taps changed
        // them.
        DetailHost.await(() -> !shown(detail, R.id.img_detail_praise_cancle) && !shown(detail, R.id.img_btn_detail_collect_cancle));

        detail.findViewById(R.id.img_detail_praise).performClick();
        DetailHost.await(() -> shown(detail, R.id.img_detail_praise_cancle));
        detail.findViewById(R.id.img_btn_detail_collect).performClick();
        DetailHost.await(() -> shown(detail, R.id.img_btn_detail_collect_cancle));
        // The server must have logged an event request and a fav request, so the taps reached the
        // server and not only the screen.
        assertTrue(asked("event"));
        assertTrue(asked("fav"));

        // This is a new screen instance, so its state can only come from the server or the local
        // stores, not from the first screen's views.
        final NewsDetailService.NewsDetailActivity again = openArticle(app);
        DetailHost.await(() -> shown(again, R.id.img_detail_praise_cancle) && shown(again, R.id.img_btn_detail_collect_cancle));
        // On reopening, the plain buttons must be GONE, not merely covered by the "cancel" views.
        assertEquals(View.GONE, again.findViewById(R.id.img_detail_praise).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.img_btn_detail_collect).getVisibility());
    }
}
