package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Profile screen callbacks; saveDuration records time spent on screen.
 */
public interface ProfileView extends BaseView {
    public void hideLoading2();

    void saveDuration();
}
