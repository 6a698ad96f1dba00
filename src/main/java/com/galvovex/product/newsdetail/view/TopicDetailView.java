/*
 * Receives a loaded topic's detail bean, on top of the BaseView callbacks.
 */
package com.galvovex.product.newsdetail.view;

import com.galvovex.product.newsdetail.bean.TopicDetailBean;
import com.galvovex.product.welcome.mvp.BaseView;

public interface TopicDetailView extends BaseView {
    void showTopicDetail(TopicDetailBean detailBean);

}
