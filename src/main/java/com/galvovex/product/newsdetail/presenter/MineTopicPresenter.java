/*
 * Loads one page of a user's topic articles as a list of string maps and reports whether more
 * pages may follow. The body's list field is passed to ReaderHelper.parseArticleList under the key
 * articles, and a full page of 20 items is taken to mean more data exists.
 */
package com.galvovex.product.newsdetail.presenter;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.newsdetail.view.HashListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class MineTopicPresenter {

    private String tag = "MineTopicPresenter";

    HashListView view = null;
    /**
     * Replaced on every loadPage call, so it refers to the most recent request's callback.
     */
    LoadCallback<String> callback;

    public MineTopicPresenter(HashListView hashListView) {
        this.view = hashListView;
    }

    public void loadPage(String str, int page) {
        callback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String json) {

                // Stays empty when the body is blank, lacks the text list or fails to parse, and
                // that empty map is still passed to the parser.
                HashMap resultMap = new HashMap<String, String>();
                try {
                    if (!StringUtils.isBlank(json) && json.contains("list")) {
                        JSONObject jsonObject = new JSONObject(json);
                        String list = jsonObject.getString("list");
                        if (!StringUtils.isBlank(list))
                            resultMap.put("articles", list);
                    }
                } catch (Exception e) {

                }

                ArrayList<HashMap<String, String>> lists = ReaderHelper.parseArticleList(resultMap);

                if (lists != null && lists.size() > 0) {
                    // Fewer than 20 items marks the last page; for example 19 items give false and
                    // 20 give true.
                    if (lists.size() < 20) {
                        view.showHashList(lists, false);
                    } else {
                        view.showHashList(lists, true);
                    }
                } else {
                    view.showHashList(lists, false);
                }
                view.hideLoading();
            }

            @Override
            public void onFailure2(String s) {
                view.showError(s);
                view.hideLoading();
            }
        };

        // str must already carry a query string, since the page number is appended with &.
        String pageUrl = str + "&page=" + page;
        HttpRequestManager.getInstance().getData(pageUrl, callback);
    }
}
