// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
// The share sheet: with a platform set, show() shares straight to it; otherwise it lists the
// platforms and the caller's own entries (customer logos) in a dialog, and shares to the one
// picked. The shared content goes through the customize callback first; the result reaches the
// callback listener as the platform reports it.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private boolean silent;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;
    private final List<String> logoLabels = new ArrayList<>();
    private final List<View.OnClickListener> logoActions = new ArrayList<>();

    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }
    public void setText(String text) { params.setText(text); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setImagePath(String imagePath) { params.setImagePath(imagePath); }
    public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }
    public void setPlatform(String platform) { this.platform = platform; }
    public void setSilent(boolean silent) { this.silent = silent; }
    public void setCallback(PlatformActionListener callback) { this.callback = callback; }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Adds an own entry to the sheet: its label, and what a tap on it does. */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener onClick) {
        logoLabels.add(label);
        logoActions.add(onClick);
    }

    public void show(Context context) {
        if (platform != null) {
            shareTo(ShareSDK.getPlatform(platform));
            return;
        }
        final Platform[] platforms = ShareSDK.getPlatformList();
        final int count = platforms.length;
        String[] items = new String[count + logoLabels.size()];
        for (int i = 0; i < count; i++) {
            items[i] = platforms[i].getName();
        }
        for (int i = 0; i < logoLabels.size(); i++) {
            items[count + i] = logoLabels.get(i);
        }
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < count) {
                    shareTo(platforms[which]);
                } else {
                    logoActions.get(which - count).onClick(null);
                }
            }
        }).show();
    }

    private void shareTo(Platform target) {
        if (target == null) {
            return;
        }
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle(params.getTitle());
        sp.setTitleUrl(params.getTitleUrl());
        sp.setText(params.getText());
        sp.setUrl(params.getUrl());
        sp.setImagePath(params.getImagePath());
        sp.setImageUrl(params.getImageUrl());
        if (customizeCallback != null) {
            customizeCallback.onShare(target, sp);
        }
        target.setPlatformActionListener(callback);
        target.share(sp);
    }
}
