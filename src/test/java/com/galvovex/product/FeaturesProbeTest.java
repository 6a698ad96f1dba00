package com.galvovex.product;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galvovex.product.bean.Column;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.PrintWriter;
import java.io.StringWriter;

import static org.robolectric.Shadows.shadowOf;

// throwaway probe (deleted before report)
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class FeaturesProbeTest {
    static Column col(int id, String name, int style) {
        Column c = new Gson().fromJson("{\"columnId\":" + id + ",\"columnName\":\"" + name + "\",\"columnStyle\":\"" + style + "\",\"tvChannelID\":\"1\",\"tvChannel\":\"n\",\"linkUrl\":\"\"}", Column.class);
        return c;
    }

    static void open(String label, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        try {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = intent.getComponent();
            task.baseActivity = intent.getComponent();
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            for (int i = 0; i < 15; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
            ShadowLooper.idleMainLooper();
            Start.Run.screenshot(a, "probe_" + label);
            System.out.println("FPROBE OK " + label);
        } catch (Throwable t) {
            Throwable r = t; while (r.getCause() != null) r = r.getCause();
            StringWriter sw = new StringWriter(); r.printStackTrace(new PrintWriter(sw));
            StringBuilder sb = new StringBuilder(); int n = 0;
            for (String l : sw.toString().split("\n")) { if (n == 0 || l.contains("galvovex")) { sb.append(l.trim()).append(" | "); if (++n > 6) break; } }
            System.out.println("FPROBE FAIL " + label + " :: " + sb);
        }
        shadowOf(app).clearNextStartedActivities();
    }

    static Intent in(Class<?> c) { return new Intent(RuntimeEnvironment.getApplication(), c); }

    @Test
    public void probe() throws Exception {
        Start.Run.startServer();
        Application app = RuntimeEnvironment.getApplication();
        try { Start.Run.open(new Intent(app, Class.forName(Start.Run.launcher(app)))); } catch (Throwable t) { System.out.println("launcher: " + t); }
        shadowOf(app).clearNextStartedActivities();
        String only = System.getProperty("fprobe", "");
        int[] styles = {102, 107, 108, 204, 215, 222, 228, 229, 2000001, 2000002, 3000001, 226};
        for (int s : styles) {
            if (!only.isEmpty() && !("s" + s).contains(only)) continue;
            Intent i = in(com.galvovex.product.home.ui.ColumnFragmentActivity.class);
            Bundle b = new Bundle(); b.putSerializable("column", col(s == 228 || s == 229 ? 4 : 1, "col" + s, s)); i.putExtras(b);
            open("s" + s, i);
        }
        Column c1 = col(1, "要闻", 201);
        Intent i;
        i = in(com.galvovex.product.askgov.ui.AskGovActivity.class); i.putExtra("groupId", 1); i.putExtra("groupName", "g"); i.putExtra("column", col(5, "ask", 222)); open("AskGovActivity", i);
        i = in(com.galvovex.product.askgov.ui.AskGovSubmitActivity.class); i.putExtra("column", col(5, "ask", 222)); i.putExtra("configSerializable", (java.io.Serializable) null); open("AskGovSubmitActivity", i);
        open("EpapaerActivity", in(com.galvovex.product.digital.epaper.ui.EpapaerActivity.class));
        i = in(com.galvovex.product.digital.epaper.ui.EpaperNewsDetailService.EpapaerNewsDetailActivity.class); i.putExtra("column_id", 0); i.putExtra("news_id", 1); i.putExtra("countPraise", 0); open("EpapaerNewsDetailActivity", i);
        open("HistoryEpaperActivity", in(com.galvovex.product.digital.epaperhistory.ui.HistoryEpaperActivity.class));
        i = in(com.galvovex.product.home.ui.InteractionSubmitActivity.class); i.putExtra("column", c1); open("InteractionSubmitActivity", i);
        i = in(com.galvovex.product.search.ui.SearchNewsActivity.class); i.putExtra("columnId", "0"); open("SearchNewsActivity", i);
        i = in(com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity.class); i.putExtra("thisAttID", "21"); i.putExtra("column", col(21, "城市发布", 201)); i.putExtra("theParentColumnID", 20); i.putExtra("columnName", "城市发布"); i.putExtra("isFromSubscribe", true); open("NewsDiscoveryDetailActivity", i);
        i = in(com.galvovex.product.question.ui.QuestionColumnListActivity.class); i.putExtra("type", new Gson().fromJson("{\"catID\":\"1\",\"catName\":\"c\"}", com.galvovex.product.question.bean.QuestionTypeBean.class)); open("QuestionColumnListActivity", i);
        i = in(com.galvovex.product.question.ui.QuestionDetailActivity.class); i.putExtra("questionBean", new Gson().fromJson("{\"fileId\":1,\"title\":\"q\"}", com.galvovex.product.question.bean.QuestionListBean.class)); open("QuestionDetailActivity", i);
        i = in(com.galvovex.product.subscribe.ui.AddSubColumnActivity2.class); i.putExtra("theParentColumnId", 0); i.putExtra("currentColumn", col(20, "城市号", 214)); open("AddSubColumnActivity2", i);
        open("MySubColumnActivity", in(com.galvovex.product.subscribe.ui.MySubColumnActivity.class));
        open("AddSubColumnActivity", in(com.galvovex.product.subscribe.ui.AddSubColumnActivity.class));
        open("SearchSubscribeCatActivity", in(com.galvovex.product.subscribe.ui.SearchSubscribeCatActivity.class));
        i = in(com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity.class); i.putExtra("xyID", "1"); i.putExtra("entity", new Gson().fromJson("{\"xyID\":\"1\",\"topic\":\"城市发布\",\"columnId\":21}", com.galvovex.product.subscribe.bean.XYSelfMediaBean.XYEntity.class)); open("SelfMediaSubscribeDetailActivity", i);
        i = in(com.galvovex.product.discovery.ui.AddDiscoveryColumnActivity.class); i.putExtra("theParentColumnId", 20); open("AddDiscoveryColumnActivity", i);
        open("SearchDiscoveryColumnActivity", in(com.galvovex.product.discovery.ui.SearchDiscoveryColumnActivity.class));
        i = in(com.galvovex.product.politicalSituation.ui.LocalPoliticalSituationActivity.class); i.putExtra("theParentColumnName", "政务"); i.putExtra("theParentColumnId", 11); i.putExtra("currentColumnId", 11); open("LocalPoliticalSituationActivity", i);
        i = in(com.galvovex.product.politicalSituation.ui.LocalPSleaderActivity.class); i.putExtra("localPsID", 11); i.putExtra("localPsName", "机关"); open("LocalPSleaderActivity", i);
        java.util.HashMap<String, String> m = new java.util.HashMap<>(); m.put("columnID", "11"); m.put("id", "1"); m.put("name", "刘市长");
        i = in(com.galvovex.product.politicalSituation.ui.PoliticalSituationArticleActivity.class); i.putExtra("politicalsituationId", "11"); i.putExtra("parentColumnId", 11); i.putExtra("parentColumnName", "政务"); i.putExtra("thisMap", m); i.putExtra("imageUrl", ""); i.putExtra("column", col(11, "政务", 108)); open("PoliticalSituationArticleActivity", i);
        open("AddTopicActivity", in(com.galvovex.product.question.ui.AddTopicActivity.class));
    }
}
