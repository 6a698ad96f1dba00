/*
 * Turns a tapped push message, delivered to this service as an Intent, into the screen it points
 * at, then stops the service. If isAppForeground reports false, all extras go to SplashActivity,
 * which does the routing. Otherwise buildTargetIntent parses the JSON in the "getuiData" extra and
 * uses its "type" field to pick one detail activity. stopSelf runs on every path, including a null
 * intent.
 */
package com.galvovex.product.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.ActivityStack;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.welcome.ui.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceiveGeTuiData extends Service {

    private static final String TAG = ReceiveGeTuiData.class.getSimpleName();
    private String pushData;
    private ReaderApplication app;
    private Intent splashIntent;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i(TAG, "onStartCommand-isAppOnForeground: " + ActivityStack.getInstance().getActivityCount());
        // Android hands a sticky service a null intent when it restarts it, so in that case
        // nothing opens and the service only stops.
        if (intent != null) {
            app = (ReaderApplication) getApplicationContext();
            Boolean isRun = app.isAppForeground(ReceiveGeTuiData.this);
            if (!isRun) {
                //应用不在运行的时候，跳转到启动页，启动页处理跳转
                splashIntent = new Intent(this, SplashActivity.class);
                // Every extra, including the push JSON, is copied unchanged so the splash screen
                // can route the same way once the app is up.
                splashIntent.putExtras(intent.getExtras());
                // A Service is not an activity context, so starting an activity from it needs a
                // new task.
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(splashIntent);
                Log.i(TAG, TAG + "-onStartCommand-启动应用");
            } else {
                //应用运行的时候，直接跳转到对应的页面
                Intent targetIntent = buildTargetIntent(intent);
                if (targetIntent != null) {
                    startActivity(targetIntent);
                }
                Log.i(TAG, TAG + "-onStartCommand-跳转到相应的页面");
            }
        }
        //确定任务完成，需要及时关掉此服务
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }

    private Intent buildTargetIntent(Intent intent) {
        // Assumes the push extras exist; "isFromGeTui" is passed through to whichever activity is
        // chosen.
        pushData = intent.getExtras().getString("getuiData");

        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromGeTui", intent.getExtras().getBoolean("isFromGeTui"));
        Intent targetIntent = null;
        try {
            JSONObject object = new JSONObject(pushData);
            // optInt gives 0 when "type" is missing or not numeric, so the push falls to the final
            // else; e.g. {"theNewsID":7,"getui_title":"T"} opens the news detail with news_id 7
            // and theTitle "T".
            int type = object.optInt("type");
            if (type == 4)//跳转对应的URL
            {
                targetIntent = new Intent(this, LinkWebViewActivity.class);
                // getInt and getString throw on a missing key; a throw after an activity is chosen
                // still returns that intent, carrying only the extras put before the throw.
                bundle.putInt("theNewsID", object.getInt("theNewsID"));
                bundle.putString("URL", object.getString("linkurl"));
            } else if (type == 1)//跳转到图片专题
            {
                targetIntent = new Intent(this, ImageViewActivity.class);
                bundle.putInt("news_id", object.getInt("theNewsID"));
                bundle.putInt("column_id", 0);
                bundle.putInt("countPraise", 0);
            } else if (type == 2)//跳转到视频详情
            {
                targetIntent = new Intent(this, DetailVideoActivity.class);
                bundle.putInt("countPraise", 0);
                bundle.putInt("news_id", object.getInt("theNewsID"));
                bundle.putInt("column_id", 0);
                bundle.putString("theTitle", object.getString("getui_title"));
            } else if (type == 3)//跳转到专题详情
            {
                targetIntent = new Intent(this, XHSpecialActivity.class);
                // linkID is read as an int and turned into text, e.g. linkID 12 gives
                // specialnodeid "12".
                bundle.putString("specialnodeid", object.getInt("linkID") + "");
                bundle.putInt("newsid", object.getInt("theNewsID"));
                bundle.putString("title", object.getString("getui_title"));
            } else if (type == 6)//跳转到直播详情
            {
                targetIntent = new Intent(this, LivingListItemDetailActivity.class);
                SeeLiving seeLiving = new SeeLiving();
                // Here linkID is read with getString, so it may hold a number or text. url and
                // multimediaLink use optString and become empty strings when absent.
                seeLiving.fileId = object.getString("linkID");
                seeLiving.title = object.getString("getui_title");
                seeLiving.url = object.optString("url");
                seeLiving.multimediaLink = object.optString("multimediaLink");
                bundle.putSerializable("seeLiving", seeLiving);
                bundle.putInt("newsid", object.getInt("theNewsID"));
            } else//跳转到普通新闻详情
            {
                targetIntent = new Intent(this, NewsDetailService.NewsDetailActivity.class);
                bundle.putInt("countPraise", 0);
                bundle.putInt("news_id", object.getInt("theNewsID"));
                bundle.putInt("column_id", 0);
                bundle.putString("theTitle", object.getString("getui_title"));
            }
        } catch (JSONException e) {
            // A malformed push string fails in the JSONObject constructor and leaves targetIntent
            // null, so nothing opens; the error is only printed.
            e.printStackTrace();
        }
        if (targetIntent != null) {
            targetIntent.putExtras(bundle);
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return targetIntent;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
