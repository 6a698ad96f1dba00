/*
 * Checks two content providers through a ContentResolver under Robolectric. Favourites rows fill
 * in defaults for fields left out and can be read back by their row URI or by a selection. Read
 * marks are deleted only where the row id and the selection both match. setUp registers both
 * providers under their authorities before each test, so the resolver can route each provider's
 * CONTENT_URI to it.
 */
package com.galvovex.product.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ProviderQueriesTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Registration comes first; without it the resolver would find no provider for these
        // authorities.
        Robolectric.setupContentProvider(CollectProvider.class, "com.galvovex.minxian.provider.collectprovider");
        Robolectric.setupContentProvider(NewsReadProvider.class, "com.galvovex.minxian.provider.newsreadprovider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void favoritesFillDefaultsAndQueryByRow() {
        ContentValues values = new ContentValues();
        values.put("COLLECT_TITLE", "标题");
        values.put("COLLECT_NEWSID", 42);
        Uri first = resolver.insert(CollectProvider.CONTENT_URI, values);
        // An insert with empty values still creates a row. Its COLLECT_NEWSID takes the default 0,
        // which the selection query below relies on.
        Uri second = resolver.insert(CollectProvider.CONTENT_URI, new ContentValues());
        assertNotNull(first);
        assertNotNull(second);

        Cursor row = resolver.query(first, CollectColumns.COLUMNS, null, null, null);
        assertEquals(1, row.getCount());
        row.moveToFirst();
        assertEquals("标题", row.getString(row.getColumnIndex("COLLECT_TITLE")));
        // COLLECT_URL was never put, so it reads back as the empty-string default rather than
        // null.
        assertEquals("", row.getString(row.getColumnIndex("COLLECT_URL")));
        assertEquals(42, row.getInt(row.getColumnIndex("COLLECT_NEWSID")));
        row.close();

        // The first row has COLLECT_NEWSID 42 and the second has the default 0. A count of exactly
        // 1 for "0" therefore shows the default is 0 and that the selection is applied.
        Cursor byNews = resolver.query(CollectProvider.CONTENT_URI, CollectColumns.COLUMNS,
                "COLLECT_NEWSID = ?", new String[]{"0"}, null);
        assertEquals(1, byNews.getCount());
        byNews.close();

        // A row URI (table URI plus id) is rejected for inserts with IllegalArgumentException;
        // only the table URI accepts them.
        try {
            resolver.insert(first, new ContentValues());
            fail("a row URI takes no insert");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void readMarksDeleteByRowAndSelection() {
        ContentValues values = new ContentValues();
        values.put("NEWS_READ_ID", 7);
        Uri seven = resolver.insert(NewsReadProvider.CONTENT_URI, values);
        // Null values are accepted too; this row gets NEWS_READ_ID 0, as the last assertions show.
        resolver.insert(NewsReadProvider.CONTENT_URI, null);

        Cursor read = resolver.query(NewsReadProvider.CONTENT_URI, TableColumns.NEWS_READ_COLUMNS,
                "NEWS_READ_ID = 7", null, null);
        assertEquals(1, read.getCount());
        read.close();

        // The row id and the selection must both match.
        assertEquals(0, resolver.delete(seven, "NEWS_READ_ID = 8", null));
        assertEquals(1, resolver.delete(seven, "NEWS_READ_ID = 7", null));
        // After the delete only the row inserted with null values remains, so the one row left has
        // NEWS_READ_ID 0.
        Cursor rest = resolver.query(NewsReadProvider.CONTENT_URI, TableColumns.NEWS_READ_COLUMNS, null, null, null);
        assertEquals(1, rest.getCount());
        rest.moveToFirst();
        assertEquals(0, rest.getInt(rest.getColumnIndex("NEWS_READ_ID")));
        rest.close();
    }
}
