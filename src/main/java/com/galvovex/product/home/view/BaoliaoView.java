package com.galvovex.product.home.view;

import java.util.ArrayList;

/**
 * Tags arrive as a list of plain strings, and messages as single strings.
 */
/**
 * The submit result and the uploaded picture URLs arrive in separate calls.
 */
public interface BaoliaoView extends com.galvovex.product.welcome.mvp.BaseView {
    void showResult(String result);
    void showUrls(ArrayList<String> urls);
}
