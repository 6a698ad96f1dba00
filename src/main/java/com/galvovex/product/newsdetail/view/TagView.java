/*
 * Receives a list of tag strings to show, and the message returned by a submit.
 */
package com.galvovex.product.newsdetail.view;

import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface TagView extends BaseView {
    void showTagList(ArrayList<String> arr_item);

    void showSubmitResult(String message);

}
