/*
 * Draws its image clipped to the largest circle centred in the view. It can switch the image to
 * gray scale through a colour filter.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round (circle-cropped) image view, used for user avatars and logos.
 */
public class NewUIRoundImageView extends ImageView {

    private final Path clipPath = new Path();

    public NewUIRoundImageView(Context context) {
        super(context);
    }

    public NewUIRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewUIRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows the picture in gray scale (or back in colour). */
    public void setImageGray(boolean gray) {
        // Saturation 0 turns every pixel into its gray value. Clearing removes any colour filter
        // on the view, not only this one.
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            setColorFilter(new ColorMatrixColorFilter(matrix));
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The shorter side sets the diameter. For example, a 200 by 100 view shows a circle of
        // radius 50 centred at (100, 50).
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The path is reused across draws and reset each time, because the view's size may have
        // changed.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Save and restore keep the clip to this view's own image drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
