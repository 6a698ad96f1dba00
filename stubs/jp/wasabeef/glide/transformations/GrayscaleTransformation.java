// Stand-in for glide-transformations 2.x for Glide 3 (jp.wasabeef.glide.transformations), which
// no registry serves (only the Glide 4 line is). A Glide 3 bitmap transformation that greys the
// picture: each pixel becomes its luminance, alpha kept.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GrayscaleTransformation extends BitmapTransformation {

    public GrayscaleTransformation(Context context) {
        super(context);
    }

    public GrayscaleTransformation(BitmapPool pool) {
        super(pool);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            // the luminance weights a colour matrix with zero saturation uses
            int grey = (int) (0.213f * ((c >> 16) & 0xff) + 0.715f * ((c >> 8) & 0xff) + 0.072f * (c & 0xff) + 0.5f);
            pixels[i] = (c & 0xff000000) | grey << 16 | grey << 8 | grey;
        }
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    @Override
    public String getId() {
        return "GrayscaleTransformation()";
    }
}
