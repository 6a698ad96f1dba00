package com.galvovex.product.memberCenter.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

/**
 * showAccount reports the account and showScore its score (null when there is none); showColumns
 * is separate.
 */
public interface AccountInfoView extends BaseView {

    void showAccount(Account toObject);

    void showColumns(ArrayList<Column> columns);

    void showScore(String score);
}
