/*
 * Fragment counterpart of the activity base: it builds a WebView in initViewsAndEvents with
 * JavaScript on, mixed-content compatibility, network images allowed and scrollbars that don't
 * fade. It also passes the fragment's resume and pause on to the WebView.
 */
package com.galvovex.product.base;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

public abstract class WebViewBaseFragment extends BaseFragment {
    public WebView webView;

    @Override protected void initViewsAndEvents() {
        webView = new WebView(context);
        initWebViewSettings();
    }

    /** 初始化WebView设置 */
    private void initWebViewSettings() {
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            // setMixedContentMode exists from Lollipop onward. Compatibility mode lets a secure
            // page load some insecure subresources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            webView.getSettings().setBlockNetworkImage(false);
            webView.setScrollbarFadingEnabled(false);
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The null checks let resume and pause run harmlessly if they come before
        // initViewsAndEvents has created the view.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }
}
