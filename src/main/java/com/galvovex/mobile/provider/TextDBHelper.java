/*
 * Persists drafts in doc.db's text table through its own DocDatabase, which open() must have
 * opened before any other call. Writes go through values(), which maps every Text field except the
 * id. create also adds CREATE_TIME in epoch milliseconds, and update leaves that column as it was
 * because values() never includes it. Reads go through first(), which turns the first row of a
 * query into a Text and closes the cursor, so getText and getTargetText both return null when
 * nothing matches.
 */
package com.galvovex.mobile.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.mobile.bean.Text;
import com.galvovex.mobile.common.InfoHelper;

import java.sql.Timestamp;

/**
 * The drafts (text table of doc.db). open() before use, close() after.
 */
public class TextDBHelper {

    private final DocDatabase dbHelper;
    private SQLiteDatabase db;

    public TextDBHelper(Context context) {
        dbHelper = new DocDatabase(context);
    }

    public void open() {
        db = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Stores a new draft, stamped with the current time; returns its id.
     */
    public long create(Text text) {
        ContentValues values = values(text);
        // This is the only place CREATE_TIME is set; getTargetText compares against this value to
        // the millisecond.
        values.put("CREATE_TIME", System.currentTimeMillis());
        return db.insert("text", null, values);
    }

    /**
     * Rewrites every column except _id and CREATE_TIME in the row whose _id is text.getTextID().
     */
    public void update(Text text) {
        db.update("text", values(text), "_id = ?", new String[]{String.valueOf(text.getTextID())});
    }

    /**
     * Only the text row is deleted; its image and attach rows keep their TEXT_ID and must be
     * removed through those helpers.
     */
    public void delete(long textID) {
        db.delete("text", "_id = ?", new String[]{String.valueOf(textID)});
    }

    /**
     * Marks the draft as submitted.
     */
    public void textSubmit(long textID) {
        ContentValues values = new ContentValues();
        // Only STATUS changes; every other column stays as it was.
        values.put("STATUS", InfoHelper.STATUS_SUBMIT);
        db.update("text", values, "_id = ?", new String[]{String.valueOf(textID)});
    }

    /**
     * The draft, or null when there is none with that id.
     */
    public Text getText(long textID) {
        // A null column list selects every column; first() looks columns up by name, so their
        // order in the table does not matter.
        return first(db.query("text", null, "_id = ?", new String[]{String.valueOf(textID)}, null, null, null));
    }

    /**
     * The draft of that media kind created at that time, or null.
     */
    public Text getTargetText(Timestamp timestamp, int mediaID) {
        // The match is exact on the stored number, e.g. timestamp.getTime() of 1234 finds only a
        // row whose CREATE_TIME is 1234. If several rows match, first() returns whichever row the
        // query yields first.
        return first(db.query("text", null, "CREATE_TIME = ? AND MEDIA_ID = ?",
                new String[]{String.valueOf(timestamp.getTime()), String.valueOf(mediaID)}, null, null, null));
    }

    private static ContentValues values(Text text) {
        ContentValues values = new ContentValues();
        values.put("TITLE", text.getTextTitle());
        values.put("AUTHOR", text.getTextAuthor());
        values.put("CONTENT", text.getTextContent());
        values.put("SOURCE", text.getTextSource());
        values.put("STATUS", text.getTextStatus());
        values.put("MEDIA_ID", text.getTextMediaID());
        values.put("FLAG", text.getTextFlag());
        values.put("GROUP_ID", text.getGroupID());
        // Stored as a plain long, so an unset imageID is saved as 0, not NULL.
        values.put("IMAGE_ID", text.getImageID());
        values.put("FILE_PATH", text.getFilePath());
        return values;
    }

    private static Text first(Cursor cursor) {
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Text text = new Text();
            // Every column is found by name through getColumnIndex, independent of its position in
            // the table.
            text.setTextID(cursor.getLong(cursor.getColumnIndex("_id")));
            text.setTextTitle(cursor.getString(cursor.getColumnIndex("TITLE")));
            text.setTextAuthor(cursor.getString(cursor.getColumnIndex("AUTHOR")));
            text.setTextContent(cursor.getString(cursor.getColumnIndex("CONTENT")));
            text.setTextSource(cursor.getString(cursor.getColumnIndex("SOURCE")));
            text.setTextStatus(cursor.getInt(cursor.getColumnIndex("STATUS")));
            text.setTextMediaID(cursor.getInt(cursor.getColumnIndex("MEDIA_ID")));
            text.setTextFlag(cursor.getInt(cursor.getColumnIndex("FLAG")));
            text.setGroupID(cursor.getInt(cursor.getColumnIndex("GROUP_ID")));
            text.setImageID(cursor.getLong(cursor.getColumnIndex("IMAGE_ID")));
            text.setFilePath(cursor.getString(cursor.getColumnIndex("FILE_PATH")));
            return text;
        } finally {
            cursor.close();
        }
    }
}
