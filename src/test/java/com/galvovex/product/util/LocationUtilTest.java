/*
 * Two Robolectric tests of LocationUtil and the static ReaderApplication.savedCity.
 * LocationClient.setLocation sets the location result the client reports, and the @After hook
 * clears it so the next test starts with none. Idling the main looper lets the result be delivered
 * before the city is read.
 */
package com.galvovex.product.util;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.galvovex.product.ReaderApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A location fix and the reader's city: a failed fix keeps it, a fix elsewhere marks the change. */
@RunWith(RobolectricTestRunner.class)
public class LocationUtilTest {

    @After
    public void noFix() {
        LocationClient.setLocation(null);
    }

    @Test
    public void aFailedFixKeepsTheCity() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // The stored city and savedCity are both set first, so the failed reading has a city to
        // keep.
        app.getSharedPreferences("locMsg", 0).edit().putString("locCity", "杭州").commit();
        ReaderApplication.savedCity = "杭州";
        LocationUtil location = new LocationUtil(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("杭州", location.getCity());
        assertEquals("杭州", ReaderApplication.savedCity);
    }

    @Test
    public void aFixInAnotherCityMarksTheChange() {
        // the app's own location helper has had its (failed) fix
        shadowOf(Looper.getMainLooper()).idle();
        // Set after the idle, so the app's own earlier reading cannot change it before
        // LocationUtil compares.
        ReaderApplication.savedCity = "杭州";
        BDLocation fix = new BDLocation();
        fix.setLocType(BDLocation.TypeNetWorkLocation);
        fix.setProvince("江苏省");
        fix.setCity("南京市");
        // The result reports 南京市 while savedCity is expected to become 南京, without the trailing 市.
        LocationClient.setLocation(fix);
        LocationUtil location = new LocationUtil((ReaderApplication) RuntimeEnvironment.getApplication());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(location.cityChanged);
        assertEquals("南京", ReaderApplication.savedCity);
    }
}
