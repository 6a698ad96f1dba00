/*
 * Receives the result of loading an activity's detail: the loaded bean, or an error string.
 */
package com.galvovex.product.newsdetail.contract;

import com.galvovex.product.newsdetail.bean.ActivityDetailBean;

public interface ActivityDetailView {

    void showActivityDetail(ActivityDetailBean detailBean);

    void showActivityError(String error);

}
