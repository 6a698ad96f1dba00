/*
 * View contract for a paged article feed: the presenter pushes the first articles or appended
 * pages, the last document id, whether more exist, refresh and load-more flags, and a count.
 */
package com.galvovex.product.discovery.view;

import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public interface DiscoveryDataView extends BaseView {
    void setLastDocId(int lastDocId);
    void showArticles(ArrayList<HashMap<String, String>> articles);
    void setHasMore(boolean hasMore);
    void setPagingState(boolean isRefreshing, boolean isLoadingMore);
    void showArticleCount(boolean loaded, int count);
    void appendArticles(ArrayList<HashMap<String, String>> articles);
}
