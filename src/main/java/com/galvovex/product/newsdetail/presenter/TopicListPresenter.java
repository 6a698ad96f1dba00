/*
 * Loads pages of topics and either replaces or extends the list on a TopicListView. The body's
 * list array is extracted with org.json and mapped to TopicInBean objects with fastjson. Page 0
 * goes to showTopicList and later pages to appendTopicList, each with a more-data flag that is
 * true only for a full page of 20.
 */
package com.galvovex.product.newsdetail.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.newsdetail.view.TopicListView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TopicListPresenter {

    private String tag = "TopicPresenter";

    TopicListView view = null;
    /**
     * Replaced on every call, so it holds the latest request's callback.
     */
    LoadCallback<String> callback;

    public TopicListPresenter(TopicListView topicListView) {
        this.view = topicListView;
    }

    public void loadTopicList(String api, int page) {
        callback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String source) {
                // Stays null when the body is empty, has no list array or fails org.json parsing;
                // the null is then passed to the view with no more data.
                List<TopicInBean> response = null;
                if (!TextUtils.isEmpty(source)) {
                    try {
                        JSONObject jsonObject = new JSONObject(source);
                        //解析list数组
                        org.json.JSONArray jsonArray = jsonObject.getJSONArray("list");
                        response = JSONArray.parseArray(jsonArray.toString(), TopicInBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Page 0 replaces the list and any other page appends to it; for example page 2
                // with 20 items calls appendTopicList(items, true).
                if (page == 0) {
                    if (response != null) {
                        if (response.size() < 20) {
                            // 最后一页
                            view.showTopicList(response, false);
                        } else {
                            // 有更多数据
                            view.showTopicList(response, true);
                        }
                    } else {
                        view.showTopicList(response, false);
                    }
                } else {
                    if (response != null) {
                        if (response.size() < 20) {
                            // 最后一页
                            view.appendTopicList(response, false);
                        } else {
                            // 有更多数据
                            view.appendTopicList(response, true);
                        }
                    } else {
                        view.appendTopicList(response, false);
                    }
                }

                view.hideLoading();
            }

            @Override
            public void onFailure2(String errMessage) {
                // The request's error message is shown as given, and then loading is hidden.
                view.showError(errMessage);
                view.hideLoading();
            }
        };

        // api must already hold a query string because the page is appended with &; for example
        // page 0 adds &page=0.
        String pageUrl = api + "&page=" + page;
        HttpRequestManager.getInstance().getData(pageUrl, callback);
    }
}
