/*
 * Holds one activity's data as private fields behind getters and a few setters, with no logic of
 * its own. It is Serializable, so an instance can go whole into CacheManager.put, which casts
 * every stored value to Serializable.
 */
package com.galvovex.product.campaign.bean;

import java.io.Serializable;

/**
 * One activity (campaign) of the activity list: its article, picture, state (statusIndex 0 not
 * started, 1 running, 2 ended), sign-up state and counts.
 */
public class ActivityBean implements Serializable {

    private int fileId;
    private String title;
    private String imageUrl;
    private String shareUrl;
    private String theContentUrl;
    private String attachments;
    private int statusIndex;
    private int statusEntry;
    private int entryType;
    /**
     * Start and end times are kept as plain text; nothing here parses or checks them, so any
     * format rule is up to the code that fills and reads them.
     */
    private String startTime;
    private String endTime;
    /**
     * These three counts come with the activity as loaded.
     */
    private int participatorNum;
    private int countPraise;
    private int countDiscuss;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTheContentUrl() {
        return theContentUrl;
    }

    public String getAttachments() {
        return attachments;
    }

    public int getStatusIndex() {
        return statusIndex;
    }

    public int getStatusEntry() {
        return statusEntry;
    }

    public int getEntryType() {
        return entryType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getParticipatorNum() {
        return participatorNum;
    }

    public int getCountPraise() {
        return countPraise;
    }

    /**
     * countPraise is the only count with a setter, so it is the only count code outside this class
     * can change after the object is filled.
     */
    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }
}
