package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.os.Bundle;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.video.VideoBundle;
import com.galvovex.stubserver.NewsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class RdScreensProbeTest {
    @After public void stop() { NewsServer.stop(); }

    void tryOpen(ReaderApplication app, Class<?> c, Bundle b) {
        try {
            android.app.Activity a = DetailHost.open(new Intent(app, c).putExtras(b)).get();
            for (int i = 0; i < 20; i++) { org.robolectric.shadows.ShadowLooper.idleMainLooper(); Thread.sleep(50); }
            System.out.println("RDP OK " + c.getSimpleName());
        } catch (Throwable t) {
            Throwable r = t; while (r.getCause() != null) r = r.getCause();
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement e : r.getStackTrace()) if (e.getClassName().startsWith("com.galvovex.product")) { sb.append(" | ").append(e); if (sb.length() > 400) break; }
            System.out.println("RDP FAIL " + c.getSimpleName() + " :: " + r + sb);
        }
    }

    @Test
    public void probe() throws Exception {
        ReaderApplication app = DetailHost.start();
        Column column = new Column(); column.setColumnId(3); column.setColumnStyle("201");
        Bundle b;
        b = new Bundle(); b.putInt("column_id", 3); b.putInt("news_id", 100010); b.putInt("countPraise", 0);
        tryOpen(app, DetailVideoActivity.class, b);
        b = new Bundle(); b.putInt("column_id", 1); b.putInt("news_id", 100002); b.putInt("countPraise", 0); b.putString("articleType", "1"); b.putString("title", "t");
        tryOpen(app, ImageViewActivity.class, b);
        b = new Bundle(); b.putString("URL", "http://127.0.0.1:8700/app_if/getArticleContent?articleId=100001"); b.putString("title", "t"); b.putInt("theNewsID", 100003); b.putBoolean("isHasShare", true);
        tryOpen(app, LinkWebViewActivity.class, b);
        Column sub = new Column(); sub.setColumnId(1); sub.setColumnStyle("101");
        b = new Bundle(); b.putInt("columnId", 1); b.putSerializable("column", sub);
        tryOpen(app, SubscribeColumnDetailActivity.class, b);
        b = new Bundle(); b.putSerializable("column", sub);
        tryOpen(app, TopicActivity.class, b);
        ArrayList<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> m = new HashMap<>(); m.put("fileId", "100010"); m.put("title", "v"); m.put("articleType", "2"); list.add(m);
        b = new Bundle(); b.putInt("news_id", 100010); b.putInt("current_pos", 0); b.putSerializable("dataList", list); b.putInt("column_id", 3); b.putSerializable("currentColumn", column);
        tryOpen(app, DetailAudioNewActivity.class, b);
        b = new Bundle(); b.putBoolean("isInput", false); b.putInt("newsid", 100010); b.putSerializable("column", column); b.putSerializable("list", new VideoBundle(list)); b.putInt("position", 0); b.putInt("source", 0); b.putInt("type", 0); b.putString("title", "v");
        tryOpen(app, com.galvovex.product.video.ListVideoCommentActivity.class, b);
        b = new Bundle(); b.putInt("theNewsID", 100007); b.putInt("countPraise", 0); b.putSerializable("data", new ActivityBean()); b.putString("articleType", "7");
        tryOpen(app, com.galvovex.product.campaign.ui.NewsActivityDetailActivity.class, b);
        SeeLiving live = new SeeLiving(); live.fileId = "501"; live.title = "live"; live.content = "c";
        b = new Bundle(); b.putSerializable("seeLiving", live); b.putString("sourceType", "1"); b.putInt("column_id", 1); b.putInt("newsid", 100005);
        tryOpen(app, LivingListItemDetailActivity.class, b);
        b = new Bundle(); b.putSerializable("data", new TopicInBean());
        tryOpen(app, TopicAuditActivity.class, b);
        ArrayList<String> urls = new ArrayList<>(); urls.add("http://127.0.0.1:8700/img/a100001.png");
        b = new Bundle(); b.putStringArrayList("urls", urls); b.putInt("position", 0);
        tryOpen(app, com.galvovex.product.activity.ImageGalleryActivity.class, b);
        b = new Bundle(); b.putString("url", "http://127.0.0.1:8700/files/metro.mp4"); b.putInt("position", 0);
        tryOpen(app, com.galvovex.product.activity.VideoViewActivity.class, b);
        b = new Bundle(); b.putInt("newsid", 100001); b.putInt("source", 0); b.putString("title", "t"); b.putInt("type", 0); b.putInt("discussClosed", 0);
        tryOpen(app, com.galvovex.product.comment.ui.CommentActivity.class, b);
        tryOpen(app, MyFocusDetaileActivity.class, new Bundle());
        tryOpen(app, NewsSpecialActivity.class, new Bundle());
        tryOpen(app, CommitTopicActivity.class, new Bundle());
        tryOpen(app, ActiveSubmitActivity.class, new Bundle());
        tryOpen(app, com.galvovex.product.campaign.ui.JoinActivity.class, new Bundle());
        tryOpen(app, com.galvovex.product.video.ListVideoActivity.class, new Bundle());
    }
}
