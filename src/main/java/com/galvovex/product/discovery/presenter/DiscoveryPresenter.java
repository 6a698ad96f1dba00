/*
 * Drives one discovery column's article list for a DiscoveryDataView: it fetches a page of
 * articles, parses the JSON "list" field through ReaderHelper, records the last article id, then
 * probes the next page to tell the view whether more exist. stop performs the initial load by
 * showing loading, requesting page 0 and fetching the column's article count. refresh and loadMore
 * set pageIndex and the isRefresh and isLoadMore flags before calling loadNewsList, and the
 * success callback reads isLoadMore to choose between replacing and appending the view's articles.
 * Every network result arrives through LoadCallback methods that update the view directly.
 */
package com.galvovex.product.discovery.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.discovery.api.DiscoveryManager;
import com.galvovex.product.discovery.view.DiscoveryDataView;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.api.ArticleApi;
import com.galvovex.product.home.api.NewsListRepository;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscoveryPresenter implements BasePresenter {
    private static final String TAG = "a";
    private ReaderApplication application;
    private Context context;
    private DiscoveryDataView view;
    private Column column;
    private int columnPosition;
    /**
     * Set to 0 before every list request and sent as the offset argument of the article URL.
     */
    private int pageOffset;
    private boolean isRefresh;
    private boolean isLoadMore;
    /**
     * Page counter owned by refresh and loadMore; loadNewsList receives its value as a parameter.
     */
    private int pageIndex;
    /**
     * Id of the last article shown, taken from each page's final "fileId" and passed to the view
     * and the next-page probe.
     */
    public int lastDocId;
    private boolean isFirstPage;

    public DiscoveryPresenter(Context context, DiscoveryDataView view, Column column, int columnPosition, ReaderApplication application) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.columnPosition = columnPosition;
        this.application = application;
    }

    @Override
    public void stop() {
        // Starts the first load: shows loading, requests page 0 with no last id, and fetches the
        // column's article count alongside it.
        view.showLoading();
        loadNewsList(0, 0, 0);
        loadColumnCount();
    }

    public void loadColumnCount() {
        // Fetches the column description through DiscoveryManager.loadNewsDetail and reads its
        // artCount.
        int colId = column.getColumnId();
        String urlCC = ArticleApi.buildColumnUrl(application.homeAddress, colId);
        DiscoveryManager.getInstance().loadNewsDetail(urlCC, new LoadCallback<String>() {
            // Starts at 0 and changes only when a response carries artCount, so a missing field or
            // bad JSON reports 0.
            int count;

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.has("artCount")) {
                        count = object.getInt("artCount");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reported as available even when parsing failed; count is then still 0.
                view.showArticleCount(true, count);
            }

            @Override
            public void onFailure2(String result) {
                // Failure passes false with count, which is 0 unless an earlier success set it.
                view.showArticleCount(false, count);
            }
        });
    }

    /**
     * Stores lastDocId before the request, so a response without articles leaves it as given;
     * pageIndex 0 marks the first page, which is passed on to NewsListRepository.
     */
    public void loadNewsList(int direction, int lastDocId, final int pageIndex) {

        Log.i(TAG, TAG + "loadNewsListData--time");
        pageOffset = 0;
        this.lastDocId = lastDocId;
        isFirstPage = pageIndex == 0;//pageIndex==0肯定是第一页
        LoadCallback<String> loadCallback = new LoadCallback<String>() {
            @Override
            public void onStart() {

                // Passes (true, false) for a first load or refresh and (false, true) for
                // load-more.
                view.setPagingState(!isLoadMore, isLoadMore);
            }

            @Override
            public void onSuccess(String result) {
                result = StringUtils2.normalize(result);
                HashMap params = new HashMap<>();
                String artList;
                try {
                    // JSON is parsed only when the text mentions "list"; any exception, such as
                    // bad JSON or a non-numeric num, is swallowed and leaves params filled up to
                    // that point.
                    if (!StringUtils.isBlank(result) && result.contains("list")) {
                        JSONObject storedJson = new JSONObject(result);
                        artList = storedJson.getString("list");
                        if (!StringUtils.isBlank(artList)) {//有内容的时候才改动
                            params.put("version", "0");
                            params.put("hasMore", true);
                            params.put("articles", artList);
                        }
                        if (storedJson.has("num")) {//推荐数
                            // num arrives as a string and is parsed; a positive count is reported
                            // to AnalyticsEventSubmitter with the column name.
                            int recommendCount = Integer.valueOf(storedJson.getString("num"));
                            if (recommendCount > 0) {
                                AnalyticsEventSubmitter.getInstance(application).reportRecommendShow(column.getColumnName(), recommendCount);
                            }
                        } else {
                            // recommendCount "0" is added only when num is absent.
                            params.put("recommendCount", "0");
                        }
                    }
                } catch (Exception e) {
                }
                //解析获取artList
                ArrayList<HashMap<String, String>> articleList = ReaderHelper.parseArticleList(params);
                int len = articleList.size();
                if (len > 0) {
                    // The last parsed article supplies the new lastDocId, e.g. articles with
                    // fileId 101, 102, 103 leave 103, while an empty page keeps the id passed in.
                    HashMap<String, String> hashMap = articleList.get(len - 1);
                    if (hashMap != null && hashMap.containsKey("fileId")) {
                        DiscoveryPresenter.this.lastDocId = Integer.parseInt(hashMap.get("fileId").toString());
                    }
                    view.setLastDocId(DiscoveryPresenter.this.lastDocId);
                } else {
                    view.setLastDocId(DiscoveryPresenter.this.lastDocId);
                }
                // Each successful page triggers a probe of page pageIndex + 1 from the updated
                // lastDocId; that probe sets hasMore.
                checkHasMore(DiscoveryPresenter.this.lastDocId, pageIndex);
                Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + DiscoveryPresenter.this.lastDocId);
                Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                // isLoadMore is read when the response arrives, not when the request was sent, so
                // it reflects the latest refresh or loadMore call.
                if (isLoadMore) {
                    view.appendArticles(articleList);
                } else {
                    view.showArticles(articleList);
                    view.hideLoading();
                }
            }

            @Override
            public void onFailure2(String result) {
                view.hideLoading();
                // Any failure hides loading and shows an error with empty text.
                view.showError("");
            }
        };

        // Column style "-1" builds a URL and logs it but issues no request, so no callback ever
        // fires; the loading view is hidden here instead.
        if (!TextUtils.isEmpty(column.getColumnStyle()) && column.getColumnStyle().equals(String.valueOf(-1))) {
            String urlParams = application.subscribeAddress + "getArticles";
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            view.hideLoading();
        } else {
            // Example: loading page 2 after last id 103 builds buildArticlesUrl(subscribeAddress,
            // columnId, 0, 103, 2).
            String urlParams = ArticleApi.buildArticlesUrl(application.subscribeAddress, column.getColumnId(), pageOffset, this.lastDocId, pageIndex);
            Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);
            NewsListRepository.getInstance().loadNewsList(isFirstPage, urlParams, loadCallback);
        }

    }

    public void refresh() {
        // Resets to page 0 with no last id and clears isLoadMore, so the result replaces the list.
        pageIndex = 0;
        isRefresh = true;
        isLoadMore = false;
        loadNewsList(0, 0, 0);
    }

    public void loadMore(int lastDocId) {
        // Page index grows on every load-more; refresh resets it to 0.
        pageIndex++;
        isRefresh = false;
        isLoadMore = true;
        // The caller supplies lastDocId; the value this presenter last passed to view.setLastDocId
        // is its own record of it.
        loadNewsList(0, lastDocId, pageIndex);
    }

    /**
     * 检查是否有下一页
     */
    public void checkHasMore(int lastDocId, final int pageIndex) {
        // Probes the next page with offset 0 plus the account and column, e.g. after page 0 ending
        // at id 103 it asks for page 1 after 103; any article in the reply means more exist.
        String url = ArticleApi.buildArticlesUrl(application.subscribeAddress, column.getColumnId(), 0L, lastDocId, pageIndex + 1, application.getAccountInfo(), column);
        Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + url);
        NewsListRepository.getInstance().loadUrl(url, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                result = StringUtils2.normalize(result);
                HashMap params = new HashMap<>();
                String artList;
                try {
                    // Same parsing as loadNewsList, without the recommendation count.
                    if (!StringUtils.isBlank(result) && result.contains("list")) {
                        JSONObject storedJson = new JSONObject(result);
                        artList = storedJson.getString("list");
                        if (!StringUtils.isBlank(artList)) {//有内容的时候才改动
                            params.put("version", "0");
                            params.put("hasMore", true);
                            params.put("articles", artList);
                        }
                    }
                } catch (Exception e) {
                }

                ArrayList<HashMap<String, String>> articleList = ReaderHelper.parseArticleList(params);
                // Only the article count of the probed page matters; its articles are not shown.
                if (articleList.size() > 0) {
                    view.setHasMore(true);
                } else {
                    view.setHasMore(false);
                }

            }

            @Override
            public void onFailure2(String result) {
                // A failed probe sets hasMore false and also shows an error, even though the
                // current page itself loaded.
                view.setHasMore(false);
                view.showError("");
            }
        });
    }
}
