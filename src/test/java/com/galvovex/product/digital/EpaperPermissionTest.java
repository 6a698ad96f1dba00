package com.galvovex.product.digital;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.epaper.ui.EpapaerActivity;
import com.galvovex.product.digital.epaper.ui.EpaperFragment;
import com.galvovex.product.digital.epaper.ui.view.HotspotImageView;
import com.galvovex.product.digital.epaperhistory.ui.HistoryEpaperActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.view.WheelView;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An e-paper article opens only past the reading-permission check for its issue's date, the
 * current one (also after a back issue was read) or one picked in the date picker: a paper not
 * bought stays closed, and the buy, activate and member pages grant nothing. The page wheel turns
 * the pages.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EpaperPermissionTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    private boolean opened;

    /** Whether the article screen has been started. */
    private boolean articleOpened(Application app) {
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened |= NewsDetailService.NewsDetailActivity.class.getName().equals(i.getComponent().getClassName());
        }
        return opened;
    }

    /** The reader switches to the article list; the first article of its first page. */
    private static View firstListedArticle(EpapaerActivity epaper) throws Exception {
        epaper.findViewById(R.id.l3).performClick();
        DetailHost.await(() -> {
            ListView pages = (ListView) epaper.findViewById(R.id.fragment2_lv);
            return pages != null && pages.getCount() > pages.getHeaderViewsCount() + pages.getFooterViewsCount();
        });
        ListView pages = (ListView) epaper.findViewById(R.id.fragment2_lv);
        ListView articles = (ListView) pages.getAdapter().getView(pages.getHeaderViewsCount(), null, pages).findViewById(R.id.fragment2_columnitem_LV);
        return articles.getAdapter().getView(0, null, articles);
    }

    @Test
    public void anArticleOfAPaperNotBoughtStaysClosed() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        // the e-paper column (style 102) opens the e-paper screen; the reader switches to the article list
        EpapaerActivity epaper = DetailHost.<EpapaerActivity>open(new Intent(app, EpapaerActivity.class)).get();
        View article = firstListedArticle(epaper);

        article.performClick();
        // the purchase prompt instead of the article
        awaitPayPrompt();
        assertFalse(articleOpened(app));

        // the prompt's buy page and the pay button's member page show; they grant nothing
        ((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.positiveButton).performClick();
        assertTrue(DetailHost.fetch(shadowOf(app).getNextStartedActivity().getStringExtra("URL")).contains("<h1>购买套餐</h1>"));
        epaper.findViewById(R.id.main_pay_btn).performClick();
        assertTrue(DetailHost.fetch(shadowOf(app).getNextStartedActivity().getStringExtra("URL")).contains("<h1>会员中心</h1>"));
        ShadowDialog.reset();
        article.performClick();
        awaitPayPrompt();

        // once the paper is bought, the same article opens
        ShadowDialog.getLatestDialog().dismiss();
        NewsServer.grantPaperPermission(reader.getMember().getUserid(), "城市日报", "2026-12-15");
        article.performClick();
        DetailHost.await(() -> articleOpened(app));
    }

    @Test
    public void anIssueOfAPickedDateOpensOnlyPastTheCheckForThatDate() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        NewsServer.grantPaperPermission(reader.getMember().getUserid(), "城市日报", "2026-12-15");
        EpapaerActivity epaper = DetailHost.<EpapaerActivity>open(new Intent(app, EpapaerActivity.class)).get();

        // the reader picks 2026-12-14 in the date picker; the page of that issue shows
        epaper.findViewById(R.id.digital_radiobtn_right).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2026, 11, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DetailHost.await(() -> pageOf(epaper, "20261214") != null);

        // a tap on the article of the page asks for the paper to be bought (bought: 2026-12-15 only)
        tap(pageOf(epaper, "20261214"));
        awaitPayPrompt();
        assertFalse(articleOpened(app));
        // the prompt's activation page lies under the member address
        ((CustomDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.negativeButton).performClick();
        String activate = shadowOf(app).getNextStartedActivity().getStringExtra("URL");
        assertTrue(activate, activate.startsWith(NewsServer.baseUrl() + "/amuc/colfees/activateApp.html?"));
        assertTrue(DetailHost.fetch(activate).contains("<h1>激活报卡</h1>"));

        // the article list of that issue asks as well; bought for that date, the article opens
        View article = firstListedArticle(epaper);
        ShadowDialog.reset();
        article.performClick();
        awaitPayPrompt();
        assertFalse(articleOpened(app));
        ShadowDialog.getLatestDialog().dismiss();
        NewsServer.grantPaperPermission(reader.getMember().getUserid(), "城市日报", "2026-12-14");
        article.performClick();
        DetailHost.await(() -> articleOpened(app));
    }

    @Test
    public void theCurrentIssuesPageIsCheckedForItsOwnDateAfterABackIssueRead() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        NewsServer.grantPaperPermission(reader.getMember().getUserid(), "城市日报", "2026-12-14");
        EpapaerActivity epaper = DetailHost.<EpapaerActivity>open(new Intent(app, EpapaerActivity.class)).get();

        // the reader reads the bought 2026-12-14 issue in the back issues
        epaper.findViewById(R.id.main_history_btn).performClick();
        readBackIssue(shadowOf(app).getNextStartedActivity());

        // the e-paper again, on the current 2026-12-15 issue: its page asks for that issue to be bought
        EpapaerActivity current = DetailHost.<EpapaerActivity>open(new Intent(app, EpapaerActivity.class)).get();
        DetailHost.await(() -> pageOf(current, "20261215") != null);
        tap(pageOf(current, "20261215"));
        awaitPayPrompt();
        assertFalse(articleOpened(app));
        ShadowDialog.getLatestDialog().dismiss();
        NewsServer.grantPaperPermission(reader.getMember().getUserid(), "城市日报", "2026-12-15");
        tap(pageOf(current, "20261215"));
        DetailHost.await(() -> articleOpened(app));
    }

    @Test
    public void afterARefusedPageTapThePageStillLoadsOnItsTabAndForABackIssue() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        NewsServer.grantPaperPermission(reader.getMember().getUserid(), "城市日报", "2026-12-14");
        ActivityController<EpapaerActivity> screen = DetailHost.open(new Intent(app, EpapaerActivity.class));
        EpapaerActivity epaper = screen.get();
        DetailHost.await(() -> pageOf(epaper, "20261215") != null);

        // a refused tap on the current issue's page, its prompt closed; 列表, then 版面: the page loads again
        tap(pageOf(epaper, "20261215"));
        awaitPayPrompt();
        ShadowDialog.getLatestDialog().dismiss();
        firstListedArticle(epaper);
        epaper.findViewById(R.id.l2).performClick();
        DetailHost.await(() -> pageOf(epaper, "20261215") != null);

        // refused again; then the bought 2026-12-14 issue, read in the back issues, shows
        tap(pageOf(epaper, "20261215"));
        awaitPayPrompt();
        ShadowDialog.getLatestDialog().dismiss();
        epaper.findViewById(R.id.main_history_btn).performClick();
        Intent asked = shadowOf(app).getNextStartedActivity();
        screen.pause();
        HistoryEpaperActivity history = readBackIssue(asked);
        shadowOf(epaper).receiveResult(asked, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
        screen.resume();
        DetailHost.await(() -> pageOf(epaper, "20261214") != null);
    }

    @Test
    public void aDatePickedJustBeforeLeavingTheScreenLeavesTheAppRunning() throws Exception {
        ReaderApplication app = DetailHost.start();
        ActivityController<EpapaerActivity> screen = DetailHost.open(new Intent(app, EpapaerActivity.class));
        EpapaerActivity epaper = screen.get();
        DetailHost.await(() -> pageOf(epaper, "20261215") != null);

        // the reader picks 2026-12-14 and leaves the screen before that issue's reply has come
        epaper.findViewById(R.id.digital_radiobtn_right).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(2026, 11, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        epaper.finish();
        screen.pause().stop().destroy();

        // the reply comes (the issue is then cached) and is handled without a crash
        String issue = "getEpaperList_response" + EpaperFragment.layoutId + "_20261214";
        DetailHost.await(() -> CacheManager.getInstance(app).getAsObject(issue) != null);
    }

    /** Waits for the prompt that asks for the paper to be bought. */
    private static void awaitPayPrompt() throws Exception {
        DetailHost.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The reader reads the 2026-12-14 issue in the back issues that the intent opens; the screen, once it closes. */
    private static HistoryEpaperActivity readBackIssue(Intent backIssues) throws Exception {
        HistoryEpaperActivity history = DetailHost.<HistoryEpaperActivity>open(backIssues).get();
        DetailHost.await(() -> history.findViewById(R.id.listview_perepaper) != null
                && ((ListView) history.findViewById(R.id.listview_perepaper)).getCount() == 2);
        ListView issues = (ListView) history.findViewById(R.id.listview_perepaper);
        View read = issues.getAdapter().getView(1, null, issues).findViewById(R.id.btn_read);
        // the button turns a tap within a second of the last one away
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        read.performClick();
        DetailHost.await(history::isFinishing);
        return history;
    }

    @Test
    public void thePageWheelTurnsToThePageChosen() throws Exception {
        ReaderApplication app = DetailHost.start();
        EpapaerActivity epaper = DetailHost.<EpapaerActivity>open(new Intent(app, EpapaerActivity.class)).get();
        DetailHost.await(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return pagerOf(epaper) != null && pagerOf(epaper).getChildCount() > 0;
        });

        // the second page of the current issue, chosen in the page wheel
        epaper.findViewById(R.id.digital_radiobtn_left).performClick();
        AlertDialog wheel = ShadowAlertDialog.getLatestAlertDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_view_wv)).setSeletion(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("02", ((TextView) epaper.findViewById(R.id.digital_left_num)).getText().toString());
        assertEquals(1, pagerOf(epaper).getCurrentItem());
    }

    @Test
    public void aNewScreensPageWheelWaitsForItsOwnPages() throws Exception {
        ReaderApplication app = DetailHost.start();
        EpapaerActivity first = DetailHost.<EpapaerActivity>open(new Intent(app, EpapaerActivity.class)).get();
        DetailHost.await(() -> pageOf(first, "20261215") != null);

        // the e-paper opened again, the paper list not cached and its reply not come yet: the page
        // wheel has no pages (the first screen's pages, chosen, met no page view)
        CacheManager.getInstance(app).remove("getEpaperList_response");
        synchronized (ReflectionHelpers.<Object>getStaticField(NewsServer.class, "routes")) {
            EpapaerActivity again = DetailHost.<EpapaerActivity>open(new Intent(app, EpapaerActivity.class)).get();
            again.findViewById(R.id.digital_radiobtn_left).performClick();
            assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
        }
    }

    /** The pager of the e-paper's page view, once it is there. */
    private static ViewPager pagerOf(EpapaerActivity epaper) {
        View content = epaper.findViewById(R.id.fragment3_fl);
        return content == null || ((ViewGroup) content).getChildCount() == 0 ? null : (ViewPager) ((ViewGroup) content).getChildAt(0);
    }

    /** The first page of the e-paper's page view on the issue of that date, once it is built. */
    private static HotspotImageView pageOf(EpapaerActivity epaper, String date) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewPager pager = pagerOf(epaper);
        if (pager == null) {
            return null;
        }
        TextView shown = (TextView) epaper.findViewById(R.id.main_date);
        return date.equals(shown.getText().toString()) && pager.getChildCount() > 0 ? (HotspotImageView) pager.getChildAt(0) : null;
    }

    /**
     * A tap in the middle of the page's top article, as the pager hands it on; tapped again while
     * the current issue's dates, asked for alongside the page, have not come yet (a toast says so).
     */
    private static void tap(HotspotImageView page) throws Exception {
        DetailHost.await(() -> {
            ShadowToast.reset();
            float x = page.getWidth() / 2f, y = page.getHeight() / 5f;
            long t = SystemClock.uptimeMillis();
            page.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return !"获取报卡列表失败".equals(ShadowToast.getTextOfLatestToast());
        });
    }
}
