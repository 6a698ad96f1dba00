/*
 * Reads and writes newscolumnattlib rows keyed by site id and attribute type, each row holding a
 * version number. open must be called before any other method, because insert, delete, update and
 * find all use the database field that open sets; close releases the handle and helper. save
 * combines find, insert, update and delete into an upsert that writes only when the stored version
 * differs from the version passed in.
 */
package com.galvovex.product.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galvovex.product.bean.NewsColumnAttBean;

public class NewsColumnAttDao {
	private ProviderDbHelper dbHelper = null;
	private SQLiteDatabase database = null;
	private Context context = null;

	public NewsColumnAttDao(Context context) {
		this.context = context;
	}

	/**
	 * Creates the helper and handle lazily; a second call reuses them.
	 */
	public void open() {
		if (dbHelper == null) {
			dbHelper = new ProviderDbHelper(this.context);
		}
		if (database == null) {
			database = dbHelper.getWritableDatabase();
		}
	}

	public void close() {
		if (database != null) {
			database.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
	}

	/**
	 * Writes site id, type and version into columns 1 to 3 of NEWS_COLUMN_ATT_COLUMNS; returns
	 * false when insert reports -1.
	 */
	public boolean insert(NewsColumnAttBean newsColumnAttBean) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(TableColumns.NEWS_COLUMN_ATT_COLUMNS[1],
				Integer.valueOf(newsColumnAttBean.getNewsSiteId()));
		contentValues.put(TableColumns.NEWS_COLUMN_ATT_COLUMNS[2],
				Integer.valueOf(newsColumnAttBean.getNewsColumnAttType()));
		contentValues.put(TableColumns.NEWS_COLUMN_ATT_COLUMNS[3],
				Long.valueOf(newsColumnAttBean.getNewsColumnAttVersion()));
		long rowId = database
				.insert("newscolumnattlib", null, contentValues);
		return rowId > 0L;
	}

	/**
	 * Removes every row for the site and type pair and returns true when at least one was deleted;
	 * both values are inlined into the clause as integers.
	 */
	public boolean delete(int newsSiteid, int newsColumnAttType) {
		String where = TableColumns.NEWS_COLUMN_ATT_COLUMNS[2] + " = "
				+ newsColumnAttType + " and "
				+ TableColumns.NEWS_COLUMN_ATT_COLUMNS[1] + " = "
				+ newsSiteid;

		long deletedRows = database.delete("newscolumnattlib", where,
				null);
		return deletedRows > 0L;
	}

	/**
	 * Matches on site id, type and oldVersion, so a row whose version has changed meanwhile is
	 * left alone and false is returned; e.g. stored 3, oldVersion 3, bean version 5 updates the
	 * row to 5.
	 */
	public boolean update(NewsColumnAttBean newsColumnAttBean, long oldVersion) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(TableColumns.NEWS_COLUMN_ATT_COLUMNS[1],
				Integer.valueOf(newsColumnAttBean.getNewsSiteId()));
		contentValues.put(TableColumns.NEWS_COLUMN_ATT_COLUMNS[2],
				Integer.valueOf(newsColumnAttBean.getNewsColumnAttType()));
		contentValues.put(TableColumns.NEWS_COLUMN_ATT_COLUMNS[3],
				Long.valueOf(newsColumnAttBean.getNewsColumnAttVersion()));

		String whereClause = TableColumns.NEWS_COLUMN_ATT_COLUMNS[1]
				+ " = "
				+ newsColumnAttBean.getNewsSiteId()
				+ " and "
				+ TableColumns.NEWS_COLUMN_ATT_COLUMNS[2]
				+ " = "
				+ newsColumnAttBean.getNewsColumnAttType()
				+ " and "
				+ TableColumns.NEWS_COLUMN_ATT_COLUMNS[3]
				+ " = "
				+ oldVersion;

		long updatedRows = database.update("newscolumnattlib",
				contentValues, whereClause, null);
		return updatedRows > 0L;
	}

	/**
	 * Returns the first matching row as a bean, or null when none exists; the cursor is closed in
	 * both cases.
	 */
	public NewsColumnAttBean find(int newsSiteid, int newsColumnAttType) {
		NewsColumnAttBean newsColumnAttBean = new NewsColumnAttBean();
		String selection = TableColumns.NEWS_COLUMN_ATT_COLUMNS[2] + " = "
				+ newsColumnAttType + " and "
				+ TableColumns.NEWS_COLUMN_ATT_COLUMNS[1] + " = "
				+ newsSiteid;

		Cursor cursor = database.query("newscolumnattlib",
				TableColumns.NEWS_COLUMN_ATT_COLUMNS, selection, null, null,
				null, null);
		// Columns are read by position, following the projection order _id, site id, type,
		// version.
		if ((cursor != null) && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			newsColumnAttBean.setNewsColumnAttType(cursor.getInt(2));
			newsColumnAttBean.setNewsSiteId(cursor.getInt(1));
			newsColumnAttBean.setNewsColumnAttVersion(cursor.getInt(3));
		} else {
			newsColumnAttBean = null;
		}

		if (cursor != null) {
			cursor.close();
		}

		return newsColumnAttBean;
	}

	/**
	 * Null input is ignored. With no stored row the bean is inserted; otherwise a write happens
	 * only when newVersion differs from the stored version. The version written is the bean's own,
	 * and newVersion only decides whether to write.
	 */
	public void save(NewsColumnAttBean newsColumnAttBean, long newVersion) {
		if (newsColumnAttBean == null) {
			return;
		}
		NewsColumnAttBean bean = find(newsColumnAttBean.getNewsSiteId(),
				newsColumnAttBean.getNewsColumnAttType());

		if (bean == null) {
			insert(newsColumnAttBean);
		} else {
			long oldVersion = bean.getNewsColumnAttVersion();
			if (oldVersion != newVersion)
				if (!update(newsColumnAttBean, oldVersion)) {
					boolean deleted = delete(bean.getNewsSiteId(), bean
							.getNewsColumnAttType());
					if (deleted)
						insert(newsColumnAttBean);
				}
		}
	}
}
