/*
 * Fetches the score data for a questionnaire article, identified by a short id, and shows it on a
 * ScoreView. The signed-in account's user id is sent when one is available. The response is parsed
 * with fastjson into a WenJuanScoreBean, and a request or parse failure shows a short toast
 * instead.
 */
package com.galvovex.product.newsdetail.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.bean.WenJuanScoreBean;
import com.galvovex.product.newsdetail.view.ScoreView;
import com.galvovex.product.util.ToastUtils;

public class PollPresenter {

    private Context context;
    private ScoreView view;

    public PollPresenter(Context context, ScoreView view) {
        this.context = context;
        this.view = view;
    }

    public void loadPoll(String shortId) {

        Account account = ReaderApplication.getInstance().getAccountInfo();
        // Used when there is no account, no account data or an empty id, so anonymous requests
        // send user id 0.
        String userId = "0";
        if (account != null && account.getData() != null && !TextUtils.isEmpty(account.getData().getId()))
            userId = account.getData().getId();

        String url = ReaderApplication.getInstance().homeAddress + "poll/info?shortID=" + shortId + "&&userID=" + userId;
        HttpRequestManager.getInstance().getData(url, new LoadCallback() {
            @Override
            public void onFailure2(Object t) {
                ToastUtils.showShort(context, "问卷稿件访问失败");
            }

            @Override
            public void onSuccess(Object t) {
                // The raw LoadCallback delivers an Object, and the body is taken to be a String
                // and cast.
                String source = (String) t;
                // An empty body ends the request silently, with neither a toast nor a view call.
                if (!TextUtils.isEmpty(source)) {
                    // fastjson is used here; a malformed body is treated as a failure.
                    WenJuanScoreBean bean;
                    try {
                        JSONObject jsonObject = JSONObject.parseObject(source);
                        bean = JSONObject.toJavaObject(jsonObject, WenJuanScoreBean.class);
                    } catch (RuntimeException e) {
                        ToastUtils.showShort(context, "问卷稿件访问失败");
                        return;
                    }
                    // The view may be null, and a null bean from toJavaObject is skipped in the
                    // same way.
                    if (view != null && bean != null) {
                        view.showScore(bean);
                    }
                }
            }

            @Override
            public void onStart() {

            }
        });
    }
}
