package com.galvovex.product.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.ColumnFragmentActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.newsFragments.NewsViewPagerFragment;
import com.galvovex.product.newsdetail.DetailHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 要闻's live module (type 4, showType 3) lists its live columns as a grid in the list; a tap on
 * one opens that column's page, which shows the coming live.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsListLiveModuleTest {

    @After
    public void tearDown() {
        DetailHost.logOutAndStop();
    }

    @Test
    public void theLiveModuleListsItsLiveColumnsAndOpensOne() throws Exception {
        ReaderApplication app = DetailHost.start();
        HomeActivity home = DetailHost.<HomeActivity>open(new Intent(app, HomeActivity.class)).get();
        DetailHost.await(() -> home.currentFragment instanceof NewsViewPagerFragment && home.currentFragment.getView() != null
                && ((ViewPager) home.currentFragment.getView().findViewById(R.id.vp_news)).getAdapter() != null);
        ViewPager pages = (ViewPager) home.currentFragment.getView().findViewById(R.id.vp_news);
        assertEquals("要闻", pages.getAdapter().getPageTitle(pages.getCurrentItem()).toString());
        ListView list = (ListView) home.currentFragment.getView().findViewById(R.id.newslist_fragment);
        View root = home.getWindow().getDecorView();

        // the reader scrolls 要闻 down to the module (its columns come after the list), which shows
        // both live columns
        View[] cell = new View[1];
        DetailHost.await(() -> {
            for (int i = 0; i < list.getCount() && cell[0] == null; i++) {
                list.setSelection(i);
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                cell[0] = shown(root, "活动直播");
            }
            return cell[0] != null;
        });
        assertTrue("要闻 shows the live module's columns", shown(root, "新闻直播") != null);

        // its cell opens the live column's page
        View item = cell[0];
        while (item.getId() != R.id.recommend_livethree_item) item = (View) item.getParent();
        item.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ColumnFragmentActivity.class.getName(), opened.getComponent().getClassName());
        Column column = (Column) opened.getSerializableExtra("column");
        assertEquals(72, column.getColumnId());
        assertEquals("活动直播", column.getColumnName());
        Activity page = DetailHost.open(opened).get();
        View shownPage = page.getWindow().getDecorView();
        DetailHost.await(() -> {
            shownPage.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            shownPage.layout(0, 0, 1080, 1920);
            return shown(shownPage, "直播：市政府新闻发布会") != null;
        });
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
}
