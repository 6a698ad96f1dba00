package com.galvovex.product.newsdetail.api;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.provider.PriseProvider;

/**
 * The articles (and comments) this device has praised, kept in PriseProvider's priselib table so
 * that each id is praised only once.
 */
public class PraiseManager {

    private static PraiseManager instance;

    private final ContentResolver resolver;

    private PraiseManager(ContentResolver resolver) {
        this.resolver = resolver;
    }

    public static synchronized PraiseManager getInstance() {
        if (instance == null) {
            instance = new PraiseManager(ReaderApplication.getInstance().getContentResolver());
        }
        return instance;
    }

    /**
     * Whether the id is recorded as praised.
     */
    public boolean isPraised(String id) {
        Cursor cursor = resolver.query(PriseProvider.CONTENT_URI, new String[]{"PRISED_NEWSID"},
                "PRISED_NEWSID = ?", new String[]{id}, null);
        if (cursor == null) {
            return false;
        }
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Records a praise of the id once; returns whether it is recorded afterwards.
     */
    public boolean addPraise(String id) {
        if (!isPraised(id)) {
            ContentValues values = new ContentValues();
            values.put("PRISED_NEWSID", id);
            resolver.insert(PriseProvider.CONTENT_URI, values);
        }
        return isPraised(id);
    }
}
