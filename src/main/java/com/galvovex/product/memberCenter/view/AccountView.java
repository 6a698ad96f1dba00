/*
 * View callback receiving a loaded Account together with whether it came from third-party login.
 */
package com.galvovex.product.memberCenter.view;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.mvp.BaseView;

public interface AccountView extends BaseView {

    public void onAccountLoaded(Account accountjson, boolean isThirdPartyLogin);
}
