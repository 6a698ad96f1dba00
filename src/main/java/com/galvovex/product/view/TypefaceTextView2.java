package com.galvovex.product.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title of a MagicIndicator strip (selected / normal colour), the base of the app-typeface
 * title AppTypefaceTextView.
 */
public class TypefaceTextView2 extends SimplePagerTitleView {

    public TypefaceTextView2(Context context) {
        super(context);
    }
}
