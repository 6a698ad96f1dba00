package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Receives the page URL the server returned.
 */
public interface NicknameView extends BaseView {

    public void showUrl(String url);
}
