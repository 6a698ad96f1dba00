// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves.
// The push connection service. No push server is reached, so it does nothing and binds to no one.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
