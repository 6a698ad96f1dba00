/*
 * Walks the app from a first launch to the login form on a 1080 by 2220 pixel screen, the
 * w360dp-h740dp-xxhdpi qualifier at three pixels per dp. Every tap goes through touch: inside lays
 * the whole window out at that size and asserts the control is shown, has a size and stays visible
 * within each ancestor, then a down and an up event go to the root view at the control's centre. A
 * control that is hidden, clipped or zero-sized on such a phone therefore fails the test instead
 * of being clicked directly. Each next activity is taken from the application shadow's
 * started-activity queue, and DetailHost.logOutAndStop runs after the test.
 */
package com.galvovex.product.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.Start;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.welcome.ui.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The ways in from the start on a phone of 360 by 740 dp: each control the reader starts from has a
 * size, lies on the screen and takes a touch at its centre (the intro's button, the consent dialog,
 * the bottom and top tabs, the search bar, the column popup, the member hub's sign-in, a list row).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class PhoneWalkTest {
    /**
     * Pixel size of the qualifier's 360 by 740 dp at xxhdpi: 360 × 3 = 1080 and 740 × 3 = 2220.
     */
    private static final int WIDTH = 1080, HEIGHT = 2220;

    @After
    public void tearDown() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void eachWayInFromTheStartTakesATouch() throws Exception {
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // Removing the first-open key makes the start take the first-launch path, which here shows
        // the intro and then the consent dialog.
        CacheManager.getInstance(app).remove("isOpenFirst_siteID_" + ReaderApplication.siteId);
        Start.Run.open(new Intent(app, SplashActivity.class));
        Activity intro = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        ViewPager pages = (ViewPager) intro.findViewById(R.id.pager);
        // Jumps the intro to its last page without animation, where the finish button sits.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        touch(intro.findViewById(R.id.imgbutton_help_finish));
        HomeActivity home = (HomeActivity) opened(app, HomeActivity.class);
        // The home counts as ready only when its current fragment is the news pager and that pager
        // has an adapter.
        DetailHost.await(() -> home.currentFragment instanceof NewsViewPagerFragment
                && ((ViewPager) home.currentFragment.getView().findViewById(R.id.vp_news)).getAdapter() != null);
        // The consent dialog is taken as the latest dialog shown, and it must be closed once its
        // positive button is touched.
        Dialog consent = ShadowDialog.getLatestDialog();
        touch(consent.findViewById(R.id.positiveButton));
        assertFalse(consent.isShowing());

        // the bottom tabs
        GridView tabs = (GridView) home.findViewById(R.id.gv_home_bottom);
        // Touches the bottom tabs from last to first, so each tab, the first included, is touched
        // while another tab is showing and must change the current fragment; the loop ends on the
        // first tab, which the cast below needs to be the news home.
        for (int i = tabs.getAdapter().getCount() - 1; i >= 0; i--) {
            Fragment shown = home.currentFragment;
            touch(tabs.getChildAt(i));
            assertNotSame("tab " + i, shown, home.currentFragment);
        }

        // the news home: a top tab, the search bar, the column popup and its close
        NewsViewPagerFragment news = (NewsViewPagerFragment) home.currentFragment;
        ViewPager columns = (ViewPager) news.getView().findViewById(R.id.vp_news);
        ViewGroup strip = (ViewGroup) news.getView().findViewById(R.id.main_column_indicator);
        // find locates the strip's label by its text; touching the tab titled for page 1 must
        // select page 1, and the first tab is touched next to return to page 0.
        touch(find(strip, "广播"));
        assertEquals(1, columns.getCurrentItem());
        touch(find(strip, "要闻"));
        touch(news.getView().findViewById(R.id.logo_left_search_lay));
        // The search bar is checked only through the class name of the activity it starts; that
        // activity is never created.
        assertEquals(SearchNewsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        touch(news.getView().findViewById(R.id.rl_news_subcribe));
        // Touching the subscribe area must show the column popup window.
        assertTrue(news.columnPopupWindow.isShowing());
        ViewGroup popupGrid = (ViewGroup) news.columnPopupView.findViewById(R.id.recy);
        DetailHost.await(() -> popupGrid.getChildCount() > 0);
        touch(popupGrid.getChildAt(0).findViewById(R.id.column_edit_close));
        // Touching the close mark of the popup's first item must leave columnPopupWindow null, not
        // merely hidden.
        assertEquals(null, news.columnPopupWindow);

        // a row of the list opens its article
        ListView rows = (ListView) news.getView().findViewById(R.id.newslist_fragment);
        // Waits for more rows than headers plus one, so the child at index headers + 1 exists:
        // with one header, at least three children are needed and child 2 is touched.
        DetailHost.await(() -> rows.getChildCount() > rows.getHeaderViewsCount() + 1);
        touch(rows.getChildAt(rows.getHeaderViewsCount() + 1));
        // Only checks that the started activity's class name contains "newsdetail".
        assertTrue(shadowOf(app).getNextStartedActivity().getComponent().getClassName().contains("newsdetail"));

        // the round right button opens the member hub, whose sign-in opens the login form
        touch(news.getView().findViewById(R.id.home_column_right));
        Activity hub = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        touch(hub.findViewById(R.id.membercenter_login));
        Activity login = opened(app, NewLoginActivity.class);
        touch(login.findViewById(R.id.edt_login_phone));
        // Each field must hold focus after its touch, including the idle that touch runs.
        assertTrue(login.findViewById(R.id.edt_login_phone).hasFocus());
        touch(login.findViewById(R.id.edt_login_password));
        assertTrue(login.findViewById(R.id.edt_login_password).hasFocus());
        // The login button is checked for size and visibility but is not touched.
        inside(login.findViewById(R.id.btn_login));
    }

    /**
     * Consumes the next started intent, asserts it targets the given class and creates that
     * activity, so a second call reads the intent after it.
     */
    private static Activity opened(Application app, Class<? extends Activity> type) throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return DetailHost.open(next).get();
    }

    /** Lays the control's window out as the phone does, checks the control shows there, and touches its centre. */
    private static void touch(View control) throws Exception {
        // inside lays the window out again before each tap, so the tap point reflects whatever
        // earlier taps changed on screen.
        Rect r = inside(control);
        long now = SystemClock.uptimeMillis();
        View root = control.getRootView();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp and one point, which the view hierarchy receives as
            // a tap.
            MotionEvent e = MotionEvent.obtain(now, now, action, r.exactCenterX(), r.exactCenterY(), 0);
            // The events go to the root, so normal dispatch picks the target by position and any
            // view covering the control would receive them instead.
            root.dispatchTouchEvent(e);
            // After dispatch, recycle hands the event back to MotionEvent's pool.
            e.recycle();
        }
        // a list's tap shows the pressed row for a moment before it opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DetailHost.await(() -> true);
    }

    /** The control's place in its laid-out window, which it must lie in with a size, inside each parent. */
    private static Rect inside(View control) {
        View root = control.getRootView();
        // Measures the root with exact specs at the phone's size and lays it out from 0,0, the way
        // the phone's window would be sized.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        // Assertion messages name the control by its resource entry name, or by toString when it
        // has no id.
        String name = control.getId() == View.NO_ID ? control.toString() : control.getResources().getResourceEntryName(control.getId());
        assertTrue(name + " is shown", control.isShown());
        assertTrue(name + " has a size", control.getWidth() > 0 && control.getHeight() > 0);
        // Starts from the control's own bounds and walks up to the root: each step offsets by the
        // child's left and top minus the parent's scroll, then clips to the parent's size.
        Rect r = new Rect(0, 0, control.getWidth(), control.getHeight());
        for (View c = control; c != root; c = (View) c.getParent()) {
            ViewGroup parent = (ViewGroup) c.getParent();
            r.offset(c.getLeft() - parent.getScrollX(), c.getTop() - parent.getScrollY());
            // intersect returns false when nothing is left; a 200×100 row at left 40, top 500 in a
            // list scrolled by 300 becomes 40,200 to 240,300 and stays inside a list that is large
            // enough.
            assertTrue(name + " lies on the screen: " + r, r.intersect(0, 0, parent.getWidth(), parent.getHeight()));
        }
        // The result is the control's visible part in root coordinates, and touch taps at its
        // centre.
        return r;
    }

    /**
     * Depth-first search in child order that returns the first leaf view DetailHost.shows matches
     * for the text; a matching ViewGroup is searched but never returned, and null comes back when
     * nothing matches.
     */
    private static View find(View view, String text) {
        if (DetailHost.shows(view, text) && !(view instanceof ViewGroup)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = find(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
