/*
 * Audio detail screen: it loads one article's detail and comments through presenters, plays its
 * audio through the bound MediaAudioService, and lets the user step through a playlist, share,
 * collect, like and comment. getBundleExtras fills the article id, column and playlist, initViews
 * starts and binds the service and builds the presenters, and initData registers the broadcast
 * receivers and starts the detail, comment count, collect and like loads for the current newsId.
 * showNewsField stores the audio url and cover, and showNewsDetail later passes them to
 * showAudioInfo, which starts playback or polls on a timer until the service is bound. Service
 * events arrive as local broadcasts in DetailAudioReceiver, which starts, pauses or moves on
 * through playCurrentItem; that method swaps newsId and reruns initPresenters and initData. A
 * background thread refreshes the seek bar every half second, and the Home key, Back from a push
 * and onDestroy can hand playback to the service's floating window.
 */
package com.galvovex.product.newsdetail;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.ReportPopupWindow;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.DigitalConstants;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.adapter.AudioListAdapter;
import com.galvovex.product.newsdetail.adapter.VideoListAdapter;
import com.galvovex.product.newsdetail.presenter.VideoPresenterImpl;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.newsdetail.view.NewsDetailView;
import com.galvovex.product.newsdetail.model.MediaAudioService;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.WindowUtil;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.PlaybackMonitor;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.view.SharePicCardChannelsView;
import com.galvovex.product.view.SharePicCardView;
import com.galvovex.product.widget.ActionSheet;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.RoundedImageView;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * 音频详情页
 * 实现播放、暂停、前后切换等功能，展示音频列表，提供分享、收藏、点赞、评论等功能
 */
public class DetailAudioNewActivity extends CommentBaseActivity implements ServiceConnection,
        SeekBar.OnSeekBarChangeListener, NewsDetailView, VideoListAdapter.ReplyCallback,
        StatusView, CommentInputListener, ListViewOfNews.OnRefreshListener, Runnable {

    /**
     * Summary text for sharing: showNewsDetail sets it from the article abstract, and shareArticle
     * and showBottomShareView fall back to the app description when it is blank and replace it
     * with shareContent when that is set.
     */
    private String shareAbstract = "";
    /**
     * Set in onResume when the current item is replayed after a Home press; startPlayback seeks to
     * it once and then resets it to 0, so it is used by a single start only.
     */
    private long resumePosition = 0L; // 音频上次播放的位置
    /**
     * Cleared just before this screen opens the comment or login screen and set again in onResume,
     * so a Home press while that other screen is on top does not make onHomeKeyPressed switch to
     * the floating window.
     */
    private boolean canResume = true;
    /**
     * Set by onHomeKeyPressed when the floating window is shown for a Home press; onResume reads
     * it once to either sync the play button with the service or replay the current item, then
     * clears it.
     */
    private boolean pendingResume = false;
    /**
     * Read from the "IsGeTui" bundle key; when true, Back goes to the floating window instead of
     * closing normally, end of track advances even for collection items, and showAudioInfo copies
     * the loaded title into the first playlist entry.
     */
    private boolean fromPush = false;
    /**
     * When non-blank, getShareUrl returns it in preference to the share template url; it is filled
     * from the detail's info in showNewsDetail.
     */
    private String shortUrl = ""; // 短域名

    /**
     * Index into playlist for the item being played; the previous and next buttons and
     * auto-advance wrap it at both ends, and playCurrentItem does nothing when it is out of range.
     */
    public int currentPosition = 0;
    public boolean isHidden = false;
    public boolean isLocked = false;
    public ActionSheet actionSheet = null;

    /**
     * In-process broadcaster used to receive playback updates from the service; it is set to null
     * in onDestroy after the receiver is removed.
     */
    private LocalBroadcastManager localBroadcastManager;

    private int columnId;
    private int newsId;
    private String userName;
    private String fullNodeName;
    private String casNames;
    private String coverUrl;
    private String sharePicUrl;
    private String shareContent;
    /**
     * Null until showNewsDetail runs; the share, comment-input and share-picture code check it
     * before reading the title or abstract.
     */
    private NewsDetailResponse newsDetail;
    /**
     * Rebuilt by initPresenters for the current newsId and columnId; initData and a successful
     * like call its reload to fetch the detail again, and onCommentDeleted asks it to reload
     * comments.
     */
    private VideoPresenterImpl detailPresenter;
    /**
     * Handles the collect check and the collect toggle; initPresenters registers this activity as
     * its collect view, and the results come back through onCollectStart, onCollectStateLoaded and
     * onCollectResponse.
     */
    private NewsDetailPresenter newsPresenter;

    @Bind(R.id.activity_audio_main)
    RelativeLayout layout_audio_main;
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.img_btn_comment_publish)
    View commontBtn;
    @Bind(R.id.lldetail_back)
    LinearLayout lldetail_back;

    /**
     * 音频底部播放控件
     */
    @Bind(R.id.image_audio_cover)
    RoundedImageView image_cover; // 音频封面
    @Bind(R.id.tv_audio_title)
    TextView tv_audio_title; // 音频名称
    @Bind(R.id.tv_audio_source)
    TextView tv_audio_source; // 音频来源
    @Bind(R.id.tv_audio_author)
    TextView tv_audio_author; // 音频作者
    @Bind(R.id.audio_seek_bar)
    SeekBar mSeekBar; // 媒体滑动条
    @Bind(R.id.tv_audio_starttime)
    TextView tv_startTime; // 媒体已经播放的时长
    @Bind(R.id.tv_audio_endtime)
    TextView tv_endTime; // 媒体总时长
    @Bind(R.id.progressbar_playing)
    MaterialProgressBar progressbar_playing; // 缓冲转动图
    @Bind(R.id.image_audio_menu)
    ImageView image_audio_menu; // 音频菜单
    @Bind(R.id.img_playing_pre)
    ImageView playingPre;
    @Bind(R.id.img_playing_play)
    ImageView playingPlay;
    @Bind(R.id.img_playing_next)
    ImageView playingNext;

    // 底部控件
    @Bind(R.id.tv_detailed_comment_num)
    TextView commentNumText;
    @Bind(R.id.img_btn_detail_collect)
    ImageButton collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    ImageButton collectCancleBtn;
    @Bind(R.id.img_detail_praise)
    ImageButton praiseBtn;
    @Bind(R.id.img_detail_praise_cancle)
    ImageButton praiseCancleBtn;
    @Bind(R.id.img_btn_detail_share)
    LinearLayout shareBtn;

    /**
     * 评论
     */
    @Bind(R.id.comment_list_layout)
    LinearLayout commentListLayout;

    /**
     * 音频列表 相关
     */
    ListViewOfNews audioListView; // 音频列表控件
    /**
     * Progress bar inside the playlist popup, looked up in initPlaylistPopup.
     */
    MaterialProgressBar dialogProgressBar;
    /**
     * Receiver for the "com.galvovex.audio.update" local broadcast; initData replaces any earlier
     * instance so that exactly one is registered at a time.
     */
    DetailAudioReceiver audioReceiver;
    @Bind(R.id.audio_detail_list)
    ListViewOfNews listview_audio_detail; // 音频资讯列表
    @Bind(R.id.audio_detail_progress)
    MaterialProgressBar progressBar_audio_detail; // 音频资讯加载转动图
    /**
     * Receiver for follow-state broadcasts that edits relatedMaps; like audioReceiver it is
     * replaced on each initData and removed in onDestroy.
     */
    private TopicReceiver topicReceiver;
    private WeakReference<TopicReceiver> topicReceiverRef;
    /**
     * Related entries from the last loaded detail, taken from response.getRelated() in
     * showNewsDetail.
     */
    ArrayList<NewsDetailResponse.RelatedEntity> relatedList;

    /**
     * Screen-side play state: startPlayback sets it, pausePlayback clears it, and onResume and
     * onServiceConnected copy it from the service; the play button and the playlist popup decide
     * between start and pause from it.
     */
    private boolean isPlaying = false;
    /**
     * Loop flag for run(); run sets it to true at start and onDestroy clears it, which ends the
     * loop on its next pass.
     */
    private boolean threadRunning = false;
    /**
     * "0" when no account is signed in; initViews replaces both ids with the account's id and uid,
     * and ownerUid is the id sent with collect checks and toggles.
     */
    private String userId = "0";
    private String ownerUid = "0";
    /**
     * 1 when the article is collected and 0 when not, kept in step with isCollected and sent with
     * each addCollect request and adapter update.
     */
    private int collectStatus = 0;
    private boolean isCollected = false;
    /**
     * Collect type passed unchanged to checkResult, addCollect and the adapter.
     */
    private String collectType = "0";
    /**
     * Set when a collect request is sent and cleared in onCollectResponse; while set, further
     * collect taps only show a "please wait" toast.
     */
    private boolean isCollecting = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_audio;
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        super.getBundleExtras(savedInstanceState);
        //获取从列表中传来的值
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getInt("column_id");
            newsId = savedInstanceState.getInt("news_id");
            // Only the newsId <= 0 part can change anything here, so a missing or negative id
            // becomes 0, the value onServiceConnected treats as no article.
            if (newsId + "" == null || StringUtils.isBlank(newsId + "") || newsId <= 0) {
                newsId = 0;
            }
            fullNodeName = savedInstanceState.getString("fullNodeName");
            casNames = savedInstanceState.getString("casNames");
            coverUrl = savedInstanceState.getString("leftImageUrl");
            fromList = savedInstanceState.getBoolean("isFromList", false);

            // Keys are checked before reading so that an absent key leaves the field default
            // instead of overwriting it with the Bundle's 0.
            if (savedInstanceState.containsKey("countPraise")) {
                praiseCount = savedInstanceState.getInt("countPraise");
            }
            if (savedInstanceState.containsKey("current_pos")) {
                currentPosition = savedInstanceState.getInt("current_pos");
            }
            // A serialized Column wins over the separate column keys: its id and node names
            // replace the values read just above.
            if (savedInstanceState.containsKey("currentColumn")) {
                currentColumn = (Column) savedInstanceState.getSerializable("currentColumn");
                if (currentColumn != null) {
                    columnId = currentColumn.getColumnId();
                    fullNodeName = currentColumn.getFullNodeName();
                    casNames = currentColumn.getCasNames();
                }
            }

            // When headerFlag is false the incoming index is shifted by the column's top count,
            // for example position 2 with a top count of 3 becomes 5, before the playlist is
            // filtered.
            if (savedInstanceState.containsKey("headerFlag")) {
                boolean headerFlag = savedInstanceState.getBoolean("headerFlag", true);
                if (!headerFlag && currentColumn != null) {
                    currentPosition += currentColumn.getColumnTopNum();
                }
            }

            // The list from the bundle becomes the playlist; it is narrowed below to audio entries
            // unless the column style is 204, in which case the whole list is kept.
            if (savedInstanceState.containsKey("dataList")) {
                /*只保留音频类型的条目*/
                playlist = (ArrayList<HashMap<String, String>>) savedInstanceState.getSerializable("dataList");
                if (playlist != null && currentColumn != null && currentColumn.getColumnStyleIndex() != 204) {
                    // Filtering only runs when the index is inside the list; otherwise the list
                    // and index are kept as given.
                    if (currentPosition < playlist.size()) {
                        String tempFileType;
                        int tempFileId;
                        ArrayList<HashMap<String, String>> tempAudioDatas = new ArrayList<HashMap<
                                String, String>>();
                        // Keeps entries whose articleType is "15" and re-points currentPosition at
                        // the kept entry whose fileId equals newsId; for example, with entries
                        // [article, audio 7, article, audio 9] and newsId 9 the list becomes
                        // [audio 7, audio 9] and the index 1. With no matching fileId the index
                        // keeps its incoming value.
                        for (HashMap<String, String> itemMap : playlist) {
                            tempFileType = MapUtils.getString(itemMap, "articleType");
                            tempFileId = MapUtils.getInt(itemMap, "fileId");
                            if (tempFileType.equals("15")) {
                                tempAudioDatas.add(itemMap);
                                if (tempFileId == newsId) {
                                    currentPosition = tempAudioDatas.size() - 1;
                                }
                            }
                        }
                        // When no entry is of type "15", the original list is left untouched
                        // instead of being emptied.
                        if (tempAudioDatas.size() > 0) {
                            playlist.clear();
                            playlist.addAll(tempAudioDatas);
                        }
                    }
                }
            }

            // fromFloating keeps its default when the key is absent, while the collection,
            // recommend and push flags are set to false explicitly when their keys are missing.
            if (savedInstanceState.containsKey("fromFloating")) {
                fromFloating = savedInstanceState.getBoolean("fromFloating", false);
            }
            if (savedInstanceState.containsKey("CollectOrHistory")) {
                fromCollection = savedInstanceState.getBoolean("CollectOrHistory", false);
            } else {
                fromCollection = false;
            }
            if (savedInstanceState.containsKey("isReconmmend")) {
                fromRecommend = savedInstanceState.getBoolean("isReconmmend", false);
            } else {
                fromRecommend = false;
            }
            if (savedInstanceState.containsKey("IsGeTui")) {
                fromPush = savedInstanceState.getBoolean("IsGeTui", false);
            } else {
                fromPush = false;
            }
            // Share picture and share text default to empty strings; showNewsDetail later replaces
            // them with the values from the loaded detail.
            sharePicUrl = savedInstanceState.getString("sharePic", "");
            shareContent = savedInstanceState.getString("shareContent", "");
        }
    }

    @Override
    protected void initViews() {
        // On Lollipop and later the status bar is made transparent and the layout extends under
        // it, so the screen content draws behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager
                    .LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        }
        // Resets the window dim to full opacity, the same value the popups restore on dismiss.
        WindowUtil.setBackgroundAlpha(mContext, 1.0f);

        // Registration is paired with the unregister in onDestroy; a sticky PraiseMessage posted
        // earlier is delivered to getNewDetailImgData as soon as this runs.
        EventBus.getDefault().register(this);
        // An item opened from the collection list gets grayed, unclickable previous and next
        // buttons and a tinted, unclickable playlist menu; onClick also returns early for the menu
        // in this mode.
        if (fromCollection) {
            playingNext.setImageResource(R.drawable.icon_audio_next_unable);
            playingPre.setImageResource(R.drawable.icon_audio_pre_unable);
            playingNext.setClickable(false);
            playingPre.setClickable(false);
            image_audio_menu.setColorFilter(Color.parseColor("#7E7E7E"));
            image_audio_menu.setClickable(false);
        }
        // Built up front so audioAdapter exists when playCurrentItem and showPlaylist update its
        // playing state.
        initPlaylistPopup();
        // 播放音频显示属性
        mSeekBar.setOnSeekBarChangeListener(this);
        mSeekBar.setProgress(0);
        mSeekBar.setSecondaryProgress(0);
        // The service is started before it is bound, so it keeps running after onDestroy unbinds,
        // which is what lets the floating window carry on playing.
        Intent intent = new Intent(this, MediaAudioService.class);
        startService(intent);
        bindService(intent, this, BIND_AUTO_CREATE);
        // 注册Home键监听器
        homeKeyReceiver = new HomeKeyReceiver();
        registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        // 换肤
        applyThemeColors();
        listview_audio_detail.setonRefreshListener(this);

        // 获取用户信息
        account = getAccount2();
        // Without an account or its data, userId and ownerUid stay "0" and userName stays null.
        if (account != null && account.getData() != null) {
            userId = account.getData().getId();
            ownerUid = account.getData().getUid();
            userName = account.getData().getUsername();
        }
        // Comment settings from the app config: auditType 2 later hides the comment buttons,
        // showAnonymous lets a signed-out user write a comment, and showCount decides whether the
        // count badge is shown.
        if (readApp != null && readApp.discussConfig != null) {
            auditType = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
            showCount = readApp.discussConfig.isShowCount();
        }

        // 评论数 可见性
        if (showCount) {
            commentNumText.setVisibility(View.VISIBLE);
        } else {
            commentNumText.setVisibility(View.INVISIBLE);
        }
        // 底部输入框
        imgBtnCommontViewer.setVisibility(View.INVISIBLE);
        commontBtn.setVisibility(View.INVISIBLE);
        // Needs newsId and columnId from getBundleExtras, so it runs after them.
        initPresenters();
    }

    /**
     * Creates fresh presenters for the current newsId and columnId and points the collect
     * presenter back at this activity; playCurrentItem and a playlist tap call it again after
     * changing newsId, so earlier instances are replaced.
     */
    public void initPresenters() {
        this.detailPresenter = new VideoPresenterImpl(this, newsId, readApp, columnId);
        this.newsPresenter = new NewsDetailPresenter(mContext, columnId, newsId, false, false, false);
        this.commentPresenter = new CommentSubmitPresenter(this, readApp);
        this.newsPresenter.setCollectView(this);
    }

    @Override
    protected void initData() {

        // 局部广播用于接收播放状态的更新
        this.localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The else branch cannot follow this reset, so the second check is always true here and a
        // new receiver is always registered.
        if (audioReceiver != null) {
            localBroadcastManager.unregisterReceiver(audioReceiver);
            audioReceiver = null;
        }
        if (audioReceiver == null) {
            audioReceiver = new DetailAudioReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.galvovex.audio.update");
            localBroadcastManager.registerReceiver(audioReceiver, filter);
        }
        if (detailPresenter != null) {
            // Starts the detail load whose results come back through showNewsField and
            // showNewsDetail.
            detailPresenter.reload();
        }
        // The comment count, collect state and like state are per article, so they are fetched
        // again for every new newsId.
        loadCommentCount();
        loadFavoriteStatus();
        loadPraiseState();
        // Reports an article view to analytics with the column names.
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleView(newsId + "", casNames); // 记录详情
        // The topic broadcast is sent app-wide (sendBroadcast), so it is received the same way.
        if (topicReceiver != null) {
            unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }
        if (topicReceiver == null) {
            topicReceiver = new TopicReceiver();
            topicReceiverRef = new WeakReference<>(topicReceiver);
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.galvovex.topic.update");
            registerReceiver(topicReceiver, filter);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    @SuppressLint("InvalidWakeLockTag")
    protected void onResume() {
        super.onResume();
        canResume = true;
        // The floating window is showing, so the service kept playing; the screen takes over and,
        // when a Home press caused it, copies the service's play state.
        if (audioService != null && audioService.isFloatingShown()) {
            audioService.hideFloatingWindow();
            if (pendingResume) {
                pendingResume = false;
                if (!audioService.isPlaying()) {
                    // icon_audio_pause is the icon used while paused and icon_audio_play the icon
                    // used while playing, the same mapping as pausePlayback and startPlayback.
                    playingPlay.setImageResource(R.drawable.icon_audio_pause);
                    isPlaying = false;
                } else {
                    playingPlay.setImageResource(R.drawable.icon_audio_play);
                    isPlaying = true;
                }
            }
        } else {
            // No floating window is up but a Home press is pending, so the service is told to
            // replay and the current item is loaded again.
            if (audioService != null && !audioService.isFloatingShown() && pendingResume) {
                audioService.setNeedReplay(true);
                pendingResume = false;
                playCurrentItem();
                // 记录暂停时的播放位置
                resumePosition = audioService.getLastPosition();
            }
        }
        // A new wake lock is taken on each resume and released in onPause, which keeps the screen
        // on only while this screen is in front.
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // 保持屏幕常亮
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ON_AFTER_RELEASE, "====");
        wakeLock.acquire();
    }

    /**
     * 点击监听器
     *
     * @param v
     */
    @OnClick({2131755624, 2131755622, 2131755623, 2131755611, 2131755613, 2131755615, 2131755442, 2131755617,
            2131755618, 2131755386, 2131755387, 2131755389, 2131755375, 2131755376, 2131755381})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.img_audio_back:
                onBackPressed();
                break;
            case R.id.img_audio_more:
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                showSharePopup(layout_audio_main);
                break;
            case R.id.image_audio_menu:
                if (fromCollection) {
                    return;
                }
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                showPlaylist();
                break;
            case R.id.img_playing_pre:
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                // Switch type 1 records a backward move, so if the new item turns out to be
                // deleted (flag 50005) the receiver keeps moving backward.
                if (audioService != null)
                    audioService.setSwitchType(1);
                // Wraps backward, for example from index 0 in a list of 5 to index 4; with an
                // empty list the index becomes -1 and playCurrentItem returns without doing
                // anything.
                currentPosition--;
                if (playlist != null) {
                    if (currentPosition < 0) {
                        currentPosition = playlist.size() - 1;
                    }
                }
                playCurrentItem();
                break;
            case R.id.img_playing_play:
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                if (audioService != null) {
                    // Error state 1 is treated as a deleted item: a toast is shown and the tap
                    // does nothing else.
                    if (audioService.getErrorState() == 1) {
                        ToastUtils.showShort(mContext, "该素材已被删除");
                        return;
                    }
                    audioService.setSwitchType(0);
                }
                // Toggles from the screen-side isPlaying flag rather than asking the service.
                if (!isPlaying) {
                    startPlayback();
                } else {
                    pausePlayback();
                }
                break;
            case R.id.img_playing_next:
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                if (audioService != null) {
                    // Switch type 2 marks a forward move for the deleted-item handling in
                    // DetailAudioReceiver.
                    audioService.setSwitchType(2);
                }
                // Wraps forward, for example from index 4 in a list of 5 back to index 0.
                currentPosition++;
                if (playlist != null) {
                    if (currentPosition >= playlist.size()) {
                        currentPosition = 0;
                    }
                }
                playCurrentItem();

                break;
            case R.id.lldetail_back:
                finish();
                break;
            case R.id.img_btn_comment_publish:
            case R.id.img_btn_detail_speak:
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                // The account is read again because the user may have signed in since initViews.
                account = getAccount2();
                // Anonymous comments open the input sheet for anyone; otherwise a signed-in
                // account is needed, and without one the login screen is opened.
                if (showAnonymous) { // 允许匿名评论
                    openCommentInput();
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                } else if (account != null) {
                    openCommentInput();
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                } else {
                    // Leaving for login clears canResume so a Home press there does not switch
                    // this screen to the floating window.
                    canResume = false;
                    ToastUtils.showShort(mContext, "请先登录");
                    startActivity(new Intent(mContext, NewLoginActivity.class));

                }
                break;
            case R.id.img_btn_commont_viewer:
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                openCommentActivity(false);
                break;
            case R.id.img_detail_praise:
                startPraise();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                // Collecting needs a login; the isCollecting flag lets only one request be in
                // flight, and onCollectResponse clears it.
                if (ReaderApplication.isLogin) {
                    if (!isCollecting) {
                        isCollecting = true;
                        newsPresenter.addCollect(this.readApp.homeAddress, coverUrl, ownerUid, ReaderApplication.siteId,
                                collectType, newsId, collectStatus);
                    } else {
                        ToastUtils.showShort(mContext, "正在处理请稍后");
                    }
                } else {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_btn_detail_share:
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                showBottomShareView(layout_audio_main);

                break;
            default:
                break;
        }
    }

    /**
     * 复位进度条
     */
    public void resetProgress() {
        mSeekBar.setProgress(0);
        tv_startTime.setText("00:00");
        tv_endTime.setText("00:00");
    }

    /**
     * 跳转评论页
     */
    public void openCommentActivity(boolean isInput) {
        canResume = false;
        Intent intent = new Intent(mContext, CommentActivity.class);
        Bundle b = new Bundle();
        b.putBoolean("isInput", isInput);// 是否只输入评论
        b.putInt("newsid", newsId);
        b.putInt("source", 0);
        b.putInt("type", 0);
        b.putBoolean("isPdf", false);
        b.putString("imageUrl", coverUrl);
        b.putString("title", newsDetail.title);
        b.putString("fullNodeName", casNames);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * 点赞模块
     */
    private void startPraise() {
        if (RepeatClickGuard.isShortRepeat()) {
            return;
        }
        if (!isPraised) {
            Account account = getAccount2();
            Log.d(className, className + "-account-" + (account != null));
            // The account's member uid is sent, or "0" when signed out, so a like can be posted
            // without an account.
            priseCall = NewsDetailRepository2.getInstance().postEvent(account != null ? account.getMember().getUid() : "0", newsId + "", 0,
                    new LoadCallback<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String response) {
                            if (priseCall == null)
                                return;
                            Log.d(className, className + "-dealPrise-onSuccess:" + response);
                            // Only the exact string "true" counts as success; null or any other
                            // body is treated as failure.
                            if (response == null || !response.equals("true")) {
                                ToastUtils.showShort(mContext, getResources().getString(R.string
                                        .prise_failed));
                            } else {
                                AnalyticsEventSubmitter.getInstance(readApp).reportArticleLike(newsId + "", casNames);

                                // Stores the liked newsId through the PriseProvider content
                                // provider.
                                Uri uri = PriseProvider.CONTENT_URI;
                                ContentValues values = new ContentValues();
                                values.put("PRISED_NEWSID", Integer.valueOf(newsId));
                                getContentResolver().insert(uri, values);
                                // priseSucceeded tells the next showAudioInfo, run from the reload
                                // below, to skip restarting playback; that call clears the flag
                                // again.
                                priseSucceeded = true;
                                isPraised = true;
                                updatePraiseButtons(isPraised);
                                if (detailPresenter != null) {
                                    detailPresenter.reload();
                                }
                                ToastUtils.showShort(mContext, getResources().getString(R
                                        .string.prise_sucess));
                            }
                        }

                        @Override
                        public void onFailure2(String msg) {
                            if (priseCall == null)
                                return;
                            Log.d(className, className + "-dealPrise-onFail:" + msg);
                            ToastUtils.showShort(mContext, getResources().getString(R.string
                                    .prise_failed));
                        }
                    });
        } else {
            ToastUtils.showShort(mContext, "您已经点过赞了");
        }
    }

    @Override
    protected void onPause() {
        // Releases the lock taken in onResume so the screen can turn off while this screen is not
        // in front.
        super.onPause();
        if (wakeLock != null) // 解锁
            wakeLock.release();
    }

    /*更新点赞按钮显示*/
    public void updatePraiseButtons(boolean isPraised) {
        praiseBtn.setVisibility(isPraised ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(isPraised ? View.VISIBLE : View.GONE);
        if (isGrayMode) {
            praiseCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
    }

    /**
     * 加载点赞状态
     */
    private void loadPraiseState() {
        isPraised = PraiseManager.getInstance().isPraised(newsId + "");
        updatePraiseButtons(isPraised);
    }

    /**
     * 网络请求点赞
     */
    private Call priseCall;

    /**
     * 加载收藏状态
     */
    private void loadFavoriteStatus() {
        newsPresenter.checkResult(this.readApp.homeAddress, ownerUid, newsId, ReaderApplication.siteId, collectType);

    }

    /**
     * 加载评论数
     */
    public void loadCommentCount() {
        NewsDetailRepository2.getInstance().loadDiscussCount(readApp.subscribeAddress, newsId, 0, new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && response.length() > 0)
                    commentNumText.setText(response);
            }

            @Override
            public void onFailure2(String msg) {
                if (commentNumText != null) {
                    commentNumText.setText("0");
                }
            }
        });
    }

    //打开评论
    private void openCommentInput() {
        Bundle b = new Bundle();
        b.putBoolean("isInput", true);
        b.putInt("newsid", newsId);
        b.putInt("source", 0);
        b.putInt("type", 0);
        b.putBoolean("isPdf", false);
        b.putString("imageUrl", coverUrl);
        if (newsDetail != null && !StringUtils.isBlank(newsDetail.title)) {
            b.putString("title", newsDetail.title);
        } else {
            b.putString("title", "");
        }
        b.putString("fullNodeName", casNames);
        setExtras(b);
    }

    /**
     * The share popup from the last showSharePopup call; each call builds a new one.
     */
    private PopupWindow sharePopup;

    /**
     * 显示分享信息
     *
     * @param v 底部布局view
     */
    private void showSharePopup(final View v) {
        final View popupview = View.inflate(mContext, R.layout.newsdetail_popwindow, null);
        sharePopup = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dims the window to half opacity while the popup is up; the dismiss listener restores
        // full opacity.
        WindowUtil.setBackgroundAlpha(mContext, 0.5f);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setBackgroundAlpha(mContext, 1.0f);
            }
        });

        // 通过ID绑定控件
        final LinearLayout wechatMomentsLayout = (LinearLayout) popupview.findViewById(R.id
                .popwindow_wechatmoments);
        final LinearLayout wechatLayout = (LinearLayout) popupview.findViewById(R.id
                .popwindow_wechat);
        ImageView wechatMomentsIcon = (ImageView) popupview.findViewById(R.id.share_wechatmoments);
        ImageView wechatIcon = (ImageView) popupview.findViewById(R.id.share_wechat);
        ImageView sinaIcon = (ImageView) popupview.findViewById(R.id.share_sina);
        ImageView qqIcon = (ImageView) popupview.findViewById(R.id.share_qq);
        ImageView qzoneIcon = (ImageView) popupview.findViewById(R.id.share_qzone);
        LinearLayout qqLayout = (LinearLayout) popupview.findViewById(R.id.popwindow_qq);
        LinearLayout qzoneLayout = (LinearLayout) popupview.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaLayout = (LinearLayout) popupview.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout nightLayout = (LinearLayout) popupview.findViewById(R.id.popwindow_night);
        LinearLayout fontSizeLayout = (LinearLayout) popupview.findViewById(R.id
                .popwindow_fontsize);
        LinearLayout copyUrlLayout = (LinearLayout) popupview.findViewById(R.id
                .popwindow_copy_url);
        LinearLayout collectLayout = (LinearLayout) popupview.findViewById(R.id
                .popwindow_collect);
        LinearLayout moreshareLayout = (LinearLayout) popupview.findViewById(R.id
                .popwindow_more_share);
        ImageView collectIcon = (ImageView) popupview.findViewById(R.id.popwindow_collect_img);
        ImageView nightIcon = (ImageView) popupview.findViewById(R.id.popwindow_night_im);
        LinearLayout dingdingLayout = (LinearLayout) popupview.findViewById(R.id
                .popwindow_dingding);
        LinearLayout exposeLayout = (LinearLayout) popupview.findViewById(R.id.popwindow_expose);
        // Night mode and font size entries are not offered on the audio screen.
        nightLayout.setVisibility(View.GONE); // 隐藏夜间模式 字体模式
        fontSizeLayout.setVisibility(View.GONE);

        /* 分享图片 */
        LinearLayout picLayout = (LinearLayout) popupview.findViewById(R.id.popwindow_pic);
        final SharePicCardView sharePicView = (SharePicCardView) popupview.findViewById(R.id
                .layout_share_picview);
        final SharePicCardChannelsView sharePicChannelsView = (SharePicCardChannelsView) popupview
                .findViewById(R.id.view_new_share_pic_channels);
        final LinearLayout customChannelsLayout = (LinearLayout) popupview.findViewById(R.id
                .layout_share_custom_channels);

        // Cancelling from the share-picture channels closes the whole popup.
        sharePicChannelsView.setOnClick(new SharePicCardChannelsView.CancelListener() {
            @Override
            public void onCancel() {
                sharePopup.dismiss();
            }
        });

        sharePicView.setLongClick(new SharePicCardView.LongClickListener() {
        });

        // The share-picture card shows the title and abstract when the detail is loaded and only
        // the cover otherwise, with a QR code for the share url.
        if (newsDetail != null) {
            sharePicView.setContent(newsDetail.title, newsDetail.attAbstract, coverUrl);
        } else {
            sharePicView.setContent("", "", coverUrl);
        }
        sharePicView.showQrCode(getShareUrl());

        popupview.findViewById(R.id.layout_share_blank_bg).setOnClickListener(new View
                .OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopup.dismiss();
            }
        });

        // Falls back to the application instance when readApp is null, so the visibility checks
        // below can run.
        if (readApp == null) {
            readApp = ReaderApplication.getInstance();
        }
        if (readApp != null) {
            // Each share platform tile is shown only when its boolean resource is true.
            if (getResources().getBoolean(R.bool.isShowWechatMoments)) {
                wechatMomentsLayout.setVisibility(View.VISIBLE);
            } else {
                wechatMomentsLayout.setVisibility(View.GONE);
            }
            if (getResources().getBoolean(R.bool.isShowWechat)) {
                wechatLayout.setVisibility(View.VISIBLE);
            } else {
                wechatLayout.setVisibility(View.GONE);
            }
            if (getResources().getBoolean(R.bool.isShowSina)) {
                sinaLayout.setVisibility(View.VISIBLE);
            } else {
                sinaLayout.setVisibility(View.GONE);
            }
            if (getResources().getBoolean(R.bool.isShowQQ)) {
                qqLayout.setVisibility(View.VISIBLE);
            } else {
                qqLayout.setVisibility(View.GONE);
            }
            if (getResources().getBoolean(R.bool.isShowQZone)) {
                qzoneLayout.setVisibility(View.VISIBLE);
            } else {
                qzoneLayout.setVisibility(View.GONE);
            }
            if (getResources().getBoolean(R.bool.isShowDingding)) {
                dingdingLayout.setVisibility(View.VISIBLE);
            } else {
                dingdingLayout.setVisibility(View.GONE);
            }

            // The report entry appears only when the app's exposeSwitch equals 1.
            if (readApp.exposeSwitch == 1) {
                exposeLayout.setVisibility(View.VISIBLE);
            } else {
                exposeLayout.setVisibility(View.GONE);
            }
        }

        if (isGrayMode) {
            wechatMomentsIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
            wechatIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
            sinaIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
            qqIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
            qzoneIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());

        }
        // 如果文章已经被收藏，那么显示取消收藏按钮，否则显示加入收藏按钮
        if (isCollected) {
            if (isGrayMode) {
                collectIcon.setImageResource(R.drawable.share_collect_cancle);
                collectIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
            } else {
                collectIcon.setImageResource(R.drawable.share_collect_cancle);
            }
        } else {
            collectIcon.setImageResource(R.drawable.share_collect);
        }
        // 日夜切换
        SharedPreferences settings = readApp.getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        boolean nightState = settings.getBoolean("nightState", false);
        if (!nightState) {
            nightIcon.setBackgroundResource(R.drawable.share_night);
        } else if (nightState) {
            if (isGrayMode) {
                nightIcon.setBackgroundResource(R.drawable.share_day);
            } else {
                nightIcon.setBackgroundResource(R.drawable.share_day);
                collectIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());

            }

        }

        // 注册一个点击朋友圈事件
        wechatMomentsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        // 注册一个点击微信好友事件
        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        // 注册一个点击QQ好友事件
        qqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        // 注册一个点击QQ空间事件
        qzoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        // 注册一个点击新浪微博事件
        sinaLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });
        // 注册一个点击更多分享事件
        moreshareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text shared through the system chooser is the title, a newline and the share
                // url; without a loaded detail only the newline and url remain.
                String sub = "";
                if (newsDetail != null) {
                    sub += newsDetail.title;
                }
                // 主要实现文字分享的功能
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, sub + "\n" + getShareUrl());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
        dingdingLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToPlatform(Dingding.NAME);
                sharePopup.dismiss();
            }
        });
        // 注册一个复制链接事件
        copyUrlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copied link is the same url getShareUrl builds for every other share path.
                String url = getShareUrl();
                copyToClipboard(url);
                sharePopup.dismiss();
            }

        });
        // 注册一个收藏的点击事件
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same collect flow as the bottom button; the popup closes only when a request was
                // actually sent.
                if (ReaderApplication.isLogin) {
                    if (!isCollecting) {
                        isCollecting = true;
                        newsPresenter.addCollect(readApp.homeAddress, coverUrl, ownerUid, ReaderApplication.siteId,
                                collectType, newsId, collectStatus);
                        sharePopup.dismiss();
                    } else {
                        ToastUtils.showShort(mContext, "正在处理请稍后");
                    }
                } else {
                    Intent intent = new Intent(mContext, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 注册一个举报事件
        exposeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The report window is anchored to the view passed into showSharePopup, not to the
                // tapped entry.
                new ReportPopupWindow(mContext, v, newsId);
                sharePopup.dismiss();
            }
        });
        // 注册分享图片事件
        final SharePicCardChannelsView channelsView = sharePicChannelsView;
        // Switches the popup from the platform tiles to the picture card and its channels, passing
        // the title, or "音频" when the detail is missing, for the picture share.
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePicView.setVisibility(View.VISIBLE);
                customChannelsLayout.setVisibility(View.GONE);
                channelsView.setVisibility(View.VISIBLE);

                if (newsDetail != null) {
                    channelsView.setupShareClick(sharePicView, newsDetail.title, newsId, casNames);
                } else {
                    channelsView.setupShareClick(sharePicView, "音频", newsId, casNames);
                }
            }
        });
    }

    /**
     * Puts the text on the clipboard as plain-text clip data labeled with the app name and
     * confirms with a toast.
     */
    public void copyToClipboard(String content) {
        ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // 创建普通字符型ClipData
        ClipData mClipData = ClipData.newPlainText(mContext.getString(R.string.app_name_plus),
                content);
        cmb.setPrimaryClip(mClipData);
        Toast.makeText(mContext, "所选内容已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
    }

    /**
     * @param platform 分享平台名称
     */
    public void shareToPlatform(String platform) {

        shareArticle(platform);
    }

    /**
     * 分享文章方法
     *
     * @param platform 分享平台名称
     */
    public void shareArticle(final String platform) {

        AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare(newsId + "", casNames); // 记录分享
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId + "", 0, 2,
                null);

        if (newsDetail != null) {
            String shareUrl = getShareUrl();
            // Summary precedence: the app description fills a blank abstract, and a non-blank
            // shareContent replaces whatever is there; for example an empty abstract with
            // shareContent "X" shares "X".
            if (StringUtils.isBlank(shareAbstract)
                    && readApp != null
                    && !StringUtils.isBlank(readApp.appDescription)) {
                shareAbstract = readApp.appDescription;
            }
            if (!StringUtils.isBlank(shareContent)) {
                shareAbstract = shareContent;
            }
            // A non-blank share picture overwrites the coverUrl field itself, so later users of
            // coverUrl, such as comment bundles and collect requests, also get the share picture.
            if (!StringUtils.isBlank(sharePicUrl)) {
                coverUrl = sharePicUrl;
            }
            ShareSdkUtils.getInstance(this).showShareWithPlatform(
                    newsDetail.title,
                    shareAbstract,
                    "",
                    coverUrl,
                    shareUrl,
                    platform);
        }
    }

    /**
     * Opens the share panel without a fixed platform, using the same summary and picture selection
     * as shareArticle but without the analytics reports.
     */
    public void showBottomShareView(View view) {
        if (newsDetail != null) {
            String shareUrl = getShareUrl();
            if (StringUtils.isBlank(shareAbstract)
                    && readApp != null
                    && !StringUtils.isBlank(readApp.appDescription)) {
                shareAbstract = readApp.appDescription;
            }
            if (!StringUtils.isBlank(shareContent)) {
                shareAbstract = shareContent;
            }
            if (!StringUtils.isBlank(sharePicUrl)) {
                coverUrl = sharePicUrl;
            }
            ShareSdkUtils.getInstance(this).showShare(
                    newsDetail.title,
                    shareAbstract,
                    "",
                    coverUrl,
                    shareUrl);
        }
    }

    /**
     * @return 获取新闻的分享链接
     */
    public String getShareUrl() {
        if (!StringUtils.isBlank(shortUrl)) {
            // A short url that already has "?" or "data=" is returned unchanged; otherwise
            // "?appVersion=" plus the version name is appended to it.
            if (shortUrl.contains("?") || shortUrl.contains("data=")) {
                return shortUrl;
            }
            return shortUrl + "?appVersion=" + ReaderApplication.versionName;
        }

        // Without a short url, the template's url2 gets "?data=" followed by the encoded article
        // and user data from buildEncodedShareData.
        if (readApp != null
                && readApp.templateConfig != null
                && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
            return readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildEncodedShareData(true);
        }
        return "";
    }

    /**
     * Packs the article, column, site, app version and current user into a JSON object and encodes
     * its bytes with CryptoUtil for the share url's data parameter; any exception gives an empty
     * string.
     */
    private String buildEncodedShareData(boolean isShare) {
        String encodedData = "";
        String currentUserId = "0";
        // Reads the account again so the current user id is used, and refreshes the userName field
        // as a side effect; signed out, the user id is "0".
        account = getAccount2();
        if (account != null && account.getData() != null) {
            currentUserId = account.getData().getId();
            this.userName = account.getData().getUsername();
        }
        try {
            JsonObject json = new JsonObject();
            json.addProperty("articleId", newsId);
            json.addProperty("rootUrl", readApp.rootUrl);
            json.addProperty("articleType", 15);
            json.addProperty("colId", columnId);
            json.addProperty("siteId", readApp.siteId);
            json.addProperty("linkId", 0);
            json.addProperty("isShare", isShare);// 是否为分享
            json.addProperty("systemType", 0);
            json.addProperty("appVersion", ReaderApplication.versionName);
            json.addProperty("userId", currentUserId);
            json.addProperty("userName", userName);
            json.addProperty("appId", getString(R.string.app_Id));
            encodedData = CryptoUtil.encode(json.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            encodedData = "";
        }
        return encodedData;
    }

    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (videoAdapter != null) {
                        videoAdapter.updateCollectState(isCollected, collectType, collectStatus, false);
                    }
                    break;

                default:
                    break;
            }
        }
    };


    /**
     * The list adapter for the detail, related items and comments; showNewsDetail or
     * refreshCommentList creates it on first use.
     */
    private VideoListAdapter videoAdapter;

    /**
     * 更换皮肤
     */
    private void applyThemeColors() {
        Drawable drawableNumber = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor),
                Color.parseColor(themeColor), 0, 0, 0, 40);
        commentNumText.setBackgroundDrawable(drawableNumber);
        commentNumText.setTextColor(Color.WHITE);
        if (progressbar_playing != null) {
            progressbar_playing.setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp
                    .uiConfig.getThemeColor())));
        }
        if (progressBar_audio_detail != null) {
            progressBar_audio_detail.setProgressTintList(ColorStateList.valueOf(Color.parseColor
                    (readApp.uiConfig.getThemeColor())));
        }
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public void onBackPressed() {
        if (fromPush) {
            exitToFloating();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * 进入悬浮窗模式
     */
    public void exitToFloating() {
        // Without a bound service this only starts binding and returns, so that Back press leaves
        // the screen open.
        if (audioService == null) {
            Intent intent = new Intent(this, MediaAudioService.class);
            bindService(intent, this, BIND_AUTO_CREATE);
        } else {
            if (audioService != null) {
                // FLOAT_FLAG true is stored in the cache before the window is shown.
                CacheManager.getInstance(getApplicationContext()).put(DigitalConstants.FLOAT_FLAG, Boolean
                        .valueOf(true));
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    if (audioService != null) {
                        audioService.showFloatingWindow();
                    }
                } else {
                    // WINDOW_FLAG "1" means the permission screen has been opened before
                    // (onActivityResult stores it), so the service is told it was denied and a
                    // toast is shown instead of asking again.
                    String isDrawOverlaysStr = CacheManager.getInstance(getApplicationContext())
                            .getAsString(DigitalConstants.WINDOW_FLAG);
                    if (!StringUtils2.isEmpty(isDrawOverlaysStr) && isDrawOverlaysStr.equals("1")) {
                        if (audioService != null) {
                            audioService.onFloatingDenied();
                        }
                        ToastUtils.showShort(this, "请开启悬浮窗权限！");
                    } else {
                        // 跳转到开启悬浮窗页面
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // Returns without finishing; onActivityResult for request 1002 shows the
                        // window if allowed and then finishes.
                        startActivityForResult(intent, 1002);
                        return;
                    }
                }
            } else {
                if (audioService != null) {
                    audioService.showFloatingWindow();
                }
            }
            finish();
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1002:
                CacheManager.getInstance(getApplicationContext()).put(DigitalConstants.WINDOW_FLAG, "1");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.canDrawOverlays(this)) {
                        if (audioService != null) {
                            audioService.showFloatingWindow();
                        }
                    } else {
                        ToastUtils.showShort(this, "请开启悬浮窗权限！");
                    }
                } else {
                    if (audioService != null) {
                        audioService.showFloatingWindow();
                    }
                }

                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Thread(this).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        threadRunning = false;
        EventBus.getDefault().unregister(this);
        // All steps share one try block, so an exception in any step silently skips the steps
        // after it.
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    if (audioService != null) {
                        audioService.showFloatingWindow();
                    }
                }
            } else {
                if (audioService != null) {
                    audioService.showFloatingWindow();
                }
            }

            // Unbinding leaves the service running because initViews also started it.
            unbindService(this);
            if (audioReceiver != null) {
                if (localBroadcastManager != null) {
                    localBroadcastManager.unregisterReceiver(audioReceiver);
                    localBroadcastManager = null;
                }
                audioReceiver = null;
            }
            if (topicReceiver != null) {
                unregisterReceiver(topicReceiver);
                topicReceiver = null;
            }
            unregisterReceiver(homeKeyReceiver); // 取消home广播
            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
            }
            AnalyticsEventSubmitter.getInstance(readApp).reportArticleReturn(newsId + "", casNames);
            if (playbackMonitor != null) {
                playbackMonitor.release();
                playbackMonitor = null;
            }
        } catch (Exception e) {
        }

    }

    private Timer playTimer = null;
    private MediaAudioService.AudioBinder audioService;
    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private boolean fromRecommend = false;
    private ArrayList<Comment> hotComments = new ArrayList<Comment>();
    private ArrayList<Comment> latestComments = new ArrayList<Comment>();
    private ArrayList<Comment> newHotComments = new ArrayList<Comment>();
    private boolean hasLatestComments = false;
    private boolean hasHotComments = false;
    private HomeKeyReceiver homeKeyReceiver;

    // seekbar 更新
    public void updateProgress() {
        if (audioService == null) {
            return;
        }
        // 音频播放长度
        long duration = audioService.getDuration();
        // 当前音频播放到什么位置
        long currentPosition = audioService.getPlayedTime();
        // A duration of 0 is replaced by 1 to avoid dividing by zero; the product is computed in
        // long before the cast to int.
        int progress = (int) (100L * currentPosition / (duration == 0L ? 1L : duration));
        Date endDate = new Date(duration);
        DateFormat endDf = new SimpleDateFormat("mm:ss");
        Date startDate = new Date(currentPosition);
        mSeekBar.setMax(100);
        mSeekBar.setProgress(progress);
        // At 100 percent both labels show the total duration, so the start label matches the end
        // label.
        if (progress == 100) {
            tv_endTime.setText(endDf.format(endDate));
            tv_startTime.setText(endDf.format(endDate));
        } else {
            tv_endTime.setText(endDf.format(endDate));
            tv_startTime.setText(endDf.format(startDate));
        }
        audioService.getBufferPercent();
        // 当前进度超过缓冲进度时显示缓冲转动图
        if (progress >= audioService.getBufferPercent() && audioService.getBufferPercent() < 100) {
            if (progressbar_playing != null) {
                progressbar_playing.setVisibility(View.VISIBLE);
            }
        } else {
            if (progressbar_playing != null) {
                progressbar_playing.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void run() {
        threadRunning = true;
        try {
            while (threadRunning) {
                if (audioService != null) {
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (audioService.isPlaying()) {
                                    updateProgress();
                                }
                            }
                        });
                    } catch (Exception e) {
                        //ignore
                    }
                }
                Thread.sleep(500); // 每0.5秒刷新一次播放进度
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        audioService = (MediaAudioService.AudioBinder) service;
        if (audioService != null) {
            // Error state 1 hides the buffering spinner since no playback will start.
            if (audioService.getErrorState() == 1 && progressbar_playing != null) {
                progressbar_playing.setVisibility(View.GONE);
            }
            if (newsId != 0) {
                // The service is already on this article; unless the screen came from the floating
                // window, resumedFromService makes showAudioInfo keep the current playback, and
                // the full view is reported.
                if (newsId == audioService.getNewsId()) {
                    if (!fromFloating) { // 当前正在播放的就是这条音频
                        resumedFromService = true;
                        AnalyticsEventSubmitter.getInstance(readApp).reportArticleClickFull("" + newsId, casNames, false);
                        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId + "", 0, 0, null);
                    }
                }
            }
            audioService.setRecommend(fromRecommend);
            audioService.setFromCollection(fromCollection);
            audioService.setFromPush(fromPush);
            audioService.hideFloatingWindow();
            audioService.setColumn(currentColumn);
            audioService.setPlaylist(playlist, currentPosition);
            audioService.setThemeColor(themeColor);

            // When the screen reattaches to running audio, the spinner is hidden and the play
            // button is copied from the service's real state.
            if (fromFloating || resumedFromService) { // 继续当前播放 同步播放按钮状态
                if (progressbar_playing != null) {
                    progressbar_playing.setVisibility(View.GONE);
                }
                if (audioService != null && audioService.isPlaying()) {
                    playingPlay.setImageResource(R.drawable.icon_audio_play);
                    isPlaying = true;
                } else {
                    playingPlay.setImageResource(R.drawable.icon_audio_pause);
                    isPlaying = false;
                }
            }
            // The monitor gets a listener whose callbacks do nothing; onDestroy releases it.
            playbackMonitor = new PlaybackMonitor();
            if (playbackMonitor != null) {
                playbackMonitor.setListener(new PlaybackMonitor.PlaybackListener() {
                    @Override
                    public void onPlay() {

                    }

                    @Override
                    public void onPause() {
                    }

                    @Override
                    public void onStop() {

                    }
                });
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        audioService = null;
    }


    /**
     * Stops the audio service outright, which also ends any floating-window playback.
     */
    public void btnStopService(View source) {
        Intent intent = new Intent(this, MediaAudioService.class);
        stopService(intent);
    }


    // 拖动结束后跳转到对应位置
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (audioService != null) {
            long duration = audioService.getDuration();
            int time = (int) (seekBar.getProgress() * (duration == 0L ? 1L : duration) / 100L);
            audioService.seekTo(time);
        } else {
            seekBar.setProgress(0);
        }
    }

    /**
     * Sticky like messages update the like buttons and are then removed, so a later registration
     * does not receive the same message again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNewDetailImgData(EventMessage.PraiseMessage message) {
        Log.d(className, "getNewDetailImgData: Message");
        if (message != null) {
            updatePraiseButtons(message.isPraise);
        }
        EventBus.getDefault().removeStickyEvent(message);
    }


    /**
     * 按下Home键时转为悬浮窗播放，再次进入时恢复
     */
    public void onHomeKeyPressed() {
        if (audioService != null && canResume) {
            pendingResume = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    if (audioService != null) {
                        audioService.showFloatingWindow();
                    }
                } else {
                    pendingResume = false;
                }
            } else {
                if (audioService != null) {
                    audioService.showFloatingWindow();
                }
            }
        }
    }


    /**
     * 接收播放状态更新
     */
    public class DetailAudioReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                int flag = intent.getIntExtra("audioFlag", 0);
                switch (flag) {
                    // Hides the spinner and starts playback, which also seeks to resumePosition
                    // when one was saved.
                    case 50001:
                        if (progressbar_playing != null) {
                            progressbar_playing.setVisibility(View.GONE);
                        }
                        if (audioService != null) {
                            startPlayback();
                        }
                        break;
                    case 50002: // 播放结束
                        // A collection item that did not come from a push stops at the end: the
                        // bar is filled to 100 and both labels show the duration before pausing.
                        if (fromCollection && !fromPush) { //从收藏界面跳转过来的
                            if (audioService != null) {
                                try {
                                    // 音频播放长度
                                    long duration = audioService.getDuration();
                                    Date endDate = new Date(duration);
                                    DateFormat endDf = new SimpleDateFormat("mm:ss");
                                    mSeekBar.setMax(100);
                                    mSeekBar.setProgress(100);
                                    tv_endTime.setText(endDf.format(endDate));
                                    tv_startTime.setText(endDf.format(endDate));
                                } catch (Exception e) {
                                }
                            }
                            pausePlayback();
                            // With the recommend flag set, the same item is started again after
                            // the pause.
                            if (fromRecommend) {
                                startPlayback();
                            }

                        } else {
                            // Every other entry moves to the next playlist item, wrapping to 0
                            // after the last one.
                            currentPosition++;
                            if (playlist != null) {
                                if (currentPosition >= playlist.size()) {
                                    currentPosition = 0;
                                }
                            }
                            playCurrentItem();
                        }
                        break;
                    case 50004: // 缓冲进度
                        intent.getIntExtra("percent", 0);
                        break;
                    case 50005: // 素材已删除
                        ToastUtils.showShort(mContext, "该素材已被删除");
                        if (audioService == null)
                            return;
                        // For a collection item there is nothing to skip to, so the spinner is
                        // hidden and playback paused.
                        if (fromCollection) {
                            if (progressbar_playing != null) {
                                progressbar_playing
                                        .setVisibility(View.GONE);
                            }
                            pausePlayback();

                        } else {
                            // With more than one item, the screen skips in the direction of the
                            // last switch: switch type 1 (previous) moves back with wrap, any
                            // other type moves forward with wrap; with one item or none it just
                            // pauses.
                            if (playlist != null && playlist.size() > 1) {
                                if (audioService.getSwitchType() == 1) { // 前往上一个
                                    currentPosition--;
                                    if (playlist != null) {
                                        if (currentPosition < 0) {
                                            currentPosition = playlist.size() - 1;
                                        }
                                    }
                                } else {
                                    currentPosition++;
                                    if (playlist != null) {
                                        if (currentPosition >= playlist.size()) {
                                            currentPosition = 0;
                                        }
                                    }
                                }
                                playCurrentItem();
                            } else {
                                if (progressbar_playing != null) {
                                    progressbar_playing.setVisibility(View.GONE);
                                }
                                pausePlayback();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 暂停音频
     */
    private void pausePlayback() {
        if (audioService != null) {
            audioService.pause();
        }
        playingPlay.setImageResource(R.drawable.icon_audio_pause);
        isPlaying = false;
    }

    /**
     * 播放音频
     */
    private void startPlayback() {
        playingPlay.setImageResource(R.drawable.icon_audio_play);

        if (audioService != null) {
            audioService.start();
            if (resumePosition > 0) {
                audioService.seekTo((int) resumePosition);
                resumePosition = 0;
            }
        }
        isPlaying = true;
    }

    /**
     * 播放当前位置的音频 重新请求数据
     */
    private void playCurrentItem() {
        // A null playlist or an index outside 0..size-1 leaves everything as it is.
        if (playlist == null || currentPosition < 0 || currentPosition >= playlist.size()) {
            return;
        }
        HashMap<String, String> map = playlist.get(currentPosition);
        newsId = MapUtils.getInt(map, "fileId");
        initPresenters();
        initData();
        resetProgress();
        if (audioAdapter != null) {
            // Marks the new index as playing in the popup list before the audio has actually
            // started.
            audioAdapter.setPlayingState(currentPosition, true);
        }

    }

    /**
     * 监听Home键
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {
                        onHomeKeyPressed();
                    } else if (reason.equals("recentapps")) {
                    }
                }
            }
        }
    }

    /**
     * Applies follow or unfollow broadcasts to relatedMaps, matching "id" against linkID in every
     * entry and "news_id" against fileId in the first matching entry.
     */
    public class TopicReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A NumberFormatException from parsing the id or a count ends the whole update,
                // including the news_id pass below.
                try {
                if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                    if (intent.getIntExtra("type", 0) == 0) {
                        // A type of 0 means unfollow, and the follow count is lowered but never
                        // below 0. Any other type means follow, and the count is raised. A
                        // non-numeric id or count skips the rest of this update.
                        int id = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < relatedMaps.size(); i++) {
                            if (id == MapUtils.getInt(relatedMaps.get(i), "linkID")) {
                                relatedMaps.get(i).put("isAttention", "0");
                                if (!StringUtils.isBlank(MapUtils.getString(relatedMaps.get(i),
                                        "countFollow"))
                                        && (Integer.parseInt(MapUtils.getString(relatedMaps.get(i),
                                        "countFollow"))) - 1 < 0) {
                                    // Example: an unfollow with countFollow "0" stores "0", while
                                    // "5" stores "4"; a blank count is left as it is.
                                    relatedMaps.get(i).put("countFollow", "0");
                                } else if (!StringUtils.isBlank(MapUtils.getString(relatedMaps.get(i),
                                        "countFollow"))) {
                                    relatedMaps.get(i).put("countFollow",
                                            String.valueOf((Integer.parseInt(MapUtils.getString
                                                    (relatedMaps.get(i), "countFollow")) -
                                                    1)));
                                }
                            }
                        }
                    } else {
                        int id = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < relatedMaps.size(); i++) {
                            if (id == MapUtils.getInt(relatedMaps.get(i), "linkID")) {
                                relatedMaps.get(i).put("isAttention", "1");
                                if (!StringUtils.isBlank(MapUtils.getString(relatedMaps.get(i),
                                        "countFollow"))) {
                                    // Example: a follow raises countFollow "5" to "6"; a blank
                                    // count stays blank while isAttention is still set to "1".
                                    relatedMaps.get(i).put("countFollow", String.valueOf((Integer
                                            .parseInt(MapUtils.getString(relatedMaps.get(i), "countFollow")) +
                                            1)));
                                }
                            }
                        }
                    }
                }
                // Second pass keyed by the int "news_id" extra; 0 or a missing extra skips it.
                int newsId1 = intent.getIntExtra("news_id", 0);
                if (newsId1 != 0) {
                    if (intent.getIntExtra("type", 0) == 0) {
                        for (int i = 0; i < relatedMaps.size(); i++) {
                            if (newsId1 == MapUtils.getInt(relatedMaps.get(i), "fileId")) {
                                relatedMaps.get(i).put("isAttention", "0");
                                if (!StringUtils.isBlank(MapUtils.getString(relatedMaps.get(i),
                                        "countFollow"))
                                        && (Integer.parseInt(MapUtils.getString(relatedMaps.get(i),
                                        "countFollow"))) - 1 < 0) {
                                    relatedMaps.get(i).put("countFollow", "0");
                                } else if (!StringUtils.isBlank(MapUtils.getString(relatedMaps.get(i),
                                        "countFollow"))) {
                                    relatedMaps.get(i).put("countFollow",
                                            String.valueOf((Integer.parseInt(MapUtils.getString
                                                    (relatedMaps.get(i), "countFollow")) -
                                                    1)));
                                }
                                // Only this pass refreshes the adapter, and it stops at the first
                                // entry with a matching fileId.
                                videoAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < relatedMaps.size(); i++) {
                            if (newsId1 == MapUtils.getInt(relatedMaps.get(i), "fileId")) {
                                relatedMaps.get(i).put("isAttention", "1");
                                if (!StringUtils.isBlank(MapUtils.getString(relatedMaps.get(i),
                                        "countFollow"))) {
                                    relatedMaps.get(i).put("countFollow", String.valueOf((Integer
                                            .parseInt(MapUtils.getString(relatedMaps.get(i), "countFollow")) +
                                            1)));
                                }
                                videoAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }


            }

        }
    }

    @Override
    public void showLoading() {
        if (progressBar_audio_detail != null) {
            progressBar_audio_detail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressBar_audio_detail != null) {
            progressBar_audio_detail.setVisibility(View.GONE);
        }

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * The message is not shown; the loading spinner is made visible.
     */
    @Override
    public void showError(String message) {
        if (progressBar_audio_detail != null) {
            progressBar_audio_detail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCommentDeleted(String result) {
        if (!StringUtils2.isEmpty(result)) {
            detailPresenter.loadComments(CommentPresenter.getDiscussViewUrl(newsId, 0, 0, 0, 0));
            ToastUtils.showShort(mContext, "删除成功");
        } else {
            ToastUtils.showShort(mContext, "删除失败");
        }
    }

    @Override
    public void onReply(Object commentReply) {
        Comment comment = (Comment) commentReply;
        String hintText = "回复 " + CommonUtils.maskMobileNumber(comment.getUserName());
        setCommentParams(comment.getId(), newsId + "", "0", hintText);
        openCommentInput();
        showCommentDialog(true);

        bottomSheetPresenter.show();
    }

    @Override
    public void onCollectStart() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    @Override
    public void onCollectStateLoaded(boolean isCollect) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (isCollect) {
            isCollected = true;
            collectStatus = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
            if (isGrayMode) {
                collectCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
            if (videoAdapter != null) {
                videoAdapter.updateCollectState(isCollected, collectType, collectStatus, false);
            } else {
                // 适配器尚未创建，延迟刷新
                Log.e("test55", "====adapter空812");
                // The adapter is not built yet, so refreshHandler repeats the update once after
                // 1000 ms.
                refreshHandler.sendEmptyMessageDelayed(1, 1000);
            }
        } else {
            isCollected = false;
            collectStatus = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
            if (videoAdapter != null) {
                videoAdapter.updateCollectState(isCollected, collectType, collectStatus, false);
            }
        }
    }

    @Override
    public void onCollectResponse(String response) {
        if (!StringUtils.isBlank(response) && "true".equals(response)) {
            MobclickAgent.onEvent(mContext, "android_collect_news", fullNodeName);
            if (isCollected) {
                ToastUtils.showShort(mContext, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                isCollected = false;
                collectStatus = 0;
            } else {
                AnalyticsEventSubmitter.getInstance(readApp).reportArticleFavorite(newsId + "", casNames);
                ToastUtils.showShort(mContext, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                if (isGrayMode) {
                    collectCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                isCollected = true;
                collectStatus = 1;

                MobclickAgent.onEvent(mContext, "add2Fav");// 加入收藏
            }
            if (videoAdapter != null) {
                videoAdapter.updateCollectState(isCollected, collectType, collectStatus, false);
            }
        }
        // Cleared whatever the reply, so a failed request does not block the next collect tap.
        isCollecting = false;
    }

    /**
     * Like state for this article, set by loadPraiseState, the like callback and PraiseMessage
     * events.
     */
    private boolean isPraised = false; // 是否已点赞
    private int praiseCount = 0; // 点赞数
    /**
     * False only when the detail's discussClosed is 1; updateCommentVisibility sets it.
     */
    private boolean discussOpen = true;
    /**
     * Set by the bundle when the screen is opened from the floating window; showAudioInfo clears
     * it after keeping the running playback once.
     */
    private boolean fromFloating = false;
    /**
     * Set in onServiceConnected when the service is already on this newsId; showAudioInfo clears
     * it after keeping the running playback once.
     */
    private boolean resumedFromService = false;
    /**
     * From the "isFromList" key; only when true does scrollToSelection move the list.
     */
    private boolean fromList = false;//是否来自列表的参数
    /**
     * Total comment count from the last showComments, given to the adapter.
     */
    private int commentTotal = 0;//总评论数
    private Column currentColumn = null;
    private boolean fromCollection = false;
    private int selectedIndex = 0;
    private boolean selectedFlag = false;
    private int pageOffset = 0;

    /**
     * 加载新闻详情完成
     *
     * @param response 新闻详情
     */
    @Override
    public void showNewsDetail(NewsDetailResponse response) {

        listview_audio_detail.finishRefresh();
        // Cleared before showAudioInfo runs, so the playback branch there is not blocked by an
        // earlier failure.
        loadFailed = false;
        newsDetail = response;
        if (newsDetail != null) {
            shareContent = newsDetail.getShareContent();
            sharePicUrl = newsDetail.getSharePicUrl();
        }
        if (newsDetail != null && newsDetail.getInfo() != null && !StringUtils.isBlank
                (newsDetail.getInfo().getUrlShorter())) {
            shortUrl = newsDetail.getInfo().urlShorter;
        }
        // auditType 2 keeps both comment buttons hidden; other values show them and let
        // updateCommentVisibility apply the article's own switch.
        if (auditType != 2) {
            commontBtn.setVisibility(View.VISIBLE);
            imgBtnCommontViewer.setVisibility(View.VISIBLE);
            updateCommentVisibility(); // 更新评论可见性
        } else {
            commontBtn.setVisibility(View.INVISIBLE);
            imgBtnCommontViewer.setVisibility(View.INVISIBLE);
        }

        String contentTemp = "";
        if (response != null) {
            relatedList = response.getRelated();
            discussClosed = response.discussClosed; //是否支持评论
            articleTitle = response.title;        //文章标题
            shareAbstract = response.attAbstract;
            contentTemp = StringUtils2.cleanText(response.content);//文章内容Html
        }
        // The first detail builds the adapter with the related maps, hot comments and share url;
        // later details only update the adapter's abstract, cleaned content and response.
        if (videoAdapter == null) {
            String shareUrl = "";
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig
                    .getShareTemplate().getUrl2())) {
                shareUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildEncodedShareData
                        (true);
            }
            videoAdapter = new VideoListAdapter(this, columnId, relatedMaps, hotComments,
                    latestComments.size(), this, response, newsId, this, userId, ownerUid, this,
                    coverUrl, response.title, response.discussClosed, newsPresenter, casNames,
                    shareUrl, commentTotal);
            listview_audio_detail.setAdapter(videoAdapter);
        } else {
            if (response != null) {
                videoAdapter.updateNewsDetail(response.attAbstract + "", contentTemp, response);
            } else {
                videoAdapter.updateNewsDetail("", contentTemp, response);
            }
            videoAdapter.notifyDataSetChanged();
        }
        scrollToSelection();
        // showAudioInfo receives the audioUrl and audioCover stored by the last showNewsField
        // call.
        if (response != null) {
            showAudioInfo(audioUrl, response.title, audioCover, response.source, response.sourceUrl,
                    response.getAuthor() == null ? "" : response.getAuthor().toString());
        }
    }

    /**
     * 加载失败
     */
    public void onLoadFailed() {
        loadFailed = true;
        initData();
    }

    /**
     * 更新评论框布局可见性
     */
    private void updateCommentVisibility() {

        if (newsDetail.discussClosed == 0) {
            discussOpen = true;
        } else if (newsDetail.discussClosed == 1) {
            discussOpen = false;
        } else {
            discussOpen = true;
        }
        /*判断评论开关*/
        if (discussOpen) {
            loadCommentCount();
            imgBtnCommontViewer.setVisibility(View.VISIBLE);
            commontBtn.setVisibility(View.VISIBLE);
        } else {
            imgBtnCommontViewer.setVisibility(View.INVISIBLE);
            commontBtn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 列表滑动到指定位置
     */
    public void scrollToSelection() {
        if (!fromList || listview_audio_detail == null) {
            return;
        }
        if (relatedMaps != null && relatedMaps.size() > 0) {
            listview_audio_detail.setSelection(relatedMaps.size() - 1);
        } else if (hotComments != null && hotComments.size() > 0) {
            if (videoAdapter != null && videoAdapter.getCount() > 2) {
                listview_audio_detail.setSelection(2);
            }
        }
    }

    /**
     * 适配器评论刷新
     *
     * @param comments
     * @param latestCommentsSize
     */
    private void refreshCommentList(ArrayList<Comment> comments, int latestCommentsSize) {
        hasHotComments = false;
        hasLatestComments = false;
        Log.i(className, className + ":mCommentData:" + comments.size());
        if (videoAdapter == null) {
            String shareUrl = "";
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig
                    .getShareTemplate().getUrl2())) {
                shareUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildEncodedShareData
                        (true);
            }
            videoAdapter = new VideoListAdapter(this, columnId, null, comments,
                    latestCommentsSize, this, newsDetail, newsId, this,
                    userId, ownerUid, this, coverUrl, articleTitle, discussClosed,
                    newsPresenter, casNames, shareUrl, commentTotal);
            listview_audio_detail.setAdapter(videoAdapter);
        } else {
            videoAdapter.setNewCommentCount(commentTotal);
            videoAdapter.updateComments(comments, latestCommentsSize);
            videoAdapter.notifyDataSetChanged();
        }
        scrollToSelection();
    }

    /**
     * 合并评论列表，第一个列表中的评论标记为热评
     *
     * @param hotComments    热门评论
     * @param latestComments 最新评论
     * @return
     */
    private ArrayList<Comment> mergeComments(ArrayList<Comment> hotComments,
                                             ArrayList<Comment> latestComments) {
        ArrayList<Comment> comments = new ArrayList<Comment>();
        if (hotComments == null || latestComments == null) {
            return comments;
        }
        for (int i = 0, len = hotComments.size(); i < len; i++) {
            hotComments.get(i).setIsHotComment(true); // 是否热评
            comments.add(hotComments.get(i));
        }
        comments.addAll(latestComments);
        return comments;
    }

    /**
     * Created in onServiceConnected with a listener whose callbacks are empty, and released in
     * onDestroy.
     */
    private PlaybackMonitor playbackMonitor;
    /**
     * 音频播放列表
     */
    private PopupWindow playlistPopup;
    private AudioListAdapter audioAdapter;
    /**
     * The playlist shared with the service and the popup adapter; getBundleExtras may replace it
     * with the list from the bundle before the popup is built.
     */
    private ArrayList<HashMap<String, String>> playlist = new ArrayList<HashMap<String, String>>();

    /**
     * Shows the playlist popup at the bottom with the window dimmed to half opacity and marks the
     * current index with the screen's play state.
     */
    public void showPlaylist() {
        if (playlistPopup == null) {
            initPlaylistPopup();
        }
        WindowUtil.setBackgroundAlpha(mContext, 0.5f);
        playlistPopup.showAtLocation(layout_audio_main, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        if (audioAdapter != null) {
            audioAdapter.setPlayingState(currentPosition, isPlaying);
        }
    }

    /**
     * Builds the playlist popup once: close button, dim restore on dismiss, and an adapter over
     * the playlist list that was current when it ran.
     */
    public void initPlaylistPopup() {
        View popupview = View.inflate(mContext, R.layout.layout_dialog_audio_list, null);
        playlistPopup = new PopupWindow(popupview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, true);
        playlistPopup.setOutsideTouchable(true);
        playlistPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.audio_detail_list_bg));
        playlistPopup.setAnimationStyle(R.style.PopupAnimation);
        playlistPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowUtil.setBackgroundAlpha(mContext, 1.0f);
            }
        });

        ImageView closeImg = (ImageView) popupview.findViewById(R.id.img_dialog_audio_list_close);
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playlistPopup != null && playlistPopup.isShowing()) {
                    playlistPopup.dismiss();
                }
            }
        });

        audioListView = (ListViewOfNews) popupview.findViewById(R.id.dialog_audio_list);
        dialogProgressBar = (MaterialProgressBar) popupview.findViewById(R.id
                .dialog_audio_progress);
        audioAdapter = new AudioListAdapter(this, playlist, currentPosition,
                isPlaying);
        audioListView.setAdapter(audioAdapter);
        audioListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 列表有头部，位置需减一
                int index = position - 1;
                currentPosition = index;
                if (audioAdapter != null) {
                    // Tapping the item already selected toggles pause and play without reloading
                    // it.
                    if (index == audioAdapter.getSelectedPosition()) {
                        if (isPlaying) {
                            audioAdapter.setPlayingState(index, false);
                            pausePlayback();
                        } else {
                            audioAdapter.setPlayingState(index, true);
                            startPlayback();
                        }
                    } else {
                        audioAdapter.setPlayingState(index, true);
                        // A different item becomes the article: its fileId replaces newsId and the
                        // presenters and receivers are rebuilt, so playback starts when the new
                        // detail arrives.
                        if (playlist != null) {
                            HashMap<String, String> map = playlist.get(index);
                            newsId = MapUtils.getInt(map, "fileId");
                            initPresenters();
                            initData();
                        }
                        if (playlist != null && currentPosition < playlist.size() && currentPosition >= 0) {
                            // Browse records are written for every playlist switch except in
                            // collection mode.
                            if (!fromCollection)   // 浏览记录
                                recordBrowse(playlist.get(currentPosition), casNames);
                        }
                    }
                }
            }
        });
    }

    /**
     * Records a browse of a playlist entry: an event report of type 0, a view event with the full
     * node name, and a browse-content task, all keyed by the entry's fileId.
     */
    public void recordBrowse(HashMap<String, String> listNews, String columnNames) {
        ReaderApplication appContext = ReaderApplication.getInstance();
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(
                MapUtils.getString(listNews, "fileId"), 0, 0, null);

        EventReporter.getInstance(appContext).submitViewEvent(MapUtils.getString(listNews, "fileId"), fullNodeName);
        appContext.taskSubmitter.submitTask(getApplicationContext(), TaskSubmitUtil.TaskType
                .BROWSE_NEWS_CONTENT, MapUtils.getString(listNews, "fileId"));
    }

    /**
     * Fills the player header and decides about playback: when coming from the floating window or
     * reattaching to running audio it only refreshes progress, otherwise it resets progress and
     * plays the given url unless the reload came from a like.
     */
    public void showAudioInfo(final String playurl, String title, String coverurl, String source,
                              final String sourceUrl, String author) {
        if (!StringUtils.isBlank(author)) { // 显示作者
            tv_audio_author.setText("作者:" + author);
            tv_audio_author.setVisibility(View.VISIBLE);
        } else {
            tv_audio_author.setVisibility(View.INVISIBLE);
        }
        if (!StringUtils.isBlank(source)) {
            tv_audio_source.setVisibility(View.VISIBLE);
            tv_audio_source.setText("来源:" + source);
            // The source label links to the web page only for http or https urls; the check is
            // repeated inside the click handler.
            if (URLUtil.isHttpUrl(sourceUrl) || URLUtil.isHttpsUrl(sourceUrl)) {
                tv_audio_source.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (URLUtil.isHttpUrl(sourceUrl) || URLUtil.isHttpsUrl(sourceUrl)) {
                            Intent intent = new Intent(mContext, LinkWebViewActivity
                                    .class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isScore", false);
                            bundle.putString("URL", sourceUrl);
                            bundle.putString("title", "来源");
                            bundle.putString("bottomBar", "false");
                            bundle.putString("isHasShare", "false");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        } else {
            tv_audio_source.setVisibility(View.INVISIBLE);
        }
        if (StringUtils.isBlank(coverurl)) {
            coverurl = "";
        }
        // For a push, the loaded title is written into the first playlist entry and the service
        // gets the updated list.
        if (fromPush) {
            if (playlist != null && playlist.size() > 0) {
                playlist.get(0).put("title", title);
                if (audioService != null) {
                    audioService.setPlaylist(playlist, currentPosition);
                }
            }
        }
        // 加载圆角封面
        Glide.with(mContext).
                load
                        (coverurl).
                asBitmap().
                centerCrop().
                placeholder(R.drawable.icon_audio_cover).
                diskCacheStrategy(DiskCacheStrategy.ALL).
                into(new
                        BitmapImageViewTarget(image_cover) {
                            // Gives the loaded cover rounded corners with a 10 dp radius,
                            // converted to pixels by dp2px.
                            @Override
                            protected void setResource(Bitmap resource) {
                                super.setResource(resource);
                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext
                                                .getResources(), resource);
                                circularBitmapDrawable.setCornerRadius(dp2px(mContext,
                                        10));
                                image_cover.setImageDrawable(circularBitmapDrawable);
                            }
                        });

        if (isGrayMode) {
            image_cover.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        // One-shot: the flag is cleared here, so later reloads of this screen play normally.
        if (fromFloating) {
            fromFloating = false;
            tv_audio_title.setText(title + "");
            if (progressbar_playing != null) {
                progressbar_playing.setVisibility(View.GONE);
            }
            if (audioService != null) {
                if (audioService.getErrorState() == 0) {
                    updateProgress();
                }
            }
        } else {
            // Also one-shot, for a screen opened on the article the service was already playing.
            if (resumedFromService) {
                resumedFromService = false;
                tv_audio_title.setText(title + "");
                if (progressbar_playing != null) {
                    progressbar_playing.setVisibility(View.GONE);
                }
                if (audioService != null) {
                    if (audioService.getErrorState() == 0) {
                        updateProgress();
                    }
                }
            } else {
                if (!loadFailed) {
                    // After a successful like the reload must not restart the audio, so only the
                    // flag is cleared in that case.
                    if (!priseSucceeded) {
                        tv_audio_title.setText(title + "");
                        resetProgress();
                        // With no network the service is paused and a toast is shown instead of
                        // starting playback.
                        if (InfoHelper.checkNetWork(mContext)) {
                            if (audioService != null) {
                                if (progressbar_playing != null) {
                                    progressbar_playing.setVisibility(View.VISIBLE);
                                }
                                audioService.play(playurl, currentPosition);
                                audioService.setPlaylist(playlist, currentPosition);
                            } else {
                                // 等待服务绑定完成后再播放
                                playTimer = new Timer();
                                // The service is not bound yet, so after 100 ms the timer checks
                                // every 500 ms; once the binder arrives it cancels itself and
                                // starts playback on the UI thread.
                                playTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (audioService != null) {
                                            if (playTimer != null) {
                                                playTimer.cancel();
                                                playTimer = null;
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (progressbar_playing != null) {
                                                        progressbar_playing.setVisibility(View
                                                                .VISIBLE);
                                                    }
                                                    audioService.play(playurl, currentPosition);
                                                    audioService.setPlaylist(playlist, currentPosition);
                                                }
                                            });
                                        }
                                    }
                                }, 100, 500);
                            }
                        } else { // 无网络 停止播放
                            if (audioService != null) {
                                audioService.pause();
                            }
                            ToastUtils.showShort(this, "无网络连接！");
                        }

                    } else {
                        priseSucceeded = false;
                    }
                }
            }
        }
    }

    @Override
    public void showNewsField(String palyurl, String cover) {
        audioUrl = palyurl;
        audioCover = cover;
    }

    /**
     * Audio url and cover of the loaded article, handed to showAudioInfo with the detail.
     */
    private String audioUrl = "";
    private String audioCover = "";

    @Override
    public void showCommentCount(int commentCount, boolean isAutoShare) {
    }

    /**
     * Converts dp to pixels with rounding; for example 10 dp at density 3.0 gives 30 and at
     * density 1.5 gives 15.
     */
    public static int dp2px(Context c, float dp) {
        float scale = c.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Always false, so pull-to-refresh never starts on this screen.
     */
    public boolean canPullRefresh(float x, float y) {
        return false;
    }

    /**
     * Pull-to-refresh is off on this screen (canPullRefresh), so a refresh only closes the header.
     */
    @Override
    public void onRefresh() {
        listview_audio_detail.finishRefresh();
    }

    protected void restoreState(Bundle bundle) {
    }

    protected boolean shouldShowTitleBar() {
        return false;
    }

    @Override
    public boolean isImmersive() { // 设置全屏
        return true;
    }

    @Override
    public void onCommentSubmitted(boolean success) {
        super.onCommentSubmitted(success);
        try {
            // 发表评论后评论数加一
            if (commentNumText != null && !StringUtils.isBlank(commentNumText.getText().toString())) {
                int count = Integer.parseInt(commentNumText.getText().toString().trim()) + 1;
                commentNumText.setText("" + count);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void showComments(ArrayList<Comment> comments, int commentTotal) {
        this.commentTotal = commentTotal;
        hasHotComments = true;
        newHotComments.clear();
        hotComments.clear();
        if (comments != null && comments.size() > 0) {
            int count = readApp.discussConfig.getCountNew();
            if (count > 0) {
                if (comments != null && comments.size() > count) {
                    for (int i = 0; i < count; i++) {
                        newHotComments.add(comments.get(i));
                    }
                } else {
                    newHotComments.addAll(comments);
                }
            }
        }
        if (hasLatestComments && hasHotComments) {
            // latestComments holds appendComments' list, which the presenter loads from the hot
            // comments address, so it goes first and is marked hot. The merge runs only once both
            // callbacks have arrived, in either order.
            hotComments = mergeComments(latestComments, newHotComments);
            refreshCommentList(hotComments, latestComments.size()); // 加载评论
        }
    }

    @Override
    public void appendComments(ArrayList<Comment> comments) {
        hasLatestComments = true;
        latestComments.clear();
        hotComments.clear();
        if (comments != null) {
            latestComments.addAll(comments);
        }
        if (hasLatestComments && hasHotComments) {
            hotComments = mergeComments(latestComments, newHotComments);
            refreshCommentList(hotComments, latestComments.size()); // 刷新adapter
        }
    }

    /**
     * Stores the selected row and flag passed in by the adapter.
     */
    public void updateSelection(int position, boolean isSelected) {
        selectedIndex = position;
        selectedFlag = isSelected;
    }

    @Override
    public void showRelatedList(ArrayList<HashMap<String, String>> response) {
    }

    /**
     * Related-item maps shown by the adapter and edited by TopicReceiver.
     */
    private ArrayList<HashMap<String, String>> relatedMaps = new ArrayList<HashMap<String, String>>();
    /**
     * 标识是否支持评论
     */
    private int discussClosed = 0;
    /**
     * 文章标题
     */
    private String articleTitle = "";
    /**
     * 点赞成功后刷新详情时不重新播放
     */
    private boolean priseSucceeded = false;
    /**
     * 是否加载失败
     */
    private boolean loadFailed = false;

    /**
     * 是否匿名评论
     */
    private boolean showAnonymous = false;
    /**
     * 是否展示评论数量
     */
    private boolean showCount = true;
    /**
     * 审核类型
     */
    private int auditType = 0;
}
