/*
 * A text view on TypefaceTextView that adds no behaviour of its own. Each constructor only passes
 * its arguments to the matching TypefaceTextView constructor.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.product.widget.TypefaceTextView;

/**
 * Text view of a question's description.
 */
public class ExpandableTextView extends TypefaceTextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
