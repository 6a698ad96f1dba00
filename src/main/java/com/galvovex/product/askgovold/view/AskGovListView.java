/*
 * Defines the calls AskGovListPresenter makes on its screen: replacing or appending parsed items,
 * storing the last file id as the paging cursor, and reporting whether more pages exist and the
 * loading state.
 */
package com.galvovex.product.askgovold.view;

import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface AskGovListView extends BaseView {

    void replaceItems(ArrayList<AskGovBean> items);

    void setLastFileId(int lastFileId);

    void setHasMore(boolean hasMore);

    void setLoadingState(boolean isRefreshing, boolean isLoadingMore);

    void appendItems(ArrayList<AskGovBean> items);
}
