/*
 * Groups several service configuration blocks under one status: FounderBigDataConf, UMengConf with
 * per-platform entries, PushConf and BroadcastConf. The Context constructor builds the whole tree
 * with fixed string values by calling each nested class's Context constructor. The no-argument
 * constructors are what Gson uses, so blocks or fields absent from the JSON stay null. Every class
 * here repeats the same pair of objectFromData overloads: one hands the whole string to Gson, the
 * other extracts a named member with org.json and returns null if parsing or lookup fails.
 */
package com.galvovex.product.welcome.beans;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppParameterConfBean implements Serializable {

    /**
     * Set to 0 by the Context constructor; Gson leaves it 0 when the JSON has no status key.
     */
    private int status;
    private FounderBigDataConf founderBigDataConf;
    /**
     * new Gson() uses default field naming, so this block is read from a JSON key spelled exactly
     * umengConf.
     */
    private UMengConf umengConf;
    private PushConf pushConf;

    private BroadcastConf broadcastConf;

    public AppParameterConfBean() {
    }

    /**
     * Builds all four blocks eagerly, so on this instance their getters return non-null objects
     * until a setter replaces them.
     */
    public AppParameterConfBean(Context context) {
        this.status = 0;
        this.founderBigDataConf = new FounderBigDataConf(context);
        this.umengConf = new UMengConf(context);
        this.pushConf = new PushConf(context);
        this.broadcastConf = new BroadcastConf(context);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public FounderBigDataConf getFounderBigDataConf() {
        return founderBigDataConf;
    }

    public void setFounderBigDataConf(FounderBigDataConf founderBigDataConf) {
        this.founderBigDataConf = founderBigDataConf;
    }

    public PushConf getPushConf() {
        return pushConf;
    }

    public void setPushConf(PushConf pushConf) {
        this.pushConf = pushConf;
    }

    public BroadcastConf getBroadcastConf() {
        return broadcastConf;
    }

    public void setBroadcastConf(BroadcastConf broadcastConf) {
        this.broadcastConf = broadcastConf;
    }

    public UMengConf getUmengConf() {
        return umengConf;
    }

    public void setUmengConf(UMengConf umengConf) {
        this.umengConf = umengConf;
    }


    //解析创建 方正大数据配置
    public static class FounderBigDataConf implements Serializable {
        private String appID;
        /**
         * Gson matches keys to field names exactly, so this field needs the upper-case JSON key
         * URL.
         */
        private String URL;

        public FounderBigDataConf() {
        }

        public FounderBigDataConf(Context context) {
            this.appID = "1";
            this.URL = "https://gss3.bdstatic.com/-Po3dSag_xI4khGkpoWK1HF6hhy/baike";
        }

        public String getAppID() {
            return appID;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        //解析方正大数据配置
        public static AppParameterConfBean.FounderBigDataConf objectFromData(String str) {

            return new Gson().fromJson(str, AppParameterConfBean.FounderBigDataConf.class);
        }

        /**
         * Expects str to be an outer JSON object. getString(key) turns a nested object back into
         * JSON text, which Gson then parses. A missing key or malformed outer JSON prints the
         * stack trace and returns null.
         */
        public static AppParameterConfBean.FounderBigDataConf objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AppParameterConfBean.FounderBigDataConf.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

    }


    //解析创建 推送配置
    public static class PushConf implements Serializable {
        private String appID;
        /**
         * Spelled appKey here, unlike appkey in BroadcastConf, and each JSON block must use its
         * own class's spelling.
         */
        private String appKey;
        private String appSecret;

        public PushConf() {
        }

        /**
         * Fills all three fields from fixed string constants.
         */
        public PushConf(Context context) {
            this.appID = "YOUR_PUSH_APP_ID";
            this.appKey="YOUR_APP_KEY";
            this.appSecret="YOUR_APP_SECRET";
        }

        public String getAppID() {
            return appID;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public String getAppKey() {
            return appKey;
        }

        public void setAppKey(String appKey) {
            this.appKey = appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public void setAppSecret(String appSecret) {
            this.appSecret = appSecret;
        }

        //解析推送配置
        public static AppParameterConfBean.PushConf objectFromData(String str) {

            return new Gson().fromJson(str, AppParameterConfBean.PushConf.class);
        }

        /**
         * Same contract as the keyed overload in FounderBigDataConf: null when str is malformed or
         * lacks key.
         */
        public static AppParameterConfBean.PushConf objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AppParameterConfBean.PushConf.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    //解析创建 UM
    public static class UMengConf implements Serializable {
        private AndroidInfo android;
        /**
         * Gson reads this from a JSON key spelled IOS in upper case and writes the private field
         * directly by reflection.
         */
        private IOSInfo IOS;
        public UMengConf() {
        }
        /**
         * Creates both platform entries so neither is null on this instance.
         */
        public UMengConf(Context context) {
            this.android = new AndroidInfo(context);
            this.IOS=new IOSInfo(context);
        }

        public AndroidInfo getAndroid() {
            return android;
        }

        public void setAndroid(AndroidInfo android) {
            this.android = android;
        }

        /**
         * A full UMengConf parse fills these entries from its android and IOS members; their own
         * objectFromData methods parse a single entry on its own.
         */
        public static class AndroidInfo implements Serializable {
            private String appKey;
            public AndroidInfo() {
            }
            public AndroidInfo(Context context) {
                this.appKey = "YOUR_APP_KEY";
            }
            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }
            public static AppParameterConfBean.UMengConf.AndroidInfo objectFromData(String str) {
                return new Gson().fromJson(str, AppParameterConfBean.UMengConf.AndroidInfo.class);
            }

            /**
             * Null on malformed str or missing key, like the other keyed overloads.
             */
            public static AppParameterConfBean.UMengConf.AndroidInfo objectFromData(String str, String key) {
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), AppParameterConfBean.UMengConf.AndroidInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        public static class IOSInfo implements Serializable {
            private String appKey;
            public IOSInfo() {
            }
            public IOSInfo(Context context) {
                this.appKey = "YOUR_APP_KEY";
            }
            public String getAppKey() {
                return appKey;
            }

            public void setAppKey(String appKey) {
                this.appKey = appKey;
            }
            public static IOSInfo objectFromData(String str) {
                return new Gson().fromJson(str, IOSInfo.class);
            }

            public static IOSInfo objectFromData(String str, String key) {
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), IOSInfo.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }
        }

        public static AppParameterConfBean.UMengConf objectFromData(String str) {
            return new Gson().fromJson(str, AppParameterConfBean.UMengConf.class);
        }

        /**
         * Parses the whole UMengConf, nested android and IOS objects included, from the member
         * under key.
         */
        public static AppParameterConfBean.UMengConf objectFromData(String str, String key) {
            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AppParameterConfBean.UMengConf.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
    }


    /**
     * Holds an id and a key with no secret field, and spells the key field appkey, which is also
     * the JSON name Gson expects.
     */
    public static class BroadcastConf implements Serializable {
        private String appID;
        private String appkey;

        public BroadcastConf() {
        }

        /**
         * Fills both fields from fixed string constants.
         */
        public BroadcastConf(Context context) {
            this.appID = "YOUR_BROADCAST_APP_ID";
            this.appkey="YOUR_APP_KEY";

        }


        public String getAppID() {
            return appID;
        }

        public void setAppID(String appID) {
            this.appID = appID;
        }

        public String getAppkey() {
            return appkey;
        }

        public void setAppkey(String appkey) {
            this.appkey = appkey;
        }

        public static AppParameterConfBean.BroadcastConf objectFromData(String str) {

            return new Gson().fromJson(str, AppParameterConfBean.BroadcastConf.class);
        }

        /**
         * Null on malformed str or missing key, as with the sibling classes.
         */
        public static AppParameterConfBean.BroadcastConf objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), AppParameterConfBean.BroadcastConf.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }


    }
}
