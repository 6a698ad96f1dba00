/*
 * Reports reading and app events to the server at the application's subscribe address plus
 * "event". The view, finish and app-event methods build form fields and post them on an AsyncTask
 * through a shared HttpUtils client. submitEvent sends the same fields plus a channel as a JSON
 * body through HttpRequestManager and hands the outcome to a callback. Each request carries the
 * current account's user id (or "0"), the device id and the site id. All of them read app and
 * httpClient, static fields set by the constructor, so an instance must exist before any submit
 * call.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.helper.HttpUtils;
import com.galvovex.product.memberCenter.beans.Account;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * 阅读统计 事件 上报
 */
public class EventReporter {
    /**
     * Static and replaced by each constructor call, so the client from the most recently built
     * instance serves every EventSubmitTask.
     */
    private static HttpUtils httpClient;
    private static ReaderApplication app;
    private static EventReporter instance;
    private double latitude = 0;
    private double longitude = 0;
    private TelephonyManager telephonyManager;

    public EventReporter(ReaderApplication app) {
        EventReporter.app = app;
        httpClient = new HttpUtils(10000, 10000);
        telephonyManager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static EventReporter getInstance(ReaderApplication app) {
        // Creates the shared instance lazily; once it exists, the app argument of later calls is
        // not used.
        if (instance == null) {
            instance = new EventReporter(app);
        }
        return instance;
    }

    public void submitViewEvent(String objectId, String type) {
        // The event endpoint is the subscribe address with "event" appended (as ArticleEvents
        // posts it).
        String url = app.subscribeAddress + "event";
        ArrayList<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("id", objectId));
        // A view event goes out with type "0" and eventType "0"; submitFinishEvent builds the same
        // fields except eventType "2".
        paramsList.add(new BasicNameValuePair("type", "0"));
        paramsList.add(new BasicNameValuePair("eventType", "0"));
        paramsList.add(new BasicNameValuePair("userID", getUserId()));
        paramsList.add(new BasicNameValuePair("userOtherID", app.deviceId));
        paramsList.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId)));
        executeRequest(url, paramsList);
    }

    public void submitFinishEvent(String objectId, String type) {
        String url = app.subscribeAddress + "event";
        ArrayList<NameValuePair> paramsList = new ArrayList<>();
        paramsList.add(new BasicNameValuePair("id", objectId));
        paramsList.add(new BasicNameValuePair("type", "0"));
        paramsList.add(new BasicNameValuePair("eventType", "2"));
        paramsList.add(new BasicNameValuePair("userID", getUserId()));
        paramsList.add(new BasicNameValuePair("userOtherID", app.deviceId));
        paramsList.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId)));
        executeRequest(url, paramsList);
    }

    public void submitAppEvent(int type) {
        String url = app.subscribeAddress + "event";
        ArrayList<NameValuePair> paramsList = new ArrayList<>();

        // The app event code is sent in the id field, with type fixed at "5".
        paramsList.add(new BasicNameValuePair("id", type + ""));
        paramsList.add(new BasicNameValuePair("type", "5"));
        paramsList.add(new BasicNameValuePair("eventType", "0"));
        paramsList.add(new BasicNameValuePair("userID", getUserId()));
        paramsList.add(new BasicNameValuePair("userOtherID", app.deviceId));
        paramsList.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId)));
        executeRequest(url, paramsList);
    }

    private void executeRequest(String url, ArrayList<NameValuePair> params) {
        new EventSubmitTask(params, url).execute();
    }

    private String getUserId() {
        // Falls back to "0" when there is no account, the account has no data, or reading the uid
        // throws.
        String userId = "0";
        Account userAccount = app.getAccountInfo();
        if (userAccount != null && userAccount.getData() != null) {
            try {
                userId = userAccount.getData().getUid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userId;
    }

    class EventSubmitTask extends AsyncTask {

        private ArrayList<NameValuePair> params;
        private String url;

        EventSubmitTask(ArrayList<NameValuePair> params, String url) {
            this.params = params;
            this.url = url;
        }

        @Override
        protected Object doInBackground(Object... objects) {
            // Runs the form post off the main thread through the shared client. The task yields
            // true only when the response text is exactly "ok".
            String result = httpClient.postFormForText(url, params);
            return "ok".equals(result) ? true : false;
        }
    }


    public void submitEvent(String id, int type, int eventType, LoadCallback mCallback) {
        String url = app.subscribeAddress + "event";
        // This insertion-ordered map becomes the JSON object. Unlike the form methods, type and
        // eventType come from the caller, and a channel field is added.
        LinkedHashMap<String, String> paramsList = new LinkedHashMap<>();

        paramsList.put("siteID", String.valueOf(ReaderApplication.siteId));
        paramsList.put("id", id);
        paramsList.put("type", type + "");
        paramsList.put("eventType", eventType + "");
        paramsList.put("userID", getUserId());
        paramsList.put("userOtherID", app.deviceId);
        paramsList.put("channel", "2"); //客户端


        RequestBody body = null;
        try {
            JSONObject formBody = new JSONObject(paramsList);
            // If building the JSON throws, body stays null and is still passed to postBody below.
            body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), formBody.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("XY5EventSubmitUtil", url+"\n"+paramsList.toString());
        // Success or failure reaches the caller through mCallback via HttpRequestManager; nothing
        // is returned here.
        HttpRequestManager.getInstance().postBody(url, body, mCallback);

    }

}
