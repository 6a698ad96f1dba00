package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * setLoading brackets the request; showResult reports its outcome and message.
 */
public interface ThirdLoginView extends BaseView {
    public void showResult(boolean success, String msg);

    public void setLoading(boolean isLoading);
}
