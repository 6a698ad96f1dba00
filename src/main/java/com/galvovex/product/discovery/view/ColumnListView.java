/*
 * View contract for a paged column list: first page, appended page, or load failure.
 */
package com.galvovex.product.discovery.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface ColumnListView extends BaseView {
    void showColumns(ArrayList<Column> columns);
    void showMoreColumns(ArrayList<Column> columns);
    void showLoadFailed();
}
