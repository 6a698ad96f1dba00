/*
 * Holds one scrollInfo string and offers two Gson factories. One parses the whole JSON text; the
 * other reads the value under a key first and returns null when the outer JSON or the key is bad.
 */
package com.galvovex.product.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class TipoffConfBean implements Serializable {

    private String scrollInfo;

    public String getScrollInfo() {
        return scrollInfo;
    }

    public void setScrollInfo(String scrollInfo) {
        this.scrollInfo = scrollInfo;
    }

    public static TipoffConfBean objectFromData(String str) {

        return new Gson().fromJson(str, TipoffConfBean.class);
    }

    public static TipoffConfBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), TipoffConfBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
