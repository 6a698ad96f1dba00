/*
 * Shows a paged list of campaign items for one column, with pull-to-refresh and load-more. The
 * list's refresh and bottom callbacks ask the presenter for page 0 or the next page. The presenter
 * answers through showList, appendList, setHasMore and setLoadingState. activityList is the one
 * backing list: a refresh replaces it, a load-more extends it, and it is handed to the adapter,
 * which is created when data first arrives. column must be read from the arguments before that
 * first delivery, because bindAdapter uses its id.
 */
package com.galvovex.product.campaign.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.adapter.ActivityAdapter;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.presenter.ActivityListPresenter;
import com.galvovex.product.campaign.view.ActivityListView;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SideNewsActivityFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, ActivityListView {

    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressView;
    @Bind(R.id.activitylist_fragment)
    ListViewOfNews dataView;

    private ActivityListPresenter presenter;
    /**
     * Read from the "column" argument; bindAdapter calls column.getColumnId(), so it must be set
     * before the first showList or appendList.
     */
    private Column column;
    /**
     * Backing list handed to the adapter through the constructor and setItems; cleared on refresh
     * and extended on load more.
     */
    private List<ActivityBean> activityList = new ArrayList<>();
    /**
     * Stays null until the first showList, or the first appendList with items, at which point
     * refreshAdapter creates and attaches it.
     */
    private BaseAdapter adapter = null;
    /**
     * Page counter: onRefreshData resets it to 0 and onGetBottomData pre-increments it, so after a
     * refresh the first bottom load requests page 1 and the next one page 2.
     */
    private int pageNo;
    private boolean refreshing = false;


    @Override
    protected void onVisible() {
        ProcessUtil.logDebug(className, className+"-onUserVisible-");
    }

    @Override
    protected void onInvisible() {
        ProcessUtil.logDebug(className, className+"-onUserInvisible-");
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_silde_news_acitivity;
    }


    @Override
    protected void initViewsAndEvents() {
        //添加刷新
        bindListView(dataView,this);
        dataView.setHeaderDividersEnabled(false);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        column =(Column) arguments.getSerializable("column");
        ProcessUtil.logDebug(className, className+"--columnStyle:"+column);
    }

    @Override
    protected void loadData() {
        // Both list callbacks below call this presenter, so loadData must have run before the list
        // can trigger a refresh or load-more.
        presenter =new ActivityListPresenter(this,readApp);
        presenter.stop();
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        // progressView is null after the binder's unbind, so a call that comes after unbind does
        // nothing.
        if(progressView!=null){
            progressView.setVisibility(View.GONE);
        }
    }

    private void bindAdapter() {
        this.adapter = createAdapter();
        if(adapter!=null){
            //必须在此处第一次加载数据时需要设置给列表
            dataView.setAdapter(adapter);
        }
        // Runs on every bind and throws if column was never set.
        dataView.setDateByColumnId(column.getColumnId());
    }

    private BaseAdapter createAdapter() {
        return new ActivityAdapter(context, activityList,column);
    }

    private void refreshAdapter() {
        // Once created, the adapter is reused: it gets the current list and is told to redraw
        // instead of being rebuilt.
        if(this.adapter!=null){
            ((ActivityAdapter)this.adapter).setItems(activityList);
            this.adapter.notifyDataSetChanged();
        }else{
            bindAdapter();
        }
    }

    @Override
    public void setLoadingState(boolean isRefreshIng, boolean isLoadingMore) {
        // isRefreshing and hasMoreData are inherited state; the second argument is stored as
        // hasMoreData, so false stops onGetBottomData from requesting more pages.
        this.isRefreshing =isRefreshIng;
        if(isRefreshing){
            dataView.startRefresh();
        }
        this.hasMoreData= isLoadingMore;
    }

    @Override
    public void showError(String content) {
    }

    @Override
    public void showException(String content) {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showList(List<ActivityBean> results) {
        ProcessUtil.logDebug(className, className+"-getNewData-"+results.size());
        // Clearing first makes showList replace the shown items rather than extend them.
        activityList.clear();
        activityList.addAll(results);
        //显示
        refreshAdapter();
        // The inherited flag is cleared and the list's refresh indicator stopped only after the
        // new data is shown.
        isRefreshing =false;
        dataView.finishRefresh();
    }

    @Override
    public void appendList(List<ActivityBean> results) {
        //加载更多，
        if(results.size()>0){
            // An empty page leaves both the list and the adapter untouched.
            ProcessUtil.logDebug(className, className+"-getNextData-"+results.size());
            //刷新需要先清除现有数据
            if(isInitLoading){
                // isInitLoading is inherited; while it is set, an append replaces the list instead
                // of adding to the items already there.
                activityList.clear();
            }
            activityList.addAll(results);
            //显示
            refreshAdapter();
        }
    }

    @Override
    public void setHasMore(boolean isHasMore) {
        // Stored for onGetBottomData, then passed along with the current item count to the
        // inherited footer update.
        this.hasMoreData = isHasMore;
        // 更新footer状态
        updateFooterState(isHasMore,activityList.size());
    }

    @Override
    public void onRefreshData() {
        refreshing =true;
        //请求第一页
        pageNo =0;
        // pageNo is reset before this call, so the next bottom load asks for page 1.
        presenter.refresh();
    }

    @Override
    public void onGetBottomData() {
        // With no network, or with no more pages, the list's loading indicator is stopped with
        // finishRefresh and no request is sent.
        if (InfoHelper.checkNetWork(context)) {
            if (hasMoreData) {
                presenter.loadMore(++pageNo);
            } else {
                dataView.finishRefresh();
            }
        } else {
            dataView.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(CodeRecord event) {
        // Only code 2 is handled; the adapter redraws its current items without reloading, and
        // nothing happens before the adapter exists.
        if (event.code == 2) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
