/*
 * Shows a web page inside a fragment. It reads the URL and an optional column id from its
 * arguments, places the base class's webView into a FrameLayout, and loads the URL when loadData
 * runs. Clicked links are intercepted: links ending in .apk go to an external viewer, http and
 * https links load in the same view, and anything else is dropped. A progress bar follows page
 * loading and is hidden by every error callback. A back button walks the WebView history and is
 * shown only while there is history.
 */
package com.galvovex.product.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.base.WebViewBaseFragment;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Description：首页H5
 */
public class HomeWebViewFragment extends WebViewBaseFragment{
    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    /**
     * Stays null when the "url" argument is absent, and loadData passes it straight to loadUrl.
     */
    private String url;
    private int columnId = 0;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;

    @Override
    protected void initArguments(Bundle arg) {
        url=arg.getString("url");
        // The else branch resets to 0, so a second call without "thisAttID" does not keep an
        // earlier value.
        if (arg.containsKey("thisAttID")) {
            columnId=arg.getInt("thisAttID");
        } else {
            columnId=0;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    /**
     * The error callbacks only hide the progress bar; the message is not shown.
     */
    @Override
    public void showException(String msg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String msg) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void loadData() {
        webView.loadUrl(url);
    }

    @Override
    protected void initViewsAndEvents() {
        // webView is used right after this call, so the base setup has to run first.
        super.initViewsAndEvents();
        webView.setWebViewClient(new HomeWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        flHomeWebview.addView(webView);
    }

    @OnClick(R.id.imgbtn_webview_back)
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_webview_back) {
            if (webView.canGoBack()) {
                webView.goBack();
            }else {
                imgbtnWebviewBack.setVisibility(View.VISIBLE);
            }
        }
    }

    private class HomeWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(className,className+"-shouldOverrideUrlLoading-url-"+url);
            // The .apk test runs before the scheme test, so an https link whose path ends in .apk
            // goes to ACTION_VIEW instead of loading in place.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }else if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
            }
            // Returning true stops the WebView from loading the URL itself, so a link such as
            // mailto: that matches neither branch does nothing.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, so the button appears once a second page is in
            // history.
            imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 显示自定义的网页加载进度条
     */
    private class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100; any value under 100 shows the bar again, so each new
            // navigation brings it back.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }

    }
}
