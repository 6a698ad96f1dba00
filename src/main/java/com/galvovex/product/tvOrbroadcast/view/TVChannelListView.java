/*
 * The channel-list presenter calls back into its view through this contract: showChannels receives
 * a loaded list and showChannelListError receives a failure message.
 */
package com.galvovex.product.tvOrbroadcast.view;

import com.galvovex.product.tvOrbroadcast.bean.TVChannelListBean;
import com.galvovex.product.welcome.mvp.BaseView;

public interface TVChannelListView extends BaseView {
    void showChannels(TVChannelListBean channelListBean);
    void showChannelListError(String message);

}
