/*
 * Static helpers that apply night-mode colors from resources to a text view's text or to a view's
 * background. Each returns quietly on a null context or view, and any exception from the resource
 * lookup is swallowed, leaving the view unchanged.
 */
package com.galvovex.product.util;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvovex.product.R;

public class ThemeColorUtil {
    /**
     * 夜间咨询部分文字设置
     */
    public static void setNightTextColor(Context activity, TextView textView) {
        if (textView == null || activity == null) {
            return;
        }
        try {

            textView.setTextColor(activity.getResources().getColor(R.color.night_999999));
        } catch (Exception e) {

        }
    }

    /**
     * 夜间咨询部分视图设置
     */
    public static void setNightBackgroundDark(Context activity, View textView) {
        if (textView == null || activity == null) {
            return;
        }
        try {
            // The dark and mid setters differ only in the color resource they apply.
            textView.setBackgroundColor(activity.getResources().getColor(R.color.night_262626));
        } catch (Exception e) {

        }
    }

    /**
     * 夜间咨询部分较浅背景设置
     */
    public static void setNightBackgroundMid(Context activity, View textView) {
        if (textView == null || activity == null) {
            return;
        }
        try {
            textView.setBackgroundColor(activity.getResources().getColor(R.color.night_404040));
        } catch (Exception e) {

        }
    }
}
