package com.galvovex.product.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The comment blacklist database of CommentBlackProvider: one table, commentblacklistlib, with
 * the ids of the comments hidden by the user.
 */
public class CommentBlackDbHelper extends SQLiteOpenHelper {

    private static final String DB_NAME = "commentblack.db";
    private static final int DB_VERSION = 1;

    public CommentBlackDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE commentblacklistlib (_id integer primary key autoincrement, COMMENT_ID integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
