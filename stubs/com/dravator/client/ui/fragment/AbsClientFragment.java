// Stand-in for the cloud client SDK (com.dravator.client), which no registry serves.
// A cloud page in a web view: it loads getUrl() with getUserAgent() added to the agent. The hooks
// below are what a page may ask of the app; the stand-in has no page bridge of its own, so only
// jsCallNative calls made by the app reach them.
package com.dravator.client.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dravator.client.auto.AutoLoginParams;
import com.dravator.client.bridge.data.ShareData;
import com.dravator.client.callback.O2OAsyncUIDCallback;
import com.dravator.client.callback.O2OPostImageCallback;
import com.tencent.smtt.sdk.WebView;

public abstract class AbsClientFragment extends Fragment {
    protected Context context;
    protected WebView webView;

    public abstract String getUrl();

    public abstract String getThemeColor();

    public abstract String getUserAgent();

    public abstract void getUserId(O2OAsyncUIDCallback callback);

    public abstract void doLogin(AutoLoginParams params);

    public abstract void share(ShareData shareData, O2OPostImageCallback callback);

    public abstract void openNewPage(String url);

    /** A page called the app: apiLabel names the call, param is its JSON. */
    public void jsCallNative(String apiLabel, String param) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        String userAgent = getUserAgent();
        if (userAgent != null) {
            webView.getSettings().setUserAgentString(webView.getSettings().getUserAgentString() + " " + userAgent);
        }
        String url = getUrl();
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
