/*
 * Sends article actions to the server in the background and reports the result to an optional
 * ActionListener. sendEvent posts the article, user, device and site ids through
 * ReaderHelper.postEvent and counts a map whose "success" entry is "true" as success.
 * performAction needs an account; it runs ActionTask, which calls ReaderHelper.praiseFile and
 * reads a "status" and "info" map. AsyncTask runs each request on a worker thread and makes the
 * listener calls on the main thread.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ArticleEvents {
    /**
     * Listener methods are called on the main thread. Only performAction's ActionTask calls
     * onStart; sendEvent reports just success or failure.
     */
    public interface ActionListener {
        public void onStart();

        public void onSuccess(String obj);

        public void onFailure(String strMsg);
    }

    /**
     * The account is dereferenced without a null check, so callers must pass a signed-in account.
     * The listener may be null.
     */
    public static void sendEvent(final ActionListener listener,
 Context context, Account account, int articleId) {

        // The application context must be a ReaderApplication, because it supplies the device id
        // and the server address.
        final ReaderApplication app = (ReaderApplication) context.getApplicationContext();

        final ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("id", "" + articleId));
        params.add(new BasicNameValuePair("type", "4"));
        params.add(new BasicNameValuePair("eventType", "1"));
        params.add(new BasicNameValuePair("userID", account.getData().getUid()));
        params.add(new BasicNameValuePair("userOtherID", app.deviceId));
        params.add(new BasicNameValuePair("siteID", String.valueOf(ReaderApplication.siteId)));

        AsyncTask<Void, Void, Map<String, String>> task = new AsyncTask<Void, Void, Map<String, String>>() {


            @Override
            protected Map<String, String> doInBackground(Void... params2) {
                return ReaderHelper.postEvent(app.subscribeAddress, params);
            }

            @Override
            protected void onPostExecute(final Map<String, String> result) {
               handleResult(result);
            }
            protected void handleResult(Map<String, String> result) {
                // A null result or one with no "success" entry counts as a failure.
                if (result != null && "true".equals(result.get("success"))) {
                    if (listener != null) {
                        // This line is reached only when the entry equals "true", so the listener
                        // always receives the string "true".
                        listener.onSuccess(result.get("success").toString());
                    }
                } else {
                    if (listener != null) {
                        // The listener gets a fixed message, and nothing from the response is
                        // passed on.
                        listener.onFailure("失败");
                    }
                }
            }

        };
        task.execute();
    }

    public static void performAction(final ActionListener listener,
                                     Context context, Account account, int articleId, String actionType) {

        ReaderApplication app = (ReaderApplication) context.getApplicationContext();
        String userId;

        // Without an account the login screen opens and the method returns without sending a
        // request or calling the listener.
        if (account != null) {
            userId = account.getData().getUid();
        } else {
            Intent intent = new Intent(context, NewLoginActivity.class);

            context.startActivity(intent);
            return;
        }

        // The article id becomes a string, for example 42 → "42", and actionType is handed to
        // praiseFile as its last argument.
        AsyncTask<Void, Void, Map<String, Object>> task = new ActionTask(listener, app, userId, "" + articleId, actionType);
        task.execute();
    }

    static class ActionTask extends AsyncTask<Void, Void, Map<String, Object>> {
        ActionListener listener;
        ReaderApplication app;
        String userId;
        String itemId;
        String extra;

        ActionTask(ActionListener listener, ReaderApplication app, String userId, String itemId, String extra) {
            this.listener = listener;
            this.app = app;
            this.userId = userId;
            this.itemId = itemId;
            this.extra = extra;
        }

        /**
         * onPreExecute runs on the main thread before doInBackground, so onStart always comes
         * before the result callback.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.onStart();
            }
        }

        @Override
        protected Map<String, Object> doInBackground(Void... params) {
            return ReaderHelper.praiseFile(app.subscribeAddress, userId, itemId, extra);
        }


        @Override
        protected void onPostExecute(final Map<String, Object> result) {
            handleResult(result);
        }

        protected void handleResult(Map<String, Object> result) {
            // A status of "success" gives onSuccess("success"). Another status with an "info"
            // entry gives onFailure with that text. A null map, or one without "status", gives the
            // fixed failure text. Another status without "info" calls nothing.
            if (result != null && result.containsKey("status")) {
                if (result.get("status").equals("success")) {
                    if (listener != null) {
                        listener.onSuccess(result.get("status").toString());
                    }
                } else {
                    if (result.containsKey("info")) {
                        if (listener != null) {
                            listener.onFailure(result.get("info").toString());
                        }
                    }

                }
            } else {
                if (listener != null) {
                    listener.onFailure("失败");
                }
            }
        }

    }
}
