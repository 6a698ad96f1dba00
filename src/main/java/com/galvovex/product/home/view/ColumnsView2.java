/*
 * Receives either a column list or an error message string.
 */
package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface ColumnsView2 {
    void showColumns(ArrayList<Column> columns);
    void showColumnsError(String msg);
}
