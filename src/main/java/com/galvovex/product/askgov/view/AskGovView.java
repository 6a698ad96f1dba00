/*
 * View contract for a paged list of AskGovBean items. showItems replaces the list and appendItems
 * adds a page, while the other methods report the last file id, whether more pages exist, and
 * empty or error states.
 */
package com.galvovex.product.askgov.view;

import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface AskGovView extends BaseView {
    void setLastFileId(int fileId);

    void showItems(ArrayList<AskGovBean> bean);

    void setHasMore(boolean hasMore);

    void showEmptyState(boolean loading, boolean loadNoData);

    void appendItems(ArrayList<AskGovBean> bean);

    void showErrorLayout(boolean show);

    void showErrorLayout2(boolean show);
}
