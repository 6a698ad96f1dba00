package net.dravator.xycloud.dravator_xycloud;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.dravator.client.bridge.data.ShareData;
import com.galvovex.product.share.ShareSdkUtils;

/**
 * Share of a cloud page: opens the app's share sheet with the page's title, text, picture and
 * link, then closes itself.
 */
public class ShareDialog extends DialogFragment {

    private ShareData shareData;

    public ShareDialog() {
    }

    public ShareDialog(ShareData shareData) {
        this.shareData = shareData;
    }

    public void show(FragmentManager manager) {
        show(manager, "XYCloudShareDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shareData != null && getActivity() != null) {
            ShareSdkUtils.getInstance(getActivity()).showShare(shareData.getTitle(), shareData.getDescription(),
                    null, shareData.getImageUrl(), shareData.getUrl());
        }
        dismissAllowingStateLoss();
    }
}
