/*
 * Keeps SelfadaptionImageView's ratio-driven sizing and rounds its corners by clipping each draw
 * to a rounded rectangle the size of the view.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * SelfadaptionImageView drawn with rounded corners.
 */
public class SelfadaptionRoundImageView extends SelfadaptionImageView {

    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float cornerRadius;

    public SelfadaptionRoundImageView(Context context) {
        super(context);
        init();
    }

    public SelfadaptionRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelfadaptionRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Corner radius is 4 dp, converted to pixels with the screen density, e.g. 12 px at
        // density 3. Each constructor calls this after the superclass is set up.
        cornerRadius = 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bounds are refreshed on each draw so the clip follows size changes. Padding is not
        // excluded, so the corners are rounded at the view's edge.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Save and restore confine the clip to the image drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
