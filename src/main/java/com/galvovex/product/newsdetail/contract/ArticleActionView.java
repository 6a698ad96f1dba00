package com.galvovex.product.newsdetail.contract;

/**
 * Callbacks for the article action screen's title, empty, retry and message states.
 */
public interface ArticleActionView {

    void showTitle(String textSize);

    void showEmpty();

    void showRetry();

    void showMessage(String msg);

}
