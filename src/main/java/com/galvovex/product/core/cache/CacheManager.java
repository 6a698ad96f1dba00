package com.galvovex.product.core.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Key-value cache kept in files under the app's cache directory (one file per key). A value may
 * carry a lifetime in seconds; once it has passed, the entry reads as missing and is deleted.
 */
public class CacheManager {

    private static CacheManager instance;
    private final File cacheDir;

    private CacheManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            File dir = new File(context.getApplicationContext().getCacheDir(), "CacheManager");
            instance = new CacheManager(dir);
        }
        return instance;
    }

    /** One stored value with its expiry time (0 = never). */
    private static class Entry implements Serializable {
        private static final long serialVersionUID = 1L;
        Serializable value;
        long expiresAt;
    }

    public void put(String key, Object value) {
        put(key, value, -1);
    }

    /**
     * saveTime in seconds; zero or less keeps the value until it is removed. The value has to be
     * Serializable (a List that is not is stored as an ArrayList copy). A null value removes the
     * key.
     */
    public synchronized void put(String key, Object value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        if (value instanceof List && !(value instanceof Serializable)) {
            value = new ArrayList<Object>((List<?>) value);
        }
        cacheDir.mkdirs();
        ObjectOutputStream out = null;
        try {
            Entry entry = new Entry();
            entry.value = (Serializable) value;
            entry.expiresAt = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0;
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(entry);
        } catch (Exception e) {
            e.printStackTrace();
            close(out);
            out = null;
            fileOf(key).delete();
        } finally {
            close(out);
        }
    }

    /**
     * The stored value as text (an object as its toString, so a caller that asks only whether the
     * key is set finds it), or null when the key is missing or expired.
     */
    public String getAsString(String key) {
        Object value = getAsObject(key);
        return value == null ? null : value.toString();
    }

    /**
     * The stored value, or null when the key is missing, expired or unreadable.
     */
    public synchronized Object getAsObject(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        Entry entry = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            entry = (Entry) in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(in);
        }
        if (entry == null || (entry.expiresAt != 0 && System.currentTimeMillis() > entry.expiresAt)) {
            file.delete();
            return null;
        }
        return entry.value;
    }

    /**
     * The list stored under key (also one kept in an ACacheList), or null.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getList(String key) {
        Object value = getAsObject(key);
        if (value instanceof List) {
            return (List<T>) value;
        }
        if (value instanceof ACacheList) {
            return ((ACacheList<T>) value).list;
        }
        return null;
    }

    public synchronized boolean remove(String key) {
        return fileOf(key).delete();
    }

    private File fileOf(String key) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            name = String.valueOf(key.hashCode());
        }
        return new File(cacheDir, name);
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
