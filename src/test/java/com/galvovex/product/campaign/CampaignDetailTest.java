/*
 * Exercises the campaign screens against the stub news server, with each screen opened through
 * DetailHost.open from the intent the previous screen started, so the taps must come in order.
 * openCampaign is shared by two tests: it opens the campaign column list and waits for its rows.
 * It then taps the first campaign titled 冬季长跑 and opens the screen that tap starts. The server is
 * stopped after each test.
 */
package com.galvovex.product.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.JoinActivity;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.widget.NewHeaderView;
import com.galvovex.product.widget.RollViewPager.RollPagerView;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

/**
 * The running campaign of the campaign column opens its article page; a logged-in reader joins it from
 * there and the server keeps the entry. From the home carousel it opens the article screen, open for
 * sign-up.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CampaignDetailTest {

    @After
    public void stopServer() {
        NewsServer.stop();
    }

    /** The campaign column's first campaign, opened from its row. */
    private static NewsActivityDetailActivity openCampaign(ReaderApplication app) throws Exception {
        // These column settings are the only input the column screen gets; the test relies on them
        // producing the campaign list in activitylist_fragment.
        Column campaigns = new Column();
        campaigns.setColumnId(2);
        campaigns.setColumnName("活动");
        campaigns.setColumnStyle("221");
        final ColumnFragmentActivity column = DetailHost.<ColumnFragmentActivity>open(
                new Intent(app, ColumnFragmentActivity.class).putExtra("column", campaigns)).get();
        final ListView list = (ListView) column.findViewById(R.id.activitylist_fragment);
        // Header and footer rows are counted out, so the wait ends only once at least one real
        // campaign row has loaded.
        DetailHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // The walk starts at the first row after the headers and stops at the first title
        // containing 冬季长跑, which the stub list is expected to hold.
        int row = list.getHeaderViewsCount();
        while (!((ActivityBean) list.getAdapter().getItem(row)).getTitle().contains("冬季长跑")) row++;
        // The row's click starts the detail screen, and the test reads that intent from the
        // application's shadow.
        list.getAdapter().getView(row, null, list).performClick();
        return DetailHost.<NewsActivityDetailActivity>open(shadowOf(app).getNextStartedActivity()).get();
    }

    @Test
    public void theCampaignArticleLoads() throws Exception {
        ReaderApplication app = DetailHost.start();
        NewsActivityDetailActivity detail = openCampaign(app);
        // The page's WebView is taken as the first child of the ll_webview container.
        final WebView page = (WebView) ((ViewGroup) detail.findViewById(R.id.ll_webview)).getChildAt(0);
        // The page counts as loaded once the WebView's last loaded URL ends with active.html.
        DetailHost.await(() -> shadowOf(page).getLastLoadedUrl() != null && shadowOf(page).getLastLoadedUrl().endsWith("active.html"));
    }

    @Test
    public void theOpenCampaignOfTheLocalTabsCarouselOpensForSignUp() throws Exception {
        ReaderApplication app = DetailHost.start();
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        // Waiting for five child views makes sure the bottom tabs are laid out before one is
        // clicked by position.
        DetailHost.await(() -> tabs.getChildCount() == 5);
        // the 本地 tab, whose list shows its campaigns in the carousel on top
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        // The tab switch replaces currentFragment, whose view may not exist yet right after the
        // click.
        DetailHost.await(() -> home.currentFragment.getView() != null);
        ListView list = (ListView) home.currentFragment.getView().findViewById(R.id.newslist_fragment);
        DetailHost.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // the carousel turned to the open campaign, which the reader taps: it opens for sign-up
        NewHeaderView carousel = (NewHeaderView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        ViewPager pages = ((RollPagerView) carousel.findViewById(R.id.viewpager)).getViewPager();
        int page = 0;
        View campaign;
        while (!DetailHost.shows(campaign = (View) pages.getAdapter().instantiateItem(pages, page), "活动：冬季长跑报名")) page++;
        pages.setCurrentItem(page, false);
        campaign.performClick();

        // The tap is expected to start NewsDetailService.NewsDetailActivity, checked by class name
        // before that screen is opened.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        NewsDetailService.NewsDetailActivity detail = DetailHost.<NewsDetailService.NewsDetailActivity>open(opened).get();
        // A clickable sign-up control is what marks the campaign as open for sign-up.
        assertTrue(detail.findViewById(R.id.tv_activity_detail_bottom_sign_up).isClickable());
    }

    @Test
    public void aJoinIsStoredOnTheServer() throws Exception {
        ReaderApplication app = DetailHost.start();
        // Joining needs a logged-in reader; the account also supplies the userid for the server
        // query below.
        Account reader = DetailHost.login(app);
        NewsActivityDetailActivity detail = openCampaign(app);
        detail.findViewById(R.id.join_activity).performClick();

        // Unlike the row tap, this intent is read from the detail activity's shadow, because the
        // detail screen starts the join screen itself.
        JoinActivity join = DetailHost.<JoinActivity>open(shadowOf(detail).getNextStartedActivity()).get();
        ((EditText) join.findViewById(R.id.name)).setText("王小明");
        ((EditText) join.findViewById(R.id.phonenum)).setText("13900001111");
        join.findViewById(R.id.ok).performClick();
        // The success toast signals that the join request has finished, so the server is queried
        // only after it.
        DetailHost.await(() -> "成功参加活动".equals(ShadowToast.getTextOfLatestToast()));
        String mine = new Scanner(new URL(NewsServer.baseUrl() + "/app_if/myActivityList?userID="
                + reader.getMember().getUserid()).openStream(), "UTF-8").useDelimiter("\\A").next();
        // The whole reply is the assertion message, so a failure shows what the server returned.
        assertTrue(mine, mine.contains("冬季长跑报名"));
    }
}
