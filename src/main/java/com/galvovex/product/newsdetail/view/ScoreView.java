/*
 * Receives a WenJuanScoreBean to display.
 */
package com.galvovex.product.newsdetail.view;

import com.galvovex.product.newsdetail.bean.WenJuanScoreBean;

public interface ScoreView {

    void showScore(WenJuanScoreBean scoreBean);

}
