/*
 * Round check box drawn on a canvas. The owner changes the state with setChecked and can change
 * both colours; each setter invalidates, so the next onDraw repaints. Measuring asks for a 16 dp
 * square, and drawing fits a circle into the smaller side, inset by one dp. When checked, the
 * circle is filled and a white tick path is stroked over it; otherwise only the ring is stroked.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Small round check box drawn by hand: a ring in the border colour, filled with the checked colour
 * and a white tick when checked. A tap does not toggle it; the owner calls setChecked.
 */
public class CheckBoxSample extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final RectF box = new RectF();
    private boolean checked;
    private int borderColor = Color.GRAY;
    private int checkedColor = Color.GRAY;

    public CheckBoxSample(Context context) {
        super(context);
    }

    public CheckBoxSample(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckBoxSample(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    public void setCheckedColor(int color) {
        checkedColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This is 16 dp in pixels, for example 48 at density 3. resolveSize lets an exact or
        // smaller size from the parent win.
        int size = (int) (16 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        // The one-dp inset on each side keeps the stroke, which is centred on the oval's edge,
        // inside the view. For example, a 48 px view at density 3 gives a box from 3 to 45.
        box.set(stroke, stroke, size - stroke, size - stroke);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(checkedColor);
            canvas.drawOval(box, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.5f);
            paint.setColor(Color.WHITE);
            tick.reset();
            // Tick points are fractions of the side, so the mark scales with the view. At 48 px it
            // runs from about (13,24) to (21,32) to (36,17).
            tick.moveTo(size * 0.27f, size * 0.5f);
            tick.lineTo(size * 0.44f, size * 0.67f);
            tick.lineTo(size * 0.74f, size * 0.35f);
            canvas.drawPath(tick, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(borderColor);
            canvas.drawOval(box, paint);
        }
    }
}
