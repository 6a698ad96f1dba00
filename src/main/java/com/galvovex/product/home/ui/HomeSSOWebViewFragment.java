/*
 * Hosts a WebView that loads pages through a single sign-on service's simpleLogin address,
 * carrying the device id and, when signed in, the token and uid. loadData registers for EventBus
 * events and loads the start URL wrapped this way. SsoWebViewClient tracks currentUrl on every
 * navigation, hands .apk links to the system and, on redirect.app links, stores redirectQuery and
 * then either syncs the login at once or opens the login screen. The logout event reloads without
 * credentials. The login event either re-wraps currentUrl with the new account or, when a redirect
 * is pending, calls syncLoginState, which uses up redirectQuery.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.WebViewBaseFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class HomeSSOWebViewFragment extends WebViewBaseFragment {

    private final String logTag = "HomeSSOWebViewFragment";
    private String originalUrl;
    private String currentUrl;
    private int columnId = 0;

    @Bind(R.id.fl_home_webview)
    FrameLayout flHomeWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.imgbtn_webview_back)
    ImageButton imgbtnWebviewBack;
    @Bind(R.id.url)
    TextView urlText;

    /**
     * 空构造方法
     */
    public HomeSSOWebViewFragment() {
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_webview_fragment;
    }

    @Override
    protected void initArguments(Bundle bundle) {
        originalUrl = bundle.getString("url");
        // thisAttID is read as an int here, while the column activity reads the same key as a
        // string.
        columnId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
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
    public void showException(String message) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        proNewslist.setVisibility(View.GONE);
    }

    @Override
    protected void loadData() {
        // Registration is undone in onDestroy. Both subscribers are sticky, so the latest login or
        // logout event posted earlier is delivered right after this call.
        EventBus.getDefault().register(this);
        currentUrl = buildSsoUrl(originalUrl, getAccount());
        webView.loadUrl(currentUrl);
    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        // The base class's clients are replaced after its setup runs, and the base class's WebView
        // is then placed inside the layout frame.
        webView.setWebViewClient(new SsoWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());

        flHomeWebview.addView(webView);
    }

    @OnClick({R.id.imgbtn_webview_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_webview_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {

                    imgbtnWebviewBack.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * 登出通知
     *
     * @param emptyBoxM 登出通知
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void loginout(MemberSession.EmptyBoxM emptyBoxM) {
        // History is cleared so going back cannot reach pages from the signed-in session. The
        // reload starts again from originalUrl with empty token and uid.
        webView.clearHistory();
        currentUrl = buildSsoUrl(originalUrl, null);
        webView.loadUrl(currentUrl);
    }

    /**
     * 用户信息更新
     *
     * @param accountBox
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(MemberSession.AccountBox accountBox) {
        // With no pending redirect, the page now shown is wrapped again in a simpleLogin URL with
        // the new account, and a blank currentUrl means nothing is reloaded. With a pending
        // redirect and a non-null account, the login URL is built in syncLoginState instead.
        if (StringUtils.isBlank(this.redirectQuery)) {
            if (!StringUtils.isBlank(currentUrl)) {// 容错机制
                currentUrl = buildSsoUrl(currentUrl, accountBox.account);
                webView.loadUrl(currentUrl);
            }
        } else if (accountBox.account != null) {
            syncLoginState(accountBox.account); //收到登录Event， 同时登录服务器
        }
    }

    /**
     * Holds the query part, starting at "?", of the last redirect.app URL. While it is not blank,
     * a login redirect is waiting. syncLoginState sets it to null once used.
     */
    String redirectQuery = "";

    /**
     * 登录状态同步到第三方工程
     *  @param account 登录(注册)账户
     *
     */
    private void syncLoginState(Account account) {
        if (!StringUtils.isBlank(this.redirectQuery)) {// 从webview启动
            // For example, redirectQuery "?a=1" gives sso_address +
            // "login?a=1&token=…&devid=…&uid=…". The stored query must begin with "?" for the
            // appended parameters to join it, and the account's member must be present.
            currentUrl = readApp.getString(R.string.sso_address) + "login" + this.redirectQuery + "&token=" + account.getMember().getToken() + "&devid=" + readApp.deviceId + "&uid=" + account.getMember().getUid();
            webView.loadUrl(currentUrl);
        }
        // It is cleared even when nothing was loaded, so one redirect leads to at most one login
        // load.
        this.redirectQuery = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private String buildSsoUrl(String redirectUrl, Account account) {
        String fullUrl = "";
        String token = "";
        String uid = "";
        if (account != null) {
            token = account.getMember().getToken();
            uid = account.getMember().getUid();
        }
        String devId = readApp.deviceId;

        fullUrl = readApp.getString(R.string.sso_address) + "simpleLogin?code=wz&devid=" + devId + "&token=" + token + "&uid=" + uid + "&redirectUrl=" + Uri.encode(redirectUrl);
        // 日志中不输出 token
        Log.i(logTag, "simpleLogin redirectUrl=" + redirectUrl);
        return fullUrl;
    }


    /**
     * WebViewClient 是帮助WebView 处理各种通知、请求事件的类
     */
    private class SsoWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true below means the WebView never follows a URL on its own. Plain http(s)
            // links are loaded explicitly, and any other scheme is only recorded in currentUrl and
            // shown in urlText.
            currentUrl = url;
            urlText.setText(currentUrl);
            Log.i(className, className + "-shouldOverrideUrlLoading-url-" + currentUrl);
            if (currentUrl.endsWith(".apk")) {
                Uri uri = Uri.parse(currentUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } else if (currentUrl.contains("redirect.app")) {
                // Everything from the "?" on is kept so syncLoginState can append its own
                // parameters after it. When not logged in, the query stays stored, and
                // refreshLoginInfo completes the login after the login screen posts its event.
                redirectQuery = currentUrl.substring(currentUrl.indexOf("?"));
                if (ReaderApplication.isLogin && getAccount() != null) {
                    syncLoginState(getAccount());
                } else {
                    Intent toLogin = new Intent(getActivity(), NewLoginActivity.class);
                    startActivity(toLogin);
                }
            } else if (currentUrl.startsWith("http://") || currentUrl.startsWith("https://")) {
                // 跳转webview
                webView.loadUrl(currentUrl);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The back button is shown only while the WebView has history to go back to.
            imgbtnWebviewBack.setVisibility(webView.canGoBack() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 根据加载进度显示或隐藏进度条
     */
    private class ProgressChromeClient extends WebChromeClient {
        @Override
        // 进度加载变化
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress bar is hidden at 100 and shown for any lower value, so it reappears
            // each time a new page starts loading.
            if (newProgress == 100) {
                proNewslist.setVisibility(View.GONE);
            } else {
                proNewslist.setVisibility(View.VISIBLE);
            }
        }
    }

}
