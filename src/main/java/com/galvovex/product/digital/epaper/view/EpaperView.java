/*
 * Callback contract a presenter uses to deliver a loaded response with its page index and to
 * toggle loading.
 */
package com.galvovex.product.digital.epaper.view;

public interface EpaperView<T> {
    void showEpaper(T response,int pageIndex);
    void showLoading(boolean loading);
}
