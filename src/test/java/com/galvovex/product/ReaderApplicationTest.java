/*
 * Runs under Robolectric with the app's own application class, so the test sees the state
 * ReaderApplication.onCreate leaves behind. This covers the singleton, the addresses from string
 * resources, the helpers, the configs, the tab states and the stored font style.
 */
package com.galvovex.product;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ReaderApplicationTest {

    @Test
    public void onCreateSetsUpAddressesSettingsStoresAndConfigHolders() {
        ReaderApplication app = (ReaderApplication) RuntimeEnvironment.getApplication();
        // getInstance must return the very application object that Robolectric created.
        assertSame(app, ReaderApplication.getInstance());
        assertEquals(app.getString(R.string.app_global_address), app.homeAddress);
        // The global and subscribe addresses are expected to equal the home address rather than
        // come from resources of their own.
        assertEquals(app.homeAddress, app.globalAddress);
        assertEquals(app.homeAddress, app.subscribeAddress);
        assertEquals(app.getString(R.string.app_articles_address), app.articlesAddress);
        assertEquals(app.getString(R.string.app_subScribe_articles_address), app.subscribeArticles);
        // The home address is expected to be a loopback HTTP address with a port.
        assertTrue(app.homeAddress.startsWith("http://127.0.0.1:"));
        assertNotNull(app.settingsHelper);
        assertFalse(app.settingsHelper.isEditing);
        assertNotNull(app.locationHelper);
        assertNotNull(app.taskSubmitter);
        assertNotNull(app.getTypeface());
        assertNotNull(app.uiConfig);
        assertNotNull(app.globalConfig);
        assertNotNull(app.templateConfig);
        assertNotNull(app.parameterConfig);
        // Tab 9 is expected to start in state 0.
        assertEquals(Integer.valueOf(0), app.tabStates.get(9));
        // The stored font style is expected to be 1 after start, not the 0 this read would return
        // if nothing had been written.
        assertEquals(1, app.getSharedPreferences("fontSytleMsg", 0).getInt("fontSytle", 0));
        assertNotNull(app.subscribedXY);
    }
}
