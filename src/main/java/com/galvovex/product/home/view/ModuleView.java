package com.galvovex.product.home.view;

import java.util.ArrayList;
import java.util.HashMap;

public interface ModuleView extends com.galvovex.product.welcome.mvp.BaseView {
    /**
     * hasMore and page arrive with the list in a single call.
     */
    void setModuleData(ArrayList<HashMap<String,String>> listitems,boolean hasMore,int page);
    void showListError(String err);
}
