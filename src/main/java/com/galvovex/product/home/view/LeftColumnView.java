package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.HashMap;

public interface LeftColumnView {
    /**
     * A subscribe or cancel result delivers a tag, a column and an item map together.
     */
    void onSubscribeResult(String tag, Column column, HashMap<String,String> item);
}
