package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface HomeServiceView extends com.galvovex.product.welcome.mvp.BaseView {
    void showColumns(ArrayList<Column> columns);
    /**
     * showColumnsAt passes an index with the list; no range is enforced here.
     */
    void showColumnsAt(int index,ArrayList<Column> columns);
}
