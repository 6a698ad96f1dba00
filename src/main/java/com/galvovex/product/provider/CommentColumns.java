/*
 * Column names of the newscommentlib table, in the order of its CREATE TABLE statement, for use as
 * a projection.
 */
package com.galvovex.product.provider;

import android.provider.BaseColumns;

public class CommentColumns implements BaseColumns {
	public static final String[] COLUMNS = {"_id", "NEWS_COMMENT_ID",
			"NEWS_COMMENT_CONTENT", "NEWS_COMMENT_USERNAME",
			"NEWS_COMMENT_COMMENTTIME", "NEWS_COMMENT_GREAT",
			"NEWS_COMMENT_ARTICLEID", "NEWS_COMMENT_ARTICLETITLE",
			"NEWS_COMMENT_ATTR"};
}
