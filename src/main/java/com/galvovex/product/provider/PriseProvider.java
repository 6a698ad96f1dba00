/*
 * Exposes the priselib table of reader.db for plain reads and inserts only; delete and update
 * change nothing and return 0, and getType returns null.
 */
package com.galvovex.product.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PriseProvider extends ContentProvider {

	public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.minxian.provider.priseprovider/priselib");

	private ProviderDbHelper dbHelper;

	private SQLiteDatabase database;

	@Override
	public boolean onCreate() {
		dbHelper = new ProviderDbHelper(getContext());
		
		database = dbHelper.getWritableDatabase();
		
		return (database == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		// The URI is ignored; projection and selection go straight to priselib, with no sorting
		// and no change notification.
		return database.query("priselib", projection, selection,
				selectionArgs, null, null, null);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// The row id, including a -1 failure result, is discarded, and the request URI is returned
		// unchanged.
		database.insert("priselib", null, values);
		return uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}
