/*
 * Robolectric tests that start the app (most with a logged-in reader), open HomeActivity and wait
 * until its current fragment is the news ViewPager fragment with a pager adapter. Most tests then
 * open the column popup, tap hidden columns in its grid to add them as tabs, close it, and tap the
 * new tabs in the strip to check the fragment or screen each one shows. Further steps follow
 * started intents into the member hub, the subscribe screens and the self-media search, checking
 * some results against the stub server. The popup and lists are laid out at 1080 by 1920 before
 * views are looked up, and the tab arrangement, which lives in the cache, is cleared after each
 * test.
 */
package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.ui.AskGovListFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.epaper.ui.EpaperFragment;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.HomeBaoliaoFragment;
import com.galvovex.product.home.ui.HomeServiceFragment;
import com.galvovex.product.home.ui.HomeServiceSortsFragment;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.home.ui.newsFragments.InteractionListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment;
import com.galvovex.product.home.ui.newsFragments.WelfareWebViewFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.TopicActivity;
import com.galvovex.product.question.ui.QuestionColumnListFragment;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.MySubColumnActivity;
import com.galvovex.product.subscribe.ui.NewsSubscribeFragment2;
import com.galvovex.product.subscribe.ui.SearchSubscribeCatActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column screens that only a column of their style opens, reached from the home: the news home's
 * column popup adds its hidden tabs (the recommend tab's self-media strip leads to the account
 * search), and its right button opens the member hub, whose rows open
 * the question bar's and my topics' screens.
 */
@RunWith(RobolectricTestRunner.class)
public class ReachFromHomeTest {

    /**
     * Removes the selected, unselected and backstage column lists kept for the news column, so
     * tabs added in one test are not already in the pager when the next test starts.
     */
    @After
    public void tearDown() {
        // the reader's tab arrangement is kept in the cache, which outlives a test
        String news = "_5_siteID_" + ReaderApplication.siteId;
        // Each key is the list name plus the column suffix, for example "cache_selected_columns" +
        // "_5_siteID_" + siteId.
        for (String key : new String[]{"cache_selected_columns", "cache_unselected_columns", "cache_backstage_columns"}) {
            CacheManager.getInstance(ReaderApplication.getInstance()).remove(key + news);
        }
        DetailHost.logOutAndStop();
    }

    @Test
    public void eachColumnScreenOpensFromTheHome() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        NewsViewPagerFragment news = newsHome(app);
        ViewPager pages = (ViewPager) news.getView().findViewById(R.id.vp_news);
        // Four pages before any hidden column is added; the count after the popup closes is
        // checked against this base.
        assertEquals(4, pages.getAdapter().getCount());

        // the column popup lists the hidden columns under 更多栏目; the reader adds each
        Map<String, Class<?>> tabs = new LinkedHashMap<>();
        // The LinkedHashMap keeps insertion order, so tabs are added and checked in the order
        // listed. Some classes repeat (NewsWebViewFragment, InteractionListFragment), so only the
        // title check tells those tabs apart.
        tabs.put("数字报", EpaperFragment.class);
        tabs.put("爆料", HomeBaoliaoFragment.class);
        tabs.put("问政", AskGovListFragment.class);
        tabs.put("问吧", QuestionColumnListFragment.class);
        tabs.put("订阅", NewsSubscribeFragment2.class);
        tabs.put("便民", HomeServiceFragment.class);
        tabs.put("办事", HomeServiceSortsFragment.class);
        tabs.put("积分商城", WelfareWebViewFragment.class);
        tabs.put("关于我们", NewsWebViewFragment.class);
        tabs.put("服务条款", NewsWebViewFragment.class);
        tabs.put("直播预告", NewsColumnListFragment.class);
        tabs.put("拍客", InteractionListFragment.class);
        tabs.put("报料", InteractionListFragment.class);
        // The popup's grid is read from columnPopupView right after this click.
        news.getView().findViewById(R.id.rl_news_subcribe).performClick();
        RecyclerView grid = (RecyclerView) news.columnPopupView.findViewById(R.id.recy);
        // Each tap lays the popup out again, so a cell is searched by name afresh after earlier
        // taps have moved cells between the grid's parts.
        for (String name : tabs.keySet()) {
            tap(grid, name);
        }
        tap(grid, null); // the popup's close button
        // With the thirteen names above this expects 17 pages; a missed tap or a column added
        // twice changes the count.
        assertEquals(4 + tabs.size(), pages.getAdapter().getCount());

        // each new tab, tapped in the tab strip, shows its column's screen
        View strip = news.getView().findViewById(R.id.main_column_indicator);
        for (Map.Entry<String, Class<?>> tab : tabs.entrySet()) {
            // With zero levels up, find returns the label itself, the last view in the strip whose
            // text matches.
            find(strip, tab.getKey(), 0).performClick();
            // The condition is already true, so this only lets DetailHost.await run once before
            // the page is read.
            DetailHost.await(() -> true);
            // The fragment is taken from NewsFragmentPagerAdapter by the pager's current item, so
            // a click that failed to turn the page shows up as a title mismatch on the next line.
            Fragment shown = ((NewsFragmentPagerAdapter) pages.getAdapter()).getFragment(pages.getCurrentItem());
            assertEquals(tab.getKey(), pages.getAdapter().getPageTitle(pages.getCurrentItem()).toString());
            // The tab name is the assertion message, so a failure names the tab whose screen was
            // wrong.
            assertEquals(tab.getKey(), tab.getValue(), shown.getClass());
            // Being added with a view means the fragment was attached and built, not only created
            // by the adapter.
            assertTrue(tab.getKey(), shown.isAdded() && shown.getView() != null);
        }

        // the news home's right button opens the member hub; its rows open the question bar's tabs
        // and my topics
        news.getView().findViewById(R.id.home_column_right).performClick();
        // The started intent is taken off the queue and opened, so later getNextStartedActivity
        // calls see only newer starts.
        Activity hub = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        ListView rows = (ListView) hub.findViewById(R.id.membercenter_group3);
        // The hub's rows arrive after it opens; tapping before then would find no rows.
        DetailHost.await(() -> rows.getAdapter().getCount() > 0);
        tap(rows, "我的问吧");
        Activity questions = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        TabLayout questionTabs = (TabLayout) questions.findViewById(R.id.tablayout);
        // The question bar opens with 关注 as its first tab and 提问 as its second.
        assertEquals("关注", questionTabs.getTabAt(0).getText().toString());
        assertEquals("提问", questionTabs.getTabAt(1).getText().toString());
        // The hub is still the screen the rows belong to, so a second row is tapped without
        // reopening it; only the class of the started screen is checked.
        tap(rows, "我的话题");
        assertEquals(TopicActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The 订阅 tab's 添加订阅 offers the tab column's sub-columns; the reader subscribes to one,
     * and the tab's 我的订阅 lists it.
     */
    @Test
    public void aColumnAddedFromTheSubscribeTabIsListedUnderMySubscriptions() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        NewsViewPagerFragment news = newsHome(app);
        ViewPager pages = (ViewPager) news.getView().findViewById(R.id.vp_news);
        news.getView().findViewById(R.id.rl_news_subcribe).performClick();
        RecyclerView grid = (RecyclerView) news.columnPopupView.findViewById(R.id.recy);
        tap(grid, "订阅");
        tap(grid, null);
        find(news.getView().findViewById(R.id.main_column_indicator), "订阅", 0).performClick();
        DetailHost.await(() -> true);
        Fragment tab = ((NewsFragmentPagerAdapter) pages.getAdapter()).getFragment(pages.getCurrentItem());
        ListView rows = (ListView) tab.getView().findViewById(R.id.subscribe_main_newslist);

        // The subscribe tab's first row after the headers is built by calling getView with no
        // recycled view, so its buttons can be clicked without laying the list out.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.subscribe_add).performClick();
        Activity add = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
        ListView offers = (ListView) add.findViewById(R.id.addsubscribe_newslist2);
        DetailHost.await(() -> offers.getAdapter() != null && offers.getAdapter().getCount() > 0);
        // The subscribe tab column offers exactly two sub-columns.
        assertEquals(2, offers.getAdapter().getCount());
        Column offered = (Column) offers.getAdapter().getItem(0);
        offers.getAdapter().getView(0, null, offers).findViewById(R.id.addsubscribe_right_add).performClick();
        // The first offer is kept so the same column can be found later in the app's subscribed
        // list and under 我的订阅.
        DetailHost.await(() -> app.subscribedColumns.contains(offered));

        // The row is built again to reach its 我的订阅 button; the earlier view is not reused.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.subscribe_my).performClick();
        Intent mine = shadowOf(app).getNextStartedActivity();
        assertEquals(MySubColumnActivity.class.getName(), mine.getComponent().getClassName());
        ListView list = (ListView) DetailHost.open(mine).get().findViewById(R.id.my_subcirbe_column_listview);
        // Waits until the list holds at least one item besides its headers and footers.
        DetailHost.await(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        assertEquals(offered.getColumnName(), ((Column) list.getItemAtPosition(list.getHeaderViewsCount())).getColumnName());
    }

    /**
     * The recommend column's self-media strip lists the accounts; its 更多 opens the self-media
     * browse, whose 搜索 finds an account that the reader subscribes to.
     */
    @Test
    public void theSelfMediaStripsMoreLeadsToTheSearchThatSubscribesAnAccount() throws Exception {
        // The account is kept because its member uid is needed to ask the stub server for the
        // reader's subscriptions.
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        NewsViewPagerFragment news = newsHome(app);
        news.getView().findViewById(R.id.rl_news_subcribe).performClick();
        RecyclerView grid = (RecyclerView) news.columnPopupView.findViewById(R.id.recy);
        tap(grid, "推荐");
        tap(grid, null);
        find(news.getView().findViewById(R.id.main_column_indicator), "推荐", 0).performClick();

        // its list shows the strip of both accounts and the strip's 更多
        View root = news.getView().getRootView();
        // The list only creates row views when laid out, so each attempt measures and lays the
        // root out again before looking for the account's name.
        DetailHost.await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return find(root, "晚报视角", 0) != null;
        });
        // The strip is the nearest RecyclerView above this label.
        View strip = find(root, "晚报视角", 0);
        while (!(strip instanceof RecyclerView)) strip = (View) strip.getParent();
        assertTrue(find(strip, "城市发布", 0).isShown() && find(strip, "晚报视角", 0).isShown());
        ViewGroup cards = (ViewGroup) strip;
        // The strip's 更多 is in its last laid-out card, and must be on screen to be tapped.
        View more = cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.show_more);
        assertTrue(more.isShown());
        more.performClick();
        Intent browse = shadowOf(app).getNextStartedActivity();
        assertEquals(AddSubColumnActivity.class.getName(), browse.getComponent().getClassName());

        DetailHost.open(browse).get().findViewById(R.id.addsubscribe_search).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SearchSubscribeCatActivity.class.getName(), next.getComponent().getClassName());
        Activity search = DetailHost.open(next).get();
        ((TextView) search.findViewById(R.id.et_searchcolumn_keyword)).setText("晚报视角");
        // The search runs on the keyword typed into the field.
        search.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        ListView found = (ListView) search.findViewById(R.id.lv_searchcolumn_searchresult);
        // Waits for a result row beyond the headers and footers before building the first one.
        DetailHost.await(() -> found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount());
        View row = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
        assertTrue(DetailHost.shows(row, "晚报视角"));
        row.findViewById(R.id.searchcolumn_right_add).performClick();
        // Success is detected by the toast the screen shows.
        DetailHost.await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        // A fresh row is built so the cancel button's visibility reflects the adapter's state
        // after subscribing, not the older view.
        View now = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
        assertEquals(View.VISIBLE, now.findViewById(R.id.searchcolumn_right_cancel).getVisibility());
        // Asks the stub server directly; this checks what the server keeps rather than the app's
        // own list.
        String mine = DetailHost.fetch(NewsServer.baseUrl() + "/app_if/getSubcribeXys?userID=" + reader.getMember().getUid() + "&key=");
        // The response body is the message, so a failure shows what the server returned.
        assertTrue(mine, mine.contains("晚报视角"));
    }

    @Test
    public void aServiceOpensFromEachServiceTab() throws Exception {
        // No login: both service tabs are opened by a reader who is not logged in.
        ReaderApplication app = DetailHost.start();
        NewsViewPagerFragment news = newsHome(app);
        ViewPager pages = (ViewPager) news.getView().findViewById(R.id.vp_news);
        news.getView().findViewById(R.id.rl_news_subcribe).performClick();
        RecyclerView grid = (RecyclerView) news.columnPopupView.findViewById(R.id.recy);
        tap(grid, "便民");
        tap(grid, "办事");
        tap(grid, null);

        // each tab shows its services (laid out as the phone shows them); the reader taps one and its
        // column's page lists its article
        int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        // Both values are MeasureSpecs for exact sizes; the layout calls below take the pixel
        // bounds 1080 and 1920 themselves.
        int height = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY);
        View strip = news.getView().findViewById(R.id.main_column_indicator);
        // Each entry is the tab's name, the service cell to tap, and an article title expected on
        // that service column's page.
        String[][] services = {{"便民", "公交查询", "公交到站时间可查询"}, {"办事", "户籍办理", "户籍迁移办理须知"}};
        for (String[] service : services) {
            find(strip, service[0], 0).performClick();
            // The tab's view is read once before the await, so it must already exist when the tab
            // is tapped.
            View tab = ((NewsFragmentPagerAdapter) pages.getAdapter()).getFragment(pages.getCurrentItem()).getView();
            DetailHost.await(() -> {
                tab.getRootView().measure(width, height);
                tab.getRootView().layout(0, 0, 1080, 1920);
                // One level up from the matching label is the grid cell.
                return find(tab, service[1], 1) != null;
            });
            View cell = find(tab, service[1], 1);
            GridView cells = (GridView) cell.getParent();
            // The cell's parent is the GridView; performItemClick with the cell's position and id
            // 0 calls the item click listener as a tap on the cell would.
            cells.performItemClick(cell, cells.getPositionForView(cell), 0);
            Activity page = DetailHost.open(shadowOf(app).getNextStartedActivity()).get();
            // The page receives the service as its column extra, named after the tapped cell.
            assertEquals(service[1], ((Column) page.getIntent().getSerializableExtra("column")).getColumnName());
            View shown = page.getWindow().getDecorView();
            DetailHost.await(() -> {
                shown.measure(width, height);
                shown.layout(0, 0, 1080, 1920);
                return DetailHost.shows(shown, service[2]);
            });
        }
    }

    /** The home, opened as the start opens it, once its news home shows its tabs. */
    private static NewsViewPagerFragment newsHome(ReaderApplication app) throws Exception {
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        // The pager's adapter is set after the fragment's view exists, so waiting only for the
        // view could return a pager with no pages.
        DetailHost.await(() -> home.currentFragment instanceof NewsViewPagerFragment && home.currentFragment.getView() != null
                && ((ViewPager) home.currentFragment.getView().findViewById(R.id.vp_news)).getAdapter() != null);
        return (NewsViewPagerFragment) home.currentFragment;
    }

    /** Taps the member hub's row of this name. */
    private static void tap(ListView rows, String name) {
        // Every row whose Column name matches is tapped, not only the first; each row's view is
        // built with no recycled view and the position is also passed as the id.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (name.equals(((Column) rows.getAdapter().getItem(i)).getColumnName())) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
    }

    /** Lays the popup's grid out and taps the cell showing this name (null: the close button). */
    private static void tap(RecyclerView grid, String name) throws Exception {
        // The grid has no child views until laid out, so both the close button and the named cell
        // are found only after this.
        View root = grid.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // A null name taps the close button, which sits in the grid's first child.
        if (name == null) {
            grid.getChildAt(0).findViewById(R.id.column_edit_close).performClick();
        } else {
            // the last cell with this name: the 更多栏目 part follows the reader's columns
            find(grid, name, 1).performClick();
        }
        // Lets DetailHost.await run once so the tap's effects land before the next tap or check.
        DetailHost.await(() -> true);
    }

    /** The view showing exactly this text, or its nearest ancestor this many levels up. */
    private static View find(View view, String text, int up) {
        // Visibility is not checked here, so hidden or gone views with the text can also match.
        View hit = null;
        // A TextView can also be a ViewGroup only if such a subclass is used; with plain TextViews
        // the match is the leaf and the search stops there.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            hit = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View h = find(((ViewGroup) view).getChildAt(i), text, up);
                // A later match overwrites an earlier one, so the result is the last match in
                // depth-first order.
                if (h != null) hit = h;
            }
            // Children already climbed their up levels, so a group returns its result as is and
            // the climb happens only once, at the matching label.
            return hit;
        }
        // Example: with up 1 a label inside a grid cell returns the cell; with up 0 it returns the
        // label.
        for (int i = 0; hit != null && i < up; i++) hit = (View) hit.getParent();
        return hit;
    }
}
