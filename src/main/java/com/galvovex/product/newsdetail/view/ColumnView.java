/*
 * Receives a column together with its child columns, to display them.
 */
package com.galvovex.product.newsdetail.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface ColumnView extends BaseView {

    void showColumns(Column curColumn, ArrayList<Column> childCol);
}
