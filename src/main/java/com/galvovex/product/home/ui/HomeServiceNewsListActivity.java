/*
 * Shows one column's article list with pull-to-refresh and paging, driving an ArticlesPresenter
 * and receiving its results through the HomeNewsListView callbacks. initArguments reads the column
 * id and name, initData attaches the list and creates the presenter, and initListeners starts the
 * first load, so the presenter must exist before initListeners runs. Results accumulate in
 * newsList, around which the adapter is built on the first delivery and refreshed afterwards;
 * setLoadMore records the paging cursor that onLoadMoreRequested sends back.
 */
package com.galvovex.product.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.home.view.HomeNewsListView;
import com.galvovex.product.home.presenter.ArticlesPresenter;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceNewsListActivity extends NewsListBaseActivity implements NewsListBaseActivity.NewsListCallback, HomeNewsListView, OnViewEventListener {

    @Bind(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeServiceNewlist;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    private ArticlesPresenter presenter;
    private int columnId = 0;
    private String columnName = null;
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<>();//新闻列表
    private NewsListAdapter adapter;
    /**
     * The last article's fileId, last reported by the presenter through setLoadMore and passed back
     * when loading more.
     */
    private int lastFileId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_newlist_activity;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        //初始化栏目ID和栏目名

        columnId = bundle.containsKey("thisAttID") ? Integer.parseInt(bundle.getString("thisAttID")) : 0;
        columnName = bundle.getString("columnName");
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        setupListView(lvHomeServiceNewlist, this);
        presenter = new ArticlesPresenter(this);
    }

    @Override
    protected void initListeners() {
        //获取栏目数据
        presenter.loadColumnArticles(columnId);
    }

    @Override
    public void showLoading() {
        // The spinner appears only while the inherited pendingLoad flag is set; otherwise the call
        // leaves the bar as it is.
        if (pendingLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);//显示进度条
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    /**
     * All three error callbacks show the same toast and hide the progress bar; the message
     * argument is never shown to the user.
     */
    @Override
    public void showException(String msg) {
        ToastUtils.showShort(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        ToastUtils.showShort(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showShort(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void setLoadMore(boolean hasMore, int lastId) {
        // hasMoreData gates onLoadMoreRequested, and lastId becomes the cursor for the next page
        // request.
        hasMoreData = hasMore;
        lastFileId = lastId;
        setFooterVisible(hasMoreData);
    }

    @Override
    public void showArticles(ArrayList<HashMap<String, String>> list) {
        // A refresh replaces the list, otherwise the batch is appended; for example 20 existing
        // items plus 10 new gives 30.
        if (isRefreshing) {
            newsList.clear();
        }
        newsList.addAll(list);
        refreshAdapter();
        lvHomeServiceNewlist.finishRefresh();
    }

    /**
     * Logs the column and builds the adapter over newsList, passing columnId in two positions and
     * this as the view event listener.
     */
    private NewsListAdapter createAdapter() {
        Log.i(className, className + "-currentColumn-" + columnId);
        return new NewsListAdapter(this, newsList, columnId, columnName, 0, columnId, 0, null, this);
    }

    private void setupAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            lvHomeServiceNewlist.setAdapter(adapter);
        }
        lvHomeServiceNewlist.setDateByColumnId(columnId);
    }

    /**
     * The first delivery builds and attaches the adapter; later ones hand newsList to the existing
     * adapter and notify it.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.setDataAndColumn(newsList, null);
            adapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    @Override
    public void onRefreshRequested() {
        // A refresh reloads the column from its start, like the initial load.
        presenter.loadColumnArticles(columnId);
    }

    @Override
    public void onLoadMoreRequested() {
        if (hasMoreData) {
            // Sends the column, the last fileId from setLoadMore and the current item count for
            // the next page; does nothing once the presenter has reported no more data.
            presenter.loadArticles(columnId, lastFileId, newsList.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's pending requests after the base teardown.
        presenter.cancelRequests();
    }

    @Override
    public void onViewEvent(int type, int position, View v) {
        //暂时没使用
    }
}
