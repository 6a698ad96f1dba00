package com.galvovex.product.digital;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.epaper.ui.EpapaerActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** An e-paper article opens only past the reading-permission check: a paper not bought stays closed. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EpaperPermissionTest {

    @After
    public void logOutAndStopServer() {
        // the login is kept in the cache and a static flag, which outlive this test
        CacheManager.getInstance(ReaderApplication.getInstance()).remove("login_siteID_" + ReaderApplication.siteId);
        ReaderApplication.isFirstLaunch = false;
        NewsServer.stop();
    }

    private boolean opened;

    /** Whether the article screen has been started. */
    private boolean articleOpened(Application app) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened |= NewsDetailService.NewsDetailActivity.class.getName().equals(i.getComponent().getClassName());
        }
        return opened;
    }

    @Test
    public void anArticleOfAPaperNotBoughtStaysClosed() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        // the e-paper column (style 102) opens the e-paper screen; the reader switches to the article list
        EpapaerActivity epaper = DetailHost.<EpapaerActivity>open(new Intent(app, EpapaerActivity.class)).get();
        epaper.findViewById(R.id.l3).performClick();
        DetailHost.await(() -> {
            ListView pages = (ListView) epaper.findViewById(R.id.fragment2_lv);
            return pages != null && pages.getCount() > pages.getHeaderViewsCount() + pages.getFooterViewsCount();
        });
        ListView pages = (ListView) epaper.findViewById(R.id.fragment2_lv);
        ListView articles = (ListView) pages.getAdapter().getView(pages.getHeaderViewsCount(), null, pages).findViewById(R.id.fragment2_columnitem_LV);
        View article = articles.getAdapter().getView(0, null, articles);

        article.performClick();
        // the purchase prompt instead of the article
        DetailHost.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(articleOpened(app));

        // once the paper is bought, the same article opens
        ShadowDialog.getLatestDialog().dismiss();
        NewsServer.grantPaperPermission(reader.getMember().getUserid(), "城市日报", "2026-12-15");
        article.performClick();
        DetailHost.await(() -> articleOpened(app));
    }
}
