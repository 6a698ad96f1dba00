/*
 * Glide transformation that crops the centre square of a bitmap and paints it as an anti-aliased
 * circle on a new ARGB_8888 bitmap. outWidth and outHeight are ignored, so the output side equals
 * the shorter side of the input.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: the centre square of the picture, cut to a circle (avatars).
 */
public class CircleTransform extends BitmapTransformation {

    public CircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Example: a 300×200 picture gives size 200, x 50 and y 0, so 50 px are cut off each side.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
        // Reuses a pooled bitmap of exactly size×size when one is available, and allocates a new
        // one otherwise.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        // CLAMP only affects pixels beyond the square's edges, and the circle never reaches past
        // them.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id is the class name, so Glide's cache treats every instance as the same
        // transformation.
        return getClass().getName();
    }
}
