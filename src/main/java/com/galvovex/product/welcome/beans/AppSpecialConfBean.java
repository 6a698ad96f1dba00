/*
 * Carries special settings: a status, a gray-mode switch and three link blocks for service terms,
 * privacy policy and deactivation notes, each with a web address, a title and an in-app path. The
 * Context constructor sets only status and turnGray, so the three link blocks stay null until Gson
 * fills them from JSON or a setter assigns them. Each class offers the same two objectFromData
 * overloads, whole-string and by key, and the keyed one returns null on malformed input or a
 * missing key.
 */
package com.galvovex.product.welcome.beans;

import android.content.Context;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特殊设置
 */
public class AppSpecialConfBean implements Serializable {

    private int status;
    /**
     * An int rather than a boolean; the Context constructor sets 1, while Gson leaves 0 when the
     * key is absent.
     */
    private int turnGray;//是否开启转灰
    private ServiceTermsBean serviceTerms;//服务条款
    private PrivacyPolicyBean privacyPolicy; // 隐私政策
    private DeactivatePolicy deactivatePolicy; // 注销说明
    public AppSpecialConfBean() {
    }

    /**
     * No link bean is created here, so getServiceTerms, getPrivacyPolicy and getDeactivatePolicy
     * return null on this instance.
     */
    public AppSpecialConfBean(Context context) {
        super();
        this.status = 0;
        this.turnGray = 1;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getTurnGray() {
        return turnGray;
    }

    public void setTurnGray(int turnGray) {
        this.turnGray = turnGray;
    }

    public ServiceTermsBean getServiceTerms() {
        return serviceTerms;
    }

    public void setServiceTerms(ServiceTermsBean serviceTerms) {
        this.serviceTerms = serviceTerms;
    }

    public PrivacyPolicyBean getPrivacyPolicy() {
        return privacyPolicy;
    }

    public void setPrivacyPolicy(PrivacyPolicyBean privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public DeactivatePolicy getDeactivatePolicy() {
        return deactivatePolicy;
    }

    public void setDeactivatePolicy(DeactivatePolicy deactivatePolicy) {
        this.deactivatePolicy = deactivatePolicy;
    }

    /**
     * Gson fills the nested link blocks from JSON objects named serviceTerms, privacyPolicy and
     * deactivatePolicy, matching the field names exactly.
     */
    public static AppSpecialConfBean objectFromData(String str) {

        return new Gson().fromJson(str, AppSpecialConfBean.class);
    }

    /**
     * Returns null when str is not a JSON object or has no member named key; Gson errors in the
     * member text propagate.
     */
    public static AppSpecialConfBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AppSpecialConfBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the implicit no-argument constructor exists, so Gson uses it and all three strings stay
     * null unless present in the JSON.
     */
    public static class ServiceTermsBean implements Serializable {
        private String webPath;
        private String title;
        private String innerPath;

        public String getWebPath() {
            return webPath;
        }

        public void setWebPath(String webPath) {
            this.webPath = webPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInnerPath() {
            return innerPath;
        }

        public void setInnerPath(String innerPath) {
            this.innerPath = innerPath;
        }
        public static ServiceTermsBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceTermsBean.class);
        }

        /**
         * Parses the member named key as a service-terms block, or prints the stack trace and
         * returns null if str is malformed or lacks that key.
         */
        public static ServiceTermsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ServiceTermsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }
    }

    //隐私条款
    public static class PrivacyPolicyBean implements Serializable {
        private String webPath; //网页地址
        private String title; //标题名称
        private String innerPath; //app内部地址

        public String getWebPath() {
            return webPath;
        }

        public void setWebPath(String webPath) {
            this.webPath = webPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInnerPath() {
            return innerPath;
        }

        public void setInnerPath(String innerPath) {
            this.innerPath = innerPath;
        }
        public static ServiceTermsBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceTermsBean.class);
        }

        public static ServiceTermsBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ServiceTermsBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }
    }

    //注销说明
    public static class DeactivatePolicy implements Serializable {
        private String webPath; //网页地址
        private String title; //标题名称
        private String innerPath; //app内部地址

        public String getWebPath() {
            return webPath;
        }

        public void setWebPath(String webPath) {
            this.webPath = webPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getInnerPath() {
            return innerPath;
        }

        public void setInnerPath(String innerPath) {
            this.innerPath = innerPath;
        }
        /**
         * Whole-string Gson parse; a null or empty string yields null.
         */
        public static DeactivatePolicy objectFromData(String str) {

            return new Gson().fromJson(str, DeactivatePolicy.class);
        }

        /**
         * Same keyed contract as ServiceTermsBean: the member text is parsed as a
         * DeactivatePolicy, with null on a missing key or malformed outer JSON.
         */
        public static DeactivatePolicy objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DeactivatePolicy.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;

        }
    }


}
