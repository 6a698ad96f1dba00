/*
 * Holds one ask-bar topic as read from the server. Only fileId and title have setters, so they
 * alone can be changed after parsing. The nested response pairs a page of topics with the ids the
 * user follows.
 */
package com.galvovex.product.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One ask-bar topic: who answers it, its picture, follow and question counts and whether asking
 * is closed.
 */
public class QuestionListBean implements Serializable {

    private int fileId;
    private String title;
    private String content;
    private String group;
    private String answerer;
    private String answererIcon;
    private String answererPicUrl;
    private String firstImageUrl;
    /**
     * attentions and questionCounts are strings, so parse them before doing any arithmetic on
     * them.
     */
    private String attentions;
    private String questionCounts;
    /**
     * A primitive, so it reads false when the data leaves it out.
     */
    private boolean questionClosed;
    private String pubtime;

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

    public String getContent() {
        return content;
    }

    public String getGroup() {
        return group;
    }

    public String getAnswerer() {
        return answerer;
    }

    public String getAnswererIcon() {
        return answererIcon;
    }

    public String getAnswererPicUrl() {
        return answererPicUrl;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public String getAttentions() {
        return attentions;
    }

    public String getQuestionCounts() {
        return questionCounts;
    }

    public boolean isQuestionClosed() {
        return questionClosed;
    }

    public String getPubtime() {
        return pubtime;
    }

    /**
     * Topic list page: the topics and the comma-separated ids the user follows.
     */
    public static class QuestionResponse implements Serializable {
        public List<QuestionListBean> list;
        /**
         * To test whether a topic is followed, split on commas and compare whole ids. Example: for
         * "12,40", a substring test for "4" would match, while splitting gives 12 and 40 and no 4.
         */
        public String subIDs;
    }
}
