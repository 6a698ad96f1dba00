/*
 * Checks the local praise and favourite stores without a server. PraiseManager must accept a
 * repeated praise of the same id while keeping one row in PriseProvider's table. CollectRepository
 * must report an id as collected only between add and remove, and removing an absent id returns
 * false.
 */
package com.galvovex.product.newsdetail.api;

import android.database.Cursor;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.provider.PriseProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The local stores the detail screens read before praising and favouriting an article.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PraiseAndFavoriteStoreTest {

    @Test
    public void anArticleIsPraisedOnceInTheLocalStore() {
        PraiseManager praise = PraiseManager.getInstance();
        assertFalse(praise.isPraised("12"));

        assertTrue(praise.addPraise("12"));
        // A repeated praise still returns true, and the row count below shows that it added no
        // second row.
        assertTrue(praise.addPraise("12"));

        assertTrue(praise.isPraised("12"));
        assertFalse(praise.isPraised("13"));
        // The store is queried directly through the content resolver, by PRISED_NEWSID.
        Cursor rows = ReaderApplication.getInstance().getContentResolver().query(PriseProvider.CONTENT_URI,
                null, "PRISED_NEWSID = ?", new String[]{"12"}, null);
        // Two praises of "12" leave exactly one row.
        assertEquals(1, rows.getCount());
        rows.close();
    }

    @Test
    public void favouriteStateFollowsAddAndRemove() {
        CollectRepository collect = CollectRepository.getInstance();
        assertFalse(collect.isCollected("7"));
        // Removing an id that was never added returns false instead of failing.
        assertFalse(collect.removeCollect("7"));

        assertTrue(collect.addCollect("title", "icon", "7", "0", "0"));
        assertTrue(collect.isCollected("7"));
        assertFalse(collect.isCollected("8"));

        assertTrue(collect.removeCollect("7"));
        assertFalse(collect.isCollected("7"));
    }
}
