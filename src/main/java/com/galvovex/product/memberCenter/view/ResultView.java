/*
 * View callback handed the ResultBean of an operation.
 */
package com.galvovex.product.memberCenter.view;

import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.welcome.mvp.BaseView;

public interface ResultView extends BaseView {
    public void onResult(ResultBean result);
}
