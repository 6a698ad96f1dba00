package com.galvovex.product.okhttp;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;

//Glide加载自定义
public class OkHttpGlideModule implements GlideModule {

    /**
     * Glide loads every GlideUrl to an InputStream through OkHttpUrlLoader, which takes the place
     * of its default HTTP loader. Glide only applies this module if it is registered with it.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {
        // We need to tell Glide to use okhttp instead of its HttpURLConnection implementation
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
    }

    /**
     * Glide's default builder options are left unchanged.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Do nothing.
    }
}
