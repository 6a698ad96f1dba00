package com.galvovex.product.home.view;

import java.util.ArrayList;

/**
 * Tags arrive as a list of plain strings, and messages as single strings.
 */
public interface BaoliaoView extends com.galvovex.product.welcome.mvp.BaseView {
    void showTags(ArrayList<String> tags);
    void showMessage(String message);
}
