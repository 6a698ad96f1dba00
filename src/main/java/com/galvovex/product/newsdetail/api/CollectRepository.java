/*
 * Keeps the user's favourites as rows in the content provider at CollectProvider.CONTENT_URI,
 * keyed by the COLLECT_NEWSID column. Adding inserts a row. Removing first queries for matching
 * rows, then deletes them. The collected check is a query for any matching row. Every call runs
 * synchronously through the application ContentResolver on the caller's thread.
 */
package com.galvovex.product.newsdetail.api;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.provider.CollectColumns;
import com.galvovex.product.provider.CollectProvider;

public class CollectRepository {
    private static CollectRepository instance;

    private CollectRepository() {
    }

    /**
     * Creates the instance on the first call, using a null check repeated under the class lock.
     */
    public static CollectRepository getInstance() {
        if (instance == null) {
            synchronized (CollectRepository.class) {
                if (instance == null) {
                    instance = new CollectRepository();
                }
            }
        }
        return instance;
    }



    /**
     * Delegates with isPdf false, so the row gets no COLLECT_EXTRADATA value.
     */
    public boolean addCollect(String newsTitle, String coll_icon, String newsId, String attId, String dataType) {
        return addCollectWithExtra(newsTitle,  coll_icon,  newsId,  attId,  dataType,  false);
    }

    /**
     * No duplicate check is made, so adding the same newsId twice inserts a second row unless the
     * provider refuses it. Returns true when the resolver hands back a row Uri.
     */
    public boolean addCollectWithExtra(String newsTitle, String coll_icon, String newsId, String attId, String dataType, boolean isPdf) {
        Uri insertUri;
        ContentValues values = null;
        insertUri = CollectProvider.CONTENT_URI;
        values = new ContentValues();
        values.put("COLLECT_TITLE", newsTitle);
        values.put("COLLECT_ICON", coll_icon);
        values.put("COLLECT_NEWSID", newsId);
        values.put("COLLECT_ATTID", attId);
        values.put("COLLECT_DATATYPE", dataType);

        // The literal "isPdf" in the extra column is the only thing that marks a PDF favourite.
        if (isPdf) {
            values.put("COLLECT_EXTRADATA", "isPdf");
        }
        Uri insert_result = ReaderApplication.getInstance().getContentResolver().insert(insertUri, values);
        return insert_result != null;
    }

    /**
     * Deletes every row with this newsId. Returns true only when the query found at least one row
     * and the delete reported a count above zero.
     */
    public boolean removeCollect(String newsId) {
        boolean isSuccess = false;
        Uri uri = CollectProvider.CONTENT_URI;
        ContentValues values = new ContentValues();
        Cursor collectCur = ReaderApplication.getInstance().getContentResolver().query(uri, CollectColumns.COLUMNS, "COLLECT_NEWSID = ?", new String[]{String.valueOf(newsId)}, null);
        if (collectCur != null && collectCur.getCount() > 0) {
            int i = ReaderApplication.getInstance().getContentResolver().delete(uri, "COLLECT_NEWSID = ?", new String[]{String.valueOf(newsId)});
            if (i > 0) {
                isSuccess = true;
            }
        }
        // The cursor is closed on every path, including when nothing was deleted.
        if (collectCur != null && !collectCur.isClosed()) {
            collectCur.close();
        }
        return isSuccess;
    }

    /**
     * 判断articleId是否已经收藏,数据库查找
     */
    public boolean isCollected(String newsId) {
        // Any row count above zero counts as collected, so duplicate rows still give true.
        boolean flag = false;
        Uri uri = CollectProvider.CONTENT_URI;
        Cursor cursor = ReaderApplication.getInstance().getContentResolver().query(uri, CollectColumns.COLUMNS, "COLLECT_NEWSID = ?", new String[]{String.valueOf(newsId)}, null);
        if (cursor != null && cursor.getCount() > 0) {
            flag = true;
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return flag;
    }


}
