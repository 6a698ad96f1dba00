/*
 * Shows a paged news list for one self-media column. initArguments reads the column and its
 * attention id, and loadData creates a SelfMediaDetailPresenter for that id and asks it for the
 * first page. The presenter reports back through several callbacks. onListLoaded replaces dataList
 * with a fresh list. onListUpdated appends a further page. onLastFileIdChanged stores the cursor
 * used for the next page, and onHasMoreChanged updates the footer. Each list callback ends in
 * refreshAdapter, which hands dataList to the adapter.
 */
package com.galvovex.product.subscribe.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.adapter.SMDynamicListAdapter;
import com.galvovex.product.subscribe.callback.SelfMediaListCallback;
import com.galvovex.product.subscribe.presenter.SelfMediaDetailPresenter;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * description ：自媒体新闻列表界面
 */

public class SelfMediaDynamicFragment extends NewsListBaseFragment
        implements NewsListBaseFragment.LoadListener, SelfMediaListCallback {

    @Bind(R.id.dynamic_newslist_fragment)
    ListViewOfNews listViewOfNews;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;

    private SelfMediaDetailPresenter dynamicPresenter;
    private SMDynamicListAdapter adapter;
    private Column column;
    /**
     * File id of the last item, set by onLastFileIdChanged from the presenter and passed back on
     * load-more.
     */
    private int lastFileId = 0;
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
    /**
     * Stored as a string. It is replaced by the "thisAttID" argument, so an id of 25 becomes "25".
     */
    private String attentionId = "-1";
    private String columnDescription = "", columnIcon = "";

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            column = (Column) arguments.getSerializable("column");
            // getInt without a default returns 0 for a missing key, so attentionId becomes "0"
            // rather than keeping "-1".
            attentionId = arguments.getInt("thisAttID") + "";
            if (column != null) {
                columnDescription = column.getDescription();
                columnIcon = column.getPhoneIcon();
            }

        }
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // Passes this fragment as the LoadListener, so pull-to-refresh and scroll-to-bottom arrive
        // as onRefreshData and onGetBottomData.
        bindListView(listViewOfNews, this);
    }

    @Override
    protected void loadData() {
        // Each call to loadData builds a new presenter.
        dynamicPresenter = new SelfMediaDetailPresenter(context, readApp);
        dynamicPresenter.setArticlesView(this);
        // The presenter is keyed by the attention id from the arguments, not by the column object.
        dynamicPresenter.setColumnId(attentionId);
        // stop() resets the paging first, so this refresh starts from the first page.
        dynamicPresenter.stop();
        dynamicPresenter.refresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.selfmedia_detail_dynamic;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }


    @Override
    public void onRefreshData() {
        // The list jumps back to the top before the first page is requested again.
        listViewOfNews.setSelectionAfterHeaderView();
        listViewOfNews.smoothScrollToPosition(0);
        dynamicPresenter.refresh();
    }

    @Override
    public void onGetBottomData() {
        // With no network, no request is made and the list's refresh is only finished.
        if (InfoHelper.checkNetWork(context)) {
            // lastFileId is still 0 until the presenter reports a value through
            // onLastFileIdChanged.
            dynamicPresenter.loadNextPage(lastFileId);
        } else {
            listViewOfNews.finishRefresh();
        }
    }

    @Override
    public void onListLoaded(ArrayList<HashMap<String, String>> listResult) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // A refresh replaces the whole list, and null is stored as an empty list; onListUpdated
        // and onHasMoreChanged then read dataList.
        dataList = listResult != null ? listResult : new ArrayList<HashMap<String, String>>();
        if (listResult == null) {
            listViewOfNews.finishRefresh();
        } else if (listViewOfNews != null) {
            listViewOfNews.finishRefresh();
        }
        refreshAdapter();
    }

    @Override
    public void onListUpdated(ArrayList<HashMap<String, String>> listOfArticles) {
        progressBar.setVisibility(View.GONE);
        // A null or empty page leaves dataList unchanged. Twenty items plus a page of ten gives
        // thirty.
        if (listOfArticles != null && listOfArticles.size() > 0) {
            dataList.addAll(listOfArticles);
        }

        if (listOfArticles == null) {
            listViewOfNews.finishRefresh();
        } else if (listViewOfNews != null) {
            listViewOfNews.finishRefresh();
        }

        refreshAdapter();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String errorMessage) {
    }

    @Override
    public void showException(String errorMessage) {
    }

    @Override
    public void onLastFileIdChanged(int fileId) {
        lastFileId = fileId;
    }

    @Override
    public void onHasMoreChanged(boolean hasMore) {
        // The footer gets the flag together with the current size of dataList, so the size
        // reflects whatever the list callbacks stored before this call.
        updateFooterState(hasMore, dataList.size());
    }

    /**
     * The adapter is created and attached on the first call only. Every call passes dataList
     * again, which matters because a refresh assigns a new list object to dataList.
     */
    void refreshAdapter() {
        if (adapter == null) {
            adapter = new SMDynamicListAdapter(context, readApp, column);
            adapter.setData(dataList);
            adapter.setUserInfo(attentionId, columnDescription, columnIcon);
            adapter.notifyDataSetChanged();

            // The adapter is attached only if the list view is bound. Until then it just holds its
            // data.
            if (listViewOfNews != null) {
                listViewOfNews.setAdapter(adapter);
            }
        } else {
            adapter.setData(dataList);
            adapter.setUserInfo(attentionId, columnDescription, columnIcon);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
