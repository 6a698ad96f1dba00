/*
 * Holds one topic's detail as plain get/set pairs: its title and body text, a picture URL, an
 * integer audit mode, and a start and end time stored as long values. No setter checks its input,
 * so nulls and any numbers pass through unchanged.
 */
package com.galvovex.product.newsdetail.bean;

/**
 * subjectDetail: a topic, its picture, how replies are audited and its open window.
 */
public class TopicDetailBean {
    private String topic;
    private String content;
    private String picUrl;
    private int auditType;
    /**
     * The code fixes no unit for startTime and endTime, and it never checks that the start comes
     * before the end.
     */
    private long startTime;
    private long endTime;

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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getAuditType() {
        return auditType;
    }

    public void setAuditType(int auditType) {
        this.auditType = auditType;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
