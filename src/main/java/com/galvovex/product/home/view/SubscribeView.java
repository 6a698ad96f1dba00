package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface SubscribeView extends com.galvovex.product.welcome.mvp.BaseView {
    void showTopColumns(ArrayList<Column> columns);
    void showModules(ArrayList<InsertModuleBean> insertModuleBeens);

    /**
     * moduleData maps each Integer key to a list of string maps. Top and bottom columns arrive in
     * separate calls.
     */
    void showModuleData(HashMap<Integer, ArrayList<HashMap<String,String>>> moduleData);
    void showBottomColumns(ArrayList<Column> columns);
}
