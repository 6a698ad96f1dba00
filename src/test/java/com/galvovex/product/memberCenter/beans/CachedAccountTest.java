package com.galvovex.product.memberCenter.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.google.gson.Gson;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A login is kept as the account's JSON under login_siteID_&lt;siteId&gt;; after the process starts
 * again the app reads the same account back, and a logout's removal leaves none.
 */
@RunWith(RobolectricTestRunner.class)
public class CachedAccountTest {

    @Test
    public void loginSurvivesARestartUntilLogout() throws Exception {
        Account account = Account.objectFromData("{\"status\":0,\"message\":\"success\","
                + "\"data\":{\"uid\":\"u1\",\"token\":\"t1\",\"nickname\":\"n\",\"phone\":\"13800000000\"}}");
        String key = "login_siteID_" + ReaderApplication.siteId;
        // the instance this test process's other singletons hold, put back at the end
        CacheManager running = CacheManager.getInstance(ReaderApplication.instance);
        dropCacheInstance();
        CacheManager.getInstance(ReaderApplication.instance).put(key, new Gson().toJson(account));

        dropCacheInstance();
        Account restored = ReaderApplication.getInstance().getAccountInfo();
        assertEquals("u1", restored.getData().getUid());
        assertEquals("t1", restored.getData().getToken());

        CacheManager.getInstance(ReaderApplication.instance).remove(key);
        dropCacheInstance();
        assertNull(ReaderApplication.getInstance().getAccountInfo());
        Field f = CacheManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, running);
    }

    /** What a new process starts with: no CacheManager yet, only its files. */
    private static void dropCacheInstance() throws Exception {
        Field f = CacheManager.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
