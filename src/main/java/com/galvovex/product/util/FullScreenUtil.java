/*
 * Switches an activity to sensor-driven landscape fullscreen and, on exit, restores the fullscreen
 * flag, orientation and system UI visibility it had before. A static nesting counter lets only the
 * first enterFullscreen save and change state and only the matching last exitFullscreen restore
 * it, so enter and exit calls must be paired. The saved values are static, so they are shared by
 * whatever activities use this class.
 */
package com.galvovex.product.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 进入横屏全屏并在退出时恢复原状态，支持嵌套调用
 */
public class FullScreenUtil {
    /**
     * Counts calls even when the activity is null, so a null call still needs its match. For
     * example, enter, enter, exit, exit changes the window only on the first enter and restores it
     * only on the second exit.
     */
    private static int nestingCount;
    private static boolean wasFullscreen;
    private static int savedOrientation;
    private static int savedUiVisibility;

    private static boolean isFullscreen(Activity activity) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        return WindowManager.LayoutParams.FLAG_FULLSCREEN == (attrs.flags &
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void enterFullscreen(Activity activity) {

        nestingCount ++;
        if(activity == null || nestingCount != 1) {
            return;
        }

        // Captured before any change so exit can put back the prior state. If the window was
        // already fullscreen, the flag is left alone on both entry and exit.
        wasFullscreen = isFullscreen(activity);
        savedOrientation = activity.getRequestedOrientation();

        // savedUiVisibility is read and restored from API 14, while the hiding call on entry needs
        // API 16.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        }

        if (!wasFullscreen) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // SENSOR_LANDSCAPE allows either landscape direction, following the sensor.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // Hides the status bar through the decor view's system UI visibility.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    public static void exitFullscreen(Activity activity) {

        nestingCount --;
        if(activity == null || nestingCount != 0) {
            return;
        }

        // Clears the flag only when enterFullscreen added it.
        if (!wasFullscreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        activity.setRequestedOrientation(savedOrientation);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
        }

    }
}
