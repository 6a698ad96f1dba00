package com.galvovex.product.home.view;

import java.util.List;

public interface NewsListView extends com.galvovex.product.welcome.mvp.BaseView {
    /**
     * Lists use the raw List type, so element types are not checked at compile time.
     */
    void showData(List list);
    void setRefreshing(boolean refreshing);
    void showLoadState(boolean hasMore,boolean pull);
    void showMoreData(List list);
    void showCount(int pageCount);
}
