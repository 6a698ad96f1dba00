package com.galvovex.product.welcome.beans;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One member score rule from scoreRuleList: points per action, daily point limit and its memo.
 */
public class ScoreRuleBean implements Serializable {

    private int score;
    private int limit;
    private String memo;

    public ScoreRuleBean(JSONObject json) {
        if (json != null) {
            score = json.optInt("score");
            limit = json.optInt("limit");
            memo = json.optString("memo");
        }
    }

    public int getScore() {
        return score;
    }

    public int getLimit() {
        return limit;
    }

    public String getMemo() {
        return memo;
    }
}
