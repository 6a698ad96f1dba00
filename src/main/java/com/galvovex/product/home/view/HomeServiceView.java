package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface HomeServiceView extends com.galvovex.product.welcome.mvp.BaseView {
    void showColumns(ArrayList<Column> columns);
    /**
     * showSubColumns passes the parent column id with the list.
     */
    void showSubColumns(int columnId,ArrayList<Column> columns);
}
