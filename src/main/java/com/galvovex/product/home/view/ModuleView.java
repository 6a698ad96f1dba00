package com.galvovex.product.home.view;

import java.util.ArrayList;
import java.util.HashMap;

public interface ModuleView extends com.galvovex.product.welcome.mvp.BaseView {

    /**
     * hasData and index arrive with the list in a single call.
     */
    void showList(ArrayList<HashMap<String,String>> listitems,boolean hasData,int index);
    void showError(String err);

}
