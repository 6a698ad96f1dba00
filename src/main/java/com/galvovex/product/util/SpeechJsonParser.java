package com.galvovex.product.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the text out of a dictation (iFlytek "iat") result: {"ws":[{"cw":[{"w":"..."}]}, ...]}.
 */
public class SpeechJsonParser {

    /**
     * The first candidate word of every segment, joined; "" when the result is not of that form.
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
