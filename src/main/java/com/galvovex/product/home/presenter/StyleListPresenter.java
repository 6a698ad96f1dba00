/*
 * Loads pages of InteractionBean items for a fixed column style and feeds them to a NewsListView.
 * The flow matches ColumnListPresenter: buildQaListUrl requests 20 items, hasMore is true only on
 * a full page, and the last item's fileId becomes the cursor. refreshList and loadMoreList set
 * isLoadMore, which the callback reads on arrival. Unlike that class, a blank or unparseable body
 * gives no error here; the null list is passed on to the view.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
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
public class StyleListPresenter implements BasePresenter {
    private static final String TAG = "e";

    private Context context;
    private NewsListView view;
    private boolean isLoadMore;
    private boolean isFirstPage;
    public int lastDocId;
    private int pageSize;
    private ReaderApplication app;
    /**
     * Given at construction and never changed; it picks displayType the way ColumnListPresenter
     * uses the column's style index.
     */
    private int columnStyle;

    public StyleListPresenter(Context context, NewsListView view, int columnStyle, ReaderApplication app) {
        this.context = context;
        this.view = view;
        this.columnStyle = columnStyle;
        this.app = app;
    }

    @Override
    public void stop() {
        view.showLoading();
        loadNewsList(0, 0, 0, 0);
    }

    /**
     * The loadAll argument decides paging: zero means a first page, anything else a follow-up.
     * columnId is not read here, and start goes into the URL.
     */
    public void loadNewsList(int columnId, int lastDocID, int loadAll, int start) {
        Log.i(TAG, TAG + "loadNewsListData--time");
        this.lastDocId = lastDocID;
        this.pageSize = loadAll;
        // Any nonzero loadAll marks a follow-up page, and that flag is sent to the repository load
        // call.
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
                        // Exactly 20 items sets hasMore true, and any other count sets it false; a
                        // blank body leaves it unchanged.
                        if (list != null && list.size() == 20){
                            view.setHasMore(true);
                        }else {
                            view.setHasMore(false);
                        }
                    }
                } catch (Exception e) {

                }
                // A null list counts as size 0, so the cursor is kept and null goes on to
                // addListData or setListData.
                int size = 0;
                if(list != null){
                    size = list.size();
                }
                if (size > 0) {
                    InteractionBean bean = list.get(size - 1);
                    lastDocId = bean.getFileId();
                    view.setLastDocId(lastDocId);
                } else {
                    view.setLastDocId(lastDocId);
                }
                if (isFirstPage) {
                    // Records the fixed page size after a first page; the request still uses the
                    // literal 20.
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
            }

            @Override
            public void onFailure2(String strResult) {
                // Only a request failure reaches the error view in this class.
                view.hideLoading();
                view.showError("");
            }

        };

        String displayType = null;
        // Style 5001 sends the app's channelId and 5002 its channelName as displayType; other
        // styles send null.
        if (5001 == columnStyle){
            displayType = app.channelId;
        }else if (5002 == columnStyle){
            displayType = app.channelName;
        }
        String urlHead = app.subscribeAddress;

        String urlParams = ArticleApi.buildQaListUrl(urlHead,app.siteId, start, 20,displayType,lastDocID);
        Log.i(TAG, TAG + "-loadNewsListData-urlParams:" + urlParams);

        NewsListRepository.getInstance().loadNewsList(isFirstPage,urlParams, callback);
    }


    /**
     * 刷新数据: a first-page load from cursor zero; the argument goes into the URL as the start
     * offset.
     */
    public void refreshList(int start) {
        isLoadMore = false;
        loadNewsList(0, 0, 0, start);
    }

    /**
     * 加载更多: the next page after lastdocid, appended by the view.
     */
    public void loadMoreList(int lastdocid, int pageSize, int start) {
        isLoadMore = true;
        // pageSize must be nonzero, or loadNewsList treats the call as a first page.
        loadNewsList(0, lastdocid, pageSize, start);
    }
}
