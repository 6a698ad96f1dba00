/*
 * Overlay for picture cropping that marks a square frame and dims everything else. On each layout,
 * updateClipArea sizes the square to 90% of the smaller of the width and the height left below
 * customTopBarHeight, centred in that space. The first layout that has a width and a listener
 * calls the ready listener, so the owner can then read the frame through the getters. onDraw
 * paints four dim rectangles around the frame and a white border on it, leaving the top bar strip
 * untouched. A new top bar height takes effect only at the next layout or updateClipArea call.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Crop frame laid over a picture: a centred square below the top bar, with the area around it
 * dimmed. The frame is given in this view's coordinates (getClipLeftMargin / getClipTopMargin /
 * getClipWidth / getClipHeight). The listener hears once the view has its size.
 */
public class ClipView extends View {

    public interface ClipReadyListener {
        void onClipReady();
    }

    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int customTopBarHeight;
    private int clipLeftMargin;
    private int clipTopMargin;
    private int clipWidth;
    private int clipHeight;
    private ClipReadyListener clipReadyListener;
    private boolean readyNotified;

    public ClipView(Context context) {
        super(context);
        // The 0xAA alpha lets the picture behind stay partly visible outside the frame.
        dimPaint.setColor(0xAA000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
    }

    public void setClipReadyListener(ClipReadyListener listener) {
        this.clipReadyListener = listener;
    }

    /** Works out the frame from the current size: a square of 90% of the free width or height. */
    public void updateClipArea() {
        int width = getWidth();
        int freeHeight = getHeight() - customTopBarHeight;
        // For example, a 1080x1920 view with a 150 px bar has a free height of 1770. That gives a
        // side of 972, a left margin of 54 and a top margin of 150 + 399 = 549.
        int side = (int) (Math.min(width, freeHeight) * 0.9f);
        clipWidth = side;
        clipHeight = side;
        clipLeftMargin = (width - side) / 2;
        clipTopMargin = customTopBarHeight + (freeHeight - side) / 2;
    }

    public int getClipLeftMargin() {
        return clipLeftMargin;
    }

    public int getClipTopMargin() {
        return clipTopMargin;
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public int getClipHeight() {
        return clipHeight;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateClipArea();
        // readyNotified keeps later layouts from calling the listener again, while the frame
        // itself is still recomputed on every layout.
        if (!readyNotified && getWidth() > 0 && clipReadyListener != null) {
            readyNotified = true;
            clipReadyListener.onClipReady();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int right = clipLeftMargin + clipWidth;
        int bottom = clipTopMargin + clipHeight;
        // The four dim strips tile the area below the bar without overlapping. Two run full width
        // above and below the frame, and two sit left and right of it at frame height.
        canvas.drawRect(0, customTopBarHeight, width, clipTopMargin, dimPaint);
        canvas.drawRect(0, bottom, width, height, dimPaint);
        canvas.drawRect(0, clipTopMargin, clipLeftMargin, bottom, dimPaint);
        canvas.drawRect(right, clipTopMargin, width, bottom, dimPaint);
        canvas.drawRect(clipLeftMargin, clipTopMargin, right, bottom, borderPaint);
    }
}
