package com.galvovex.product.newsdetail.contract;

/**
 * Callbacks for visibility, toasts and the end of a load.
 */
public interface StatusView {

    void setVisible(boolean should);

    void showToast(String msg);

    void onLoadComplete();

}
