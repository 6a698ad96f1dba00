package com.galvovex.product.newsdetail.contract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Callbacks for a list of string maps, a load error or an empty result.
 */
public interface ListDataView {

    void showListData(ArrayList<HashMap<String, String>> mainList);

    void showListError(String error);

    void onListEmpty();
}
