package com.galvovex.product.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity;
import com.galvovex.product.subscribe.ui.SearchSubscribeCatActivity;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The recommend column's self-media strip lists the accounts; its 更多 opens the self-media browse,
 * whose 搜索 finds an account that the reader subscribes to.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfMediaStripTest {

    @After
    public void tearDown() {
        String news = "_5_siteID_" + ReaderApplication.siteId;
        for (String key : new String[]{"cache_selected_columns", "cache_unselected_columns", "cache_backstage_columns"}) {
            CacheManager.getInstance(ReaderApplication.getInstance()).remove(key + news);
        }
        DetailHost.logOutAndStop();
    }

    @Test
    public void theStripsMoreLeadsToTheSearchThatSubscribesAnAccount() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account reader = DetailHost.login(app);
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        DetailHost.await(() -> home.currentFragment instanceof NewsViewPagerFragment && home.currentFragment.getView() != null
                && ((ViewPager) home.currentFragment.getView().findViewById(R.id.vp_news)).getAdapter() != null);
        NewsViewPagerFragment news = (NewsViewPagerFragment) home.currentFragment;
        // the recommend column, added from the column popup's 更多栏目
        news.getView().findViewById(R.id.rl_news_subcribe).performClick();
        View popup = news.columnPopupView.findViewById(R.id.recy);
        lay(popup.getRootView());
        ((View) find(popup, "推荐").getParent()).performClick();
        DetailHost.await(() -> true);
        lay(popup.getRootView());
        ((ViewGroup) popup).getChildAt(0).findViewById(R.id.column_edit_close).performClick();
        DetailHost.await(() -> true);
        find(news.getView().findViewById(R.id.main_column_indicator), "推荐").performClick();

        // its list shows the strip of both accounts and the strip's 更多
        View root = home.getWindow().getDecorView();
        DetailHost.await(() -> {
            lay(root);
            return find(root, "晚报视角") != null;
        });
        View strip = find(root, "晚报视角");
        while (!(strip instanceof RecyclerView)) strip = (View) strip.getParent();
        assertTrue(find(strip, "城市发布").isShown() && find(strip, "晚报视角").isShown());
        ViewGroup cards = (ViewGroup) strip;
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
        search.findViewById(R.id.bt_searchcolumn_searchbt).performClick();
        ListView found = (ListView) search.findViewById(R.id.lv_searchcolumn_searchresult);
        DetailHost.await(() -> found.getAdapter() != null && found.getAdapter().getCount() > found.getHeaderViewsCount() + found.getFooterViewsCount());
        View row = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
        assertTrue(DetailHost.shows(row, "晚报视角"));
        row.findViewById(R.id.searchcolumn_right_add).performClick();
        DetailHost.await(() -> "订阅成功".equals(ShadowToast.getTextOfLatestToast()));
        View now = found.getAdapter().getView(found.getHeaderViewsCount(), null, found);
        assertEquals(View.VISIBLE, now.findViewById(R.id.searchcolumn_right_cancel).getVisibility());
        String mine = DetailHost.fetch(NewsServer.baseUrl() + "/app_if/getSubcribeXys?userID=" + reader.getMember().getUid() + "&key=");
        assertTrue(mine, mine.contains("晚报视角"));
    }

    private static void lay(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The last view showing exactly this text. */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View hit = null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View h = find(((ViewGroup) view).getChildAt(i), text);
            if (h != null) hit = h;
        }
        return hit;
    }
}
