package com.galvovex.product.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

/**
 * Tab strip navigator of the search result pages.
 */
public class TabNavigator extends CommonNavigator {

    public TabNavigator(Context context) {
        super(context);
    }
}
