/*
 * Checks SubscriptionRemover against ReaderApplication's shared subscribedXY list, which the test
 * clears and fills with accounts 3, 7, 9 and 7 so no earlier state affects the counts.
 */
package com.galvovex.product.subscribe;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SubscriptionRemover;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionRemoverTest {

    /**
     * Only xyID is set, as that is the field the removal matches on.
     */
    private static XYSelfMediaBean.XYEntity account(String id) {
        XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
        entity.setXyID(id);
        return entity;
    }

    @Test
    public void cancellingRemovesOnlyTheFirstMatchingSubscription() {
        List<XYSelfMediaBean.XYEntity> subscribed = ReaderApplication.getInstance().subscribedXY;
        subscribed.clear();
        subscribed.add(account("3"));
        subscribed.add(account("7"));
        subscribed.add(account("9"));
        subscribed.add(account("7"));

        // ids compare as numbers
        SubscriptionRemover.removeSubscription(account("07"));
        // Removing "07" matches the first "7" at index 1, leaving 3, 9, 7; the later duplicate
        // stays.
        assertEquals(3, subscribed.size());
        assertEquals("3", subscribed.get(0).getXyID());
        assertEquals("9", subscribed.get(1).getXyID());
        assertEquals("7", subscribed.get(2).getXyID());

        // an account that is not subscribed leaves the list as it is
        SubscriptionRemover.removeSubscription(account("42"));
        assertEquals(3, subscribed.size());
    }
}
