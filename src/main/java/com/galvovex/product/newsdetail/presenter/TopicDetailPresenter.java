/*
 * Requests a topic detail URL and shows the parsed TopicDetailBean on the TopicDetailView;
 * failures, empty bodies and null parse results are dropped without any view call.
 */
package com.galvovex.product.newsdetail.presenter;

import android.text.TextUtils;

import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.newsdetail.bean.TopicDetailBean;
import com.galvovex.product.newsdetail.view.TopicDetailView;
import com.galvovex.product.util.JsonUtil;

public class TopicDetailPresenter {

    private TopicDetailView view;

    public TopicDetailPresenter(TopicDetailView view) {
        this.view = view;
    }


    public void loadTopicDetail(String url) {
        HttpRequestManager.getInstance().getData(url, new LoadCallback() {

            @Override
            public void onFailure2(Object t) {

            }

            @Override
            public void onSuccess(Object t) {
                TopicDetailBean response = null;
                // The raw callback delivers an Object, so the body is read through toString before
                // JsonUtil parses it.
                if (!TextUtils.isEmpty(t.toString())) {
                    response = JsonUtil.fromJson(t.toString(), TopicDetailBean.class);
                }
                if (response != null && view != null) {
                    view.showTopicDetail(response);
                }

            }

            @Override
            public void onStart() {

            }
        });
    }


}
