/*
 * Sends a picture file and a caption to one named platform through ShareSDK, with no chooser
 * shown. Callers get the single shared instance, then call shareImage with a caption, the path of
 * an existing image file and the platform name. The outcome reaches only the log and is never
 * returned to the caller.
 */
package com.galvovex.product.share;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * Shares a local picture (with a line of text) straight to one platform through ShareSDK, without
 * the share sheet. Used by the picture-card share, whose card is saved to a file first.
 */
public class ShareDispatcher {

    private static final String TAG = "ShareDispatcher";
    private static ShareDispatcher instance;

    private ShareDispatcher() {
    }

    /**
     * The Context is not used; the first call creates the one instance and later calls return it,
     * and synchronization stops two concurrent first calls from making two.
     */
    public static synchronized ShareDispatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ShareDispatcher();
        }
        return instance;
    }

    public void shareImage(String text, String imagePath, String platformName) {
        Platform platform = ShareSDK.getPlatform(platformName);
        // An unknown platform name gives null here, so the share is dropped with only a log line.
        if (platform == null) {
            Log.i(TAG, "no platform " + platformName);
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setText(text);
        params.setImagePath(imagePath);
        params.setShareType(Platform.SHARE_IMAGE);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
                Log.i(TAG, "share complete: " + platform.getName());
            }

            @Override
            public void onError(Platform platform, int action, Throwable t) {
                Log.i(TAG, "share error: " + platform.getName(), t);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.i(TAG, "share cancelled: " + platform.getName());
            }
        });
        platform.share(params);
    }
}
