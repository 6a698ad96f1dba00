package com.galvovex.mobile.common;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * Whether the file at path (relative to the external storage root, as FileUtils writes it)
     * exists.
     */
    public boolean isFileExist(String path) {
        return new File(Environment.getExternalStorageDirectory(), path).exists();
    }
}
