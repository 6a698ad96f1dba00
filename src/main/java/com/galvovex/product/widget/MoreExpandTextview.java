/*
 * TypefaceTextView subclass with the three standard view constructors. Each passes its arguments
 * unchanged to the superclass and adds no behaviour.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view of a video's summary.
 */
public class MoreExpandTextview extends TypefaceTextView {

    public MoreExpandTextview(Context context) {
        super(context);
    }

    public MoreExpandTextview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreExpandTextview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
