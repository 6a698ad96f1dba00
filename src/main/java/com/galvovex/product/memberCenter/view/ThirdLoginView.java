package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * onPhoneChanged reports the outcome of the phone change; showResult reports a failure with its
 * message.
 */
public interface ThirdLoginView extends BaseView {
    public void showResult(boolean success, String msg);

    public void onPhoneChanged(boolean success);
}
