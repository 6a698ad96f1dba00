/*
 * View contract for a screen that shows either a flat column list or columns grouped under integer
 * keys.
 */
package com.galvovex.product.discovery.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

public interface ColumnGroupView extends BaseView {
    void showColumnList(ArrayList<Column> columns);
    void showColumnGroups(HashMap<Integer, ArrayList<HashMap<String, String>>> groupColumns);
}
