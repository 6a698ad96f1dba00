/*
 * View contract for showing a list of columns in sorted order.
 */
package com.galvovex.product.discovery.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface ColumnOrderView extends BaseView {
    void showSortedColumns(ArrayList<Column> columns);
}
