/*
 * Measures the image at the width it is given and at a height of that width times heightRatio.
 * While the ratio is 0 or below, the normal ImageView measuring is used instead. Changing the
 * ratio triggers a new layout pass.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height is its width times a height ratio (setHeightRatio); 0 keeps the normal
 * measuring.
 */
public class DynamicHeightImageView extends ImageView {

    /**
     * Height-to-width factor. It defaults to 0, which leaves measuring to ImageView.
     */
    private double heightRatio;

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeightRatio(double ratio) {
        // Skipping equal values avoids a needless layout pass.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (heightRatio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Example: width 400 and ratio 0.75 give a height of 300, and the cast drops any
            // fraction. The mode and size of the height spec are ignored.
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
