package com.galvovex.product.newsdetail.contract;

/**
 * Callbacks for the collect buttons: the collect state a check returns, the response to a collect
 * request, and the start of a state check.
 */
public interface StatusView {

    void onCollectStateLoaded(boolean isCollected);

    void onCollectResponse(String result);

    void onCollectStart();

}
