/*
 * Shows a column's web page in a WebView placed inside a frame layout, with a progress bar that
 * follows page loading. Arguments supply the column, an optional parent column id, and the URL.
 * loadData fills user placeholders in the URL query from the logged-in account and then loads the
 * page. initViewsAndEvents configures the settings and both clients before attaching the web view.
 * The lifecycle callbacks pause, resume and destroy the WebView along with the fragment, and back
 * navigation walks the web history before it finishes the activity.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.galvovex.product.R;
import com.galvovex.product.base.WebViewBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.StringUtils2;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment extends WebViewBaseFragment {

    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    private String url;
    private Column column = null;
    private String columnName = "";
    /**
     * Stays 0 when the bundle has no "theParentColumnID" entry.
     */
    protected int parentColumnId = 0;

    @Override
    protected void initArguments(Bundle args) {
        // The bundle must carry a "column" entry, because the column name is read from it right
        // away.
        column = (Column) args.getSerializable("column");
        parentColumnId = (args.containsKey("theParentColumnID")) ? args.getInt("theParentColumnID") : 0;
        url = args.getString("URL");
        columnName = column.getColumnName();
    }

    @Override
    public void showLoading() {
        proNewslist.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected void loadData() {
        //加载地址追加用户信息
        Account account = readApp.getAccountInfo();
        // An empty URL counts as logged out as well. In the logged-out branch each placeholder
        // token is removed, leaving its query parameter present but empty.
        if (StringUtils2.isEmpty(url) || account == null || account.getData() == null) {    //未登录
            Uri uri = Uri.parse(url);
            String user = uri.getQueryParameter("user");
            String name = uri.getQueryParameter("name");
            String phone = uri.getQueryParameter("phone");
            if (!StringUtils2.isEmpty(user) && user.trim().equals("[usercode]")) {
                // String.replace removes every occurrence of the token in the whole URL, not just
                // inside the matching parameter.
                url = url.replace("[usercode]", "");
            }
            if (!StringUtils2.isEmpty(name) && name.trim().equals("[username]")) {
                url = url.replace("[username]", "");
            }
            if (!StringUtils2.isEmpty(phone) && phone.trim().equals("[mobilenumber]")) {
                url = url.replace("[mobilenumber]", "");
            }
        } else {  //登陆
            Uri uri = Uri.parse(url);
            String user = uri.getQueryParameter("user");
            String name = uri.getQueryParameter("name");
            String phone = uri.getQueryParameter("phone");
            // A parameter is filled only when its trimmed value is exactly the bracketed token.
            // For example, "?user=[usercode]&name=abc" with user id 42 becomes
            // "?user=42&name=abc", and name is untouched. An empty account value leaves the token
            // in place.
            if (!StringUtils2.isEmpty(user) && user.trim().equals("[usercode]")) {
                String usercode = account.getData().getUserid();
                if (!StringUtils2.isEmpty(usercode))
                    url = url.replace("[usercode]", usercode);

            }
            if (!StringUtils2.isEmpty(name) && name.trim().equals("[username]")) {
                String username = account.getData().getUsername();
                if (!StringUtils2.isEmpty(username))
                    url = url.replace("[username]", username);
            }
            if (!StringUtils2.isEmpty(phone) && phone.trim().equals("[mobilenumber]")) {
                String phoneNumber = account.getData().getPhone();
                if (!StringUtils2.isEmpty(phoneNumber))
                    url = url.replace("[mobilenumber]", phoneNumber);
            }
        }
        // The page is loaded whether or not any substitution happened.
        webView.loadUrl(url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_webview_fragment;
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // Settings and clients are applied only when the base class has provided a web view.
        if (webView != null) {
            webView.setWebViewClient(new PageWebViewClient());
            webView.setWebChromeClient(new ProgressWebChromeClient());
            WebSettings webSettings = webView.getSettings();

            webSettings.setJavaScriptEnabled(true);
            webSettings.setTextSize(WebSettings.TextSize.NORMAL);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            // The app cache is capped at 1024 * 1024 * 20 = 20,971,520 bytes, or 20 MB.
            webSettings.setAppCacheMaxSize(1024 * 1024 * 20);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webSettings.setPluginState(WebSettings.PluginState.ON);
            webSettings.setAllowFileAccess(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setSupportMultipleWindows(false);
            webSettings.setBlockNetworkImage(false);
            webSettings.setLoadsImagesAutomatically(true);

            // From Jelly Bean on, pages loaded from file URLs may not read other files or reach
            // other origins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSettings.setAllowFileAccessFromFileURLs(false);
                webSettings.setAllowUniversalAccessFromFileURLs(false);
            }

            // Remote inspection of web contents is turned on only on KitKat and above, and only
            // for debuggable builds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, compatibility mode lets a secure page load some insecure
                // subresources instead of blocking all of them.
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            webView.setScrollbarFadingEnabled(false);
        }
        flNewsWebview.addView(webView);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            if (webView != null) {
                // Media may start playing without a user tap from Jelly Bean MR1 on.
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
        }


        if (proNewslist != null) {
            //给进度条设置颜色
            proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView.onPause and onResume are public API only from Honeycomb on, which is why the
        // version check is there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null) {
                webView.onPause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // JavaScript timers are shared by every WebView in the process, so they are resumed
            // before this one is destroyed.
            webView.resumeTimers();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (webView != null) {
                webView.onResume();
            }
        }
    }

    /**
     * Shows the progress bar when a page starts loading; the chrome client below hides it again.
     */
    private class PageWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            //证书错误时按默认方式取消加载
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (proNewslist != null) {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(className, className + "-shouldOverrideUrlLoading-url-" + url);
            // Below Android O the URL is reloaded in this same WebView and the event is consumed.
            // From O on, returning false lets the WebView load the URL itself. In both cases links
            // stay inside this view.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (webView != null) {
                    webView.loadUrl(url);
                }
                return true;
            }
            return false;
        }

    }

    private class ProgressWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only a progress of exactly 100 hides the bar; every other value shows it.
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

    public boolean canGoBack() {
        return (webView != null && webView.canGoBack()) ? true : false;

    }

    /**
     * Steps back one page in the web history when possible; otherwise it finishes the given
     * activity, or does nothing if that activity is null.
     */
    public void goBackOrFinish(Activity activity) {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();   //goBack()表示返回WebView的上一页面
        } else {
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
