/*
 * List screen contract: replace or append ActivityBean pages, record whether more pages exist, and
 * show refresh or load-more progress.
 */
package com.galvovex.product.campaign.view;

import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.List;

public interface ActivityListView extends BaseView {

    void showList(List<ActivityBean> list);

    void setHasMore(boolean hasMore);

    void setLoadingState(boolean isRefreshing, boolean isLoadingMore);

    void appendList(List<ActivityBean> list);
}
