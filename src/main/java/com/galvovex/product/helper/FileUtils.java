package com.galvovex.product.helper;

import android.content.Context;

import com.galvovex.product.ReaderApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Files the app keeps for itself: column/article JSON, custom columns, templates and fonts. A
 * file is named by a folder and a name under a storage place: {@link #defaultStorage} is the
 * app's own files directory; any other place is the app's external files directory, when there
 * is one.
 */
public class FileUtils {

    public static final int defaultStorage = 0;

    private static File root(Context context, int storage) {
        if (storage != defaultStorage) {
            File external = context.getExternalFilesDir(null);
            if (external != null) {
                return external;
            }
        }
        return context.getFilesDir();
    }

    public static File getFile(Context context, String folder, String name, int storage) {
        return new File(new File(root(context, storage), folder), name);
    }

    public static boolean fileExists(Context context, String folder, String name, int storage) {
        return getFile(context, folder, name, storage).exists();
    }

    /**
     * Writes data to the file, creating its folders; false when it could not be written.
     */
    public static boolean saveFile(Context context, String folder, String name, byte[] data, int storage) {
        if (data == null) {
            return false;
        }
        File file = getFile(context, folder, name, storage);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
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
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readFile(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            return readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The rest of the stream as UTF-8 text; null for a null stream. The stream is not closed.
     */
    public static String readStream(InputStream in) throws IOException {
        byte[] data = readBytes(in);
        return data == null ? null : new String(data, "UTF-8");
    }

    /**
     * The rest of the stream; null for a null stream. The stream is not closed.
     */
    public static byte[] readBytes(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Total size in bytes of the files under the folder (0 for a missing folder).
     */
    public static long getFolderSize(File folder) {
        if (folder == null || !folder.exists()) {
            return 0;
        }
        if (folder.isFile()) {
            return folder.length();
        }
        long size = 0;
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * A byte count for display: "0B", "512B", "1.50KB", "2.25MB", "1.00GB".
     */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        double size = bytes / 1024.0;
        String[] units = {"KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(java.util.Locale.US, "%.2f%s", size, units[unit]);
    }

    /**
     * Folder of the downloaded fonts, ending with a separator.
     */
    public static String getFontDir() {
        File dir = getFile(ReaderApplication.getInstance(), "FounderReader", "fonts", defaultStorage);
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }
}
