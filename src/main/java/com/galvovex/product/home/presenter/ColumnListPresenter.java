/*
 * Loads pages of InteractionBean items for a column from the subscription address and feeds them
 * to a NewsListView. loadNewsList builds the request with ArticleApi.buildQaListUrl and a fixed
 * page size of 20. Its callback parses the JSON array, sets hasMore only when exactly 20 items
 * came back, and moves the lastDocId cursor to the last item's fileId. refreshList and
 * loadMoreList set isLoadMore first, and the callback reads that field on arrival to either
 * replace or append the list.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.api.ArticleApi;
import com.galvovex.product.home.api.NewsListRepository;
import com.galvovex.product.home.bean.InteractionBean;
import com.galvovex.product.home.view.NewsListView;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 为新闻列表模块，提供获取新闻列表的数据，及刷新逻辑
 */
public class ColumnListPresenter implements BasePresenter {
    private static final String TAG = "d";

    private Context context;
    private NewsListView view;
    /**
     * Read by the callback when the response arrives: true appends, false replaces and hides
     * loading.
     */
    private boolean isLoadMore;
    private boolean isFirstPage;
    private boolean isRefreshMode;
    public int lastDocId;
    /**
     * Set from loadAll and changed to 20 after a first page; the request itself uses the literal
     * 20.
     */
    private int pageSize;
    private Column column;
    private ReaderApplication app;

    public ColumnListPresenter(Context context, NewsListView view, Column column, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.column = column;
        this.app = app;
    }

    @Override
    public void stop() {
        // Loads the first page with cursor and start offset both 0.
        view.showLoading();
        loadNewsList(0, 0, 0, 0);
    }

    /**
     * The loadAll argument doubles as the paging flag: zero marks a first-page load, any other
     * value marks a follow-up page. columnId is not read here; the last argument is passed into
     * the URL as the start offset.
     */
    public void loadNewsList(int columnId, int lastDocID, int loadAll, int start) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocID;
        this.pageSize = loadAll;
        isFirstPage = loadAll == 0;

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                view.setLoadingState(!isLoadMore, isLoadMore);
            }

            @Override
            public void onSuccess(String strResult) {
                List<InteractionBean> list = null;
                try {
                    if (!StringUtils.isBlank(strResult)) {
                        Type type = new TypeToken<ArrayList<InteractionBean>>() {
                        }.getType();
                        list = new Gson().fromJson(strResult, type);
                        // Exactly 20 items is a full page, so more may follow: 20 gives hasMore
                        // true, 13 gives false. A blank body skips this step and leaves hasMore as
                        // it was.
                        if (list != null && list.size() == 20){
                            view.setHasMore(true);
                        }else {
                            view.setHasMore(false);
                        }
                    }
                } catch (Exception e) {

                }
                if(list != null) {
                    int size = list.size();
                    if (size > 0) {
                        // The last item's fileId becomes the cursor that loadMoreList is expected
                        // to pass back.
                        InteractionBean bean = list.get(size - 1);
                        lastDocId = bean.getFileId();
                        view.setLastDocId(lastDocId);
                    } else {
                        view.setLastDocId(lastDocId);
                    }
                    if (isFirstPage) {
                        pageSize = 20;
                    }
                    Log.i(TAG, TAG + "-loadNewsListData-thisLastdocID:" + lastDocId);
                    Log.i(TAG, TAG + "-loadNewsListData-isLoadMore:" + isLoadMore);
                    if (isLoadMore) {
                        view.addListData(list);
                    } else {
                        view.setListData(list);
                        view.hideLoading();
                    }
                }else {
                    // A null list, from a blank body or a parse failure, shows the error view and
                    // leaves the current list in place.
                    view.hideLoading();
                    view.showError("");
                }

            }

            @Override
            public void onFailure2(String strResult) {
                view.hideLoading();
                view.showError("");
            }

        };

        String displayType = null;
        // Style index 5001 sends the app's channelId as displayType and 5002 sends its
        // channelName; any other style sends null.
        if (5001 == column.getColumnStyleIndex()){
            displayType = app.channelId;
        }else if (5002 == column.getColumnStyleIndex()){
            displayType = app.channelName;
        }
        String urlHead = app.subscribeAddress;

        // The page size in the URL is 20, matching the full-page test in the callback.
        String urlParams = ArticleApi.buildQaListUrl(urlHead,app.siteId, start, 20,displayType,lastDocID);
        Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);

        NewsListRepository.getInstance().loadNewsList(isFirstPage,urlParams, callback);
    }

    /**
     * 刷新数据
     *
     * @param start
     */
    public void refreshList(int start) {
        isRefreshMode = true;
        isLoadMore = false;

        // Passing zero as loadAll forces a first-page load from cursor zero, and start goes into
        // the URL as the start offset.
        loadNewsList(0, 0, 0, start);
    }

    /**
     * 加载更多
     *
     * @param lastdocid
     * @param start
     */
    public void loadMoreList( int lastdocid, int pageSize,int start) {
        isRefreshMode = false;
        isLoadMore = true;
        //set this position and index to load more;
        loadNewsList(0, lastdocid, pageSize, start);
    }
}
