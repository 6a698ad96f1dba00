/*
 * Decodes an image Uri in two passes through the content resolver. The first pass reads only the
 * bounds, and the second decodes the pixels with a power-of-two sample size, so a large photo is
 * never decoded at full size.
 */
package com.galvovex.product.util.multiplechoicealbun.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

/**
 * Decodes a picture (camera or gallery Uri) scaled down by powers of two to about the size
 * asked for.
 */
public class BitmapLoader {

    /**
     * null when the Uri cannot be read.
     */
    public static Bitmap load(Context context, Uri uri, int maxWidth, int maxHeight) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(context, uri, options);
            int sampleSize = 1;
            // Doubles the sample size while one more halving still keeps both sides at least the
            // target. For example, 4000x3000 with a 1000x1000 target goes from 1 to 2; at 4 the
            // height would be 750, which fails, so the result is 2 and the bitmap is about
            // 2000x1500.
            while (options.outWidth / (sampleSize * 2) >= maxWidth
                    && options.outHeight / (sampleSize * 2) >= maxHeight) {
                sampleSize *= 2;
            }
            // Fresh options clear inJustDecodeBounds, so the second pass returns a bitmap instead
            // of only the sizes.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            return decode(context, uri, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws Exception {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }
}
