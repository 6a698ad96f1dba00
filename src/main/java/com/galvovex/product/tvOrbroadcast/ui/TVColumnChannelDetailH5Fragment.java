package com.galvovex.product.tvOrbroadcast.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.tvOrbroadcast.bean.TelevisionDetailBean;
import com.galvovex.product.tvOrbroadcast.presenter.TvDetailPresenter;
import com.galvovex.product.tvOrbroadcast.view.TelevisionDetailView;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.google.gson.JsonObject;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 频道详情H5
 */
public class TVColumnChannelDetailH5Fragment extends BaseFragment implements TelevisionDetailView {

    /**
     * Set by the view binder. onDestroy destroys it and sets it to null, so any code that runs
     * later checks it for null.
     */
    @Bind(R.id.webview_tv)
    WebView mWebView;
    /**
     * Read from the "Coloum" argument. Supplies the channel ID, channel name, column type, style
     * index and the names used for reporting.
     */
    private Column column;
    private String columnType;
    /**
     * Read once in initViewsAndEvents. It hides the WebView until the page has loaded and selects
     * the isNight(true/false) call made in onPageFinished.
     */
    private boolean nightMode = false;
    private TvDetailPresenter presenter;
    /**
     * Stays null until the presenter answers. Until then the share popup falls back to the
     * column's channel name and an empty icon URL.
     */
    private TelevisionDetailBean televisionDetail;
    @Bind(R.id.layout_content)
    RelativeLayout layout_content;

    @Bind(R.id.layout_view_full)
    FrameLayout layout_fullscreen;

    @Bind(R.id.tool_bar_layout)
    RelativeLayout tool_bar_layout;

    @Bind(R.id.title)  //标题
    TextView titleView;

    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressBar;

    private PowerManager.WakeLock wakeLock;
    private PopupWindow sharePopup;
    /**
     * Captured in initViewsAndEvents. The share popup sets the window's alpha to 0.7 and restores
     * it to 1 on dismiss, so both fields must be set before showSharePopup runs.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;
    /**
     * Chooses the toolbar title when the column has no casNames: 228 gives "看电视", and any other
     * value gives "听广播".
     */
    private int columnStyleIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tv_channel_detail_h5;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * 初始化控件，绑定事件
     */
    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void initViewsAndEvents() {
        nightMode = readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);

        // In night mode the page stays invisible until onPageFinished has sent isNight(true), then
        // it is shown 100 ms later. The dark background covers the gap.
        if (nightMode) {
            mWebView.setVisibility(View.INVISIBLE);
            layout_content.setBackgroundColor(getActivity().getResources().getColor(R.color.night_262626));
        }
        // Created here but not acquired. Only the page's play URL acquires it.
        wakeLock = ((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "TVColumnChannelDetailH5Fragment");
        // 设置控件颜色
        setViewColor();
        initWebView();

        window = activity.getWindow();
        windowParams = window.getAttributes();

        // Flag 0 builds the viewing URL; shareShow and the "more" option use flag 1 for the link
        // they share.
        String url = pinkH5Url(0);

        // The progress bar stays visible until onPageFinished hides it.
        if (mWebView != null && !StringUtils.isBlank(url)) {
            mWebView.loadUrl(url);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }
        presenter = new TvDetailPresenter(getActivity(), this);
        // A blank channel ID is sent as 0, the same as in getBase64Data; any other ID must be
        // numeric, or Integer.parseInt throws.
        presenter.loadDetail(StringUtils.isBlank(column.getTvChannelID()) ? 0 : Integer.parseInt(column.getTvChannelID()));
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Calls the page's videoPause JavaScript function. Both onPause and onDestroy call this so
     * playback stops when the fragment leaves the screen.
     */
    public void setStopVideo() {
        if (mWebView != null) {
            mWebView.loadUrl("javascript:videoPause()");
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showException(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Sets up zoom, storage and access settings, then attaches the full-screen video handler and
     * the URL and font handlers.
     */
    public void initWebView() {
        // 设置缩放比例
        int density = getResources().getDisplayMetrics().densityDpi;
        WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
        // Only low, medium and high densities are mapped. For example 240 dpi (HIGH) gives FAR,
        // while any other density, such as 320 dpi, keeps the MEDIUM default.
        switch (density) {
            case DisplayMetrics.DENSITY_LOW:
                zoomDensity = WebSettings.ZoomDensity.CLOSE;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                zoomDensity = WebSettings.ZoomDensity.FAR;
                break;
        }

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setTextSize(WebSettings.TextSize.NORMAL);//WebSettings.TextSize.NORMAL
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheMaxSize(1024 * 1024 * 20);//设置缓冲的大小
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);//支持缩放
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setDefaultZoom(zoomDensity);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);

        // From API 16, pages loaded from file URLs may not read other files or other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        // Remote debugging of WebView content is enabled only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean debuggable = (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            WebView.setWebContentsDebuggingEnabled(debuggable);
        }
        // From API 21, the page may load some HTTP resources even though it was loaded over HTTPS.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        mWebView.setScrollbarFadingEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient() {

            CustomViewCallback customViewCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Entering full screen hides the WebView and the toolbar, adds the video view to
            // layout_fullscreen at full size and flips the orientation. The callback is kept in a
            // field.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                Log.e("ToVmp", "onShowCustomView");
                mWebView.setVisibility(View.GONE);

                layout_fullscreen.setVisibility(View.VISIBLE);
                layout_fullscreen.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                toggleOrientation();
                if (tool_bar_layout != null) {
                    tool_bar_layout.setVisibility(View.GONE);
                }

                this.customViewCallback = callback;
                super.onShowCustomView(view, callback);

            }

            // Leaving full screen flips the orientation back. The toolbar is shown again only for
            // column type "4003", the same rule as in setViewColor. The video view is then removed
            // from the container.
            @Override
            public void onHideCustomView() {
                Log.e("ToVmp", "onHideCustomView");
                toggleOrientation();
                if (!StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
                    if (tool_bar_layout != null) {
                        tool_bar_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (tool_bar_layout != null) {
                        tool_bar_layout.setVisibility(View.GONE);
                    }
                }
                mWebView.setVisibility(View.VISIBLE);
                layout_fullscreen.setVisibility(View.GONE);
                layout_fullscreen.removeAllViews();
                super.onHideCustomView();
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onPageFinished(WebView view, String url) {
                // Adds a style element that declares the myhyqh font face from a FZSSK.TTF URL and
                // forces that font on every element. shouldInterceptRequest answers the font
                // request from the app's assets.
                view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('****/fonts/FZSSK.TTF');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");

                super.onPageFinished(view, url);
                Log.i(className, className + "-onPageFinished-");
                // Passes the night state to the page's isNight function after every page finishes
                // loading.
                if (nightMode) {
                    view.loadUrl("javascript:isNight(true)");
                } else {
                    view.loadUrl("javascript:isNight(false)");
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (nightMode) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (mWebView != null) {
                                mWebView.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 100);
                }
            }

            // Any request URL containing FZSSK.TTF is answered with assets/fonts/FZSSK.TTF. If
            // opening that asset throws, the response from super is returned unchanged.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                WebResourceResponse response = super.shouldInterceptRequest(view, url);
                Log.i("webview", "load intercept request:" + url);
                if (null != url && url.contains("FZSSK.TTF")) {
                    try {
                        response = new WebResourceResponse(
                                "application/x-font-ttf", "UTF8", getActivity().getAssets().open("fonts/FZSSK.TTF"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return response;
            }


            //WebView加载页面优先调用的方法。
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the URL. A blank URL is swallowed.
                // play acquires the wake lock only if it is not held and stop releases it only if
                // held, so repeated requests do nothing. The share URL opens the popup.
                if (StringUtils.isBlank(url)) {
                    return true;
                } else if (url.contains("channel:///play")) {
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    return true;
                } else if (url.contains("channel:///stop")) {
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    return true;
                } else if (url.contains("channelshare:///")) {
                    if (televisionDetail != null) {
                        showSharePopup(mWebView, televisionDetail.getName(), televisionDetail.getIcon());
                    } else {
                        showSharePopup(mWebView, column.getTvChannel(), "");
                    }
                    return true;
                } else {
                    // Any other URL loads in the WebView (false) only if it contains the share
                    // template's url2, and loading it also asks the presenter for the details
                    // again. Everything else is blocked.
                    if (readApp != null && readApp.uiConfig != null && readApp.templateConfig.getShareTemplate() != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                        if (url.contains(readApp.templateConfig.getShareTemplate().getUrl2())) {
                            if (presenter != null) {
                                presenter.loadDetail(StringUtils.isBlank(column.getTvChannelID()) ? 0 : Integer.parseInt(column.getTvChannelID()));
                            }
                            return false;
                        }
                    }
                    return true;
                }
            }
        });
    }


    /**
     * Appends "?data=" and the Base64 payload to the share template's url2. With url2 "U" and
     * payload "P" the result is "U?data=P". Without a url2 it is just "?data=P".
     */
    public String pinkH5Url(int shareFlag) {
        StringBuilder builder = new StringBuilder();
        if (readApp != null && readApp.uiConfig != null && readApp.templateConfig.getShareTemplate() != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
            builder.append(readApp.templateConfig.getShareTemplate().getUrl2());
        }
        builder.append("?data=");
        builder.append(getBase64Data(shareFlag));
        return builder.toString();
    }


    /**
     * Builds a new popup each time it is called and replaces sharePopup. The popup is focusable
     * and closes on outside touches, and it dims the activity window while open.
     */
    private void showSharePopup(View v, final String title, final String iconUrl) {
        final String imageUrl = iconUrl;
        View view = View.inflate(context, R.layout.layout_activity_share, null);
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        // The background follows the inherited isNight field, not this fragment's nightMode field.
        if (isNight) {
            view.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#000000")));
        } else {
            view.setBackgroundColor(context.getResources().getColor(R.color.background));
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }

        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                windowParams.alpha = 1;
                window.setAttributes(windowParams);
            }
        });

        //监听弹窗
        LinearLayout popwindow_wechat_moments = (LinearLayout) view.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout popwindow_wechat = (LinearLayout) view.findViewById(R.id.popwindow_wechat);

        ImageView share_wechat_moments = (ImageView) view.findViewById(R.id.share_wechatmoments);
        ImageView share_wechat = (ImageView) view.findViewById(R.id.share_wechat);
        ImageView share_sina = (ImageView) view.findViewById(R.id.share_sina);
        ImageView share_qq = (ImageView) view.findViewById(R.id.share_qq);
        ImageView share_qzone = (ImageView) view.findViewById(R.id.share_qzone);

        LinearLayout popwindow_qq = (LinearLayout) view.findViewById(R.id.popwindow_qq);
        LinearLayout popwindow_qzone = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
        LinearLayout popwindow_sinaweibo = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout popwindow_more_share = (LinearLayout) view.findViewById(R.id.popwindow_more_share);

        TextView tv_share_wxpyq = (TextView) view.findViewById(R.id.tv_share_wechatmoments);
        TextView tv_share_wechat = (TextView) view.findViewById(R.id.tv_share_wechat);
        TextView tv_share_sina = (TextView) view.findViewById(R.id.tv_share_sina);
        TextView tv_share_qq = (TextView) view.findViewById(R.id.tv_share_qq);
        TextView tv_share_qzone = (TextView) view.findViewById(R.id.tv_share_qzone);
        TextView tv_share_oth = (TextView) view.findViewById(R.id.tv_share_more);

        // When the inherited isGray flag is set, the five platform icons are drawn in grayscale.
        if (isGray) {
            share_wechat_moments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_wechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        if (readApp != null && readApp.nightMode) {
            tv_share_wxpyq.setTextColor(context.getResources().getColor(R.color.night_999999));
            tv_share_wechat.setTextColor(context.getResources().getColor(R.color.night_999999));
            tv_share_sina.setTextColor(context.getResources().getColor(R.color.night_999999));
            tv_share_qq.setTextColor(context.getResources().getColor(R.color.night_999999));
            tv_share_qzone.setTextColor(context.getResources().getColor(R.color.night_999999));
            tv_share_oth.setTextColor(context.getResources().getColor(R.color.night_999999));
        }

        readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);
        //微信朋友圈
        popwindow_wechat_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShow(WechatMoments.NAME, title, imageUrl);
                sharePopup.dismiss();
            }
        });

        //微信好友
        popwindow_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShow(Wechat.NAME, title, imageUrl);
                sharePopup.dismiss();
            }
        });
        //QQ好友
        popwindow_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShow(QQ.NAME, title, imageUrl);
                sharePopup.dismiss();
            }
        });

        //QQ空间
        popwindow_qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShow(QZone.NAME, title, imageUrl);
                sharePopup.dismiss();
            }
        });

        //新浪微博
        popwindow_sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareShow(SinaWeibo.NAME, title, imageUrl);
                sharePopup.dismiss();
            }
        });


        // Sends plain text through the system chooser: the "正在热播" line, a newline, then the shared
        // link built with isShare = 1.
        popwindow_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String des = "\"" + title + "\"正在热播";
                String shareLink = pinkH5Url(1);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, des + "\n" + shareLink);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });


    }

    /**
     * Shows a toast and stops if column is null. Otherwise it reports the share to both analytics
     * helpers and then passes the title, app description (or ""), icon and link to ShareSdkUtils
     * for the chosen platform.
     */
    public void shareShow(String shareName, String title, String imageUrl) {

        if (column == null) {
            ToastUtils.showShort(getActivity(), "数据不全，不能分享！");
            return;
        }
        String shareTitle = "\"" + title + "\"正在热播";

        // A blank channel ID is 0 here, the same as in initViewsAndEvents.
        int shareId = StringUtils.isBlank(column.getTvChannelID()) ? 0 : Integer.parseInt(column.getTvChannelID());
        String shareUrl = pinkH5Url(1);
        String fullNodeName = column.getFullNodeName();
        String casNames = column.getCasNames();

        // 上传栏目分享成功事件
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare("" + shareId, casNames);
        //上报栏目数据
        EventReporter.getInstance(readApp).submitFinishEvent("" + shareId, fullNodeName);

        String shareContent = "";
        if (readApp != null && !StringUtils.isBlank(readApp.appDescription)) {
            shareContent = readApp.appDescription;
        }
        ShareSdkUtils.getInstance(getActivity()).showShareWithPlatform(shareTitle, shareContent, "", imageUrl, shareUrl, shareName);

    }

    /**
     * Reads the current orientation: portrait requests landscape, and any other value requests
     * portrait. Both full-screen callbacks call this, so entering and leaving full screen each
     * flip the orientation once.
     */
    private void toggleOrientation() {
        Configuration newConfig = getResources().getConfiguration();
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//改成横屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp", "横屏");
        } else {//改成竖屏
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp", "竖屏");
        }
    }

    /**
     * Encodes JSON {rootUrl, type 0, channel, isShare, appId} with CryptoUtil.encode. Channel ID
     * "12" gives channel 12, and a blank ID gives 0. Any exception, such as a non-numeric ID,
     * returns null, and pinkH5Url then appends the text "null".
     */
    public String getBase64Data(int shareFlag) {
        String mBase64Data = null;
        try {
            JsonObject object = new JsonObject();
            object.addProperty("rootUrl", readApp.rootUrl);
            object.addProperty("type", 0);

            if (StringUtils.isBlank(column.getTvChannelID())) {
                object.addProperty("channel", 0);
            } else {
                object.addProperty("channel", Integer.parseInt(column.getTvChannelID()));
            }

            object.addProperty("isShare", shareFlag);//是否分享 0,1（0:否  1：是）
            object.addProperty("appId", getString(R.string.app_Id));
            mBase64Data = CryptoUtil.encode(object.toString().getBytes());
            return mBase64Data;
        } catch (Exception e) {
            e.printStackTrace();
            return mBase64Data;
        }
    }

    /**
     * The bundle must hold a Column under "Coloum", because getColumnType is called on it straight
     * away.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        column = (Column) bundle.getSerializable("Coloum");
        columnType = column.getColumnType();
        columnStyleIndex = column.getColumnStyleIndex();
    }

    /**
     * The toolbar shows only for column type "4003", titled from casNames or else from
     * columnStyleIndex, with the theme color as background when one is set. The progress tint uses
     * the inherited themeColor. Color.parseColor throws if that string is not a valid color.
     */
    public void setViewColor() {

        if (!StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            tool_bar_layout.setVisibility(View.VISIBLE);
            titleView.setTextColor(getResources().getColor(R.color.white));
            if (column != null && !StringUtils.isBlank(column.getCasNames())) {
                titleView.setText(column.getCasNames());
            } else if (columnStyleIndex == 228) {
                titleView.setText("看电视");
            } else {
                titleView.setText("听广播");
            }
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                tool_bar_layout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            tool_bar_layout.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setStopVideo();
    }

    /**
     * Pauses the video, destroys the WebView and sets it to null, then unbinds. Unbinding clears
     * the bound view fields, so the WebView destroy step must come first. Last, it releases the
     * wake lock if the page left it held.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        setStopVideo();

        presenter = null;
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        ButterKnife.unbind(this);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Kept only so the share popup can use the channel's name and icon.
     */
    @Override
    public void getTelevisionDetailData(TelevisionDetailBean televisionDetail) {
        this.televisionDetail = televisionDetail;
    }

    @Override
    public void onError(String msg) {
        Log.d("TVColumnChannelDetailH5Fragment", "===获取电视广播详情失败===" + msg);
    }
}
