package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface ColumnSwitchView extends com.galvovex.product.welcome.mvp.BaseView {
    /**
     * Top-level and second-level columns come in separate calls.
     */
    void showColumns(ArrayList<Column> columns);
    void showMoreColumns(ArrayList<Column> columns);
    void hideLoadingText();
}
