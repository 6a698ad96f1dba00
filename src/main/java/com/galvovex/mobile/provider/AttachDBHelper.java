/*
 * Reads and writes the attach table of doc.db through its own DocDatabase instance. The
 * constructor only builds that helper; open() fetches a writable SQLiteDatabase into db, and every
 * other method uses that handle, so calling them before open() fails on a null db. Rows are keyed
 * by _id and grouped by TEXT_ID, which ties each attachment to a draft; getAttachs turns the rows
 * of getAttachsCursor into Attach objects in _id order.
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.mobile.bean.Attach;

import java.util.ArrayList;
import java.util.List;

/**
 * The drafts' attachments (attach table of doc.db). open() before use, close() after.
 */
public class AttachDBHelper {

    /**
     * getAttachs reads columns by position 0 to 3 from this array, so the order must be kept.
     */
    private static final String[] COLUMNS = {"_id", "ATT_PATH", "ATT_CONTENT", "TEXT_ID"};

    private final DocDatabase dbHelper;
    private SQLiteDatabase db;

    public AttachDBHelper(Context context) {
        dbHelper = new DocDatabase(context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * attID is not written, because SQLite assigns _id; the return value is the new _id, or -1
     * when SQLiteDatabase.insert fails.
     */
    public long create(Attach attach) {
        ContentValues values = new ContentValues();
        values.put("ATT_PATH", attach.getAttPath());
        values.put("ATT_CONTENT", attach.getAttContent());
        values.put("TEXT_ID", attach.getTextID());
        return db.insert("attach", null, values);
    }

    public void updateContent(long attID, String remark) {
        ContentValues values = new ContentValues();
        values.put("ATT_CONTENT", remark);
        db.update("attach", values, "_id = ?", new String[]{String.valueOf(attID)});
    }

    /**
     * Reassigns the attachment to another draft by rewriting TEXT_ID only.
     */
    public void updateTextID(long attID, long textID) {
        ContentValues values = new ContentValues();
        values.put("TEXT_ID", textID);
        db.update("attach", values, "_id = ?", new String[]{String.valueOf(attID)});
    }

    public void delete(long attID) {
        db.delete("attach", "_id = ?", new String[]{String.valueOf(attID)});
    }

    /**
     * Removes every attachment of one draft; TextDBHelper.delete removes only the text row, so
     * callers must call this as well.
     */
    public void deleteByTextID(long textID) {
        db.delete("attach", "TEXT_ID = ?", new String[]{String.valueOf(textID)});
    }

    /**
     * The draft's attachments: _id, ATT_PATH, ATT_CONTENT, TEXT_ID.
     */
    public Cursor getAttachsCursor(long textID) {
        return db.query("attach", COLUMNS, "TEXT_ID = ?", new String[]{String.valueOf(textID)}, null, null, "_id");
    }

    public List<Attach> getAttachs(long textID) {
        List<Attach> attachs = new ArrayList<Attach>();
        Cursor cursor = getAttachsCursor(textID);
        try {
            // The cursor starts before the first row, so an empty result leaves the list empty
            // rather than null.
            while (cursor.moveToNext()) {
                Attach attach = new Attach();
                attach.setAttID(cursor.getLong(0));
                attach.setAttPath(cursor.getString(1));
                attach.setAttContent(cursor.getString(2));
                attach.setTextID(cursor.getLong(3));
                attachs.add(attach);
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            cursor.close();
        }
        return attachs;
    }
}
