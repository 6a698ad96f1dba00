/*
 * Shows one live broadcast: a header area with a banner image, a stream player or a replay player,
 * a two-page pager holding the live detail and chat fragments, and a footer with praise, collect,
 * comment and share actions. Launch extras read in onSetupContent feed initData, which builds the
 * views and pager and asks the presenter for the live record through loadLivingData. Live data
 * arrives as a LiveDetailMessage on the EventBus, where setData stores livingResponse, derives
 * videoUrl, liveType and liveStatus, refreshes the views, and starts playback through
 * applyLiveStatus and setLivingTipStatus. Playback state is spread across flags such as playing,
 * fullScreen, portraitMode and playRequested, and the screen wake lock is acquired only when not
 * held and released only when held. An accelerometer listener registered in onCreate drives
 * full-screen switching; onDestroy unregisters it together with the EventBus subscription and
 * stops the presenter's polling.
 */
package com.galvovex.product.newsdetail;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.LiveDetailMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.bean.CountsBean;
import com.galvovex.product.newsdetail.bean.LivingMessageEvent;
import com.galvovex.product.newsdetail.bean.LivingNoticeMessageEvent;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.newsdetail.view.OrientationListener;
import com.galvovex.product.newsdetail.view.ToolbarView;
import com.galvovex.product.newsdetail.fragments.DetailLivingFragment;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.CircleTransform;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.view.FontTextView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.AppTypefaceTextView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.hipraiseanimationlib.HiPraiseAnimationView;
import com.galvovex.product.widget.hipraiseanimationlib.HiPraiseDrawer;
import com.galvovex.product.widget.hipraiseanimationlib.HiPraiseListener;
import com.google.gson.JsonObject;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.PLOnVideoSizeChangedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class LivingListItemDetailActivity extends CommentBaseActivity implements View.OnClickListener, StatusView, ToolbarView, DetailLivingFragment.LivingCallback {
    /**
     * Assigned from R.id.header_image in initData and shown for banner-style lives and before a
     * live starts; being static, the reference is held by the class rather than by one activity
     * instance.
     */
    public static SelfadaptionImageView headerImage;
    /**
     * Filled from the live config's app banner URL only once livingResponse exists; before the
     * first response the banner loads in applyLiveStatus and setLivingTipStatus receive null.
     */
    private String bannerUrl;

    @Bind(R.id.playback_tag)
    View playback_tag;
    @Bind(R.id.video_videoview)
    JCVideoPlayerStandard vVideoView;

    @Bind(R.id.PLVideoView)
    PLVideoView mVideoView;
    @Bind(R.id.question_viewPager)
    ViewPager mViewPager;
    @Bind(R.id.tablayout)
    MagicIndicator mTablayout;
    @Bind(R.id.player_button_play)
    ImageView playBtn;
    @Bind(R.id.player_button_fullScreen)
    ImageView fullScreenBtn;
    @Bind(R.id.player_icon_close_bottom)
    ImageView closeBtn;
    @Bind(R.id.player_bottombar)
    LinearLayout playCtrlLayout;
    @Bind(R.id.player_seekbar_process)
    SeekBar playSeekBar;
    @Bind(R.id.palyer_switchmode_button)
    TextView switchmodeBtn;
    @Bind(R.id.video_layout)
    FrameLayout videoLayout;
    @Bind(R.id.play_stop_layout)
    FrameLayout play_stop_layout;
    @Bind(R.id.collect_layout)
    View collectLayout;
    /**
     * The same Bundle passed to onSetupContent; initViewPager writes comment-list keys into it and
     * hands it to the comment fragment, so that fragment also sees every launch extra.
     */
    private Bundle arguments;
    private SeeLiving seeLiving;
    /**
     * Flipped by toggleOrder; becoming false sends 1 to the detail fragment's reload and becoming
     * true sends 0.
     */
    private boolean sortAscending = true; // 正序/倒序
    private List<Fragment> fragments;
    private DetailLivingFragment detailFragment;//详情
    private LiveCommentListFragment commentFragment;//评论
    private DetailPagerAdapter pagerAdapter;
    private String casNames;
    private String liveContent;
    private String shareUrl;
    /**
     * Read from the column_id extra and only written into the share JSON as colId.
     */
    private int columnId;
    private String fullNodeName;
    /**
     * -1 until live data arrives; setData and applyLivingResponse overwrite it from the response,
     * and many branches treat 0 as the banner kind that never shows a player.
     */
    private int liveType = -1;
    private int newsId;
    private int auditType = 0; // 评论的审核方式
    private boolean showAnonymous = false; // 是否可以匿名评论
    private int discussClosed = 0; // 直播是否为可以评论
    /**
     * -1 until the first response; the values 0 to 4 select the status label, player, order button
     * and tip code in updateLiveViews, applyLiveStatus and onPageSelected, and 3 moves playback to
     * the replay player.
     */
    private int liveStatus = -1;
    /**
     * Stream URL from the config's CDN URL, or its record URL when liveStatus is 3; set again on
     * completion and by the switch-mode and play clicks.
     */
    private String videoUrl;
    private PowerManager powerManager;
    /**
     * Created in onCreate as a screen-bright lock; every acquire checks isHeld first and every
     * release checks it too, because PowerManager wake locks are reference counted by default and
     * a second acquire would need a second release.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * Mirrors the current configuration orientation from onConfigurationChanged; while true,
     * setPlayMode leaves the video height alone and the sensor callback only looks for the
     * rotation that leaves full screen.
     */
    private boolean landscapeConfig = false;
    /**
     * Set false by mode 1 in setPlayMode and true by mode 0; while false, onResume returns before
     * touching playback or reloading data.
     */
    private boolean portraitMode = true;
    /**
     * The video container's own LayoutParams object captured in initData; adjustVideoHeight and
     * setPlayMode change its height in place, and exitFullScreen reinstalls it after a full-screen
     * entry swapped in MATCH_PARENT params.
     */
    private ViewGroup.LayoutParams videoLayoutParams;
    /**
     * 0 or 1 as last set by setPlayMode; 0 uses a 0.5625 width ratio and 1 uses 0.2625, and the
     * switch-mode paths return to 0 before playing.
     */
    private int playerMode;
    private PopupWindow sharePopup;
    /**
     * Tracks the intended playback rather than the player's own state: setData starts playback
     * only while it is true, the player is idle and the screen is not full.
     */
    private boolean playing = true;
    private boolean fullScreen = false;

    /**
     * Drives the praise animation on the main thread: message 1 draws one praise and reposts
     * itself 200 ms later while praiseCount stays within praiseMaxCount, and message 2 drops
     * pending frames. From a count of 0 with the maximum 7, counts 1 to 7 draw seven frames 200 ms
     * apart; the eighth message pushes the count to 8, posts message 2 and resets the count to 0
     * so the next start runs the full loop again.
     */
    @SuppressLint("HandlerLeak") private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // 执行动画
                    praiseCount++;
                    if (praiseCount <= praiseMaxCount) {
                        praise_animation.drawPraise(praiseDrawer);
                        sendMessageDelayed(handler.obtainMessage(1), 200);
                    } else {
                        sendMessage(handler.obtainMessage(2));
                        praiseCount = 0;
                    }
                    break;
                case 2:
                    // 停止动画
                    removeMessages(1);
                    break;
            }
        }
    };

    private Account account;
    private String titleImageUrl;
    /**
     * Set by the order button so that setData drops exactly one LiveDetailMessage; setData clears
     * it when it consumes that message.
     */
    private boolean skipNextData;
    /**
     * Set by onVideoSizeChanged when height divided by width, rounded to one decimal, exceeds 1.5;
     * such videos enter full screen without forcing a landscape orientation.
     */
    private boolean verticalVideo = false;
    /**
     * From the isFromLiveNoticeActivity extra; when true, tapping the video area never brings the
     * control bar back.
     */
    private boolean fromLiveNotice = false;
    /**
     * Built once by startPraiseAnimation with the cached praise bitmap and reused for every later
     * animation run.
     */
    private HiPraiseDrawer praiseDrawer;
    private int praiseMaxCount = 7;
    private int praiseCount = 0;
    /**
     * Loaded from PraiseManager in checkPraiseState and set true after a successful praise; while
     * true, tapping the praise icon only shows a toast and sends nothing.
     */
    private boolean praised = false;
    private NewsDetailPresenter presenter;
    @Bind(R.id.praise_animation)
    HiPraiseAnimationView praise_animation;
    @Bind(R.id.img_detail_praise)
    ImageView img_detail_praise;
    @Bind(R.id.img_detail_praise_cancle)
    ImageView img_detail_praise_cancle;
    @Bind(R.id.see_list_item_detail_share)
    ImageView seeListItemDetailShare;
    /**
     * Keyed by drawable resource id; soft references let the decoded praise bitmap be reclaimed
     * under memory pressure, after which loadPraiseBitmap decodes it again.
     */
    private SparseArray<SoftReference<Bitmap>> bitmapCache = new SparseArray<>();

    @Bind(R.id.see_list_item_detail_collect)
    public View collectBtn;
    @Bind(R.id.isee_list_item_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    /**
     * Collect state shown in the footer; onCollectStateLoaded sets it from the server and
     * onCollectResponse flips it after a successful request, with collectState mirroring it as 1
     * or 0 for the next addCollect call.
     */
    private boolean collected = false;
    /**
     * Sent as the source type with both the collect check in loadLivingData and the addCollect
     * request.
     */
    private String sourceType = "1";
    private boolean collectPending = false;
    // 收藏阅读器个人的用户id
    private String userId = "0";
    private String defaultUserId = "0";

    // 直播
    @Bind(R.id.addsubscribe_right_column)
    LinearLayout ll_title;

    @Bind(R.id.live_info)
    FontTextView liveInfoView;
    @Bind(R.id.livestatus)
    TextView liveStatusView;
    @Bind(R.id.live_title)
    TextView liveTitle;
    @Bind(R.id.see_list_item_detail_footer)
    LinearLayout see_list_item_detail_footer;
    @Bind(R.id.left_bottom_back)
    ImageView left_bottom_back;
    @Bind(R.id.bottom_divider_line)
    View bottom_divider_line;
    @Bind(R.id.living_start_time)
    TypefaceTextView living_start_time;
    private String username = "";
    @Bind(R.id.live_detail_top_logo)
    NewUIRoundImageView topLogoView;
    @Bind(R.id.live_detail_top_name)
    TextView topNameView;
    @Bind(R.id.layout_living_content)
    RelativeLayout layout_living_content;
    @Bind(R.id.see_list_item_detail_comment)
    RelativeLayout seeListItemDetailComment;
    @Bind(R.id.switch_mode_btn)
    ImageView switchBtn;

    /**
     * From the noticeFlag extra; 1 makes setData post a LivingNoticeMessageEvent instead of a
     * LivingMessageEvent when polling starts.
     */
    private int noticeFlag = 0;
    private int collectState = 0;

    //折叠功能
    @Bind(R.id.unfold_layout)
    LinearLayout unfold_layout;
    @Bind(R.id.unfold_icon)
    ImageView unfold_icon;

    /**
     * True while the live text area is collapsed; toggleUnfold flips it on each tap of the unfold
     * icon.
     */
    private boolean unfolded = false;
    private CommonNavigator commonNavigator;
    @Bind(R.id.btn_order)
    TypefaceTextView btn_order;
    @Bind(R.id.layout_live_onlinepeoples)
    LinearLayout layout_onlinepeoples;
    @Bind(R.id.textview_live_onlinepeoples)
    TypefaceTextViewInCircle text_onlinepeoples;
    @Bind(R.id.view_live_onlinepeoples_point)
    View view_live_onlinepeoples_point;
    /**
     * Gates joinLive, startPolling and the live event post in setData so they happen at most once
     * per activity instance.
     */
    private boolean autoStartPending = true;
    @Bind(R.id.is_play_layout)
    LinearLayout isContinuePlayLayout;
    @Bind(R.id.md_pro_living_progressbar)
    MaterialProgressBar progressBar;
    /**
     * Seeded from settingsHelper.isAutoScroll in initListeners and set true by the continue-play
     * button; restorePlayState keeps the stream running only when it is true, and the progress bar
     * is shown on prepare or buffering only while it is true.
     */
    private boolean playRequested;
    @Bind(R.id.btn_is_play)
    TextView goOnPlay;
    @Bind(R.id.layout_error_404)
    LinearLayout layout_error_404;
    @Bind(R.id.layout_live_scrollview)
    ScrollView layout_live_scrollview;
    private LivingResponse livingResponse;
    /**
     * Holds the last praise request; the praise callbacks return early when it is null.
     */
    private Call liveCall;

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held, and
        // ON_AFTER_RELEASE keeps it on a little longer once released.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                "LivingListItemActivity");
        // Registered here and unregistered in onDestroy, so the sensor listener lives for the
        // whole activity.
        initOrientationSensor();
        // Captured once so that showSharePopup can dim the window through alpha and restore it on
        // dismiss with the same attributes object.
        activityWindow = getWindow();
        wlBackground = activityWindow.getAttributes();

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override public void showError(String msg) {
        // Only reveals the error page when the live's fileId is the text "0"; every other error
        // message is ignored, and the message text is not shown.
        if (!StringUtils.isBlank(seeLiving.fileId) && seeLiving.fileId.equals("0")) {
            layout_error_404.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_list_item_detail;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "直播";
    }

    @Override protected void onSetupContent(Bundle savedInstanceState) {
        // Reads launch extras from the Bundle it is given; seeLiving must be present, since
        // initData and initViewPager read its fields without a null check.
        arguments = savedInstanceState;
        // SeeLiving arrives serialized; its title and content fill the header before any live data
        // arrives.
        seeLiving = (SeeLiving) savedInstanceState.getSerializable("seeLiving");
        columnId = savedInstanceState.getInt("column_id");
        fullNodeName = savedInstanceState.getString("fullNodeName", "");
        casNames = savedInstanceState.getString("casNames");
        liveType = savedInstanceState.getInt("liveType", -1);
        newsId = savedInstanceState.getInt("newsid");
        titleImageUrl = savedInstanceState.getString("titleImageUrl");
        fromLiveNotice = savedInstanceState.getBoolean("isFromLiveNoticeActivity");
        noticeFlag = savedInstanceState.getInt("noticeFlag", 0);
    }

    @TargetApi(23)
    @Override protected void initData() {
        // Order matters in this method: the presenter is created before loadLivingData uses it,
        // videoLayoutParams is captured before applyLiveStatus resizes the layout, and
        // initViewPager runs while liveStatus is still -1, so the comment fragment starts without
        // its live adapter until setData sets it.
        presenter =
                new NewsDetailPresenter(context, -1, newsId, false, false, false);
        presenter.setCollectView(this);
        presenter.setLiveView(this);
        commentPresenter = new CommentSubmitPresenter(this, readApp);
        liveTitle.setText(seeLiving.title);
        // Content is shown with ASCII converted to full-width characters; blank content leaves the
        // text untouched, which also keeps toFullWidth away from null.
        if (!StringUtils.isBlank(seeLiving.content)) {
            liveInfoView.setText(toFullWidth(seeLiving.content));
        }
        headerImage = (SelfadaptionImageView) findViewById(R.id.header_image);
        // The header image keeps a fixed 3.0 ratio between its sides, whatever the banner's own
        // size.
        headerImage.setRatio(3.0f);
        videoLayoutParams = videoLayout.getLayoutParams();
        account = getAccount2();
        // userId stays "0" for guests; it is sent with the collect check and collect requests, and
        // onResume refreshes it.
        if (account != null && account.getData() != null) {
            userId = account.getData().getUid();
        }
        if (readApp != null) {
            if (!StringUtils.isBlank(readApp.appIconUrl)) {
                Glide.with(this)
                       .load(readApp.appIconUrl)
                       .asBitmap()
                       .centerCrop()
                       .transform(new CircleTransform(context))
                       .placeholder(R.drawable.icon)
                       .into(topLogoView);

            } else {
                topLogoView.setBackgroundResource(R.drawable.icon);
            }
        }
        if (!StringUtils.isBlank(readApp.appName)) {
            topNameView.setText(readApp.appName);
        } else {
            topNameView.setText(context.getResources().getString(R.string.app_name));
        }
        initCollectViews();
        initViewPager();

        // Comment rules come from the app-wide discuss config when present; otherwise auditType
        // stays 0 and anonymous comments stay off, so guests are sent to login.
        if (readApp != null && readApp.discussConfig != null) {
            auditType = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
        }
        // With the type argument 0 this shows the banner layout until real data arrives;
        // livingResponse is still null here, so bannerUrl stays unset.
        applyLiveStatus(0, liveStatus);
        loadLivingData();

    }

    /**
     * Builds the tab strip once, with one title per fragment, each bound to a pager page by index;
     * later calls only refresh the existing navigator. Titles and the underline take the app theme
     * color, which must parse as a color here, and gray mode overrides both with #999999.
     */
    private void initIndicator() {
        if (commonNavigator==null){
            commonNavigator=new CommonNavigator(this);

            commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The tab count follows the fragments list, which initViewPager fills with two
                    // pages before this runs.
                    return fragments.size();
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView clipPagerTitleView = new AppTypefaceTextView(context);
                    clipPagerTitleView.setText(pagerAdapter.getPageTitle(index));
                    clipPagerTitleView.setTextSize(20);
                    clipPagerTitleView.setNormalColor(getResources().getColor(R.color.text_color_333));
                    clipPagerTitleView.setSelectedColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                    if (isGrayMode) {
                        clipPagerTitleView.setSelectedColor(Color.parseColor("#999999"));
                    }
                    clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping a title selects its page; ViewPagerHelper keeps the strip in
                            // step when the pager is swiped instead.
                            mViewPager.setCurrentItem(index);
                        }
                    });
                    return clipPagerTitleView;
                }

                @Override
                public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator indicator = new net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator(context);
                    indicator.setMode(1);
                    indicator.setXOffset(-55);
                    indicator.setColors(Color.parseColor(readApp.uiConfig.getThemeColor()));
                    if (isGrayMode) {
                        indicator.setColors(Color.parseColor("#999999"));
                    }
                    return indicator;
                }
            });

            mTablayout.setNavigator(commonNavigator);
            ViewPagerHelper.bind(mTablayout, mViewPager);
        }else{
            commonNavigator.notifyDataSetChanged();
        }
    }

    /**
     * Styles the continue-play button, the progress tint, the order button and the online-users
     * dot before any data arrives. The dot uses the theme color, falls back to #D24844 when the
     * theme color is blank, and is #999999 in gray mode either way.
     */
    private void initCollectViews() {
        Drawable drawableLogin =
                DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 4);
        goOnPlay.setBackgroundDrawable(drawableLogin);

        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        Drawable dr =
                DrawableUtils.createStrokedDrawable(0, Color.parseColor("#CCCCCC"), 2, 0, 0, 4);

        btn_order.setBackgroundDrawable(dr);

        if (isGrayMode) {
            topLogoView.setImageGray(true);
        }

        String live_online_color;

        if (StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
            if (!isGrayMode) {
                live_online_color="#D24844";
            } else {
                live_online_color="#999999";
            }
        }else{
            if (!isGrayMode) {
                live_online_color=readApp.uiConfig.getThemeColor();
            } else {
                live_online_color="#999999";
            }
        }


        Drawable oval = DrawableUtils.createSolidDrawable(Color.parseColor(live_online_color));

        view_live_onlinepeoples_point.setBackgroundDrawable(oval);
    }

    /**
     * The liveType parameter picks the layout: 0 shows the banner in a short header, 1 dispatches
     * on liveStatus to a setLivingTipStatus code, with statuses 1 to 4 first resetting the player
     * to mode 0 through setupLivePlayer. Other types, and statuses outside 0 to 4, only make the
     * video area visible. Example: type 1 with status 3 runs setupLivePlayer, which skips the
     * stream listeners when the field liveStatus is 3, then code 16, which plays the replay.
     */
    private void applyLiveStatus(int liveType, int liveStatus) {
        videoLayout.setVisibility(View.VISIBLE);
        switch (liveType) {
            case 0:
                // The banner URL is only refreshed once a response exists, otherwise the previous
                // value is loaded again.
                if (livingResponse!=null){
                    bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
                }
                adjustVideoHeight();
                liveTitle.setVisibility(View.VISIBLE);
                Glide.with(LivingListItemDetailActivity.this)
                       .load(bannerUrl)
                       .centerCrop()
                       .crossFade()
                       .diskCacheStrategy(DiskCacheStrategy.ALL)
                       .into(headerImage);
                // Gray mode greys the banner through a color filter rather than a separate image.
                if (isGrayMode) {
                    headerImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                break;
            case 1:
                liveTitle.setVisibility(View.VISIBLE);
                // Status 2 and 4 share code 15, which stops the stream and shows the stopped
                // overlay.
                switch (liveStatus) {
                    case 0:
                        setLivingTipStatus(11);
                        break;
                    case 1:
                        setupLivePlayer();
                        setLivingTipStatus(12);
                        break;
                    case 2:
                        setupLivePlayer();
                        setLivingTipStatus(15);
                        break;
                    case 3:
                        setupLivePlayer();
                        setLivingTipStatus(16);
                        break;
                    case 4:
                        setupLivePlayer();
                        setLivingTipStatus(15);
                        break;
                }
                break;

        }
    }

    /**
     * Sizes the container to 30% of the display width, e.g. a 1080 px wide display gives 324 px,
     * and hides every player control, for layouts that show only the banner.
     */
    private void adjustVideoHeight() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        videoLayoutParams.height = (int) (width * 0.3);
        videoLayout.setLayoutParams(videoLayoutParams);
        playCtrlLayout.setVisibility(View.GONE);
        mVideoView.setVisibility(View.GONE);
        switchBtn.setVisibility(View.GONE);
        switchmodeBtn.setVisibility(View.GONE);
    }

    /**
     * Registers for EventBus messages, which onDestroy unregisters, loads the stored praise state
     * and reports the article view for newsId.
     */
    @Override protected void initListeners() {
        EventBus.getDefault().register(this);
        checkPraiseState();
        AnalyticsEventSubmitter.getInstance(readApp)
                .reportArticleView("" + newsId, casNames);

        // Auto-play follows the user's auto-scroll setting; restorePlayState reads this flag after
        // each stream start.
        playRequested = readApp.settingsHelper.isAutoScroll;
    }

    /**
     * Praise state comes from PraiseManager keyed by newsId as text, so it survives leaving the
     * screen.
     */
    private void checkPraiseState() {
        praised = PraiseManager.getInstance()
                .isPraised("" + newsId);
        setPraiseState(praised);
    }

    /**
     * Exactly one of the two praise icons is visible: the cancel icon when praised and the praise
     * icon otherwise.
     */
    public void setPraiseState(boolean praised) {
        img_detail_praise.setVisibility(praised ? View.GONE : View.VISIBLE);
        img_detail_praise_cancle.setVisibility(praised ? View.VISIBLE : View.GONE);

        if (isGrayMode) {
            img_detail_praise_cancle.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
    }

    /**
     * Page 0 is the detail fragment, given seeLiving and newsid; page 1 is the comment list, given
     * the shared launch Bundle plus its own keys. seeLiving.fileId must be numeric text, since
     * Integer.valueOf throws otherwise, and it replaces the launch newsid in that Bundle.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        detailFragment = new DetailLivingFragment();
        Bundle detailBundle = new Bundle();
        detailBundle.putSerializable("seeLiving", seeLiving);
        detailBundle.putInt("newsid", newsId);
        detailFragment.setArguments(detailBundle);
        commentFragment = new LiveCommentListFragment();
        arguments.putBoolean("showSubmitFrame", true);
        arguments.putBoolean("canReply", false);
        arguments.putInt("newsid", Integer.valueOf(seeLiving.fileId));
        arguments.putInt("source", 1);
        arguments.putString("sourceType", "1");
        arguments.putInt("type", 0);
        // The live adapter starts on for statuses 2 and 3; setData sets the same rule again once
        // the real status is known.
        arguments.putBoolean("showLiveAdapter", liveStatus == 2 || liveStatus == 3);
        commentFragment.setArguments(arguments);
        fragments.add(detailFragment);
        fragments.add(commentFragment);

        // The adapter must exist before initIndicator, whose title views read
        // pagerAdapter.getPageTitle.
        pagerAdapter = new DetailPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        initIndicator();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.d("getCurrentItem", "= " + mViewPager.getCurrentItem());
                Log.i("LivingListItemActivity", "onPageSelected: position:" + position);
                if (position == 1) {
                    btn_order.setVisibility(View.INVISIBLE);
                } else if (position == 0) {
                    switch (liveStatus) {
                        case 0:
                            btn_order.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            btn_order.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            btn_order.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            btn_order.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            btn_order.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Sends a praise event for newsId with uid "0" for guests. The icon is made unclickable when
     * the call starts and becomes clickable again on failure, on a reply other than "true", or
     * when the drawer reports completion after a success. A "true" reply records newsId in
     * PriseProvider, flips the praise state and plays the animation.
     */
    private void requestPraise() {
        if (!praised) {
            Account account = getAccount2();
            String userId = account != null ? account.getMember().getUid() : "0";
            Log.i(className, className + "-account-" + userId);

            liveCall = NewsDetailRepository2.getInstance().postEvent(userId, "" + newsId, 0, new LoadCallback<String>() {
                @Override public void onStart() {
                    img_detail_praise.setClickable(false);
                }

                @Override public void onFailure2(String msg) {
                    if(liveCall==null) return;
                    Log.i(className, className + "-dealPrise-onFail:" + msg);
                    ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                    img_detail_praise.setClickable(true);
                }

                @Override public void onSuccess(String result) {
                    if(liveCall==null) return;
                    Log.i(className, className + "-dealPrise-onSuccess:" + result);
                    if (result != null && result.equals("true")) {
                        // Storing newsId in the provider keeps the praised state available after
                        // the screen is reopened.
                        Uri uri = PriseProvider.CONTENT_URI;
                        ContentValues values = new ContentValues();
                        values.put("PRISED_NEWSID", newsId);
                        getContentResolver().insert(uri, values);
                        praised = true;
                        setPraiseState(praised);
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));
                        praise_animation.setVisibility(View.VISIBLE);
                        startPraiseAnimation();
                    } else {
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                        img_detail_praise.setClickable(true);
                    }
                }
            });
        } else {
            ToastUtils.showShort(context, "您已经点过赞了");
        }
    }

    /**
     * Each call posts message 1, so the handler loop restarts from the current praiseCount; the
     * cancel-icon click resets it to 0 first.
     */
    private void startPraiseAnimation() {
        if (praiseDrawer == null) {
            praiseDrawer = new HiPraiseDrawer(loadPraiseBitmap(), isGrayMode, new HiPraiseListener() {
                @Override
                public void onComplete() {
                    Log.d("LivingListItemActivity", "绘制完成了！");
                    if (praiseCount >= praiseMaxCount) {
                        // The animation view is hidden only once the count has reached the
                        // maximum, so frames completing mid-loop keep it visible.
                        praise_animation.setVisibility(View.GONE);
                    }
                    img_detail_praise.setClickable(true);
                }
            });
        }
        handler.sendMessage(handler.obtainMessage(1));
    }

    /**
     * Returns the cached bitmap while its soft reference still holds it, otherwise decodes the
     * resource and caches a fresh reference.
     */
    private Bitmap loadPraiseBitmap() {
        int praiseResId = R.drawable.ic_favorite_red;
        SoftReference<Bitmap> bitmapSoftReference = bitmapCache.get(praiseResId);
        Bitmap praiseBitmap = null;
        if (bitmapSoftReference != null) {
            praiseBitmap = bitmapSoftReference.get();
        }
        if (praiseBitmap == null) {
            praiseBitmap = BitmapFactory.decodeResource(getResources(), praiseResId);
            bitmapCache.put(praiseResId, new SoftReference<>(praiseBitmap));
        }
        return praiseBitmap;
    }

    /**
     * Handles both the ButterKnife-bound views and the player views that initVideoListeners
     * registers with this listener. Branches that start playback also acquire the wake lock and
     * branches that stop or pause it release it, keeping the lock aligned with the stream.
     */
    @Override
    @OnClick({ R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.see_list_item_detail_collect,
            R.id.isee_list_item_detail_collect_cancle, R.id.see_list_item_detail_share, R.id.see_list_item_detail_comment,
            R.id.switch_mode_btn, R.id.left_bottom_back, R.id.unfold_icon, R.id.btn_order, R.id.palyer_switchmode_button,
            R.id.player_button_play, R.id.player_button_fullScreen, R.id.player_icon_close_bottom, R.id.video_layout,
            R.id.btn_is_play})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_detail_praise:
                requestPraise();
                break;
            case R.id.img_detail_praise_cancle:
                // Tapping the already-praised icon sends no request; it only replays the animation
                // from a zero count.
                praiseCount = 0;
                praise_animation.setVisibility(View.VISIBLE);
                startPraiseAnimation();
                break;
            case R.id.palyer_switchmode_button:
                // Mode 1 is left first, so the player reappears at the taller 0.5625 height before
                // the stream restarts from videoUrl.
                if (playerMode == 1) {
                    setPlayMode(0);
                }
                switchmodeBtn.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                playCtrlLayout.setVisibility(View.VISIBLE);
                playBtn.setImageResource(R.drawable.ic_media_pause);
                mVideoView.setVideoPath(videoUrl);
                mVideoView.start();
                playing = true;

                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                break;
            case R.id.player_button_play:
                // Pause rather than stop, so the next tap can resume the same stream with start.
                if (mVideoView.isPlaying()) {
                    playBtn.setImageResource(R.drawable.ic_media_play);
                    mVideoView.pause();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    playing = false;
                } else {
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    mVideoView.start();
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    playing = true;
                }
                break;
            case R.id.player_button_fullScreen:
                // The title row is hidden in full screen and shown again when leaving it.
                if (fullScreen) {
                    ll_title.setVisibility(View.VISIBLE);

                    exitFullScreen();
                } else {
                    ll_title.setVisibility(View.GONE);
                    enterFullScreen();
                }
                break;
            case R.id.player_icon_close_bottom:// 关掉视频暂时播放
                mVideoView.stopPlayback();
                playing = false;
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                if (fullScreen) exitFullScreen();
                // Before a live starts there is nothing to play, so the switch-mode button stays
                // hidden for status 0.
                if (liveStatus != 0) switchmodeBtn.setVisibility(View.VISIBLE);
                mVideoView.setVisibility(View.GONE);
                playCtrlLayout.setVisibility(View.GONE);
                break;
            case R.id.video_layout:
                // Banner lives ignore taps on the video area; otherwise the control bar is
                // toggled, and bringing it back is refused when opened from a notice or before the
                // live starts.
                if (liveType == 0) {

                } else if (playCtrlLayout.getVisibility() == View.VISIBLE) {
                    playCtrlLayout.setVisibility(View.GONE);
                } else if (playCtrlLayout.getVisibility() == View.GONE) {
                    if (fromLiveNotice) {
                        playCtrlLayout.setVisibility(View.GONE);
                    } else if (liveStatus == 0) {
                        playCtrlLayout.setVisibility(View.GONE);
                    } else {
                        playCtrlLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case R.id.btn_is_play:

                // Only acts when the player is idle; setting playRequested first makes
                // restorePlayState, reached through playLiving, keep the stream running instead of
                // pausing it. playLiving needs livingResponse to be set.
                if (!mVideoView.isPlaying()) {
                    playRequested = true;
                    playLiving();
                }

                break;
            //折叠功能
            case R.id.unfold_icon:
                toggleUnfold();

                break;
            case R.id.btn_order:
                // skipNextData makes setData drop the next LiveDetailMessage, so that refresh does
                // not rebuild the views and player after a reorder.
                skipNextData = true;
                toggleOrder();
                break;
            case R.id.switch_mode_btn:
                switchPlayerMode();
                break;
            case R.id.left_bottom://返回
                onBackPressed();
                break;

            case R.id.see_list_item_detail_comment://弹出评论输入框
                account = getAccount2();
                // Anonymous commenting lets anyone open the comment sheet; otherwise a login is
                // needed and guests are sent to the login screen.
                if (showAnonymous) {
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                } else if (account != null) {
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                } else {
                    ToastUtils.showShort(context, "请先登录");
                    startActivity(new Intent(context, NewLoginActivity.class));
                }
                break;
            case R.id.see_list_item_detail_share://分享
                showSharePopup(layout_living_content);
                break;
            case R.id.see_list_item_detail_collect://收藏
            case R.id.isee_list_item_detail_collect_cancle:
                // Rapid repeat taps are dropped through RepeatClickGuard before any state changes.
                if (RepeatClickGuard.isLongRepeat()) {
                    return;
                }

                // When the isLogin gate is false, the user goes to login instead.
                if (ReaderApplication.isLogin) {
                    // collectPending allows one collect request at a time. onCollectResponse clears it
                    // when the result arrives.
                    if (!collectPending) {
                        // The account is read again here so a login made since the screen opened
                        // is used for the collect request.
                        account = getAccount2();
                        if (account != null && account.getData() != null) {
                            userId = account.getData().getUid();
                        }
                        collectPending = true;
                        // collectState carries the current state, 1 when collected and 0
                        // otherwise; the outcome arrives in onCollectResponse.
                        presenter.addCollect(readApp.homeAddress, titleImageUrl, userId, ReaderApplication.siteId, sourceType, newsId,
                                collectState);
                    } else {
                        ToastUtils.showShort(context, "正在处理请稍后");
                    }
                } else {
                    startActivity(new Intent(context, NewLoginActivity.class));
                }
                break;
        }
    }

    /**
     * Each tap flips sortAscending, restyles the order button and reloads the detail fragment,
     * passing 1 when switching to false and 0 when switching back to true.
     */
    private void toggleOrder() {
        if (sortAscending) {
            sortAscending = false;
            Drawable dr =
                    DrawableUtils.createStrokedDrawable(0, Color.parseColor("#CCCCCC"), 2, 0, 0, 4);
            btn_order.setBackgroundDrawable(dr);
            btn_order.setText("正序");
            btn_order.setTextColor(Color.parseColor("#999999"));
            detailFragment.reloadByColumnId(1);
        } else {
            sortAscending = true;
            Drawable dr =
                    DrawableUtils.createStrokedDrawable(0, Color.parseColor("#CCCCCC"), 2, 0, 0, 4);
            btn_order.setBackgroundDrawable(dr);
            btn_order.setText("倒序");

            detailFragment.reloadByColumnId(0);
        }
    }

    /**
     * Waits for the next layout pass, removing its listener on the first call so it runs once,
     * then sizes the scroll area to its text: title height, content height plus 14dp, the
     * start-time height plus 15dp only for status 0, plus 14dp padding, capped at 200dp. Blank
     * texts count as 0. E.g. if 200dp is 600 px, a 402 px total is used as is and a 750 px total
     * becomes 600 px.
     */
    private void updateScrollHeight() {
        liveTitle.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        liveTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        int title, content, time;
                        if (!StringUtils.isBlank(liveTitle.getText().toString())) {
                            title = liveTitle.getHeight();
                        } else {
                            title = 0;
                        }

                        if (!StringUtils.isBlank(liveInfoView.getText().toString())) {
                            content = liveInfoView.getHeight() + CommonUtils.dp2px(context, 14);
                        } else {
                            content = 0;
                        }

                        if (liveStatus == 0) {
                            time = living_start_time.getHeight() + CommonUtils.dp2px(context, 15);
                        } else {
                            time = 0;
                        }
                        //设定 ScrollView 的最大高度为200dp
                        ViewGroup.LayoutParams lp = layout_live_scrollview.getLayoutParams();
                        int textHeigth = title + content + time + CommonUtils.dp2px(context, 14);
                        if (textHeigth < CommonUtils.dp2px(context, 200)) {
                            lp.height = textHeigth;
                        } else {
                            lp.height = CommonUtils.dp2px(context, 200);
                        }

                        layout_live_scrollview.setLayoutParams(lp);

                    }
                });
    }

    /**
     * When collapsed (unfolded true) it re-measures and shows the text area and its container;
     * otherwise it hides both. The icon switches between unfold_down and unfold_up to match the
     * new state.
     */
    private void toggleUnfold() {
        //展开
        if (unfolded) {
            updateScrollHeight();
            unfold_icon.setImageDrawable(getResources().getDrawable(R.drawable.unfold_down));
            unfold_layout.setVisibility(View.VISIBLE);
            layout_live_scrollview.setVisibility(View.VISIBLE);
            unfolded = false;
            //折叠
        } else {
            unfold_icon.setImageDrawable(getResources().getDrawable(R.drawable.unfold_up));
            unfold_layout.setVisibility(View.GONE);
            layout_live_scrollview.setVisibility(View.GONE);
            unfolded = true;
        }
    }

    /**
     * Stops playback and leaves full screen the same way the close button does, then flips
     * playerMode between 0 and 1; the new mode only resizes the container and the stream is not
     * restarted here.
     */
    private void switchPlayerMode() {
        mVideoView.stopPlayback();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (fullScreen) exitFullScreen();
        if (liveStatus != 0) switchmodeBtn.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
        playCtrlLayout.setVisibility(View.GONE);

        if (playerMode == 1) {
            setPlayMode(0);
        } else {
            setPlayMode(1);
        }
    }

    /**
     * 设置横屏或者竖屏播放
     */
    private void setPlayMode(int panel) {
        // Mode 1 sets the container to 26.25% of the display width and clears playing and
        // portraitMode; mode 0 uses 56.25% (16:9) and sets both. E.g. a 1080 px wide display gives
        // 283 px in mode 1 and 607 px in mode 0. Any other panel value keeps the 0.0 ratio and
        // leaves the flags, so the height would become 0; callers only pass 0 or 1.
        double heightRatio = 0.0;
        switch (panel) {
            case 1:
                portraitMode = false;
                playing = false;
                playerMode = 1;
                heightRatio = 0.2625;
                setSwitchIcon(true);
                break;
            case 0:
                heightRatio = 0.5625;
                portraitMode = true;
                playing = true;
                playerMode = 0;
                setSwitchIcon(false);
                break;
            default:
                break;
        }

        // In landscape the container size is left to the full-screen code, so only the mode flags
        // change.
        if (!landscapeConfig) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            videoLayoutParams.height = (int) (width * heightRatio);
            videoLayout.setLayoutParams(videoLayoutParams);
        }
    }

    /**
     * 设置切换按钮图标
     */
    private void setSwitchIcon(boolean start) {
        // down_btn marks mode 1 and up_btn marks mode 0, as setPlayMode passes true only for mode
        // 1.
        if (start) {
            switchBtn.setImageResource(R.drawable.down_btn);
        } else {
            switchBtn.setImageResource(R.drawable.up_btn);
        }
    }

    private Window activityWindow;
    private WindowManager.LayoutParams wlBackground;

    /**
     * Dims the activity window to 70% alpha while the popup shows and restores full alpha on
     * dismiss. Each platform row calls shareToPlatform with its platform name and closes the
     * popup; the last row builds a plain-text ACTION_SEND chooser instead.
     */
    private void showSharePopup(View parent) {
        View root = View.inflate(context, R.layout.layout_activity_share, null);

        // The popup is focusable and touchable outside, so an outside tap dismisses it and the
        // dismiss listener restores the window alpha.
        sharePopup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        wlBackground.alpha = 0.7f;
        activityWindow.setAttributes(wlBackground);
        // 显示的动画
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                wlBackground.alpha = 1f;
                activityWindow.setAttributes(wlBackground);
            }
        });

        LinearLayout layoutWechatmoments = (LinearLayout) root.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout layoutWechat = (LinearLayout) root.findViewById(R.id.popwindow_wechat);
        ImageView ivWeChatMoments = (ImageView) root.findViewById(R.id.share_wechatmoments);
        ImageView ivWechat = (ImageView) root.findViewById(R.id.share_wechat);
        ImageView ivRenRen = (ImageView) root.findViewById(R.id.share_sina);
        ImageView ivTencent = (ImageView) root.findViewById(R.id.share_qq);
        ImageView ivQqZone = (ImageView) root.findViewById(R.id.share_qzone);
        LinearLayout layoutTencent = (LinearLayout) root.findViewById(R.id.popwindow_qq);
        LinearLayout layoutQqZone = (LinearLayout) root.findViewById(R.id.popwindow_qzone);

        LinearLayout layoutRenRen = (LinearLayout) root.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout layoutMore = (LinearLayout) root.findViewById(R.id.popwindow_more_share);

        if (isGrayMode) {
            ivWeChatMoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivWechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivRenRen.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivTencent.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivQqZone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        //夜间模式
        SharedPreferences setting = readApp.getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        boolean isNightMode = setting.getBoolean("nightState", false);
        layoutWechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToPlatform(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToPlatform(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        layoutTencent.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToPlatform(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        layoutQqZone.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToPlatform(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        layoutRenRen.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                shareToPlatform(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });

        layoutMore.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The shared text is the title and, when the template's url2 is set, url2 with
                // ?data= and the encoded parameters; otherwise the title followed by an empty
                // line.
                String shareTitle =seeLiving !=null?seeLiving.title:"";
                //若url2不为空，则需要将当前内容id 拼接到 url2中
                String shareTextUrl="";
                if (readApp == null || readApp.templateConfig == null) {

                } else {
                    if (!StringUtils.isBlank(readApp.templateConfig.getShareTemplate()
                            .getUrl2())) {
                        shareTextUrl = readApp.templateConfig.getShareTemplate()
                                .getUrl2() + "?data=" + buildShareParams(true);
                    }
                }

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareTitle + "\n" + shareTextUrl);
                sendIntent.setType("text/plain");
                startActivity(android.content.Intent.createChooser(sendIntent, "分享到"));

            }
        });
    }

    /**
     * Reports the share to both analytics services, then builds shareUrl from the template's url2
     * when set; if url2 is blank, shareUrl keeps any earlier value. The share image is fetched as
     * a 99x99 bitmap and handed to ShareSdkUtils when Glide delivers it, which happens
     * asynchronously, so the share call below does not wait for it.
     */
    public void shareToPlatform(String platformName) {
        AnalyticsEventSubmitter.getInstance(readApp)
                .reportArticleShare("" + seeLiving.fileId, casNames);
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent("" + seeLiving.fileId, 0, 2, null);
        // 调起分享界面
        if (seeLiving != null) {
            if (readApp != null && readApp.templateConfig != null) {
                if (!StringUtils.isBlank(readApp.templateConfig.getShareTemplate()
                        .getUrl2())) {
                    shareUrl = readApp.templateConfig.getShareTemplate()
                            .getUrl2() + "?data=" + buildShareParams(true);
                }
            }
            Glide.with(this)
                   .load(titleImageUrl)
                   .asBitmap()
                   .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(99, 99) {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> animation) {
                            ShareSdkUtils.getInstance(context).setShareImage(bitmap);
                        }
                    });
            // With no live content, the app-wide appDescription string is used as the share text.
            if (StringUtils.isBlank(liveContent) && readApp != null) {
                if (!StringUtils.isBlank(readApp.appDescription)) {
                    liveContent = readApp.appDescription;
                }
            }
            ShareSdkUtils.getInstance(context).showShareWithPlatform(seeLiving.title, liveContent, "",
                    titleImageUrl, shareUrl,platformName);
        }
    }

    /**
     * 评论、分享 链接参数拼接
     */
    private String buildShareParams(boolean isShare) {
        // Packs article, site, app and user details into JSON and passes its bytes to
        // CryptoUtil.encode; guests get userId "0" and the last stored username. Any exception
        // yields an empty string. As a side effect it refreshes account and username, and the user
        // id here comes from getId rather than getUid.
        account = getAccount2();
        String uid = "0";
        if (account != null && account.getData() != null) {
            uid = account.getData().getId();
            username = account.getData().getUsername();
        }
        String params = "";
        try {
            JsonObject json = new JsonObject();
            json.addProperty("articleId", newsId);
            json.addProperty("rootUrl", readApp.homeAddress);
            // articleType is fixed at 6 and systemType at 0 for every live share.
            json.addProperty("articleType", 6);
            json.addProperty("colId", columnId);
            json.addProperty("siteId", readApp.appSiteId);
            json.addProperty("linkId", seeLiving.fileId);
            json.addProperty("isShare", isShare);
            json.addProperty("systemType", 0);
            json.addProperty("appVersion", ReaderApplication.versionName);
            json.addProperty("userId", uid);
            json.addProperty("userName", username);
            json.addProperty("appId", getString(R.string.app_Id));
            String data = json.toString();
            params = CryptoUtil.encode(data.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            params = "";
        }
        return params;
    }

    /**
     * Asks the presenter for this article's state with the current userId; called from initData
     * and from each onResume that gets past the portraitMode check.
     */
    private void loadLivingData() {
        presenter.checkResult(readApp.homeAddress, userId, newsId, ReaderApplication.siteId, sourceType);
    }

    /**
     * Both collect buttons stay disabled until onCollectStateLoaded re-enables them, so no collect
     * request can start before the initial state is known.
     */
    @Override
    public void onCollectStart() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    public void onCollectStateLoaded(boolean isCollected) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (isCollected) {
            collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
            if (isGrayMode) {
                collectCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
        } else {
            collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectResponse(String msg) {
        if (!StringUtils.isBlank(msg) && "true".equals(msg)) {
            AnalyticsEventSubmitter.getInstance(readApp)
                    .reportArticleFavorite("" + newsId, casNames);
            MobclickAgent.onEvent(context, "android_collect_news", fullNodeName);
            if (collected) {
                ToastUtils.showShort(context, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                ToastUtils.showShort(context, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                if (isGrayMode) {
                    collectCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                collected = true;
                collectState = 1;
                MobclickAgent.onEvent(context, "add2Fav");
            }
        } else {
            ToastUtils.showShort(context, "收藏接口异常");
        }
        collectPending = false;
    }

    @Override
    public void showOnlineCount(int count) {
        // The count is written only while the text view is bound; it arrives from the presenter's
        // polling.
        if (text_onlinepeoples != null) {
            text_onlinepeoples.setText("在线人数" + count);
        }
    }

    @Override
    public void showLiveError(String msg) {
        if (!StringUtils.isBlank(msg)) {
            ToastUtils.showShort(context, "" + msg);
        }
    }

    @Override
    public boolean onSwipeRight(float velocityX, float velocityY) {
        Log.d("flingToLeft", "= " + mViewPager.getCurrentItem());
        if (liveStatus == 3) {
            return false;
        }
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
                mViewPager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * Resets to mode 0 and wires the stream player's listeners unless the live is a replay, which
     * uses the replay player. Called on each applyLiveStatus for statuses 1 to 4, so the listeners
     * are set again each time.
     */
    private void setupLivePlayer() {
        resetPlayMode();
        if (liveStatus != 3) {
            initVideoListeners();
        }
    }

    private void resetPlayMode() {
        //设置 配置宽高比
        setPlayMode(0);
    }

    private LivingListItemDetailActivity.PlayerClickListener playerClickListener;

    /**
     * Routes the player controls' clicks to the activity's onClick and sets the stream player's
     * callbacks; the progress bar is shown on prepare and on buffering start only while
     * playRequested is true, and hidden on rendering start, buffering end, completion and most
     * errors.
     */
    private void initVideoListeners() {
        playerClickListener = new LivingListItemDetailActivity.PlayerClickListener();
        // 播放按钮
        playBtn.setOnClickListener(this);
        fullScreenBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        switchmodeBtn.setOnClickListener(this);
        videoLayout.setOnClickListener(this);
        goOnPlay.setOnClickListener(this);
        // Normal layout uses aspect ratio mode 1; the full-screen methods switch to 2 and
        // exitFullScreen returns to 1.
        mVideoView.setDisplayAspectRatio(1);
        mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
            @Override
            public void onPrepared(final int preparedTime) {
                if (progressBar != null && playRequested) {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });
        mVideoView.setOnInfoListener(new PLOnInfoListener() {
            @Override public void onInfo(int what, int extra) {
                switch (what) {
                    // Rendering start falls through to buffering end, so both hide the progress
                    // bar.
                    case PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START:
                        //播放开始
                    case PLOnInfoListener.MEDIA_INFO_BUFFERING_END:
                        if (progressBar != null) {
                            progressBar.setVisibility(View.GONE);
                        }
                        break;
                    case PLOnInfoListener.MEDIA_INFO_BUFFERING_START:
                        //缓冲视频开始
                        if (progressBar != null && playRequested) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // After a stream completes the same videoUrl is set again and the wake lock
                // re-held; no start call is made in this callback.
                mVideoView.setVideoPath(videoUrl);
                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }

            }
        });
        mVideoView.setOnVideoSizeChangedListener(new PLOnVideoSizeChangedListener() {

            @Override
            public void onVideoSizeChanged(int width, int height) {
                // Zero sizes are ignored. The height/width ratio is rounded to one decimal before
                // the 1.5 test: height 1920 by width 1080 gives 1.8 and counts as vertical, height
                // 1080 by width 1920 gives 0.6.
                if (height == 0 || width == 0) {

                } else {
                    DecimalFormat df = new DecimalFormat("0.0");
                    Float f = Float.valueOf(df.format((float) height / width));
                    if (f > 1.5) {
                        verticalVideo = true;
                    } else {
                        verticalVideo = false;
                    }

                }
            }
        });
        mVideoView.setOnErrorListener(new PLOnErrorListener() {

            @Override
            public boolean onError(int errorCode) {
                // Every error except code -3 hides the progress bar, and the listener returns
                // false for all codes.
                if (errorCode != -3 && progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }

    /**
     * Applies the auto-play decision after a stream start: with playRequested true it hides the
     * continue prompt, starts the player and holds the wake lock; otherwise it pauses the player
     * and shows the prompt, whose button sets playRequested and plays again.
     */
    private void restorePlayState() {
        if (playRequested) {
            isContinuePlayLayout.setVisibility(View.GONE);
            if (mVideoView != null) {
                mVideoView.start();
                playing = true;

                if (wakeLock != null && !wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
                if (playBtn != null) {
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                }
            }
        } else {
            if (mVideoView != null) mVideoView.pause();
            isContinuePlayLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置竖屏：1，横屏：0
     */
    private void setPortraitOrientation() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void setLandscapeOrientation() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Hides the footer and divider, lets the video container fill its parent and switches to
     * aspect ratio mode 2; the orientation is forced to landscape only for non-vertical videos, so
     * a tall video goes full screen while staying portrait.
     */
    public void enterFullScreen() {
        see_list_item_detail_footer.setVisibility(View.GONE);
        bottom_divider_line.setVisibility(View.GONE);
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        videoLayout.setLayoutParams(params);

        if (!verticalVideo) {
            setLandscapeOrientation();
        }
        mVideoView.setDisplayAspectRatio(2);
        fullScreen = true;
    }

    private void setReverseLandscapeOrientation() {
        ((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
    }

    /**
     * Same as enterFullScreen but requests reverse landscape; the sensor callback uses it for its
     * second rotation value.
     */
    public void enterReverseFullScreen() {

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        videoLayout.setLayoutParams(params);
        see_list_item_detail_footer.setVisibility(View.GONE);
        bottom_divider_line.setVisibility(View.GONE);
        if (!verticalVideo) {
            setReverseLandscapeOrientation();
        }
        mVideoView.setDisplayAspectRatio(2);
        fullScreen = true;
    }

    /**
     * Undoes either full-screen entry: reinstalls videoLayoutParams, which carries the last height
     * set by setPlayMode or adjustVideoHeight, and forces portrait even if the device is held
     * sideways.
     */
    public void exitFullScreen() {
        see_list_item_detail_footer.setVisibility(View.VISIBLE);
        bottom_divider_line.setVisibility(View.VISIBLE);
        mVideoView.setDisplayAspectRatio(1);
        videoLayout.setLayoutParams(videoLayoutParams);
        setPortraitOrientation();
        fullScreen = false;
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a second back press in normal layout closes the
        // activity.
        if (fullScreen) {
            exitFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown stops presenter polling before dropping the presenter, stops the stream and its
        // wake lock, reports the return, releases every replay player and unregisters the EventBus
        // and sensor listeners registered in initListeners and onCreate.
        super.onDestroy();
        if (presenter != null) {
            presenter.stopPolling();
            presenter = null;
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        }
        AnalyticsEventSubmitter.getInstance(readApp)
                .reportArticleReturn("" + newsId, casNames);
        JCVideoPlayer.releaseAllVideos();
        EventBus.getDefault().unregister(this);
        sensorManager.unregisterListener(orientationMonitor);
    }

    @Override
    protected void onPause() {
        // Pauses the stream, releases the replay player and the wake lock whenever the activity
        // leaves the foreground; playing is cleared, so setData does not restart the stream until
        // onResume or a click sets it again.
        super.onPause();
        playBtn.setImageResource(R.drawable.ic_media_play);
        mVideoView.pause();

        if (vVideoView != null) vVideoView.release();

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        playing = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        account = getAccount2();
        if (account != null && account.getData() != null) {
            userId = account.getData().getUid();
        }
        if (vVideoView != null) vVideoView.release();

        praise_animation.resume();
        if (!portraitMode) {
            return;
        }
        if (!mVideoView.isPlaying()) {

            playBtn.setImageResource(R.drawable.ic_media_pause);

            mVideoView.start();
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire();
            }
            playing = true;
        } else {
            playBtn.setImageResource(R.drawable.ic_media_play);
            mVideoView.pause();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            playing = false;
        }
        loadLivingData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(LiveDetailMessage liveDetailMessage) {
        if(skipNextData){
            skipNextData = false;
            return;
        }
        if (liveDetailMessage != null) {
            // A message without a response or main entity is dropped before it is stored, because
            // later code in this method calls livingResponse.getMain() directly.
            if (liveDetailMessage.livingResponse == null || liveDetailMessage.livingResponse.getMain() == null) {
                return;
            }
            livingResponse = liveDetailMessage.livingResponse;
            if (liveDetailMessage.livingResponse != null && liveDetailMessage.livingResponse.getMain() != null) {
                com.galvovex.product.newsdetail.bean.LivingResponse.MainEntity main =
                        liveDetailMessage.livingResponse.getMain();
                if (main != null) {
                    videoUrl = main.getConfig().getCdnUrl();
                    liveType = main.getType();
                    liveStatus = main.getStatus();
                    if (liveStatus == 3) {
                        videoUrl = main.getConfig().getRecordUrl();
                    }
                    liveContent = main.getContent();
                    discussClosed = main.getDiscussClosed();
                    // discussClosed 1 hides the comment entry but keeps its space, as INVISIBLE
                    // still takes part in layout.
                    if (discussClosed == 1) {
                        seeListItemDetailComment.setVisibility(View.INVISIBLE);
                    } else {
                        seeListItemDetailComment.setVisibility(View.VISIBLE);
                    }
                    commentFragment.setTextSizeLevel(discussClosed);
                    // The live adapter is on for ended (2) and replay (3) lives and is rebuilt
                    // with every message.
                    commentFragment.setShowLiveAdapter(liveStatus == 2 || liveStatus == 3);
                    commentFragment.setupAdapter();
                }
            }
            updateLiveViews(livingResponse);
            if (playing && (!mVideoView.isPlaying()) && !fullScreen) {
                playLiving();
            }
            // The join, poll and event block runs once, guarded by autoStartPending, and only for
            // non-banner lives that are upcoming or running (status 0 or 1) while liveUserOpen is
            // 1 and fileId is set; fileId must parse as an int here.
            if (!StringUtils.isBlank(this.seeLiving.fileId) && (readApp.liveUserOpen == 1) && livingResponse.getMain()
                    .getType() != 0 && (
                    livingResponse.getMain().getStatus() == 0 || livingResponse.getMain().getStatus() == 1) && this.autoStartPending) {
                this.autoStartPending = false;
                presenter.joinLive(Integer.parseInt(this.seeLiving.fileId));
                presenter.startPolling(Integer.parseInt(this.seeLiving.fileId));
                // The notice flag decides which event type announces the live id and status to
                // other subscribers.
                if (this.noticeFlag == 1) {
                    EventBus.getDefault().post(new LivingNoticeMessageEvent(Integer.parseInt(this.seeLiving.fileId), livingResponse.getMain().getStatus()));
                } else {
                    EventBus.getDefault().post(new LivingMessageEvent(Integer.parseInt(this.seeLiving.fileId), livingResponse.getMain().getStatus()));
                }
            }

        }
    }

    /**
     * Re-reads type and status from the stored response and reapplies the layout; livingResponse
     * must already be set, since its main entity is read without a check.
     */
    private void playLiving() {
        applyLivingResponse(livingResponse);
    }

    private void applyLivingResponse(LivingResponse livingResponse) {
        this.liveType = livingResponse.getMain().getType();
        this.liveStatus = livingResponse.getMain().getStatus();
        // Any non-zero type is treated as a video live and passed to applyLiveStatus as type 1.
        if (this.liveType != 0) {
            applyLiveStatus(1, liveStatus);
        } else {
            applyLiveStatus(0, liveStatus);
        }

    }

    /**
     * Sets title and content from the response, hiding the content view when blank, then picks the
     * status label and which player or banner is visible by liveStatus: 0 upcoming shows the start
     * time and banner, 1 running and 2 ended show the stream player unless the type is 0, 3 replay
     * shows the replay player for video lives, and 4 only relabels. It ends by re-measuring the
     * scroll area for the new text.
     */
    private void updateLiveViews(LivingResponse livingResponse) {
        if (!StringUtils.isBlank(livingResponse.getMain().getTitle())) {
            liveTitle.setText(livingResponse.getMain().getTitle());
        }
        if (!StringUtils.isBlank(livingResponse.getMain().getContent())) {
            liveInfoView.setVisibility(View.VISIBLE);
            liveInfoView.setText(livingResponse.getMain().getContent());
        } else {
            liveInfoView.setVisibility(View.GONE);
        }
        switch (liveStatus) {
            case 0:
                Drawable dr = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0,
                        CommonUtils.dp2px(this, 3));
                liveStatusView.setBackgroundDrawable(dr);

                liveStatusView.setText("直播将开始");
                living_start_time.setText("开始直播时间:" + DateUtils.formatYearToMinute(livingResponse.getMain().getStartTime()));
                living_start_time.setVisibility(View.VISIBLE);
                headerImage.setVisibility(View.VISIBLE);
                vVideoView.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);

                playCtrlLayout.setVisibility(View.GONE);
                switchmodeBtn.setVisibility(View.GONE);

                btn_order.setVisibility(View.INVISIBLE);
                break;
            case 1:
                Drawable drawable =
                        DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0,
                                CommonUtils.dp2px(this, 3));
                liveStatusView.setBackgroundDrawable(drawable);
                liveStatusView.setText("直播进行中");
                living_start_time.setVisibility(View.GONE);
                btn_order.setVisibility(View.INVISIBLE);
                vVideoView.setVisibility(View.GONE);

                if (liveType == 0) {
                    mVideoView.setVisibility(View.GONE);
                    headerImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVisibility(View.VISIBLE);
                    headerImage.setVisibility(View.GONE);

                }

                break;
            case 2:
                liveStatusView.setBackgroundResource(R.drawable.bg_corner_live_end);
                liveStatusView.setText("直播已结束");
                vVideoView.setVisibility(View.GONE);
                living_start_time.setVisibility(View.GONE);
                btn_order.setVisibility(View.VISIBLE);

                if (liveType == 0) {
                    mVideoView.setVisibility(View.GONE);
                    headerImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVisibility(View.VISIBLE);
                    headerImage.setVisibility(View.GONE);
                }
                break;
            case 3:
                // In gray mode the replay label is drawn from the theme color instead of the
                // replay background resource.
                if (isGrayMode) {
                    Drawable d = DrawableUtils.createStrokedDrawable(Color.parseColor(readApp.uiConfig.getThemeColor()),
                            Color.parseColor(readApp.uiConfig.getThemeColor()), 0, 0, 0, CommonUtils.dp2px(this, 3));
                    liveStatusView.setBackgroundDrawable(d);
                } else {
                    liveStatusView.setBackgroundResource(R.drawable.bg_corner_live_back);
                }
                liveStatusView.setText("直播回看");
                living_start_time.setVisibility(View.GONE);
                btn_order.setVisibility(View.VISIBLE);

                if (liveType == 0) {
                    mVideoView.setVisibility(View.GONE);
                    vVideoView.setVisibility(View.GONE);
                    headerImage.setVisibility(View.VISIBLE);
                } else {
                    mVideoView.setVisibility(View.GONE);

                    playCtrlLayout.setVisibility(View.GONE);
                    switchmodeBtn.setVisibility(View.GONE);
                    vVideoView.setVisibility(View.VISIBLE);
                    headerImage.setVisibility(View.GONE);
                }
                break;
            case 4:
                liveStatusView.setBackgroundResource(R.drawable.bg_corner_live_end);
                liveStatusView.setText("直播已结束");
                vVideoView.setVisibility(View.GONE);
                living_start_time.setVisibility(View.GONE);
                btn_order.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        this.updateScrollHeight();

    }

    @Override
    protected void onStop() {
        super.onStop();
        praise_animation.pause();
    }

    /**
     * Codes come from applyLiveStatus: 11 for status 0, 12 for 1, 15 for 2 and 4, 16 for 3. 11
     * shows the banner in the short header, 12 plays videoUrl in the stream player and then lets
     * restorePlayState decide whether it keeps running, 15 stops playback and shows the stopped
     * overlay, and 16 plays the replay. The online-users row appears for 11 and 12 only when
     * liveUserOpen is 1 and is hidden for 15 and 16.
     */
    private void setLivingTipStatus(int statusValue) {
        switch (statusValue) {
            case 11:
                if (null != layout_onlinepeoples) {
                    if (readApp.liveUserOpen == 1) {
                        layout_onlinepeoples.setVisibility(View.VISIBLE);
                    }
                }
                if (livingResponse!=null){
                    bannerUrl = livingResponse.getMain().getConfig().getAppBannerUrl();
                }
                adjustVideoHeight();
                liveTitle.setVisibility(View.VISIBLE);

                Glide.with(LivingListItemDetailActivity.this)
                        .load(bannerUrl)
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(headerImage);
                break;
            case 12:
                if (null != layout_onlinepeoples) {
                    if (readApp.liveUserOpen == 1) {
                        layout_onlinepeoples.setVisibility(View.VISIBLE);
                    }
                }
                Log.i("LivingListItemActivity", "setLivingTipStatus: cdnUrl:" + videoUrl);
                if (liveType != 0) {
                    // A blank stream URL for a video live only shows a toast; the path is still
                    // set below.
                    if (StringUtils.isBlank(videoUrl)) {
                        ToastUtils.showShort(context, "直播地址异常");
                    }
                }
                progressBar.setVisibility(View.GONE);
                mVideoView.setVisibility(View.VISIBLE);
                Log.i("LivingListItemActivity", "setLivingTipStatus: mVideoView.isPlaying():" + mVideoView.isPlaying());
                // Both branches set the path; only an idle player is started here.
                // restorePlayState then pauses it again when playRequested is false, e.g. with
                // auto-play off the stream loads, starts, and waits behind the continue prompt.
                if (mVideoView.isPlaying()) {
                    mVideoView.setVideoPath(videoUrl);
                } else {
                    mVideoView.setVideoPath(videoUrl);
                    mVideoView.start();
                    playing = true;
                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                }
                restorePlayState();
                break;
            case 15:
                if (null != layout_onlinepeoples) {
                    layout_onlinepeoples.setVisibility(View.GONE);
                }
                progressBar.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                // Stopping here also clears playing and the wake lock, so setData will not restart
                // an ended live.
                mVideoView.stopPlayback();
                playing = false;

                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }
                play_stop_layout.setVisibility(View.VISIBLE);
                break;
            case 16:
                if (null != layout_onlinepeoples) {
                    layout_onlinepeoples.setVisibility(View.GONE);
                }
                Log.i("LivingListItemActivity", "setLivingTipStatus: 回看地址:" + videoUrl);
                if (liveType != 0) {
                    if (StringUtils.isBlank(videoUrl)) {
                        ToastUtils.showShort(context, "直播回看地址异常");
                    }
                }
                playReplay();
                break;
        }
    }

    /**
     * Hides the stream player and its controls, sets up the replay player with videoUrl in the
     * normal screen layout, and starts it only when InfoHelper reports a network connection.
     */
    public void playReplay() {
        mVideoView.setVisibility(View.GONE);
        playCtrlLayout.setVisibility(View.GONE);
        switchmodeBtn.setVisibility(View.GONE);
        vVideoView.setVisibility(View.VISIBLE);
        // (the player's setNewsId has no counterpart in the served player)
        vVideoView.backButton.setVisibility(View.GONE);
        vVideoView.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, new Object[] { "" });
        vVideoView.thumbImageView.setImageResource(R.drawable.list_image_default);
        if (InfoHelper.checkNetWork(context)) {
            vVideoView.startVideo();
        } else {
            // setUp leaves the served player idle with its start button
            vVideoView.changeUiToNormal();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setData(EventMessage.CountsMessage countsMessage) {
        if (countsMessage != null) {
            CountsBean countsBean = countsMessage.countsBean;

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Tracks the real orientation; orientation values other than portrait and landscape leave
        // landscapeConfig unchanged.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            landscapeConfig = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscapeConfig = true;
        }
    }

    // 屏幕方向传感器
    private SensorManager sensorManager;
    private OrientationListener orientationMonitor;

    /**
     * Listens on the accelerometer at the normal rate and reacts through OrientationListener's
     * rotation callback. Nothing happens unless the system auto-rotate setting reads 1 (it stays
     * -1 if the read fails), and nothing happens for a video live that has not started. In
     * landscape, rotation 1 leaves full screen; in portrait, rotation 0 enters landscape and
     * rotation 8 reverse-landscape full screen; banner lives (type 0) are never switched.
     */
    private void initOrientationSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        orientationMonitor = new OrientationListener(new OrientationListener.OrientationCallback() {
            @Override
            public void onOrientationChanged(int rotation) {
                Log.i("LivingListItemActivity", "orientationChanged: rotation:" + rotation);
                int settingsOrientation = -1;
                try {
                    settingsOrientation =
                            android.provider.Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if ((liveType != 0) && (liveStatus == 0)) {
                    return;
                }
                if (settingsOrientation == 1) {
                    if (landscapeConfig) {
                        // 可切换到竖屏播放
                        if (rotation == 1) {
                            if (liveType != 0) {
                                ll_title.setVisibility(View.VISIBLE);
                                exitFullScreen();
                            }
                        }
                    } else {
                        if (rotation == 0) {
                            if (liveType != 0) {
                                ll_title.setVisibility(View.GONE);
                                enterFullScreen();
                            }
                        } else if (rotation == 8) {
                            if (liveType != 0) {
                                ll_title.setVisibility(View.GONE);
                                enterReverseFullScreen();
                            }
                        }
                    }
                }
            }
        });

        sensorManager.registerListener(orientationMonitor, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Maps ASCII to full-width forms: a space becomes U+3000 and each printable character from '!'
     * to '~' is shifted by 65248 (0xFEE0) into U+FF01 to U+FF5E, e.g. 'A' (65) becomes U+FF21
     * (65313). Control characters, DEL and non-ASCII text pass through unchanged, and input must
     * not be null.
     */
    public static String toFullWidth(String input) {
        char c[] = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == ' ') {
                c[i] = '\u3000';
            } else if (c[i] > ' ' && c[i] < '\u007f') {
                c[i] += 65248;
            }
        }
        return new String(c);
    }

    /**
     * Click handling for the player controls that differs from the activity's onClick: its play
     * toggle stops playback and sets the path again rather than pausing, its close branch always
     * shows the switch-mode button, and its video-area tap toggles the control bar without the
     * notice or status checks.
     */
    private class PlayerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.player_button_play:
                    if (mVideoView.isPlaying()) {
                        playBtn.setImageResource(R.drawable.ic_media_play);
                        mVideoView.stopPlayback();
                        if (wakeLock != null && wakeLock.isHeld()) {
                            wakeLock.release();
                        }
                        playing = false;
                    } else {
                        playBtn.setImageResource(R.drawable.ic_media_pause);
                        mVideoView.setVideoPath(videoUrl);

                        if (wakeLock != null && !wakeLock.isHeld()) {
                            wakeLock.acquire();
                        }
                        playing = true;
                    }
                    break;
                case R.id.player_button_fullScreen:
                    if (fullScreen) {
                        exitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    break;
                case R.id.player_icon_close_bottom:// 关掉视频暂时播放
                    mVideoView.stopPlayback();

                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                    if (fullScreen) exitFullScreen();
                    switchmodeBtn.setVisibility(View.VISIBLE);
                    mVideoView.setVisibility(View.GONE);
                    playCtrlLayout.setVisibility(View.GONE);
                    playing = false;
                    break;
                case R.id.video_layout:
                    if (playCtrlLayout.getVisibility() == View.VISIBLE) {
                        playCtrlLayout.setVisibility(View.GONE);
                    } else if (playCtrlLayout.getVisibility() == View.GONE) {
                        playCtrlLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.palyer_switchmode_button:
                    switchmodeBtn.setVisibility(View.GONE);
                    mVideoView.setVisibility(View.VISIBLE);
                    playCtrlLayout.setVisibility(View.VISIBLE);
                    playBtn.setImageResource(R.drawable.ic_media_pause);
                    mVideoView.setVideoPath(videoUrl);

                    if (wakeLock != null && !wakeLock.isHeld()) {
                        wakeLock.acquire();
                    }
                    playing = true;
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (liveStatus == 3) {//视频点播播放时局部全屏
            if (vVideoView != null && vVideoView.currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN) {
                JCVideoPlayer.backPress();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Serves the two fragments built in initViewPager; the fixed count of 2 matches that list, and
     * the titles are 直播 (live) for page 0 and 聊天室 (chat room) for page 1.
     */
    private class DetailPagerAdapter extends FragmentPagerAdapter {
        public DetailPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "直播" : "聊天室";
        }
    }

}
