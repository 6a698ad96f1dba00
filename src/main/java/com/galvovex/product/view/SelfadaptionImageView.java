/*
 * Sets its height from its width and a width-to-height ratio. The ratio is read from the
 * widthHeightScale attribute or given through setRatio. The image can also be switched to gray
 * scale through a colour filter.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galvovex.product.R;

/**
 * ImageView whose height follows its width by a width:height ratio (attribute of
 * SelfAdaptImageview, or setRatio); a ratio of 0 or less keeps the normal measuring.
 */
public class SelfadaptionImageView extends ImageView {

    /** 宽高比，宽度:高度 */
    private float ratio;

    /**
     * Without attributes the ratio stays 0, so the view measures like a plain ImageView until
     * setRatio is called.
     */
    public SelfadaptionImageView(Context context) {
        super(context);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelfadaptionImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The typed array is recycled once read. An absent attribute leaves the ratio at 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SelfAdaptImageview);
        ratio = a.getFloat(R.styleable.SelfAdaptImageview_widthHeightScale, 0);
        a.recycle();
    }

    /**
     * Always requests a layout pass, even when the ratio is unchanged.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    /** Shows the picture in gray scale (or back in colour). */
    public void setImageGray(boolean gray) {
        // Saturation 0 renders every pixel as gray. Clearing removes any colour filter on the
        // view.
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 or less skips the division below and leaves sizing to ImageView.
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 300 with ratio 1.5 gives a height of 200. The fraction is dropped, and
        // the height spec is not consulted.
        int height = (int) (width / ratio);
        setMeasuredDimension(width, height);
    }
}
