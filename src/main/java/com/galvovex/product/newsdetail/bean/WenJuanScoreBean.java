/*
 * Holds a reward type, a reward score, a status, an mScore value and a url, with getters, setters
 * and two constructors.
 */
package com.galvovex.product.newsdetail.bean;

public class WenJuanScoreBean {

    private int rewardType;

    private int rewardScore;

    private int status;

    /**
     * Its getter and setter keep the m prefix, as getmScore and setmScore.
     */
    private int mScore;

    private String url;

    public int getRewardType() {
        return rewardType;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public int getRewardScore() {
        return rewardScore;
    }

    public void setRewardScore(int rewardScore) {
        this.rewardScore = rewardScore;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getmScore() {
        return mScore;
    }

    public void setmScore(int mScore) {
        this.mScore = mScore;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Leaves every int at 0 and url null until the setters run.
     */
    public WenJuanScoreBean() {

    }

    /**
     * Arguments are assigned in declaration order; swapping any of the first four ints still
     * compiles, since they share a type.
     */
    public WenJuanScoreBean(int rewardType, int rewardScore, int status, int mScore, String url) {
        this.rewardType = rewardType;
        this.rewardScore = rewardScore;
        this.status = status;
        this.mScore = mScore;
        this.url = url;
    }

}
