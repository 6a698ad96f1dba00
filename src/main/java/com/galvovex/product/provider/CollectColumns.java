/*
 * Lists collectlib column names for projections; COLLECT_ACTIVE_TIME and columnId appear here in
 * the reverse of the table's creation order.
 */
package com.galvovex.product.provider;

import android.provider.BaseColumns;

public class CollectColumns implements BaseColumns {
	public static final String[] COLUMNS = {"_id", "COLLECT_TITLE", "COLLECT_ABSTRACT", "COLLECT_ICON", "COLLECT_MIDDLE", "COLLECT_URL", "COLLECT_TIME", "COLLECT_NEWSID", "COLLECT_SHARE_URL", "COLLECT_ATTID", "columnId", "COLLECT_ACTIVE_TIME", "COLLECT_DATATYPE", "COLLECT_EXTRADATA"};
}
