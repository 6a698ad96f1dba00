package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Receives whether the password reset succeeded.
 */
public interface SwitchView extends BaseView {
    public void onPasswordReset(boolean success);
}
