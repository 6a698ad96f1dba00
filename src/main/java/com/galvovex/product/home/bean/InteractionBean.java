/*
 * Read-only holder for one question-and-answer list entry, with getters only and no setters or
 * constructor, so its values come only from whatever fills the private fields directly.
 */
package com.galvovex.product.home.bean;

import java.util.List;

/**
 * One qaList item: {fileId,title,imageUrl,imageList,publishtime,isAnswered}.
 */
public class InteractionBean {
    private int fileId;
    private String title;
    private String imageUrl;
    private List<String> imageList;
    private String publishtime;
    /**
     * isAnswered is kept as text, not a boolean, so callers compare the string themselves.
     */
    private String isAnswered;

    public int getFileId() {
        return fileId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getIsAnswered() {
        return isAnswered;
    }
}
