/*
 * Base for member-centre fragments that show a paged list, with subclasses supplying the adapter,
 * the presenter, and the empty-state text and icon. initViewsAndEvents hides the title bar, tints
 * the progress bar, creates items and the adapter, and hands the list view to bindListView with
 * this fragment as its load listener. It then starts the presenter. Through MemberListView,
 * showList replaces the rows in items and appendList adds to them, and both refresh the adapter. A
 * page of exactly 20 rows keeps load-more enabled. Pull-to-refresh resets the presenter, and
 * reaching the bottom asks it for the next page.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.MyActivityBeanResponse;
import com.galvovex.product.memberCenter.presenter.PagedListPresenter;
import com.galvovex.product.memberCenter.view.MemberListView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public abstract class BaseListFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, MemberListView {

    @Bind(R.id.newslist_fragment)

    ListViewOfNews newsListFragment;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    protected abstract PagedListPresenter createPresenter();

    protected abstract BaseAdapter createAdapter();


    /**
     * Set only when createAdapter returned non-null; loadData checks it for null before use.
     */
    private PagedListPresenter presenter;
    public Column column;
    @Bind(R.id.myquiz_prepare_ll)
    TextView text;

    @Bind(R.id.title_bar_layout)
    View title_bar_layout;

    public List items;
    private BaseAdapter adapter;


    @Override
    public void showLoading() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (newsListFragment != null) {
            newsListFragment.finishRefresh();
        }
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }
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
    protected void loadData() {
        // The stored presenter bound to this view is reset here.
        if (presenter != null) {
            presenter.reset();
        }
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
        title_bar_layout.setVisibility(View.GONE);
        applyThemeColor();
        // items must exist before the presenter starts, since appendList and showList append to
        // it.
        items = new ArrayList();
        adapter = createAdapter();
        // With a null adapter no list is bound and no presenter is created or started.
        if (adapter != null) {
            newsListFragment.setAdapter(adapter);
            listView = newsListFragment;
            bindListView(listView, this);
            presenter = createPresenter();
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    private void applyThemeColor() {
        // themeColor must be a string Color.parseColor accepts, such as "#RRGGBB", otherwise
        // parseColor throws.
        proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
    }

    @Override
    protected void initArguments(Bundle arguments) {
        // arguments must be non-null, and a missing "column" entry leaves column null.
        this.column = (Column) arguments.getSerializable("column");
    }

    @Override
    public void appendList(List list) {
        if (list != null && list.size() > 0) {
            items.addAll(list);
            // A full page of 20 keeps load-more on. After a page of 20 and then a page of 7, the
            // footer is updated with (true, 20) and then with (false, 27).
            if (list.size() == 20) {
                updateFooterState(true, items.size());
            } else {
                updateFooterState(false, items.size());
            }
            adapter.notifyDataSetChanged();

        } else {
            // A null or empty page ends load-more without touching items or the adapter, and
            // passes 0 as the count.
            updateFooterState(false, 0);
        }
    }

    @Override
    public void showEmpty() {
        // When reached from showList, items has just been cleared, so the count passed here is 0.
        updateFooterState(false, items.size());
        if (isAdded()) {
            newsListFragment.setVisibility(View.GONE);
        }
        if (text != null && isAdded()) {
            text.setVisibility(View.VISIBLE);
            text.setText(getEmptyText());
            Drawable mTaskdrawable = getResources().getDrawable(getEmptyIconRes());
            //调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
            mTaskdrawable.setBounds(0, 0, mTaskdrawable.getMinimumWidth(), mTaskdrawable.getMinimumHeight());
            text.setCompoundDrawables(null, mTaskdrawable, null, null);
        }
    }


    @Override
    public void showList(List list) {
        // Replaces the rows instead of appending them. list must be non-null, since addAll runs
        // before the size check.
        items.clear();
        items.addAll(list);
        if (list.size() > 0) {
            if (list.size() == 20) {
                updateFooterState(true, items.size());
            } else {
                updateFooterState(false, items.size());
            }
            // Hides the empty-state text left by an earlier showEmpty once rows arrive.
            if (text != null && text.getVisibility() == View.VISIBLE) {
                text.setVisibility(View.GONE);
            }
        } else {
            showEmpty();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshData() {
        if (items != null && items.size() > 0 && items.get(0) instanceof MyActivityBeanResponse.MyActivityBean) {
            MyActivityBeanResponse.MyActivityBean bean = (MyActivityBeanResponse.MyActivityBean) items.get(0);
        }
        // Refresh goes through presenter.reset, the same call loadData makes.
        presenter.reset();
    }

    @Override
    public void onGetBottomData() {//加载更多数据
        // Without a network no page is requested, and finishRefresh is called as hideLoading does
        // after a load.
        if (InfoHelper.checkNetWork(context)) {
            presenter.nextPage();
        } else {
            newsListFragment.finishRefresh();
        }
    }

    public abstract String getEmptyText();

    // 缺省图片
    protected abstract int getEmptyIconRes();

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }

}
