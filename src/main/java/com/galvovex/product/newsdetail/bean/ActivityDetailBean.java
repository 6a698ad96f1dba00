package com.galvovex.product.newsdetail.bean;

/**
 * data of activityDetail: the sign-up text and its window (epoch milliseconds).
 */
public class ActivityDetailBean {
    private String content;
    private String topic;
    private long startTime;
    private long endTime;

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
