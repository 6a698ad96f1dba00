package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Typeface text view used for titles and labels; FontTextView draws on top of it.
 */
public class TypefaceTextViewInCircle extends TypefaceTextView {

    public TypefaceTextViewInCircle(Context context) {
        super(context);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypefaceTextViewInCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
