package com.galvovex.product.memberCenter.view;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.mvp.BaseView;

/**
 * showAccount delivers the registered account; resetSmsCodeInput follows a failed registration.
 */
public interface AccountDataView extends BaseView {

    void showAccount(Account account);

    void resetSmsCodeInput();
}
