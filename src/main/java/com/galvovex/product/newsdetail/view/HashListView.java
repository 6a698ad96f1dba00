package com.galvovex.product.newsdetail.view;

import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * When isAppend is true the list extends the current rows; otherwise it replaces them.
 */
public interface HashListView extends BaseView {
    void showHashList(ArrayList<HashMap<String, String>> hashList, boolean isAppend);

}
