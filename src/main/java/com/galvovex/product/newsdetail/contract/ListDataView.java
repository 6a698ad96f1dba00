package com.galvovex.product.newsdetail.contract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callbacks for an author's page: a list of articles as string maps, the author's counts as a JSON
 * string, and the start of a list load.
 */
public interface ListDataView {

    void showListData(ArrayList<HashMap<String, String>> mainList);

    void showAuthorCounts(String json);

    void onListLoadStart();
}
