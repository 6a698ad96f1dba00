/*
 * Collect screen built on NewsListBaseFragment that also serves as its load listener and as an
 * ArticleListView. It provides its layout id and shows or hides its progress bar around loading.
 * It also tells the base fragment that both refresh and load-more are allowed.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.ArticleListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyCollectFragmentV2 extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, ArticleListView {
    /**
     * Filled by MyCollectFragmentV2$$ViewBinder, so the layout must contain all three ids with
     * matching view types.
     */
    @Bind(R.id.tv_no_mycollect)
    TextView tvNoMycollect;
    @Bind(R.id.lv_my_collect)
    ListView lvMyCollect;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    @Override
    protected void initArguments(Bundle arguments)
    {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragmentv2;
    }

    /**
     * Set VISIBLE here and GONE in hideLoading, so the bar takes no space while idle.
     */
    @Override
    public void showLoading()
    {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void loadData()
    {

    }

    @Override
    public void onColumnLoaded(Column column) {

    }

    @Override
    public void addListData(ArrayList<HashMap<String, String>> newsList) {

    }

    @Override
    public void setListData(ArrayList<HashMap<String, String>> newsList, ArrayList<HashMap<String, String>> adList) {

    }

    @Override
    public void setListDataWithModules(ArrayList<HashMap<String, String>> newsList, ArrayList<HashMap<String, String>> adList, List<InsertModuleBean> moduleList) {

    }

    @Override
    public void setHasMore(boolean enabled) {

    }

    @Override
    public void setLoadingState(boolean refreshing, boolean normal) {

    }

    @Override
    public void setLastDocId(int pageIndex) {

    }


    /**
     * Both flags return true, opting this screen into refresh and load-more wherever
     * NewsListBaseFragment reads them.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void onVisible()
    {

    }

    @Override
    protected void onInvisible()
    {

    }

    @Override
    public void onRefreshData() {

    }

    @Override
    public void onGetBottomData() {

    }
}
