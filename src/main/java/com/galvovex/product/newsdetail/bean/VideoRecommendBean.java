/*
 * A Serializable record with only public fields: ids, column details, counters, three picture
 * strings, titles, publish time and source details.
 */
package com.galvovex.product.newsdetail.bean;

import java.io.Serializable;

public class VideoRecommendBean implements Serializable {


    public int fileId;
    public String columnName;
    public String tag;
    public String picM;
    public int bigPic;
    public int articleType;
    public String columnIcon;
    public int countClick;
    public String relUrl;
    public int countDiscuss;
    public int countPraise;
    public String textTitle;
    public int countShare;
    public String picS;
    public String picB;
    public String title;
    public int columnRssCount;
    public String publishtime;
    public int countClickInitial;

    public int relId;

    public String contentUrl;
    public String source;
    public int  sourceID;

    /**
     * vTime is a plain string, and nothing here parses it.
     */
    public String vTime;

}
