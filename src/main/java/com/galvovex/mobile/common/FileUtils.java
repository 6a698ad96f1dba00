package com.galvovex.mobile.common;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files on the external storage, named by a folder under its root and a file name.
 */
public class FileUtils {

    /**
     * Writes data to &lt;external storage&gt;/dir/fileName, creating the folder; false on failure.
     */
    public static boolean writeFile(byte[] data, String dir, String fileName) {
        if (data == null) {
            return false;
        }
        File folder = new File(Environment.getExternalStorageDirectory(), dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(folder, fileName));
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The file name of a path without its extension: "/a/b/c.jpg" gives "c".
     */
    public static String getFileNameNoFormat(String filePath) {
        String name = new File(filePath).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
