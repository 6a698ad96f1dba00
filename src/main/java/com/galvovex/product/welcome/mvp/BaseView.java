/*
 * Common view callbacks for error messages, network failure and loading indicators.
 */
package com.galvovex.product.welcome.mvp;

public interface BaseView {
    void showError(String msg);

    void showException(String msg);

    void showNetError();

    void showLoading();

    void hideLoading();
}
