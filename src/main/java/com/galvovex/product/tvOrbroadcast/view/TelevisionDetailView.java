/*
 * This is the contract for a television detail screen: getTelevisionDetailData receives the loaded
 * detail bean and onError receives an error message.
 */
package com.galvovex.product.tvOrbroadcast.view;

import com.galvovex.product.tvOrbroadcast.bean.TelevisionDetailBean;
import com.galvovex.product.welcome.mvp.BaseView;

public interface TelevisionDetailView extends BaseView {

    void getTelevisionDetailData(TelevisionDetailBean bean);

    void onError(String error);
}
