/*
 * Loads pages of activities for a list screen and turns the JSON reply into ActivityBean items.
 * refresh and loadMore set the loadingMore flag before calling loadList, and the callback reads
 * that flag to choose between replacing and appending the list. A page of exactly 20 items is
 * taken to mean more pages may exist.
 */
package com.galvovex.product.campaign.presenter;

import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.api.CampaignRepository;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.view.ActivityListView;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class ActivityListPresenter implements BasePresenter {
    private ActivityListView view;
    private ReaderApplication application;
    /**
     * Shared between the entry methods and the async callback; it must be set before loadList so
     * the reply is handled in the right mode.
     */
    private boolean loadingMore;
    private String tag = "NewsActivityListPresenterImpl";

    public ActivityListPresenter(ActivityListView view, ReaderApplication application) {
        this.view = view;
        this.application = application;
    }


    @Override
    public void stop() {
        // Shows the loading state and requests the first page without changing loadingMore.
        view.showLoading();
        loadList(0);
    }

    public void loadList(int begin) {
        LoadCallback callback = new LoadCallback<String>() {

            @Override
            public void onStart() {
                // A refresh reports (true, false) and a load-more reports (false, true).
                view.setLoadingState(!loadingMore, loadingMore);
            }


            @Override
            public void onSuccess(final String jsonStr) {
                // Starts empty, so a blank reply or a parse failure still delivers a list; items
                // parsed before an exception are kept.
                List<ActivityBean> newsList = new ArrayList<ActivityBean>();
                try {
                    if (!StringUtils.isBlank(jsonStr)) {
                        JsonParser parser = new JsonParser();
                        JsonObject jsonElement = parser.parse(jsonStr).getAsJsonObject();
                        // Each element of the "list" array is mapped to an ActivityBean; a missing
                        // "list" throws, and the catch below swallows it.
                        JsonArray vourcherArray = jsonElement.getAsJsonArray("list");
                        for (JsonElement voucherElement : vourcherArray) {
                            ActivityBean vowBean = new Gson().fromJson(voucherElement, ActivityBean.class);
                            newsList.add(vowBean);
                        }
                        int num = newsList.size();
                        // The page size is taken as 20: 20 items sets hasMore, 19 or 0 clears it.
                        if (num == 20) {
                            view.setHasMore(true);
                        } else {
                            view.setHasMore(false);
                        }
                        HashSet hashSet = new HashSet();
                        if (jsonElement.has("docList")) {
                            JsonArray commentArray = jsonElement.getAsJsonArray("docList");
                            for (int i = 0; i < commentArray.size(); i++) {
                                hashSet.add(commentArray.get(i).getAsString());
                            }
                        }
                    }
                } catch (Exception e) {
                }

                Log.i(tag, tag + "-loadNewsListData-isLoadMore:" + loadingMore);
                // Load-more appends to the shown list; a refresh replaces it and hides the
                // full-screen loading.
                if (loadingMore) {
                    view.appendList(newsList);
                } else {
                    view.showList(newsList);
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure2(String errMsg) {
                // Errors reach the view with an empty message.
                view.hideLoading();
                view.showError("");
            }
        };

        // begin is the offset of the first item to fetch; a refresh uses 0.
        CampaignRepository.getInstance().loadActivityList(ReaderApplication.siteId, begin, 0, callback, "");
    }

    /**
     * 下拉刷新
     */
    public void refresh() {
        loadingMore = false;
        loadList(0);
    }

    /**
     * 加载更多
     */
    public void loadMore(int begin) {
        // begin is supplied by the caller, typically the count of items already shown.
        loadingMore = true;
        loadList(begin);
    }
}
