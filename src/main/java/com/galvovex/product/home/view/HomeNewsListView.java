package com.galvovex.product.home.view;

import java.util.ArrayList;
import java.util.HashMap;

public interface HomeNewsListView extends com.galvovex.product.welcome.mvp.BaseView {
    /**
     * The load result reports hasMore and the next cursor apart from the items themselves.
     */
    void setLoadMore(boolean hasMore,int lastId);
    void showArticles(ArrayList<HashMap<String, String>> listitems);
}
