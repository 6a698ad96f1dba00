/*
 * Exposes one SQLite table, commentblacklistlib, through a content provider. onCreate opens a
 * writable database once and keeps it in a field, query passes the caller's filters straight to
 * that table, and insert writes a row into it.
 */
package com.galvovex.product.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class CommentBlackProvider extends ContentProvider {
	private CommentBlackDbHelper dbHelper;
	private SQLiteDatabase database;
	public static final Uri contentUri =Uri.parse("content://com.galvovex.minxian.provider.commentblackprovider/commentblacklistlib");

	@Override
	public boolean onCreate() {
		dbHelper=new CommentBlackDbHelper(getContext());
		database=dbHelper.getWritableDatabase();
		return database!=null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// The uri and sortOrder are not used, so any uri reaches the same table and rows come back
		// in the database's default order.
		return database.query("commentblacklistlib", projection, selection, selectionArgs, null, null, null);
	}

	@Override
	public Uri insert(Uri uri, ContentValues value) {
		database.insert("commentblacklistlib", null, value);
		// Returns the uri it was given rather than one naming the new row, and the row id from the
		// insert is dropped.
		return uri;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selectionClause, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selectionClause, String[] selectionArgs) {
		return 0;
	}

}
