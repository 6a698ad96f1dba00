/*
 * TypefaceTextView subclass with the three standard view constructors. Each forwards its arguments
 * to the superclass, and the class adds no state or behaviour of its own.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Text view of a special topic's summary.
 */
public class MySpannableTextView extends TypefaceTextView {

    public MySpannableTextView(Context context) {
        super(context);
    }

    public MySpannableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySpannableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
