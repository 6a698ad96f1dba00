/*
 * Shows the points mall page in a WebView that is created in code and added to the layout
 * container. initListeners builds the auto-login address from the app's home address. Only when an
 * account with member data exists does it ask UrlPresenter for the page url, which comes back
 * through showUrl. The WebView is paused, resumed and destroyed with the activity. The back key
 * and the home button step back through page history before leaving.
 */
package com.galvovex.product.memberCenter.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.presenter.UrlPresenter;
import com.galvovex.product.memberCenter.view.NicknameView;
import com.galvovex.product.util.CommonUtils;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 积分商城
 */

public class IntegralMallActivity extends BaseActivity implements NicknameView{

    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    private WebView webView;
    private String url;// 跳转的H5
    private ReaderApplication app;

    /**
     * Stays empty unless account data is present.
     */
    private String memberId = "";
    private UrlPresenter presenter = null;

    @Override
    protected void initData() {

        // The WebView is built in code rather than inflated, so it is added to flNewsWebview by
        // hand below and destroyed by hand in onDestroy.
        webView = new WebView(context);

        // In night mode the page starts hidden; showUrl makes it visible once it is given a
        // non-empty url.
        if (isNightMode) {
            webView.setVisibility(View.GONE);
        }
        configureWebView();
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flNewsWebview.addView(webView);
    }

    @Override
    protected void initListeners() {
        app = ReaderApplication.getInstance();
        Account account = ReaderApplication.getInstance().getAccountInfo();
        Account.MemberEntity data = null;
        if(account!=null){
            data = account.getData();
        }

        // The address is always built, but the presenter is called only when member data exists;
        // otherwise no page is requested.
        url = ReaderApplication.getInstance().homeAddress + "amuc/api/duiba/autologin";
        if (data != null) {
            presenter = new UrlPresenter(this);
            memberId = data.getId();
            presenter.loadUrl(url,memberId);
        }
    }

    @Override
    public void showUrl(String pageUrl) {
        // A null or empty url hides the WebView instead of loading anything.
        if (!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
            webView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_mall;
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
    protected String getTitleText() {
        return "积分商城";
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @SuppressLint({ "NewApi", "SetJavaScriptEnabled" })
    private void configureWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        if (CommonUtils.isAndroidVersionAbove41()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // 基础属性
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pauses and resumes the WebView's extra page processing together with the activity.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops loading and destroys the WebView to release its resources; it must not be used
        // after this.
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
            System.gc();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While there is page history, the back key goes to the previous page; only on the first
        // page does it reach the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView.canGoBack()) {
            webView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow follows the same rule as the back key, but this handler finishes the
        // activity itself when there is no history.
        if (item.getItemId() == android.R.id.home) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            } else {
                finish();
                return true;
            }

        }

        return super.onOptionsItemSelected(item);
    }


    private class PageWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.i(className, className + "-shouldOverrideUrlLoading-url-" + url);
            // Returning false lets the WebView load each link itself; the url is only logged.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            // The bar is shown when a page starts and hidden by ProgressWebChromeClient once
            // progress reaches 100.
            proNewslist.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }

    private class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Any progress below 100 keeps the bar visible; both branches check the bar for null
            // first.
            if (newProgress == 100) {
                if (proNewslist != null) {
                    proNewslist.setVisibility(View.GONE);
                }
            } else {
                if (proNewslist != null) {
                    proNewslist.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
