package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * News list shown at full height inside a scrolling page (search recommendations).
 */
public class MyListViewOfNews extends MyListView {

    public MyListViewOfNews(Context context) {
        super(context);
    }

    public MyListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
