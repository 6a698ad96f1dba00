/*
 * Lists the articles of one column through the shared list base fragment, with an
 * ArticleListPresenter feeding data back through the ArticleListView callbacks. initArguments
 * reads the column and the parent id, and loadData creates the presenter. A pull calls the
 * presenter's refresh, and reaching the bottom asks it for the next page after the last document
 * id it reported. Full data sets replace the items and further pages are appended; the adapter is
 * built on the first delivery and reused after that.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.ArticleListPresenter;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.ArticleListView;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsLocColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, ArticleListView, OnViewEventListener {
    private String tag = NewsLocColumnListFragment.class.getSimpleName();
    private BasePresenter presenter;
    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;
    private NewsListAdapter adapter = null;
    private Column column = null;
    private String columnName = "";
    /**
     * Is 0 when the bundle has no "theParentColumnID".
     */
    protected int parentColumnId = 0;
    /**
     * Stays 0 in this class and is passed to the adapter as is.
     */
    private int topCount = 0;
    private int styleType;
    /**
     * Set by the presenter through setLastDocId, and sent back as the cursor when loading the next
     * page.
     */
    private int lastDocId = 0;
    /**
     * One list instance is kept for the fragment's whole life and is cleared and refilled, never
     * replaced, so the adapter that holds it sees every change.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<>();
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The bundle must carry a "column", since its name and style are read right away.
        column = (Column) bundle.getSerializable("column");
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        ProcessUtil.logDebug(tag, "theParentColumnId:" + parentColumnId);
        columnName = column.getColumnName();
        // An empty style gives 0; any other text is parsed, so a non-numeric style throws
        // NumberFormatException.
        if (column.getColumnStyle().equalsIgnoreCase("")) {
            styleType = 0;
        } else {
            styleType = Integer.parseInt(column.getColumnStyle());
        }

    }

    @Override
    protected void loadData() {
        presenter = new ArticleListPresenter(context, this, column, parentColumnId, readApp);
        presenter.stop();

    }

    @Override
    protected void onVisible() {
        ProcessUtil.logDebug(className, className + "-onUserVisible-");
    }

    @Override
    protected void onInvisible() {
        ProcessUtil.logDebug(className, className + "-onUserInvisible-");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        bindListView(newsListFragment, this);
        newsListFragment.setHeaderDividersEnabled(false);
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showException(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void setLoadingState(boolean isRefreshing, boolean loadingMore) {
        // Writes the base-class flags; the loadingMore argument becomes hasMoreData.
        this.isRefreshing = isRefreshing;
        if (isRefreshing) {
            newsListFragment.startRefresh();
        }
        this.hasMoreData = loadingMore;
    }

    /**
     * Replaces all items, redraws the list, then ends the refresh state and its header.
     */
    public void onNewData(ArrayList<HashMap<String, String>> data) {
        ProcessUtil.logDebug(className, className + "-getNewData-" + data.size());
        //重新加载覆盖旧数据
        items.clear();
        items.addAll(data);
        refreshAdapter();
        isRefreshing = false;
        newsListFragment.finishRefresh();
    }

    @Override
    public void setListData(ArrayList<HashMap<String, String>> items, ArrayList<HashMap<String, String>> advertisements) {
        // Only the items reach the list; the advertisement list is not used here.
        onNewData(items);
    }

    @Override
    public void setListDataWithModules(ArrayList<HashMap<String, String>> items, ArrayList<HashMap<String, String>> advertisements, List<InsertModuleBean> insertModules) {
        // Modules and advertisements are passed in but not used; the items are handled like a full
        // reload.
        onNewData(items);

    }


    @Override
    public void setLastDocId(int lastDocId) {
        this.lastDocId = lastDocId;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMoreData = hasMore;
        // The footer is updated with the current item count as well as the flag.
        updateFooterState(hasMore, items.size());
    }

    @Override
    public void addListData(ArrayList<HashMap<String, String>> itemsNext) {
        // An empty page changes nothing; during the base class's first load a page replaces the
        // items instead of being appended.
        if (itemsNext.size() > 0) {
            ProcessUtil.logDebug(className, className + "-getNextData-" + itemsNext.size());
            if (isInitLoading) {
                items.clear();
            }
            items.addAll(itemsNext);
            refreshAdapter();
        }
    }

    @Override
    public void onRefreshData() {
        ((ArticleListPresenter)presenter).refresh();
    }

    @Override
    public void onGetBottomData() {
        // When offline, a bottom hit only ends the refresh indicator, and no request is made.
        if (InfoHelper.checkNetWork(context)) {
            loadNextPage();
        } else {
            newsListFragment.finishRefresh();
        }
    }

    @Override
    public void onViewEvent(int flag, final int position, View view) {

    }

    @Override
    public void onColumnLoaded(Column column) {

    }

    private void initAdapter() {
        adapter = createAdapter();
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
        }
        // The list's date label is keyed by column id and is set only when the adapter is first
        // built.
        newsListFragment.setDateByColumnId(column.getColumnId());
    }

    private void refreshAdapter() {
        if (adapter != null) {
            // Hands the same items list and column to the adapter again before redrawing.
            adapter.setDataAndColumn(items, column);
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    private NewsListAdapter createAdapter() {
        ProcessUtil.logDebug(className, className + "-currentColumn-" + column.toString());
        // The column's top count and the style parsed in initArguments go to the adapter.
        return new NewsListAdapter(activity, items, parentColumnId, columnName, column.getColumnTopNum(), topCount, styleType, column, this);
    }

    private void loadNextPage() {
        ProcessUtil.logDebug(className, className + "-getNextData-thisLastdocID:" + lastDocId);
        ((ArticleListPresenter) presenter).loadNextPage(lastDocId);
    }
}
