/*
 * Shows a paged list of recommended articles for one module. initData colors the progress bar,
 * sets up the list and asks InsertModulePresenter for page 0 of moduleId, and the presenter
 * answers through setModuleData or showListError. Pull-to-refresh resets pageIndex to 0 and
 * load-more increments it, with the loading and hasMore flags gating those requests.
 */
package com.galvovex.product.home.ui;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.InsertModulePresenter;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.home.view.ModuleView;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class GlobalArticlesRecommendActivity extends NewsListBaseActivity
        implements NewsListBaseActivity.NewsListCallback,ModuleView {

    @Bind(R.id.newslist_articles_recommend)
    ListViewOfNews listViewOfNews;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;

    private NewsListAdapter adapter;
    private ArrayList<HashMap<String, String>> articles = new ArrayList<HashMap<String, String>>();
    private InsertModulePresenter presenter;
    private int pageIndex= 0;
    private int moduleId=0;
    /**
     * Serves as the title text until initArguments replaces it.
     */
    private String moduleName="全局稿件推荐";
    private boolean loading = false;
    private boolean hasMore = false;

    @Override
    protected String getTitleText() {
        return moduleName;
    }

    @Override
    protected void initData() {
        updateProgressColor();
        setupListView(listViewOfNews,this);
        presenter = new InsertModulePresenter(this,this,readApp);
        presenter.loadModules(moduleId,pageIndex);
    }

    public void updateProgressColor() {
        if(progressBar!=null) {
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

    }

    @Override
    public void onGetBottom() {
        super.onGetBottom();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_global_articles_recommend;
    }

    @Override
    protected void initArguments(Bundle b) {
        if(b!=null){
            // With a non-null bundle, a missing "moduleID" gives 0 and a missing "moduleName"
            // gives a null title, as Bundle getters return those defaults.
            moduleId = b.getInt("moduleID");
            moduleName = b.getString("moduleName");
        }
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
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
    public void setModuleData(ArrayList<HashMap<String, String>> articles, boolean hasMore,int pageIndex) {
        // Page 0 replaces the list with the presenter's list object, while later pages append,
        // e.g. 20 shown plus a page of 10 gives 30.
        if (pageIndex == 0) {
            this.articles.clear();
            this.articles=articles;
            
        } else {
            this.articles.addAll(articles);
        }
        this.hasMore = hasMore;
        loading = false;

        if (this.progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (this.listViewOfNews != null) {
            this.listViewOfNews.finishRefresh();
        }
        // The footer gets the accumulated count, not the size of this page.
        setFooterState(hasMore,this.articles.size());
        if ((this.articles != null) && (this.articles.size() > 0)){
            this.layout_error.setVisibility(View.GONE);
            // The adapter is created the first time non-empty data arrives and reused afterwards,
            // with new data passed in through setDataAndColumn.
            if (this.adapter == null){
                this.adapter = new NewsListAdapter(this, this.articles,0, "",0, 0,0,new Column(),null);
                listViewOfNews.setAdapter(adapter);
            }else{
                this.adapter.setDataAndColumn(this.articles,null);
                this.adapter.notifyDataSetChanged();
            }
        } else {
            // An empty result shows the error layout, and an existing adapter gets the empty list
            // so old rows disappear.
            if (this.adapter != null) {
                this.adapter.setDataAndColumn(this.articles,null);
                this.adapter.notifyDataSetChanged();
            }
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showListError(String message) {
        loading = false;
        // Rolls back the page that the failed load-more added, so the next load-more asks for the
        // same page again; e.g. a failed page 3 leaves pageIndex at 2, and it never drops below 0.
        if (pageIndex > 0) {
            pageIndex--;
        }
        if (this.progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (this.listViewOfNews != null) {
            this.listViewOfNews.finishRefresh();
        }
        ToastUtils.showShort(this,""+message);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With the presenter dropped, later refresh and load-more calls request nothing, since
        // both skip the request when the presenter is null.
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void onRefreshRequested() {
        // Ignored while a request is in flight; otherwise scrolls to the top, shows the refresh
        // indicator and requests page 0.
        if(!loading) {
            if (listViewOfNews != null){
                listViewOfNews.setSelectionAfterHeaderView();//goto first position
                listViewOfNews.smoothScrollToPosition(0);
                listViewOfNews.startRefresh();
            }
            if(presenter != null){
                pageIndex = 0;
                presenter.loadModules(moduleId,pageIndex);
            }
            loading = true;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Only hasMore and network availability gate this request; when offline it ends the
        // refresh state and leaves pageIndex unchanged.
        if (!this.hasMore) {
            return;
        }

        boolean canConnect=InfoHelper.checkNetWork(context);
        if(canConnect){
            if(presenter != null){
                pageIndex++;
                presenter.loadModules(moduleId,pageIndex);
            }
            loading = true;
        }else{
            listViewOfNews.finishRefresh();
        }
    }

    @Override
    public void showError(String message) {

    }
}
