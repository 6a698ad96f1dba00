/*
 * View callback receiving the loaded Account and its third-party-login flag.
 */
package com.galvovex.product.memberCenter.view;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.mvp.BaseView;

public interface LoginView extends BaseView {

    void onAccountLoaded(Account accountjson,boolean isThirdPartyLogin);
}
