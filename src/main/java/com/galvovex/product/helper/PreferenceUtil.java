package com.galvovex.product.helper;

import android.content.SharedPreferences;

import java.util.Map;
import java.util.Set;

/**
 * Writes several values into SharedPreferences at once, each by its own type.
 */
public class PreferenceUtil {

    /**
     * Boolean, Integer, Long, Float and Set&lt;String&gt; values keep their type; null removes
     * the key; anything else is stored as its text.
     */
    @SuppressWarnings("unchecked")
    public static void putValues(SharedPreferences prefs, Map<String, ?> values) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                editor.remove(key);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Set) {
                editor.putStringSet(key, (Set<String>) value);
            } else {
                editor.putString(key, value.toString());
            }
        }
        editor.apply();
    }
}
