package com.galvovex.product.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title that shows the selected colour on the current page and the normal colour elsewhere.
 */
public class ColorTitleView extends SimplePagerTitleView {

    public ColorTitleView(Context context) {
        super(context);
    }
}
