/*
 * Checks CacheManager's key-value store through its shared instance. It covers strings,
 * serializable objects and lists: reading them back, removing an entry by key or by storing null,
 * and an entry with a lifetime expiring once that lifetime has passed.
 */
package com.galvovex.product.core.cache;

import com.galvovex.product.ReaderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    /**
     * Both tests go through the same getInstance, and each uses keys of its own.
     */
    private final CacheManager cache = CacheManager.getInstance(ReaderApplication.getInstance());

    @Test
    public void storesTextObjectsAndLists() throws Exception {
        // The keys callers use are long URLs; each one maps to its own entry.
        String key = "news_list_http://127.0.0.1:8700/app_if/getArticles?columnId=1&lastFileId=0_siteID_1";
        cache.put(key, "{\"list\":[]}");
        // This key differs from the first only by a trailing character. The assertions after the
        // remove show the two entries stay apart.
        cache.put(key + "2", "other");
        assertEquals("{\"list\":[]}", cache.getAsString(key));

        Calendar day = Calendar.getInstance();
        cache.put("myEventTime_siteID_1", day);
        // The Calendar read back equals the one that was stored.
        assertEquals(day, cache.getAsObject("myEventTime_siteID_1"));
        // An object reads as text too, so a caller asking whether the key is set finds it.
        assertNotNull(cache.getAsString("myEventTime_siteID_1"));

        List<String> keys = new ArrayList<String>(Arrays.asList("a", "b"));
        cache.put("offlineDownloadKey1", keys);
        // A list read back through getList equals the one stored, and so does the same entry read
        // through getAsObject.
        assertEquals(keys, cache.getList("offlineDownloadKey1"));
        assertEquals(keys, cache.getAsObject("offlineDownloadKey1"));

        assertTrue(cache.remove(key));
        assertNull(cache.getAsString(key));
        assertEquals("other", cache.getAsString(key + "2"));
        // A null value removes the key.
        cache.put(key + "2", (Object) null);
        assertNull(cache.getAsString(key + "2"));
    }

    @Test
    public void anEntryExpiresAfterItsLifetime() throws Exception {
        // Stored with a lifetime of 1, which the 1100 ms sleep below outlasts.
        cache.put("news_detail_1_2_siteID_1", "body", 1);
        assertEquals("body", cache.getAsString("news_detail_1_2_siteID_1"));
        Thread.sleep(1100);
        assertNull(cache.getAsString("news_detail_1_2_siteID_1"));
        // Once expired, the entry is gone both as a string and as an object.
        assertNull(cache.getAsObject("news_detail_1_2_siteID_1"));
    }
}
