package com.galvovex.product.welcome.beans;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One score record of the member: the rule type it was earned by and the points.
 */
public class MemberScoreBean implements Serializable {

    private int ruleType;
    private int score;

    public MemberScoreBean(JSONObject json) {
        if (json != null) {
            ruleType = json.optInt("ruleType");
            score = json.optInt("score");
        }
    }

    public int getRuleType() {
        return ruleType;
    }

    public int getScore() {
        return score;
    }
}
