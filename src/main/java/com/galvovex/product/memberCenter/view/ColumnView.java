package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * showScore reports the member's score and setTotal the total of the score records; showRules
 * comes once the per-rule counts are filled.
 */
public interface ColumnView extends BaseView {
    public void showScore(int score);

    public void setTotal(int total);

    public void showRules();
}
