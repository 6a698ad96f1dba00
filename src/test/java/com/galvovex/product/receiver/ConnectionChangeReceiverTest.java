/*
 * Sets the shadow ConnectivityManager's active network, then feeds ConnectionChangeReceiver a
 * connectivity broadcast and checks the app-wide isWifi flag and the latest toast. Wi-Fi sets the
 * flag without a toast. Mobile data clears the flag and warns about data use. No active network
 * clears the flag and reports the disconnection.
 */
package com.galvovex.product.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvovex.product.ReaderApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

    private void connect(Context context, NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(info);
        // The receiver is called directly with the broadcast, so its effects are visible as soon
        // as onReceive returns.
        new ConnectionChangeReceiver().onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private NetworkInfo network(int type) {
        // A connected, available network of the given type, with subtype 0.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
    }

    @Test
    public void wifiFlagFollowsTheActiveNetwork() {
        Context context = RuntimeEnvironment.getApplication();
        ReaderApplication app = ReaderApplication.getInstance();

        connect(context, network(ConnectivityManager.TYPE_WIFI));
        assertTrue(app.settingsHelper.isWifi);
        // Switching to Wi-Fi shows no toast, so none exists yet in this test.
        assertNull(ShadowToast.getTextOfLatestToast());

        connect(context, network(ConnectivityManager.TYPE_MOBILE));
        assertFalse(app.settingsHelper.isWifi);
        assertEquals("您使用的是数据连接请注意您的流量", ShadowToast.getTextOfLatestToast());

        // Returning to Wi-Fi first sets the flag true, so clearing it on a null network is
        // actually observed.
        connect(context, network(ConnectivityManager.TYPE_WIFI));
        connect(context, null);
        assertFalse(app.settingsHelper.isWifi);
        assertEquals("已断开网络", ShadowToast.getTextOfLatestToast());
    }
}
