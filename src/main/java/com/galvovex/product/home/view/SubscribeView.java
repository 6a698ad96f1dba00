package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;

public interface SubscribeView extends com.galvovex.product.welcome.mvp.BaseView {
    void showColumns(ArrayList<Column> columns);
    /**
     * columnItems maps each column id to a list of string maps.
     */
    void showSubColumns(HashMap<Integer, ArrayList<HashMap<String,String>>> columnItems);
    void showModules(ArrayList<InsertModuleBean> insertModuleBeens);
}
