/*
 * Opens or creates doc.db at schema version 1 and defines its three tables. Each DB helper class
 * builds its own instance of this helper.
 */
package com.galvovex.mobile.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * doc.db, the drafts of the legacy editorial upload: texts, their images and attachments.
 */
class DocDatabase extends SQLiteOpenHelper {

    DocDatabase(Context context) {
        super(context, "doc.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables are linked only by plain TEXT_ID and IMAGE_ID integers with no foreign keys,
        // so deleting a row never cascades to another table.
        db.execSQL("CREATE TABLE text (_id integer primary key autoincrement, TITLE text, AUTHOR text, CONTENT text,"
                + " SOURCE text, STATUS integer, MEDIA_ID integer, FLAG integer, GROUP_ID integer, IMAGE_ID integer,"
                + " FILE_PATH text, CREATE_TIME integer)");
        db.execSQL("CREATE TABLE image (_id integer primary key autoincrement, FILE_PATH text, SMALL blob, MIDDLE blob,"
                + " TEXT_ID integer)");
        db.execSQL("CREATE TABLE attach (_id integer primary key autoincrement, ATT_PATH text, ATT_CONTENT text,"
                + " TEXT_ID integer)");
    }

    /**
     * Empty: while the version stays 1 this is not called; if the version were raised, existing
     * tables would be left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
