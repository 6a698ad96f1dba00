package com.galvovex.product.util.multiplechoicealbun.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.galvovex.product.ReaderApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a picture as a JPEG in the app's pictures folder.
 */
public class ImageFileSaver {

    /**
     * The saved file's path, or null when bitmap is null or the file could not be written.
     */
    public static String save(Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        ReaderApplication app = ReaderApplication.getInstance();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(app.getFilesDir(), "pictures");
        }
        dir.mkdirs();
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
