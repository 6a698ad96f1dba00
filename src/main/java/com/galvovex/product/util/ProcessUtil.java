/*
 * Looks up the current process's name and offers logDebug and logInfo. Both log methods have empty
 * bodies, so every call to them is dropped.
 */
package com.galvovex.product.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * 工具类
 */
public class ProcessUtil {
    /**
     * Matches this process's pid against the running app processes and returns that process's
     * name, or null when no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * 日志输出已关闭，不做任何处理
     * @param tag
     * @param line
     */
    public static void logDebug(String tag, String line) {
    }
    /**
     * Like logDebug, discards its input.
     */
    public static void logInfo(String tag, String line) {
    }


}
