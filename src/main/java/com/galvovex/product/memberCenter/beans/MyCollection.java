/*
 * Read-only holders filled field by field from a reply. No method here converts, checks or
 * defaults a value, so each field is null or zero when the reply omits it.
 */
package com.galvovex.product.memberCenter.beans;

import java.util.List;

/**
 * One collected item; CollectionResponse holds a page of them under "list".
 */
public class MyCollection {
    private String title;
    private String time;
    private String tag;
    private String column;
    private String imgUrl;
    private int type;
    private int articleType;
    /**
     * articleID and linkID are ints, while time stays text, so no date parsing happens here.
     */
    private int articleID;
    private String url;
    private String contentUrl;
    private int linkID;

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getTag() {
        return tag;
    }

    public String getColumn() {
        return column;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getType() {
        return type;
    }

    public int getArticleType() {
        return articleType;
    }

    public int getArticleID() {
        return articleID;
    }

    public String getUrl() {
        return url;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getLinkID() {
        return linkID;
    }

    public static class CollectionResponse {
        /**
         * null when the reply has no list.
         */
        public List<MyCollection> list;
    }
}
