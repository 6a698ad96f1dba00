/*
 * Shows one video news item: a player at the top, a list below it whose adapter carries the
 * article body, related items and comments, and a bottom bar for comment, collect, praise and
 * share. initViews builds the presenters and reads account and comment settings; initData uses
 * those presenters, so it has to run after initViews. Presenter callbacks (showNewsDetail,
 * showRelatedList, showCommentList) build the VideoListAdapter on first use and update it
 * afterwards. Hot and latest comments arrive separately and are merged only once both have loaded.
 * Follow changes, received as broadcasts or EventBus events, are written into relatedItems before
 * the list is redrawn.
 */
package com.galvovex.product.newsdetail;

import org.greenrobot.eventbus.EventBus;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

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
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.adapter.VideoListAdapter;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.collect.Reloadable;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.newsdetail.presenter.VideoPresenterImpl;
import com.galvovex.product.newsdetail.view.NewsDetailView;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;

/**
 * Implements the presenter and adapter callback interfaces so that the requests started here
 * report back to this activity. The list's pull-to-refresh arrives in onRefresh.
 */
public class DetailVideoActivity extends CommentBaseActivity implements CommentInputListener, VideoListAdapter
        .ReplyCallback, StatusView, NewsDetailView, ListViewOfNews.OnRefreshListener {

    // 底部评论条数文字
    @Bind(R.id.tv_detailed_comment_num)
    TypefaceTextView commentNumText;
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @Bind(R.id.img_btn_detail_collect)
    public View collectBtn;
    @Bind(R.id.img_btn_comment_publish)
    public View commontBtn;
    @Bind(R.id.img_btn_detail_speak)
    public View speakCommontBtn;
    @Bind(R.id.layout_detail_bottom)
    public RelativeLayout layoutBottom;
    @Bind(R.id.img_detail_praise)
    public ImageButton praiseBtn;
    @Bind(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;
    @Bind(R.id.img_btn_detail_share)
    public View shareBtn;
    @Bind(R.id.video_videoview)
    JCVideoPlayerStandard vVideoView;
    @Bind(R.id.video_progress)
    MaterialProgressBar mProgressView;
    @Bind(R.id.video_list)
    ListViewOfNews mListView;
    @Bind(R.id.content_view_audio)
    FrameLayout frame_audio;
    @Bind(R.id.tv_detail_praise_num)
    public TypefaceTextView praiseNumTV;
    @Bind(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.layout_video_content)
    LinearLayout layout_video_content;
    /**
     * Filled in initViews from the account and overwritten in buildShareParams; it stays null when
     * no account has data.
     */
    private String userName;
    private int columnId;
    private int newsId;
    /**
     * Both stay "0" when there is no logged-in account. memberUid is sent with every collect check
     * and request, and both are passed to the adapter.
     */
    private String accountId = "0";
    private String memberUid = "0";
    private VideoListAdapter videoAdapter;
    /**
     * 收藏状态，收藏：1；未收藏：0
     */
    private int collectStatus = 0;
    // 是否收藏
    private boolean collected = false;
    /**
     * Not reassigned in this class, so every collect check and request sends "0".
     */
    private String collectType = "0";
    private String casNames;
    /**
     * Set true when a collect request is sent and reset only in onCollectResponse. If that callback never
     * arrives, later collect taps only show the "please wait" toast.
     */
    private boolean collectBusy = false;
    // 新闻来源 列表
    private boolean fromList = false;
    // 是否点赞
    private boolean praised = false;
    // 点赞总数
    private int praiseCount = 0;
    // 关联数据
    ArrayList<NewsDetailResponse.RelatedEntity> relatedList;
    // fullNodeName
    private String fullNodeName;
    // 允许评论
    private boolean discussEnabled = true;
    /**
     * Set only from the saved bundle's "leftImageUrl". It feeds the share image, the collect
     * request and the comment bundles.
     */
    private String imageUrl;// 新闻图片地址
    /**
     * Starts empty, is replaced by the detail's attAbstract in showNewsDetail, and is swapped for
     * the app description in showShareText when blank.
     */
    private String abstractText = "";
    // 审核类型
    private int auditType = 0;
    // 是否显示匿名
    private boolean showAnonymous = false;
    // 是否显示评论数量
    private boolean showCount = true;
    // 当前新闻评论数量
    private int newsCommentCount = 0;
    // 是否有更多评论
    private boolean hasMore = false;
    // 合并后的评论数据
    private ArrayList<Comment> mergedComments = new ArrayList<>();
    // 热门评论数据
    private ArrayList<Comment> hotComments = new ArrayList<>();
    // 最新评论数据
    private ArrayList<Comment> latestComments = new ArrayList<>();
    // 是否热门评论加载完成
    private boolean hotLoaded = false;
    // 是否最新评论加载完成
    private boolean latestLoaded = false;
    // 跟帖状态 0-正常、1-已关闭跟帖
    private int discussClosed = 0;
    // 新闻标题
    private String title = "";
    // 关联图稿
    private ArrayList<HashMap<String, String>> relatedItems = new ArrayList<>();
    // 分享弹框
    private PopupWindow sharePopup;
    /**
     * Captured in initViews. showSharePopup lowers the window alpha to 0.7 through these params,
     * and the popup's dismiss listener restores 1.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    // 跳过一次视频初始化
    private boolean skipSetup = false;

    // 总评论数
    private int commentTotalCount = 0;

    /**
     * Set by onRefresh and cleared in showNewsDetail. While true, showNewsField returns at once,
     * so a refresh does not rebuild the player.
     */
    private boolean refreshing = false;

    /**
     * Holds the pending praise request; the praise callbacks act only while it is non-null.
     */
    private Call detailCall;
    private NewsDetailResponse newsDetail;

    private PowerManager powerManager;
    /**
     * Created anew in each onResume and released in onPause.
     */
    private PowerManager.WakeLock wakeLock;

    private boolean resumePlayback;

    // 用于更新关注数据的广播
    private TopicReceiver topicReceiver;
    private WeakReference<TopicReceiver> topicReceiverRef;

    /**
     * A VideoPresenterImpl for this news and column; reload() fetches the detail again and is also
     * called after a praise or a comment deletion.
     */
    private Reloadable reloadable;


    /**
     * Serves the collect check and the collect toggle, reports back through this activity, and is
     * handed to the adapter.
     */
    private NewsDetailPresenter newsPresenter;

    /**
     * 刷新收藏状态页面UI
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 1 is posted with a 1000 ms delay by onCollectStateLoaded when the adapter did
            // not exist yet. If the adapter is still missing when the message arrives, nothing is
            // updated and no retry is scheduled.
            switch (msg.what) {
                case 1:
                    if (videoAdapter != null) {
                        videoAdapter.updateCollectState(collected, collectType, collectStatus, false);
                    }
                    break;
            }
        }
    };
    /**
     * Both presenters take newsId and columnId when they are built, so getBundleExtras must
     * already have set those fields.
     */
    @Override
    protected void initViews() {
        window = getWindow();
        windowParams = window.getAttributes();

        // Registration is needed for the @Subscribe methods below; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        reloadable = new VideoPresenterImpl(this, newsId, readApp, columnId);
        newsPresenter = new NewsDetailPresenter(context, columnId, newsId, false, false, false);

        // These stay hidden until showNewsDetail checks auditType and the detail's discussClosed
        // value.
        imgBtnCommontViewer.setVisibility(View.INVISIBLE);
        commontBtn.setVisibility(View.INVISIBLE);
        styleCommentNum();

        // 左上角返回按钮
        vVideoView.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JCVideoPlayer.releaseAllVideos();
                finish();
            }
        });

        commentPresenter = new CommentSubmitPresenter(this, readApp);
        newsPresenter.setCollectView(this);
        mListView.setonRefreshListener(this);

        // Without account data, accountId and memberUid keep "0" and userName stays null.
        account = getAccount2();
        if (account == null || account.getData() == null) {
        } else {
            accountId = account.getData().getId();
            memberUid = account.getData().getUid();
            userName = account.getData().getUsername();
        }
        // Without a discussConfig, the defaults apply: auditType 0, anonymous comments off, count
        // shown.
        if (readApp != null && readApp.discussConfig != null) {
            auditType = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
            showCount = readApp.discussConfig.isShowCount();
        }

        // INVISIBLE rather than GONE keeps the badge's space in the bottom bar.
        if (showCount) {
            commentNumText.setVisibility(View.VISIBLE);
        } else {
            commentNumText.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Color.parseColor throws IllegalArgumentException if themeColor is not a colour string it can
     * parse. The theme colour is passed for both colour arguments of the drawable, with white text
     * on top.
     */
    private void styleCommentNum() {
        Drawable bgDrawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color
                .parseColor(themeColor), 0, 0, 0, 40);
        commentNumText.setBackgroundDrawable(bgDrawable);
        commentNumText.setTextColor(Color.WHITE);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initData() {
        // Starts the detail reload, the comment count and the collect check; their results come
        // back through the callback methods further down.
        reloadable.reload();
        loadCommentCount();
        checkCollectState();

        // 设置当前的点赞状态
        refreshPraiseState();

        // 报系文章浏览量
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleView("" + newsId, casNames);
        // initData also runs on every pull-to-refresh, so any receiver from an earlier run is
        // unregistered before a new one is registered, leaving one registration live.
        if (topicReceiver != null) {
            unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }
        if (topicReceiver == null) {
            topicReceiver = new TopicReceiver();
            topicReceiverRef = new WeakReference<TopicReceiver>(topicReceiver);
            registerReceiver(topicReceiver, new IntentFilter("com.galvovex.topic.update"));
        }
    }

    /**
     * Reads the locally kept praise record for this news id; no request is made.
     */
    private void refreshPraiseState() {
        praised = PraiseManager.getInstance().isPraised("" + newsId);
        setPraiseVisible(praised);
    }

    @Override
    protected void getBundleExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            columnId = savedInstanceState.getInt("column_id");
            newsId = savedInstanceState.getInt("news_id");
            // A zero or negative id ends up as 0.
            if ((newsId + "") == null || StringUtils.isBlank(newsId + "") || newsId <= 0) {
                newsId = 0;
            }
            fullNodeName = savedInstanceState.getString("fullNodeName");
            casNames = savedInstanceState.getString("casNames");
            imageUrl = savedInstanceState.getString("leftImageUrl");
            fromList = savedInstanceState.getBoolean("isFromList", false);
            // The key is checked first, so praiseCount keeps its previous value rather than being
            // set to 0 when the key is absent.
            if (savedInstanceState.containsKey("countPraise")) {
                praiseCount = savedInstanceState.getInt("countPraise");
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detailvideo;
    }

    @OnClick({R.id.lldetail_back, R.id.img_btn_comment_publish, R.id.img_btn_detail_share, R.id.img_btn_detail_collect,
            R
                    .id.img_btn_detail_collect_cancle, R.id.img_btn_detail_speak, R.id.img_btn_commont_viewer, R
                    .id.img_detail_praise, R.id.img_detail_praise_cancle})
    public void onClick(View v) {
        // The publish, viewer, collect and share cases call isShortRepeat a second time. The
        // result of that second call depends on the guard's own rules, which are not covered here.
        if (RepeatClickGuard.isShortRepeat()) {
            return;
        }
        // R.id.img_detail_praise_cancle is listed in @OnClick but has no case below, so a tap on
        // the praised icon ends here.
        switch (v.getId()) {
            case R.id.lldetail_back: {
                finish();
            }
            break;

            case R.id.img_btn_comment_publish:
            case R.id.img_btn_detail_speak: {
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }

                account = getAccount2();
                // In anonymous mode the login check is skipped; otherwise a null account sends the
                // user to the login screen.
                if (showAnonymous) {
                    // The extras are set first so they are in place before the comment dialog and
                    // bottom sheet open.
                    openInputComment();
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                } else {
                    if (account != null) {
                        openInputComment();
                        showCommentDialog(false);
                        bottomSheetPresenter.show();
                    } else {
                        ToastUtils.showShort(context, "请先登录");
                        startActivity(new Intent(context, NewLoginActivity.class));
                    }
                }
            }
            break;

            case R.id.img_btn_commont_viewer: {
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }
                openCommentPage(false);
            }
            break;

            case R.id.img_detail_praise:
                praise();
                break;

            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle: {
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }

                // Collect checks the application-wide isLogin flag, while commenting checks the
                // account object.
                if (ReaderApplication.isLogin) {
                    // collectBusy lets only one collect request be in flight; onCollectResponse
                    // clears it.
                    if (!collectBusy) {
                        collectBusy = true;
                        // 数据加载中
                        newsPresenter.addCollect(readApp.homeAddress, imageUrl, memberUid, ReaderApplication.siteId,
                                collectType, newsId, collectStatus);
                    } else {
                        ToastUtils.showShort(context, "正在处理请稍后");
                    }
                } else {
                    startActivity(new Intent(context, NewLoginActivity.class));
                }
            }
            break;

            case R.id.img_btn_detail_share: {
                if (RepeatClickGuard.isShortRepeat()) {
                    return;
                }

                showSharePopup(layout_video_content);
            }
            break;
        }
    }

    /**
     * 点赞
     */
    private void praise() {
        if (!praised) {
            Account account = getAccount2();
            Log.i(className, className + "-account-" + new com.google.gson.Gson().toJson(account));
            // The uid comes from the account's member data, or "0" when there is no account.
            detailCall = NewsDetailRepository2.getInstance().postEvent((account != null) ? account.getMember()
                    .getUid() : "0", newsId + "", 0, new LoadCallback<String>() {
                @Override
                public void onSuccess(String datas) {
                    if (detailCall != null) {
                        Log.i(className, className + "-dealPrise-onSuccess:" + datas);
                        // Only the exact body "true" counts as success; any other body, including
                        // null, shows the failure toast.
                        if (datas != null && datas.equals("true")) {
                            Uri uri = PriseProvider.CONTENT_URI;
                            ContentValues values = new ContentValues();
                            values.put("PRISED_NEWSID", newsId);
                            getContentResolver().insert(uri, values);
                            // 设置标志位，避免重新加载视频
                            skipSetup = true;
                            praised = true;
                            setPraiseVisible(praised);

                            if (reloadable != null) {
                                reloadable.reload();
                            }
                            ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));
                        } else {
                            ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                        }
                    }
                }

                @Override
                public void onFailure2(String error_msg) {
                    if (detailCall != null) {
                        Log.i(className, className + "-dealPrise-onFail:" + error_msg);
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            ToastUtils.showShort(context, "您已经点过赞了");
        }
    }

    /**
     * Swaps the two icons so exactly one is visible; in gray mode the praised icon also gets a
     * grayscale filter.
     */
    public void setPraiseVisible(boolean praied) {
        praiseBtn.setVisibility(praied ? View.GONE : View.VISIBLE);
        praiseCancleBtn.setVisibility(praied ? View.VISIBLE : View.GONE);
        if (isGrayMode) {
            praiseCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
    }

    /**
     * 打开评论框
     */
    private void openInputComment() {
        // Same keys as openCommentPage with isInput true. A blank or missing detail title becomes
        // "", and "fullNodeName" carries casNames.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", imageUrl);
        if (newsDetail != null && !StringUtils.isBlank(newsDetail.title)) {
            bundle.putString("title", newsDetail.title);
        } else {
            bundle.putString("title", "");
        }
        bundle.putString("fullNodeName", casNames);
        setExtras(bundle);
    }

    /**
     * 分享
     */
    private void showSharePopup(View parent) {
        // A new popup is created on every call. The true argument makes it focusable, so together
        // with outside touch it closes when tapped outside.
        View view = View.inflate(context, R.layout.layout_activity_share, null);
        sharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window is dimmed while the popup is open; the dismiss listener below sets alpha back
        // to 1.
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
        LinearLayout wechatmoments = (LinearLayout) view.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout wechat = (LinearLayout) view.findViewById(R.id.popwindow_wechat);
        ImageView wechatmomentsShare = (ImageView) view.findViewById(R.id.share_wechatmoments);
        ImageView wechatShare = (ImageView) view.findViewById(R.id.share_wechat);
        ImageView sinaShare = (ImageView) view.findViewById(R.id.share_sina);
        ImageView qqShare = (ImageView) view.findViewById(R.id.share_qq);
        ImageView qzoneShare = (ImageView) view.findViewById(R.id.share_qzone);
        LinearLayout qq = (LinearLayout) view.findViewById(R.id.popwindow_qq);
        LinearLayout qzone = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
        LinearLayout sinaweibo = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout moreShare = (LinearLayout) view.findViewById(R.id.popwindow_more_share);

        if (isGrayMode) {
            wechatmomentsShare.setColorFilter(DrawableUtils.createGrayscaleFilter());
            wechatShare.setColorFilter(DrawableUtils.createGrayscaleFilter());
            sinaShare.setColorFilter(DrawableUtils.createGrayscaleFilter());
            qqShare.setColorFilter(DrawableUtils.createGrayscaleFilter());
            qzoneShare.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        readApp.getSharedPreferences("NightModeMsg", MODE_PRIVATE).getBoolean("nightState", false);

        // Each platform entry shares to its own platform and then dismisses the popup, which also
        // restores the window alpha.
        wechatmoments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareText(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });

        wechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareText(Wechat.NAME);
                sharePopup.dismiss();
            }
        });

        qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareText(QQ.NAME);
                sharePopup.dismiss();
            }
        });

        qzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showShareText(QZone.NAME);
                sharePopup.dismiss();
            }
        });

        sinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareText(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });

        // Opens the system chooser with plain text; this entry does not dismiss the popup.
        moreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a share template URL the text is just the title followed by a newline.
                String shareUrl = "";
                if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp
                        .templateConfig.getShareTemplate().getUrl2())) {
                    shareUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildShareParams
                            (true);
                }
                String m_strTitle = "";
                // The + "" turns a null title into the text "null" rather than throwing.
                if (newsDetail != null) {
                    m_strTitle = newsDetail.title + "";
                }

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                StringBuilder builder = new StringBuilder();
                builder.append(m_strTitle);
                builder.append("\n");
                builder.append(shareUrl);
                shareIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });


    }

    /**
     * Share statistics are sent before the null check, so they are reported even when newsDetail
     * is null and nothing is shared.
     */
    public void showShareText(String platform) {
        // 报系文章分享量
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare("" + newsId, casNames);

        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent("" + newsId, 0, 2, null);
        if (newsDetail != null) {
            String url2 = "";
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp
                    .templateConfig.getShareTemplate().getUrl2())) {
                url2 = (readApp.templateConfig.getShareTemplate().getUrl2()) + "?data=" + buildShareParams(true);
            }

            // 在分享操作之前，先设置分享图片
            Glide.with(this).load(imageUrl).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(99, 99) {
                @Override
                public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    // 设置分享图片
                    ShareSdkUtils.getInstance(context).setShareImage(bitmap);
                }
            });
            // A blank summary falls back to the app's appDescription text.
            if (StringUtils.isBlank(abstractText) && readApp != null && !StringUtils.isBlank(readApp
                    .appDescription)) {
                abstractText = readApp.appDescription;
            }

            ShareSdkUtils.getInstance(this).showShareWithPlatform(newsDetail.title, abstractText, "",
                    imageUrl, url2, platform);
        }

    }

    /**
     * 创建分享参数
     */
    private String buildShareParams(boolean isShare) {
        account = getAccount2();
        String userId = "0";
        if (account == null || account.getData() == null) {
        } else {
            userId = account.getData().getId();
            userName = account.getData().getUsername();
        }
        String param;
        try {
            com.google.gson.JsonObject jsonObject = new com.google.gson.JsonObject();
            jsonObject.addProperty("articleId", Integer.valueOf(newsId));
            jsonObject.addProperty("rootUrl", readApp.homeAddress);
            jsonObject.addProperty("articleType", Integer.valueOf(2));
            jsonObject.addProperty("colId", Integer.valueOf(columnId));
            jsonObject.addProperty("siteId", Integer.valueOf(readApp.appSiteId));
            jsonObject.addProperty("linkId", Integer.valueOf(0));
            jsonObject.addProperty("isShare", Boolean.valueOf(isShare));
            jsonObject.addProperty("systemType", Integer.valueOf(0));
            jsonObject.addProperty("appVersion", ReaderApplication.versionName);
            jsonObject.addProperty("userId", userId);
            jsonObject.addProperty("userName", userName);
            jsonObject.addProperty("appId", getString(R.string.app_Id));
            String path = jsonObject.toString();
            // 隐藏请求参数
            param = CryptoUtil.encode(path.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            param = "";
        }
        return param;
    }

    /**
     * 打开评论页面
     */
    public void openCommentPage(boolean isInput) {
        // Starts CommentActivity with the same keys as openInputComment; isInput is passed through
        // from the caller.
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", newsDetail.title);
        bundle.putString("fullNodeName", casNames);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showLoading() {
        mProgressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mProgressView.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMsg) {
        empty_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNewsField(String url, String thumbnail) {
        if (refreshing) {
            return;
        }
        if (!skipSetup) {
            // (the player's setNewsId has no counterpart in the served player)
            vVideoView.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            // A blank thumbnail shows the default list image instead of a Glide load.
            if (!StringUtils.isBlank(thumbnail)) {
                Glide.with(context).load(thumbnail).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable
                        .nflogo).into(vVideoView.thumbImageView);
                if (isGrayMode) {
                    vVideoView.thumbImageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            } else {
                vVideoView.thumbImageView.setImageResource(R.drawable.list_image_default);
            }
            if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                vVideoView.startVideo();
            } else {
                // setUp leaves the served player idle with its start button
                vVideoView.changeUiToNormal();
            }

        } else {
            skipSetup = false;
        }

    }

    @Override
    public void showRelatedList(ArrayList<HashMap<String, String>> relatedList) {
        relatedItems = relatedList;
        if (videoAdapter == null) {
            String shareUrl = "";
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp
                    .templateConfig.getShareTemplate().getUrl2())) {
                shareUrl = (readApp.templateConfig.getShareTemplate().getUrl2()) + "?data=" + buildShareParams(true);
            }
            videoAdapter = new VideoListAdapter(this, columnId, relatedList, mergedComments, hotComments.size(),
                    this,
                    newsDetail, newsId, this, accountId, memberUid, this, imageUrl, title, discussClosed,
                    newsPresenter, casNames, shareUrl, commentTotalCount);
            mListView.setAdapter(videoAdapter);
        } else {
            videoAdapter.updateRecommendList(relatedList);
            videoAdapter.notifyDataSetChanged();
        }
        scrollToTarget();
    }

    // 从列表进入时滚动到目标位置
    public void scrollToTarget() {
        if (fromList) {
            if (mListView == null)
                return;

            if (relatedItems != null && relatedItems.size() > 0) {
                mListView.setSelection(relatedItems.size() - 1);
            } else if (mergedComments != null && mergedComments.size() > 0 && videoAdapter != null &&
                    videoAdapter
                            .getCount() > 2) {
                mListView.setSelection(2);
            }

        }
    }

    @Override
    public void showComments(ArrayList<Comment> datas, int count) {
        commentTotalCount = count;
        latestLoaded = true;
        latestComments.clear();
        mergedComments.clear();
        if (datas != null && datas.size() > 0) {
            // 最新评论数量需要限制
            int countNew = (readApp != null && readApp.discussConfig != null) ? readApp.discussConfig.getCountNew()
                    : datas.size();
            if (countNew > 0) {
                if (datas != null && datas.size() > countNew) {
                    for (int i = 0; i < countNew; ++i) {
                        latestComments.add(datas.get(i));
                    }
                } else {
                    latestComments.addAll(datas);
                }
            }
        }
        // The merged list is shown only when the hot comments have also arrived, whichever of the
        // two came first.
        if (hotLoaded && latestLoaded) {
            mergedComments = mergeComments(hotComments, latestComments);
            showCommentList(mergedComments, hotComments.size());
        }
    }

    @Override
    public void appendComments(ArrayList<Comment> datas) {
        hotLoaded = true;
        hotComments.clear();
        mergedComments.clear();
        if (datas != null) {
            hotComments.addAll(datas);
        }
        if (hotLoaded && latestLoaded) {
            mergedComments = mergeComments(hotComments, latestComments);
            showCommentList(mergedComments, hotComments.size());
        }
    }

    @Override
    public void showCommentCount(int count, boolean hasMore) {
        this.newsCommentCount = count;
        this.hasMore = hasMore;
    }

    @Override
    public void showNewsDetail(NewsDetailResponse result) {
        mListView.finishRefresh();
        refreshing = false;
        newsDetail = result;
        if (auditType != 2) {
            commontBtn.setVisibility(View.VISIBLE);
            imgBtnCommontViewer.setVisibility(View.VISIBLE);
            updateCommentButtons();
        } else {
            commontBtn.setVisibility(View.INVISIBLE);
            imgBtnCommontViewer.setVisibility(View.INVISIBLE);
        }

        relatedList = result.getRelated();
        discussClosed = result.discussClosed;
        title = result.title;
        abstractText = result.attAbstract;
        // The cleaned content is used only when an existing adapter is updated; a new adapter
        // receives the whole result.
        String strContent = StringUtils2.cleanText(result.content);
        if (videoAdapter == null) {
            String shareUrl = "";
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp
                    .templateConfig.getShareTemplate().getUrl2())) {
                shareUrl = (readApp.templateConfig.getShareTemplate().getUrl2()) + "?data=" + buildShareParams(true);
            }
            videoAdapter = new VideoListAdapter(this, columnId, relatedItems, mergedComments, hotComments.size(),
                    this, result, newsId, this, accountId, memberUid, this, imageUrl, result.title, result
                    .discussClosed, newsPresenter, casNames, shareUrl, commentTotalCount);
            mListView.setAdapter(videoAdapter);
        } else {
            videoAdapter.updateNewsDetail("" + result.attAbstract, strContent, result);
            videoAdapter.notifyDataSetChanged();
        }
        scrollToTarget();
    }

    // 根据跟帖状态更新评论按钮
    private void updateCommentButtons() {
        if (newsDetail.discussClosed == 0) {
            discussEnabled = true;
        } else if (newsDetail.discussClosed == 1) {
            discussEnabled = false;
        } else {
            discussEnabled = true;
        }

        if (discussEnabled) {
            loadCommentCount();
            imgBtnCommontViewer.setVisibility(View.VISIBLE);
            commontBtn.setVisibility(View.VISIBLE);
        } else {
            imgBtnCommontViewer.setVisibility(View.INVISIBLE);
            commontBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clears both loaded flags so the next merge waits for fresh hot and latest results. A newly
     * created adapter gets null for the related list.
     */
    private void showCommentList(ArrayList<Comment> datas, int hotCommentCount) {
        hotLoaded = false;
        latestLoaded = false;
        ProcessUtil.logDebug(className, className + ":mCommentData:" + datas.size());

        if (videoAdapter == null) {
            String shareUrl = "";
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp
                    .templateConfig.getShareTemplate().getUrl2())) {
                shareUrl = (readApp.templateConfig.getShareTemplate().getUrl2()) + "?data=" + buildShareParams(true);
            }
            videoAdapter = new VideoListAdapter(this, columnId, null, datas, hotCommentCount, this,
                    newsDetail, newsId, this, accountId, memberUid, this, imageUrl, title, discussClosed,
                    newsPresenter, casNames, shareUrl, commentTotalCount);
            mListView.setAdapter(videoAdapter);
        } else {
            videoAdapter.setNewCommentCount(commentTotalCount);
            videoAdapter.updateComments(datas, hotCommentCount);
            videoAdapter.notifyDataSetChanged();
        }
        scrollToTarget();
    }

    // 合并评论数据
    private ArrayList<Comment> mergeComments(ArrayList<Comment> hotComments, ArrayList<Comment> latestComments) {
        ArrayList<Comment> datas = new ArrayList<>();
        if (hotComments != null && latestComments != null) {
            int hotCommentCount = hotComments.size();
            for (int i = 0; i < hotCommentCount; ++i) {
                hotComments.get(i).setIsHotComment(true);
                datas.add(hotComments.get(i));
            }
            datas.addAll(latestComments);
        }
        return datas;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 返回键处理
            Log.i("DetailVideoActivity", "onKeyDown: currentScreen:" + vVideoView.currentScreen);
            // backPress leaves full screen when the player is in it
            if (!JCVideoPlayer.backPress()) {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 接收关注状态变化的广播
    public class TopicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) { // 接受刷新关注
                try {
                if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                    if (intent.getIntExtra("type", 0) == 0) {
                        // A non-numeric "id" or count skips the rest of this update.
                        int linkID = Integer.parseInt(intent.getStringExtra("id"));
                        // This loop updates every item with a matching linkID and does not call
                        // notifyDataSetChanged; the news_id loops below stop at the first match
                        // and notify the adapter.
                        for (int i = 0; i < relatedItems.size(); i++) {
                            if (linkID == MapUtils.getInt(relatedItems.get(i), "linkID")) {
                                relatedItems.get(i).put("isAttention", "0");
                                // The count never drops below 0: "5" becomes "4" and "0" stays
                                // "0". A blank count is left unchanged.
                                if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow")) &&
                                        (Integer.parseInt(MapUtils.getString(relatedItems.get(i), "countFollow")) -
                                                1) < 0) {
                                    relatedItems.get(i).put("countFollow", "0");
                                } else if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow"))) {
                                    relatedItems.get(i).put("countFollow", String.valueOf(Integer.parseInt
                                            (MapUtils.getString(relatedItems.get(i), "countFollow")) - 1));
                                }
                            }
                        }
                    } else {
                        int linkID = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < relatedItems.size(); i++) {
                            if (linkID == MapUtils.getInt(relatedItems.get(i), "linkID")) {
                                relatedItems.get(i).put("isAttention", "1");
                                if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow"))) {
                                    relatedItems.get(i).put("countFollow", String.valueOf(Integer.parseInt
                                            (MapUtils.getString(relatedItems.get(i), "countFollow")) + 1));
                                }
                            }
                        }
                    }
                }
                int news_id = intent.getIntExtra("news_id", 0);
                if (news_id != 0) {
                    if (intent.getIntExtra("type", 0) == 0) {
                        for (int i = 0; i < relatedItems.size(); i++) {
                            if (news_id == MapUtils.getInt(relatedItems.get(i), "fileId")) {
                                relatedItems.get(i).put("isAttention", "0");
                                if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow")) &&
                                        (Integer.parseInt(MapUtils.getString(relatedItems.get(i), "countFollow")) -
                                                1) < 0) {
                                    relatedItems.get(i).put("countFollow", "0");
                                } else if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow"))) {
                                    relatedItems.get(i).put("countFollow", String.valueOf(Integer.parseInt
                                            (MapUtils.getString(relatedItems.get(i), "countFollow")) - 1));
                                }
                                videoAdapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < relatedItems.size(); i++) {
                            if (news_id == MapUtils.getInt(relatedItems.get(i), "fileId")) {
                                relatedItems.get(i).put("isAttention", "1");
                                if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow"))) {
                                    relatedItems.get(i).put("countFollow", String.valueOf(Integer.parseInt
                                            (MapUtils.getString(relatedItems.get(i), "countFollow")) + 1));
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

    /**
     * No title bar, title text or back arrow is requested; the player's back button and
     * lldetail_back close the screen.
     */
    protected boolean isShowTitle() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    protected void onRestoreBundle(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 注销
        EventBus.getDefault().unregister(this);

        if (topicReceiver != null) {
            unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }

        JCVideoPlayer.releaseAllVideos();

        // 报系文章阅读统计
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleReturn("" + newsId, casNames);
    }

    /**
     * 活动暂停
     */
    @Override
    protected void onPause() {
        // All players are released on pause, so playback does not resume when the user returns.
        super.onPause();
        isPaused = true;
        JCVideoPlayer.releaseAllVideos();
        // 释放屏幕管理,恢复屏幕锁定
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        // 消除屏幕锁定
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE),
                "DetailVideoActivity");
        wakeLock.acquire();

        if (resumePlayback) {
            resumePlayback = false;
            vVideoView.release();
        }
    }

    /**
     * A non-empty server string is shown as is; an empty or null result leaves the current text; a
     * failure shows "0".
     */
    public void loadCommentCount() {
        // 取总评论数
        NewsDetailRepository2.getInstance().loadDiscussCount(readApp.subscribeAddress, newsId, 0, new
                LoadCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (null != result && result.length() > 0) {
                            commentNumText.setText(result);
                        }
                    }

                    @Override
                    public void onFailure2(String error) {
                        if (commentNumText != null) {
                            commentNumText.setText("0");
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    @Override
    public boolean onSwipeRight(float downX, float downY) {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * 验证收藏状态
     */
    private void checkCollectState() {
        newsPresenter.checkResult(readApp.homeAddress, memberUid, newsId, ReaderApplication.siteId, collectType);
    }

    /**
     * Blocks both collect buttons while the collect check runs; onCollectStateLoaded makes them clickable
     * again.
     */
    @Override
    public void onCollectStart() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);
    }

    /**
     * 收藏状态查询结果
     */
    @Override
    public void onCollectStateLoaded(boolean isCollected) {
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        // 数据加载完成
        if (isCollected) {
            collected = true;
            collectStatus = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
            if (isGrayMode) {
                collectCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
            if (videoAdapter != null)
                videoAdapter.updateCollectState(collected, collectType, collectStatus, false);
            else {
                ProcessUtil.logInfo("test55", "====adapter空812");
                refreshHandler.sendEmptyMessageDelayed(1, 1000);
            }
        } else {
            collected = false;
            collectStatus = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
            if (videoAdapter != null)
                videoAdapter.updateCollectState(collected, collectType, collectStatus, false);
        }
    }

    /**
     * 收藏操作结果
     */
    @Override
    public void onCollectResponse(String result) {
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            // 报系文章收藏量
            AnalyticsEventSubmitter.getInstance(readApp).reportArticleFavorite("" + newsId, casNames);
            MobclickAgent.onEvent(context, "android_collect_news", fullNodeName);
            if (collected) {
                ToastUtils.showShort(context, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectStatus = 0;
            } else {
                ToastUtils.showShort(context, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                if (isGrayMode) {
                    collectCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                collected = true;
                collectStatus = 1;
                MobclickAgent.onEvent(context, "add2Fav");
            }

            if (videoAdapter != null) {
                videoAdapter.updateCollectState(collected, collectType, collectStatus, false);
            }
        }
        collectBusy = false;
    }

    @Override
    public void showException(String error) {

    }

    /**
     * 网络连接失败
     */
    @Override
    public void showNetError() {

    }

    @Override
    public void onCommentDeleted(String result) {
        if (!StringUtils2.isEmpty(result)) {
            reloadable.reload();
            ToastUtils.showShort(context, "删除成功");
        } else {
            ToastUtils.showShort(context, "删除失败");
        }
    }

    @Override
    public void onReply(Object data) {
        Comment replyData = (Comment) data;
        String replyUserName = CommonUtils.maskMobileNumber(replyData.getUserName());
        String title = "回复 " + replyUserName;
        setCommentParams(replyData.getId(), newsId + "", 0 + "", title);
        openInputComment();
        showCommentDialog(true);
        bottomSheetPresenter.show();
    }

    /**
     * 更新点赞状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNewDetailImgData(EventMessage.PraiseMessage event) {
        Log.i("DetailVideoActivity", "getNewDetailImgData: Message");
        if (event != null) {
            setPraiseVisible(event.isPraise);

        }
        // 消息移除
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onRefresh() {

        refreshing = true;
        initData();
    }

    // 关注或者取关时列表页面对应数据的更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListViewTopic(MemberSession.IntPairBoxR sessionEntity) {
        if (sessionEntity.first == 400006) {
            int linkID = (Integer) sessionEntity.payload;
            for (int i = 0; i < relatedItems.size(); i++) {
                if (linkID == MapUtils.getInt(relatedItems.get(i), "linkID")) {
                    relatedItems.get(i).put("isAttention", "1");
                    // A blank or missing countFollow is left as it is, as in TopicReceiver.
                    if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow"))) {
                        relatedItems.get(i).put("countFollow", String.valueOf
                                (Integer.parseInt(MapUtils.getString(relatedItems.get(i), "countFollow")) + 1));
                    }
                }
            }
            videoAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListView(MemberSession.IntPairBoxR sessionEntity) {
        // 取关
        if (sessionEntity.first == 400007) {
            int linkID = (Integer) sessionEntity.payload;
            for (int i = 0; i < relatedItems.size(); i++) {
                if (linkID == MapUtils.getInt(relatedItems.get(i), "linkID")) {
                    relatedItems.get(i).put("isAttention", "0");
                    if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow")) &&
                            (Integer.parseInt(MapUtils.getString(relatedItems.get(i), "countFollow")) - 1) < 0) {
                        relatedItems.get(i).put("countFollow", "0");
                    } else if (!StringUtils.isBlank(MapUtils.getString(relatedItems.get(i), "countFollow"))) {
                        relatedItems.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString
                                (relatedItems.get(i), "countFollow")) - 1));
                    }
                    break;
                }
            }
            videoAdapter.notifyDataSetChanged();
        }
    }


}
