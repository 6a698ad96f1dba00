package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * Progress of a download: onDownloadStarted, showProgress with the percentage done, then
 * onDownloadFinished.
 */
public interface SettingsView extends BaseView {
    void onDownloadFinished(boolean success);

    void onDownloadStarted();

    void showProgress(int percent);
}
