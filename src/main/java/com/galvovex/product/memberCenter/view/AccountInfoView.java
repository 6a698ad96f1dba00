package com.galvovex.product.memberCenter.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

/**
 * Either showAccount or showAccountError reports the account load; showColumns is separate.
 */
public interface AccountInfoView extends BaseView {

    void showAccount(Account toObject);

    void showColumns(ArrayList<Column> columns);

    void showAccountError(String message);
}
