/*
 * Exposes the collectlib table of reader.db through a ContentProvider, addressing either the whole
 * table or one row by _id. URI_MATCHER maps those two paths to codes 1 and 2, and each operation
 * branches on that code. All operations share the database handle that onCreate opens. Insert
 * fills defaults for missing columns, and every write notifies observers, so cursors returned by
 * query, which register for their request URI, can refresh.
 */
package com.galvovex.product.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

public class CollectProvider extends ContentProvider {
	public static final Uri CONTENT_URI = Uri.parse("content://com.galvovex.minxian.provider.collectprovider/collectlib");
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI("com.galvovex.minxian.provider.collectprovider", "collectlib", 1);
		// Code 2 matches a numeric last segment, e.g. collectlib/42; code 1 matches the bare table
		// path.
		URI_MATCHER.addURI("com.galvovex.minxian.provider.collectprovider", "collectlib/#", 2);
	}

	private ProviderDbHelper dbHelper;

	private SQLiteDatabase database;

	@Override
	public boolean onCreate() {
		dbHelper = new ProviderDbHelper(getContext());
		// Opened once and kept for the provider's lifetime; getWritableDatabase runs
		// ProviderDbHelper's onCreate or onUpgrade when the schema needs it.
		database = dbHelper.getWritableDatabase();

		return (database == null)?false:true;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.delete("collectlib", selection, selectionArgs);
			break;
		case 2:
			String segment = uri.getPathSegments().get(1);
			// Segment 1 is the id, since segment 0 is collectlib; any caller selection is ANDed in
			// parentheses, e.g. id 42 with COLLECT_ATTID=? gives _id=42 AND (COLLECT_ATTID=?).
			count = database.delete("collectlib", "_id=" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);

			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (URI_MATCHER.match(uri)) {
		case 1:
			return "vnd.android.cursor.dir/vnd.founder.collect";
		case 2:
			return "vnd.android.cursor.item/vnd.founder.collect";
		}
		throw new IllegalArgumentException("Unsupported URI: " + uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Inserts are accepted only on the table path; an id URI throws.
		if (URI_MATCHER.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		// The caller's values are copied so the defaults added below do not change the caller's
		// object.
		if (initialValues != null)
			values = new ContentValues(initialValues);
		else {
			values = new ContentValues();
		}
		// One timestamp in epoch milliseconds serves as the default COLLECT_TIME.
		Long now = Long.valueOf(System.currentTimeMillis());

		// Absent text columns default to empty strings and absent numeric ones to 0, so these nine
		// columns are always part of the insert.
		if (!values.containsKey("COLLECT_TITLE"))
			values.put("COLLECT_TITLE", "");
		if (!values.containsKey("COLLECT_ABSTRACT"))
			values.put("COLLECT_ABSTRACT", "");
		if (!values.containsKey("COLLECT_ICON"))
			values.put("COLLECT_ICON", "");
		if (!values.containsKey("COLLECT_MIDDLE"))
			values.put("COLLECT_MIDDLE", "");
		if (!values.containsKey("COLLECT_URL"))
			values.put("COLLECT_URL", "");
		if (!values.containsKey("COLLECT_TIME")) {
			values.put("COLLECT_TIME", now);
		}
		if (!values.containsKey("COLLECT_NEWSID")) {
			values.put("COLLECT_NEWSID", Integer.valueOf(0));
		}
		if (!values.containsKey("COLLECT_SHARE_URL")) {
			values.put("COLLECT_SHARE_URL", "");
		}
		if (!values.containsKey("COLLECT_ATTID")) {
			values.put("COLLECT_ATTID", Integer.valueOf(0));
		}
		Uri result = null;

		long rowId = database.insert("collectlib", null, values);
		// SQLiteDatabase.insert returns -1 on failure; the method then returns null and sends no
		// notification.
		if (rowId > 0L) {
			result = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(result, null);
		}

		return result;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("collectlib");
		int uriType = URI_MATCHER.match(uri);
		// Only code 2 adds an id restriction; any other code, including no match, queries the
		// whole table and does not throw.
		switch (uriType) {
		case 2:
			builder.appendWhere("_id=" + uri.getPathSegments().get(1));
		}

		// Default order is ascending _id, which is insertion order for this autoincrement key.
		String orderBy = TextUtils.isEmpty(sortOrder) ? "_id" : sortOrder;

		Cursor cursor = builder.query(database, projection, selection, selectionArgs, null, null, orderBy);

		// Ties the cursor to the request URI so notifyChange calls for that URI refresh it.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		// The cursor is returned already on its first row, so a moveToNext loop started here skips
		// that row.
		cursor.moveToFirst();
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count;
		switch (URI_MATCHER.match(uri)) {
		case 1:
			count = database.update("collectlib", values, selection, selectionArgs);
			break;
		case 2:
			String segment = uri.getPathSegments().get(1);
			// Builds the same id-plus-selection clause as delete.
			count = database.update("collectlib", values, "_id=" + segment + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
