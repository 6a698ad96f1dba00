// Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry serves.
// Shows a picture (fitted to the view) with a square frame on it that the user can drag;
// outside the frame the overlay colour dims it. crop(uri) cuts the part of that picture under
// the frame, at the picture's own resolution.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.LoadCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the picture fitted to the view with a square frame that stays fixed in size and can only
 * be dragged. The frame is centred and its side is 80% of the picture's shorter side. Unlike
 * SimpleCropView, no crop modes or handles let the user resize the frame or change its shape.
 */
public class CropImageView extends ImageView {
    private static final float FRAME_SHARE = 0.8f;

    private final Paint overlayPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF imageRect = new RectF();
    private final RectF frameRect = new RectF();
    private int imageWidth;
    private int imageHeight;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        overlayPaint.setColor(0xBB000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setOverlayColor(int color) {
        overlayPaint.setColor(color);
        invalidate();
    }

    public LoadRequest load(Uri source) {
        return new LoadRequest(this, source);
    }

    public CropRequest crop(Uri source) {
        return new CropRequest(this, source);
    }

    /** The frame, in the picture's own pixels. */
    public RectF getActualCropRect() {
        if (imageRect.width() <= 0) {
            return new RectF();
        }
        float scale = imageWidth / imageRect.width();
        return new RectF((frameRect.left - imageRect.left) * scale, (frameRect.top - imageRect.top) * scale,
                (frameRect.right - imageRect.left) * scale, (frameRect.bottom - imageRect.top) * scale);
    }

    void loadNow(Uri source, LoadCallback callback) {
        Bitmap bitmap;
        try {
            bitmap = decode(source);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(e);
            }
            return;
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        setImageBitmap(bitmap);
        placeFrame();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    void cropNow(Uri source, CropCallback callback) {
        try {
            Bitmap original = decode(source);
            RectF r = getActualCropRect();
            if (r.isEmpty()) {
                throw new IllegalStateException("no picture loaded");
            }
            // the picture shown may be a smaller decode of the original
            float scale = imageWidth == 0 ? 1f : (float) original.getWidth() / imageWidth;
            int left = clamp(Math.round(r.left * scale), 0, original.getWidth() - 1);
            int top = clamp(Math.round(r.top * scale), 0, original.getHeight() - 1);
            int width = clamp(Math.round(r.width() * scale), 1, original.getWidth() - left);
            int height = clamp(Math.round(r.height() * scale), 1, original.getHeight() - top);
            callback.onSuccess(Bitmap.createBitmap(original, left, top, width, height));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    private Bitmap decode(Uri source) throws IOException {
        InputStream in = getContext().getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("cannot open " + source);
        }
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + source);
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeFrame();
    }

    /** Works out where the fitted picture lies and puts a centred square frame on it. */
    private void placeFrame() {
        int vw = getWidth() - getPaddingLeft() - getPaddingRight();
        int vh = getHeight() - getPaddingTop() - getPaddingBottom();
        if (imageWidth == 0 || imageHeight == 0 || vw <= 0 || vh <= 0) {
            imageRect.setEmpty();
            frameRect.setEmpty();
            return;
        }
        float scale = Math.min((float) vw / imageWidth, (float) vh / imageHeight);
        float w = imageWidth * scale;
        float h = imageHeight * scale;
        float left = getPaddingLeft() + (vw - w) / 2;
        float top = getPaddingTop() + (vh - h) / 2;
        imageRect.set(left, top, left + w, top + h);
        float side = Math.min(w, h) * FRAME_SHARE;
        frameRect.set(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2,
                imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frameRect.isEmpty()) {
            return;
        }
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, overlayPaint);
        canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, overlayPaint);
        canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, overlayPaint);
        canvas.drawRect(frameRect, framePaint);
    }

    /** Dragging moves the frame, keeping it on the picture. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (frameRect.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
                dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
                frameRect.offset(dx, dy);
                lastX = event.getX();
                lastY = event.getY();
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
