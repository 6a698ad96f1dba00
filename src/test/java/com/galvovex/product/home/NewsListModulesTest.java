package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.GlobalArticlesRecommendActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.home.ui.adapter.NewsHeaderWrapperAdapter;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.SubscribeColumnDetailActivity;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity2;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

/**
 * The module rows that the server inserts into 要闻, the home's first tab: each shows its items,
 * a tap on an item opens it, and the row's 更多 opens the module's whole list; the live module's
 * cells open their live columns.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListModulesTest {

    @After
    public void tearDown() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void theHeadlinesModulesShowTheirItemsAndOpenThem() throws Exception {
        ReaderApplication app = DetailHost.start();
        DetailHost.login(app);
        ListView list = headlines(app);
        DetailHost.await(() -> position(list, "热点推荐") >= 0);

        // 服务推荐: the column's article (which the row fetches once shown, the list may come from cache); 更多 opens the column
        DetailHost.await(() -> DetailHost.shows(row(list, "服务推荐").findViewById(R.id.recommend_list_view), "政务服务中心延长办理时间"));
        View service = row(list, "服务推荐");
        ListView articles = (ListView) service.findViewById(R.id.recommend_list_view);
        Intent opened = tap(app, articles.getChildAt(0));
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(100012, opened.getIntExtra("news_id", 0));
        opened = tap(app, service.findViewById(R.id.show_more));
        assertEquals(SubscribeColumnDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("政务", ((Column) opened.getSerializableExtra("column")).getColumnName());

        // 推荐栏目: the columns; a card opens its column, 更多 the column browse, 订阅 subscribes the reader
        DetailHost.await(() -> DetailHost.shows(row(list, "推荐栏目").findViewById(R.id.recommend_recycler_view), "健康"));
        RecyclerView columns = (RecyclerView) row(list, "推荐栏目").findViewById(R.id.recommend_recycler_view);
        assertEquals(2, columns.getChildCount());
        assertTrue(DetailHost.shows(columns.getChildAt(0), "文旅") && DetailHost.shows(columns.getChildAt(1), "健康"));
        opened = tap(app, columns.getChildAt(1).findViewById(R.id.column_layout));
        assertEquals(SubscribeColumnDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(542, opened.getIntExtra("columnId", 0));
        opened = tap(app, row(list, "推荐栏目").findViewById(R.id.show_more));
        assertEquals(AddSubColumnActivity2.class.getName(), opened.getComponent().getClassName());
        columns.getChildAt(1).findViewById(R.id.addsubscribe_right_add).performClick();
        DetailHost.await(() -> shown(row(list, "推荐栏目"), "已订阅") != null);

        // 冬季专题: the special's article; 更多 opens the special
        DetailHost.await(() -> DetailHost.shows(row(list, "冬季专题").findViewById(R.id.recommend_recycler_view), "供暖热线开通"));
        View special = row(list, "冬季专题");
        RecyclerView specialCards = (RecyclerView) special.findViewById(R.id.recommend_recycler_view);
        assertTrue(DetailHost.shows(specialCards.getChildAt(0), "供暖热线开通"));
        opened = tap(app, specialCards.getChildAt(0).findViewById(R.id.column_layout));
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(100016, opened.getIntExtra("news_id", 0));
        opened = tap(app, special.findViewById(R.id.show_more));
        assertEquals(XHSpecialActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("30", opened.getStringExtra("specialnodeid"));

        // 热点推荐: ten articles, newest first; 更多 opens the module's list
        DetailHost.await(() -> DetailHost.shows(row(list, "热点推荐").findViewById(R.id.recommend_recycler_view), "智慧停车系统上线"));
        View hot = row(list, "热点推荐");
        RecyclerView hotCards = (RecyclerView) hot.findViewById(R.id.recommend_recycler_view);
        assertEquals(10, hotCards.getAdapter().getItemCount());
        assertTrue(DetailHost.shows(hotCards.getChildAt(0), "智慧停车系统上线"));
        opened = tap(app, hotCards.getChildAt(0).findViewById(R.id.column_layout));
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(100218, opened.getIntExtra("news_id", 0));
        opened = tap(app, hot.findViewById(R.id.show_more));
        assertEquals(GlobalArticlesRecommendActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(12, opened.getIntExtra("moduleID", 0));

        // a new start: 推荐栏目 shows what the server keeps for the reader, 健康 subscribed and 文旅 not
        ListView again = headlines(app);
        DetailHost.await(() -> position(again, "推荐栏目") >= 0 && shown(row(again, "推荐栏目"), "已订阅") != null);
        RecyclerView cards = (RecyclerView) row(again, "推荐栏目").findViewById(R.id.recommend_recycler_view);
        assertTrue(shown(cards.getChildAt(0), "订阅") != null && shown(cards.getChildAt(1), "已订阅") != null);
    }

    @Test
    public void theLiveModuleListsItsLiveColumnsAndOpensOne() throws Exception {
        ReaderApplication app = DetailHost.start();
        ListView list = headlines(app);

        // 直播 (type 4, showType 3): its live columns, fetched once the row shows, in a grid
        DetailHost.await(() -> position(list, "直播") >= 0 && DetailHost.shows(row(list, "直播"), "活动直播"));
        View live = row(list, "直播");
        assertTrue(DetailHost.shows(live, "新闻直播"));

        // a cell opens its live column's page, which shows the coming live
        View cell = shown(live, "活动直播");
        while (cell.getId() != R.id.recommend_livethree_item) cell = (View) cell.getParent();
        Intent opened = tap(app, cell);
        assertEquals(ColumnFragmentActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(72, ((Column) opened.getSerializableExtra("column")).getColumnId());
        View page = DetailHost.open(opened).get().getWindow().getDecorView();
        DetailHost.await(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            return shown(page, "直播：市政府新闻发布会") != null;
        });
    }

    /** 要闻's list, the home's first tab. */
    private static ListView headlines(ReaderApplication app) throws Exception {
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        DetailHost.await(() -> home.currentFragment != null && home.currentFragment.getView() != null
                && home.currentFragment.getView().findViewById(R.id.newslist_fragment) != null);
        return (ListView) home.currentFragment.getView().findViewById(R.id.newslist_fragment);
    }

    /** The shown view with exactly this text, if any. */
    private static View shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View hit = shown(((ViewGroup) view).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static NewsListAdapter rows(ListView list) {
        if (!(list.getAdapter() instanceof HeaderViewListAdapter)) {
            return null;
        }
        return (NewsListAdapter) ((NewsHeaderWrapperAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getInnerAdapter();
    }

    /** The list position of the module row of this name, or -1. */
    private static int position(ListView list, String name) {
        NewsListAdapter rows = rows(list);
        for (int i = 0; rows != null && i < rows.getCount(); i++) {
            String module = (String) ((HashMap<?, ?>) rows.getItem(i)).get("module");
            if (module != null && module.contains("\"moduleName\":\"" + name + "\"")) {
                return i + list.getHeaderViewsCount();
            }
        }
        return -1;
    }

    /** Scrolls the module row of this name to the top and lays the screen out as a phone shows it. */
    private static View row(ListView list, String name) throws Exception {
        View root = list.getRootView();
        for (int pass = 0; pass < 2; pass++) {
            list.setSelectionFromTop(position(list, name), 0);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.news_item_title);
            if (title != null && name.equals(title.getText().toString()) && list.getChildAt(i).findViewById(R.id.recommend_title_view) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Taps the view a second after the last tap (the app ignores quicker ones) and answers the screen it starts. */
    private static Intent tap(ReaderApplication app, View view) throws Exception {
        ReflectionHelpers.setStaticField(RepeatClickGuard.class, "lastShortCheck", 0L);
        assertTrue(view.isShown());
        // the start screen's timer may have started a screen meanwhile
        shadowOf(app).clearNextStartedActivities();
        view.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertTrue(started != null);
        return started;
    }
}
