/*
 * Checks that the tabbed news home asks for privacy consent only until the reader agrees. The test
 * opens HomeActivity and builds a news column tab the way the home does. It waits for a
 * ServiceProtocolDialog, taps its positive button, then builds the tab again. It passes only if no
 * further consent dialog appears. tabbedHome and consentDialogs are shared helpers, and
 * consentDialogs counts every consent dialog Robolectric has recorded as shown, so the count can
 * only grow within a test.
 */
package com.galvovex.product.home.ui.newsFragments;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.view.ServiceProtocolDialog;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The tabbed news home asks for the privacy consent until the reader agrees, then no more. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    @Test
    public void consentIsAskedOnce() throws Exception {
        ReaderApplication app = DetailHost.start();
        tabbedHome(app);
        // The dialog can appear after the tab is built rather than at once, so the test polls
        // instead of checking a single time.
        DetailHost.await(() -> consentDialogs() > 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();

        // This is the count after agreeing, for example 1; the second launch must leave it at 1.
        int asked = consentDialogs();
        tabbedHome(app); // the next launch
        assertEquals(asked, consentDialogs());
    }

    /** The home with a tabbed news column, as the home builds a tab, once its pages are shown. */
    private static void tabbedHome(ReaderApplication app) throws Exception {
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        Column news = new Column();
        news.setColumnId(10);
        news.setColumnName("服务");
        news.setColumnStyle("101");
        FragmentTransaction tab = home.getSupportFragmentManager().beginTransaction();
        // The cast assumes that style "101" yields a NewsViewPagerFragment; any other fragment
        // type fails the test with a ClassCastException.
        final NewsViewPagerFragment pages = (NewsViewPagerFragment) ColumnUtil.createColumnFragment(news, tab);
        tab.commit();
        // The tab counts as shown only once the fragment's view exists and its ViewPager has an
        // adapter; before that, getView() is null.
        DetailHost.await(() -> pages.getView() != null
                && ((ViewPager) pages.getView().findViewById(R.id.vp_news)).getAdapter() != null);
    }

    private static int consentDialogs() {
        int n = 0;
        // Only ServiceProtocolDialog instances are counted, so other dialogs the home shows do not
        // change the result.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ServiceProtocolDialog) n++;
        }
        return n;
    }
}
