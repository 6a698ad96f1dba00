/*
 * Shows a web page in a WebView that is built in code and added to the layout's frame. The page is
 * reloaded with the reader's uid whenever login state is known or changes. initArguments supplies
 * the base URL and copies it into CreditActivity's static creditUrl. loadData and the login and
 * logout handlers combine that static with the uid. Every navigation passes through
 * shouldHandleUrl, which dials numbers, opens CreditActivity screens, hands off APK and non-web
 * links, or loads in place. Page scripts call back through a JavaScript bridge whose calls are
 * posted to the UI thread and sent to the static creditListener.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.CreditActivity;
import com.galvovex.product.activity.CreditActivity.CreditListener;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelfareWebViewFragment extends BaseFragment {

    @Bind(R.id.welfare_webview)
    FrameLayout welfareFrameLayout;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;
    @Bind(R.id.welfare_error)
    ImageView error_btn;

    /**
     * Not bound from the layout. The share code touches it only when it is non-null, showing it
     * once a dbshare link has stored share info.
     */
    protected TextView shareButton;

    protected String url;
    protected Boolean forceReload = false;
    protected Boolean loginRequired = false;
    protected String shareLink;
    protected String shareThumbnail;
    protected String shareTitle;
    protected String shareSubtitle;

    /**
     * Static, so any code can set it. onResume consumes it once, by reloading, but only while url
     * contains homePath past index 0.
     */
    public static boolean needReload;
    /**
     * Shared static listener that loadData installs and also hands to CreditActivity. The bridge
     * and shouldHandleUrl check it for null before using it.
     */
    public static CreditListener creditListener;
    public static String homePath="/chome/index";
    protected WebView webView;
    /**
     * Cached across instances, so the suffix is added to the platform agent only once per process.
     */
    private static String userAgent;
    /**
     * Passed to startActivityForResult when a dbnewopen link opens CreditActivity.
     */
    private int requestCode = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.welfare_webview_fragment;
    }

    /**
     * Retry path: onReceivedError hid the WebView and showed this image. Tapping the image
     * reverses that and reloads the current url.
     */
    @OnClick(R.id.welfare_error)
    public void OnClick(View view){
        switch (view.getId()) {
            case R.id.welfare_error:
                error_btn.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(url);
                break;

            default:
                break;
        }

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void loadData() {
        //注册 EventBus
        EventBus.getDefault().register(this);
        if (ReaderApplication.isLogin) {
            Account account = ReaderApplication.getInstance().getAccountInfo();
            if (account != null && account.getMember() != null) {
                url = CreditActivity.creditUrl + "?uid=" + account.getMember().getUid();
                // initViewsAndEvents, which runs first, loaded the page before the reader was known
                webView.loadUrl(url);
            }
        }
        // Replaces any earlier static listener. Its dialogs use the WebView's context, and
        // onLocalRefresh does nothing.
        creditListener = new CreditListener() {
            @Override
            public void onShareClick(WebView mWebView, String shareLink, String shareThumbnail, String title, String subtitle) {
                // Lists the four share values as dialog items that have no click action.
                new AlertDialog.Builder(mWebView.getContext()).setTitle("分享信息").setItems(new String[]{"标题：" + title, "副标题：" + subtitle, "缩略图地址：" + shareThumbnail, "链接：" + shareLink}, null).setNegativeButton("确定", null).show();
            }

            @Override
            public void onCopyCode(WebView mWebView, String code) {
                new AlertDialog.Builder(mWebView.getContext()).setTitle("复制券码").setMessage("已复制，券码为：" + code).setPositiveButton("是", null).setNegativeButton("否", null).show();
            }

            @Override
            public void onLocalRefresh(WebView mWebView, String url) {

            }

            @Override
            public void onLoginClick(WebView mWebView, String url) {
                // Opens the login screen. The LoginMessage event that follows reloads the page
                // with the uid.
                Intent intent = new Intent();
                intent.setClass(getActivity(), NewLoginActivity.class);
                startActivity(intent);
            }
        };
        // CreditActivity receives this same listener instance through its static field.
        CreditActivity.creditListener = creditListener;
        // Share values come from shouldHandleUrl. All four stay null until a dbshare link with
        // four parts arrives.
        if (shareButton != null) {
            shareButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (creditListener != null) {
                        creditListener.onShareClick(webView, shareLink, shareThumbnail, shareTitle, shareSubtitle);
                    }
                }
            });
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // initWebView creates webView, so it must run before the load and addView. The client then
        // drives progress, errors and link routing.
        initWebView();
        webView.loadUrl(url);
        webView.setWebViewClient(new PageWebViewClient());
        welfareFrameLayout.addView(webView);
    }


    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    private class PageWebViewClient extends WebViewClient {

        /**
         * The progress bar shows on each page start and hides again on finish or error.
         */
        public void onPageStarted(WebView view, String url, Bitmap arg2) {
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * A true result stops the WebView's own load. shouldHandleUrl then loads the URL itself
         * wherever the page should stay in place.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return shouldHandleUrl(view, url);
        }

        /**
         * Swaps the WebView for the retry image, so OnClick can reload.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            progressBar.setVisibility(View.INVISIBLE);
            webView.setVisibility(View.GONE);
            error_btn.setVisibility(View.VISIBLE);
        }


        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (needReload && url.indexOf(homePath) > 0) {
            webView.reload();
            needReload = false;
        } else {
            // evaluateJavascript exists from KitKat on. Older versions run the same script through
            // a javascript: URL.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (webView != null) {
                    webView.evaluateJavascript("if(window.onDBNewOpenBack){onDBNewOpenBack()}", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String arg0) {
                            logValue(arg0);
                        }

                        public void logValue(String s) {
                            // Logs the script's return value with an empty tag.
                            Log.d("", s);
                        }
                    });
                }
            } else {
                if (webView != null) {
                    webView.loadUrl("javascript:if(window.onDBNewOpenBack){onDBNewOpenBack()}");
                }
            }
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            url = bundle.getString("url");
            // Also published statically, so loadData and the login events can rebuild the URL with
            // a uid.
            CreditActivity.creditUrl = bundle.getString("url");
        }
    }

    protected void initWebView() {
        // Created with the fragment's context and sized to fill the frame it is added to.
        webView = new WebView(getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(lp);
        WebSettings webSettings  = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote inspection of web contents is turned on only for debuggable builds.
            if ((0 != (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE))) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSaveFormData(true);
        webSettings.setSavePassword(true);
        webSettings.setDefaultZoom(ZoomDensity.MEDIUM);
        webSettings.setSupportZoom(true);
        // Applies process-wide through the shared CookieManager, not just to this WebView.
        CookieManager.getInstance().setAcceptCookie(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            webSettings.setPluginState(PluginState.ON_DEMAND);
        }
        webSettings.setSupportMultipleWindows(false);
        webView.setLongClickable(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setDrawingCacheEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Bridge callable from page scripts. Its methods run off the UI thread, so each one posts
        // its work to the WebView. Each does nothing while no listener is set.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void login() {
                if (creditListener != null) {
                    webView.post(new Runnable() {
                        public void run() {
                            creditListener.onLoginClick(webView, webView.getUrl());
                        }
                    });
                }
            }

            @JavascriptInterface
            public void copyCode(final String code) {
                if (creditListener != null) {
                    webView.post(new Runnable() {
                        public void run() {
                            creditListener.onCopyCode(webView, code);
                        }
                    });
                }
            }

            @JavascriptInterface
            public void localRefresh(final String content) {
                if (creditListener != null) {
                    webView.post(new Runnable() {
                        public void run() {
                            creditListener.onLocalRefresh(webView, content);
                        }
                    });
                }
            }
        }, "duiba_app");
        // The platform agent plus the fixed suffix is computed once and cached. Later instances
        // reuse it instead of appending the suffix again.
        if (userAgent == null) {
            String ua = webView.getSettings().getUserAgentString();
            userAgent = ua + " Duiba/1.0.8";
        }
        webView.getSettings().setUserAgentString(userAgent);
    }

    /**
     * Returns true when the navigation was handled here. Branch order matters: the current url is
     * matched before any scheme check, and the dbshare and dblogin paths are matched before the
     * dbnewopen and APK checks.
     */
    protected boolean shouldHandleUrl(WebView mWebView, String url) {
        Uri uri = Uri.parse(url);
        // A link to the current page is loaded directly in this WebView.
        if (this.url.equals(url)) {
            mWebView.loadUrl(url);
            return true;
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent("android.intent.action.DIAL", uri);
            startActivity(intent);
            return true;
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            // Share data arrives as content=link|thumb|title|subtitle. For example, a|b|c|d splits
            // into 4 parts and is stored, while 3 or 5 parts are ignored. The link is consumed
            // either way.
            if ("/client/dbshare".equals(uri.getPath())) {
                String content = uri.getQueryParameter("content");
                if (creditListener != null && content != null) {
                    String[] split = content.split("\\|");
                    if (split.length == 4) {
                        setShareInfo(split[0], split[1], split[2], split[3]);
                        if (shareButton != null) {
                            shareButton.setVisibility(View.VISIBLE);
                            shareButton.setClickable(true);
                        }
                    }
                }
                return true;
            } else if ("/client/dblogin".equals(uri.getPath())) {
                if (creditListener != null) {
                    webView.post(new Runnable() {
                        public void run() {
                            creditListener.onLoginClick(webView, webView.getUrl());
                        }
                    });
                }
                return true;
            } else if (url.contains("dbnewopen")) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CreditActivity.class);
                intent.putExtra("navColor", "#ffffff");
                intent.putExtra("titleColor", "#000000");
                intent.putExtra("url", url.replace("dbnewopen", "none"));
                startActivityForResult(intent, requestCode);
                return true;
            } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
                return true;
            } else {
                // Any other web link stays in this WebView.
                mWebView.loadUrl(url);
                return true;
            }
        } else {
            // Non-web schemes go to an external app when one resolves. With no match, false lets
            // the WebView handle the URL itself.
            PackageManager packageManager = getActivity().getPackageManager();
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setData(uri);
            List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                startActivity(intent);
                return true;
            } else {
                return false;
            }
        }
    }

    protected void setShareInfo(String shareLink, String shareThumbnail, String shareTitle, String shareSubtitle) {
        this.shareLink = shareLink;
        this.shareThumbnail = shareThumbnail;
        this.shareTitle = shareTitle;
        this.shareSubtitle = shareSubtitle;
    }


    /**
     * Runs on the main thread. Rebuilds the uid URL from the static creditUrl and reloads.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashLoginFupin(EventMessage.LoginMessage msg) {
        Account account = msg.account;
        if (account != null && account.getMember() != null) {
            url = CreditActivity.creditUrl + "?uid=" + account.getMember().getUid();
            webView.loadUrl(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreashLogoutFupin(EventMessage.LogoutMessage msg) {
        // Drops the uid and reverts to the bare base URL.
        url = CreditActivity.creditUrl;
        webView.loadUrl(url);
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadData.
        EventBus.getDefault().unregister(this);
    }

}
