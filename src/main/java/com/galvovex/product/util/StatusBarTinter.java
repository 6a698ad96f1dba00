package com.galvovex.product.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Colours the status bar: StatusBarTinter.with(activity).statusBarColor(color).apply().
 */
public class StatusBarTinter {

    private final Activity activity;
    private int color;

    private StatusBarTinter(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarTinter with(Activity activity) {
        return new StatusBarTinter(activity);
    }

    public StatusBarTinter statusBarColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * From Lollipop on the window draws the bar in the colour; older systems keep theirs.
     */
    public void apply() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
