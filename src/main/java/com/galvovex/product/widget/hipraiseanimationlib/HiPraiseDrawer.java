package com.galvovex.product.widget.hipraiseanimationlib;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * What a HiPraiseAnimationView draws for one praise: the icon (in gray when asked) and who to tell
 * when it has finished.
 */
public class HiPraiseDrawer {

    final Bitmap bitmap;
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    final HiPraiseListener listener;

    public HiPraiseDrawer(Bitmap bitmap, boolean gray, HiPraiseListener listener) {
        this.bitmap = bitmap;
        this.listener = listener;
        if (gray) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
    }
}
