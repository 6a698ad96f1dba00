/*
 * Stores, lists and clears article reading history kept as ReadRecord rows. saveRecord turns an
 * article map into a row, loadRecords returns rows newest first, and clearRecords deletes them
 * all. Each method catches its own exceptions and only prints the stack trace.
 */
package com.galvovex.product.util;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.sugar.ReadRecord;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.MapUtils;

import java.util.HashMap;
import java.util.List;

public class ReadRecordHelper {

    public static void saveRecord(HashMap<String, String> articleMap) {

        try {
            ReadRecord r = null;
            int articleFileId = MapUtils.getInt(articleMap, "fileId");
            // Reuses an existing row with the same fileid and datatype 100, so reading an article
            // again updates that row instead of adding a duplicate. With several matches, the
            // first in readTime order is reused.
            List<ReadRecord> list = ReadRecord.find(ReadRecord.class, "fileid = ? and datatype = ?", new String[]{String.valueOf(articleFileId),
                    String.valueOf(100)}, null, "readTime", null);
            if (null != list && list.size() > 0) r = list.get(0);
            if (null == r) {
                r = new ReadRecord();
            }
            r.title = MapUtils.getString(articleMap, "title");
            r.publishtime = MapUtils.getString(articleMap, "publishtime");
            r.readtime = System.currentTimeMillis();
            r.articletype = MapUtils.getInt(articleMap, "articleType");
            r.datatype = 100;
            r.source = MapUtils.getString(articleMap, "source");
            r.tag = MapUtils.getString(articleMap, "tag");
            r.readCount = MapUtils.getString(articleMap, "countClick");

            // Takes the first non-blank image among picSmall, picMiddle and picBig. If all three
            // are blank, picBig's value is stored as it is.
            String imgurl = MapUtils.getString(articleMap, "picSmall");
            if (StringUtils.isBlank(imgurl)) {
                imgurl = MapUtils.getString(articleMap, "picMiddle");
            }
            if (StringUtils.isBlank(imgurl)) {
                imgurl = MapUtils.getString(articleMap, "picBig");
            }
            r.imageurl = imgurl;
            r.fileid = articleFileId;
            r.json = MapUtils.toJsonString(articleMap);
            r.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static List<ReadRecord> loadRecords(Context context, ReaderApplication app, int cataid, LoadCallback<List> listener) {

        // Only cataid 0 returns records. Any other value, or a failing query, gives null.
        if (cataid == 0) {

            try {
                return ReadRecord.listAll(ReadRecord.class, "readTime desc");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean clearRecords() {
        boolean rs = false;
        try {
            @SuppressWarnings("unchecked")
            int c = ReadRecord.deleteAll(ReadRecord.class);
            // The result is true only when at least one row was deleted, so an empty table also
            // yields false.
            if (c > 0) rs = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rs;
    }
}
