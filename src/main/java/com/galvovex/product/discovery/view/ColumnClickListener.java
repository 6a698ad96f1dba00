/*
 * Callback for a column tap, given a type string and extra string pairs.
 */
package com.galvovex.product.discovery.view;

import com.galvovex.product.bean.Column;

import java.util.HashMap;

public interface ColumnClickListener {
    void onColumnClicked(String type, Column columnBean, HashMap<String, String> extra);

}
