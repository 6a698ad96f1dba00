/*
 * Receives column results: a load outcome with an error code, a toggle outcome for an action
 * string, article lists grouped by integer key, the selected columns, and a tree of columns mapped
 * to their children.
 */
package com.galvovex.product.subscribe.callback;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

public interface ColumnCallback {

    void onColumnsLoaded(int errorCode, ArrayList<Column> columnBeanList);

    void onColumnToggled(String action, boolean success);

    void onColumnsMapped(ArrayList<Column> originColumns, HashMap<Integer, ArrayList<HashMap<String, String>>> articleListMap);

    void onColumnsReady(ArrayList<Column> selectedColumns);

    void onColumnTreeLoaded(int errorCode, ArrayList<Column> origin, HashMap<Column, ArrayList<Column>> map);

}
