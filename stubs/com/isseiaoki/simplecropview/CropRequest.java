// Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry serves.
package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.CropCallback;

public class CropRequest {
    private final CropImageView view;
    private final Uri source;

    CropRequest(CropImageView view, Uri source) {
        this.view = view;
        this.source = source;
    }

    /**
     * Crops on the calling thread and calls back before returning, unlike SimpleCropView, which
     * crops in the background.
     */
    public void execute(CropCallback callback) {
        view.cropNow(source, callback);
    }
}
