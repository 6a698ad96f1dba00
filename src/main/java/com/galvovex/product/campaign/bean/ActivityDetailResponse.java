/*
 * Gson-mapped data class for an activity detail response; it adds signup, location, image, counter
 * and id fields to the fields inherited from NewsDetailResponse, and objectFromData builds an
 * instance from a JSON string.
 */
package com.galvovex.product.campaign.bean;

import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.google.gson.Gson;

public class ActivityDetailResponse extends NewsDetailResponse {


    /**
     * 报名开始时间
     */
    public String startTime;
    /**
     * 报名结束时间
     */
    public String endTime;
    /**
     * 活动地点
     */
    public String position;
    /**
     * 文章的附件列表
     */
    public String attachments;
    public int statusEntry;
    public int entryType;
    public String activityStatus;
    /**
     * 是否需要收集报名信息
     */
    public int nameListExist;
    public String picBig;
    public String picMiddle;
    public String picSmall;
    /**
     * 参加活动总人数
     */
    public int participatorNum;
    /**
     * 目标报名人数
     */
    public String targetNum;

    /**
     * 赞数
     */

    public int countPraise;
    /**
     * 评论数
     */
    public int countDiscuss;
    public int articleType;

    /**
     * guid
     */
    public String theNewsID;

    /**
     * 文章内容url
     */

    public String theContentUrl;

    /**
     * Parses with a new Gson each call; fields absent from the JSON keep Java defaults (0 or
     * null), a null input returns null, and malformed JSON throws instead of returning.
     */
    public static ActivityDetailResponse objectFromData(String str) {

        return new Gson().fromJson(str, ActivityDetailResponse.class);
    }

}
