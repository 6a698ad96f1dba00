package com.galvovex.product.discovery.view;

import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * View for discovery articles, with total count, paging and loading state; articles arrive as
 * string maps.
 */
public interface DiscoveryDataView extends BaseView {
    void showTotalCount(int total);
    void showArticles(ArrayList<HashMap<String, String>> articles);
    void showLoading4(boolean isView);
    void setPagingState(boolean isPaging, boolean isTop);
    void setLoadingState(boolean isLoading, int error_code);
    void appendArticles(ArrayList<HashMap<String, String>> articles);
}
