/*
 * Exposes the newsreadlib table of reader.db as a ContentProvider, with a table URI (code 1) and a
 * single-row URI (code 2). Reads ignore the URI and the sort order and do not register for
 * notifications; projection and selection go straight to the table. Inserts accept only the table
 * URI and default NEWS_READ_ID to 0 and NEWS_READ_TIME to the current time. Insert, delete and
 * update notify observers after writing.
 */
package com.galvovex.product.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public class NewsReadProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.minxian.provider.newsreadprovider/newsreadlib");
	private static final UriMatcher URI_MATCHER;
	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.galvovex.minxian.provider.newsreadprovider", "newsreadlib", 1);
		URI_MATCHER.addURI("com.galvovex.minxian.provider.newsreadprovider", "newsreadlib/#", 2);
	}

	private ProviderDbHelper dbHelper;

	private SQLiteDatabase database;

	@Override
	public boolean onCreate() {
		dbHelper = new ProviderDbHelper(getContext());

		database = dbHelper.getWritableDatabase();
		return (database == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Queries the whole table whatever the URI code, so an id URI does not restrict rows and
		// an unknown URI does not throw; sortOrder is not applied.
		return database.query("newsreadlib", projection, selection, selectionArgs, null, null, null);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.delete("newsreadlib", selection, selectionArgs);
			break;
		case 2:
			String segment = uri.getPathSegments().get(1);
			// The id comes from path segment 1 and is ANDed with any caller selection, e.g.
			// newsreadlib/7 with NEWS_READ_ID=? gives _id=7 AND (NEWS_READ_ID=?).
			count = database.delete("newsreadlib", "_id=" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Observers are notified even when zero rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/vnd.founder.newsreadlib";
		case 2:
			return "vnd.android.cursor.item/vnd.founder.newsreadlib";
		}
		throw new IllegalArgumentException("Unsupported URI: " + uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Id URIs are rejected for insert.
		if (URI_MATCHER.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		// Works on a copy so the caller's values gain no defaults.
		if (initialValues != null)
			values = new ContentValues(initialValues);
		else {
			values = new ContentValues();
		}

		if (!values.containsKey("NEWS_READ_ID")) {
			values.put("NEWS_READ_ID", Integer.valueOf(0));
		}

		Long now = Long.valueOf(System.currentTimeMillis());

		// The default read time is epoch milliseconds at insert.
		if (!values.containsKey("NEWS_READ_TIME")) {
			values.put("NEWS_READ_TIME", now);
		}
		Uri result = null;

		long rowId = database.insert("newsreadlib", null, values);
		// insert returns -1 on failure, which leaves result null and sends no notification.
		if (rowId > 0L) {
			result = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(result, null);
		}

		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.update("newsreadlib", values, selection, selectionArgs);
			break;
		case 2:
			String segment = uri.getPathSegments().get(1);
			// Builds the same id-plus-selection clause as delete.
			count = database.update("newsreadlib", values, "_id=" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
