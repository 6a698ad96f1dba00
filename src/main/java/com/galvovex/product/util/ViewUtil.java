package com.galvovex.product.util;

import android.view.View;

public class ViewUtil {

    /**
     * Moves the view's content down by the status bar height (added to its top padding).
     */
    public static void adjustForStatusBar(View view, int statusBarHeight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}
