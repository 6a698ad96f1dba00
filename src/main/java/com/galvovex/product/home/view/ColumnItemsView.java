/*
 * Receives a column list and a list of SelfMediaDetailBean objects, each through its own callback,
 * in addition to the base view methods.
 */
package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;

import java.util.ArrayList;

public interface ColumnItemsView extends com.galvovex.product.welcome.mvp.BaseView {
    void onColumnItemsLoaded(ArrayList<Column> columns);
    void showSelfMediaDetails(ArrayList<SelfMediaDetailBean> selfMediaDetailBeens);
}
