/*
 * Hosts a list of columns as tabs. The arguments supply the columns, ColumnUtil builds one child
 * fragment per column, and a pager adapter shows them with the column names as tab titles. The
 * indicator and selected tab text follow the theme color, tab text views get the app typeface, and
 * the back button finishes the hosting activity. When no column list is passed, no tabs are built.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.ProcessUtil;

import java.util.ArrayList;
import java.util.List;

public class TabViewPagerFargment extends BaseFragment {

    @Bind(R.id.viewpager)
    ViewPager mViewpager;
    @Bind(R.id.tablayout)
    TabLayout mTabLayout;

    private List<Fragment> fragments;
    private NewsFragmentPagerAdapter pagerAdapter;

    List<Column> columns = null;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_viewpager_fragment;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initArguments(Bundle args) {
        // Unchecked cast; the bundle is expected to hold a serializable list of Column under
        // "columns".
        columns= (List<Column>) args.getSerializable("columns");
    }

    @Override
    protected void initViewsAndEvents() {
        if(columns != null){
            // Fragments and titles are both built from the same list in the same order, so tab i
            // shows column i's fragment.
            fragments = createFragments(columns);
            setupViewPager(fragments);
        }
    }

    /**
     * 获取新闻列表Fragments
     */
    private List<Fragment> createFragments(List<Column> columns) {
        List<Fragment> tabFragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            ProcessUtil.logDebug(className, className + "-getNewsViewPagerFragments-" + column.getColumnStyle());
            // The fragment type is chosen by ColumnUtil from the column; the second argument is
            // passed as null.
            tabFragments.add(ColumnUtil.createColumnFragment(column, null));
        }
        return tabFragments;
    }

    private void setupViewPager(List<Fragment> fragments) {
        List<String> titles = new ArrayList<>();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }
        // The adapter is created and attached only once; later calls push the new fragments and
        // titles into the existing adapter instead.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
            mViewpager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, titles);
        }

        ProcessUtil.logDebug(className, className + "--titles--" + titles.toString());
        // The selected indicator and selected tab text use the theme color, while unselected text
        // uses a fixed color resource. A malformed theme color string makes Color.parseColor
        // throw.
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor(themeColor)); //选中指示条颜色（底部）
        mTabLayout.setTabTextColors(getResources().getColor(R.color.text_color_333), Color.parseColor(themeColor));//字体颜色


        // 修改 tabLayout 字体样式
        ViewGroup mTabStrip = (ViewGroup) mTabLayout.getChildAt(0);
        if (mTabStrip != null) {
            for (int j = 0; j < mTabStrip.getChildCount(); j++) {
                View tabView = mTabStrip.getChildAt(j);
                if (tabView instanceof TextView) {
                    ((TextView) tabView).setTypeface(readApp.getTypeface());
                }
            }
        }

        // Links the tabs to the pager so that tab titles come from the adapter and selection stays
        // in sync both ways.
        mTabLayout.setupWithViewPager(mViewpager);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @OnClick(R.id.back_bt)
    public void onClick(View view){
        // The fragment's context must be an Activity, because it is cast before finish is called.
        if(view.getId() == R.id.back_bt){
            ((Activity)context).finish();
        }
    }
}
