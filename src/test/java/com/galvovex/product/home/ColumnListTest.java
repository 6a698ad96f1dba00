/*
 * Exercises the home tab's article list in two ways: by starting the app through its splash and
 * intro screens and reading the real list, and by building the header adapter directly for a given
 * column style. Expected titles come from the server's first page of column 1, fetched separately,
 * so the assertions follow whatever the seed holds. Rows are checked through the adapters' getView
 * and the host's text search rather than by reading a drawn screen.
 */
package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.Start;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.adapter.NewsHeaderWrapperAdapter;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.widget.NewHeaderView;
import com.galvovex.product.widget.RollViewPager.RollPagerView;
import com.galvovex.product.welcome.ui.SplashActivity;
import com.galvovex.stubserver.NewsServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The first home tab lists the column's articles from the server; scrolling to the end loads the
 * next page after the last article shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColumnListTest {

    /**
     * Both ways of starting bring up the server, so every test stops it afterwards.
     */
    @After
    public void stopServer() {
        NewsServer.stop();
    }

    /** The home as the app starts it: the start screen, then its intro paged through. */
    private static HomeActivity openHome() throws Exception {
        // Order matters here: each getNextStartedActivity call takes the activity the previous
        // screen launched, first the intro after the splash, then the home once the intro has been
        // paged through.
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Start.Run.open(new Intent(app, SplashActivity.class));
        Start.Run.throughIntro(Start.Run.open(shadowOf(app).getNextStartedActivity()));
        return (HomeActivity) Start.Run.open(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void listShowsTheServersArticlesAndLoadsTheNextPage() throws Exception {
        HomeActivity home = openHome();

        ListView list = (ListView) home.currentFragment.getView().findViewById(R.id.newslist_fragment);
        // The list's adapter has two layers of wrapping: the header-view adapter around
        // NewsHeaderWrapperAdapter, which in turn holds the NewsListAdapter whose count is the
        // number of article rows.
        NewsListAdapter rows = (NewsListAdapter) ((NewsHeaderWrapperAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getInnerAdapter();
        int shown = rows.getCount();
        // the list ends with the last article of the server's first page
        JSONArray page = new JSONObject(new Scanner(new URL(NewsServer.baseUrl() + "/app_if/getArticles?columnId=1&lastFileId=0").openStream(), "UTF-8").useDelimiter("\\A").next()).getJSONArray("list");
        JSONObject last = page.getJSONObject(page.length() - 1);
        assertEquals(last.getString("title"), ((HashMap<?, ?>) rows.getItem(shown - 1)).get("title"));

        list.setSelection(list.getCount() - 1);
        Start.Run.screenshot(home, "ColumnList-end"); // the host draws the scrolled list
        // Waits up to 30 rounds of 100 ms for the next page, stopping as soon as the row count
        // changes.
        for (int i = 0; i < 30 && rows.getCount() == shown; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(rows.getCount() + " rows after " + shown, rows.getCount() > shown);
    }

    @Test
    public void anUnfollowOfARowWithNoFollowCountRedrawsTheList() throws Exception {
        HomeActivity home = openHome();
        ListView list = (ListView) home.currentFragment.getView().findViewById(R.id.newslist_fragment);
        final int[] redraws = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() { redraws[0]++; }
        });
        // the server's rows carry no follow count
        int fileId = MapUtils.getInt((HashMap<String, String>) list.getAdapter().getItem(1), "fileId");

        // The first event, posted for that row, must trigger exactly one redraw even though the
        // row has no follow count to adjust.
        EventBus.getDefault().post(new MemberSession.IntPairBoxR(400007, 0, fileId));
        assertEquals(1, redraws[0]);
        // The sticky event must be consumed: after it is posted, no sticky IntPairBoxR remains on
        // the bus, so it is not delivered again to later subscribers.
        EventBus.getDefault().postSticky(new MemberSession.IntPairBoxR(400002, 0, fileId));
        assertNull(EventBus.getDefault().getStickyEvent(MemberSession.IntPairBoxR.class));
    }

    @Test
    public void anImageHeadedColumnShowsItsTopArticlesUnderTheImageAndItsFirstArticleNext() throws Exception {
        Application app = DetailHost.start();
        Activity screen = DetailHost.open(new Intent(app, Activity.class)).get();
        Column column = new Column();
        column.setColumnId(1);
        column.setColumnName("要闻");
        column.setColumnStyle("216");
        column.setColumnTopNum(1);
        JSONArray page = new JSONObject(DetailHost.fetch(NewsServer.baseUrl() + "/app_if/getArticles?columnId=1&lastFileId=0")).getJSONArray("list");
        ArrayList<HashMap<String, String>> articles = ReaderHelper.parseJsonList(page.toString());
        NewsHeaderWrapperAdapter adapter = new NewsHeaderWrapperAdapter(screen, articles, column, null, null, null);
        ListView list = new ListView(screen);

        // the column's image, then the slider of its top article, then its other articles
        assertEquals(page.length() + 1, adapter.getCount());
        assertTrue(adapter.getView(1, null, list) instanceof NewHeaderView);
        View first = adapter.getView(2, null, list);
        // Position 2 is the first article outside the slider, so it shows the second article of
        // the page, index 1.
        assertTrue(DetailHost.shows(first, page.getJSONObject(1).getString("title")));
    }

    @Test
    public void aLocationHeadedColumnsCarouselTurnsToItsNextTopArticle() throws Exception {
        Application app = DetailHost.start();
        Activity screen = DetailHost.open(new Intent(app, Activity.class)).get();
        Column column = new Column();
        column.setColumnId(1);
        column.setColumnName("要闻");
        column.setColumnStyle("205");
        column.setColumnTopNum(2);
        JSONArray page = new JSONObject(DetailHost.fetch(NewsServer.baseUrl() + "/app_if/getArticles?columnId=1&lastFileId=0")).getJSONArray("list");
        NewsHeaderWrapperAdapter adapter = new NewsHeaderWrapperAdapter(screen, ReaderHelper.parseJsonList(page.toString()), column, null, null, null);

        // the carousel of the two top articles, over the location bar, turns to the second
        NewHeaderView carousel = (NewHeaderView) adapter.getView(0, null, new ListView(screen));
        ViewPager pages = ((RollPagerView) carousel.findViewById(R.id.viewpager)).getViewPager();
        // Turning without smooth scrolling moves the carousel at once, and the page instantiated
        // at the new position must carry the second top article's title.
        pages.setCurrentItem(pages.getCurrentItem() + 1, false);
        assertTrue(DetailHost.shows((View) pages.getAdapter().instantiateItem(pages, pages.getCurrentItem()), page.getJSONObject(1).getString("title")));
    }
}
