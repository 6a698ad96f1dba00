/*
 * Base for list fragments that tie a ListViewOfNews to a LoadListener. Pull-to-refresh and
 * reaching the bottom are forwarded to that listener once the subclass enables them, and a footer
 * view shows loading, more or no-more-data text. initViewsAndEvents builds the footer, so it must
 * run before the footer methods. bindListView must run before onRefresh, onGetBottom or the footer
 * methods touch the list or listener. isRefreshing and isLoadingMore record which kind of load is
 * under way, and isInitLoading stays true until the first refresh or bottom event.
 */
package com.galvovex.product.base;

import android.view.Gravity;
import android.view.View;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;

public abstract class NewsListBaseFragment extends BaseFragment implements ListViewOfNews.OnGetBottomListener,
        ListViewOfNews.OnRefreshListener {

    public ListFooterView footerView = null;
    public ListViewOfNews listView;
    public boolean isRefreshing = false, isInitLoading = false, isLoadingMore = false, hasMoreData = false;
    private LoadListener listener;

    /** 是否设置刷新监听 */
    protected abstract boolean isRefreshEnabled();

    /** 是否支持加载更多 */
    protected abstract boolean isLoadMoreEnabled();

    @Override protected void initViewsAndEvents() {
        isInitLoading = true;
        initFooterView();
    }

    /**
     * Passing true shows the "more" text. The getFooterViewsCount() != 1 test stops the same
     * footer from being added again when it is already the single footer. Passing false removes
     * it.
     */
    public void setFooterLoading(ListViewOfNews listView, boolean loading) {
        if (loading) {
            footerView.setTextView(context.getString(R.string.newslist_more_text));
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
        }
    }

    public void bindListView(ListViewOfNews listView, LoadListener listener) {
        this.listView = listView;
        this.listener = listener;
        // Each listener is registered only when the subclass enables that feature, so a disabled
        // feature never reaches onRefresh or onGetBottom.
        if (isRefreshEnabled()) this.listView.setonRefreshListener(this);
        if (isLoadMoreEnabled()) this.listView.setOnGetBottomListener(this);
    }

    public void initFooterView() {
        footerView = new ListFooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        footerView.setGravity(Gravity.CENTER);
    }

    /**
     * With loading true, the footer shows the loading text, and the spinner is turned on only when
     * the footer has to be added. With loading false, the footer is removed and given the no-data
     * text, then put back only if the list shows items. For example, a visibleItemCount of 0
     * leaves no footer at all. The spinner is hidden either way.
     */
    public void updateFooterState(boolean loading, int visibleItemCount) {
        if (loading) {
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
            if (listView.getFooterViewsCount() != 1) {
                footerView.setProgressVisibility(View.VISIBLE);
                listView.addFooterView(footerView);
            }
        } else {
            listView.removeFooterView(footerView);
            footerView.setTextView(context.getString(R.string.newslist_more_no_data_text));
            if (listView.getFooterViewsCount() != 1 && visibleItemCount > 0) {
                listView.addFooterView(footerView);
            }
            footerView.setProgressVisibility(View.GONE);
        }
    }

    /**
     * A refresh and a bottom load exclude each other: each sets its own flag and clears the other
     * before calling the listener, which stays null until bindListView.
     */
    @Override public void onRefresh() {
        if (isInitLoading) isInitLoading = false;
        isRefreshing = true;
        isLoadingMore = false;
        listener.onRefreshData();
    }

    @Override public void onGetBottom() {
        if (isInitLoading) isInitLoading = false;
        isRefreshing = false;
        isLoadingMore = true;
        listener.onGetBottomData();
    }

    public interface LoadListener {
        void onRefreshData();

        void onGetBottomData();
    }

}
