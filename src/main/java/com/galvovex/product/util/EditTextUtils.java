/*
 * Tints an EditText's text cursor on Android 10 and up, and its background underline on Lollipop
 * and up; earlier systems keep their default look.
 */
package com.galvovex.product.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.EditText;

/**
 * Colours an input in the theme: its cursor and its underline.
 */
public class EditTextUtils {

    public static void setColors(EditText editText, int cursorColor, int lineColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Drawable cursor = editText.getTextCursorDrawable();
            if (cursor != null) {
                // mutate keeps the tint off the drawable state that other views may share.
                cursor = cursor.mutate();
                cursor.setTint(cursorColor);
                editText.setTextCursorDrawable(cursor);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editText.setBackgroundTintList(ColorStateList.valueOf(lineColor));
        }
    }
}
