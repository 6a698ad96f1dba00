package com.galvovex.product.newsdetail.view;

/**
 * Callbacks for the live screen's online viewer count and its join/leave errors.
 */
public interface ToolbarView {

    void showOnlineCount(int count);

    void showLiveError(String msg);

}
