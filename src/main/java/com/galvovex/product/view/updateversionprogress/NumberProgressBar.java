/*
 * A custom-drawn progress bar that holds progress in the range 0..max, with max 100 by default.
 * setMax and setProgress reject out-of-range values and redraw. onMeasure sizes the height to the
 * taller of the text and the bar stroke, plus padding. onDraw splits the content width into a
 * reached line, the integer percentage text and an unreached line. The listener passed to
 * setOnProgressBarListener is only stored here.
 */
package com.galvovex.product.view.updateversionprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the head of the reached part: reached
 * bar, "n%" text, then the unreached bar.
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = 0xFF3498DB;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Must stay positive, because onDraw divides by it and setMax refuses 0 or less.
     */
    private int max = 100;
    private int progress;
    private UpdateProgressListener listener;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(REACHED_COLOR);
        // scaledDensity makes the 10 text units follow the user's font size setting.
        textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
        barPaint.setStrokeWidth(2 * density);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Values above the current max or below 0 are dropped rather than clamped, so raise max
        // before setting a larger progress.
        if (progress <= max && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setOnProgressBarListener(UpdateProgressListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // ascent is negative, so descent minus ascent is the full text height.
        int textHeight = (int) (textPaint.descent() - textPaint.ascent());
        int height = Math.max(textHeight, (int) barPaint.getStrokeWidth()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The long product avoids int overflow for large values. For example, progress 37 of max
        // 200 gives 3700 / 200 = 18, shown as "18%".
        String text = (int) ((long) progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float offset = 3 * getResources().getDisplayMetrics().density;
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // This is the width left for the bar after the text and a gap on each side of it. At
        // density 1, with 300px of content and 30px of text, span = 300 - 30 - 6 = 264, so
        // progress 50 of 100 ends the reached line at left + 132.
        float span = right - left - textWidth - 2 * offset;
        float reachedEnd = left + span * progress / max;

        if (progress > 0) {
            barPaint.setColor(REACHED_COLOR);
            canvas.drawLine(left, centerY, reachedEnd, centerY, barPaint);
        }
        // At progress 0 no reached line is drawn and the text starts at the left edge.
        float textStart = progress > 0 ? reachedEnd + offset : left;
        // Subtracting half of descent plus ascent centres the glyphs vertically on centerY.
        canvas.drawText(text, textStart, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        float unreachedStart = textStart + textWidth + offset;
        // At 100% the unreached start works out to exactly right, so no gray line is drawn.
        if (unreachedStart < right) {
            barPaint.setColor(UNREACHED_COLOR);
            canvas.drawLine(unreachedStart, centerY, right, centerY, barPaint);
        }
    }
}
