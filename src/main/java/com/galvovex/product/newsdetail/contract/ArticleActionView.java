package com.galvovex.product.newsdetail.contract;

/**
 * Callbacks for an activity sign-up request: success, progress shown and hidden, and a message
 * for a refused or failed sign-up.
 */
public interface ArticleActionView {

    void onSignUpSuccess(String response);

    void showSignUpProgress();

    void hideSignUpProgress();

    void showSignUpMessage(String msg);

}
