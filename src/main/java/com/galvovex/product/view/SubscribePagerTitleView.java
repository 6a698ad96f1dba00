package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Typeface;

import com.galvovex.product.ReaderApplication;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Tab title of a MagicIndicator strip in the app typeface: the selected colour on the current page,
 * the normal colour elsewhere.
 */
public class SubscribePagerTitleView extends SimplePagerTitleView {

    public SubscribePagerTitleView(Context context) {
        super(context);
        if (!isInEditMode() && ReaderApplication.getInstance() != null) {
            Typeface typeface = ReaderApplication.getInstance().getTypeface();
            if (typeface != null) {
                setTypeface(typeface);
            }
        }
    }
}
