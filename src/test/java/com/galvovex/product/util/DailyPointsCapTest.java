package com.galvovex.product.util;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailHost;
import com.galvovex.stubserver.NewsServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/**
 * Points tasks: a score rule's limit is the points a day can earn from it, so a task scores
 * limit / score times a day (subscribing: 2 points, 10 a day; sharing: 3 points, 15 a day).
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class DailyPointsCapTest {

    @After
    public void logOutAndStopServer() {
        DetailHost.logOutAndStop();
    }

    private static int score(String uid) throws Exception {
        String reply = new Scanner(new URL(NewsServer.baseUrl() + "/app_if/amuc/api/member/score?id=" + uid).openStream(), "UTF-8").useDelimiter("\\A").next();
        return new JSONObject(reply).getInt("score");
    }

    private static long events() {
        return NewsServer.requests().stream().filter(r -> r.startsWith("POST amuc/api/event/event")).count();
    }

    /** One task at a time, as a reader does them: waits up to 1 s for the task's report to arrive. */
    private static void submit(ReaderApplication app, TaskSubmitUtil.TaskType type, String target) throws Exception {
        long before = events();
        app.taskSubmitter.submitTask(app, type, target);
        for (long end = System.currentTimeMillis() + 1000; events() == before && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        Thread.sleep(50);
    }

    @Test
    public void eachTaskScoresUpToItsDailyPoints() throws Exception {
        ReaderApplication app = DetailHost.start();
        Account account = DetailHost.login(app);
        // a new day for the task records (the cache outlives other tests)
        CacheManager.getInstance(app).remove("myEventTime_siteID_" + ReaderApplication.siteId);
        for (int column = 1; column <= 6; column++) {
            submit(app, TaskSubmitUtil.TaskType.SUBCIRB, String.valueOf(column));
            submit(app, TaskSubmitUtil.TaskType.SHARE, null);
        }
        String uid = account.getData().getId();
        assertEquals(10 + 15, score(uid));
    }
}
