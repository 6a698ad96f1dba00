package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface ArticleListView extends com.galvovex.product.welcome.mvp.BaseView {
    void setLoadingState(boolean refreshing, boolean loadingMore);
    void setHasMore(boolean hasMore);
    void setLastDocId(int lastDocId);
    void addListData(ArrayList<HashMap<String,String>> articles);
    /**
     * articles and advertisements come as separate lists of string maps.
     */
    void setListData(ArrayList<HashMap<String,String>> articles, ArrayList<HashMap<String,String>> advertisements);
    /**
     * Articles, advertisements and insert modules all arrive together in one call.
     */
    void setListDataWithModules(ArrayList<HashMap<String, String>> articles, ArrayList<HashMap<String, String>> advertisements,List<InsertModuleBean> insertModules);
    void onColumnLoaded(Column column);
}
