package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface ItemActionListener extends com.galvovex.product.welcome.mvp.BaseView {
    void showSubscribed(ArrayList<Column> columns);
    void showUnsubscribed(ArrayList<Column> columns);
    /**
     * Passes the subscribed list, an int swap state and two columns in one call.
     */
    void showColumnSwap(ArrayList<Column> subcribeColumns,int swapstate,Column column,Column column_);
    void refresh();
    void showTabState(int index,boolean enabled);
}
