/*
 * Reports loading state, paging values and list data, with the lists passed as raw, untyped List
 * objects.
 */
package com.galvovex.product.home.view;

import java.util.List;

public interface NewsListView extends com.galvovex.product.welcome.mvp.BaseView {
    void setLoadingState(boolean refreshing, boolean loadingMore);
    void setHasMore(boolean hasMore);
    void setLastDocId(int lastDocId);
    void setListData(List list);
    void addListData(List list);
}
