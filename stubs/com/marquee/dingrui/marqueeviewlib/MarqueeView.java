// Stand-in for MarqueeView (com.marquee.dingrui.marqueeviewlib), which no registry serves.
// A one-line view whose text scrolls from right to left, again and again, with the text
// distance (in dp) between one pass and the next.
package com.marquee.dingrui.marqueeviewlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MarqueeView extends View {
    private static final long FRAME_MS = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String content = "";
    private float textDistance;
    private float offset;
    private final float speed;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            float textWidth = paint.measureText(content);
            offset -= speed;
            if (offset < -(textWidth + textDistance)) {
                offset += textWidth + textDistance;
            }
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        speed = density;
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(Color.BLACK);
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        offset = getWidth();
        removeCallbacks(tick);
        if (!this.content.isEmpty()) {
            post(tick);
        }
        requestLayout();
        invalidate();
    }

    public String getContent() {
        return content;
    }

    public void setTextDistance(int dp) {
        textDistance = dp * getResources().getDisplayMetrics().density;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        int height = (int) Math.ceil(fm.bottom - fm.top) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (content.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        float step = paint.measureText(content) + textDistance;
        for (float x = offset; x < getWidth(); x += step) {
            canvas.drawText(content, x, y, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!content.isEmpty()) {
            removeCallbacks(tick);
            post(tick);
        }
    }
}
