/*
 * Receives columns and sub-columns through separate callbacks, plus one call to show sub-column
 * loading.
 */
package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface ColumnsView extends com.galvovex.product.welcome.mvp.BaseView {
    void onColumnsLoaded(ArrayList<Column> columns);
    void onSubColumnsLoaded(ArrayList<Column> columns);
    void showSubColumnsLoading();
}
