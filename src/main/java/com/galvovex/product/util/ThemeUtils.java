package com.galvovex.product.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;

/**
 * The app's look applied to views: its typeface, the light title bar style and a top image.
 */
public class ThemeUtils {

    /**
     * Sets the typeface on the view, if it is a TextView, and on every TextView under it. A null
     * typeface changes nothing.
     */
    public static void applyTypeface(Context context, View view, Typeface typeface) {
        if (view == null || typeface == null) {
            return;
        }
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTypeface(context, group.getChildAt(i), typeface);
            }
        }
    }

    /**
     * Title bar style 1: a white bar whose title takes the theme colour (when one is set).
     */
    public static void applyTitleBarTheme(Context context, View titleBar, TextView titleView) {
        titleBar.setBackgroundColor(Color.WHITE);
        ReaderApplication app = ReaderApplication.getInstance();
        if (app != null && app.uiConfig != null && !StringUtils.isBlank(app.uiConfig.getThemeColor())) {
            titleView.setTextColor(Color.parseColor(app.uiConfig.getThemeColor()));
        }
    }

    /**
     * Loads the image at url as the background of the view.
     */
    public static void setTopImage(Activity activity, final View view, String url) {
        if (StringUtils.isBlank(url)) {
            return;
        }
        Glide.with(activity).load(url).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                view.setBackgroundDrawable(resource);
            }
        });
    }
}
