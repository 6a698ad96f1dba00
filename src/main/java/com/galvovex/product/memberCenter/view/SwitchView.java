package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Receives the switch state to show without user interaction.
 */
public interface SwitchView extends BaseView {
    public void setChecked(boolean checked);
}
