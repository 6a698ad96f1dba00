package com.galvovex.product.util.multiplechoicealbun;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.ResultBean;

import org.json.JSONObject;

/**
 * Column badges. RedDotPresenter caches the server's counts under "reddot"
 * ({data: {reply, message, activity}}). A member column shows a dot while its count is above the
 * count seen when it was last opened: style 301 (replies and messages), 303 (my comments,
 * replies), 314 (my activities).
 */
public class RedDotUtils {

    public static boolean hasColumnRedDot(Column column, ReaderApplication app) {
        if (column == null) {
            return false;
        }
        String seen = CacheManager.getInstance(app).getAsString(seenKey(column));
        int seenCount = 0;
        try {
            seenCount = seen == null ? 0 : Integer.parseInt(seen);
        } catch (NumberFormatException e) {
            seenCount = 0;
        }
        return count(column, app) > seenCount;
    }

    public static void markRedDotRead(ReaderApplication app, Column column) {
        if (column != null) {
            CacheManager.getInstance(app).put(seenKey(column), String.valueOf(count(column, app)));
        }
    }

    private static String seenKey(Column column) {
        return "reddot_seen_" + column.getColumnStyleIndex() + "_siteID_" + ReaderApplication.siteId;
    }

    private static int count(Column column, ReaderApplication app) {
        ResultBean bean = ResultBean.objectFromData(CacheManager.getInstance(app).getAsString("reddot"));
        if (bean == null || !(bean.data instanceof JSONObject)) {
            return 0;
        }
        JSONObject counts = (JSONObject) bean.data;
        switch (column.getColumnStyleIndex()) {
            case 301:
                return counts.optInt("reply") + counts.optInt("message");
            case 303:
                return counts.optInt("reply");
            case 314:
                return counts.optInt("activity");
            default:
                return 0;
        }
    }
}
