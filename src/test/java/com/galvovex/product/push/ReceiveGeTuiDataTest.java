/*
 * Drives the ReceiveGeTuiData service with push-tap intents that carry a JSON string, and checks
 * which activity it starts. tap builds the intent. open creates the service, delivers one start
 * command and reads the activity it started. setForeground fakes the running-task list so the
 * service sees the app as in front or not. With a task present, the JSON's type picks the screen:
 * 4 a link page, 3 a special, none an article. With no task, the splash opens and receives the
 * JSON unchanged.
 */
package com.galvovex.product.push;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.welcome.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReceiveGeTuiDataTest {

    private Intent tap(String getuiData) {
        Intent intent = new Intent();
        intent.putExtra("isFromGeTui", true);
        intent.putExtra("getuiData", getuiData);
        return intent;
    }

    private Intent open(Application app, Intent tap) {
        // Flags 0 and start id 1. The next line reads the started activity at once, so the service
        // must start it within this call.
        Robolectric.buildService(ReceiveGeTuiData.class, tap).create().startCommand(0, 1);
        // getNextStartedActivity consumes the queued intent, so each call to open returns only the
        // activity from its own tap.
        return shadowOf(app).getNextStartedActivity();
    }

    private void setForeground(Application app, boolean foreground) {
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        if (foreground) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            // A single task whose top activity is in the app's own package models the app in the
            // foreground.
            task.topActivity = new ComponentName(app.getPackageName(), "Top");
            tasks.add(task);
        }
        // An empty task list models the app in the background.
        shadowOf(am).setTasks(foreground ? tasks : Collections.<ActivityManager.RunningTaskInfo>emptyList());
    }

    @Test
    public void tapOpensTheScreenOfItsTypeOrTheSplashWhenInBackground() {
        Application app = RuntimeEnvironment.getApplication();

        setForeground(app, true);
        // Type 4 with a linkurl opens LinkWebViewActivity, passing the URL, theNewsID and the
        // isFromGeTui flag on as extras.
        Intent link = open(app, tap("{\"type\":4,\"theNewsID\":7,\"linkurl\":\"http://127.0.0.1:8700/a\"}"));
        assertEquals(LinkWebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8700/a", link.getStringExtra("URL"));
        assertEquals(7, link.getIntExtra("theNewsID", 0));
        assertTrue(link.getBooleanExtra("isFromGeTui", false));

        // Type 3: linkID is a number in the JSON (12) but arrives as the string extra "12".
        Intent special = open(app, tap("{\"type\":3,\"theNewsID\":7,\"linkID\":12,\"getui_title\":\"t\"}"));
        assertEquals(XHSpecialActivity.class.getName(), special.getComponent().getClassName());
        assertEquals("12", special.getStringExtra("specialnodeid"));

        // With no type the article screen opens, and theNewsID 9 becomes its news_id extra.
        Intent article = open(app, tap("{\"theNewsID\":9,\"getui_title\":\"t\"}"));
        assertEquals(NewsDetailService.NewsDetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(9, article.getIntExtra("news_id", 0));

        setForeground(app, false);
        // In the background the screen choice is not made here; the splash receives the raw JSON
        // as getuiData, unchanged.
        Intent splash = open(app, tap("{\"type\":4}"));
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("{\"type\":4}", splash.getStringExtra("getuiData"));
    }
}
