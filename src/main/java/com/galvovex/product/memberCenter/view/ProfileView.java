package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Outcome of the account deactivation request: onUnregistered on success, onUnregisterFailed on
 * failure.
 */
public interface ProfileView extends BaseView {
    public void onUnregistered();

    void onUnregisterFailed();
}
