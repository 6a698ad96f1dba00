/*
 * Gson-mapped detail of one account, built from a single JSON object by objectFromData: id, topic,
 * description, icon, banner, tag and two counts.
 */
package com.galvovex.product.subscribe.bean;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Detail of one self-media (XY) account: the fields of XYSelfMediaBean.XYEntity with a numeric
 * xyID.
 */
public class SelfMediaDetailBean implements Serializable {

    /**
     * Held as an int, so the JSON must give a number here; like the other numeric fields, it stays
     * 0 when the reply leaves it out.
     */
    private int xyID;
    private String topic;
    private String description;
    private String icon;
    private int rssCount;
    private int articleCount;
    private String banner;
    private String tag;

    /**
     * Parses one JSON object; a null string yields null, and malformed text makes Gson throw
     * instead of returning a partial bean.
     */
    public static SelfMediaDetailBean objectFromData(String str) {

        return new Gson().fromJson(str, SelfMediaDetailBean.class);
    }

    public int getXyID() {
        return xyID;
    }

    public void setXyID(int xyID) {
        this.xyID = xyID;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getRssCount() {
        return rssCount;
    }

    public void setRssCount(int rssCount) {
        this.rssCount = rssCount;
    }

    /**
     * Article count, banner and tag have getters only, so only the parsed JSON or reflection can
     * set them.
     */
    public int getArticleCount() {
        return articleCount;
    }

    public String getBanner() {
        return banner;
    }

    public String getTag() {
        return tag;
    }
}
