/*
 * Holds a context, the application and the shared CacheManager, and declares itself an
 * EmptyCallback without adding methods of its own.
 */
package com.galvovex.product.util;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.subscribe.callback.EmptyCallback;

public class ShadeViewUtil implements EmptyCallback {
    private String tag = "ShowShadeViewUtil";
    private Context context;
    private ReaderApplication application;
    private CacheManager cacheManager;

    public ShadeViewUtil(Context ctx, ReaderApplication application) {
        context = ctx;
        this.application = application;
        // The CacheManager is fetched with ReaderApplication.instance rather than the application
        // argument.
        cacheManager = CacheManager.getInstance(ReaderApplication.instance);

    }


}
