/*
 * Renders an article detail screen inside a WebView and turns the custom URL schemes that page
 * emits into native actions. NewsDetailActivity reads its arguments in setupContent, builds
 * presenters, a speech engine and a WebView in code in initData, and then initListeners calls
 * loadData, so the chosen presenter delivers the article to onDataLoaded, which picks a local or
 * configured HTML template and loads it. When loading first reaches 100 percent, a one-time block
 * pushes night mode, praise, comment, font and follow state into the page through javascript:
 * URLs. shouldOverrideUrlLoading sends the page's clicks to the comment, praise, speech, image,
 * video, share, subscribe and download handlers, and presenter callbacks update shared flags such
 * as collected, isPraised, isSubAuthor and isSubscribed and then re-sync the page. The outer
 * Service is started in initData and stopped in onDestroy, and it holds static helpers that cut
 * article text into fixed-length pieces for chunked speech synthesis.
 */
package com.galvovex.product.newsdetail;

import org.greenrobot.eventbus.EventBus;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgov.ui.AskGovSubmitActivity;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.helper.PreferenceUtil;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.comment.adapter.CommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.comment.ui.ReportPopupWindow;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.home.presenter.SubscribePresenter;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.view.LeftColumnView;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.newsdetail.api.EpaperDetailData;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.bean.ActivityDetailBean;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.bean.TopicDetailBean;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.contract.ActivityDetailView;
import com.galvovex.product.newsdetail.contract.ArticleActionView;
import com.galvovex.product.newsdetail.contract.DataCallback;
import com.galvovex.product.newsdetail.contract.FavoriteView;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.newsdetail.presenter.ArticleDetailPresenter;
import com.galvovex.product.newsdetail.presenter.ArticlePresenter;
import com.galvovex.product.newsdetail.presenter.TopicDetailPresenter;
import com.galvovex.product.newsdetail.view.TopicDetailView;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.callback.ColumnCallback;
import com.galvovex.product.subscribe.callback.EntityCallback;
import com.galvovex.product.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.product.subscribe.presenter.MySubscribeColumnPresenter2;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.CursorUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.FileDownloader;
import com.galvovex.product.util.FileUtils;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.view.BottomDialog;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.view.MyVideoPlayerView;
import com.galvovex.product.view.TextSizeItem;
import com.galvovex.product.view.TextSizeView;
import com.galvovex.product.welcome.beans.ConfigResponse;
import com.galvovex.product.widget.MyAudioPlayerView;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.JsonObject;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailService extends Service {

    /**
     * Static, so one value is shared by every instance of the detail activity. onDataLoaded,
     * loadSubjectUrl and loadTopicUrl each overwrite it just before passing it to loadUrl, so it
     * holds whichever template URL was built last by any open page and must be set again before
     * any reuse.
     */
    private static String templatePath = "";

    //活动
    private static String ACTIVITY_TYPE = "7";

    /**
     * Article detail screen. It implements many presenter view contracts itself, so every
     * presenter result (detail data, collect state, follow state, sign-up, subscription, topic
     * detail, comment deletion) arrives as a callback on this object. Each callback updates both
     * the native bars and the page, the latter through javascript: URLs.
     */
    public static class NewsDetailActivity extends CommentBaseActivity implements CommentAdapter.OnReplyListener, CommentInputListener, LeftColumnView, ActivityDetailView, ArticleActionView, StatusView, FavoriteView, DataCallback, TopicDetailView, ColumnCallback, EntityCallback {

        public static int zoomStep = 5;
        private TextSizeView textSizeView;
        private Button cancelButton;
        private WebView webView;
        /**
         * Column of the article as given in the arguments. It is set to -1 for ad articles and to
         * the group id for ask-gov items. It is passed to NewsDetailPresenter, written into the
         * template payload as colId, and forwarded to the image viewer.
         */
        private int columnId;
        /**
         * Article id behind nearly every request here: detail load, praise, collect, comment
         * count, analytics, the template payload and the download folder /pendant/<newsId>. It is
         * 0 when the arguments carry none.
         */
        private int newsId;
        private String imageUrl;
        /**
         * Link id of the article. For event articles it first comes from the arguments and is used
         * by loadActivity in onDataLoaded before detail.linkID replaces it a few lines later.
         * After that it goes into the template payload and the sign-up request.
         */
        private int linkId;
        /**
         * Numeric article type taken from the loaded detail. The template payload sends it as
         * articleType for every article except event articles, which send the string articleType
         * instead.
         */
        private int articleTypeCode;
        private String editor;
        private String liability;
        /**
         * Marks a digital-paper article. setupContent then sets source and typeCode to 3,
         * requestPraise sends type 7, and getShareUrl returns detail.shareUrl instead of a
         * template link.
         */
        private boolean isPdf;
        /**
         * Loaded article, null until onDataLoaded runs. onDataLoaded stores it before it chooses
         * and loads the template, so handlers fired by the loaded page can read its title, images,
         * related list and discussClosed.
         */
        private NewsDetailResponse detail;
        private String fullNodeName;
        /**
         * Column path string from the arguments. It goes with every analytics report here (view,
         * share, favorite, return) and is passed to comment screens as fullNodeName.
         */
        private String casNames;
        private PopupWindow sharePopup;
        private PopupWindow signUpPopup;
        private Bundle savedArgs;
        /**
         * Speech engine created in initData with speechInitListener. configSpeech sets it up
         * before each new reading, and onDestroy stops and destroys it.
         */
        private SpeechSynthesizer speechSynthesizer;
        private SharedPreferences readerPrefs;
        private boolean isOffline;
        /**
         * Ad article passed in the arguments. When it is present, setupContent takes newsId and
         * articleType from it, sets columnId to -1 and skips the ask-gov and regular argument
         * sets.
         */
        private ConfigResponse.ArticleEntity adArticle;
        /**
         * Subscribed-article flag from the arguments. When it is set, requestPraise sends type 10,
         * and setWxJs reports it to the page once loading completes.
         */
        private boolean isScribeArticle;
        /**
         * Screen wake lock. onResume creates and acquires a new one each time; onPause,
         * pausePlayers and onDestroy release it. Starting a video from the page acquires it again
         * so the screen stays on during playback.
         */
        private PowerManager.WakeLock wakeLock;
        /**
         * One-shot latch for onProgressChanged. Progress reaches 100 again on later navigations
         * and reloads, and the state sync, analytics report and follow check there must run only
         * for the first completed load.
         */
        private boolean pageLoaded;
        /**
         * Ask-gov item from the arguments. When it is set, initListeners shows the resubmit or
         * rating button depending on its status, and image clicks in the page open
         * GovImageViewActivity instead of ImageViewActivity.
         */
        private AskGovBean askGovBean;
        private String nickname;
        private String deviceId;
        /**
         * Whether the column is subscribed. initData seeds it by comparing the column id with the
         * ids in readApp.subscribedXY. onSubscribeResult and onEntityChosen change it and push it
         * to the page through setSubscribeJs.
         */
        private boolean isSubscribed;
        /**
         * Dynamic article flag. onDataLoaded then uses the detailDisclose template and hides the
         * more button, and requestPraise sends type 10, the same as for subscribed articles.
         */
        private boolean dynamicArticle;
        private Window window;
        /**
         * Attributes of the activity window, shared by the three popups. Each popup lowers alpha
         * while it is shown (0.5 for sign-up, 0.7 for share and more), and its dismiss listener
         * sets it back to 1.
         */
        private WindowManager.LayoutParams windowParams;
        /**
         * The same "readerMsg" preferences file that readerPrefs uses. applyFontSize writes the
         * chosen level here under contentViewFontSize.
         */
        private SharedPreferences prefs;
        private Account account;
        private Column column;
        private String authorId;
        private String authorName;
        /**
         * Created in loadData. Its checkAttention, followAuthor and unfollowAuthor results come
         * back through the onFollow and onUnfollow callbacks. The first completed page load uses
         * it for the follow check, so loadData must have run by then.
         */
        private ArticlePresenter articlePresenter;
        @Bind(R.id.view_btn_audio)
        ImageButton audioBtn;
        @Bind(R.id.news_detail_audio_cancel)
        ImageView audioCancel;
        @Bind(R.id.news_detail_audio_content)
        TextView audioContentTitle;
        @Bind(R.id.ll_detail_audio)
        RelativeLayout audioLayout;
        @Bind(R.id.news_detail_audio_pause)
        ImageView audioPause;
        @Bind(R.id.news_detail_audio_resume)
        ImageView audioResume;
        private SubscribePresenter subscribePresenter;
        private AddSubscribePresenter addSubscribePresenter;
        private CustomDialog.Builder dialogBuilder;
        /**
         * Set in the praise request's onStart and cleared on success or failure. requestPraise
         * returns at once while it is set, so a second tap cannot send a parallel praise.
         */
        private boolean isPraising;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.newsdetail_bar)
        View bar;
        /**
         * Night mode, read once from the NightModeMsg preferences in initData. It keeps the
         * WebView invisible until shortly after onPageFinished, and it selects the argument passed
         * to the page's isNight call.
         */
        private boolean nightMode;
        /**
         * Last media URL started from the page. A second click on the same URL while the video or
         * audio player is still shown only shows a toast.
         */
        private String videoUrl;
        /**
         * Local store of the comments the reader praised inside the page, filled from
         * commentpraiseclick URLs.
         */
        private PraiseStore praiseStore;
        private MySubscribeColumnPresenter2 mySubscribePresenter;
        private int detailColumnId;
        /**
         * Together with endDate, the sign-up window of an event article, in milliseconds
         * comparable with Calendar.getTimeInMillis() in updateActivityButton. Both come from
         * liveInfo when it has them, otherwise from showActivityDetail.
         */
        private long startDate;
        private long endDate;
        @Bind(R.id.bt_news_detail_share)
        ImageButton bt_share;
        @Bind(R.id.view_btn_audio_cancle)
        ImageButton cancleAudioBtn;
        @Bind(R.id.img_btn_detail_collect)
        public View collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.collect_layout)
        View collectLayout;
        @Bind(R.id.comment_list_layout)
        LinearLayout commentListLayout;
        @Bind(R.id.tv_detailed_comment_num)
        TextView commentNumText;
        @Bind(R.id.img_btn_comment_publish)
        public RelativeLayout commontBtn;
        @Bind(R.id.img_btn_comment_publish_topic)
        public RelativeLayout commontBtnTopic;
        @Bind(R.id.content_botom)
        LinearLayout content_botom;
        @Bind(R.id.content_topic_bottom)
        LinearLayout content_topic_bottom;
        @Bind(R.id.newsdetail_empty)
        ImageView emptyView;
        @Bind(R.id.error_text)
        public TextView errorText;
        @Bind(R.id.flVideoContainer)
        FrameLayout flVideoContainer;
        @Bind(R.id.content_view_audio)
        FrameLayout frame_audio;
        /**
         * Progress bar inside the sign-up popup. It is null until showSignUpPopup inflates the
         * popup, so showSignUpProgress and hideSignUpProgress depend on that popup having been
         * opened.
         */
        public MaterialProgressBar popupProgressBar;
        @Bind(R.id.img_btn_commont_viewer)
        View imgBtnCommontViewer;
        @Bind(R.id.imageView_activity_detail_bottom_collect)
        ImageView img_activity_collect;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        @Bind(R.id.layout_topic_detail_bottom)
        public RelativeLayout layoutBottom_topic;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.layout_activity_bottom)
        LinearLayout layout_activity_bottom;
        @Bind(R.id.layout_activity_detail_bottom_comment)
        RelativeLayout layout_activity_comment;
        @Bind(R.id.linearLayout)
        LinearLayout linearLayout;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.news_detail_audio_image)
        FrameLayout news_detail_audio_image;
        @Bind(R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;
        @Bind(R.id.img_detail_praise)
        public View praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TypefaceTextView praiseNumTV;
        @Bind(R.id.praise_list_layout)
        LinearLayout praise_list_layout;
        @Bind(R.id.qa_btn)
        TextView qaBtn;
        @Bind(R.id.lldetail_more)
        LinearLayout rightMore;
        @Bind(R.id.rl_content)
        RelativeLayout rl_content;
        @Bind(R.id.img_btn_detail_share)
        public View shareBtn;
        @Bind(R.id.img_btn_detail_share_topic)
        public View shareBtnTopic;
        @Bind(R.id.img_btn_detail_speak)
        public View speakCommontBtn;
        @Bind(R.id.tv_activity_detail_comment_num)
        TypefaceTextView tv_activity_commnetNum;
        @Bind(R.id.tv_activity_detail_bottom_sign_up)
        TypefaceTextView tv_activity_signUp;
        @Bind(R.id.tv_news_detail_title)
        TypefaceTextViewInCircle tv_detial_title;
        @Bind(R.id.tv_title)
        public TextView tv_title;
        @Bind(R.id.video_audioview)
        MyAudioPlayerView vAudioView;
        @Bind(R.id.video_videoview)
        MyVideoPlayerView vVideoView;
        /**
         * Article type string from the arguments. Branches compare it with ACTIVITY_TYPE and with
         * "14", "65", "70", "100" and "101" to choose templates, bars, share links and comment
         * sources. A null value leads to the default branches.
         */
        public String articleType;
        /**
         * Created on first use in loadData and kept for retries from the error layout. It is typed
         * as NewsDetailPresenter, so an ArticleDetailPresenter is also used through that type.
         */
        NewsDetailPresenter detailPresenter;
        private String logTag = "NewsDetailActivity";
        /**
         * Share summary. onDataLoaded sets it from attAbstract and falls back to the full content
         * when that is blank. shareToPlatform then cleans it and may replace it with the event
         * content, the app name or the topic text.
         */
        private String abstractText = "";
        private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();
        private boolean isVoteArticle = false;
        private boolean hasAudio = false;
        /**
         * Whether comments are open for this article. updateCommentVisibility sets it from
         * detail.discussClosed (1 closes, any other value opens) and can narrow it with the
         * AskDiscuss rule. It controls the swipe-left gesture and the isDiscuss extra for reply
         * lists.
         */
        private boolean commentEnabled = true;
        /**
         * Result of the audit block that runs once the page reaches 100 percent. It is false when
         * auditType is 2 or comments are closed. While it is false, replies started from the page
         * are refused, and openCommentList passes it as canReply.
         */
        private boolean commentAllowed = true;
        /**
         * Whether this device has already praised the article. initListeners reads it from
         * PraiseManager, and a successful praise sets it again.
         */
        private boolean isPraised = false;
        /**
         * Praise count from the arguments, not including this reader. Once the article is praised
         * the label shows praiseCount + 1, so with 12 in the arguments a praised article shows 13.
         */
        private int praiseCount = 0;
        /**
         * Comment source code sent to comment screens: 0 regular, 3 digital paper, 5 ask-gov, 6
         * event. An explicit source argument overrides the derived value, and a source of 3 also
         * sets isPdf.
         */
        private int source = 0;
        private int detailType = 0;
        /**
         * Account uid. It is used for the collect status check, collect requests and author follow
         * requests.
         */
        private String userId = "0";
        /**
         * Second user identifier. initData takes getUserid() and onResume later takes getId(). It
         * goes into the template payloads and is parsed as an int for event sign-up.
         */
        private String userid = "0";
        private String userName = "";
        /**
         * Guard for collect requests. It is set before addCollect and cleared in
         * onCollectResponse, so taps in between only show a "processing" toast.
         */
        private boolean collecting = false;
        private String title = "";
        /**
         * 0 while the article is not collected and 1 while it is. It is passed to addCollect with
         * every request, and onCollectStateLoaded and onCollectResponse keep it in step with
         * collected.
         */
        private int collectType = 0;
        private boolean collected = false;
        /**
         * Type code sent with collect requests and the collect status check: "0" default, "3"
         * digital paper, "5" ask-gov, "6" event. Event articles are forced to "6" before both
         * calls.
         */
        private String typeCode = "0";
        /**
         * Author data that updateCommentVisibility builds from detail.author. It carries the
         * follow state to MyFocusDetaileActivity, and each follow callback updates it.
         */
        private FocusData focusData = null;
        private boolean isSubAuthor = false;
        /**
         * Cleared by onFollowStart and onUnfollowStart and set again by the matching result
         * callbacks. requestAuthorFollow sends nothing while it is false.
         */
        private boolean canRequest = true;
        private CommentPresenter commentPresenter = null;
        private SharedPreferences voicePrefs = null;
        private String theTitle = "";
        private String picSmall = "";
        private String attAbstract = "";
        private String speechText = "";
        /**
         * Engine mode read by configSpeech. With "cloud", the voice, speed, pitch and volume
         * preferences are applied; any other value selects the local engine.
         */
        private String engineType = "cloud";
        private int bufferProgress = 0;
        private int speakProgress = 0;
        private boolean isSpeaking = false;
        /**
         * Comment audit mode from readApp.discussConfig. A value of 2 hides every comment entry
         * point once the page has loaded.
         */
        private int auditType = 0;
        /**
         * When true, the comment input opens without a signed-in account.
         */
        private boolean showAnonymous = false;
        private boolean showCount = true;
        private boolean hasAdContent = false;
        /**
         * Set while an author follow or unfollow is being requested and cleared by the result
         * callbacks. relatedauthor clicks during that time only show a toast.
         */
        private boolean isAuthorRequesting = false;
        private NightMessage nightMessage = new NightMessage();
        /**
         * Snapshot taken when the font dialog opens: prevFontSize holds fontSizeLevel,
         * fontSizeIndex holds its slot (0-3), and newFontSize holds that slot's level (-5, 0, 5 or
         * 10). The cancel button uses them to go back to the original size.
         */
        private int prevFontSize = -5;
        private int fontSizeIndex = 0;
        private int newFontSize = -5;
        /**
         * Account id sent as userID when a topic column is subscribed from the page. It stays "0"
         * until a signed-in account provides one.
         */
        private String accountId = "0";
        public boolean isSubscribing = false;
        /**
         * Article text cut into pieces of at most 2048 characters. chunkIndex points at the piece
         * being spoken, and speechListener.onCompleted advances it.
         */
        private List<String> speechChunks = new ArrayList<>();
        private int chunkIndex = 0;
        private boolean activityFinish = false;
        /**
         * JSON with startDate and endDate for an event article, taken from the arguments. initData
         * empties it when both dates are 0. showActivityDetail updates the sign-up button only
         * while it is blank, so the server times then take over.
         */
        private String liveInfo = "";
        /**
         * Set when a sign-up request is sent; showSignUpMessage and onSignUpSuccess clear it.
         */
        private boolean isSigningUp = false;
        private String activityContent = "";
        /**
         * Topic page flag. It switches the bottom bar to the topic layout, makes web links in the
         * page do nothing, gives comments source 4, and makes sharing use the topic title, picture
         * and summary.
         */
        private boolean isTopic = false;
        /**
         * Topic link id, used for topic comments, follow requests and getTopicUrl.
         */
        private int topicLinkId = 0;
        /**
         * Set once a topic's sub-detail page is shown. While it is set, back navigates inside the
         * WebView and restores the topic bars.
         */
        private boolean isTopicDetail = false;
        private int topicId = 0;
        /**
         * Topic data from the arguments. When it is present, loadData loads the topic template
         * instead of the article, and comments target the topic's fileId.
         */
        private TopicInBean topicInBean = null;
        /**
         * Set when topic data is present or a subject page has been loaded; comment screens then
         * get source 4.
         */
        private boolean hasTopic = false;
        /**
         * Id of the subject opened from a topicsubdetail link. On topic pages it is the comment
         * target when it is not empty.
         */
        private String topicIdStr = "";
        private String topicTitle = "";
        private TopicDetailBean topicDetail = null;

        /**
         * Receives download results. what 0 opens the file if it exists, what 1 shows a failure
         * toast, and progress messages (what 11) fall to the default case and are dropped.
         * onDestroy clears its queue and sets it to null, so download callbacks that arrive later
         * have nowhere to post.
         */
        private Handler downloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        //成功
                        if (new File(downloadFilePath).exists()) {
                            // The success message carries no file, so the path is read from the
                            // downloadFilePath field when the message is handled and checked for
                            // existence first.
                            FileUtils.openFile(NewsDetailActivity.this, downloadFileName, downloadFilePath);
                        }

                        break;
                    case 1:
                        //失败
                        showDataMessage("下载文件失败");
                        break;
                    default:
                        break;
                }

            }
        };

        /**
         * Shows the numeric code as a toast when the synthesizer fails to initialise; a code of 0
         * means success and is only logged.
         */
        private InitListener speechInitListener = new InitListener() {
            @Override
            public void onInit(int code) {
                Log.i(logTag, "InitListener init() code = " + code);
                if (code != 0) {
                    ToastUtils.showShort(context, "" + code);
                }
            }
        };

        /**
         * Listener passed with every startSpeaking call. Only the progress callbacks and
         * onCompleted do any work; the begin, pause and resume callbacks only log.
         */
        private SynthesizerListener speechListener = new SynthesizerListener() {
            @Override
            public void onSpeakBegin() {
                Log.i("audio", "");
            }

            @Override
            public void onSpeakPaused() {
                Log.i("audio", "");
            }

            @Override
            public void onSpeakResumed() {
                Log.i("audio", "");
            }

            @Override
            public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
                // Buffer and speaking progress are stored as percentages of the current piece
                // only, because each piece is synthesised on its own.
                bufferProgress = percent;
            }

            @Override
            public void onSpeakProgress(int percent, int beginPos, int endPos) {
                speakProgress = percent;
            }

            // Drives chunked reading: when a piece finishes without error, the next one starts.
            // For 5000 characters the pieces are 2048, 2048 and 904 long. After the first finishes
            // chunkIndex becomes 1, then 2; after the third, 2 + 1 is not below 3, so reading ends
            // and the audio bar is hidden.
            @Override
            public void onCompleted(SpeechError error) {
                if (error == null) {
                    // 分段朗读，继续合成下一段
                    if (speechChunks != null && speechChunks.size() > 1 && chunkIndex + 1 < speechChunks.size()) {
                        // The index moves on before the text is read, so if the next piece is
                        // empty the method falls through to the end-of-reading branch instead of
                        // retrying.
                        chunkIndex++;
                        if (speechChunks != null && !TextUtils.isEmpty(speechChunks.get(chunkIndex))) {
                            // A non-zero return means the engine refused the piece; a failure
                            // toast is shown and no further piece is started from here.
                            if (speechSynthesizer.startSpeaking(speechChunks.get(chunkIndex), speechListener) != 0) {
                                ToastUtils.showShort(context, "语音合成失败");
                            }
                            // Returning here keeps the audio bar visible while the next piece
                            // plays.
                            return;
                        }
                    }
                    ToastUtils.showShort(context, "");
                    // Reached after the last piece, or when there was only one piece.
                    audioLayout.setVisibility(View.GONE);
                } else if (error != null) {
                    // On an error the bar stays visible and chunkIndex does not move, so the
                    // remaining pieces are not spoken.
                    ToastUtils.showShort(context, error.getPlainDescription(true));
                }
            }

            @Override
            public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
            }
        };

        private String downloadFilePath;
        private String downloadFileName;

        /**
         * Builds the screen: it reads the mode flags and the account, prepares the presenters,
         * speech engine and preferences, creates and configures the WebView with its two clients,
         * and adds the WebView to the layout last. onDataLoaded loads the template only when
         * webView is not null, so the WebView must be created here before data arrives.
         */
        @Override
        protected void initData() {

            //夜间模式
            nightMode = readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);

            // Alpha ranges from 0 to 255, so 120 leaves the audio bar background about 47 percent
            // opaque.
            audioLayout.getBackground().setAlpha(120);

            applyThemeColors();

            // 处理直播信息
            if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                // For event articles the live info JSON gives the sign-up window. optLong returns
                // 0 for missing keys, so absent dates give a window of 0..0, which
                // updateActivityButton shows as already ended until server times replace it.
                if (!StringUtils.isBlank(liveInfo)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(liveInfo);
                        endDate = jsonObject.optLong("endDate");
                        startDate = jsonObject.optLong("startDate");

                        updateActivityButton(startDate, endDate);


                        // Clearing liveInfo lets showActivityDetail overwrite the button with the
                        // server's start and end times.
                        if (endDate == 0 && startDate == 0) {
                            liveInfo = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Topic pages start without the top bar and with the topic bottom bar; every other
            // page uses the regular bottom bar.
            if (isTopic) {
                hideTopBar();
            } else {
                setBottomBarMode(false);
            }

            // Non-event pages get the more-menu icon and no centred title. Event pages get the
            // share icon and a visible title, whose text is dimmed in night mode.
            if (StringUtils.isBlank(articleType) || !articleType.equals(ACTIVITY_TYPE)) {
                tv_detial_title.setVisibility(View.GONE);
                bt_share.setBackgroundResource(R.drawable.detail_right_more);
            } else {
                //活动，分享
                bt_share.setBackgroundResource(R.drawable.activity_share_icon);
                tv_detial_title.setVisibility(View.VISIBLE);
                tv_detial_title.setText("");
                if (isNightMode) {
                    tv_detial_title.setTextColor(getResources().getColor(R.color.night_666666));
                }
            }

            if (isTopic) {
                bar.setVisibility(View.GONE);
            }

            // Topic data from the arguments switches on the topic-detail header and supplies its
            // title.
            if (topicInBean != null) {
                isTopicDetail = true;
                topicTitle = topicInBean.getTopic();
            }

            if (isTopicDetail) {
                showTopicHeader();
            }

            // The user fields are taken from the account here and refreshed in onResume. Without
            // an account, userId and userid stay "0" and userName stays empty.
            account = getAccount2();

            if (account != null && account.getData() != null) {
                userId = account.getData().getUid();
                userid = account.getData().getUserid();
                userName = account.getData().getUsername();
                nickname = account.getData().getNickname();
            }

            String processName = ProcessUtil.getCurrentProcessName(getApplicationContext());
            // The service is started here and again a few lines below. A second startService on a
            // running service only delivers another onStartCommand, which logs the start id.
            Intent startIntent = new Intent(this, NewsDetailService.class);
            startService(startIntent);

            // Each presenter gets this activity as its view, so their results arrive in
            // onSubscribeResult, onEntityChosen, onCommentDeleted and onColumnToggled.
            subscribePresenter = new SubscribePresenter(context, readApp);
            subscribePresenter.setSubscribeView(this);

            addSubscribePresenter = new AddSubscribePresenter(context, readApp);
            addSubscribePresenter.setResultView(this);
            commentPresenter = new CommentPresenter();
            commentPresenter.setDeleteView(this);

            //新的Presenter（直接取Subscrib列表）
            mySubscribePresenter = new MySubscribeColumnPresenter2(context, readApp);
            mySubscribePresenter.setView(this);

            //查询当前是否订阅
            if (column != null) {
                // Each subscribed self-media id is parsed as an int and compared with the column
                // id. For column 35, an entry with id "35" marks the page as subscribed. An id
                // that is not a number throws NumberFormatException here.
                for (XYSelfMediaBean.XYEntity xyEntity : readApp.subscribedXY) {
                    if (Integer.parseInt(xyEntity.getXyID()) == column.getColumnId()) {
                        isSubscribed = true;
                        break;
                    }
                }
            }

            // Device identifier sent with self-media subscribe and cancel requests.
            deviceId = CommonUtils.getUserOtherId(context);

            Log.i(logTag, "process:" + processName);

            startService(new Intent(this, NewsDetailService.class));
            // The synthesizer is created even if the reader never starts a reading.
            // speechInitListener reports setup failures, and onDestroy stops and destroys it.
            speechSynthesizer = SpeechSynthesizer.createSynthesizer(context, speechInitListener);
            readerPrefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);

            voicePrefs = getSharedPreferences("voice", Context.MODE_PRIVATE);


            // Without discussConfig, auditType stays 0, anonymous comments stay off and comment
            // counts stay visible.
            if (readApp.discussConfig != null) {
                auditType = readApp.discussConfig.getAuditType();
                showAnonymous = readApp.discussConfig.isShowAnonymous();
                showCount = readApp.discussConfig.isShowCount();
            }
            // The window and its attributes are cached for the popups, which dim the screen by
            // lowering alpha and restore it on dismiss.
            window = getWindow();

            windowParams = window.getAttributes();
            prefs = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);

            // Registers this activity for IntPairBoxR and EpaperDetailData events delivered on the
            // main thread; onDestroy unregisters it.
            EventBus.getDefault().register(this);

            praiseStore = new PraiseStore(context);

            //默认隐藏
            layoutBottom.setVisibility(View.GONE);
            // All three bottom bars stay hidden until onPageFinished shows the one that matches
            // the article type.
            layoutBottom_topic.setVisibility(View.GONE);
            layout_activity_bottom.setVisibility(View.GONE);

            // Created in code rather than taken from the layout, and added to mLayoutNewDetal as
            // the last step of this method.
            webView = new WebView(this);

            // In night mode the WebView stays invisible until 100 ms after onPageFinished has sent
            // isNight(true) to the page.
            if (nightMode) {
                webView.setVisibility(View.INVISIBLE);
            } else {
                webView.setVisibility(View.VISIBLE);
            }


            int densityDpi = getResources().getDisplayMetrics().densityDpi;
            //根据分辨率设计比例
            WebSettings.ZoomDensity mDensity = WebSettings.ZoomDensity.MEDIUM;
            // Only the three base densities are mapped: low to CLOSE, medium to MEDIUM, high to
            // FAR. Any other density, for example 320 or 480 dpi, keeps the MEDIUM default.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    mDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    mDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    mDensity = WebSettings.ZoomDensity.FAR;
                    break;
            }

            final WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true); // 打开js
            settings.setTextSize(WebSettings.TextSize.NORMAL); // 设置字体
            settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 按默认模式加载
            // 20 * 1024 * 1024 is 20,971,520 bytes of application cache.
            settings.setAppCacheMaxSize(20 * 1024 * 1024);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);//适应h5
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            // 支持缩放(适配到当前屏幕)
            settings.setSupportZoom(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setDefaultZoom(mDensity);

            // File access stays on so that templates under the app's files directory can load.
            // From API 16, pages loaded from file URLs still may not read other files or other
            // origins.
            settings.setAllowFileAccess(true);//设置可以访问文件
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            // Content URIs can be loaded as well.
            settings.setAllowContentAccess(true);
            //先阻止网络图片，页面加载完成后再放开
            webView.getSettings().setBlockNetworkImage(true);
            // Network images stay blocked and automatic image loading stays off until 400 ms after
            // onPageFinished, so the text is laid out before images are fetched.
            settings.setLoadsImagesAutomatically(false);
            // Remote WebView debugging is switched on only from API 19 and only when the app's
            // FLAG_DEBUGGABLE bit is set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                WebView.setWebContentsDebuggingEnabled(true);
            }
            // From API 21 the WebView blocks mixed content by default; ALWAYS_ALLOW lets a secure
            // page load insecure resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //Android 5.0系统
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //允许Http和Https混合模式
            }
            // The scrollbar stays visible instead of fading out.
            webView.setScrollbarFadingEnabled(false); //垂直滚动条一直显示

            /*WebChromeClient 播放视频*/
            webView.setWebChromeClient(new WebChromeClient() {
                private CustomViewCallback customViewCallback;

                // Progress can reach 100 several times, so pageLoaded limits the sync below to the
                // first time. Order matters: updateCommentVisibility runs before the follow check
                // because it fills in authorId, and before the audit block, which then decides the
                // final comment visibility.
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    if (newProgress == 100) {
                        if (!pageLoaded) {
                            AnalyticsEventSubmitter.getInstance(readApp).reportArticleView(newsId + "", casNames);
                            // setNightModeJs receives isPdf here and setWxJs receives
                            // isScribeArticle. Both go through loadUrl, so they reach the page
                            // only after it has loaded.
                            setNightModeJs(isPdf);
                            setWxJs(isScribeArticle);
                            updateCommentVisibility();

                            // The follow check needs the author id that updateCommentVisibility
                            // fills in just above; articles whose author is not a map skip it.
                            if (authorId != null && !authorId.equals("")) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("userID", userId);
                                params.put("authorID", authorId);
                                articlePresenter.checkAttention(readApp.subscribeAddress, params);
                            }

                            // The audio frame follows hasAudio, which updateCommentVisibility sets
                            // to false when no detail has loaded.
                            if (hasAudio) {
                                frame_audio.setVisibility(View.VISIBLE);
                            } else {
                                frame_audio.setVisibility(View.GONE);
                            }

                            //根据审核开关打开或关闭评论功能
                            if (auditType != 2) {
                                // When auditType is not 2, the comment entry points are first
                                // shown and commentEnabled then decides: open keeps them visible,
                                // closed hides them with INVISIBLE, which keeps their space in the
                                // bar. When auditType is 2 they are hidden regardless. Example:
                                // auditType 0 with discussClosed 1 gives commentEnabled false, so
                                // every entry point is hidden and commentAllowed becomes false.
                                imgBtnCommontViewer.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                                    layout_activity_comment.setVisibility(View.VISIBLE);
                                }
                                commontBtn.setVisibility(View.VISIBLE);
                                commontBtnTopic.setVisibility(View.VISIBLE);
                                commentAllowed = true;
                                if (commentEnabled) {
                                    imgBtnCommontViewer.setVisibility(View.VISIBLE);
                                    if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                                        layout_activity_comment.setVisibility(View.VISIBLE);
                                    }
                                    commontBtn.setVisibility(View.VISIBLE);
                                    commontBtnTopic.setVisibility(View.VISIBLE);
                                    commentAllowed = true;
                                } else {
                                    imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                                    if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                                        layout_activity_comment.setVisibility(View.INVISIBLE);
                                    }
                                    commontBtn.setVisibility(View.INVISIBLE);
                                    commontBtnTopic.setVisibility(View.INVISIBLE);
                                    commentAllowed = false;
                                }
                            } else {
                                imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                                if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                                    layout_activity_comment.setVisibility(View.INVISIBLE);
                                }
                                commontBtn.setVisibility(View.INVISIBLE);
                                commontBtnTopic.setVisibility(View.INVISIBLE);
                                commentAllowed = false;
                            }

                            // Topic items keep the comment button visible even when the audit
                            // rules have hidden it.
                            if (topicInBean != null) {
                                commontBtn.setVisibility(View.VISIBLE);
                            }

                            // The comment counters follow the showCount setting from
                            // discussConfig.
                            if (showCount) {
                                commentNumText.setVisibility(View.VISIBLE);
                                if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                                    tv_activity_commnetNum.setVisibility(View.VISIBLE);
                                }
                            } else {
                                commentNumText.setVisibility(View.INVISIBLE);
                                if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                                    tv_activity_commnetNum.setVisibility(View.INVISIBLE);
                                }
                            }
                            Log.i(className, className + "-onProgressChanged-");
                            //加载记录的字体
                            loadFontSize();
                            // Font size and praise state are pushed only now because both are
                            // applied through JavaScript calls into the loaded page.
                            setPraiseState(isPraised);
                            pageLoaded = true;
                        }
                    }
                }

                // A page element enters fullscreen: the screen rotates, the WebView is hidden and
                // the element's view fills flVideoContainer.
                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    Log.i("", "onShowCustomView");
                    toggleOrientation();
                    webView.setVisibility(View.GONE);
                    flVideoContainer.setVisibility(View.VISIBLE);
                    flVideoContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    this.customViewCallback = callback;
                    super.onShowCustomView(view, callback);
                }

                // Leaving fullscreen rotates back and removes the element's view, leaving the
                // container empty for the next time.
                @Override
                public void onHideCustomView() {
                    Log.i("", "onHideCustomView");
                    toggleOrientation();
                    webView.setVisibility(View.VISIBLE);
                    flVideoContainer.setVisibility(View.GONE);
                    flVideoContainer.removeAllViews();
                    super.onHideCustomView();
                }

            });
            webView.setWebViewClient(new WebViewClient() {

                //webview加载失败
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only logs; the error layout is not shown for page load errors. The WebView
                    // calls this overload on API 23 and later.
                    super.onReceivedError(view, request, error);

                    Log.i(className, className + "-onReceivedError-");

                }

                // After the page finishes, a style element is injected that declares a font face
                // and applies it to every element with !important. Then the bottom bar that
                // matches the article type is shown.
                @Override
                public void onPageFinished(WebView view, String url) {
                    //注入自定义字体
                    view.loadUrl("javascript:!function(){s=document.createElement('style');s.innerHTML=\"@font-face{font-family:myhyqh;src:url('****/fonts/FZSSK.TTF');}*{font-family:myhyqh !important;}\";document.getElementsByTagName('head')[0].appendChild(s);document.getElementsByTagName('body')[0].style.fontFamily = \"myhyqh\";}()");
                    super.onPageFinished(view, url);
                    if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                        layoutBottom.setVisibility(View.GONE);
                        layoutBottom_topic.setVisibility(View.GONE);
                        layout_activity_bottom.setVisibility(View.VISIBLE);
                    } else {
                        layoutBottom.setVisibility(View.VISIBLE);
                        layoutBottom_topic.setVisibility(View.VISIBLE);
                        layout_activity_bottom.setVisibility(View.GONE);
                    }

                    // setLoadingMore(true) here shows the web container, which initListeners hid,
                    // and setRefreshing(false) hides the loading spinner.
                    setRefreshing(false);
                    setLoadingMore(true);
                    Log.i(className, className + "-onPageFinished-");


                    // The page is told the current mode through its isNight function on every
                    // finished load, reloads included.
                    if (nightMode) {
                        view.loadUrl("javascript:isNight(true)");
                    } else {
                        view.loadUrl("javascript:isNight(false)");
                    }

                    // After 400 ms, network images are unblocked and automatic loading is switched
                    // back on, so images are fetched after the text.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            settings.setBlockNetworkImage(false);
                            if (!settings.getLoadsImagesAutomatically()) {
                                settings.setLoadsImagesAutomatically(true);
                            }
                        }
                    }, 400);

                    // 100 ms after the page is told it is in night mode, the WebView is made
                    // visible. webView is checked because onDestroy may have set it to null in the
                    // meantime.
                    if (nightMode) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (webView != null) {
                                    webView.setVisibility(View.VISIBLE);
                                }
                            }
                        }, 100);
                    }
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    WebResourceResponse response = super.shouldInterceptRequest(view, url);
                    Log.i("", "load intercept request:" + url);
                    if (url != null && url.contains("")) {
                        // The response is served from an app asset as application/x-font-ttf; if
                        // opening the asset throws, the default response from super is kept.
                        try {
                            response = new WebResourceResponse("application/x-font-ttf", "UTF8", getAssets().open(""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return response;
                }


                // Handles every navigation the page attempts. Every return is true, so the WebView
                // never navigates by itself: web links open LinkWebViewActivity and custom schemes
                // become native actions. The checks run in order; some branches return at once,
                // while the comment branches fall through to later checks.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    ProcessUtil.logInfo("test55", "====" + url);
                    // Taps repeated within the short guard interval are swallowed.
                    if (RepeatClickGuard.isShortRepeat()) {
                        return true;
                    }
                    if (StringUtils.isBlank(url)) {
                        return true;
                    }
                    // http and https links open in a separate LinkWebViewActivity, with the same
                    // URL as the share link; topic pages ignore them.
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        if (isTopic) {
                            return true;
                        }
                        Bundle bundle = new Bundle();
                        Intent mIntent = new Intent(NewsDetailActivity.this, LinkWebViewActivity.class);
                        bundle.putString("URL", url);
                        bundle.putString("shareUrl", url);
                        mIntent.putExtras(bundle);
                        startActivity(mIntent);
                        return true;
                    }

                    // Related-article links, including those with invalid ids, are fully handled
                    // before any other scheme is checked.
                    if (handleRelatedArticle(url)) {
                        return true;
                    }


                    //点赞
                    if (url.contains("commentpraiseclick:///")) {
                        try {
                            // The payload starts three characters after the first slash, which
                            // skips "///". It is percent-decoded twice because it arrives
                            // double-encoded: "%257B" becomes "%7B" and then "{", leaving the
                            // comment JSON.
                            String comm = url.substring(url.indexOf("/") + 3, url.length());
                            comm = URLDecoder.decode(comm, "utf-8");
                            String comment1 = URLDecoder.decode(comm, "utf-8");

                            JSONObject jobj2 = new JSONObject(comment1);
                            Comment comment = new Comment(jobj2);
                            praiseStore.insertComment(comment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Returns once the praised comment has been recorded.
                        return true;
                    }

                    if (url.contains("audio://stop")) {

                        pauseSpeech();
                        return true;
                    }
                    //语音朗读
                    if (url.contains("audio://")) {
                        if (!isSpeaking) {
                            if (speechSynthesizer != null) {
                                isSpeaking = true;

                                // detail is read directly here; onDataLoaded sets it before
                                // loading the page that sends this link.
                                audioContentTitle.setText(detail.title);
                                audioLayout.setVisibility(View.VISIBLE);
                                audioPause.setVisibility(View.VISIBLE);
                                audioResume.setVisibility(View.GONE);
                                FlowerCollector.onEvent(context, "");

                                //1.获取文章内容
                                String content = detail.content;
                                // When both tags are present, only the body element is kept; +7 is
                                // the length of "</body>", so the closing tag is included.
                                if (content.contains("<body") && content.contains("</body>")) {
                                    content = content.substring(content.indexOf("<body"), content.indexOf("</body>") + 7);
                                }
                                // 处理换行符,去除空格
                                String tempContent = content.replaceAll("", "")
                                        .replaceAll("", "")
                                        .replaceAll(System.getProperty("line.separator"), "")
                                        .replaceAll(" ", "")
                                        .replaceAll("", "");

                                //参数设置
                                configSpeech();

                                // The cleaned text is cut into 2048-character pieces, so each
                                // startSpeaking call gets at most that many characters. When the
                                // text is empty, the previous list is left unchanged.
                                if (!TextUtils.isEmpty(tempContent)) {
                                    speechChunks.clear();
                                    speechChunks.addAll(NewsDetailService.splitByLength(tempContent, 2048));
                                }
                                // Media playing inside the page is paused through JavaScript
                                // before speech starts.
                                pauseVideoAndAudio();

                                // Reading always starts from the first piece;
                                // speechListener.onCompleted starts the later ones.
                                chunkIndex = 0;
                                //3.开始合成
                                if (speechChunks != null && speechChunks.size() > chunkIndex &&
                                        !TextUtils.isEmpty(speechChunks.get(chunkIndex))) {
                                    int start = speechSynthesizer.startSpeaking(speechChunks.get(chunkIndex), speechListener);
                                    if (start != 0) {
                                        ToastUtils.showShort(context, "语音合成失败");
                                    }
                                }
                            } else {
                                // Without an engine the state is reset and a toast is shown.
                                isSpeaking = false;
                                ToastUtils.showShort(context, "");
                            }
                        } else {
                            // A second click stops the engine and hides the audio bar. chunkIndex
                            // keeps its value but is reset on the next start.
                            audioLayout.setVisibility(View.GONE);
                            isSpeaking = false;
                            speechSynthesizer.stopSpeaking();
                        }
                        return true;
                    }

                    //显示更多作者列表
                    if (url.contains("showauthorlist")) {
                        // Opens the author list only when an author id was found in the article.
                        showAuthorList();
                        return true;
                    }

                    //作者机构关注和取消
                    if (url.contains("relatedauthor")) {
                        // While an author request is in flight only a toast is shown; otherwise
                        // the request follows or unfollows depending on isSubAuthor.
                        if (isAuthorRequesting) {
                            ToastUtils.showShort(context, "正在操作，请稍后");
                        } else {
                            requestAuthorFollow(isSubAuthor);
                        }
                        return true;
                    }

                    // The comment actions from here on do not return. After them the remaining
                    // checks still run, and the method ends by returning true.
                    if (url.contains("seeallcomments:///")) {
                        openComments(false);
                    }
                    if (url.contains("commentreply:///")) {
                        try {
                            // Same double-decoded JSON payload as commentpraiseclick. A reply
                            // opens only when the audit rules allow comments.
                            String comm = url.substring(url.indexOf("/") + 3, url.length());
                            comm = URLDecoder.decode(comm, "utf-8");
                            String comment1 = URLDecoder.decode(comm, "utf-8");

                            JSONObject jobj2 = new JSONObject(comment1);
                            Comment comment = new Comment(jobj2);
                            if (commentAllowed) {
                                onReply(comment);
                            } else {
                                ToastUtils.showShort(context, "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (url.contains("morecomment:///")) {
                        try {
                            String comm = url.substring(url.indexOf("/") + 3, url.length());
                            comm = URLDecoder.decode(comm, "utf-8");
                            String comment1 = URLDecoder.decode(comm, "utf-8");

                            JSONObject jobj2 = new JSONObject(comment1);
                            Comment comment = new Comment(jobj2);

                            // Opens the reply list for the parent comment with this article's
                            // title, source and discussion state; parse failures are caught and
                            // only printed.
                            Intent intent = new Intent(NewsDetailActivity.this.context, CommentReplyListActivity.class);
                            Bundle mbundle = new Bundle();

                            mbundle.putSerializable("parentComment", comment);
                            mbundle.putInt("parentId", comment.getId());
                            mbundle.putString("theNewsID", comment.getArticleId());
                            mbundle.putString("imageUrl", imageUrl);
                            mbundle.putString("title", detail.title);
                            mbundle.putInt("source", source);
                            mbundle.putInt("type", 0);
                            mbundle.putBoolean("isFromDetail", true);
                            mbundle.putInt("discussClosed", detail.discussClosed);
                            mbundle.putBoolean("isDiscuss", commentEnabled);
                            intent.putExtras(mbundle);
                            NewsDetailActivity.this.context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    if (url.contains("reportcomment:///")) {
                        try {
                            String comm = url.substring(url.indexOf("/") + 3, url.length());
                            comm = URLDecoder.decode(comm, "utf-8");
                            String comment1 = URLDecoder.decode(comm, "utf-8");

                            JSONObject jobj2 = new JSONObject(comment1);
                            Comment comment = new Comment(jobj2);
                            // The report popup is anchored to the WebView and needs only the
                            // comment id.
                            new ReportPopupWindow(context, webView, comment.id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    if (url.contains("commentpraiseclick:///")) {
                        try {
                            String comm = url.substring(url.indexOf("/") + 3, url.length());
                            comm = URLDecoder.decode(comm, "utf-8");
                            String comment1 = URLDecoder.decode(comm, "utf-8");

                            JSONObject jobj2 = new JSONObject(comment1);
                            Comment comment = new Comment(jobj2);
                            praiseStore.insertComment(comment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (url.contains("deletemycomment:///")) {
                        try {
                            String comm = url.substring(url.indexOf("/") + 3, url.length());
                            comm = URLDecoder.decode(comm, "utf-8");
                            String comment1 = URLDecoder.decode(comm, "utf-8");

                            JSONObject jobj2 = new JSONObject(comment1);
                            Comment comment = new Comment(jobj2);
                            // Asks for confirmation before deleting; showDeleteDialog creates a
                            // new builder whenever the one passed in is null.
                            showDeleteDialog(context, dialogBuilder, comment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    //订阅栏目详情
                    if (url.contains("gosubscribedetailpage:///")) {
                        try {
                            String comm = url.substring(url.indexOf("/") + 3, url.length());
                            comm = URLDecoder.decode(comm, "utf-8");
                            String comment1 = URLDecoder.decode(comm, "utf-8");
                            // The decoded JSON is parsed into a Column. This local hides the
                            // column field, and nothing happens when parsing gives null.
                            Column column = Column.objectFromData(comment1);
                            if (column != null) {
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putInt("columnId", column.getColumnId());
                                bundle.putSerializable("column", column);
                                intent.putExtras(bundle);
                                intent.setClass(context, SubscribeColumnDetailActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    if (url.contains("subscribe:///add")) {
                        String id = url.substring(url.lastIndexOf("/") + 1);
                        try {
                            // A reader who is not signed in gets the login screen. A signed-in
                            // reader sends one topic subscription, guarded by isSubscribing until
                            // onColumnToggled clears it.
                            if (ReaderApplication.isLogin) {
                                if (!isSubscribing) {
                                    Account account1 = readApp.getAccountInfo();
                                    if (account1 != null && account1.getData() != null) {
                                        accountId = account1.getData().getId();
                                    }
                                    try {
                                        JSONObject jo = new JSONObject();
                                        jo.putOpt("siteID", readApp.appSiteId);
                                        jo.putOpt("", id);
                                        jo.putOpt("userID", accountId);
                                        jo.putOpt("type", 1);
                                        mySubscribePresenter.subscribeTopic(jo);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    // The guard is set after the request is handed to the
                                    // presenter, even if building the JSON threw.
                                    isSubscribing = true;
                                } else {
                                    ToastUtils.showShort(context, "正在处理请稍候");
                                }
                            } else {
                                Intent intent = new Intent();
                                intent.setClass(context, NewLoginActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    //点击查看大图
                    if (url.contains("image")) {
                        // Event articles open a single image: the URL after the last "///".
                        if (!TextUtils.isEmpty(articleType) && articleType.equals("7")) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            String imageUrl = url.substring(url.lastIndexOf("///") + 3, url.length());
                            bundle.putString("topicImageUrl", imageUrl);
                            intent.putExtras(bundle);
                            intent.setClass(context, TopicImageViewActivity.class);
                            context.startActivity(intent);

                            return true;
                        }

                        if (isTopic) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            String temp = "";
                            String imgUrl = "";
                            int currentPo = 0;
                            if (!StringUtils.isBlank(url)
                                    && url.contains("[")
                                    && url.contains("]")) {
                                temp = url.substring(url.indexOf("["), url.lastIndexOf("]") + 1);
                                String imageSumUrl = url.substring(url.lastIndexOf("///") + 3, url.length());

                                try {
                                    // A non-numeric index leaves the position at 0.
                                    currentPo = Integer.valueOf(imageSumUrl);
                                } catch (Exception e) {

                                }
                                if (StringUtils.isBlank(temp)) {
                                    return true;
                                }
                            } else if (!StringUtils.isBlank(url) && url.contains("///")) {
                                // Without brackets only the single URL after the last "///" is
                                // taken. temp stays empty, the JSONArray parse then throws and is
                                // printed, and the viewer opens with an empty list.
                                imgUrl = url.substring(url.lastIndexOf("///") + 3, url.length());
                            }
                            ArrayList<String> cs = new ArrayList<String>();
                            try {
                                JSONArray ja = new JSONArray(temp);
                                // An array with no entries ends handling without opening the
                                // viewer.
                                if (ja.length() == 0) {
                                    return true;
                                }
                                for (int i = 0; i < ja.length(); i++) {
                                    cs.add(ja.get(i).toString());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            bundle.putBoolean("isTopic", true);
                            if (topicDetail != null) {
                                bundle.putString("topicTitle", topicDetail.getTopic());
                            }
                            bundle.putString("topicImageUrl", imgUrl);
                            bundle.putSerializable("topicArrayList", cs);

                            bundle.putInt("topicImgPosition", currentPo);

                            intent.putExtras(bundle);
                            intent.setClass(context, TopicImageViewActivity.class);
                            context.startActivity(intent);

                            return true;
                        }


                        // Regular articles use the first image group of the detail. Entries with
                        // picType 2 (group headers) and entries without a URL are left out, and
                        // nothing opens when no entries remain.
                        ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> detailImgBeanArray = new ArrayList<>();
                        if (detail.images == null || detail.images.size() == 0) {
                            return true;
                        }
                        if (detail.images.get(0) == null || detail.images.get(0).imagearray == null ||
                                detail.images.get(0).imagearray.size() <= 0) {
                            return true;
                        }
                        for (int i = 0; i < detail.images.get(0).imagearray.size(); i++) {
                            NewsDetailResponse.ImagesBean.ImagearrayBean imgBean = detail.images.get(0).imagearray.get(i);
                            if (imgBean != null) {
                                //过滤掉分组标题
                                if (imgBean.picType != 2 && !StringUtils.isBlank(imgBean.imageUrl)) {
                                    detailImgBeanArray.add(imgBean);
                                }
                            }
                        }
                        if (detailImgBeanArray.size() == 0) {
                            return true;
                        }

                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        // getImagePosition matches the tapped URL against the group to choose the
                        // starting image.
                        String httpURL = url.substring(url.lastIndexOf("///") + 3, url.length());
                        Log.i(className, className + "image--httpURL:" + httpURL);

                        // Blog-style columns (5001 and 5002) open the viewer with its buttons
                        // hidden.
                        if (column != null && (column.getColumnStyleIndex() == 5001 || column.getColumnStyleIndex() == 5002)) {
                            bundle.putBoolean("hiddenButton", true);
                        }

                        bundle.putInt("news_id", newsId);
                        bundle.putInt("column_id", columnId);
                        bundle.putString("leftImageUrl", imageUrl);
                        bundle.putString("casNames", casNames);
                        bundle.putInt("countPraise", praiseCount);
                        bundle.putBoolean("isNewDetail", true);
                        bundle.putString("newDetailTitle", detail.title);
                        bundle.putInt("newDetailImgCurrentPosition", getImagePosition(httpURL));
                        bundle.putSerializable("detailImgBeanArray", detailImgBeanArray);
                        bundle.putInt("source", source);


                        // A small DetailResponse holding title, file id, share URL and subtitle
                        // lets the viewer share the article.
                        DetailResponse detailResponse = new DetailResponse();
                        detailResponse.setTitle(detail.title);
                        detailResponse.setFileId(detail.fileId);
                        detailResponse.setShareUrl(detail.shareUrl);
                        detailResponse.setSubtitle((String) detail.subtitle);
                        bundle.putSerializable("detailResponse", detailResponse);
                        bundle.putString("type", typeCode);

                        intent.putExtras(bundle);

                        // Ask-gov items use their own image viewer.
                        if (askGovBean != null) {
                            intent.setClass(context, GovImageViewActivity.class);
                        } else {
                            intent.setClass(context, ImageViewActivity.class);
                        }

                        context.startActivity(intent);
                    }
                    //视频
                    else if (url.contains("video://")) {
                        if (url.indexOf("http") < 0) {
                            ToastUtils.showShort(context, "音视频加载有误");
                            return true;
                        }
                        String url2 = url.substring(url.indexOf("http"));
                        //避免重复点击视频地址
                        if ((vVideoView.isShown() || vAudioView.isShown()) && url2.equals(videoUrl)) {
                            // If the same media is still shown, only a toast appears.
                            ToastUtils.showShort(context, "");
                            return true;
                        }
                        // Any player already showing is stopped and hidden before the new media
                        // starts.
                        if (vVideoView.isShown()) {
                            vVideoView.stopVideo();
                            vVideoView.setVisibility(View.GONE);
                        }
                        if (vAudioView.isShown()) {
                            vAudioView.reset();
                            vAudioView.setVisibility(View.GONE);
                        }
                        videoUrl = url2;

                        //控制视频退出
                        vVideoView.setExitMode(1);
                        //控制loading框自动消失
                        vVideoView.setAutoGone(true);
                        if (url.endsWith("")) {
                            playAudioUrl(url2);
                        } else {
                            // Videos start in mode 10 with a loading indicator. The wake lock
                            // created in onResume is acquired so the screen stays on while the
                            // video plays.
                            vVideoView.setMode(10);
                            vVideoView.showLoading();

                            vVideoView.setVideoURI(url2);

                            vVideoView.setVisibility(View.VISIBLE);
                            wakeLock.acquire();
                        }

                    } else if (url.contains("share://")) {
                        // "wechatmoments" is tested before "wechat" because it contains it. Each
                        // marker is mapped to a ShareSDK platform name and passed to
                        // shareToPlatform.
                        if (url.contains("wechatmoments")) {
                            shareToPlatform(WechatMoments.NAME);
                        } else if (url.contains("wechat")) {
                            shareToPlatform(Wechat.NAME);
                        } else if (url.contains("qzone")) {
                            shareToPlatform(QQ.NAME);
                        } else if (url.contains("sinaweibo")) {
                            shareToPlatform(SinaWeibo.NAME);
                        }
                        return true;
                    }

                    //标签点击事件
                    else if (url.contains("articletag:///")) {
                        // The tag text is the part after "///". It is URL-decoded as UTF-8 and
                        // opens the news search with it as the keyword.
                        String[] uri = url.split("\\/\\/\\/");
                        String keywordStr = uri[1];

                        try {
                            keywordStr = URLDecoder.decode(keywordStr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }

                        Intent intent = new Intent();
                        intent.setClass(context, SearchNewsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("keyWordsStr", keywordStr);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                    else if (url.contains("")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("URL", url.substring(7));
                        bundle.putBoolean("isHasShare", true);
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        intent.setClass(context, LinkWebViewActivity.class);
                        startActivity(intent);
                    }

                    //点击标签进入其他详情
                    else if (url.contains("topicsubdetail:///")) {
                        // The subject id is whatever follows the last slash. The subject template
                        // loads in the same WebView, and isTopicDetail makes back return to the
                        // previous page with goBack.
                        String id = url.substring(url.lastIndexOf("/") + 1);
                        topicIdStr = id;
                        loadSubjectUrl(id);
                        isTopicDetail = true;
                        showTopicHeader();
                    }

                    //自媒体详情页点击订阅标签
                    else if (url.contains("subscribe///")) {
                        String id = url.substring(url.lastIndexOf("///") + 3);
                        // "list" opens the self-media account page built from the detail's account
                        // fields, "add" subscribes, and any other value cancels the subscription.
                        // Results come back in onEntityChosen.
                        if ("list".equals(id)) {
                            XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                            entity.setXyID(detail.xyAccountID + "");
                            entity.setIcon(detail.xyAccountIcon);
                            entity.setTopic(detail.xyAccount);

                            Intent intent = new Intent(context, SelfMediaSubscribeDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("", entity.getXyID());
                            bundle.putSerializable("entity", entity);
                            intent.putExtras(bundle);
                            startActivity(intent);

                        } else if ("add".equals(id)) {
                            XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                            entity.setXyID(detail.xyAccountID + "");

                            addSubscribePresenter.subscribeColumn(entity, userId, nickname, deviceId);
                        } else {
                            XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                            entity.setXyID(detail.xyAccountID + "");

                            addSubscribePresenter.cancelSubscribe(entity, userId, deviceId);
                        }
                    }
                    else if (url.contains("attention:///add")) {
                        // Following a topic requires sign-in. The request carries the site, topic
                        // link id, user id, type 3 and article id.
                        if (ReaderApplication.isLogin) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("siteID", ReaderApplication.getInstance().appSiteId + "");
                            params.put("", topicLinkId);
                            params.put("userID", ReaderApplication.getInstance().getAccountInfo().getData().getId());
                            params.put("type", 3);
                            params.put("articleID", newsId);
                            HttpRequestManager.getInstance().getMemberData(ReaderApplication.getInstance().homeAddress + "/topicSub", params, new LoadCallback() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    // A null result or null data shows a toast and stops.
                                    // Otherwise the data is parsed as JSON, and only a true
                                    // "result" updates the page and notifies listeners.
                                    ResultBean resultBean = (ResultBean) obj;
                                    if (resultBean == null || resultBean.getData() == null) {
                                        ToastUtils.showShort(NewsDetailActivity.this, "");
                                        return;
                                    }

                                    try {
                                        JSONObject jsonObjectdata = new JSONObject(((ResultBean) obj).getData().toString());
                                        if (jsonObjectdata.getBoolean("result")) {
                                            setAttentionJs(true);
                                            // Screens listening for this broadcast action learn
                                            // that topic topicLinkId is now followed (type 1) or
                                            // unfollowed (type 0) for this article.
                                            Intent updateIntent = new Intent();
                                            updateIntent.setAction("com.galvovex.topic.update");
                                            updateIntent.putExtra("type", 1);
                                            updateIntent.putExtra("news_id", newsId);
                                            updateIntent.putExtra("id", topicLinkId + "");
                                            sendBroadcast(updateIntent);
                                            ToastUtils.showShort(NewsDetailActivity.this, "");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure2(Object obj) {

                                }
                            });
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (url.contains("attention:///cancel")) {
                        if (ReaderApplication.isLogin) {
                            HashMap<String, Object> params = new HashMap<String, Object>();
                            params.put("siteID", ReaderApplication.getInstance().appSiteId + "");
                            params.put("", topicLinkId);
                            params.put("userID", ReaderApplication.getInstance().getAccountInfo().getData().getId());
                            params.put("type", 3);
                            params.put("articleID", newsId);
                            HttpRequestManager.getInstance().getMemberData(ReaderApplication.getInstance().homeAddress + "/topicSubCancel", params, new LoadCallback() {

                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    ResultBean resultBean = (ResultBean) obj;
                                    if (resultBean == null || resultBean.getData() == null) {
                                        return;
                                    }

                                    try {
                                        JSONObject jsonObjectdata = new JSONObject(((ResultBean) obj).getData().toString());
                                        if (jsonObjectdata.getBoolean("result")) {
                                            setAttentionJs(false);
                                            //关注状态改变
                                            MemberSession.IntPairBoxR boxR = new MemberSession.IntPairBoxR(4001, 0, newsId);
                                            // This activity is itself registered for IntPairBoxR,
                                            // so posting it also reaches updateSuscribeState,
                                            // which reloads the page.
                                            EventBus.getDefault().post(boxR);
                                            Intent updateIntent = new Intent();
                                            updateIntent.setAction("com.galvovex.topic.update");
                                            updateIntent.putExtra("type", 0);
                                            updateIntent.putExtra("news_id", newsId);
                                            updateIntent.putExtra("id", topicLinkId + "");
                                            sendBroadcast(updateIntent);
                                            ToastUtils.showShort(NewsDetailActivity.this, "");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure2(Object obj) {

                                }
                            });
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(context, NewLoginActivity.class);
                            startActivity(intent);
                        }
                    } else if (url.contains("download:///")) {

                        url = URLDecoder.decode(url);
                        String[] urls = url.split("///");

                        if (urls != null && urls.length > 2) {
                            downloadFileName = urls[2];
                            url = urls[1];
                        }

                        // Files go to /pendant/<newsId> on external storage, so each article has
                        // its own folder.
                        String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/pendant/" + newsId;
                        String targetPath = downloadDir + "/" + downloadFileName;
                        // A name such as "../../x" resolves outside the folder and is refused.
                        if (!isInsideFolder(new File(downloadDir), new File(targetPath))) {
                            return true;
                        }
                        downloadFilePath = targetPath;
                        // An existing file opens directly. Otherwise it is downloaded first, and
                        // downloadHandler opens it on success.
                        if (new File(downloadFilePath).exists()) {
                            FileUtils.openFile(NewsDetailActivity.this, downloadFileName, downloadFilePath);
                        } else {
                            downloadFile(url, downloadDir, downloadFileName);
                        }
                    }

                    // This check is not part of the chain above and runs for any URL that got this
                    // far. The first part after "///" is the video path and an optional second
                    // part is the base path; the player screen opens with request code 300.
                    if (url.contains("qavideoplay:///")) {
                        String basePath = "";
                        String currentVideoPath = "";
                        String[] urls = url.split("///");

                        if (urls != null && urls.length >= 3) {
                            currentVideoPath = urls[1];
                            basePath = urls[2];
                        } else if (urls != null && urls.length == 2) {
                            currentVideoPath = urls[1];
                        }

                        if (StringUtils.isBlank(currentVideoPath)) {
                            ToastUtils.showShort(NewsDetailActivity.this, "视频地址为空");
                            return true;
                        }

                        Intent intent = new Intent(context, ImageDelActivity.class);
                        intent.putExtra("mediaType", "video");
                        intent.putExtra("position", 0);
                        intent.putExtra("path", basePath);
                        intent.putExtra("videoPath", currentVideoPath);
                        intent.putExtra("qaDetailFlag", true);

                        startActivityForResult(intent, 300);

                    }
                    return true;
                }
            });
            vVideoView.setActivity(this);

            webView.setOnTouchListener(new BaseActivity.ZoomTouchListener());

            if (webView != null) {
                webView.loadUrl("javascript:funFromjs()");
            }

            // Adding the WebView last means every setting and client is in place before it is
            // attached.
            mLayoutNewDetal.addView(webView);


        }



        /**
         * Shows the top bar for a topic sub-detail with the regular bottom bar. The comment,
         * praise, share and collect areas and the more button are hidden, and the topic title is
         * shown when one is known.
         */
        private void showTopicHeader() {
            bar.setVisibility(View.VISIBLE);
            setBottomBarMode(false);
            hideLayouts();
            rightMore.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(topicTitle)) {
                tv_title.setText(topicTitle);
            }
        }

        /**
         * Used when going back out of a topic sub-detail: the top bar is hidden and the topic
         * bottom bar is shown.
         */
        private void hideTopBar() {
            bar.setVisibility(View.GONE);
            setBottomBarMode(true);
        }

        private void setBottomBarMode(boolean modeType) {
            // false anchors the web container above the regular bottom bar and shows that bar;
            // true anchors it above the topic bar instead. Replacing the layout params keeps the
            // page from running under whichever bar is visible.
            if (!modeType) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ABOVE, R.id.content_botom);
                mLayoutNewDetal.setLayoutParams(params);
                content_botom.setVisibility(View.VISIBLE);
                content_topic_bottom.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
                        (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                params.addRule(RelativeLayout.ABOVE, R.id.content_topic_bottom);
                mLayoutNewDetal.setLayoutParams(params);
                content_botom.setVisibility(View.GONE);
                content_topic_bottom.setVisibility(View.VISIBLE);
            }
        }

        private void applyThemeColors() {
            // themeColor is an inherited field. Color.parseColor throws IllegalArgumentException
            // for text it cannot parse, so it must hold a colour such as "#RRGGBB".
            int theme = Color.parseColor(themeColor);
            // Rounded, theme-coloured background with a radius of 40, used behind the comment
            // counters with white text.
            Drawable bg = DrawableUtils.createStrokedDrawable(theme, theme, 0, 0f, 0f, 40f);
            commentNumText.setBackgroundDrawable(bg);
            commentNumText.setTextColor(Color.WHITE);

            if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                tv_activity_commnetNum.setBackgroundDrawable(bg);
                tv_activity_commnetNum.setTextColor(Color.WHITE);
            }
            nfProgressBar.setProgressTintList(ColorStateList.valueOf(theme));

            // In gray mode the cancel-praise and cancel-collect icons are tinted with the theme
            // colour, and the event collect icon gets a grayscale filter.
            if (isGrayMode) {
                Drawable drawable = getResources().getDrawable(R.drawable.great_cancel_button);
                Drawable newDrawable = DrawableUtils.tintDrawable(drawable, Color.parseColor(themeColor));
                praiseCancleBtn.setImageDrawable(newDrawable);

                Drawable drawable2 = getResources().getDrawable(R.drawable.toolbar_new_cancle_collect);
                Drawable newDrawable2 = DrawableUtils.tintDrawable(drawable2, Color.parseColor(themeColor));
                collectCancleBtn.setImageDrawable(newDrawable2);

                if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                    img_activity_collect.setImageDrawable(newDrawable2);
                }

                if (isGrayMode) {
                    img_activity_collect.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            }
        }

        /**
         * Runs the first load. It turns the spinner on and hides the web container until the page
         * finishes, fills in the praise label, stores the read mark and wires the ask-gov button.
         * It then calls loadData and, on topic pages, requests the topic detail.
         */
        @Override
        protected void initListeners() {
            setRefreshing(true);
            setLoadingMore(false);
            isPraised = PraiseManager.getInstance().isPraised(newsId + "");//检查是否已赞
            // The label includes this reader's praise: 12 with isPraised true shows 13.
            praiseNumTV.setText(isPraised ? (praiseCount + 1) + "" : praiseCount + "");
            markNewsReadIfNeeded();

            if (askGovBean != null) {
                // Statuses "0", "1" and "6" offer a resubmission screen with the column and the
                // item; status "5" with no evaluation yet offers a rating dialog.
                if ("1".equals(askGovBean.getCurrentStatus()) || "0".equals(askGovBean.getCurrentStatus()) || "6".equals(askGovBean.getCurrentStatus())) {
                    qaBtn.setText("");
                    qaBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(context, AskGovSubmitActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", column);
                            bundle.putSerializable("bean", askGovBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                } else if ("5".equals(askGovBean.getCurrentStatus()) && askGovBean.getEvaluation() == 0) {
                    qaBtn.setText("");
                    qaBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CustomDialog.Builder(context).setMessage("您对本次的回复满意么？").setNegativeButton("",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The negative button sends evaluation 2 and the
                                            // positive button sends 1, both for the item's file
                                            // id.
                                            assessQa(askGovBean.fileId, 2);
                                            dialog.dismiss();
                                        }
                                    }).setPositiveButton("", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    assessQa(askGovBean.fileId, 1);
                                    dialog.dismiss();
                                }
                            }).create().show();
                        }
                    });
                }
            }

            loadData();

            if (isTopic) {
                new TopicDetailPresenter(this).loadTopicDetail(getTopicUrl());
            }
        }

        /**
         * Reads the arguments bundle; without one nothing is set and the defaults stay. An ad
         * article takes priority, then an ask-gov item, then the regular article set. The event
         * extras are read only for event articles.
         */
        @Override
        protected void setupContent(Bundle savedInstanceState) {
            if (savedInstanceState != null) {
                savedArgs = savedInstanceState;

                // Topic data also sets hasTopic, so comments use source 4.
                topicInBean = (TopicInBean) savedInstanceState.getSerializable("data");
                if (topicInBean != null) {
                    hasTopic = true;
                }


                hasAdContent = savedInstanceState.getBoolean("isHasAdArticalContent", false);
                adArticle = (ConfigResponse.ArticleEntity) savedInstanceState.getSerializable("adArticalContent");
                isScribeArticle = savedInstanceState.getBoolean("scribeArticle", false);
                dynamicArticle = savedInstanceState.getBoolean("dynamicArticle", false);
                isVoteArticle = savedInstanceState.getBoolean("isVoteArticle", false);
                articleType = savedInstanceState.getString("articleType");
                isTopic = savedInstanceState.getBoolean("isTopic", false);
                newsId = savedInstanceState.getInt("news_id", 0);
                topicLinkId = savedInstanceState.getInt("linkID", 0);
                isTopicDetail = savedInstanceState.getBoolean("isTopicContentDeatail", false);
                topicId = savedInstanceState.getInt("topicID");

                theTitle = savedInstanceState.getString("theTitle", "");
                picSmall = savedInstanceState.getString("picSmall", "");
                attAbstract = savedInstanceState.getString("attAbstract", "");

                // Ad articles take their id and type from the ad and skip every other branch.
                if (adArticle != null) {
                    newsId = adArticle.getFileId();
                    articleType = adArticle.getArticleType() + "";
                    columnId = -1;
                    isPdf = false;
                    isOffline = false;
                } else {
                    AskGovBean askGovBeanTmp = (AskGovBean) savedInstanceState.get("");
                    if (askGovBeanTmp != null) {
                        newsId = askGovBeanTmp.getFileId();
                        articleType = savedInstanceState.getString("articleType");
                        columnId = askGovBeanTmp.getGroupId();
                        imageUrl = askGovBeanTmp.getImageUrl();
                        title = askGovBeanTmp.getTitle();
                        column = (Column) savedInstanceState.getSerializable("column");
                        // Ask-gov items use type code and source 5.
                        typeCode = "5";
                        source = 5;
                        askGovBean = askGovBeanTmp;
                    } else {
                        fullNodeName = savedInstanceState.getString("fullNodeName");
                        casNames = savedInstanceState.getString("casNames");
                        columnId = savedInstanceState.getInt("column_id");
                        newsId = savedInstanceState.getInt("news_id");
                        imageUrl = savedInstanceState.getString("leftImageUrl");
                        praiseCount = savedInstanceState.getInt("countPraise");
                        isPdf = savedInstanceState.getBoolean("isPdf");
                        title = savedInstanceState.getString("theTitle");
                        column = (Column) savedInstanceState.getSerializable("column");
                        articleType = savedInstanceState.getString("articleType");
                        isOffline = savedInstanceState.getBoolean("isOffline");

                        if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                            activityFinish = savedInstanceState.getBoolean("activityFinish", false);
                            liveInfo = savedInstanceState.getString("liveInfo", null);
                            linkId = savedInstanceState.getInt("linkID", 0);
                        }


                        // The source is derived first: digital paper 3, event 6, otherwise 0. An
                        // explicit "source" argument then overrides it, and a source of 3 also
                        // sets isPdf, so a bundle with source 3 and isPdf false ends with isPdf
                        // true.
                        if (isPdf) {
                            source = 3;
                            typeCode = "3";
                        } else if (!StringUtils.isBlank(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                            source = 6;
                            typeCode = "6";
                        } else {
                            source = 0;
                        }
                        if (savedInstanceState.containsKey("source")) {
                            source = savedInstanceState.getInt("source", 0);
                            if (source == 3) {
                                isPdf = true;
                            }
                        }

                    }
                }
            }

        }

        /**
         * Sends the rating in the background through ReaderHelper.assessQA with the member's
         * userid; without an account or member nothing is sent. The button is hidden afterwards
         * whatever the result.
         */
        private void assessQa(final int typeCode, final int evaluation) {
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return loadStatus(params);
                }

                @Override
                protected void onPostExecute(String status) {
                    onStatusLoaded(status);
                }

                protected String loadStatus(Void... params) {
                    Account loggedAccount = ReaderApplication.getInstance().getAccountInfo();
                    if (loggedAccount != null && loggedAccount.getMember() != null) {
                        return ReaderHelper.assessQA(loggedAccount.getMember().getUserid(), typeCode, evaluation);
                    } else {
                        return null;
                    }
                }

                protected void onStatusLoaded(String result) {
                    qaBtn.setVisibility(View.GONE);
                }
            }.execute();
        }

        /**
         * The level is cached per site under "detailFontSize_siteID_<siteId>". A missing, empty or
         * "null" value means level 0, and a value that is not a number throws
         * NumberFormatException from parseInt.
         */
        private void loadFontSize() {
            String fontSize = CacheManager.getInstance(this).getAsString("detailFontSize" + "_siteID_" + ReaderApplication.siteId);
            if (fontSize != null && !"".equalsIgnoreCase(fontSize) && !"null".equalsIgnoreCase(fontSize)) {
                fontSizeLevel = Integer.parseInt(fontSize);
            } else {
                fontSizeLevel = 0;
            }
            onZoomStep(fontSizeLevel);//加载记录的字体
        }

        /**
         * Passes the step to the page through loadUrl; it does nothing once onDestroy has set
         * webView to null.
         */
        @Override
        protected void onZoomStep(int step) {
            String result = "" + step + "')";
            if (webView != null) {
                webView.loadUrl(result);
            }
        }

        /**
         * Single ButterKnife click handler for the bar, audio and error buttons. Most branches
         * first drop taps repeated within the short guard interval.
         */
        @OnClick({R.id.lldetail_more, R.id.lldetail_back, R.id.lldetail_back_topic, R.id.news_detail_audio_cancel,
                R.id.news_detail_audio_pause, R.id.news_detail_audio_resume, R.id.img_btn_comment_publish, R.id.img_btn_detail_speak,
                R.id.img_btn_commont_viewer, R.id.layout_activity_detail_bottom_comment, R.id.img_detail_praise, R.id.img_detail_praise_cancle,
                R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.imageView_activity_detail_bottom_collect,
                R.id.img_btn_detail_share, R.id.img_btn_detail_share_topic, R.id.view_btn_audio, R.id.view_btn_audio_cancle,
                R.id.img_btn_comment_publish_topic, R.id.tv_activity_detail_bottom_sign_up, R.id.layout_error})
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lldetail_more:
                    // Event articles show the share popup from the more button; all other articles
                    // get the full more menu.
                    if (StringUtils.isBlank(articleType) || !articleType.equals(ACTIVITY_TYPE)) {
                        showMorePopup(webView);
                    } else {
                        //活动，分享
                        showSharePopup(webView);
                    }
                    break;
                case R.id.lldetail_back:
                case R.id.lldetail_back_topic:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }

                    // Inside a topic sub-detail with history, back returns to the previous page
                    // and restores the topic bars; otherwise the screen closes.
                    if (webView.canGoBack()) {
                        if (isTopicDetail) {
                            webView.goBack();
                            hideTopBar();
                        } else {
                            finish();
                        }

                    } else {
                        finish();
                    }
                    break;
                // Cancel stops the reading and hides the bar. Pause and resume both keep
                // isSpeaking true, and resume also pauses media inside the page.
                case R.id.news_detail_audio_cancel:
                    audioLayout.setVisibility(View.GONE);
                    isSpeaking = false;
                    speechSynthesizer.stopSpeaking();
                    break;
                case R.id.news_detail_audio_pause:
                    isSpeaking = true;
                    audioPause.setVisibility(View.GONE);
                    audioResume.setVisibility(View.VISIBLE);
                    speechSynthesizer.pauseSpeaking();
                    break;
                case R.id.news_detail_audio_resume:
                    isSpeaking = true;
                    audioPause.setVisibility(View.VISIBLE);
                    audioResume.setVisibility(View.GONE);
                    speechSynthesizer.resumeSpeaking();
                    pauseVideoAndAudio();
                    break;
                case R.id.img_btn_comment_publish:
                case R.id.img_btn_detail_speak:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }

                    account = getAccount2();
                    // When anonymous comments are allowed or an account exists, the input sheet
                    // opens with this article's ids; otherwise the login screen opens.
                    if (showAnonymous) {
                        openCommentInput();
                        showCommentDialog(false);
                        bottomSheetPresenter.show();
                    } else if (account != null) {
                        openCommentInput();
                        showCommentDialog(false);
                        bottomSheetPresenter.show();
                    } else {
                        ToastUtils.showShort(context, "");
                        startActivity(new Intent(context, NewLoginActivity.class));
                    }
                    break;
                case R.id.img_btn_commont_viewer:
                case R.id.layout_activity_detail_bottom_comment:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    openComments(false);
                    break;
                case R.id.img_detail_praise:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    // Only an article that has not been praised sends a request. The cancel icon
                    // calls requestPraise(false), which only shows the "already praised" toast.
                    if (!isPraised) {
                        requestPraise(true);
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    requestPraise(false);
                    break;
                case R.id.img_btn_detail_collect:
                case R.id.img_btn_detail_collect_cancle:
                case R.id.imageView_activity_detail_bottom_collect:
                    // Uses the longer repeat guard. Signed-in readers send one collect request at
                    // a time, and collecting stays set until onCollectResponse.
                    if (RepeatClickGuard.isLongRepeat()) {
                        return;
                    }
                    if (ReaderApplication.isLogin) {
                        if (!collecting) {
                            account = getAccount2();
                            if (account != null && account.getData() != null) {
                                userId = account.getData().getUid();
                            }
                            collecting = true;//收藏按钮标志
                            // Event articles use collect type code "6".
                            if (!StringUtils.isBlank(articleType) && articleType.equals("7")) {
                                typeCode = "6";
                            }
                            detailPresenter.addCollect(readApp.homeAddress, imageUrl, userId, ReaderApplication.siteId, typeCode, newsId, collectType);
                        } else {
                            ToastUtils.showShort(context, "正在处理请稍后");
                            return;
                        }
                    } else {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        startActivity(intent);

                    }
                    break;
                case R.id.img_btn_detail_share:
                case R.id.img_btn_detail_share_topic:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    showSharePopup(webView);
                    break;
                case R.id.view_btn_audio:
                    setAudioVisible(true);
                    break;
                case R.id.view_btn_audio_cancle:
                    setAudioVisible(false);
                    break;
                case R.id.img_btn_comment_publish_topic: {
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }

                    // Topic comments require sign-in and open CommitTopicActivity for the topic
                    // link id with the topic's audit type.
                    if (!ReaderApplication.isLogin) {
                        Intent intent = new Intent();
                        intent.setClass(this, NewLoginActivity.class);
                        startActivity(intent);
                        return;
                    }
                    account = getAccount2();
                    Intent intent = new Intent(this, CommitTopicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("articleType", articleType);
                    bundle.putInt("fileID", topicLinkId);
                    if (topicDetail != null) {
                        bundle.putInt("auditType", topicDetail.getAuditType());
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);

                    break;
                }
                case R.id.tv_activity_detail_bottom_sign_up:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }

                    if (ReaderApplication.isLogin) {
                        showSignUpPopup(webView);
                    } else {
                        Intent intent1 = new Intent(context, NewLoginActivity.class);
                        startActivity(intent1);
                    }
                    break;
                case R.id.layout_error:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }

                    // Retrying from the error layout repeats the whole load.
                    loadData();
                    break;
                default:
                    break;
            }
        }

        /**
         * Prepares the extras for the comment input sheet. The target id is the topic's fileId,
         * the subject id on topic pages, or newsId. The source starts at 0, is replaced by column
         * style (5001→8, 5002→9, 222 or 311→5), and hasTopic sets it to 4 last.
         */
        private void openCommentInput() {
            Bundle mbundle = new Bundle();
            mbundle.putBoolean("isInput", true);
            if (topicInBean != null) {
                mbundle.putInt("newsid", topicInBean.getFileId());
            } else if (isTopic) {
                //当文章为挂件时，挂件的ID是fileID ！= 文章ID
                if(!TextUtils.isEmpty(topicIdStr)){
                    mbundle.putInt("newsid", Integer.parseInt(topicIdStr));
                }
            } else {
                mbundle.putInt("newsid", newsId);
            }
            mbundle.putInt("source", 0);
            mbundle.putString("imageUrl", imageUrl);
            if (detail != null) {
                mbundle.putString("title", detail.title);
            }
            if (column != null) {

                if (column.getColumnStyleIndex() == 5001) {  //博客
                    mbundle.putInt("source", 8);
                    mbundle.putString("sourceType", "8");

                } else if (column.getColumnStyleIndex() == 5002) {
                    mbundle.putInt("source", 9);
                    mbundle.putString("sourceType", "9");

                } else if (column.getColumnStyleIndex() == 222 || column.getColumnStyleIndex() == 311) {
                    mbundle.putInt("source", 5);
                    mbundle.putString("sourceType", "5");

                }
            }
            if (hasTopic) {
                mbundle.putInt("source", 4);
                mbundle.putString("sourceType", "4");
            }
            mbundle.putInt("type", 0);
            mbundle.putBoolean("isPdf", isPdf);
            mbundle.putString("fullNodeName", casNames);
            setExtras(mbundle);
        }


        /**
         * Swaps the audio button with its cancel button.
         */
        private void setAudioVisible(boolean isVisible) {
            if (isVisible) {
                audioBtn.setVisibility(View.GONE);
                cancleAudioBtn.setVisibility(View.VISIBLE);
            } else {
                audioBtn.setVisibility(View.VISIBLE);
                cancleAudioBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Creates the detail presenter on first use: columns with style 5001, 5002, 222 or 311 get
         * ArticleDetailPresenter, and all others get NewsDetailPresenter. The submit and article
         * presenters are rebuilt on each call, and the comment count and collect state are
         * requested before the topic template or the article detail loads.
         */
        public void loadData() {
            if (detailPresenter == null) {
                if (column != null) {
                    if(column.getColumnStyleIndex() == 5001 || column.getColumnStyleIndex() == 5002 ||
                            column.getColumnStyleIndex() == 222 || column.getColumnStyleIndex() == 311) {
                        detailPresenter = new ArticleDetailPresenter(context, column, newsId);
                    }else{
                        detailPresenter = new NewsDetailPresenter(context, columnId, newsId, isPdf, isVoteArticle, isOffline);
                    }
                } else {
                    detailPresenter = new NewsDetailPresenter(context, columnId, newsId, isPdf, isVoteArticle, isOffline);
                }
                // The views are attached only when the presenter is created, so a retry reuses the
                // same wiring.
                detailPresenter.setNewsView(this);
                detailPresenter.setCollectView(this);
                detailPresenter.setSignUpView(this);
                detailPresenter.setActivityView(this);

            }

            // This assigns the base class's comment field; the private commentPresenter created in
            // initData is a separate object used for deletions.
            super.commentPresenter = new CommentSubmitPresenter(this, readApp);
            articlePresenter = new ArticlePresenter();
            articlePresenter.setActionView(this);
            initPresenters();
            checkStatusLoad();
            // Topic data loads its template directly; otherwise reload delivers the article to
            // onDataLoaded.
            if (topicInBean != null) {
                loadTopicUrl();
            } else {
                detailPresenter.reload();
            }
        }

        /**
         * Runs each time the screen returns. It refreshes the comment count, account fields and
         * collect state, creates a new wake lock, passes sign-up ids saved by other screens to the
         * page, and asks the page to refresh its comments.
         */
        @Override
        protected void onResume() {
            super.onResume();
            ProcessUtil.logDebug(className, "onResume");
            initPresenters();
            account = getAccount2();
            if (account != null && account.getData() != null) {
                userId = account.getData().getUid();
                userid = account.getData().getId();
                userName = account.getData().getUsername();
            }

            checkStatusLoad();

            // 科大讯飞
            FlowerCollector.onResume(this);
            FlowerCollector.onPageStart(logTag);

            PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK |

                    PowerManager.ON_AFTER_RELEASE, logTag);
            // Not reference-counted, so one release frees the lock however many times it was
            // acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.acquire();

            SharedPreferences prefs = context.getSharedPreferences("SignMsg", Context.MODE_PRIVATE);
            ArrayList<Integer> listIds = new ArrayList<Integer>();
            // Saved ids are joined by "&", so "12&15&" gives [12, 15], which notifySignedComments
            // passes to the page. The stored value is then cleared so the ids are delivered only
            // once.
            String commentIds = prefs.getString("SignMsg", "");
            try {
                if (!StringUtils.isBlank(commentIds)) {
                    String[] ids = commentIds.split("&");
                    if (ids != null && ids.length > 0) {
                        for (String id : ids) {
                            if (!StringUtils.isBlank(id)) {
                                listIds.add(Integer.parseInt(id));
                            }
                        }
                        if (listIds.size() > 0) {
                            //通知h5报名状态
                            notifySignedComments(listIds);
                        }
                    }
                }
                //清空缓存
                SharedPreferences.Editor pe = prefs.edit();
                pe.putString("SignMsg", "");
                pe.commit();
            } catch (Exception e) {
                e.printStackTrace();
                // On a parse failure the collected ids are dropped and an empty list is cached
                // under commentIds.
                listIds.clear();
                cache.put("commentIds", (Serializable) listIds);
            }

            refreshDiscuss();

            // Falls back to the application's account when the earlier lookup returned none.
            if (account == null) {
                account = readApp.getAccountInfo();
            }

        }


        /**
         * Shows or hides the initial loading spinner.
         */
        @Override
        public void setRefreshing(boolean isVisible) {
            nfProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        }

        /**
         * Hides the error layout, and shows the empty image when showError is set.
         */
        @Override
        public void onDataError(boolean showError, Throwable error, String errorMsg) {
            layoutError.setVisibility(View.GONE);
            if (showError) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Despite its name, this shows or hides the web container: initListeners hides it and
         * onPageFinished shows it.
         */
        @Override
        public void setLoadingMore(boolean isVisible) {
            mLayoutNewDetal.setVisibility(isVisible ? View.VISIBLE : View.GONE);


        }

        /**
         * Stores the detail and chooses a template. Precedence: blog columns 5001 and 5002, then
         * articleType 65, 70, 100, 101 and 14, then the dynamic flag, then the default. Types 101
         * and 14 and the default switch to the configured remote template when its URL is set; for
         * example, type 101 with a configured URL loads that URL + "?data=" + buildQaUrl(false).
         */
        @Override
        public void onDataLoaded(Object data) {
            detail = (NewsDetailResponse) data;
            if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                // Event details are requested here while linkId still holds the argument value,
                // because detail.linkID is copied into it only below. The answer arrives in
                // showActivityDetail.
                detailPresenter.loadActivity(linkId, ReaderApplication.siteId);
            }

            // Local templates are kept in a template folder inside the app's private files
            // directory.
            final String FilePath = "" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";

            if (detail != null) {
                detailColumnId = detail.columnID;
                articleTypeCode = detail.articleType;
                linkId = detail.linkID;
                editor = detail.editor;
                liability = detail.liability;
                //摘要默认取摘要，为空时取正文
                abstractText = detail.attAbstract;
                // A blank summary falls back to the full article content; shareToPlatform cleans
                // it later.
                if (StringUtils.isBlank(abstractText)) {
                    abstractText = detail.content;
                }
            }
            //博客
            if (column != null && column.getColumnStyleIndex() == 5001) {
                // Blog templates hide the collect and comment areas.
                templatePath = FilePath + "origin/blog.html";
                hideCollectViews();
                hideCommentViews();
            }
            else if (column != null && column.getColumnStyleIndex() == 5002) {
                templatePath = FilePath + "origin/bloke.html";
                hideCollectViews();
                hideCommentViews();
            }
            else if (articleType != null && articleType.equals("65")) {
                templatePath = FilePath + "origin/food_template.html";
            }
            //礼物
            else if (articleType != null && articleType.equals("70")) {
                templatePath = FilePath + "origin/content_template_gift.html";
            }
            else if (articleType != null && articleType.equals("100")) {
                templatePath = FilePath + "origin/charityPage.html";
            }
            //问答
            else if (articleType != null && articleType.equals("101")) {
                templatePath = FilePath + "origin/qaPage.html";

                // The remote template replaces the local one only when templateConfig and its
                // share template URL are both present.
                if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                    templatePath = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildQaUrl(false);
                }
            } else if (articleType != null && articleType.equals("14")) {
                // Vote articles pass the encoded payload to the local vote template as well.
                templatePath = FilePath + "vote/subjectVote.html?data=" + buildDetailUrl(0);

                if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                    templatePath = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildDetailUrl(0);
                }
            } else if (dynamicArticle) {
                //动态
                rightMore.setVisibility(View.GONE);
                // Dynamic articles also lose the more button.
                templatePath = FilePath + "origin/detailDisclose.html";
            }
            //默认
            else {
                templatePath = FilePath + "origin/content_template.html";

                if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                    templatePath = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildDetailUrl(0);
                }
            }

            // A blank path loads nothing, and the web container stays hidden.
            if (webView != null && templatePath != null && !templatePath.trim().equals("")) {
                webView.loadUrl(templatePath);
            }


        }

        /**
         * Builds the JSON payload a template needs (ids, type, site, version, user) and encodes it
         * with CryptoUtil. shareType is 0 for viewing in the app and 1 for shared links. If
         * building throws, the result keeps its initial value.
         */
        private String buildDetailUrl(final int shareType) {
            String url = "";
            try {
                JsonObject paramsMap = new JsonObject();
                paramsMap.addProperty("articleId", newsId);
                paramsMap.addProperty("rootUrl", readApp.homeAddress);
                // Event articles send the string type; all others send the numeric type from the
                // detail.
                if(!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)){
                    paramsMap.addProperty("articleType", articleType);
                }else{
                    paramsMap.addProperty("articleType", articleTypeCode);
                }
                paramsMap.addProperty("colId", columnId);
                paramsMap.addProperty("siteId", readApp.appSiteId);
                paramsMap.addProperty("linkId", linkId);
                paramsMap.addProperty("isShare", shareType);
                paramsMap.addProperty("systemType", 0);

                paramsMap.addProperty("appVersion", ReaderApplication.versionName);
                //登录模板详情需要传用户ID信息
                paramsMap.addProperty("userId", userid);
                paramsMap.addProperty("userName", userName);
                paramsMap.addProperty("appId", getString(R.string.app_Id));
                url = CryptoUtil.encode(paramsMap.toString().getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return url;
        }

        /**
         * Same payload as buildDetailUrl plus the subject id, with isShare sent as a boolean.
         */
        private String buildSubjectUrl(String topic,final boolean isShare) {
            String url = "";
            try {
                JsonObject paramsMap = new JsonObject();
                paramsMap.addProperty("articleId", newsId);
                paramsMap.addProperty("rootUrl", readApp.homeAddress);
                if(!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)){
                    paramsMap.addProperty("articleType", articleType);
                }else{
                    paramsMap.addProperty("articleType", articleTypeCode);
                }
                paramsMap.addProperty("colId", columnId);
                paramsMap.addProperty("siteId", readApp.appSiteId);
                paramsMap.addProperty("linkId", linkId);
                paramsMap.addProperty("isShare", isShare);
                paramsMap.addProperty("systemType", 0);

                paramsMap.addProperty("appVersion", ReaderApplication.versionName);
                //登录模板详情需要传用户ID信息
                paramsMap.addProperty("userId", userid);
                paramsMap.addProperty("userName", userName);
                paramsMap.addProperty("appId", getString(R.string.app_Id));
                paramsMap.addProperty("subId", topic);
                url = CryptoUtil.encode(paramsMap.toString().getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return url;
        }

        /**
         * Loads a subject into the current WebView; without a configured remote template nothing
         * happens. After the load, hasTopic makes later comments use source 4, and the regular
         * bottom bar is shown.
         */
        public void loadSubjectUrl(String topic) {
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                templatePath = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildSubjectUrl(topic,false);
                if (webView != null && templatePath != null && !templatePath.trim().equals("")) {
                    webView.loadUrl(templatePath);
                    hasTopic = true;
                    setBottomBarMode(false);
                }
            }



        }

        /**
         * Payload for a topic item: type 10, no article or column, and the link, user and sub ids
         * from topicInBean. topicInBean must be set; otherwise the exception is caught and the
         * initial value is returned.
         */
        private String buildTopicUrl(final boolean shareType) {
            String url = "";
            try {
                JsonObject paramsMap = new JsonObject();

                paramsMap.addProperty("articleId", 0);
                paramsMap.addProperty("rootUrl", readApp.homeAddress);

                paramsMap.addProperty("articleType", 10);
                paramsMap.addProperty("colId", 0);
                paramsMap.addProperty("siteId", readApp.appSiteId);
                paramsMap.addProperty("linkId", topicInBean.getRootID());
                paramsMap.addProperty("isShare", shareType);
                paramsMap.addProperty("systemType", 0);

                paramsMap.addProperty("appVersion", ReaderApplication.versionName);
                //登录模板详情需要传用户ID信息
                paramsMap.addProperty("userId", topicInBean.getUserID());
                paramsMap.addProperty("userName", topicInBean.getUserName());
                paramsMap.addProperty("appId", getString(R.string.app_Id));
                paramsMap.addProperty("subId", topicInBean.getFileId());
                url = CryptoUtil.encode(paramsMap.toString().getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return url;
        }

        /**
         * Loads only when a remote template is configured.
         */
        public void loadTopicUrl() {
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                templatePath = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildTopicUrl(false);
                if (webView != null && templatePath != null && !templatePath.trim().equals("")) {
                    webView.loadUrl(templatePath);
                }
            }
        }

        /**
         * Ask-gov payload: the article id is sent as fileId and the type is fixed at 101.
         */
        private String buildQaUrl(final boolean shareType) {
            String url = "";
            try {
                JsonObject paramsMap = new JsonObject();
                paramsMap.addProperty("rootUrl", readApp.homeAddress);
                paramsMap.addProperty("siteId", readApp.appSiteId);
                paramsMap.addProperty("isShare", shareType);
                paramsMap.addProperty("systemType", 0);

                paramsMap.addProperty("appVersion", ReaderApplication.versionName);

                //当前问政的文章ID
                paramsMap.addProperty("fileId", newsId);
                paramsMap.addProperty("articleType", 101);
                paramsMap.addProperty("appId", getString(R.string.app_Id));

                url = CryptoUtil.encode(paramsMap.toString().getBytes());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return url;
        }

        /**
         * Hides the comment list and, for event articles, the comment entry in the event bar.
         */
        private void hideCommentViews() {
            commentListLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                // 文章底部评论列表
                layout_activity_comment.setVisibility(View.GONE);
            }
        }

        /**
         * Hides the collect area and, for event articles, the event collect icon.
         */
        private void hideCollectViews() {
            collectLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                // 活动界面收藏按钮
                img_activity_collect.setVisibility(View.GONE);
            }
        }

        @Override
        public void showDataMessage(String message) {
            ToastUtils.showShort(getApplicationContext(), message);
        }

        /**
         * Opens the full comment screen. Source precedence: topic 4, otherwise column style
         * 5001→8, 5002→9, 222→5, 221→6. Event articles end as 6 regardless, so an event in a 5001
         * column gets 6. discussClosed is read from detail, which must already be loaded.
         */
        public void openComments(boolean isinput) {
            Intent intent = new Intent(context, CommentActivity.class);
            Bundle mbundle = new Bundle();
            mbundle.putBoolean("isInput", isinput);
            if (isTopic && !TextUtils.isEmpty(topicIdStr)) {
                mbundle.putInt("newsid", Integer.parseInt(topicIdStr));
            } else {
                mbundle.putInt("newsid", newsId);
            }
            mbundle.putInt("source", source);
            mbundle.putString("imageUrl", imageUrl);
            if (isTopic) {
                if (topicDetail != null) {
                    mbundle.putString("title", topicDetail.getTopic());
                }
            } else {
                mbundle.putString("title", detail.title);
            }

            if (isTopic) {
                mbundle.putInt("source", 4);
                mbundle.putString("sourceType", "4");
            } else if (column != null) {

                if (column.getColumnStyleIndex() == 5001) {  //博客
                    mbundle.putInt("source", 8);
                    mbundle.putString("sourceType", "8");

                } else if (column.getColumnStyleIndex() == 5002) {
                    mbundle.putInt("source", 9);
                    mbundle.putString("sourceType", "9");

                } else if (column.getColumnStyleIndex() == 222) {
                    mbundle.putInt("source", 5);
                    mbundle.putString("sourceType", "5");

                } else if (column.getColumnStyleIndex() == 221) {
                    mbundle.putInt("source", 6);
                    mbundle.putString("sourceType", "6");
                }
            }

            if(!StringUtils.isBlank(articleType) && articleType.equals(ACTIVITY_TYPE)) { //活动
                mbundle.putInt("source", 6);
                mbundle.putString("sourceType", "6");
            }

            mbundle.putInt("type", 0);
            mbundle.putBoolean("isPdf", isPdf);
            mbundle.putInt("discussClosed", detail.discussClosed);
            mbundle.putString("fullNodeName", casNames);
            intent.putExtras(mbundle);
            startActivity(intent);
        }


        /**
         * Asks whether this user has already collected the article; onCollectStart and
         * onCollectStateLoaded receive the answer.
         */
        private void checkStatusLoad() {
            if (!StringUtils.isBlank(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                typeCode = "6";
            }
            detailPresenter.checkResult(readApp.homeAddress, userId, newsId, ReaderApplication.siteId, typeCode);
        }

        /**
         * Sends a praise, blocked while another is running. The type is 0 by default, 10 for
         * subscribed or dynamic articles, and 7 for digital paper, which is checked last and so
         * wins. The user id is the member uid, or "0" without an account.
         */
        public void requestPraise(boolean praise) {
            if (isPraising) {
                return;
            }
            if (praise) {
                Account account = getAccount2();

                Log.i(className, className + "-account-" + (account != null));
                int articleType = 0;
                if (isScribeArticle) {
                    articleType = 10;
                }

                if (dynamicArticle) {
                    articleType = 10;//和订阅原创一样
                }

                if (isPdf) {
                    articleType = 7;
                }

                NewsDetailRepository2.getInstance().postEvent(account != null ? account.getMember().getUid() : "0",
                        newsId + "",
                        articleType,
                        new LoadCallback<String>() {
                            @Override
                            public void onStart() {
                                isPraising = true;
                            }

                            @Override
                            public void onSuccess(String obj) {
                                Log.i(className, className + "-dealPrise-onSuccess:" + obj);
                                // Only a body of exactly "true" counts as success; the praise is
                                // then stored locally, and the page and label are updated.
                                if (obj != null && obj.equals("true")) {
                                    isPraised = PraiseManager.getInstance().addPraise(newsId + "");
                                    setPraisedJs(true);
                                    ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));
                                    // The label shows the argument count plus this reader's
                                    // praise.
                                    praiseNumTV.setText((praiseCount + 1) + "");
                                    setPraiseState(true);
                                } else {
                                    ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                                }
                                isPraising = false;
                            }

                            @Override
                            public void onFailure2(String str) {
                                Log.i(className, className + "-dealPrise-onFail:" + str);
                                ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                                isPraising = false;
                            }
                        });

            } else {
                // requestPraise(false) never removes a praise; it only shows this toast.
                ToastUtils.showShort(context, "您已经点过赞了");
            }
        }

        /**
         * Shows either the praise icon or the cancel icon; when praised, it also calls
         * setPraisedJs(false) into the page.
         */
        public void setPraiseState(boolean isPraised) {
            praiseBtn.setVisibility(!isPraised ? View.VISIBLE : View.GONE);
            praiseCancleBtn.setVisibility(isPraised ? View.VISIBLE : View.GONE);
            if (isPraised) {
                setPraisedJs(false);
            }
        }

        /**
         * Shares through one platform. The analytics report is sent even if detail is still null,
         * and in that case nothing is shared.
         */
        public void shareToPlatform(final String platformName) {
            AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare(newsId + "", casNames);
            if (detail == null) {
                return;
            }
            // The share URL comes from getShareUrl and is empty when no remote template is
            // configured.
            String tempUrl = getShareUrl();
            String tempTitle = detail.title;

            if (detail.subtitle != null) {
                try {
                    detail.subtitle.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }



            //加载大图作为缩略图
            Glide.with(this)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(99, 99) {

                        // Glide loads the image asynchronously at 99×99, so the bitmap reaches
                        // ShareSdkUtils when it is ready, which may be after showShareWithPlatform
                        // has run.
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareSdkUtils.getInstance(context).setShareImage(resource);
                        }
                    });

            //获取摘要,清除特殊字符
            abstractText = StringUtils2.cleanText(abstractText);
            //如果摘要为空,使用默认内容
            if (StringUtils.isBlank(abstractText)) {
                // When the cleaned summary is blank, event articles try the event content and then
                // the app name; other articles use the app name.
                if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                    abstractText = StringUtils2.cleanText(activityContent);
                    if (StringUtils.isBlank(abstractText) && readApp != null && !StringUtils.isBlank(readApp.appName)) {
                        abstractText = readApp.appName;
                    }
                } else {
                    if (readApp != null && !StringUtils.isBlank(readApp.appName)) {
                        abstractText = readApp.appName;
                    }
                }
            }

            // Topics that have a picture share the topic content as the summary.
            if (topicDetail != null && !TextUtils.isEmpty(topicDetail.getPicUrl())) {
                abstractText = topicDetail.getContent();
            }

            // Topic pages prefer the title, picture and summary from the arguments. The picture
            // overwrites the imageUrl field itself, so later shares and comment screens use it
            // too.
            if(isTopic){
                if (!TextUtils.isEmpty(theTitle)) {
                    tempTitle = theTitle;
                }
                if (!TextUtils.isEmpty(picSmall)) {
                    imageUrl = picSmall;
                }

                if (!TextUtils.isEmpty(attAbstract)) {
                    abstractText = attAbstract;
                } else {
                    if (topicDetail != null) {
                        abstractText = topicDetail.getContent();
                    } else {
                        abstractText = ReaderApplication.getInstance().appName;
                    }
                }
            }



            ShareSdkUtils.getInstance(this).showShareWithPlatform(
                    tempTitle,
                    abstractText, "",
                    imageUrl,
                    tempUrl,
                    platformName);
        }

        /**
         * Returns the link to share, which stays empty unless a remote template URL is configured.
         * The detail link (isShare 1) is the default, and type 101 uses the ask-gov payload. Blog
         * columns switch to a link built from readApp.userId; for example, siteId 1 and newsId 88
         * end in "?siteID=1&fileId=88&type=1". Digital paper uses detail.shareUrl, and read events
         * are reported with codes 0, 9 or 7.
         */
        private String getShareUrl() {
            //模板调整，如果接口配置，则使用模板
            String tempUrl = "";
            if (readApp.templateConfig != null && readApp.templateConfig.getShareTemplate() != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                //模板收集阅读数
                EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId + "", 0, 2, null);
                if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                    tempUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildDetailUrl(1);
                }

                //问答
                if ("101".equals(articleType)) {
                    //模板收集阅读数
                    EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId + "", 9, 2, null);
                    if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                        tempUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildQaUrl(true);
                    }
                } else if (articleType != null && articleType.equals("14")) {

                    if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                        tempUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildDetailUrl(1);
                    }
                }

                if (column != null) {

                    if (column.getColumnStyleIndex() == 5001) {  //博客
                        tempUrl = readApp.userId + "?siteID=" + ReaderApplication.siteId + "&fileId=" + newsId + "&type=1";

                    } else if (column.getColumnStyleIndex() == 5002) {
                        tempUrl = readApp.userId + "?siteID=" + ReaderApplication.siteId + "&fileId=" + newsId + "&type=2";

                    }
                }
                // Digital paper replaces whatever link was built above with the detail's own share
                // URL.
                if (isPdf) {
                    //模板收集阅读数
                    EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId + "", 7, 2, null);

                    tempUrl = detail.shareUrl;
                }
            }

            return tempUrl;
        }

        /**
         * Column list callbacks required by ColumnCallback; this screen does not use column lists,
         * so they are left empty.
         */
        @Override
        public void onColumnsLoaded(int columnId, ArrayList<Column> columns) {
        }

        @Override
        public void onColumnTreeLoaded(int columnId, ArrayList<Column> columns, HashMap<Column, ArrayList<Column>> tree) {
        }

        @Override
        public void onColumnsReady(ArrayList<Column> columns) {
        }

        @Override
        public void onColumnsMapped(ArrayList<Column> columns, HashMap<Integer, ArrayList<HashMap<String, String>>> map) {
        }


        /**
         * Stores the read mark only when NewsReadHelper reports that it is available.
         */
        private void markNewsReadIfNeeded() {
            if (NewsReadHelper.isAvailable(context)) {
                NewsReadHelper.markNewsRead(this, context, newsId);
            }
        }

        @Override
        protected void onSetupContent(Bundle savedInstanceState) {


        }

        /**
         * Finds the index of httpURL in the first image group, header entries included, and
         * returns 0 when no entry matches. With URLs [a, b, c] and httpURL b, the result is 1.
         */
        private int getImagePosition(String httpURL) {
            int current_position = 0;
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> detailImages = detail.images.get(0).imagearray;
            for (int position = 0; position < detailImages.size(); position++) {
                String newUrl = detailImages.get(position).imageUrl;
                if (newUrl != null) {
                    if (newUrl.equals(httpURL)) {
                        current_position = position;
                        Log.i(className, className + "-getDetailImagesPosition-current_position:" + current_position);
                        break;
                    }
                }
            }
            return current_position;
        }

        /**
         * 判断是否存在某一相关文章，如果存在的话，就直接跳转到该文章详细页面
         *
         * @param url
         * @return 是否为相关文章链接
         */
        public boolean handleRelatedArticle(String url) {
            if (url.contains("relatedarticle")) {
                String linkId = url.substring("relatedarticle:///".length(), url.length() - 3);
                Log.i(className, className + "-relatedarticleID:" + linkId);
                if (linkId != null && !linkId.equals("") && CommonUtils.isNumeric(linkId)) {
                    int fId = Integer.valueOf(linkId);
                    // Any numeric id of -1 or more is looked up in detail.getRelated(); an id that
                    // is not in the list returns true without opening anything.
                    if (fId >= -1) {
                        NewsDetailResponse.RelatedEntity foundRelated = null;
                        for (int i = 0; i < detail.getRelated().size(); i++) {
                            if (detail.getRelated().get(i).getFileId() == fId) {
                                foundRelated = detail.getRelated().get(i);
                                break;
                            }
                        }
                        if (foundRelated != null) {
                            AnalyticsEventSubmitter.getInstance(readApp).reportArticleClickFull(foundRelated.getFileId() + "", foundRelated.getColName(), false);
                            //阅读量增加
                            EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent("" + foundRelated.getFileId() + "", 0, 0, null);
                            //任务提交接口

                            readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, "" + foundRelated.getFileId());

                            Bundle bundle = new Bundle();
                            Intent intent = new Intent();
                            // Related types: 4, 8 and 12 open as web links, 1 as images, 2 as
                            // video, 3 as a special, 6 as a live item, 101 as ask-gov detail, and
                            // anything else as a regular detail.
                            if (foundRelated.getArticleType() == 4 || foundRelated.getArticleType() == 8 || foundRelated.getArticleType() == 12) {
                                bundle.putString("URL", foundRelated.getUrl());
                                bundle.putString("title", foundRelated.getTitle());
                                bundle.putInt("theNewsID", foundRelated.getFileId());
                                bundle.putBoolean("isHasShare", true);
                                intent.setClass(context, LinkWebViewActivity.class);
                            } else if (foundRelated.getArticleType() == 1) {

                                bundle.putInt("column_id", foundRelated.getColID());
                                bundle.putInt("news_id", foundRelated.getFileId());
                                bundle.putInt("countPraise", foundRelated.getCountPraise());
                                intent.setClass(context, ImageViewActivity.class);
                            } else if (foundRelated.getArticleType() == 2) {
                                bundle.putInt("column_id", foundRelated.getColID());
                                bundle.putInt("news_id", foundRelated.getFileId());
                                bundle.putInt("countPraise", foundRelated.getCountPraise());
                                intent.setClass(context, DetailVideoActivity.class);
                            }
                            //专题
                            else if (foundRelated.getArticleType() == 3) {
                                bundle.putString("specialnodeid", foundRelated.getLinkID() + "");
                                bundle.putString("title", foundRelated.getTitle());
                                bundle.putInt("column_id", foundRelated.getColID());
                                bundle.putInt("news_id", foundRelated.getFileId());
                                bundle.putInt("countPraise", foundRelated.getCountPraise());

                                intent.setClass(context, XHSpecialActivity.class);
                            }
                            //直播
                            else if (foundRelated.getArticleType() == 6) {

                                SeeLiving livingBean = new SeeLiving();
                                livingBean.countPraise = foundRelated.getCountPraise();
                                livingBean.fileId = foundRelated.getLinkID() + "";
                                livingBean.title = foundRelated.getTitle();
                                livingBean.publishtime = foundRelated.getPublishtime();
                                livingBean.content = foundRelated.getAttAbstract();
                                livingBean.url = foundRelated.getUrl();
                                livingBean.multimediaLink = foundRelated.getMultimediaLink();
                                bundle.putSerializable("seeLiving", livingBean);
                                bundle.putString("sourceType", "1");
                                bundle.putInt("column_id", foundRelated.getColID());
                                bundle.putInt("newsid", foundRelated.getFileId());
                                intent.setClass(context, LivingListItemDetailActivity.class);
                            } else if (foundRelated.getArticleType() == 101) {
                                bundle.putInt("column_id", foundRelated.getColID());
                                bundle.putInt("news_id", foundRelated.getFileId());
                                bundle.putInt("countPraise", foundRelated.getCountPraise());
                                bundle.putString("articleType", "101");
                                intent.setClass(context, NewsDetailActivity.class);
                            } else {
                                bundle.putInt("column_id", foundRelated.getColID());
                                bundle.putInt("news_id", foundRelated.getFileId());
                                bundle.putInt("countPraise", foundRelated.getCountPraise());
                                intent.setClass(context, NewsDetailActivity.class);

                            }
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        return true;
                    }
                } else {
                    ToastUtils.showShort(context, "");
                }
                // Non-numeric ids show a toast; related links are consumed either way.
                return true;
            }
            return false;
        }

        /**
         * Sets commentEnabled from detail.discussClosed and reads author data from detail.author
         * when it was deserialised as a map. Without a detail, audio and comments are turned off.
         * The AskDiscuss extra can then hide the comment entry points when readApp.qaConfig's rule
         * is 1.
         */
        private void updateCommentVisibility() {
            if (detail != null) {
                if (detail.discussClosed == 0) {
                    commentEnabled = true;
                } else if (detail.discussClosed == 1) {
                    commentEnabled = false;
                } else {
                    commentEnabled = true;
                }

                if (detail.author instanceof LinkedTreeMap) {
                    LinkedTreeMap<String, Object> author = (LinkedTreeMap<String, Object>) detail.author;
                    focusData = new FocusData();
                    // Gson stores JSON numbers in untyped maps as Double, so the id is read as a
                    // Double and cast to int: 1234.0 becomes 1234.
                    double d = (Double) author.get("");
                    focusData.setId((int) d);
                    focusData.setDuty((String) author.get("duty"));
                    focusData.setDescription((String) author.get("description"));
                    focusData.setName((String) author.get("name"));
                    focusData.setUrl((String) author.get("url"));
                    authorId = focusData.getId() + "";
                    authorName = focusData.getName();
                }
            } else {
                hasAudio = false;
                commentEnabled = false;
            }


            if (commentEnabled) {
                if (getIntent().hasExtra("AskDiscuss")) {
                    if (readApp.qaConfig.getDiscussRule() == 1) {
                        imgBtnCommontViewer.setVisibility(View.INVISIBLE);
                        if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                            layout_activity_comment.setVisibility(View.INVISIBLE);
                        }
                        commontBtn.setVisibility(View.INVISIBLE);
                        commontBtnTopic.setVisibility(View.INVISIBLE);
                        commentEnabled = false;
                    } else {
                        imgBtnCommontViewer.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                            layout_activity_comment.setVisibility(View.VISIBLE);
                        }
                        commontBtn.setVisibility(View.VISIBLE);
                        commontBtnTopic.setVisibility(View.VISIBLE);
                        commentEnabled = true;
                    }

                } else {
                    imgBtnCommontViewer.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                        layout_activity_comment.setVisibility(View.VISIBLE);
                    }
                    commontBtn.setVisibility(View.VISIBLE);
                    commontBtnTopic.setVisibility(View.VISIBLE);
                    commentEnabled = true;
                }
            }
        }

        /**
         * Any IntPairBoxR event, including the one this screen posts after cancelling a topic
         * follow, reloads the page so it shows the new state.
         */
        @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void updateSuscribeState(MemberSession.IntPairBoxR eventBox) {
            if (eventBox != null) {//关注状态刷新
                webView.reload();
            }
        }

        /**
         * Tears down in this order: analytics, presenter, WebView (children removed, destroyed,
         * field set to null so delayed runnables and JS helpers skip it), players and wake lock,
         * speech engine, download handler, EventBus, share SDK, and finally the service.
         */
        @Override
        protected void onDestroy() {
            super.onDestroy();

            AnalyticsEventSubmitter.getInstance(readApp).reportArticleReturn(newsId + "", casNames);

            if (detailPresenter != null) {
                detailPresenter.release();
            }
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            if (vVideoView != null) {
                vVideoView.stopVideo();
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }

            }
            if (vAudioView != null) {
                vAudioView.reset();
            }

            if (speechSynthesizer != null) {
                speechSynthesizer.stopSpeaking();
                // 退出时释放连接
                speechSynthesizer.destroy();
            }
            // Removing pending messages and setting the handler to null makes download callbacks
            // that arrive later return without posting.
            if (downloadHandler != null) {
                downloadHandler.removeCallbacksAndMessages(null);
                downloadHandler = null;
            }
            EventBus.getDefault().unregister(this);
            ShareSdkUtils.getInstance(this).release();

            stopService(new Intent(this, NewsDetailService.class));
        }

        /**
         * Pauses the players and speech and releases the wake lock before the base class pauses;
         * onResume creates a new lock.
         */
        @Override
        protected void onPause() {
            pausePlayers();
            pauseSpeech();
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
            FlowerCollector.onPageEnd(logTag);
            FlowerCollector.onPause(this);

            super.onPause();
        }

        private void pausePlayers() {
            if (vVideoView != null) {
                // The wake lock is released here only when a playing video gets paused.
                if (vVideoView.getVideoPlayer().isPlaying()) {
                    vVideoView.togglePlayPause();
                    if (wakeLock != null && wakeLock.isHeld()) {
                        wakeLock.release();
                    }
                }
            }
            if (vAudioView != null) {
                if (vAudioView.isShown()) {
                    if (vAudioView.playerCallback.mediaPlayer.isPlaying()) {
                        vAudioView.pause();
                    }
                }
            }
        }

        private void pauseSpeech() {
            if (speechSynthesizer != null && speechSynthesizer.isSpeaking()) {
                isSpeaking = true;
                audioPause.setVisibility(View.GONE);
                audioResume.setVisibility(View.VISIBLE);
                speechSynthesizer.pauseSpeaking();
            }
        }

        /**
         * The JS setters below share one pattern: the value is appended to a javascript: call and
         * sent with loadUrl, which is skipped when webView is null. Booleans are written as
         * true/false or as 1/0 depending on the call.
         */
        private void setNightModeJs(boolean isNight) {
            if (webView != null) {
                String result = "" + isNight + ")";
                webView.loadUrl(result);
            }
        }

        private void setSubscribeJs(boolean isSubscribed) {
            if (webView != null) {

                String result = "" + (isSubscribed ? 1 : 0) + ")";
                webView.loadUrl(result);
            }
        }

        private void setAttentionJs(boolean isAttentioned) {
            if (webView != null) {
                String result = "" + (isAttentioned ? 1 : 0) + ")";
                webView.loadUrl(result);
            }
        }

        private void setWxJs(boolean isSubscribed) {
            if (webView != null) {
                String result = "" + isSubscribed + ")";
                webView.loadUrl(result);

                // The subscribed flag is also passed to the page's isWx function.
                result = "javascript:isWx(" + isSubscribed + ")";
                webView.loadUrl(result);
            }
        }

        // 显示活动报名菜单
        private void showSignUpPopup(View parent) {
            // Event sign-up popup. It dims the window to 0.5 until dismissed, themes its labels
            // and button, and sends the name and phone with the user's ids once both are filled in
            // and the phone passes isMobileNumber.
            View views = View.inflate(context, R.layout.layout_activity_sign_up, null);
            signUpPopup = new PopupWindow(views, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            signUpPopup.setOutsideTouchable(true);
            signUpPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            windowParams.alpha = 0.5f;
            window.setAttributes(windowParams);
            signUpPopup.setAnimationStyle(R.style.PopupAnimation);
            signUpPopup.showAtLocation((View) findViewById(R.id.linearLayout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            signUpPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    windowParams.alpha = 1f;
                    window.setAttributes(windowParams);

                }
            });
            // 报名姓名电话输入+报名按钮
            TextView tvSignName = (TextView) views.findViewById(R.id.activity_sign_flag_name);
            TextView tvSignPhone = (TextView) views.findViewById(R.id.activity_sign_flag_phone);
            final TypefaceEditText etSignName = (TypefaceEditText) views.findViewById(R.id.ev_sign_up_name);
            final TypefaceEditText etSignPhone = (TypefaceEditText) views.findViewById(R.id.ev_sign_up_phone);
            TypefaceButton bnSignUp = (TypefaceButton) views.findViewById(R.id.bt_sign_up_submit);

            CursorUtils.setCursorDrawable(etSignName, isNightMode, isGrayMode);
            CursorUtils.setCursorDrawable(etSignPhone, isNightMode, isGrayMode);

            // 设置颜色
            if (readApp != null && readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                tvSignName.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                tvSignPhone.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                bnSignUp.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }

            // progressBar
            popupProgressBar = (MaterialProgressBar) views.findViewById(R.id.content_init_progressbar);
            popupProgressBar.setVisibility(View.GONE);

            bnSignUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    String signName = etSignName.getText().toString().trim();
                    String signPhone = etSignPhone.getText().toString().trim();
                    if(RepeatClickGuard.isShortRepeat()){
                        return;
                    }
                    // One sign-up request at a time; showSignUpMessage or onSignUpSuccess clears
                    // isSigningUp.
                    if (!isSigningUp) {
                        if (!StringUtils.isBlank(signName) && !StringUtils.isBlank(signPhone)) {
                            if (CommonUtils.isMobileNumber(signPhone)) {
                                if (detailPresenter != null) {
                                    isSigningUp = true;
                                    // userid is parsed as an int here; a non-numeric value throws
                                    // NumberFormatException.
                                    detailPresenter.signUp(readApp.homeAddress, newsId, linkId, Integer.parseInt(userid), userName, signName, signPhone);
                                }
                            } else {
                                ToastUtils.showShort(context, "手机号格式错误");
                            }
                        } else {
                            if (StringUtils.isBlank(signName)) {
                                ToastUtils.showShort(context, "");
                            } else {
                                if (StringUtils.isBlank(signPhone)) {
                                    ToastUtils.showShort(context, "");
                                }
                            }
                        }
                    } else {
                        ToastUtils.showShort(context, "");
                    }
                }
            });
        }

        // 显示分享菜单
        private void showSharePopup(View parent) {
            // Share popup. It dims the window to 0.7 until dismissed, and each platform button
            // shares and closes the popup. The more entry sends the title and share link as plain
            // text through the system chooser and leaves the popup open.
            View views = View.inflate(context, R.layout.layout_activity_share, null);
            sharePopup = new PopupWindow(views, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            sharePopup.setOutsideTouchable(true);
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            windowParams.alpha = 0.7f;
            window.setAttributes(windowParams);
            sharePopup.setAnimationStyle(R.style.PopupAnimation);
            sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    windowParams.alpha = 1f;
                    window.setAttributes(windowParams);

                }
            });
            // 显示图标+分享文字
            LinearLayout popwindowWeixinfriend = (LinearLayout) views.findViewById(R.id.popwindow_wechatmoments);
            LinearLayout popwindowWeixin = (LinearLayout) views.findViewById(R.id.popwindow_wechat);
            ImageView imgSha_weixinfriend = (ImageView) views.findViewById(R.id.share_wechatmoments);
            ImageView share_weixin = (ImageView) views.findViewById(R.id.share_wechat);
            ImageView share_weibo = (ImageView) views.findViewById(R.id.share_sina);
            ImageView share_qq = (ImageView) views.findViewById(R.id.share_qq);
            ImageView share_qzone = (ImageView) views.findViewById(R.id.share_qzone);
            LinearLayout batch_share_qq = (LinearLayout) views.findViewById(R.id.popwindow_qq);
            LinearLayout batch_share_qzone = (LinearLayout) views.findViewById(R.id.popwindow_qzone);
            LinearLayout batch_share_weibo = (LinearLayout) views.findViewById(R.id.popwindow_sinaweibo);
            LinearLayout popwindowMore = (LinearLayout) views.findViewById(R.id.popwindow_more_share);
            // 灰度化
            if (isGrayMode) {
                imgSha_weixinfriend.setColorFilter(DrawableUtils.createGrayscaleFilter());
                share_weixin.setColorFilter(DrawableUtils.createGrayscaleFilter());
                share_weibo.setColorFilter(DrawableUtils.createGrayscaleFilter());
                share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
                share_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
            // 夜间模式
            readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);
            // 分享朋友圈
            popwindowWeixinfriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(WechatMoments.NAME);
                    sharePopup.dismiss();
                }
            });
            // 分享微信
            popwindowWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(Wechat.NAME);
                    sharePopup.dismiss();
                }
            });
            // 分享QQ
            batch_share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(QQ.NAME);
                    sharePopup.dismiss();
                }
            });

            // 分享QQ空间
            batch_share_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(QZone.NAME);
                    sharePopup.dismiss();
                }
            });

            // 分享新浪微博
            batch_share_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareToPlatform(SinaWeibo.NAME);
                    sharePopup.dismiss();
                }
            });
            // 更多分享
            popwindowMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent1 = new Intent(Intent.ACTION_SEND);
                    intent1.putExtra(Intent.EXTRA_TEXT, detail.title + "\n" + getShareUrl());
                    intent1.setType("text/plain");
                    startActivity(Intent.createChooser(intent1, ""));
                }
            });
        }

        //更多菜单
        private void showMorePopup(View parent) {
            // More menu with the same share buttons plus night mode, font size, copy link and
            // collect. The collect and night icons show the state at the moment the popup opens.
            View view = View.inflate(context, R.layout.newsdetail_popwindow, null);

            sharePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            sharePopup.setOutsideTouchable(true);
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            windowParams.alpha = 0.7f;
            window.setAttributes(windowParams);
            sharePopup.setAnimationStyle(R.style.PopupAnimation);
            sharePopup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    windowParams.alpha = 1f;
                    window.setAttributes(windowParams);

                }
            });
            // 显示图标+分享文字
            LinearLayout popwindowWeixinfriend = (LinearLayout) view.findViewById(R.id.popwindow_wechatmoments);
            LinearLayout popwindowWeixin = (LinearLayout) view.findViewById(R.id.popwindow_wechat);
            ImageView imgSha_weixinfriend = (ImageView) view.findViewById(R.id.share_wechatmoments);
            ImageView share_weixin = (ImageView) view.findViewById(R.id.share_wechat);
            ImageView share_weibo = (ImageView) view.findViewById(R.id.share_sina);
            ImageView share_qq = (ImageView) view.findViewById(R.id.share_qq);
            ImageView share_qzone = (ImageView) view.findViewById(R.id.share_qzone);
            LinearLayout batch_share_qq = (LinearLayout) view.findViewById(R.id.popwindow_qq);
            LinearLayout batch_share_qzone = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
            LinearLayout batch_share_weibo = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);

            LinearLayout change_night = (LinearLayout) view.findViewById(R.id.popwindow_night);
            LinearLayout change_font = (LinearLayout) view.findViewById(R.id.popwindow_fontsize);
            LinearLayout copy_url = (LinearLayout) view.findViewById(R.id.popwindow_copy_url);
            LinearLayout add_collect = (LinearLayout) view.findViewById(R.id.popwindow_collect);
            LinearLayout popwindow_more_share = (LinearLayout) view.findViewById(R.id.popwindow_more_share);
            ImageView img_collect = (ImageView) view.findViewById(R.id.popwindow_collect_img);
            final ImageView img_night = (ImageView) view.findViewById(R.id.popwindow_night_im);

            // 灰度化
            if (isGrayMode) {
                imgSha_weixinfriend.setColorFilter(DrawableUtils.createGrayscaleFilter());
                share_weixin.setColorFilter(DrawableUtils.createGrayscaleFilter());
                share_weibo.setColorFilter(DrawableUtils.createGrayscaleFilter());
                share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
                share_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }

            // 添加收藏
            if (collected) {
                if (isGrayMode) {
                    img_collect.setImageResource(R.drawable.share_collect_cancle);
                    img_collect.setColorFilter(DrawableUtils.createGrayscaleFilter());
                } else {
                    img_collect.setImageResource(R.drawable.share_collect_cancle);
                }
            } else {
                img_collect.setImageResource(R.drawable.share_collect);
            }
            // 夜间模式
            SharedPreferences nightModePref = readApp.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
            // Night state is read again from preferences here rather than from the nightMode
            // field, so changes made elsewhere since initData are reflected.
            boolean nightModeFlag = nightModePref.getBoolean("nightState", false);
            if (!nightModeFlag) {
                img_night.setBackgroundResource(R.drawable.share_night);//  日间模式

            } else if (nightModeFlag) {
                if (isGrayMode) {
                    img_night.setBackgroundResource(R.drawable.share_day); // 夜间模式
                } else {
                    img_night.setBackgroundResource(R.drawable.share_day); // 夜间模式
                    img_collect.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            }
            // 分享朋友圈
            popwindowWeixinfriend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(WechatMoments.NAME);
                    sharePopup.dismiss();
                }
            });
            // 分享微信
            popwindowWeixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(Wechat.NAME);
                    sharePopup.dismiss();
                }
            });
            // 分享QQ
            batch_share_qq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(QQ.NAME);
                    sharePopup.dismiss();
                }
            });

            // 分享QQ空间
            batch_share_qzone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareToPlatform(QZone.NAME);
                    sharePopup.dismiss();
                }
            });

            // 分享新浪微博
            batch_share_weibo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    shareToPlatform(SinaWeibo.NAME);
                    sharePopup.dismiss();
                }
            });
            // 更多分享
            popwindow_more_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.putExtra(Intent.EXTRA_TEXT, detail.title + "\n" + getShareUrl());
                    intent.setType("text/plain");
                    startActivity(Intent.createChooser(intent, ""));
                }
            });
            // 白天/夜间模式切换
            change_night.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Switches the app-wide night mode, posts a NightMessage on EventBus, tells
                    // the page directly, and then swaps the icon.
                    if (!readApp.nightMode) {
                        SettingActivity.setNightMode((BaseActivity) context, true);                      //模式切换
                        nightMessage.setNight(true);
                        EventBus.getDefault().post(nightMessage);
                        webView.loadUrl("javascript:isNight(true)");
                        img_night.setBackgroundResource(R.drawable.share_day);

                    } else if (readApp.nightMode) {
                        SettingActivity.setNightMode((BaseActivity) context, false);
                        nightMessage.setNight(false);
                        EventBus.getDefault().post(nightMessage);
                        webView.loadUrl("javascript:isNight(false)");
                        img_night.setBackgroundResource(R.drawable.share_night);

                    }
                    sharePopup.dismiss();
                }
            });
            change_font.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showFontSizeDialog();
                    sharePopup.dismiss();
                }
            });
            // 复制url
            copy_url.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the share link, which is empty when no remote template is configured.
                    String url = getShareUrl();
                    ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    cm.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.app_name_plus), url));
                    Toast.makeText(context, "所选内容已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
                    sharePopup.dismiss();
                }
            });
            //添加收藏
            add_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ReaderApplication.isLogin) {
                        // Same collect request as the bottom bar; if no account was cached yet,
                        // one is fetched and its member uid is used.
                        if (!collecting) {
                            if (account == null) {
                                account = getAccount2();
                                userId = account.getMember().getUid();
                            }
                            collecting = true;
                            detailPresenter.addCollect(readApp.homeAddress, imageUrl, userId, ReaderApplication.siteId, typeCode, newsId, collectType);
                            sharePopup.dismiss();
                        } else {
                            ToastUtils.showShort(context, "正在处理请稍后");
                        }
                    } else {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        // 显示字体菜单
        private void showFontSizeDialog() {
            // Font dialog with four sizes. Slots 1-4 map to levels -5, 0, 5 and 10, and the page
            // zooms by the difference from the current level. Example: at level 0, tapping slot 4
            // selects 10, zooms by +10 and stores 10.
            View views = View.inflate(context, R.layout.text_size_edit_view, null);
            final BottomDialog dialog = new BottomDialog(context).init().setContentView(views)
                    .setCanceledOnTouchOutside(true);
            dialog.show();
            textSizeView = (TextSizeView) views.findViewById(R.id.custom_view);
            cancelButton = (Button) views.findViewById(R.id.btn_cancel);
            // 添加4个字体
            List<TextSizeItem> items = new ArrayList<TextSizeItem>();
            items.add(new TextSizeItem("", 12));
            items.add(new TextSizeItem("", 14));
            items.add(new TextSizeItem("", 15));
            items.add(new TextSizeItem("", 16));
            textSizeView.setItems(items);
            textSizeView.setScale(getFontSizeIndex());
            // The level at opening and the level of its slot are saved so that cancel can return
            // to them.
            prevFontSize = fontSizeLevel;
            fontSizeIndex = getFontSizeIndex();
            switch (fontSizeIndex) {
                case 0:
                    newFontSize = -5;
                    break;
                case 1:
                    newFontSize = 0;
                    break;
                case 2:
                    newFontSize = 5;
                    break;
                case 3:
                    newFontSize = 10;
                    break;
                default:
                    break;
            }
            // 点击事件
            textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
                @Override
                public void onPositionClick(int position) {
                    switch (position) {
                        case 1:
                            counter = -5;
                            break;
                        case 2:
                            counter = 0;
                            break;
                        case 3:
                            counter = 5;
                            break;
                        case 4:
                            counter = 10;
                            break;
                        default:
                            break;
                    }
                    // counter is an inherited field. The delta is computed before fontSizeLevel
                    // changes, so successive taps zoom relative to the last choice: choosing 10
                    // and then -5 zooms by -15.
                    int changeSize = counter - fontSizeLevel;
                    Log.i(logTag, "AAA" + "-selecterSize:" + counter);
                    Log.i(logTag, "AAA" + "-changeSize:" + changeSize);
                    applyFontSize(counter);
                    onZoomStep(changeSize);
                    fontSizeLevel = counter;
                }
            });

            // 取消按钮
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyFontSize(newFontSize - prevFontSize);
                    // Cancel zooms back by the distance from the last selection to the level at
                    // opening, and sets fontSizeLevel to that level.
                    onZoomStep(newFontSize - counter);
                    fontSizeLevel = newFontSize;
                    dialog.dismiss();
                }
            });
        }

        /**
         * Slot for the current level: -5→0, 0→1, 5→2, 10→3. Any other level falls back to 1, the
         * slot of level 0.
         */
        private int getFontSizeIndex() {
            //-5,0,+5,+10
            if (fontSizeLevel == -5) {
                return 0;
            } else if (fontSizeLevel == 0) {
                return 1;
            } else if (fontSizeLevel == 5) {
                return 2;
            } else if (fontSizeLevel == 10) {
                return 3;
            }
            return 1;
        }

        /**
         * Stores the value both in the readerMsg preferences and in the per-site cache entry that
         * loadFontSize reads.
         */
        @Override
        protected void applyFontSize(int counter) {
            HashMap<String, Object> fontSizeMap = new HashMap<>();
            fontSizeMap.put("contentViewFontSize", counter);
            PreferenceUtil.putValues(prefs, fontSizeMap);
            CacheManager.getInstance(this).put("detailFontSize" + "_siteID_" + ReaderApplication.siteId, counter + "");
        }

        /**
         * Loads the comment count for this article and source. A non-empty answer fills both
         * counters, and a failure sets them to "0".
         */
        public void initPresenters() {
            NewsDetailRepository2.getInstance().loadDiscussCount(readApp.subscribeAddress, newsId, source, new LoadCallback<String>() {
                @Override
                public void onSuccess(String count) {
                    if (count != null && count.length() > 0) {
                        commentNumText.setText(count);
                        if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                            tv_activity_commnetNum.setText("" + count);
                        }
                    }
                }

                @Override
                public void onFailure2(String error) {
                    if (commentNumText != null) {
                        commentNumText.setText("0");
                        if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                            tv_activity_commnetNum.setText("0");
                        }
                    }
                }

                @Override
                public void onStart() {
                }
            });
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected boolean showBackArrow() {
            return false;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        @Override
        public boolean isImmersive() {
            return false;
        }


        public void onItemClick(View view) {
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
        public void showLoading() {

        }

        @Override
        public void hideLoading() {

        }

        /**
         * Sign-up answer: closes the popup, clears the guard and shows the message.
         */
        @Override
        public void showSignUpMessage(String result) {
            signUpPopup.dismiss();
            isSigningUp = false;
            ToastUtils.showShort(context, "" + result);
        }

        @Override
        public void showSignUpProgress() {
            popupProgressBar.setVisibility(View.VISIBLE);
        }

        /**
         * Compares canonical paths, so "." and ".." are resolved first. Appending the separator to
         * the base keeps sibling folders out: with base /x/pendant/12, the path /x/pendant/123/f
         * starts with /x/pendant/12 but not with /x/pendant/12/. An IOException counts as outside.
         */
        private static boolean isInsideFolder(File base, File target) {
            try {
                String basePath = base.getCanonicalPath() + File.separator;
                return target.getCanonicalPath().startsWith(basePath);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Hands the download to FileDownloader and forwards each callback to downloadHandler as a
         * message: 0 for success, 11 for progress, 1 for failure.
         */
        private void downloadFile(String downloadUrl, String path, String name) {
            FileDownloader.getInstance().download(downloadUrl, path, name, new FileDownloader.DownloadListener() {
                @Override
                public void onSuccess(File file) {
                    // The field is copied to a local first, so the null check and the send use the
                    // same handler even if onDestroy sets the field to null in between.
                    Handler handler = downloadHandler;
                    if (handler == null) {
                        return;
                    }
                    Message message = handler.obtainMessage();
                    message.what = 0;
                    handler.sendMessage(message);
                }

                @Override
                public void onProgress(int progress) {
                    Handler handler = downloadHandler;
                    if (handler == null) {
                        return;
                    }
                    Message message = handler.obtainMessage();
                    message.what = 11;
                    message.obj = progress;
                    handler.sendMessage(message);
                }

                @Override
                public void onFailure(Exception e) {
                    Handler handler = downloadHandler;
                    if (handler == null) {
                        return;
                    }
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.obj = e;
                    handler.sendMessage(message);
                }
            });
        }


        @Override
        public void hideSignUpProgress() {
            popupProgressBar.setVisibility(View.GONE);
        }

        /**
         * Sign-up success closes the popup and clears the guard.
         */
        @Override
        public void onSignUpSuccess(String response) {
            isSigningUp = false;
            signUpPopup.dismiss();
            ToastUtils.showShort(context, "");

        }

        /**
         * Resets the engine's parameters, then sets the engine type and, for the cloud engine,
         * speed, pitch and volume from the readerMsg preferences (50 when unset). The stream type
         * defaults to "3" from the voice preferences, and the engine asks for audio focus.
         */
        private void configSpeech() {
            speechSynthesizer.setParameter("params", null);
            if (engineType.equals("cloud")) {
                speechSynthesizer.setParameter("engine_type", "cloud");
                speechSynthesizer.setParameter("voice_name", readerPrefs.getInt("voice_announcer", 0) == 0 ? "" : "");
                speechSynthesizer.setParameter("speed", "" + readerPrefs.getInt("voice_speechrate", 50));
                speechSynthesizer.setParameter("pitch", "" + readerPrefs.getInt("voice_tone", 50));
                speechSynthesizer.setParameter("volume", "" + readerPrefs.getInt("voice_volume", 50));
            } else {
                speechSynthesizer.setParameter("engine_type", "local");
                speechSynthesizer.setParameter("voice_name", "");
            }
            speechSynthesizer.setParameter("stream_type", voicePrefs.getString("stream_preference", "3"));
            speechSynthesizer.setParameter("request_audio_focus", "true");
        }

        /**
         * Shows the audio player, starts the URL and sets the article title; any exception is
         * printed and the player is left as it is.
         */
        private void playAudioUrl(String url) {
            try {

                Log.i("audio", "vVideoView=VISIBLE");
                vAudioView.setVisibility(View.VISIBLE);
                vAudioView.playerCallback.play(url);
                vAudioView.setTitle(detail.title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Landscape puts the video view into landscape, hides the top bar and goes fullscreen;
         * portrait restores the default layout, the bar and the non-fullscreen flags.
         */
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            Log.d(logTag, "onConfigurationChanged");
            super.onConfigurationChanged(newConfig);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.d(logTag, "");
                vVideoView.setLandscape();
                bar.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else    //竖屏
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Log.d(logTag, "");
                    vVideoView.applyDefaultLayout();
                    bar.setVisibility(View.VISIBLE);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                }
        }

        /**
         * Requests the opposite of the current orientation; used when page media enters and leaves
         * fullscreen.
         */
        private void toggleOrientation() {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                Log.i("", "");
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                Log.i("", "");
            }
        }

        /**
         * While the video view is fullscreen, back restores its orientation instead of leaving the
         * screen.
         */
        @Override
        public void onBackPressed() {
            if (vVideoView.fullScreen) {
                Log.d(logTag, "");
                vVideoView.restoreOrientation();
            } else {
                super.onBackPressed();
            }
        }

        /**
         * The collect buttons stay unclickable from the status request until onCollectStateLoaded
         * answers.
         */
        @Override
        public void onCollectStart() {
            collectBtn.setClickable(false);
            collectCancleBtn.setClickable(false);
            if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                img_activity_collect.setClickable(false);
            }
        }

        /**
         * Makes the buttons clickable again and reflects the collected state in the icons,
         * collected and collectType.
         */
        @Override
        public void onCollectStateLoaded(boolean state) {
            collectBtn.setClickable(true);
            collectCancleBtn.setClickable(true);
            if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                img_activity_collect.setClickable(true);
            }
            if (state) {
                collected = true;
                collectType = 1;
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                    img_activity_collect.setImageResource(R.drawable.toolbar_new_cancle_collect);
                }
                if (isGrayMode) {
                    img_activity_collect.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            } else {
                collected = false;
                collectType = 0;
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                    //活动，收藏，未收藏状态
                    img_activity_collect.setImageResource(R.drawable.toolbar_new_collect);
                }
            }
        }


        /**
         * The same addCollect call removes or adds depending on collected at the time of the
         * answer. A "true" result flips the state, shows a toast and reports analytics; anything
         * else only shows a toast. collecting is cleared in every case.
         */
        @Override
        public void onCollectResponse(String result) {
            if (!StringUtils.isBlank(result) && "true".equals(result)) {
                AnalyticsEventSubmitter.getInstance(readApp).reportArticleFavorite(newsId + "", casNames);
                MobclickAgent.onEvent(context, "android_collect_news", fullNodeName);
                if (collected) {
                    ToastUtils.showShort(context, "已从我的收藏中移除");
                    collectBtn.setVisibility(View.VISIBLE);
                    collectCancleBtn.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                        img_activity_collect.setImageResource(R.drawable.toolbar_new_collect);
                    }
                    collected = false;
                    collectType = 0;
                } else {
                    ToastUtils.showShort(context, "");
                    collectBtn.setVisibility(View.GONE);
                    collectCancleBtn.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(articleType) && articleType.equals(ACTIVITY_TYPE)) {
                        img_activity_collect.setImageResource(R.drawable.toolbar_new_cancle_collect);
                    }
                    if (isGrayMode) {
                        img_activity_collect.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    }
                    collected = true;
                    collectType = 1;
                    MobclickAgent.onEvent(context, "");
                }
            } else {
                ToastUtils.showShort(context, "");
            }
            collecting = false;
        }


        private void setPraisedJs(boolean isPraised) {
            String result = "" + String.valueOf(isPraised) + ")";
            if (webView != null) {
                webView.loadUrl(result);
            }
        }

        public void pauseVideoAndAudio() {
            if (webView != null) {
                webView.loadUrl("javascript:pauseVideoAndAudio()");
            }
        }

        /**
         * An ArrayList prints as "[12, 15]", which is appended to the JavaScript call as an array
         * literal.
         */
        private void notifySignedComments(ArrayList<Integer> listIds) {
            String result = "" + listIds + ")";
            if (webView != null) {
                webView.loadUrl(result);
            }
        }

        /**
         * Asks the page to reload its comment section.
         */
        private void refreshDiscuss() {
            if (webView != null) {
                webView.loadUrl("javascript:refreshDiscuss()");
            }
        }


        /**
         * Follows when the author is not followed and unfollows when it is; both need the author
         * and user ids and canRequest. Without sign-in the guard is cleared and the login screen
         * opens.
         */
        private void requestAuthorFollow(boolean isSubScribed) {

            if (ReaderApplication.isLogin) {
                isAuthorRequesting = true;
                if (!isSubScribed) {
                    if (authorId != null && !authorId.equals("") && userId != null && !userId.equals("") && canRequest) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("siteID", ReaderApplication.siteId + "");
                        params.put("userID", userId);
                        params.put("userName", userName);
                        params.put("authorID", authorId);
                        params.put("authorName", authorName);
                        articlePresenter.followAuthor(readApp.subscribeAddress, params);
                    }
                } else {
                    if (authorId != null && !authorId.equals("") && userId != null && !userId.equals("") && canRequest) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("siteID", ReaderApplication.siteId + "");
                        params.put("userID", userId);
                        params.put("authorID", authorId);
                        articlePresenter.unfollowAuthor(readApp.subscribeAddress, params);
                    }
                }
            } else {
                isAuthorRequesting = false;
                ToastUtils.showShort(context, "");
                Intent intent = new Intent();
                intent.setClass(context, NewLoginActivity.class);
                startActivity(intent);
            }

        }

        /**
         * Stores whether a refresh is needed in the helpMsg preferences: true after unfollowing,
         * false after following.
         */
        private void saveRefreshFlag(Boolean flag) {
            SharedPreferences prefs = getSharedPreferences("helpMsg", Context.MODE_PRIVATE);
            SharedPreferences.Editor pe = prefs.edit();
            pe.putBoolean("isRefresh", flag);
            pe.commit();
        }

        @Override
        public void onFollowStart() {
            canRequest = false;
        }

        /**
         * Any answer clears both guards. "true" marks the author as followed, anything else leaves
         * it unfollowed, and the page and focusData are updated to match.
         */
        @Override
        public void onFollowResult(HashMap<String, String> result) {
            canRequest = true;
            isAuthorRequesting = false;
            if (result.containsKey("success")) {
                if (result.get("success").equals("true")) {
                    isSubAuthor = true;
                    setAuthorFollowJs(true);
                    saveRefreshFlag(false);
                    ToastUtils.showShort(context, "添加关注成功");
                } else {
                    isSubAuthor = false;
                    setAuthorFollowJs(false);
                    saveRefreshFlag(true);
                    ToastUtils.showShort(context, "");
                }
            }
            focusData.setIsSubAuthor(isSubAuthor);
        }

        @Override
        public void onUnfollowStart() {
            canRequest = false;
        }

        /**
         * Mirror of onFollowResult: "true" means the author is now unfollowed.
         */
        @Override
        public void onUnfollowResult(HashMap<String, String> result) {
            canRequest = true;
            isAuthorRequesting = false;
            if (result.containsKey("success")) {
                if (result.get("success").equals("true")) {
                    isSubAuthor = false;
                    setAuthorFollowJs(false);
                    saveRefreshFlag(true);
                    ToastUtils.showShort(context, "");
                } else {
                    isSubAuthor = true;
                    setAuthorFollowJs(true);
                    saveRefreshFlag(false);
                    ToastUtils.showShort(context, "");
                }
            }
            focusData.setIsSubAuthor(isSubAuthor);
        }

        /**
         * The check starts by assuming the author is not followed until onFollowStateLoaded
         * answers.
         */
        @Override
        public void onFollowCheckStart() {
            isSubAuthor = false;
        }

        @Override
        public void onFollowStateLoaded(Boolean isSub) {
            isSubAuthor = isSub;
            setAuthorFollowJs(isSub.booleanValue());
            if (focusData != null) {
                focusData.setIsSubAuthor(isSubAuthor);
            }
        }

        private void setAuthorFollowJs(boolean isSubScribed) {
            if (webView != null) {
                String result = "" + (isSubScribed ? 1 : 0) + ")";
                webView.loadUrl(result);
            }
        }

        /**
         * Opens the author detail with request code 10084; onActivityResult reads the follow state
         * back.
         */
        private void showAuthorList() {
            if (authorId != null && !authorId.equals("")) {
                Intent intent = new Intent();
                intent.setClass(context, MyFocusDetaileActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("current_focus_data", focusData);
                intent.putExtras(bundle1);
                startActivityForResult(intent, 10084);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Result 1005 from the author screen carries the new follow state under
            // isSubAuthorInt.
            if (requestCode == 10084) {
                if (resultCode == 1005) {
                    Bundle bundle = data.getExtras();
                    isSubAuthor = bundle.getBoolean("isSubAuthorInt");
                    focusData.setIsSubAuthor(isSubAuthor);
                    setAuthorFollowJs(isSubAuthor);
                }
            }
        }

        /**
         * Column subscribe answer; only a success of "true" changes state. "Add" adds the column
         * to readApp.subscribedColumns and "Cancle" removes it, both saved with
         * saveSubscribedColumns, and then the page is told the new state.
         */
        @Override
        public void onSubscribeResult(String type, Column column, HashMap<String, String> result) {
            boolean isSuccess = false;

            if (result != null && result.size() > 0) {
                if (result.containsKey("success")) {
                    String success = result.get("success");
                    if (!StringUtils.isBlank(success) && "true".equals(success)) {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        if ("Add".equals(type)) {
                            ToastUtils.showShort(context, "");
                            Log.i(logTag, "onPostExecute: tempColumn:" + column);
                            readApp.subscribedColumns.add(column);
                            readApp.saveSubscribedColumns();
                            isSubscribed = true;
                        } else if ("Cancle".equals(type)) {
                            ToastUtils.showShort(context, "取消订阅成功");
                            Log.i(logTag, "onPostExecute: tempColumn:" + column);
                            readApp.subscribedColumns.remove(column);
                            readApp.saveSubscribedColumns();
                            isSubscribed = false;
                        }
                        setSubscribeJs(isSubscribed);

                    } else {
                        if ("Add".equals(type)) {
                            ToastUtils.showShort(context, "");
                        } else if ("Cancle".equals(type)) {
                            ToastUtils.showShort(context, "");
                        }
                    }
                }
            } else {
                ToastUtils.showShort(context, "");
            }
        }

        /**
         * Self-media subscribe answer. A Column whose id is the account id is added to or removed
         * from readApp.subscribedColumns without calling saveSubscribedColumns, and the page is
         * then updated.
         */
        @Override
        public void onEntityChosen(String type, XYSelfMediaBean.XYEntity entity, HashMap<String, String> result) {
            boolean isSuccess = false;
            // The account id is parsed with Integer.parseInt, which throws for non-numeric ids.
            Column column = new Column();
            column.setColumnId(Integer.parseInt(entity.getXyID()));
            if (result != null && result.size() > 0) {
                if (result.containsKey("success")) {
                    String success = result.get("success");
                    if (!StringUtils.isBlank(success) && "true".equals(success)) {
                        isSuccess = true;
                    }
                    if (isSuccess) {
                        if ("Add".equals(type)) {
                            ToastUtils.showShort(context, "");
                            Log.i(logTag, "onPostExecute: tempColumn:" + column);
                            readApp.subscribedColumns.add(column);
                            isSubscribed = true;
                        } else if ("Cancle".equals(type)) {
                            ToastUtils.showShort(context, "取消订阅成功");
                            Log.i(logTag, "onPostExecute: tempColumn:" + column);
                            readApp.subscribedColumns.remove(column);
                            isSubscribed = false;
                        }
                        setSubscribeJs(isSubscribed);

                    } else {
                        if ("Add".equals(type)) {
                            ToastUtils.showShort(context, "");
                        } else if ("Cancle".equals(type)) {
                            ToastUtils.showShort(context, "");
                        }

                    }
                }
            } else {
                ToastUtils.showShort(context, "");
            }
        }

        /**
         * Starts a reply to a comment in the page. The commenter's name is masked, the target id
         * is the topic's fileId, the subject id or detail.fileId, and the input sheet opens in
         * reply mode.
         */
        @Override
        public void onReply(Object comment) {
            Comment item = (Comment) comment;
            String userName = "" + CommonUtils.maskMobileNumber(item.getUserName());
            int fileID = 0;
            if (topicInBean != null) {
                fileID = topicInBean.getFileId();
            } else if (isTopic) {
                if (!TextUtils.isEmpty(topicIdStr)) {
                    fileID = Integer.parseInt(topicIdStr);
                }
            } else if (!TextUtils.isEmpty(detail.fileId)) {
                fileID = Integer.parseInt(detail.fileId);
            }
            setCommentParams(item.getId(), "" + fileID, "0", userName);

            openCommentList();
            showCommentDialog(true);
            bottomSheetPresenter.show();

        }

        /**
         * Hides the comment list, praise list, share button and collect area when they are bound.
         */
        public void hideLayouts() {
            if (commentListLayout != null) {
                commentListLayout.setVisibility(View.GONE);
            }

            if (praise_list_layout != null) {
                praise_list_layout.setVisibility(View.GONE);
            }
            if (praise_list_layout != null) {
                praise_list_layout.setVisibility(View.GONE);
            }

            if (shareBtn != null) {
                shareBtn.setVisibility(View.GONE);
            }

            if (collectLayout != null) {
                collectLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Extras for the reply sheet: the same target id rules as openCommentInput, source 0 (or 4
         * for topics), and canReply and discussClosed both taken from commentAllowed.
         */
        private void openCommentList() {

            Bundle mbundle = new Bundle();
            mbundle.putBoolean("isInput", false);

            if (topicInBean != null) {
                mbundle.putInt("newsid", topicInBean.getFileId());
            } else if (isTopic) {
                if (!TextUtils.isEmpty(topicIdStr)) {
                    mbundle.putInt("newsid", Integer.parseInt(topicIdStr));
                }
            } else {
                mbundle.putInt("newsid", newsId);
            }
            mbundle.putInt("source", 0);

            if (hasTopic) {
                mbundle.putInt("source", 4);
                mbundle.putString("sourceType", "4");
            }

            mbundle.putString("imageUrl", imageUrl);
            mbundle.putString("title", detail.title);
            mbundle.putInt("type", 0);
            mbundle.putBoolean("isPdf", false);
            mbundle.putBoolean("canReply", commentAllowed);
            mbundle.putBoolean("discussClosed", commentAllowed);
            mbundle.putString("fullNodeName", casNames);
            setExtras(mbundle);
        }

        /**
         * A non-empty result refreshes the comments in the page.
         */
        @Override
        public void onCommentDeleted(String result) {
            if (!StringUtils2.isEmpty(result)) {
                refreshDiscuss();
                ToastUtils.showShort(context, "");
            } else {
                ToastUtils.showShort(context, "");
            }
        }

        //goback webview
        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back is consumed only in a topic sub-detail that has history; otherwise the base
            // class handles it.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                if (isTopicDetail) {
                    webView.goBack();
                    hideTopBar();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }
            return super.onKeyDown(keyCode, event);
        }

        /**
         * Confirms a deletion. The positive button sends this comment's id through the
         * CommentPresenter created in initData, whose result reaches onCommentDeleted. A null
         * builder is replaced with a new one.
         */
        public void showDeleteDialog(Context context, CustomDialog.Builder builder, final Comment item) {
            if (builder == null) {
                builder = new CustomDialog.Builder(context);
            }
            builder.setMessage("")
                    .setNegativeButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    })
                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();

                            ArrayList<Integer> ids = new ArrayList<Integer>();
                            ids.add(item.getId());
                            commentPresenter.deleteComments(ids);
                        }
                    });
            builder.create().show();
        }

        /**
         * 订阅结果回调
         *
         * @param type    动作
         * @param success 是否成功
         */
        @Override
        public void onColumnToggled(String type, boolean success) {
            // Clears the subscribe guard and passes success to the page as the new state, so a
            // failure shows the column as unsubscribed.
            isSubscribing = false;
            if (success) {

                if ("Add".equals(type)) {
                    ToastUtils.showShort(context, "");
                }
            } else {
                if ("Add".equals(type)) {
                    ToastUtils.showShort(context, "");
                }

            }
            //调用js刷新订阅状态
            setSubscribeJs(success);
        }

        @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(EpaperDetailData detailData) {

        }

        /**
         * Stores the event content for sharing and the server's sign-up window; the button uses
         * these times only when liveInfo is blank.
         */
        @Override
        public void showActivityDetail(ActivityDetailBean bean) {
            activityContent = bean.getContent();
            startDate = bean.getStartTime();
            endDate = bean.getEndTime();
            if (StringUtils.isBlank(liveInfo)) {
                updateActivityButton(startDate, endDate);
            }
        }

        @Override
        public void showActivityError(String msg) {
            ToastUtils.showShort(context, "" + msg);
        }

        /**
         * Three states from the current time: after end, sign-up is closed; before start, it has
         * not begun; otherwise it is open and themed. With start 1000 and end 2000, a time of 1500
         * makes the button clickable and 2500 closes it.
         */
        public void updateActivityButton(long start, long end) {
            long now = Calendar.getInstance().getTimeInMillis();
            if (now > end) {
                tv_activity_signUp.setClickable(false);
                tv_activity_signUp.setText("");
                tv_activity_signUp.setBackgroundColor(Color.parseColor(""));
            } else {
                if (now < start) {
                    // 报名还没开始
                    tv_activity_signUp.setClickable(false);
                    tv_activity_signUp.setText("");
                    tv_activity_signUp.setBackgroundColor(Color.parseColor(""));
                } else {
                    // 报名可以开始
                    tv_activity_signUp.setClickable(true);
                    tv_activity_signUp.setText("");
                    if (readApp != null && readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                        tv_activity_signUp.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                    }
                }
            }
        }

        /**
         * Stores the topic detail for sharing, images and comments, and shows its title.
         */
        @Override
        public void showTopicDetail(TopicDetailBean bean) {
            if (bean != null) {
                topicDetail = bean;
                topicTitle = bean.getTopic();
                tv_title.setText(topicTitle);
            }
        }

        /**
         * Builds the topic detail request URL; without an account, userID is empty. For
         * topicLinkId 5 and newsId 9 it ends with "subjectDetail?fileID=5&articleID=9&userID=".
         */
        public String getTopicUrl() {
            String accountId = "";
            Account account = ReaderApplication.getInstance().getAccountInfo();
            if (account != null && account.getData() != null) {
                accountId = account.getData().getId();
            }
            String url = ReaderApplication.getInstance().homeAddress + "subjectDetail?fileID=" + topicLinkId + "&articleID=" + newsId + "&userID=" + accountId;
            return url;
        }

        /**
         * Swiping left opens the comment screen only when comments are enabled; otherwise the
         * swipe is reported as unhandled.
         */
        @Override
        public boolean onSwipeLeft(float x, float y) {
            if (commentEnabled) {
                openComments(false);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returning null means the service cannot be bound; it is only started and stopped.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * 当服务开启（startService调用）的时候调用
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NewsDetailService",
                "onStartCommand start id " + startId + " : " + intent);

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service
        // until another startService call.
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 销毁的时候调用
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    /**
     * 按字符长度分割
     */
    public static List<String> splitByLength(String text, int len) {
        // The number of pieces is the length divided by len, rounded up: 5000 with 2048 gives 2,
        // plus 1 for the 904-character rest, so 3. Empty text gives 0 pieces and an empty list;
        // len 0 throws ArithmeticException.
        int parts = text.length() / len;
        if (text.length() % len != 0) {
            parts++;
        }
        return splitByCount(text, len, parts);
    }

    /**
     * 按分割数量分割
     */
    public static List<String> splitByCount(String msg, int len, int count) {

        List<String> contents = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            // Piece i spans [i*len, (i+1)*len); substringSafe cuts the last piece at the end of
            // the text.
            contents.add(substringSafe(msg, i * len, (i + 1) * len));
        }
        return contents;
    }


    /**
     * 截取子串，起点越界时返回null，终点越界时截到末尾
     */
    public static String substringSafe(String str, int begin, int end) {
        // Example: "abcde" with 3 and 8 gives "de"; a begin of 6 gives null.
        if (begin > str.length()) {
            return null;
        }

        if (end > str.length()) {
            return str.substring(begin, str.length());
        }
        return str.substring(begin, end);
    }
}
