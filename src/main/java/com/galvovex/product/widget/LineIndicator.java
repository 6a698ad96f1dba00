package com.galvovex.product.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * Underline indicator of a MagicIndicator tab strip.
 */
public class LineIndicator extends LinePagerIndicator {

    public LineIndicator(Context context) {
        super(context);
    }
}
