/*
 * SelfadaptionRoundImageView subclass with the three standard view constructors. Each passes its
 * arguments straight to the superclass, and the class adds no drawing, measuring or state of its
 * own.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvovex.product.view.SelfadaptionRoundImageView;

/**
 * Image view with rounded corners (audio cover).
 */
public class RoundedImageView extends SelfadaptionRoundImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
