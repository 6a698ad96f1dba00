package com.galvovex.product.util;

import android.content.Context;

/**
 * Sizes of the device's system bars.
 */
public class DeviceUtils {

    /**
     * Height in px of the navigation bar, 0 when the system reports none.
     */
    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
