/*
 * Receives a list of LiveNotivceModel objects through a single callback.
 */
package com.galvovex.product.home.view;

import com.galvovex.product.home.bean.LiveNotivceModel;

import java.util.ArrayList;

public interface ColumnListView {

    void showLiveNotices(ArrayList<LiveNotivceModel> liveNotivceModels);

}
