/*
 * Receives topic lists in two forms, show and append, each with a flag that says whether another
 * page exists.
 */
package com.galvovex.product.newsdetail.view;

import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.List;

public interface TopicListView extends BaseView {
    void showTopicList(List<TopicInBean> topicList, boolean hasMore);

    void appendTopicList(List<TopicInBean> topicList, boolean hasMore);

}
