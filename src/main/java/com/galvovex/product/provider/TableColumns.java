/*
 * Column name arrays for columnlib, newslib, newsreadlib, autocompletelib and newscolumnattlib,
 * each in its table's creation order, so an index names a fixed column.
 */
package com.galvovex.product.provider;

import android.provider.BaseColumns;

public class TableColumns implements BaseColumns {

	public static final String[] COLUMNLIB_COLUMNS = {"_id", "COLUMN_ID",
			"COLUMN_NAME", "COLUMN_VERSION"};

	public static final String[] NEWS_COLUMNS = {"_id", "NEWS_ID",
			"NEWS_COLUMN_ID", "NEWS_TITLE", "NEWS_ABSTRACT", "NEWS_URL",
			"NEWS_SAMLLPIC_PATH", "NEWS_BIGPIC_PATH", "NEWS_PUB_TIME",
			"NEWS_COMMENT_COUNTER", "NEWS_IS_READ", "NEWS_VERSION"};

	public static final String[] NEWS_READ_COLUMNS = {"_id", "NEWS_READ_ID",
			"NEWS_READ_TIME"};

	public static final String[] AUTO_COMPLETE_COLUMNS = {"_id",
			"AUTO_COMPLETE_TYPE", "AUTO_COMPLETE_TEXT",
			"AUTO_COMPLETE_CREATE_TIME"};

	/**
	 * NewsColumnAttDao reads and writes by these indexes: 1 is site id, 2 is type, 3 is version.
	 */
	public static final String[] NEWS_COLUMN_ATT_COLUMNS = {"_id",
			"NEWS_SITEID", "NEWS_COLUMN_ATT_TYPE", "NEWS_COLUMN_ATT_VERSION"};

}
