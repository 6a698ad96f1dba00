package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Callbacks of ShareLoginPresenter: the bound third-party accounts, the bind state and unbinding
 * of each platform, the result of a profile update, and logout.
 */
public interface ProfileEditView extends BaseView {

    public void onWeiboUnbound();
    
    public void showBoundAccounts(String data);

    public void setQqBound(boolean bound);

    public void showProfileUpdateResult(String message);

    public void onQqUnbound();

    public void setWeiboBound(boolean bound);

    public void setWechatBound(boolean bound);

    public void onLoggedOut();

    void onWechatUnbound();
}
