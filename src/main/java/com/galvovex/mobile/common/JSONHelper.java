package com.galvovex.mobile.common;

import java.util.Iterator;
import java.util.Map;

/**
 * JSON text for the legacy editorial requests, built by hand: text values are escaped with
 * String2Json before they go into the map.
 */
public class JSONHelper {

    /**
     * The text escaped for use inside a JSON string (quotes, backslashes, control characters);
     * null gives "".
     */
    public static String String2Json(String s) {
        if (s == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * {"key":"value",...}: String values are quoted as they are (already escaped), other values
     * (numbers, JSONObject, JSONArray) are written as their own text.
     */
    public static String getJSONByMap(Map<?, ?> map) {
        StringBuilder sb = new StringBuilder("{");
        Iterator<? extends Map.Entry<?, ?>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<?, ?> entry = it.next();
            sb.append('"').append(entry.getKey()).append("\":");
            Object value = entry.getValue();
            if (value instanceof String) {
                sb.append('"').append(value).append('"');
            } else {
                sb.append(String.valueOf(value));
            }
            if (it.hasNext()) {
                sb.append(',');
            }
        }
        return sb.append('}').toString();
    }
}
