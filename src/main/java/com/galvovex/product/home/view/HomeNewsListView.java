package com.galvovex.product.home.view;

import java.util.ArrayList;
import java.util.HashMap;

public interface HomeNewsListView extends com.galvovex.product.welcome.mvp.BaseView {
    /**
     * The load result reports hasData and index apart from the items themselves.
     */
    void showLoadResult(boolean hasData,int index);
    void showItems(ArrayList<HashMap<String, String>> listitems);
}
