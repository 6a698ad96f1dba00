/*
 * Holds one question with its author, times, answer and answerer, plus discussion and praise
 * counts. Only pariseCount has a setter, so it alone can be changed after parsing. The nested
 * response wraps one page of these items with the topic and an answer count.
 */
package com.galvovex.product.question.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One question asked on a topic together with its answer.
 */
public class QuestionAnwserBean implements Serializable {

    private int filedId;
    private String question;
    private String author;
    private String authorIcon;
    /**
     * time and displayTime are separate strings, and nothing here derives one from the other.
     */
    private String time;
    private String displayTime;
    private String answer;
    private String answerer;
    private String answererIcon;
    private String answerTime;
    private String topic;
    private int discussCount;
    private int pariseCount;

    public int getFiledId() {
        return filedId;
    }

    public String getQuestion() {
        return question;
    }

    public String getAuthor() {
        return author;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public String getTime() {
        return time;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerer() {
        return answerer;
    }

    public String getAnswererIcon() {
        return answererIcon;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getTopic() {
        return topic;
    }

    public int getDiscussCount() {
        return discussCount;
    }

    public int getPariseCount() {
        return pariseCount;
    }

    public void setPariseCount(int pariseCount) {
        this.pariseCount = pariseCount;
    }

    /**
     * Answer list page of a topic: the answer count, the topic itself and the page's items.
     */
    public static class QuestionAnwserResponse implements Serializable {
        /**
         * Public fields filled directly. countAnswer is stored apart from list, and nothing here
         * ties it to list.size().
         */
        public int countAnswer;
        /**
         * The topic header uses QuestionListBean, which is Serializable as well, so the whole
         * response can be serialized.
         */
        public QuestionListBean main;
        public List<QuestionAnwserBean> list;
    }
}
