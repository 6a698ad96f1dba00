/*
 * A custom-drawn on/off switch that holds a boolean, a tint colour and a listener. A click flips
 * the state through setOn and then passes the new value to the listener; setOn called directly
 * only redraws. onMeasure asks for 48 by 28 dp unless the parent constrains it. onDraw paints a
 * pill-shaped track and a white circle at the end that matches the state.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * iOS-style on/off switch: a rounded track in the tint colour when on (gray when off) with a white
 * knob. A tap flips it and tells the listener; setOn changes it silently.
 */
public class ShSwitchView extends View {

    public interface OnSwitchStateChangeListener {
        void onSwitchStateChanged(boolean isOn);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int tintColor = 0xFF4CD864;
    private boolean on;
    /**
     * Only the click handler calls it, never setOn.
     */
    private OnSwitchStateChangeListener listener;

    public ShSwitchView(Context context) {
        this(context, null);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOn runs first, so the listener receives the new value and isOn() already
                // returns it.
                setOn(!on);
                if (listener != null) {
                    listener.onSwitchStateChanged(on);
                }
            }
        });
    }

    public void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    public boolean isOn() {
        return on;
    }

    public void setTintColor(int tintColor) {
        this.tintColor = tintColor;
        invalidate();
    }

    public void setOnSwitchStateChangeListener(OnSwitchStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 48 by 28 dp unless the spec is smaller (AT_MOST) or fixed (EXACTLY).
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        // Half the height makes the track ends fully round. It is also the knob centre's distance
        // from the chosen end.
        float radius = h / 2f;
        track.set(0, 0, w, h);
        paint.setColor(on ? tintColor : 0xFFDDDDDD);
        canvas.drawRoundRect(track, radius, radius, paint);
        // Leaves 8% of the height between knob and track edge; with h = 56 the knob radius is 28 -
        // 4.48 = 23.52.
        float inset = h * 0.08f;
        paint.setColor(Color.WHITE);
        // The knob centre sits one radius from the right when on and from the left when off. It
        // jumps between the two without animation.
        float cx = on ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
