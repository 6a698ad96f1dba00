/*
 * Holds a status and a list of version entries, each with an OS type, a version string and an id.
 * The outer class exposes no accessors for its fields, so they are set only by Gson through
 * objectFromData. Both constructors leave status 0 and versions null.
 */
package com.galvovex.product.welcome.beans;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  版本设置
 */
public class AppVersionBean implements Serializable {

    private int status;
    /**
     * Null, not empty, when the JSON has no versions member, so iterating it without a check
     * throws.
     */
    private ArrayList<VersionBean> versions;

    public AppVersionBean (Context context)
    {

    }
    public AppVersionBean (){}

    public static AppVersionBean objectFromData(String str) {

        return new Gson().fromJson(str, AppVersionBean.class);
    }

    public static AppVersionBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AppVersionBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static class VersionBean implements Serializable
    {
        /**
         * An int code whose values are not interpreted in this class.
         */
        private int osType;
        private String versinCode;//最新版本
        private String id;
        public int getOsType() {
            return osType;
        }
        public void setOsType(int osType) {
            this.osType = osType;
        }
        public String getVersinCode() {
            return versinCode;
        }
        public void setVersinCode(String versinCode) {
            this.versinCode = versinCode;
        }
        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
        public static VersionBean objectFromData(String str) {

            return new Gson().fromJson(str, VersionBean.class);
        }

        /**
         * Null on malformed str or missing key, as in the outer class.
         */
        public static VersionBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), VersionBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
