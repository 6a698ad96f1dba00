/*
 * Draws a horizontal scale of font-size stops and lets a tap pick one. onDraw rebuilds the stop
 * positions from the current size and items on every pass, then draws the line, the ticks and the
 * labels, and finally the knob at scale. onTouchEvent uses the stops left by the last draw to find
 * the one nearest the lifted finger. It selects that stop and reports it to the
 * PositionClickListener. Until setItems supplies items, nothing is drawn and a lift selects
 * nothing.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Font size picker: a line with one stop per item, each labelled with its text drawn at the item's
 * size (labelCode, in sp), and a knob on the chosen stop. Tapping a stop moves the knob there and
 * reports its 1-based position.
 */
public class TextSizeView extends View {

    public interface PositionClickListener {
        void onPositionClick(int position);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint knobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each item supplies the label and the text size of one stop. The list passed to setItems is
     * held as given.
     */
    private List<TextSizeItem> items = new ArrayList<TextSizeItem>();
    /**
     * Stop positions, rebuilt on every draw. onTouchEvent reads whatever the last draw left here.
     */
    private final List<TextSizeItem> points = new ArrayList<TextSizeItem>();
    /**
     * 0-based index of the stop under the knob. Values outside the list draw no knob.
     */
    private int scale;
    private PositionClickListener positionClick;

    public TextSizeView(Context context) {
        this(context, null);
    }

    public TextSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(0xFF333333);
        textPaint.setTextAlign(Paint.Align.CENTER);
        knobPaint.setColor(Color.WHITE);
        knobPaint.setShadowLayer(2 * density, 0, density, 0x55000000);
        // A software layer lets the knob's shadow layer render on hardware-accelerated windows.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setItems(List<TextSizeItem> items) {
        this.items = items;
        requestLayout();
        invalidate();
    }

    /** Selects the stop at the given 0-based index. */
    public void setScale(int scale) {
        this.scale = scale;
        invalidate();
    }

    public void setPositionClick(PositionClickListener positionClick) {
        this.positionClick = positionClick;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred height is 90 dp, kept unless the parent's spec is exact or smaller. The
        // width takes whatever the parent offers.
        int height = (int) (90 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private void layoutPoints() {
        points.clear();
        int count = items.size();
        if (count == 0) {
            return;
        }
        // Stops are spread evenly between 30 dp margins at 65% of the height. Example: width 1080
        // px at density 3 gives margins of 90 px. Five items then give a step of (1080 - 180) / 4
        // = 225, placing stops at 90, 315, 540, 765 and 990.
        float margin = 30 * getResources().getDisplayMetrics().density;
        float lineY = getHeight() * 0.65f;
        // A single item gets step 0 and sits at the left margin.
        float step = count > 1 ? (getWidth() - 2 * margin) / (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            // Each stop keeps its index, which onTouchEvent later reads back as the selected
            // position.
            points.add(new TextSizeItem(new PointF(margin + step * i, lineY), i));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutPoints();
        if (points.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        PointF first = points.get(0).getPoint();
        PointF last = points.get(points.size() - 1).getPoint();
        canvas.drawLine(first.x, first.y, last.x, last.y, linePaint);
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i).getPoint();
            canvas.drawLine(p.x, p.y - 5 * density, p.x, p.y + 5 * density, linePaint);
            TextSizeItem item = items.get(i);
            // Each label is sized from its item's labelCode in sp, so each label shows the size it
            // stands for.
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                    item.getLabelCode(), getResources().getDisplayMetrics()));
            if (item.getLabel() != null) {
                // The label's baseline sits 16 dp above the line, and the text is centred on the
                // stop.
                canvas.drawText(item.getLabel(), p.x, p.y - 16 * density, textPaint);
            }
        }
        // The range check stops a stale or negative scale from reading outside the list.
        if (scale >= 0 && scale < points.size()) {
            PointF p = points.get(scale).getPoint();
            canvas.drawCircle(p.x, p.y, 10 * density, knobPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming ACTION_DOWN is what lets the view receive the matching ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Only x is compared, so a lift anywhere above or below the line picks the nearest stop.
        // On a tie the earlier stop wins, because the test is strict.
        if (event.getAction() == MotionEvent.ACTION_UP && !points.isEmpty()) {
            int nearest = 0;
            float best = Float.MAX_VALUE;
            for (TextSizeItem point : points) {
                float d = Math.abs(point.getPoint().x - event.getX());
                if (d < best) {
                    best = d;
                    nearest = point.getPointCode();
                }
            }
            setScale(nearest);
            if (positionClick != null) {
                // The listener receives a 1-based position, while setScale and the stored scale
                // are 0-based.
                positionClick.onPositionClick(nearest + 1);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
