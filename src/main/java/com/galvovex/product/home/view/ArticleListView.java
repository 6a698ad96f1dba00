package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ArticleListView extends com.galvovex.product.welcome.mvp.BaseView {
    /**
     * articles and advLive come as separate lists of string maps.
     */
    void showArticlesAndLive(ArrayList<HashMap<String,String>> articles, ArrayList<HashMap<String,String>> advLive);
    void showColumn(Column column);
    void setRefreshing(boolean refreshing);
    void showArticles(ArrayList<HashMap<String,String>> articles);
    void showCurrentTab(int index);
    void showLoadState(boolean hasMore,boolean pull);
    /**
     * Items, live entries and insert modules all arrive together in one call.
     */
    void showHomeModules(ArrayList<HashMap<String, String>> mItems, ArrayList<HashMap<String, String>> livings,List<InsertModuleBean> insertModules);
}
