/*
 * Logs a message tagged with the calling class, method and line number, either to a pluggable
 * LogWriter or to Log.d. The caller is found at a fixed stack depth, so log must be called
 * directly from the code whose location should appear. The enabled and showCaller flags both have
 * to be true for anything to be written.
 */
package com.galvovex.product.util;

import android.text.TextUtils;
import android.util.Log;

public class LogUtils {
    public static String tag = "LogUtils";
    public static boolean enabled = true;
    public static boolean showCaller = true;

    public static boolean verboseEnabled = true;
    public static boolean debugEnabled = true;
    public static boolean infoEnabled = true;
    public static boolean warnEnabled = true;
    public static boolean errorEnabled = true;

    /**
     * When set, receives every message and Log.d is skipped.
     */
    public static LogWriter writer;

    public static interface LogWriter {
        void write(String tag, String message);
    }

    private static String formatLocation(StackTraceElement item) {
        String fullClass = item.getClassName();
        // lastIndexOf gives -1 when there is no dot, so start becomes 0 and the whole name is
        // kept. For example, "com.a.Foo" becomes "Foo", and the result reads
        // "LogUtils:Foo.bar(L:42)" while tag is non-empty.
        int start = fullClass.lastIndexOf(".") + 1;
        String className = fullClass.substring(start);
        String methodName = item.getMethodName();
        int lineNumber = item.getLineNumber();
        String location = String.format("%s.%s(L:%d)", className, methodName, lineNumber);
        if (!TextUtils.isEmpty(tag)) {
            location = tag + ":" + location;
        }
        return location;
    }

    public static void log(String message) {
        if (enabled) {
            // With showCaller off, nothing is logged at all, not just the location.
            if (!showCaller)
                return;
            String location = formatLocation(getCallerElement());
            if (writer != null) {
                writer.write(location, message);
            } else {
                Log.d(location, message);
            }
        }
    }

    public static StackTraceElement getCallerElement() {
        // Index 4 skips the frames of the stack-trace call itself, getCallerElement and log,
        // landing on log's caller. Calling this from elsewhere, or wrapping log in another method,
        // shifts which frame is picked.
        return Thread.currentThread().getStackTrace()[4];
    }
}
