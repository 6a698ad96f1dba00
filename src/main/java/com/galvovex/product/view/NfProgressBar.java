/*
 * An ImageView that shows a SpinnerDrawable, with minimum and maximum size set to 30 px; the
 * spinner animates only while the view is visible.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 加载进度条。
 */
public class NfProgressBar extends ImageView {
    SpinnerDrawable spinner;

    public NfProgressBar(Context context, AttributeSet attrs, int style) {
        this(context, attrs);

    }

    public NfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        spinner = new SpinnerDrawable(context, this);
        spinner.setAlpha(255);
        setImageDrawable(spinner);
        setMaxHeight(30);
        setMaxWidth(30);
        setMinimumHeight(30);
        setMinimumWidth(30);
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE and GONE both stop the spinner, and the spinner changes before the view's
        // visibility does.
        if (visibility == View.VISIBLE) {
            // 开始旋转
            spinner.start();
        } else {
            // 停止旋转
            spinner.stop();
        }

        super.setVisibility(visibility);
    }
}
