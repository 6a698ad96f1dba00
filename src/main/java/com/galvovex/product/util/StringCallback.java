/*
 * Callback that hands one string result back to its caller.
 */
package com.galvovex.product.util;

/**
 * 字符串回调
 */

public interface StringCallback {
    void onResult(String obj);
}
