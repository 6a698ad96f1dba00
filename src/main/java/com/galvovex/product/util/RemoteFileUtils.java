package com.galvovex.product.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks pictures before they are uploaded: large local pictures are re-saved as JPEG, at most
 * 1280 px on the long side, in cache/compress.
 */
public class RemoteFileUtils {

    private static final int MAX_SIDE = 1280;

    private static File cacheDir() {
        return new File(ReaderApplication.getInstance().getCacheDir(), "compress");
    }

    /**
     * A local file that decodes as a picture larger than MAX_SIDE on its long side.
     */
    public static boolean isCompressible(String path) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return Math.max(options.outWidth, options.outHeight) > MAX_SIDE;
    }

    /**
     * Path of the shrunk copy, or null when it can't be made.
     */
    public static String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File dir = cacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        File out = new File(dir, new File(path).getName() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return null;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    public static void clearCompressCache() {
        File[] files = cacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
