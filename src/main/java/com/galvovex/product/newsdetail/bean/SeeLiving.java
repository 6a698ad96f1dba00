/*
 * Carries one post with public fields: author details, location and coordinates, text, counters,
 * an attachment list and a SeeLivingGroup of top discussion entries, which are themselves
 * SeeLiving objects. It is Serializable with a fixed serialVersionUID and offers an empty
 * constructor, one taking only fileId, and one setting nearly every field.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 看直播的内容
 **/
public class SeeLiving implements Serializable {
    /**
     * Fixed so that serialized instances stay readable after compatible field changes; altering it
     * makes older serialized data fail to load.
     */
    private static final long serialVersionUID = -8677637048076560404L;

    public int countClick;

    public int countClickReal;
    public ArrayList<SeeLivingAttachment> attachments;
    public SeeLivingGroup topDiscuss;
    public String userIcon;
    public String url;
    public String multimediaLink;

    public String videoUrl;
    public String title;
    public String publishtime;
    public String user;
    public String userID;
    public String location;                        //从哪儿发布的直播
    public String content;
    public String fileId;
    public int countDiscuss;
    public int countPraise;
    public double longitude;
    public double latitude;
    public double distance;

    /**
     * Prints most fields but omits url, multimediaLink, videoUrl, countClick and countClickReal;
     * topDiscuss and attachments print through their own toString.
     */
    @Override
    public String toString() {
        return "SeeLiving [fileId=" + fileId + ", title=" + title
                + ", publishtime=" + publishtime + ", user=" + user
                + ", userID=" + userID + ", userIcon=" + userIcon
                + ", location=" + location + ", longitude=" + longitude
                + ", latitude=" + latitude + ", distance=" + distance
                + ", countDiscuss=" + countDiscuss + ", countPraise="
                + countPraise + ", content=" + content + ", attachments="
                + attachments + ", topDiscuss=" + topDiscuss + "]";
    }

    public SeeLiving() {
    }

    public SeeLiving(String fileId) {
        super();
        this.fileId = fileId;
    }

    /**
     * No constructor sets videoUrl, so it stays null unless assigned directly.
     */
    public SeeLiving(String fileId, String title, String publishtime, String user, String userID, String userIcon, String location, double longitude,
                     double latitude, double distance, String countDiscuss, String countPraise, String content, ArrayList<SeeLivingAttachment> attachments,
                     SeeLivingGroup topDiscuss, String url, String multimediaLink, int countClick, int countClickReal) {
        super();
        this.fileId = fileId;
        this.title = title;
        this.publishtime = publishtime;
        this.user = user;
        this.userID = userID;
        this.userIcon = userIcon;
        this.location = location;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        // Counts arrive as strings and are parsed with Integer.valueOf, then unboxed; "12" gives
        // 12, while null, empty or non-numeric text throws NumberFormatException.
        this.countDiscuss = Integer.valueOf(countDiscuss);
        this.countPraise = Integer.valueOf(countPraise);
        this.content = content;
        this.attachments = attachments;
        this.topDiscuss = topDiscuss;
        this.url = url;
        this.multimediaLink = multimediaLink;
        this.countClick = countClick;
        this.countClickReal = countClickReal;
    }
}
