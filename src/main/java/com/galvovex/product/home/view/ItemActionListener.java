package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface ItemActionListener extends com.galvovex.product.welcome.mvp.BaseView {
    void setTabVisible(int index, boolean visible);
    /**
     * Passes the selected list, the top column count and two columns in one call.
     */
    void showColumns(ArrayList<Column> columns, int topColumnCount, Column siteSearchColumn, Column specialColumn);
    void showEmpty();
    void showUnselectedColumns(ArrayList<Column> columns);
    void showLocalColumns(ArrayList<Column> columns);
}
