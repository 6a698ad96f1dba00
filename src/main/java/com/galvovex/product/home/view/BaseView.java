/*
 * Receives update-check results; UpdateCheckPresenter sends the state "Yes", "No" or "Error".
 */
package com.galvovex.product.home.view;

public interface BaseView extends com.galvovex.product.welcome.mvp.BaseView {
    void onUpdateResult(String state,String newVersion,String apkUrl,String updateLog,String targetSize,int forceUpgrade);
}
