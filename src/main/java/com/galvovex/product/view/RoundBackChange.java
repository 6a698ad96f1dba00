package com.galvovex.product.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.product.R;

/**
 * Fills a circle whose colour comes from the first RoundBackChange attribute, white by default.
 */
public class RoundBackChange extends View {
    private int backColor = Color.WHITE;
    private Paint paint = new Paint();

    public RoundBackChange(Context context) {
        this(context, null);
    }


    public RoundBackChange(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundBackChange);
        backColor = array.getColor(0, backColor);
        array.recycle();
        paint.setColor(backColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // FILL_AND_STROKE with a hairline stroke, together with anti-aliasing, smooths the
        // circle's edge.
        paint.setStrokeWidth(0.1f);
        paint.setAntiAlias(true);
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
        paint.setColor(backColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // The centre x is the view width minus half the measured width. The centre y is half
        // the measured height, in the view's own coordinates.
        // The radius is a third of the width plus 10px.
        canvas.drawCircle(getRight() - getLeft() - getMeasuredWidth() / 2,getMeasuredHeight() / 2, getMeasuredWidth() / 3 + 10, paint);
    }
}
