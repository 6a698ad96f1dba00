package com.galvovex.product.digital;

import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.digital.guard.PaperAccessHelper;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PaperAccessHelperTest {

    private static UserPaperPermission permission(String json) {
        return new Gson().fromJson(json, UserPaperPermission.class);
    }

    @Test
    public void aPaperThatWasNotBoughtStaysClosed() {
        UserPaperPermission bought = permission("{\"appAccess\":true,\"free\":[{\"paperName\":\"Daily\",\"available_pd\":[\"2026-12-01\"]}],"
                + "\"chargeable\":[{\"paperName\":\"Evening\",\"available_pd\":[\"2026-12-02\"]}]}");
        // bought or free issues open, the compact date form included
        assertTrue(PaperAccessHelper.isPaperAccessible(bought, "Daily", "20261201"));
        assertTrue(PaperAccessHelper.isPaperAccessible(bought, "Evening", "2026-12-02"));
        // another paper, or a date outside what was bought, answers "not bought"
        assertFalse(PaperAccessHelper.isPaperAccessible(bought, "Weekly", "2026-12-01"));
        assertFalse(PaperAccessHelper.isPaperAccessible(bought, "Evening", "2026-12-03"));
        // without app access nothing opens, whatever the lists hold
        UserPaperPermission noAccess = permission("{\"appAccess\":false,\"free\":[{\"paperName\":\"Daily\",\"available_pd\":[\"2026-12-01\"]}]}");
        assertFalse(PaperAccessHelper.isPaperAccessible(noAccess, "Daily", "2026-12-01"));
    }
}
