/*
 * Base for news list screens. setupListView attaches a ListViewOfNews, creates the loading footer
 * and, when the subclass enables them, registers this activity for pull-to-refresh and
 * reach-bottom events. Those events set isRefreshing or isLoadingMore, clear pendingLoad and
 * forward to the NewsListCallback, while setFooterVisible and setFooterState show or hide the
 * footer as data arrives. setupListView must run before any footer method or callback, since
 * footerView, listView and the listener are null until then.
 */
package com.galvovex.product.base;

import android.view.Gravity;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;

/**
 * 新闻列表基类
 */
public abstract class NewsListBaseActivity extends BaseActivity implements ListViewOfNews.OnGetBottomListener, ListViewOfNews.OnRefreshListener {
    public static interface NewsListCallback {
        void onRefreshRequested();
        void onLoadMoreRequested();
    }
    public ListViewOfNews listView;
    public ListFooterView footerView = null;
    public boolean isRefreshing = false;//是否是刷新
    public boolean pendingLoad = false;
    public boolean isLoadingMore = false;
    public boolean hasMoreData = false;
    private NewsListCallback listener;

    @Override
    protected void initListeners() {
        // pendingLoad starts true and is cleared by the first refresh or bottom event.
        pendingLoad = true;
    }

    public void setupListView(ListViewOfNews listView, NewsListCallback listener) {
        this.listView = listView;
        listView.setCacheColorHint(context.getResources().getColor(R.color.transparent));
        listView.setFadingEdgeLength(0);
        this.listener = listener;
        // The footer is created before either listener is registered, so it exists once events can
        // arrive; subclasses may override initFooterView to change it.
        initFooterView();
        // Pull to refresh is turned on only when isRefreshEnabled returns true.
        if (isRefreshEnabled()) {
            this.listView.setonRefreshListener(this);
        }
        if (isLoadMoreEnabled()) {
            this.listView.setOnGetBottomListener(this);
        }
    }

    /**
     * 重写此方法设定footerView的数据，包括footerView中的Text，显示大小位置
     */
    public void initFooterView() {
        footerView = new ListFooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    /**
     * 设置加载更多的footerView是否显示
     */
    public void setFooterVisible(boolean longMoreDataVisible) {
        if (longMoreDataVisible) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            // A footer count of 1 is taken to mean the footer is already attached, so a repeated
            // call does not add it again.
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
        } else  {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * 传入逻辑列数据判断，设置footerView的显示状态及是否显示进度条
     *
     * @param state   判断列表是否加载完成
     * @param newsize 判断列表数据条数
     */
    public void setFooterState(boolean state, int newsize) {
        if (state) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (listView.getFooterViewsCount() != 1) {
                footerView.setProgressVisibility(View.VISIBLE);
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
            footerView.setTextView(context.getString(R.string.newslist_more_no_data_text));
            if (listView.getFooterViewsCount() != 1 && newsize > 0) {
                listView.addFooterView(footerView);
            }
            footerView.setProgressVisibility(View.GONE);
        }
    }
    protected abstract boolean isRefreshEnabled();//是否启用下拉刷新

    protected abstract boolean isLoadMoreEnabled();//是否启用加载更多
    /**
     * 下拉刷新回调
     */
    @Override
    public void onRefresh() {
        if (pendingLoad) {
            pendingLoad = false;
        }
        // Both flags are set before the callback, so the handler can tell a refresh from a
        // load-more.
        isRefreshing = true;
        isLoadingMore = false;
        listener.onRefreshRequested();
    }

    /**
     * 滑到底部加载更多回调
     */
    @Override
    public void onGetBottom() {
        if (pendingLoad) {
            pendingLoad = false;
        }
        isRefreshing = false;
        isLoadingMore = true;
        listener.onLoadMoreRequested();
    }

    /**
     * Registers this activity again as the bottom listener, whatever isLoadMoreEnabled returns.
     */
    public void resetBottomListener() {
        listView.setOnGetBottomListener(this);
    }
}
