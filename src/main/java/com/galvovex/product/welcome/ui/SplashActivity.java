/*
 * Runs the launch splash screen. It requests storage permissions, has a presenter load a
 * configuration, picks one currently valid advertisement and shows it as a swipeable image pager
 * or a video with a skip countdown, then starts either the help screen or the home screen. Control
 * passes from initData through checkPermissions (or onRequestPermissionsResult) to
 * showContentRunnable and the presenter, back into showConfig, then through a SHOW_ADV_TYPE
 * message into handleSplashMessage. Timers, clicks and video completion all end by sending
 * SPLASH_GO_Home_Page, which the handler acts on only when the static canEnterHome flag is set and
 * navigated is still false. A deep-link URI from the launching intent is parsed into jmLinkMap and
 * passed on in the extras bundle.
 */
package com.galvovex.product.welcome.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jiguang.jmlinksdk.api.JMLinkAPI;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.activity.HelpActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.push.MyGetuiIntentService;
import com.galvovex.product.push.MyGetuiService;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.view.VideoView;
import com.galvovex.product.welcome.base.ConfigView;
import com.galvovex.product.welcome.beans.AdvBean;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.welcome.presenter.Presenter;
import com.galvovex.product.welcome.presenter.SplashPresenterImpl;
import com.igexin.sdk.PushManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.function.Predicate;

/**
 * 闪屏页
 */
public class SplashActivity extends BaseActivity implements ConfigView {

    /**
     * Both storage permissions are always requested together, with request code 1.
     * onRequestPermissionsResult matches on that code.
     */
    private static String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};//配置运行时权限
    /**
     * Static, so the value is shared across instances of this activity. Every sender of
     * SPLASH_GO_Home_Page sets it to true first, and the handler resets it to false before
     * navigating.
     */
    private static boolean canEnterHome = false;
    /**
     * Set only in onBackPressed. The go-home handler refuses to navigate while it is true.
     */
    private static boolean permissionDenied = false;
    @Bind(R.id.viewpagerSpash)
    ViewPager viewPager;
    @Bind(R.id.ivSpash)
    ImageView ivSpash;
    @Bind(R.id.video_splash)
    RelativeLayout videoLayoutView;  // 视频layout
    @Bind(R.id.progress_bar_splash)
    NfProgressBar progressBar;   // 视频进度条
    @Bind(R.id.vdoViSpash)
    VideoView vdoViSpash;  // 视频视图
    @Bind(R.id.seekbar_splash)
    SeekBar seekBarView;  // 视频视图滚动条
    @Bind(R.id.flSplashWebview)
    FrameLayout flSplashWebview; // H5跳转容器
    @Bind(R.id.btnSplashSkip)
    Button btnSplashSkip; // 跳过接口
    @Bind(R.id.btnSplashjump)
    Button btnSplashjump; // 进详情接口
    @Bind(R.id.layout_error)
    LinearLayout layoutError;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    @Bind(R.id.layout_splash)
    FrameLayout layout;
    protected SharedPreferences readerPrefs;
    /**
     * Values from picType to skipType are carried in arg2 of SHOW_ADV_TYPE messages and choose the
     * branch in handleSplashMessage. arg1 carries the display time in seconds.
     */
    private final int picType = 5;
    private final int videoType = 6;
    private final int webType = 7;
    private final int skipType = 8;
    private ConfigResponse configResponse;
    /**
     * Stays at -1 until the first onPause, and onResume seeks only when the value is above 0. A
     * fresh start or a position of 0 therefore does not trigger a seek.
     */
    private int savedVideoPosition = -1;//保存播放进度
    /**
     * Set when the user taps through to the ad's article. enterNextPage then builds an article
     * entry from currentAdv for the next screen.
     */
    private boolean hasAdArticleContent = false; //是否有广告内容
    private boolean showHelp = false;
    /**
     * Set at the very start of enterNextPage. Later go-home messages from other timers, clicks or
     * video completion are then ignored by the handler.
     */
    private boolean navigated = false;// 确保只能进入一次 (启动页、帮助页、主页三者只一)
    private SharedPreferences checkStatePrefs; //check点击记录
    private String pendingUrl = null;
    private boolean htmlWakeApp = false;
    /**
     * Replaced by the return value of parseJumpParams in initData. That value is null when the
     * link has no usable fileId.
     */
    private HashMap<String, String> jmLinkMap = new HashMap();
    /**
     * Holds the bundle given to initArguments. It is filled with deep-link and ad data and passed
     * to the next activity as intent extras.
     */
    private Bundle extras;
    /**
     * Set by the skip button. It ends the loop in every running CountdownRunnable.
     */
    private boolean skipped;
    private SharedPreferences helpPrefs = null;  // 记录应用的使用帮助
    private Presenter splashPresenter = null;
    /**
     * Created while the activity is constructed on the main thread, so its messages are handled
     * there. Timer and countdown threads use it to hand work back to the UI.
     */
    private SplashHandler splashHandler = new SplashHandler(this);
    // ----------------------------------------------------------闪屏引导页相关
    private String logTag = "SplashActivity";
    /**
     * Filled from the chosen ad's info in showConfig. showPicPages and preloadPics both iterate
     * it.
     */
    private List<AdvBean.InfoBean.PicsBean> pics; // 引导页 图片 循环列表
    private List<View> pageViews = new ArrayList<>();
    private List<String> pageUrls = new ArrayList<>();
    private List<AdvBean.InfoBean.VideoBean> videos; // 引导页 视频 播放列表
    /**
     * The single ad chosen at random from the time-valid ads. It stays null when none remain.
     */
    private AdvBean currentAdv; // 当前
    /**
     * Seconds left on the skip countdown. It starts as the ad's pageTime and is decremented by the
     * handler on each VIEW_COUNTER_DOWN. CountdownRunnable reads it to decide when to stop.
     */
    private int displayTime = 0;
    /**
     * Makes sure only the first onPageFinished callback starts the display timer. Later page loads
     * or redirects do not start another.
     */
    private boolean pageFinished;
    private WebView webView;
    private Random random = new Random();

    @Override
    protected void initArguments(Bundle bundle) {
        Log.i(className, className + "SplashActivity getBundleExtras-extras " + bundle);
        extras = bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent with no data URI that carries FLAG_ACTIVITY_BROUGHT_TO_FRONT finishes the
        // activity immediately, without running the splash flow. A launch carrying a deep-link URI
        // always continues.
        if ((getIntent().getData() == null) && ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            finish();
            return;
        }
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "Splash";
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    @Override
    protected void initData() {
        // The permission check either requests permissions or posts the config load. Either way,
        // loading starts asynchronously, after initData returns.
        checkPermissions();
        Uri uri = getIntent().getData();
        if (uri != null) {
            // htmlWakeApp becomes true only when the link contained a usable fileId. Otherwise
            // parseJumpParams returns null and the flag stays false.
            jmLinkMap = parseJumpParams(uri);
            if (jmLinkMap != null) {
                htmlWakeApp = true;
            }
        }
    }

    @Override
    public boolean isImmersive() {
        return true;
    }

    @Override
    public boolean onSwipeRight(float velocityX, float velocityY) {
        return false;
    }

    /**
     * Builds the WebView used by the skipType page with JavaScript, DOM storage and autoplay
     * enabled. It attaches the view only when the container is bound.
     */
    public void initWebView() {
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets media in the ad page start without a user tap. It is applied only when the version
        // helper allows it.
        if (CommonUtils.isAndroidVersionAbove41()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Attaches the view only when the container is bound. Otherwise the WebView is created but
        // never added to the layout.
        if (flSplashWebview != null) {
            flSplashWebview.addView(webView);
        }
    }


    @Override
    protected void initListeners() {
        readerPrefs = getSharedPreferences("readerMsg", MODE_PRIVATE);
        helpPrefs = getSharedPreferences("helpMsg", MODE_PRIVATE);
        checkStatePrefs = getSharedPreferences("checkStateMsg", MODE_PRIVATE);
        // The push setting is read here only for logging. Push registration below runs whatever
        // its value.
        boolean openPush = checkStatePrefs.getBoolean("pushState", true);
        Log.i(className, className + "-initData-pushState-" + openPush);
        // 注册个推
        PushManager.getInstance().initialize(this.getApplicationContext(), MyGetuiService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), MyGetuiIntentService.class);
        AnalyticsEventSubmitter.getInstance(readApp).reportAppInit();
        applyNightMode(); //根据存储的状态设置夜间模式
        setViewPager(viewPager);

        // Serializes an empty list to JSON and stores the text under the "topic" cache key on
        // every launch.
        ArrayList optDatas = new ArrayList();
        JSONArray optDatasArray = JSONArray.parseArray(JSON.toJSONString(optDatas));
        CacheManager.getInstance(this).put("topic", optDatasArray.toString());
        // Stores the current Calendar under a key built from the site id, and only when no value
        // exists yet for that site. The first recorded time is therefore kept across launches.
        if (cache.getAsObject("myEventTime_siteID_" + ReaderApplication.siteId) == null) {
            cache.put("myEventTime_siteID_" + ReaderApplication.siteId, Calendar.getInstance());
        }

    }

    public void applyNightMode() {
        SharedPreferences prefs = getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        // Defaults to day mode when the preference has never been written. The same flag picks the
        // night or day card background color.
        boolean isNightTheme = prefs.getBoolean("nightState", false);
        if (readApp != null) {
            readApp.setNightMode(isNightTheme);
        }
        if (isNightTheme) {
            readApp.settingsHelper.setCardBgColor(getResources().getColor(R.color.card_bg_night));
        } else {
            readApp.settingsHelper.setCardBgColor(getResources().getColor(R.color.card_bg_day));
        }
        readApp.nightMode = isNightTheme;
    }

    protected void keepLinksInWebView(WebView webView) {
        // Loading every clicked URL in the same view and returning true keeps navigation inside
        // the WebView instead of handing it to another app.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 直接使用WebView并且不在后台添加任何东西，保持所有的链接中的WebView // Just use this webview, don't
                // launch external app
                view.loadUrl(url);
                // 没有其他动作需要采取
                return true;
            }

        });
    }

    @OnClick({R.id.ivSpash, R.id.btnSplashSkip, R.id.layout_error, R.id.btnSplashjump})
    public void onClick(View view) {
        // Each navigating branch hides both buttons and sets canEnterHome before sending the
        // go-home message. Without the flag, the handler would ignore the message.
        switch (view.getId()) {
            case R.id.ivSpash:
                // Tapping the image opens the ad article only when the loaded config has an
                // article. Otherwise the tap does nothing.
                if (configResponse != null && configResponse.getArticle() != null) {  //广告文章 //跳广告文章
                    btnSplashSkip.setVisibility(View.GONE);
                    btnSplashjump.setVisibility(View.GONE);
                    canEnterHome = true;
                    hasAdArticleContent = true;
                    splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                }
                break;
            case R.id.btnSplashSkip:
                btnSplashSkip.setVisibility(View.GONE);
                btnSplashjump.setVisibility(View.GONE);
                canEnterHome = true;
                // Stops the countdown threads, so the skip button's text stops changing after
                // navigation is requested.
                skipped = true;
                splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                break;
            case R.id.btnSplashjump:
                if (currentAdv != null) {
                    // Only type 1 ads can be opened from the jump button. Taps on other ad types
                    // are ignored.
                    if (currentAdv.getType() == 1) {
                        btnSplashSkip.setVisibility(View.GONE);
                        btnSplashjump.setVisibility(View.GONE);
                        canEnterHome = true;
                        hasAdArticleContent = true;
                        splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                    }
                }
                break;
            case R.id.layout_error:
                // Tapping the error layout retries the load. It posts showContentRunnable, which
                // hides the error view and asks the presenter to load again.
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        splashHandler.post(showContentRunnable);
                    }
                });
                break;
        }
    }

    /**
     * 判断权限是都允许
     */
    private void checkPermissions() {

        // Both permissions are requested if either is missing, and the method returns without
        // loading. Loading then continues from onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {// 没有权限
            ActivityCompat.requestPermissions(SplashActivity.this, permissions,
                    1);
            return;
        }
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {// 没有权限
            ActivityCompat.requestPermissions(SplashActivity.this, permissions,
                    1);
            return;
        } else {// 已经获得权限
            // Posting through the decor view defers the load until the view hierarchy can run
            // posted work. The handler post then runs it on a later main-loop pass.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    splashHandler.post(showContentRunnable);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // For request code 1, the config load starts whatever the user chose. grantResults is
            // not examined.
            case 1:
                getWindow().getDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        splashHandler.post(showContentRunnable);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Marks the go-home path as blocked, finishes the activity and then ends the whole process
        // with System.exit(0).
        permissionDenied = true;
        finish();
        System.exit(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the splash video from where onPause left it. The positive check skips the
        // initial -1 and a position of 0.
        if (savedVideoPosition > 0) {
            vdoViSpash.seekTo(savedVideoPosition);
            vdoViSpash.start();
        }
        if (layout != null) {
            ThemeUtils.applyTypeface(this, layout, readApp.getTypeface());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused before its position is read, so the saved value matches the frame
        // where playback stopped.
        vdoViSpash.pause();
        savedVideoPosition = vdoViSpash.getCurrentPosition();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 关闭极光
        JMLinkAPI.getInstance().unregisterDefault();
        JMLinkAPI.getInstance().unregister("article_detail");
        // Removes the self-reposting seek-bar runnable. Without this, it would keep posting every
        // 100 ms after the activity is gone.
        progressHandler.removeCallbacks(progressUpdater);
        vdoViSpash.destroyDrawingCache();
        if (flSplashWebview != null) {
            // The WebView is detached from its container before its own children are removed and
            // it is destroyed.
            flSplashWebview.removeAllViews();
        }
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
        System.gc();
    }

    @Override
    public void showLoading() {
        Log.i(className, className + "开始加载配置文件");
    }

    @Override
    public void showError(String msg) {
        Log.i(className, className + "-showError-" + msg);
        // Swaps the content for the error layout, which is clickable and retries the load.
        layoutContent.setVisibility(View.GONE);
        layoutError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {
        Log.i(className, className + "-showNetError-");
        // A network failure shows the same error layout as any other error, with an empty message.
        showError("");
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void hideLoading() {
        Log.i(className, className + "配置文件加载完成");
    }

    @Override
    public void showConfig(ConfigResponse config) {
        if (config != null) {
            configResponse = config;
            if (config != null && config.getApp_specialConf() != null) {
                // A turnGray value of 1 turns on gray mode, and any other value turns it off. The
                // flag also makes showPicPages load images through a grayscale transformation.
                isGrayMode = config.getApp_specialConf().getTurnGray() == 1 ? true : false;
            }
            if (isGrayMode) {
                btnSplashjump.setBackgroundResource(R.drawable.splash_skipbt_graybg);
                btnSplashSkip.setBackgroundResource(R.drawable.splash_skipbt_graybg);
            }
            // The ad message is obtained up front. Branches that give up on the ad replace it with
            // a go-home message.
            Message msg = splashHandler.obtainMessage(SplashHandler.SHOW_ADV_TYPE);
            Log.i(className, className + "-splashPage-time-" + config.toString());
            List<AdvBean> advs = config.getAdv();
            final List<AdvBean> temp = new ArrayList<>();
            if (advs != null && advs.size() > 0) {

                // Below Android N, List.removeIf is not available. The loop walks a copy and
                // removes from the original list, so the list being walked is never changed. An ad
                // is kept only when start <= end and start <= now <= end. For example, with start
                // 1000 and end 2000, now = 2000 keeps the ad and now = 2001 drops it.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    temp.addAll(advs);
                    int size = temp.size();
                    long current = System.currentTimeMillis();
                    for (int i = 0; i < size; i++) {
                        AdvBean tmpAdvBean = temp.get(i);
                        if (tmpAdvBean != null) {
                            if (tmpAdvBean.getStartTime() > tmpAdvBean.getEndTime()
                                    || current < tmpAdvBean.getStartTime() || current > tmpAdvBean.getEndTime()) {
                                advs.remove(tmpAdvBean);
                            }
                        }
                    }
                } else {
                    try {
                        final long now = System.currentTimeMillis();
                        // Applies the same validity rule as the pre-N loop. Any exception thrown
                        // while filtering is printed, and execution continues with whatever the
                        // list then holds.
                        advs.removeIf(new Predicate<AdvBean>() {
                            @Override
                            public boolean test(AdvBean advBean) {
                                return isOutOfRange(advBean);
                            }

                            public boolean isOutOfRange(AdvBean bean) {
                                return bean.getStartTime() > bean.getEndTime() || (now < bean.getStartTime() || now > bean.getEndTime());

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With three valid ads, nextInt(3) returns 0, 1 or 2, so each ad has an equal
                // chance of being chosen.
                if (advs.size() > 1) {
                    currentAdv = advs.get(random.nextInt(advs.size()));
                } else if (advs.size() > 0) {
                    currentAdv = advs.get(0);
                }
                if (currentAdv != null) {
                    int time = currentAdv.getPageTime();
                    displayTime = time;
                    // Types 0 and 1 are image ads and type 2 is a video ad. Any other type goes
                    // straight to the next screen.
                    switch (currentAdv.getType()) {
                        case 0:
                        case 1:
                            if (currentAdv.getInfo() != null) {
                                pics = currentAdv.getInfo().getPics();
                                if (pics != null) {
                                    // The pager pages are built before the background preload
                                    // starts. Both read the same pics list.
                                    showPicPages();
                                    preloadPics(); //缓存图片
                                }
                            } else {
                                canEnterHome = true;
                                msg = splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page);
                            }

                            // Image pages are scheduled only when pageTime is at least 2 seconds
                            // and there is at least one picture. A pageTime of 1 or an empty list
                            // goes home at once.
                            if (time > 1 && pics != null && pics.size() != 0) {
                                msg.arg1 = time;
                                msg.arg2 = picType;
                                msg.sendToTarget();
                            } else {
                                canEnterHome = true;
                                splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                            }
                            break;

                        case 2:
                            // 动效视频文件
                            if (currentAdv.getInfo() != null) {
                                videos = currentAdv.getInfo().getVideos();
                                playVideo();
                            } else {
                                canEnterHome = true;
                                msg = splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page);
                            }
                            // Video ads are tagged webType, whose branch in handleSplashMessage
                            // shows and plays the video. When info was null, msg is already a
                            // go-home message, and arg1 and arg2 have no effect on it.
                            msg.arg1 = time;
                            msg.arg2 = webType;
                            msg.sendToTarget();
                            break;
                        default:
                            canEnterHome = true;
                            splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                            break;
                    }
                } else {
                    canEnterHome = true;
                    splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                }
            } else {
                canEnterHome = true;
                splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
            }
        } else {
            canEnterHome = true;
            splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
        }

    }

    private void enterNextPage() {
        //检查是否显示引导页
        navigated = true;
        showHelp = CommonUtils.checkShowHelp(context, true);
        Log.i(className, className + "-isShowHelp-:" + showHelp);
        if (htmlWakeApp) {
            // The deep-link flag and the parameter map from parseJumpParams are passed on, so the
            // next screen can open the linked article.
            extras.putBoolean("isHasAdArticalContent", hasAdArticleContent);
            extras.putBoolean("htmlWakeApp", htmlWakeApp);
            extras.putSerializable("jMLinkMap", jmLinkMap);
        }
        if (hasAdArticleContent) { //如果有广告文章内容，去主页的时候打开该文章
            extras.putBoolean("isHasAdArticalContent", hasAdArticleContent);
            // Builds the article the next screen opens from the chosen ad: its type, its id as the
            // file id, and its link URL and title when they are not empty.
            ConfigResponse.ArticleEntity article = new ConfigResponse.ArticleEntity();
            article.setArticleType(currentAdv.getType());
            article.setFileId(currentAdv.getAdvID());
            if (currentAdv.getInfo() != null) {
                if (!StringUtils2.isEmpty(currentAdv.getInfo().getLinkUrl()))
                    article.setContentUrl(currentAdv.getInfo().getLinkUrl());
            }
            if (!StringUtils2.isEmpty(currentAdv.getTitle())) {
                article.setTitle(currentAdv.getTitle());
            }
            extras.putSerializable("AdArticalContent", article);
        }
        // The help screen is shown only when both the helper check and the app settings allow it.
        // Both branches finish this activity after starting the next one.
        if (showHelp && readApp.settingsHelper.showHelper) {
            Intent intent = new Intent();
            intent.setClass(getApplication().getApplicationContext(), HelpActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplication().getApplicationContext(), HomeActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            startActivity(intent);
            finish();
        }

    }

    private void handleSplashMessage(Message msg) {
        // With no network, no ad is shown and the app goes straight to the next screen.
        if (InfoHelper.checkNetWork(context)) { //有网
            // The skip button is revealed once, showing the starting seconds. For example, a
            // pageTime of 5 shows the skip text followed by 5.
            if (btnSplashSkip.getVisibility() != View.VISIBLE) {
                btnSplashSkip.setText(getResources().getText(R.string.splashSkipButtonText).toString() + displayTime);
                btnSplashSkip.setVisibility(View.VISIBLE);
            }
            if (currentAdv != null && currentAdv.getType() == 1) {
                btnSplashjump.setVisibility(View.VISIBLE);
            }
            long delay = 0;
            // The auto-advance timer and countdown start only for picType and videoType messages.
            // arg1 is in seconds, so 5 becomes a delay of 5000 ms. The TimerTask runs on the
            // Timer's own thread, so it only sends a message to the main-thread handler.
            if (msg.arg2 == picType || msg.arg2 == videoType) {
                delay = msg.arg1 * 1000L;
                Timer timer = new Timer();

                TimerTask tTask = new TimerTask() {
                    @Override
                    public void run() {
                        canEnterHome = true;
                        splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                    }

                };
                timer.schedule(tTask, delay);
                new Thread(new CountdownRunnable()).start();
            }
            switch (msg.arg2) {
                case picType:
                    vdoViSpash.setVisibility(View.GONE);
                    ivSpash.setVisibility(View.GONE);
                    videoLayoutView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    // The adapter shows the ImageViews that showPicPages already created, one page
                    // per picture.
                    viewPager.setAdapter(new SplashPagerAdapter());
                    // Zooming runs only when the startAnimation setting is 0. The animation lasts
                    // the same delay as the auto-advance timer.
                    if (readApp.settingsHelper.startAnimation == 0) {  //是否启用缩放
                        startZoomAnimation(delay);
                    }
                    break;
                case videoType:
                    ivSpash.setVisibility(View.GONE);
                    videoLayoutView.setVisibility(View.GONE);
                    vdoViSpash.setVisibility(View.GONE);
                    break;
                case webType:
                    // In the video branch, the skip text is shown without a number, since this
                    // branch starts no countdown.
                    btnSplashSkip.setText(getResources().getText(R.string.splashSkipButtonText).toString());
                    ivSpash.setVisibility(View.GONE);
                    viewPager.setVisibility(View.GONE);
                    videoLayoutView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.VISIBLE);
                    vdoViSpash.setVisibility(View.VISIBLE);
                    vdoViSpash.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            Log.i(logTag, "onPrepared: 视频准备完成");
                            progressBar.setVisibility(View.GONE);
                            vdoViSpash.setVisibility(View.VISIBLE);
                            // Starts the 100 ms seek-bar refresh loop. The loop reposts itself
                            // until it is removed in onDestroy.
                            progressHandler.postDelayed(progressUpdater, 0);
                            vdoViSpash.start();
                            // The seek bar's maximum is the video duration in milliseconds, so
                            // progress values can be passed straight to seekTo.
                            seekBarView.setMax(vdoViSpash.getDuration());
                        }
                    });

                    Log.i(className, "videoView.start():--->");
                    vdoViSpash.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            // Finishing playback is what moves the user on for video ads. This
                            // branch starts no timer.
                            Log.i(logTag, "onCompletion: 播放完成");
                            canEnterHome = true;
                            splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                        }
                    });
                    break;
                // This branch expects msg.obj to hold the page URL as a String.
                case skipType:
                    ivSpash.setVisibility(View.GONE);
                    videoLayoutView.setVisibility(View.GONE);
                    flSplashWebview.setVisibility(View.VISIBLE);
                    if (webView == null) {
                        initWebView();
                    }
                    if (webView != null) {
                        webView.setVisibility(View.VISIBLE);
                        String url = (String) msg.obj;
                        keepLinksInWebView(webView);
                        webView.loadUrl(url);
                        webView.setWebViewClient(new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url2) {
                                super.onPageFinished(view, url2);
                                // A redirect or a second page load calls onPageFinished again. The
                                // flag makes sure only one timer and one countdown thread start
                                // here.
                                if (!pageFinished) {
                                    long delay = displayTime * 1000L;
                                    Timer timer = new Timer();
                                    TimerTask tTask = new TimerTask() {
                                        @Override
                                        public void run() {
                                            canEnterHome = true;
                                            splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                                        }

                                    };
                                    timer.schedule(tTask, delay);
                                    new Thread(new CountdownRunnable()).start();
                                    pageFinished = true;
                                }

                            }

                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                super.onReceivedError(view, request, error);

                                // Each error callback starts its own timer and countdown thread.
                                // The navigated and canEnterHome checks in the handler still allow
                                // only one navigation.
                                long delay = displayTime * 1000L;
                                Timer timer = new Timer();
                                TimerTask tTask = new TimerTask() {
                                    @Override
                                    public void run() {
                                        canEnterHome = true;
                                        splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
                                    }

                                };
                                timer.schedule(tTask, delay);
                                new Thread(new CountdownRunnable()).start();
                            }
                        });
                    } else {
                        return;
                    }
                    break;

            }
        } else {                 //没网,直接跳转页面
            canEnterHome = true;
            splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
        }
    }

    private void startZoomAnimation(long delay) {
        if (ivSpash != null && ivSpash.getVisibility() == View.VISIBLE) {
            // The pivot is the image's center in pixels. On a 1080 by 1920 view, the scale centers
            // on 540, 960, and setFillAfter keeps the final 1.2 scale after the animation ends.
            int toX = (ivSpash.getWidth() / 2);
            int toY = (ivSpash.getHeight() / 2);
            ScaleAnimation anim = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, toX, toY);
            anim.setDuration(delay);
            anim.setFillAfter(true);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }
            });
            ivSpash.startAnimation(anim);
        }
    }

    //------------------------------------------启动页广告切换实现..........................................
    private class SplashHandler extends Handler {

        /**
         * Message codes handled below. SHOW_ADV_TYPE carries the display time in arg1 and the type
         * tag in arg2.
         */
        static final int SHOW_ADV_TYPE = 206;
        static final int SPLASH_GO_Home_Page = 207;
        static final int VIEW_COUNTER_DOWN = 208;
        static final int INVISIBLE = 209;
        static final int FINISH_ACTIVITY = 210;

        WeakReference<Activity> activityRef = null;

        SplashHandler(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the weak reference has been cleared are dropped without
            // any action.
            if (activityRef.get() != null) {
                switch (msg.what) {
                    case SHOW_ADV_TYPE:
                        handleSplashMessage(msg);
                        break;
                    case SPLASH_GO_Home_Page: //跳转主页
                        // Three conditions must hold before navigating: an explicit request set
                        // canEnterHome, back was not pressed, and no navigation has happened yet.
                        if (canEnterHome && !permissionDenied && !navigated) {
                            canEnterHome = false;
                            enterNextPage();
                        }
                        break;
                    case VIEW_COUNTER_DOWN:
                        // Shows the current value, then decrements it. With displayTime at 5, the
                        // text ends in 5 and the value becomes 4.
                        btnSplashSkip.setText(getResources().getText(R.string.splashSkipButtonText).toString() + (displayTime--));
                        break;
                    case INVISIBLE:
                        ivSpash.setVisibility(View.INVISIBLE);
                        break;
                    case FINISH_ACTIVITY:
                        finish();
                        break;
                }
            }
        }
    }

    public class CountdownRunnable implements Runnable {

        @Override
        public void run() {
            // Sends one tick per second. The loop ends when the handler's decrements bring
            // displayTime to 0 or when the skip button sets skipped. Exceptions during sleep are
            // swallowed and the loop continues.
            while (displayTime > 0 && !skipped) {
                try {
                    Log.i(logTag, "run: displayTime:" + displayTime);
                    Thread.sleep(1000);
                    Message msg = splashHandler.obtainMessage(SplashHandler.VIEW_COUNTER_DOWN);
                    splashHandler.sendMessage(msg);
                } catch (Exception e) {
                }
            }

        }
    }

    //--------------------------------------------------引导页Viewpager陪配器
    private class SplashPagerAdapter extends PagerAdapter {

        SplashPagerAdapter() {

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position), 0);
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            // The page count is the number of ImageViews created by showPicPages, or 0 when the
            // list is null.
            return pageViews != null ? pageViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable parcel, ClassLoader classLoader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {

        }

        @Override
        public void finishUpdate(View arg0) {
            arg0.postInvalidate();
        }

    }

    //----------------------------------------ViewPager实现-----实现点击事件
    private class SplashClickListener implements View.OnClickListener {

        SplashClickListener() {

        }

        @Override
        public void onClick(View v) {
            // A page tap behaves like the jump button: only type 1 ads open their article.
            if (currentAdv != null && currentAdv.getType() == 1) {
                btnSplashSkip.setVisibility(View.GONE);
                btnSplashjump.setVisibility(View.GONE);
                canEnterHome = true;
                hasAdArticleContent = true;
                splashHandler.obtainMessage(SplashHandler.SPLASH_GO_Home_Page).sendToTarget();
            }
        }

    }

    private void showPicPages() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Creates one full-screen, stretched ImageView per picture. Each load shows the splash
        // drawable until the image arrives, cross-fades over 300 ms, and caches on disk so the
        // preloaded files can be reused.
        for (int i = 0; i < pics.size(); i++) {
            ImageView view = new ImageView(SplashActivity.this);
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            if (isGrayMode) {
                Glide.with(getApplicationContext()).load(pics.get(i).getUrl()).crossFade(300).bitmapTransform(new jp.wasabeef.glide.transformations.GrayscaleTransformation(context)).placeholder(R.drawable.splash).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
            } else
                Glide.with(getApplicationContext()).load(pics.get(i).getUrl()).crossFade(300).placeholder(R.drawable.splash).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
            view.setOnClickListener(new SplashClickListener());
            pageViews.add(view);
        }
    }

    private void playVideo() {

        // The seek listener is attached before the video source is set. Playback itself starts in
        // the onPrepared listener set in handleSplashMessage.
        seekBarView.setOnSeekBarChangeListener(seekBarListener);
        if (videos != null && videos.size() > 0) {
            // Only the first entry of the video list is played. A missing list, a null entry or an
            // empty URL shows an error toast instead.
            AdvBean.InfoBean.VideoBean video = videos.get(0);
            if (video != null && !StringUtils2.isEmpty(video.getUrl())) {
                Uri uri = Uri.parse(video.getUrl());
                vdoViSpash.setVideoURI(uri);
            } else {
                ToastUtils.showLong(context, "视频出错了");
            }
        } else {
            ToastUtils.showLong(context, "视频出错了");
        }

    }

    public void preloadPics() {
        // Runs on its own thread because future.get blocks until each 500 by 500 download
        // finishes. Pictures are fetched one after another.
        new Thread() {
            @Override
            public void run() {
                super.run();
                for (int i = 0; i < pics.size(); i++) {
                    FutureTarget<File> future = Glide
                            .with(context)
                            .load(pics.get(i).getUrl())
                            .downloadOnly(500, 500);
                    try {
                        future.get();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the thread's interrupt flag after an interrupted wait, then the
                        // loop moves on to the next picture.
                        Thread.currentThread().interrupt();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * 处理视频视图滚动条
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The bar moves only while the video is playing. The runnable reposts itself either
            // way, so updates resume on their own after a pause.
            if (vdoViSpash.isPlaying()) {
                int currentPosition = vdoViSpash.getCurrentPosition();
                seekBarView.setProgress(currentPosition);
            }
            progressHandler.postDelayed(progressUpdater, 100);
        }
    };
    /**
     * Declared after progressUpdater, but the runnable reads this field only when it runs, by
     * which time the field has been set.
     */
    private Handler progressHandler = new Handler();
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStopTrackingTouch(SeekBar seekBar) {
            int position = seekBar.getProgress();
            if (vdoViSpash != null) {
                // A drag is applied only while the video is playing. Releasing the thumb while the
                // video is paused leaves the playback position unchanged.
                if (vdoViSpash.isPlaying()) {
                    vdoViSpash.seekTo(position);
                }
            }
        }

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
        }
    };

    private Runnable showContentRunnable = new Runnable() {
        @Override
        public void run() {
            layoutContent.setVisibility(View.VISIBLE);
            layoutError.setVisibility(View.GONE);
            // The presenter is created on the first run and reused on retries from the error
            // layout. It receives this activity as its ConfigView, so results come back through
            // showConfig or showError.
            if (splashPresenter == null) {
                splashPresenter = new SplashPresenterImpl(context, SplashActivity.this);
            }
            splashPresenter.load();
        }
    };

    /**
     * mlink识别参数，获得原生链接参数
     */
    public HashMap<String, String> parseJumpParams(Uri uri) {
        String articleid = uri.getQueryParameter("fileId");
        String type = uri.getQueryParameter("articleType");
        String imgUrl = uri.getQueryParameter("imageUrl");
        String colId = uri.getQueryParameter("colID");
        String linkId = uri.getQueryParameter("linkID");
        String linkTitle = uri.getQueryParameter("title");
        String attAbstract = uri.getQueryParameter("attAbstract");
        // Returns null when fileId is missing, empty or the literal text "undefined". In that
        // case, initData leaves htmlWakeApp false.
        if (StringUtils2.isEmpty(articleid) || articleid.equals("undefined")) { //没有篇文章Id
            return null;
        }
        // Also assigns the field as a side effect. For a link with fileId=123 and title=x, the map
        // holds those two values, and the other five keys map to null.
        jmLinkMap = new HashMap<>();
        jmLinkMap.put("fileId", articleid);
        jmLinkMap.put("articleType", type);
        jmLinkMap.put("imageUrl", imgUrl);
        jmLinkMap.put("colID", colId);
        jmLinkMap.put("linkID", linkId);
        jmLinkMap.put("title", linkTitle);
        jmLinkMap.put("attAbstract", attAbstract);
        return jmLinkMap;
    }
}
