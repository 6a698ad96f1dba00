package com.galvovex.product.util;

import com.galvovex.product.ReaderApplication;

import java.io.File;

/**
 * Folders in the app's cache for files it makes itself before an upload.
 */
public class CacheDirUtils {

    /**
     * cache/video, created when missing; null when it can't be created.
     */
    public static File getVideoCacheDir() {
        File dir = new File(ReaderApplication.getInstance().getCacheDir(), "video");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir;
    }
}
