/*
 * Shows a fixed list whose items come entirely from TvNameAdapter. Refresh and load-more are
 * turned off and loadData is empty, so this fragment never requests data. The only work happens in
 * initViewsAndEvents, which puts the adapter on the bound list.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import android.os.Bundle;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.tvOrbroadcast.adapter.TvNameAdapter;
import com.galvovex.product.widget.ListViewOfNews;

public class TelevisionListFragment extends NewsListBaseFragment {

    @Bind(R.id.listview_television)
    ListViewOfNews listView;

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // listView is used directly here, so it must already be bound. The adapter receives only
        // the activity, so its items do not depend on any data loaded by this fragment.
        listView.setAdapter(new TvNameAdapter(getActivity()));
    }

    @Override
    protected void initArguments(Bundle arguments) {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_television;
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Returning false here, together with false from isLoadMoreEnabled, means the list offers
        // neither pull-to-refresh nor paging.
        return false;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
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
    public void showError(String msg) {

    }
}
