package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * setCount receives a member count for display.
 */
public interface SettingsView extends BaseView {
    void setSwitch(boolean isOn);

    void recordStartTime();

    void setCount(int memberAccount);
}
