/*
 * Shows the invite code page in a WebView and handles the page's custom login and share links.
 * initListeners builds the page address from the share template's url2, with router replaced by
 * rest, and adds a data parameter from buildEncryptedData. That method packs device, member, site,
 * location and ip details into JSON and encodes it. ShareWebViewClient catches the page's links:
 * the login link opens the login screen and sets pendingReload, so onResume rebuilds the address
 * and reloads the page, and share links open a share for the named platform. The WebView is
 * paused, resumed and destroyed with the activity.
 */
package com.galvovex.product.memberCenter.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.Bind;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.NetworkUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.google.gson.JsonObject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 邀请码
 */

public class InviteCodeActivity extends BaseActivity {
    @Bind(R.id.fl_news_webview)
    FrameLayout flNewsWebview;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;

    private WebView webView;
    /**
     * The full page address including the data parameter; it is built in initListeners and built
     * again after a login.
     */
    private String shareUrl;

    private ReaderApplication app;

    /**
     * The invite code taken from the last share link; it goes into the share text.
     */
    private String shareCode = "";

    private boolean pendingReload = false; // 从登录页返回后需要重新加载

    @Override
    protected void initData() {
        webView = new WebView(context);
        configureWebView();
        webView.setWebViewClient(new ShareWebViewClient());
        webView.setWebChromeClient(new ProgressWebChromeClient());
        flNewsWebview.addView(webView);
    }

    @Override
    protected void initListeners() {
        app = ReaderApplication.getInstance();

        if (webView != null) {
            // Without an app instance or a share template, no page is loaded and a toast reports
            // the bad address.
            if (app != null && app.templateConfig != null
                    && app.templateConfig.getShareTemplate() != null) {
                shareUrl = app.templateConfig.getShareTemplate().getUrl2();
                // replace changes every occurrence of router, so a url2 ending in /router/invite
                // becomes /rest/invite before the data parameter is added.
                shareUrl = shareUrl.replace("router", "rest");
                shareUrl = shareUrl + "?data=" + buildEncryptedData();
                webView.loadUrl(shareUrl);
            } else {
                ToastUtils.showShort(context,"地址错误");
            }
        }
    }

    /**
     * Builds a JSON object with rootUrl, type 0, imei, uid, siteID, location and ip, and sets each
     * to an empty string when its source is empty. It then encodes the JSON bytes with CryptoUtil
     * and returns the result, or an empty string when encoding returns nothing.
     */
    public String buildEncryptedData() {

        Account account = ReaderApplication.getInstance().getAccountInfo();
        Account.MemberEntity data = null;
        if (account != null) {
            data = account.getData();
        }

        JsonObject obj = new JsonObject();
        obj.addProperty("rootUrl", app.homeAddress);
        obj.addProperty("type", 0);
        if (!TextUtils.isEmpty(ReaderApplication.getInstance().deviceId)) {
            obj.addProperty("imei", ReaderApplication.getInstance().deviceId);
        } else {
            obj.addProperty("imei", "");
        }
        // uid is empty when there is no member data or no member id; otherwise it is taken from
        // the account's member record.
        if (data == null || TextUtils.isEmpty(data.getId())) {
            obj.addProperty("uid", "");
        } else {
            obj.addProperty("uid", account.getMember().getId());
        }

        if (!TextUtils.isEmpty("" + ReaderApplication.siteId)) {
            obj.addProperty("siteID", "" + ReaderApplication.siteId);
        } else {
            obj.addProperty("siteID", "");
        }
        // The location is read from the locMsg preferences under the key location, and is empty if
        // it was never saved.
        SharedPreferences preferences = getSharedPreferences("locMsg", MODE_PRIVATE);
        String poi = preferences.getString("location","");
        if (!TextUtils.isEmpty(poi)) {
            obj.addProperty("location", poi);
        } else {
            obj.addProperty("location", "");
        }
        if (!TextUtils.isEmpty(NetworkUtils.getIpAddress())) {
            obj.addProperty("ip", NetworkUtils.getIpAddress());
        } else {
            obj.addProperty("ip","");
        }
        String encrypt = CryptoUtil.encode(obj.toString().getBytes());
        if (!TextUtils.isEmpty(encrypt)) {
            return encrypt;
        }
        return "";
    }

    private class ShareWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            proNewslist.setVisibility(View.VISIBLE);
        }

        /**
         * Returns true for every url, so the WebView never follows a link on its own. Only the
         * login and share links trigger actions; any other url is logged and dropped.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            Log.i(className, className + "-shouldOverrideUrlLoading-url-" + url);

            if (TextUtils.isEmpty(url)) {
                return true;
            }

            if (url.startsWith("invite:///login")) {// 去登录
                Intent intent = new Intent(InviteCodeActivity.this, NewLoginActivity.class);
                startActivity(intent);
                // Makes onResume rebuild the address once the user returns, so the reloaded page
                // carries the uid of the account that just logged in.
                pendingReload = true;
            } else if (url.contains("share://")) {
                // Sharing only happens when the app download url is known; that url becomes the
                // link in the shared message.
                final String email = readApp.appDownloadUrl;
                if (!TextUtils.isEmpty(email)) {
                    String subStr = url.substring(url.indexOf("=") + 1);
                    // 去分享
                    shareCode = subStr;
                    // wechatmoments is tested before wechat because it also contains wechat. A
                    // share link that names none of the four platforms shares nothing.
                    if (url.contains("wechatmoments")) {
                        shareToPlatform(WechatMoments.NAME,email);
                    } else if (url.contains("wechat")) {
                        shareToPlatform(Wechat.NAME,email);
                    } else if (url.contains("qzone")) {
                        shareToPlatform(QQ.NAME,email);
                    } else if (url.contains("sinaweibo")) {
                        shareToPlatform(SinaWeibo.NAME,email);
                    }
                }
                return true;

            }

            return true;
        }

        /**
         * Marks the share as an invite, then opens the share for one platform with the invite code
         * text and url1 as the link.
         */
        public void shareToPlatform(String flag, final String url1) {
            ShareSdkUtils.getInstance(InviteCodeActivity.this).setInvitType("isInvit");
            ShareSdkUtils.getInstance(InviteCodeActivity.this).showShareWithPlatform(
                    "邀请你一起加入哦，邀请码为" + shareCode, "邀请你一起加入哦，邀请码为" + shareCode,"", "", url1, flag);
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


    @Override
    protected void initArguments(Bundle bundle) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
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
        return "邀请码";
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

        // The flag is cleared after one reload, so later resumes keep the page that is showing.
        if (pendingReload && webView != null) { // 登录返回后重新加载
            shareUrl = app.templateConfig.getShareTemplate().getUrl2();
            shareUrl = shareUrl.replace("router", "rest");
            shareUrl = shareUrl + "?data=" + buildEncryptedData();
            webView.loadUrl(shareUrl);
            pendingReload = false;
        }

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

}
