package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Also stands alone without the mvp BaseView. Page data and more data each carry an index.
 */
public interface ArticleListView2 {
    void showColumns(ArrayList<Column> columns);
    void showColumn(Column column);
    void showPageData(ArrayList<HashMap<String,String>> listitems,int index);
    void showMoreData(ArrayList<HashMap<String,String>> listitems,int index);
    void showLoadingState(boolean hasMore);
    void showPageCount(int count);
}
