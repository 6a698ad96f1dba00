/*
 * Read-only holder of one asked question with the answerer's name and icon and the answer text,
 * filled only by setting the private fields directly.
 */
package com.galvovex.product.memberCenter.beans;

/**
 * A question the member asked, with its answer once given.
 */
public class MyQuestion {
    private String question;
    private String answerer;
    private String answer;
    /**
     * answerTime is kept as text; no date parsing happens here.
     */
    private String answerTime;
    private String answererIcon;

    public String getQuestion() {
        return question;
    }

    public String getAnswerer() {
        return answerer;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnswerTime() {
        return answerTime;
    }

    public String getAnswererIcon() {
        return answererIcon;
    }
}
