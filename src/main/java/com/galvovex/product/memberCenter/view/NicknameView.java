package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Shows a text message from the nickname flow to the user.
 */
public interface NicknameView extends BaseView {

    public void showMessage(String msg);
}
