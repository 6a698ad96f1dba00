package com.galvovex.product.home.view;

/**
 * Results of sending a form with pictures and a video: upload progress, then success, failure or
 * an expired login.
 */
public interface SubmitView {

    void onSubmitSuccess(String message);

    void onSubmitFailed(String message);

    void onTokenInvalid(String message);

    void onUploadProgress(int uploadType, int progress);
}
