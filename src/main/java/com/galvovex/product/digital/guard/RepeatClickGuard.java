/*
 * Debounces clicks using two shared static timestamps, one for a one-second window and one for a
 * three-second window.
 */
package com.galvovex.product.digital.guard;

/**
 * 描述：防重复点击拦截
 */
public class RepeatClickGuard {
    private static final long LONG_REPEAT_DELTA = 3000L;
    private static final long SHORT_REPEAT_DELTA = 1000L;

    private static long lastShortCheck;
    private static long lastLongCheck;

    /**
     * 短时间重复差分点击拦截
     */
    public static boolean isShortRepeat() {
        long currentCheck = System.currentTimeMillis();
        long delta = currentCheck - lastShortCheck;
        // Example: accepted clicks at t and then t+500 give true for the second. The timestamp is
        // not moved, so a click at t+1000 is accepted again. A delta of zero or less also passes
        // and resets the timestamp.
        if (0 < delta && delta < SHORT_REPEAT_DELTA) {
            return true;
        }
        lastShortCheck = currentCheck;
        return false;
    }
    /**
     * 长时间重复差分点击拦截
     */
    public static boolean isLongRepeat() {
        long currentCheck = System.currentTimeMillis();
        long delta = currentCheck - lastLongCheck;
        if (0 < delta && delta < LONG_REPEAT_DELTA) {
            return true;
        }
        lastLongCheck = currentCheck;
        return false;
    }
}
