// Stand-in for the Getui push SDK (com.igexin.sdk), which no registry serves.
// Keeps whether push is on and which services the app named. No push server is reached:
// no client id is issued and feedback cannot be sent.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Class<?> pushService;
    private Class<?> intentService;
    private boolean pushOn;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> serviceClass) {
        pushService = serviceClass;
        pushOn = true;
    }

    public void registerPushIntentService(Context context, Class<?> serviceClass) {
        intentService = serviceClass;
    }

    public void turnOnPush(Context context) {
        pushOn = true;
    }

    public void turnOffPush(Context context) {
        pushOn = false;
    }

    public void stopService(Context context) {
        pushOn = false;
        pushService = null;
    }

    public boolean isPushTurnedOn(Context context) {
        return pushOn;
    }

    /** Feedback on a message goes to the push server, which cannot be reached: false. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
