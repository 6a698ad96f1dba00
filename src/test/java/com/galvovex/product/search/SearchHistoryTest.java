/*
 * Checks SearchNewsActivity's keyword history. Repeated keywords move to the front and blanks are
 * dropped. The list is saved in CacheManager under "searchHistoryList", reloaded by a new screen,
 * and emptied together with the saved copy by the clear button. open fakes a running task and
 * builds the activity; search types a keyword, clicks search and drains the main looper.
 */
package com.galvovex.product.search;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.search.ui.SearchNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    private static SearchNewsActivity open() {
        // BaseActivity reads the running task when it sets its content view
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(ReaderApplication.getInstance(), SearchNewsActivity.class);
        ActivityManager am = (ActivityManager) ReaderApplication.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // The task list must be set before the activity is built, since it is read during setup.
        shadowOf(am).setTasks(Collections.singletonList(task));
        Intent intent = new Intent(ReaderApplication.getInstance(), SearchNewsActivity.class);
        intent.putExtra("columnId", "0");
        // setup drives the activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
    }

    private static void search(SearchNewsActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search_keyword)).setText(keyword);
        activity.findViewById(R.id.bt_search_searchbt).performClick();
        // Running posted main-thread work lets the history save finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordsMoveToTheFrontWithoutRepeatsAndAreKeptForTheNextVisit() {
        SearchNewsActivity activity = open();
        search(activity, "alpha");
        search(activity, "beta");
        search(activity, "alpha");
        search(activity, "   ");     // blank keywords are not kept

        List<String> saved = CacheManager.getInstance(ReaderApplication.getInstance()).getList("searchHistoryList");
        // The searches alpha, beta, alpha give alpha first with no repeat. The blank keyword is
        // dropped.
        assertEquals(Arrays.asList("alpha", "beta"), saved);

        SearchNewsActivity again = open();
        ListView history = (ListView) again.findViewById(R.id.search_history_lv);
        // A fresh screen shows the two saved keywords, read back from the cache.
        assertEquals(2, history.getAdapter().getCount());

        // clearing the history empties the list and the saved copy
        again.findViewById(R.id.del_search_history).performClick();
        assertEquals(0, history.getAdapter().getCount());
        // After clearing, the saved entry is gone entirely: getList returns null, not an empty
        // list.
        assertEquals(null, CacheManager.getInstance(ReaderApplication.getInstance()).getList("searchHistoryList"));
    }
}
