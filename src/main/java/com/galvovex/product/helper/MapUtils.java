/*
 * Static helpers that read typed values out of loosely typed HashMaps and convert between such
 * maps and JSON text. Missing or malformed input falls back to "", 0, or an empty map or list.
 */
package com.galvovex.product.helper;

import com.galvovex.mobile.common.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {

    /**
     * A null map, a missing key or a null value gives "", as does a value whose text is "null",
     * such as a JSON null copied from a parsed object.
     */
    public static String getString(HashMap<String, ?> map, String key) {
        String result = "";
        if (map != null && map.containsKey(key)) {
            result = map.get(key) == null ? "" : map.get(key).toString();
        }
        return result.equals("null") ? "" : result;
    }

    /**
     * Only overwrites a key that already exists and never adds one; a blank value leaves the old
     * entry.
     */
    public static void putIfNotBlank(HashMap<String, String> map, String key, String value) {
        if (map != null && map.containsKey(key) && !StringUtils.isBlank(value)) {
            map.put(key, value);
        }
    }

    /**
     * Text that is not a whole number, like "1.5", is logged and gives 0, the same as a missing
     * key.
     */
    public static int getInt(HashMap<String, ?> map, String key) {
        int result = 0;
        try {
            if (map != null && map.containsKey(key)) {
                if (map.get(key) != null) {
                    result = Integer.parseInt(map.get(key).toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toJsonString(HashMap<String, ?> map) {
        JSONObject jsonObject = new JSONObject();
        Iterator<?> it = map.keySet().iterator();
        while (it.hasNext()) {
            String key = it.next().toString();
            // Every value is stored as its text, so an Integer 3 becomes the JSON string "3".
            String value = map.get(key).toString();
            try {
                jsonObject.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject.toString();

    }

    public static HashMap<String, String> parseJsonToMap(String jsonString) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (!StringUtils.isBlank(jsonString)) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                Iterator<?> it = obj.keys();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    // optString stores nested objects and arrays as their JSON text; malformed
                    // input throws before any put, leaving the map empty.
                    String value = obj.optString(key);
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return map;
    }

    public static ArrayList<HashMap<String, String>> getList(HashMap<String, ArrayList<HashMap<String, String>>> map, String key) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        if (map != null && map.containsKey(key)) {
            // Returns the stored list itself, which is null if the key maps to null.
            list = map.get(key);
        }
        return list;
    }

}
