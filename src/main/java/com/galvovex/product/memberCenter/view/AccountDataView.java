package com.galvovex.product.memberCenter.view;

import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.mvp.BaseView;

/**
 * recordStartTime marks when the screen started showing account data.
 */
public interface AccountDataView extends BaseView {

    void showAccount(Account account);

    void recordStartTime();
}
