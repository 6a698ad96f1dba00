package com.galvovex.product.askgov.view;

import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

/**
 * View callbacks for the paged ask-gov list, covering loading, empty state, refresh and append.
 */
public interface AskGovView extends BaseView {
    void showPageIndex(int pageIndex);

    void showItems(ArrayList<AskGovBean> bean);

    void showLoading2(boolean show);

    void showEmptyState(boolean loading, boolean loadNoData);

    void appendItems(ArrayList<AskGovBean> bean);

    void setRefreshing(boolean mIsRefresh);

    /**
     * The parameter name suggests true means all pages are loaded; the implementation decides how
     * it maps to enabling load-more.
     */
    void setLoadMoreEnabled(boolean mHasLoadedAll);
}
