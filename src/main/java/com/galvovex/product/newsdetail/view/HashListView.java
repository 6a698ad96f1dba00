package com.galvovex.product.newsdetail.view;

import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * hasMore tells whether another page can be loaded after this one.
 */
public interface HashListView extends BaseView {
    void showHashList(ArrayList<HashMap<String, String>> hashList, boolean hasMore);

}
