/*
 * Shows a web page in an embedded WebView, taking the title and URL from the launch extras.
 * initData, after the base setup, gives the web view a client that keeps navigation inside it and
 * a chrome client that ties the progress bar to load progress, then adds it to the container;
 * initListeners then loads the URL. The top-right button closes the activity.
 */
package com.galvovex.product.home.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.WebViewBaseActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeServiceWebViewActivity extends WebViewBaseActivity {

    private String columnName;
    private String url;
    @Bind(R.id.fl_home_webview_activity)
    FrameLayout flHomeWebviewActivity;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.fr_right_subscribe)
    View imgRightSubmit;

    @Override
    protected int getLayoutId() {
        return R.layout.home_service_webview_activity;
    }

    @Override
    protected void initArguments(Bundle extras) {
        // A missing extra leaves columnName or url null.
        columnName = extras.getString("title");
        url = extras.getString("url");
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void initData() {
        // webView is used right after super.initData, so the base setup has to provide it first.
        super.initData();
        imgRightSubmit.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flHomeWebviewActivity.addView(webView);
    }

    @Override
    protected void initListeners() {
        webView.loadUrl(url);
    }

    @OnClick({R.id.fr_right_subscribe})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fr_right_subscribe:
                finish();
                break;
        }
    }

    @Override
    public boolean onSwipeRight(float x, float y) {
        return false;
    }

    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            contentInitProgressbar.setVisibility(View.VISIBLE);//显示进度条
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(className, className + "-shouldOverrideUrlLoading-url-" + url);
            // Every link is loaded in the same WebView, and returning true tells WebView the app
            // handled the navigation.
            webView.loadUrl(url);
            return true;
        }

    }

    private class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // The bar hides only at 100 percent and is shown for any lower value; for example 40
            // keeps it visible.
            if (progress == 100) {
                contentInitProgressbar.setVisibility(View.GONE);
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }
    }

}
