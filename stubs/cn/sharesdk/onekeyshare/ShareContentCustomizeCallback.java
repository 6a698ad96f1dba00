// Stand-in for ShareSDK (cn.sharesdk), which no registry serves.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    /** Lets the caller change what is shared to this platform, just before it is sent. */
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
