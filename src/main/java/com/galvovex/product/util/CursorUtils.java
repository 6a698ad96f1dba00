/*
 * Points an EditText's cursor at one of two drawables by writing TextView's private
 * mCursorDrawableRes field through reflection.
 */
package com.galvovex.product.util;

import android.widget.EditText;
import android.widget.TextView;

import com.galvovex.product.R;

import java.lang.reflect.Field;

public class CursorUtils {

    public static void setCursorDrawable(EditText editText, boolean cursorNameNight, boolean themeColorChange) {
        // Nothing changes unless at least one flag is set. When both flags are set, the night
        // drawable wins because cursorNameNight is checked first.
        if (!cursorNameNight && !themeColorChange) {
            return;
        }
        if (editText == null) {
            return;
        }
        Field field = null;
        try {
            field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            if (cursorNameNight) {
                field.set(editText, R.drawable.color_night_cursor);
            } else {
                field.set(editText, R.drawable.color_cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
