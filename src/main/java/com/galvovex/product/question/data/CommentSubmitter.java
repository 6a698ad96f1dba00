/*
 * Posts a question to the server's "ask" endpoint and reports the outcome to a
 * QuestionDetailActivity. buildParams assembles the form map, and submit posts it while driving
 * the activity's loading indicator and its onAskResult callback. getAskUrl builds the endpoint
 * from the app's global address resource.
 */
package com.galvovex.product.question.data;

import android.util.Log;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.question.ui.QuestionDetailActivity;

import java.util.HashMap;

public class CommentSubmitter {

    private static final String TAG = "d";

    private QuestionDetailActivity activity;

    public CommentSubmitter(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * The request starts by showing loading. Success is reported only for an exact "true" body,
     * and every other outcome reports false.
     */
    public void submit(HashMap params) {
        String url = getAskUrl();

        HttpRequestManager.getInstance().postData(url, params, new LoadCallback<String>() {
            @Override
            public void onStart() {
                activity.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                // A body of "true" gives onAskResult(true), while "TRUE", "1" or null all give
                // onAskResult(false).
                if (result != null && result.equals("true")) {
                    activity.onAskResult(true);
                } else {
                    activity.onAskResult(false);
                }
                // Loading is hidden after the result is delivered, on both the success and failure
                // paths.
                activity.hideLoading();
                Log.i(TAG, TAG + "-commintComment-onSuccess-" + result);
            }

            @Override
            public void onFailure2(String errMsg) {
                Log.i(TAG, TAG + "-commintComment-onFail-" + errMsg);
                activity.onAskResult(false);
                activity.hideLoading();
            }
        });
    }

    /**
     * The resource string is used as a prefix with nothing inserted, so any separator before "ask"
     * must already be in the resource value.
     */
    public String getAskUrl() {
        ReaderApplication application = ReaderApplication.getInstance();
        return application.getResources().getString(
                R.string.app_global_address) + "ask";
    }

    /**
     * siteID is always present, but userID, userName and pic are added only when an account is
     * given, so an anonymous question carries none of those keys.
     */
    public HashMap buildParams(Account account, String question, String subjectId,
                               String device, String topic) {
        HashMap param = new HashMap();

        param.put("siteID", ReaderApplication.siteId + "");
        if (account != null) {
            param.put("userID", account.getMember().getUserid());
            param.put("userName", account.getMember().getNickname());
            param.put("pic", account.getMember().getHead());
        }
        param.put("question", question);
        param.put("subjectID", subjectId);
        param.put("topic", topic);
        param.put("device", device);

        return param;
    }

    public void start() {

    }
}
