package com.galvovex.product.view;

import android.content.Context;
import android.support.v4.widget.CircularProgressDrawable;
import android.view.View;

/**
 * Spinning progress ring drawn in the view that shows it (NfProgressBar); start/stop run and halt
 * the spin.
 */
public class SpinnerDrawable extends CircularProgressDrawable {

    public SpinnerDrawable(Context context, View parent) {
        super(context);
        setStyle(DEFAULT);
        setCallback(parent);
    }
}
