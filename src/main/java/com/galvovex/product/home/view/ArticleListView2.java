/*
 * Receives column and article results through separate callbacks. Article lists come as string
 * maps with an int index, and paging state arrives through setHasMore and setLastFileId.
 */
package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;
import java.util.HashMap;

public interface ArticleListView2 {
    void onColumnLoaded(Column column);
    void onColumnsLoaded(ArrayList<Column> columns);
    void onArticlesLoaded(ArrayList<HashMap<String,String>> listitems,int index);
    void onMoreArticlesLoaded(ArrayList<HashMap<String,String>> listitems,int index);
    void setHasMore(boolean hasMore);
    void setLastFileId(int lastFileId);
}
