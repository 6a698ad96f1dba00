/*
 * Gives subclasses a WebView built in initData, with JavaScript, zoom, database and DOM storage,
 * and plugins turned on. Media autoplay without a user gesture is allowed on newer versions, and
 * pages use a single-column, wide-viewport layout. The view is created in code and is not attached
 * to any layout here.
 */
package com.galvovex.product.base;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galvovex.product.util.CommonUtils;

public abstract class WebViewBaseActivity extends BaseActivity {
    public WebView webView;

    @Override protected void initData() {
        webView = new WebView(this);
        initWebViewSettings();
    }

    /** 初始化WebView设置 */
    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" }) private void initWebViewSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // setMediaPlaybackRequiresUserGesture is not part of the oldest Android APIs, so it is
        // called only when the CommonUtils version check passes.
        if (CommonUtils.isAndroidVersionAbove41()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Overview mode together with a wide viewport zooms the page out so its full width fits
        // the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
    }
}
