// Stand-in for SimpleCropView (com.isseiaoki.simplecropview), which no registry serves.
package com.isseiaoki.simplecropview;

import android.net.Uri;

import com.isseiaoki.simplecropview.callback.LoadCallback;

public class LoadRequest {
    private final CropImageView view;
    private final Uri source;

    LoadRequest(CropImageView view, Uri source) {
        this.view = view;
        this.source = source;
    }

    /**
     * Loads on the calling thread and calls back before returning, unlike SimpleCropView, which
     * loads in the background.
     */
    public void execute(LoadCallback callback) {
        view.loadNow(source, callback);
    }
}
