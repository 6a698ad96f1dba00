/*
 * Holds discussion settings as plain fields that Gson fills by matching JSON keys to field names,
 * with a nested static type for two integer weights. The outer type and the nested type each offer
 * the same pair of factories. One parses a whole JSON string; the other first reads one key's
 * value out of an enclosing JSON object and parses that text. Each call builds a new Gson and
 * keeps no state.
 */
package com.galvovex.product.welcome.beans;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussConfBean implements Serializable {

    /**
     * Gson only sets fields whose keys appear in the JSON, so absent keys leave booleans false,
     * ints 0 and references null.
     */
    private boolean showCount;
    private int countNew;
    /**
     * Built from the nested object under the key hotDiscussConf in the same Gson pass; it stays
     * null when that key is absent.
     */
    private HotDiscussConfBean hotDiscussConf;
    private int countReply;
    private String defaultIconUrl;
    private String defaultIconPath;
    /**
     * Gson maps keys to field names exactly, so the input must spell this key seitID; renaming the
     * field changes which key is read.
     */
    private String seitID;
    private boolean showAnonymous;
    private int auditType;
    private int countHot;
    private String defaultName;

    public boolean isShowCount() {
        return showCount;
    }

    public void setShowCount(boolean showCount) {
        this.showCount = showCount;
    }

    public int getCountNew() {
        return countNew;
    }

    public void setCountNew(int countNew) {
        this.countNew = countNew;
    }

    public HotDiscussConfBean getHotDiscussConf() {
        return hotDiscussConf;
    }

    public void setHotDiscussConf(HotDiscussConfBean hotDiscussConf) {
        this.hotDiscussConf = hotDiscussConf;
    }

    public int getCountReply() {
        return countReply;
    }

    public void setCountReply(int countReply) {
        this.countReply = countReply;
    }

    public String getDefaultIconUrl() {
        return defaultIconUrl;
    }

    public void setDefaultIconUrl(String defaultIconUrl) {
        this.defaultIconUrl = defaultIconUrl;
    }

    public String getDefaultIconPath() {
        return defaultIconPath;
    }

    public void setDefaultIconPath(String defaultIconPath) {
        this.defaultIconPath = defaultIconPath;
    }

    public String getSeitID() {
        return seitID;
    }

    public void setSeitID(String seitID) {
        this.seitID = seitID;
    }

    public boolean isShowAnonymous() {
        return showAnonymous;
    }

    public void setShowAnonymous(boolean showAnonymous) {
        this.showAnonymous = showAnonymous;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public int getCountHot() {
        return countHot;
    }

    public void setCountHot(int countHot) {
        this.countHot = countHot;
    }

    public String getDefaultName() {
        return defaultName;
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    public static class HotDiscussConfBean implements Serializable {

        private int discussWeight;
        private int praiseWeight;

        public int getDiscussWeight() {
            return discussWeight;
        }

        public void setDiscussWeight(int discussWeight) {
            this.discussWeight = discussWeight;
        }

        public int getPraiseWeight() {
            return praiseWeight;
        }

        public void setPraiseWeight(int praiseWeight) {
            this.praiseWeight = praiseWeight;
        }

        /**
         * Gson returns null for null input and throws JsonSyntaxException on malformed text, which
         * is not caught here.
         */
        public static HotDiscussConfBean objectFromData(String str) {

            return new Gson().fromJson(str, HotDiscussConfBean.class);
        }

        /**
         * A str that is not a JSON object, or a missing key, throws JSONException, which is
         * printed and turned into a null return; Gson errors in the second step are not caught.
         */
        public static HotDiscussConfBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), HotDiscussConfBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

    }

    public static DiscussConfBean objectFromData(String str) {

        return new Gson().fromJson(str, DiscussConfBean.class);
    }

    /**
     * Returns null when str is not a JSON object or lacks key, so callers must check for null
     * before use.
     */
    public static DiscussConfBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), DiscussConfBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
