/*
 * Stores draft pictures in doc.db's image table through a private DocDatabase; open() must run
 * before any query or write, and close() closes that helper's database. create and update share
 * values(), which writes every column except _id, so update overwrites the stored thumbnails with
 * whatever the Image holds, nulls included. Rows are read either singly by _id (getImageCursor,
 * getLargePath) or as all of a draft's rows by TEXT_ID (getImages).
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.mobile.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * The drafts' pictures (image table of doc.db). open() before use, close() after.
 */
public class ImageDBHelper {

    /**
     * getLargePath and getImages read columns by these positions, so the order must be kept.
     */
    private static final String[] COLUMNS = {"_id", "FILE_PATH", "SMALL", "MIDDLE", "TEXT_ID"};

    private final DocDatabase dbHelper;
    private SQLiteDatabase db;

    public ImageDBHelper(Context context) {
        dbHelper = new DocDatabase(context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public long create(Image image) {
        return db.insert("image", null, values(image));
    }

    /**
     * Matches on image.getImageID(); an Image that never had its id set carries 0, which matches
     * no autoincrement row, since those start at 1.
     */
    public void update(Image image) {
        db.update("image", values(image), "_id = ?", new String[]{String.valueOf(image.getImageID())});
    }

    public void delete(long imageID) {
        db.delete("image", "_id = ?", new String[]{String.valueOf(imageID)});
    }

    /**
     * The picture's row: _id, FILE_PATH, SMALL, MIDDLE, TEXT_ID (in that order).
     */
    public Cursor getImageCursor(long imageID) {
        return db.query("image", COLUMNS, "_id = ?", new String[]{String.valueOf(imageID)}, null, null, null);
    }

    /**
     * The large file's path, or null.
     */
    public String getLargePath(long imageID) {
        Cursor cursor = getImageCursor(imageID);
        try {
            // moveToFirst is false when no row matches, which gives null; _id is unique, so at
            // most one row can match.
            return cursor.moveToFirst() ? cursor.getString(1) : null;
        } finally {
            cursor.close();
        }
    }

    public List<Image> getImages(long textID) {
        List<Image> images = new ArrayList<Image>();
        // Ordered by _id, so the list follows insertion order.
        Cursor cursor = db.query("image", COLUMNS, "TEXT_ID = ?", new String[]{String.valueOf(textID)}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                Image image = new Image();
                image.setImageID(cursor.getLong(0));
                image.setFilePath(cursor.getString(1));
                image.setSmallArr(cursor.getBlob(2));
                image.setMiddleArr(cursor.getBlob(3));
                image.setTextID(cursor.getLong(4));
                images.add(image);
            }
        } finally {
            cursor.close();
        }
        return images;
    }

    private static ContentValues values(Image image) {
        ContentValues values = new ContentValues();
        values.put("FILE_PATH", image.getFilePath());
        values.put("SMALL", image.getSmallArr());
        values.put("MIDDLE", image.getMiddleArr());
        values.put("TEXT_ID", image.getTextID());
        return values;
    }
}
