/*
 * Carries one post under a topic: its ids, text, picture URLs, videos, status and audit fields,
 * counts and author, plus a nested type for each video. Both classes are Serializable, so a whole
 * post can travel inside an Intent or Bundle. Each field is reached only through a plain getter
 * and setter with no checks.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One post under a topic (mySubject / subject lists), parsed by fastjson through its setters.
 */
public class TopicInBean implements Serializable {
    private int fileId;
    private int rootID;
    private String topic;
    private String content;
    /**
     * Stays null until a setter fills it, so callers must check for null as well as for an empty
     * list before they iterate.
     */
    private List<String> imgUrl;
    /**
     * TopicVideo has to stay Serializable. Otherwise Java serialization of a post that holds
     * videos fails with NotSerializableException.
     */
    private List<TopicVideo> videos;
    private int status;
    private int auditType;
    /**
     * Kept as the text it arrives in. It is not parsed into a time value here.
     */
    private String pubTime;
    /**
     * The two counts are primitives, so they read 0 until their setters run, for example when the
     * reply leaves them out.
     */
    private int countDiscuss;
    private int countPraise;
    /**
     * The author id is a String, while fileId and rootID are ints, so compare it as text.
     */
    private String userID;
    private String userName;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getRootID() {
        return rootID;
    }

    public void setRootID(int rootID) {
        this.rootID = rootID;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<TopicVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<TopicVideo> videos) {
        this.videos = videos;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public String getPubTime() {
        return pubTime;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public int getCountDiscuss() {
        return countDiscuss;
    }

    public void setCountDiscuss(int countDiscuss) {
        this.countDiscuss = countDiscuss;
    }

    public int getCountPraise() {
        return countPraise;
    }

    public void setCountPraise(int countPraise) {
        this.countPraise = countPraise;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * A video of a post: the source file, the app (transcoded) file and its cover.
     */
    public static class TopicVideo implements Serializable {
        private String url;
        /**
         * Each of the three URLs may be null on its own, and nothing in this type chooses between
         * url and urlApp.
         */
        private String urlApp;
        private String picUrl;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUrlApp() {
            return urlApp;
        }

        public void setUrlApp(String urlApp) {
            this.urlApp = urlApp;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
