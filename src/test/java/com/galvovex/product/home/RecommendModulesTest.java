package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.HelpActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.SubscribeColumnDetailActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.data.QuestionFollowHelper;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The module rows of the recommend column 推荐 (added from 新闻's column popup): each shows its
 * items, a tap on one opens its screen, and 更多 opens the module's own screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendModulesTest {

    private ReaderApplication app;
    private NewsViewPagerFragment news;
    private ListView list;

    @After
    public void tearDown() {
        String key = "_5_siteID_" + ReaderApplication.siteId;
        for (String cache : new String[]{"cache_selected_columns", "cache_unselected_columns", "cache_backstage_columns"}) {
            CacheManager.getInstance(ReaderApplication.getInstance()).remove(cache + key);
        }
        DetailHost.logOutAndStop();
    }

    @Test
    public void theListModulesOpenTheirArticlesAskGovItemsAndMore() throws Exception {
        openRecommend();

        // 要闻速递 (a column's articles): the article opens; 更多 turns to 要闻's tab
        View row = module("要闻速递");
        ListView items = (ListView) row.findViewById(R.id.recommend_list_view);
        assertEquals(2, items.getAdapter().getCount());
        assertTrue(find(items, "本地新闻客户端上线").isShown());
        tap(item(items));
        Intent article = next();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(100001, article.getIntExtra("news_id", 0));
        ViewPager pages = (ViewPager) news.getView().findViewById(R.id.vp_news);
        more(row);
        assertEquals("要闻", ((NewsFragmentPagerAdapter) pages.getAdapter()).getPageTitle(pages.getCurrentItem()).toString());
        find(news.getView().findViewById(R.id.main_column_indicator), "推荐").performClick();

        // 网络问政 (ask-gov items): the question opens in the detail screen; 更多 opens the ask-gov column
        row = module("网络问政");
        items = (ListView) row.findViewById(R.id.recommend_list_view);
        assertEquals(2, items.getAdapter().getCount());
        assertTrue(find(items, "小区路灯不亮").isShown());
        tap(item(items));
        Intent asked = next();
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), asked.getComponent().getClassName());
        assertEquals("101", asked.getStringExtra("articleType"));
        more(row);
        assertEquals(222, ((Column) next().getSerializableExtra("column")).getColumnStyleIndex());

        // 城市发布动态 (an account's articles): the post opens; 更多 opens the account's page
        row = module("城市发布动态");
        items = (ListView) row.findViewById(R.id.recommend_list_view);
        assertTrue(find(items, "城市发布：道路施工公告").isShown());
        tap(item(items));
        assertEquals(100014, next().getIntExtra("news_id", 0));
        more(row);
        Intent account = next();
        assertEquals(SelfMediaSubscribeDetailActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("1", account.getStringExtra("xyID"));
    }

    @Test
    public void theStripModulesOpenColumnsQuestionsAndCampaignsSubscribeAndFollow() throws Exception {
        Account reader = openRecommend();

        // 推荐订阅 (columns): both show; a card opens its column, its 订阅 subscribes the reader
        RecyclerView columns = (RecyclerView) module("推荐订阅").findViewById(R.id.recommend_recycler_view);
        assertTrue(find(columns, "文旅").isShown() && find(columns, "健康").isShown());
        up(find(columns, "健康"), R.id.column_layout).performClick();
        Intent column = next();
        assertEquals(SubscribeColumnDetailActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(542, column.getIntExtra("columnId", 0));
        View subscribe = up(find(columns, "健康"), R.id.column_layout).findViewById(R.id.addsubscribe_right_add);
        assertTrue(subscribe.isShown());
        subscribe.performClick();
        DetailHost.await(() -> {
            layOut(columns);
            return up(find(columns, "健康"), R.id.column_layout).findViewById(R.id.addsubscribe_right_cancel).isShown();
        });
        String subscribed = DetailHost.fetch(NewsServer.baseUrl() + "/app_if/mySubscribe?userID=" + reader.getMember().getUserid());
        assertTrue(subscribed, subscribed.contains("\"columnId\":542") && !subscribed.contains("\"columnId\":541"));

        // 热门话题 (questions): both show; a card opens its question, 关注 follows it, the 更多 card opens the question bar
        RecyclerView cards = (RecyclerView) module("热门话题").findViewById(R.id.recommend_recycler_view);
        assertTrue(find(cards, "你对垃圾分类有什么建议？").isShown() && find(cards, "聊聊你心中的老城记忆").isShown());
        View card = up(find(cards, "你对垃圾分类有什么建议？"), R.id.recommend_ask_item_layout);
        card.performClick();
        Intent question = next();
        assertEquals(QuestionDetailActivity.class.getName(), question.getComponent().getClassName());
        assertEquals(400001, ((QuestionListBean) question.getSerializableExtra("questionBean")).getFileId());
        TextView follow = (TextView) card.findViewById(R.id.question_follow_btn);
        follow.performClick();
        DetailHost.await(() -> "已关注".equals(follow.getText().toString()));
        String followed = DetailHost.fetch(NewsServer.baseUrl() + "/app_if/mySubjectSubscribe?userID=" + reader.getMember().getUserid());
        assertTrue(followed, followed.contains("400001") && !followed.contains("400002"));
        moreCard(cards).performClick();
        assertEquals(107, ((Column) next().getSerializableExtra("column")).getColumnStyleIndex());

        // 精彩活动 (campaigns): both show; a card opens its campaign, the 更多 card opens the campaign column
        cards = (RecyclerView) module("精彩活动").findViewById(R.id.recommend_recycler_view);
        assertTrue(find(cards, "活动：冬季长跑报名").isShown() && find(cards, "活动：秋季书展").isShown());
        up(find(cards, "活动：冬季长跑报名"), R.id.recommend_activity_item_layout).performClick();
        Intent campaign = next();
        assertEquals(NewsActivityDetailActivity.class.getName(), campaign.getComponent().getClassName());
        assertEquals(100007, campaign.getIntExtra("theNewsID", 0));
        moreCard(cards).performClick();
        Intent more = next();
        assertEquals(ColumnFragmentActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(221, ((Column) more.getSerializableExtra("column")).getColumnStyleIndex());

        // a new start on a new phone (which holds no follows or subscribed columns): the modules show what the server keeps for the reader
        QuestionFollowHelper.followedIds = null;
        app.subscribedColumns = new ArrayList<>();
        home();
        recommendTab();
        DetailHost.await(() -> up(find(module("推荐订阅"), "健康"), R.id.column_layout).findViewById(R.id.addsubscribe_right_cancel).isShown()
                && "已关注".equals(((TextView) up(find(module("热门话题"), "你对垃圾分类有什么建议？"), R.id.recommend_ask_item_layout).findViewById(R.id.question_follow_btn)).getText().toString()));
        assertTrue(up(find(module("推荐订阅"), "文旅"), R.id.column_layout).findViewById(R.id.addsubscribe_right_add).isShown());
        assertEquals("+ 关注", ((TextView) up(find(module("热门话题"), "聊聊你心中的老城记忆"), R.id.recommend_ask_item_layout).findViewById(R.id.question_follow_btn)).getText().toString());
        // 推荐订阅 names the reader's subscribed columns, which the app takes as its own
        assertTrue(app.subscribedColumns.stream().anyMatch(c -> c.getColumnId() == 542));
    }

    @Test
    public void twoColumnsAddedBeforeEitherAnswerAreBothSubscribed() throws Exception {
        openRecommend();
        RecyclerView columns = (RecyclerView) module("推荐订阅").findViewById(R.id.recommend_recycler_view);
        View travel = up(find(columns, "文旅"), R.id.column_layout);
        View health = up(find(columns, "健康"), R.id.column_layout);
        travel.findViewById(R.id.addsubscribe_right_add).performClick();
        health.findViewById(R.id.addsubscribe_right_add).performClick();
        // both answers came once two columns were added (to the wrong one, or each to its own)
        DetailHost.await(() -> app.subscribedColumns.stream().filter(c -> c.getColumnId() == 541 || c.getColumnId() == 542).count() == 2);
        assertEquals(1, app.subscribedColumns.stream().filter(c -> c.getColumnId() == 541).count());
        assertEquals(1, app.subscribedColumns.stream().filter(c -> c.getColumnId() == 542).count());
        layOut(columns);
        assertTrue(up(find(columns, "文旅"), R.id.column_layout).findViewById(R.id.addsubscribe_right_cancel).isShown()
                && up(find(columns, "健康"), R.id.column_layout).findViewById(R.id.addsubscribe_right_cancel).isShown());
    }

    /** A logged-in reader on the home, who adds 推荐 from the column popup and opens its tab. */
    private Account openRecommend() throws Exception {
        app = DetailHost.start();
        Account reader = DetailHost.login(app);
        home();
        news.getView().findViewById(R.id.rl_news_subcribe).performClick();
        RecyclerView grid = (RecyclerView) news.columnPopupView.findViewById(R.id.recy);
        layOut(grid);
        ((View) find(grid, "推荐").getParent()).performClick();
        layOut(grid);
        grid.getChildAt(0).findViewById(R.id.column_edit_close).performClick();
        DetailHost.await(() -> true);
        recommendTab();
        return reader;
    }

    /** A new home, its news tabs shown. */
    private void home() throws Exception {
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        DetailHost.await(() -> home.currentFragment instanceof NewsViewPagerFragment && home.currentFragment.getView() != null
                && ((ViewPager) home.currentFragment.getView().findViewById(R.id.vp_news)).getAdapter() != null);
        news = (NewsViewPagerFragment) home.currentFragment;
    }

    /**
     * 推荐's tab, once its articles and modules came (a scroll to the list's end loads the next
     * page, and modules that come after it are not inserted).
     */
    private void recommendTab() throws Exception {
        find(news.getView().findViewById(R.id.main_column_indicator), "推荐").performClick();
        ViewPager pages = (ViewPager) news.getView().findViewById(R.id.vp_news);
        View tab = ((NewsFragmentPagerAdapter) pages.getAdapter()).getFragment(pages.getCurrentItem()).getView();
        list = (ListView) tab.findViewById(R.id.newslist_fragment);
        DetailHost.await(() -> {
            layOut(list);
            for (int i = 0; list.getAdapter() != null && list.getAdapter().getCount() > 20 && i < list.getAdapter().getCount(); i++) {
                if (list.getAdapter().getItem(i) instanceof Map && ((Map<?, ?>) list.getAdapter().getItem(i)).containsKey("module")) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The list scrolled (once its modules came) until the module row with this title is at its top, laid out as a phone shows it. */
    private View module(String title) throws Exception {
        View[] row = {null};
        DetailHost.await(() -> (row[0] = scrollTo(title)) != null);
        return row[0];
    }

    private View scrollTo(String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            list.setSelectionFromTop(i, 0);
            layOut(list);
            View hit = find(list, title);
            if (hit != null && hit.getParent() != null && ((View) hit.getParent()).getId() == R.id.recommend_title_view) {
                return (View) hit.getParent().getParent();
            }
        }
        return null;
    }

    /** The first row of a module's list, which takes the tap. */
    private static View item(ListView items) {
        return items.getChildAt(items.getHeaderViewsCount());
    }

    /** The strip's last card, 更多, once the reader has scrolled the strip to its end. */
    private static View moreCard(RecyclerView cards) {
        cards.scrollToPosition(cards.getAdapter().getItemCount() - 1);
        layOut(cards);
        View more = cards.getChildAt(cards.getChildCount() - 1).findViewById(R.id.show_more);
        assertTrue(more.isShown());
        return more;
    }

    /** Taps the module's 更多. */
    private static void more(View row) {
        tap(row.findViewById(R.id.show_more));
    }

    /** Taps the view a while after the reader's last tap (RepeatClickGuard ignores a quick second tap). */
    private static void tap(View view) {
        ReflectionHelpers.setStaticField(RepeatClickGuard.class, "lastShortCheck", 0L);
        view.performClick();
    }

    /** The screen the tap opened (the start screen's timer, which runs on its own clock, may have queued the intro meanwhile). */
    private Intent next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && HelpActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertTrue("nothing opened", next != null);
        return next;
    }

    private static View up(View view, int id) {
        while (view.getId() != id) view = (View) view.getParent();
        return view;
    }

    private static void layOut(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The last view showing exactly this text (a view that is gone shows nothing). */
    private static View find(View view, String text) {
        if (view.getVisibility() == View.GONE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View hit = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View h = find(((ViewGroup) view).getChildAt(i), text);
                if (h != null) hit = h;
            }
        }
        return hit;
    }
}
