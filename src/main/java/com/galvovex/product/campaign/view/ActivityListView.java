package com.galvovex.product.campaign.view;

import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.List;

/**
 * View for the paged activity list.
 */
public interface ActivityListView extends BaseView {

    void showList(List<ActivityBean> list);

    void setHasMore(boolean b);

    /**
     * state is true for a refresh, b is true for a load-more.
     */
    void setLoadingState(boolean state, boolean b);

    void appendList(List<ActivityBean> list);
}
