package com.galvovex.product.newsdetail.view;

/**
 * Callbacks for the toolbar colour and the share text.
 */
public interface ToolbarView {

    void setToolbarColor(int color);

    void showShareText(String id);

}
