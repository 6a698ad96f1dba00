package com.galvovex.product.home.view;

public interface UploadProgressListener {
    /**
     * mediaType is 1000001 (video) or 1000002 (pictures); progress is a percent, -1 when it failed.
     */
    void onUploadProgress(int mediaType, int progress);
}
