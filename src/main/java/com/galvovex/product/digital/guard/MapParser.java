/*
 * Static helpers that turn bracket-wrapped JSON text into a flat String-to-String map, one by
 * manual splitting and one through org.json.
 */
package com.galvovex.product.digital.guard;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MapParser {
    private static final Gson gson = new Gson();

    /**
     * 含有中括号的字符串转成map
     *
     * @param text 基础字符串
     * @return 数据map
     */
    public static final HashMap<String, String> parseBracketedMap(String text) {
        HashMap<String, String> map = new HashMap<>();
        // Example: [{"a":"1","b":"2"}] gives s1 {"a":"1","b":"2"}, then s2 "a":"1","b":"2", then
        // pairs a=1 and b=2. Each comma-separated piece must contain a colon, or split1[1] throws.
        // A value holding a comma or colon is cut at it; for example "t":"10:30" stores "10".
        String s1 = text.substring(text.indexOf("[") + 1, text.lastIndexOf("]"));//取中括号中间那部分
        String s2 = s1.substring(s1.indexOf("{") + 1, s1.lastIndexOf("}"));//取大括号中间那部分

        String[] split = s2.split(",");
        for (int i = 0; i < split.length; i++) {
            String[] split1 = split[i].split(":");
            split1[0] = split1[0].replace("\"", "");//去除双引号
            split1[1] = split1[1].replace("\"", "");//去除双引号
            map.put(split1[0], split1[1]);
        }
        return map;
    }

    /**
     * json格式字符串转换成map
     *
     * @param text 基础字符串
     * @return 数据map
     */
    public static final HashMap<String, String> parseJsonMap(String text) {
        HashMap<String, String> map = new HashMap<>();
        try {
            // Drops the first and last characters, expecting a wrapper such as [{...}] around one
            // object. Nested values are stored as their toString text. A parse failure is printed
            // and yields an empty map.
            text = text.substring(1, text.length() - 1);
            JSONObject jsonObject = new JSONObject(text);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.get(key).toString();
                map.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }
}
