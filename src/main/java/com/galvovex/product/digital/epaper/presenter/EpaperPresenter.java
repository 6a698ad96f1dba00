/*
 * Contract for an e-paper presenter: load a page for a date, and attach or detach the view that
 * receives results.
 */
package com.galvovex.product.digital.epaper.presenter;

import com.galvovex.product.digital.epaper.view.EpaperView;

public interface EpaperPresenter<T> {
    void loadEpaper(int pageIndex,String date);
    void attachView(EpaperView<T> view);
    void detachView();
}
