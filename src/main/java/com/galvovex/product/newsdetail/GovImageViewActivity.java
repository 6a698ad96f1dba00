/*
 * Shows a news photo gallery as a swipeable pager with a caption, a page counter and a bottom bar
 * for comments, praise, collecting, sharing and saving images. Images come either from a network
 * detail load, when no local data was handed in and the item id is positive, or from a list in the
 * launch extras or a sticky EventBus event, which is converted to the network entity type. The
 * pager adapter, page listener, save and swipe code all read imageList and detailResponse, so both
 * must be set before a bind method builds the adapter. initListeners needs the presenter and view
 * setup done in initData; network and save results return through callbacks and a Handler.
 */
package com.galvovex.product.newsdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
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
import android.widget.ScrollView;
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
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.api.CollectRepository;
import com.galvovex.product.newsdetail.api.EpaperDetailData;
import com.galvovex.product.newsdetail.api.ImageSaveTask;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.bean.DetailResponse;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.newsdetail.fragments.ImageRecommendViewerFragment;
import com.galvovex.product.newsdetail.fragments.ImageViewerFragment;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.HackyViewPager;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

public class GovImageViewActivity extends CommentBaseActivity
        implements ViewPager.OnPageChangeListener, StatusView {
    @Bind(R.id.image_viewpager)
    HackyViewPager imageViewpager;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.tv_page_header)
    TextView tvPageHeade;


    @Bind(R.id.image_view_bottom)
    LinearLayout bottomLinearLayout;
    @Bind(R.id.image_view_bottom2)
    RelativeLayout bottomLinearLayout2;
    @Bind(R.id.tv_img_detail_title)
    TextView tvImgDetailTitle;
    @Bind(R.id.tv_img_detail_title2)
    TextView tvImgDetailTitle2;
    @Bind(R.id.tv_img_detail_content)
    TextView tvImgDetailContent;
    @Bind(R.id.text_image_scrollview)
    LinearLayout textImageScrollview;
    @Bind(R.id.ll_detail_bottom)
    LinearLayout llDetailBottom;
    @Bind(R.id.lldetail_back)
    LinearLayout llDetailBack;


    @Bind(R.id.img_btn_comment_publish)
    View imgBtnCommentPublish;
    @Bind(R.id.img_btn_detail_speak)
    View imgBtnCommentSpeak;
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;
    @Bind(R.id.img_detail_praise)
    View imgDetailPraise;
    @Bind(R.id.img_detail_praise_cancle)
    ImageButton imgDetailPraiseCancle;
    @Bind(R.id.tv_detail_praise_num)
    TextView tvDetailPraiseNum;
    @Bind(R.id.img_btn_detail_share)
    View imgBtnDetailShare;
    @Bind(R.id.img_btn_detail_collect)
    View imgBtnDetailCollect;
    @Bind(R.id.img_btn_detail_collect_cancle)
    ImageButton imgBtnDetailCollectCancle;
    @Bind(R.id.lldetail_more)
    LinearLayout topMore;


    @Bind(R.id.imageview_chose_firstnum)
    TextView firstNum;
    @Bind(R.id.imageview_chose_secondtnum)
    TextView secondNum;
    @Bind(R.id.imageview_chose_firstnum2)
    TextView firstNum2;
    @Bind(R.id.imageview_chose_secondtnum2)
    TextView secondNum2;
    @Bind(R.id.save_img_btn)
    TextView saveImgBtn;
    @Bind(R.id.tv_detailed_comment_num)
    TextView commentNumText;
    @Bind(R.id.comment_list_layout)
    View comment_list_layout;
    @Bind(R.id.collect_layout)
    View collect_layout;
    @Bind(R.id.layout_error)
    View layoutError;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.imageview_contair)
    FrameLayout contair;

    @Bind(R.id.layout_error_404)
    LinearLayout layout_error_404;

    @Bind(R.id.line5_scrollview)
    ScrollView line5_scrollview;

    @Bind(R.id.test_line_height_layout)
    LinearLayout test_line_height_layout;
    @Bind(R.id.test_line_height)
    TypefaceTextView test_line_height;

    /**
     * Rebuilt by each bind call; the left-swipe handler reads its page count to detect the last
     * page.
     */
    private ImagePagerAdapter pagerAdapter;
    /**
     * Passed on to the detail request, the presenter, the share parameters and the related-news
     * fragment.
     */
    private int columnId;
    /**
     * The item id behind every request here: detail, praise, collect, comment count and analytics.
     * initArguments resets non-positive values to 0, and 0 skips the network detail load.
     */
    private int newsId4;

    private String logTag = "ImageViewActivity";
    /**
     * Tracks whether the caption area and bottom bar are showing; only toggleBottomVisibility
     * flips it.
     */
    private boolean bottomVisible = true;
    /**
     * When true, initData hides the publish button, comment list, collect and share controls.
     */
    private boolean hiddenButton;
    private boolean isPraised = false;
    /**
     * True when images arrive through the extras or the sticky event instead of the network detail
     * request; initListeners branches on it.
     */
    private boolean isNewDetail = false;

    /**
     * Count as given by the launcher. It is shown as is, or one higher when a praise is already
     * recorded locally, and incremented after a successful praise.
     */
    private int countPraise;//点赞数
    private String newDetailTitle;
    /**
     * Page to open first for locally supplied images; the network path always starts at 0.
     */
    private int newDetailImgPosition = 0;
    /**
     * Cover image used for the comment extras, the collect request and sharing. When it is blank,
     * the collect and share paths fill it from the first image of the first image group.
     */
    private String imageUrl = "";
    private int source = 0;
    /**
     * Share text, filled from the detail abstract or from the first image's summary.
     */
    private String summary = "";
    private PopupWindow popupWindow;
    private SharedPreferences sharedPreferences;
    /**
     * The window and its attributes are kept so the share popup can dim the screen to alpha 0.7
     * and restore it to 1 on dismiss.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private String nodeName;
    private String casNames;
    private NewsDetailPresenter detailPresenter;
    private View nightMaskView;

    /**
     * onDestroy cancels both calls and sets them to null, and their callbacks return early on
     * null, so a late response does not touch released views.
     */
    private Call detailCall;
    private Call priseCall;

    private DetailResponse detailResponse;
    /**
     * imageArray holds the locally supplied beans. imageList is the single list of entities that
     * the adapter, counters, save and swipe code read, built from either source.
     */
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imageArray;

    private ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity> imageList;
    private int unusedCount = 0;
    private boolean isLoaded = false;


    private String collectType = "0";//收藏类型
    private int collectState = 0;//1收藏，0未收藏
    private String userId = "0";
    private String userName = "";
    private boolean isCollected = false;
    private boolean collectBusy = false;

    private int auditType4 = 0;// 评论审核类型，2 为禁用
    private boolean showAnonymous = false;
    private boolean showCount = true;

    /**
     * These final ints have constant initializers, so they are compile-time constants; that is
     * what lets messageHandler use them as case labels. The save callbacks post them as
     * Message.what.
     */
    private final int saveSuccessCode = 0x00;
    private final int saveFailCode = 0x01;
    private final int fileExistsCode = 0x02;

    /**
     * Receives every bound click, forwarded by the binder's listeners, and picks the action by
     * view id.
     */
    @OnClick({R.id.lldetail_more, R.id.lldetail_back
            , R.id.save_img_btn
            , R.id.tv_img_detail_title2, R.id.tv_img_detail_content
            , R.id.img_btn_comment_publish, R.id.img_btn_detail_speak, R.id.img_btn_commont_viewer
            , R.id.img_detail_praise, R.id.img_detail_praise_cancle
            , R.id.img_btn_detail_share, R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle
            , R.id.layout_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lldetail_more:
                // The popup is shown at the bottom of contair, the gallery's root frame.
                showSharePopup(contair);
                break;
            case R.id.lldetail_back:
                this.finish();
                break;
            case R.id.save_img_btn:
                saveImage();
                break;
            case R.id.tv_img_detail_title2:
            case R.id.tv_img_detail_content:
                // Tapping the caption text shows or hides the caption area and bottom bar.
                toggleBottomVisibility();
                break;
            case R.id.img_btn_comment_publish:
            case R.id.img_btn_detail_speak:
                account = getAccount2();
                // When anonymous comments are allowed, the input opens without a login check.
                // Otherwise a null account sends the user to the login screen instead.
                // openCommentInput stores the extras before the dialog is shown.
                if (showAnonymous) {//匿名
                    openCommentInput();
                    //展示评论框
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                } else {//不是匿名
                    if (account != null) {
                        openCommentInput();
                        //展示评论框
                        showCommentDialog(false);
                        bottomSheetPresenter.show();
                    } else {
                        ToastUtils.showShort(context, "请先登录");
                        startActivity(new Intent(context, NewLoginActivity.class));
                    }
                }
                break;
            case R.id.img_btn_commont_viewer:
                // Opens the full comment list in CommentActivity rather than the input.
                openComments(false);
                break;
            case R.id.img_detail_praise:
                praise();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                //收藏
                if (ReaderApplication.isLogin) {
                    // collectBusy blocks repeat requests until onCollectResponse clears it when the
                    // collect result returns.
                    if (!collectBusy) {
                        // The account is fetched only when the cached one is null, and userId is
                        // taken from its member uid at that point.
                        if (account == null) {
                            account = getAccount2();
                            userId = account.getMember().getUid();
                        }
                        collectBusy = true;
                        // Fallback: when imageUrl is null or empty, the first image of the first
                        // image group is used. If any level of that chain is null or empty,
                        // imageUrl keeps its blank value.
                        if (imageUrl == null || imageUrl.length() <= 0) {
                            if (detailResponse != null
                                    && detailResponse.getImages() != null && detailResponse.getImages().size() > 0
                                    && detailResponse.getImages().get(0).getImagearray() != null
                                    && detailResponse.getImages().get(0).getImagearray().size() > 0)
                                imageUrl = detailResponse.getImages().get(0).getImagearray().get(0).getImageUrl();
                        }
                        // collectState is 1 when the item is collected and 0 when it is not. It is
                        // sent with the request and updated by onCollectStateLoaded and onCollectResponse.
                        detailPresenter.addCollect(readApp.homeAddress, imageUrl, userId, ReaderApplication.siteId, collectType, newsId4, collectState);
                    } else {
                        ToastUtils.showShort(context, "正在处理请稍后");
                    }
                } else {
                    Intent intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_btn_detail_share:
                share();
                break;
            case R.id.layout_error:
                // Retry: re-runs the detail load together with the collect, praise and
                // comment-count lookups.
                initListeners();
                break;
        }
    }

    /**
     * Packs the comment context into extras for the base class's in-page comment dialog. It uses
     * the same keys as openComments, with isInput fixed to true.
     */
    private void openCommentInput() {
        Bundle extras = new Bundle();
        extras.putBoolean("isInput", true);
        extras.putInt("newsid", newsId4);
        extras.putInt("source", source);
        extras.putInt("type", 0);
        extras.putString("imageUrl", imageUrl);
        extras.putString("title", newDetailTitle);
        extras.putString("fullNodeName", casNames);
        setExtras(extras);
    }

    /**
     * Launches CommentActivity with the same key set; the callers here pass false, which opens the
     * list.
     */
    private void openComments(boolean isInput) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId4);
        bundle.putInt("source", source);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", newDetailTitle);
        bundle.putString("fullNodeName", casNames);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void onSetupContent(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_gov_image_view_activity;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "图集";
    }

    /**
     * Reads the launch extras. Missing ints come back as 0 and missing strings as null under
     * Bundle's defaults, and a null Bundle leaves every field at its initial value.
     */
    @Override
    protected void initArguments(Bundle extras) {

        if (extras != null) {
            columnId = extras.getInt("column_id");
            newsId4 = extras.getInt("news_id");
            // Only the newsId4 <= 0 test can be true here, because "" plus an int is never null or
            // blank; a negative id becomes 0.
            if ("" + newsId4 == null || StringUtils.isBlank("" + newsId4) || newsId4 <= 0) {
                newsId4 = 0;
            }
            imageUrl = extras.getString("leftImageUrl");
            nodeName = extras.getString("fullNodeName");
            casNames = extras.getString("casNames");
            countPraise = extras.getInt("countPraise");
            hiddenButton = extras.getBoolean("hiddenButton");

            // In local-data mode the title, start page, image beans, detailResponse and collect
            // type all come from the launcher, replacing collectType's "0" default.
            isNewDetail = extras.getBoolean("isNewDetail", false);
            if (isNewDetail) {
                newDetailTitle = extras.getString("newDetailTitle");
                newDetailImgPosition = extras.getInt("newDetailImgCurrentPosition");
                imageArray = (ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean>) extras.getSerializable("detailImgBeanArray");
                source = extras.getInt("source");
                detailResponse = (DetailResponse) extras.getSerializable("detailResponse");
                collectType = extras.getString("type");
            }
        }
    }

    /**
     * The EventBus registration comes first. Because the subscriber is sticky, a pending
     * EpaperDetailData can be delivered during register and overwrite the values initArguments
     * read.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        window = getWindow();
        windowParams = window.getAttributes();
        sharedPreferences = getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        applyThemeColors();
        // Night-mode overlay: a view filled with black at alpha 0x80, which is 128 of 255 or about
        // half opacity. It is added now only when night mode is on, and later toggled from the
        // popup.
        nightMaskView = new View(this);
        nightMaskView.setId(R.id.view_nightmode_mask);
        nightMaskView.setBackgroundColor(Color.argb(0x80, 0x00, 0x00, 0x00));
        if (readApp.nightMode) {
            readApp.showNightMask(this, nightMaskView);
        }
        // The audit check below runs after this and makes the publish button and comment list
        // visible again unless auditType4 is 2. Of these four, only collect and share are sure to
        // stay hidden.
        if (hiddenButton) {
            imgBtnCommentPublish.setVisibility(View.GONE);
            comment_list_layout.setVisibility(View.GONE);
            collect_layout.setVisibility(View.GONE);
            imgBtnDetailShare.setVisibility(View.GONE);
        }
        // The presenter handles the collect status check and collect requests; setCollectView
        // registers this activity as its view.
        detailPresenter = new NewsDetailPresenter(context, columnId, newsId4, false);
        commentPresenter = new CommentSubmitPresenter(this, readApp);
        detailPresenter.setCollectView(this);
        // Without a logged-in member, userId stays "0" and userName stays "".
        account = getAccount2();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUid();
            userName = account.getMember().getUsername();
        }
        // Without a discussion config the defaults hold: audit type 0, no anonymous comments, and
        // the count shown.
        if (readApp!=null&&readApp.discussConfig!=null) {
            auditType4 = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
            showCount = readApp.discussConfig.isShowCount();
        }
        // INVISIBLE rather than GONE keeps the space these views occupy, so the bar layout does
        // not shift.
        if (auditType4!=2) {
            imgBtnCommentPublish.setVisibility(View.VISIBLE);
            comment_list_layout.setVisibility(View.VISIBLE);
        } else {
            imgBtnCommentPublish.setVisibility(View.INVISIBLE);
            comment_list_layout.setVisibility(View.INVISIBLE);
        }
        if (showCount) {
            commentNumText.setVisibility(View.VISIBLE);
        } else {
            commentNumText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Colors the comment-count badge, page counters and progress bar from themeColor.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, so themeColor
     * must be a valid color string here.
     */
    private void applyThemeColors() {
        Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 40);
        commentNumText.setBackgroundDrawable(drawable);
        commentNumText.setTextColor(Color.WHITE);

        firstNum.setTextColor(Color.parseColor(themeColor));
        secondNum.setTextColor(Color.parseColor(themeColor));
        firstNum2.setTextColor(Color.parseColor(themeColor));
        secondNum2.setTextColor(Color.parseColor(themeColor));

        // In gray mode the active praise and collect icons are tinted with the theme color.
        if (isGrayMode) {
            imgDetailPraiseCancle.setImageDrawable(DrawableUtils.tintDrawable(this.getResources().getDrawable(R.drawable.great_cancel_button), Color.parseColor(themeColor)));
            imgBtnDetailCollectCancle.setImageDrawable(DrawableUtils.tintDrawable(this.getResources().getDrawable(R.drawable.toolbar_new_cancle_collect), Color.parseColor(themeColor)));//收藏已点点状态
        }
        contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
    }

    /**
     * Starts loading. Either the network path or the local path runs, or neither when the network
     * condition fails and imageArray is null, which leaves the pager empty. The four status
     * lookups and the view report at the end run in every case.
     */
    @Override
    protected void initListeners() {

        Log.i(className, className + "-getNewDetailImgData-initData:" + isNewDetail);
        if (isNewDetail == false && newsId4 > 0) {
            //网络请求
            detailCall = NewsDetailRepository2.getInstance().loadNewsDetail(readApp.subscribeAddress, columnId, newsId4, new LoadCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    // onDestroy sets detailCall to null, so a response that arrives after
                    // destruction is dropped.
                    if (detailCall == null) return;
                    detailResponse = DetailResponse.objectFromData(data);
                    // The comment controls are decided again per item. They show unless the site
                    // disables comments (audit type 2) or this item has discussClosed equal to 1.
                    if (auditType4!=2) {
                        imgBtnCommentPublish.setVisibility(View.VISIBLE);
                        comment_list_layout.setVisibility(View.VISIBLE);
                        if (detailResponse != null && detailResponse.getDiscussClosed() == 1) {//评论关闭
                            imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                            comment_list_layout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                        comment_list_layout.setVisibility(View.INVISIBLE);
                    }
                    // Only the first image group's images are shown. A response with no groups
                    // shows the error layout instead of the pager.
                    if (detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                        imageList = (ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity>) detailResponse.getImages().get(0).getImagearray();
                        summary = detailResponse.getAttAbstract();
                        // When the abstract is blank, the summary falls back to the first image's
                        // summary.
                        if (StringUtils.isBlank(summary) && imageList != null && imageList.size() > 0) {
                            DetailResponse.ImagesEntity.ImagearrayEntity entity = imageList.get(0);
                            if (entity != null) {
                                summary = entity.getSummary();
                            }
                        }
                        // bindImages reads detailResponse and imageList, both set just above.
                        bindImages(0);
                        setProgressVisibility(GONE);
                        layoutError.setVisibility(View.GONE);
                        llDetailBottom.setVisibility(VISIBLE);
                    } else {
                        layoutError.setVisibility(View.VISIBLE);
                        secondNum2.setVisibility(View.GONE);
                    }
                }

                // Across both branches the last three lines decide the result: the error layout
                // ends hidden, the empty layout shown and the total counter hidden. The progress
                // bar, caption area and current-page counter are hidden only while detailCall is
                // still set.
                @Override
                public void onFailure2(String msg) {
                    if (detailCall != null) {
                        setProgressVisibility(GONE);
                        textImageScrollview.setVisibility(View.GONE);
                        firstNum2.setVisibility(View.GONE);
                    } else {
                        layoutError.setVisibility(View.VISIBLE);
                        secondNum2.setVisibility(View.GONE);
                    }
                    layoutError.setVisibility(View.GONE);
                    empty_layout.setVisibility(View.VISIBLE);
                    secondNum2.setVisibility(View.GONE);
                }

                // The bottom bar stays hidden until a successful load shows it again.
                @Override
                public void onStart() {
                    setProgressVisibility(View.VISIBLE);
                    llDetailBottom.setVisibility(GONE);
                }
            });
        }else if (imageArray != null) {
            setProgressVisibility(GONE);
            imageList = new ArrayList<>();
            for (int i = 0; i < imageArray.size(); i++) {
                NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = imageArray.get(i);
                // Gson only serializes the bean for the log line.
                Gson gson = new Gson();
                String temp4 = gson.toJson(imagearrayBean);
                Log.i(className, className + "-detail-img-" + temp4);
                DetailResponse.ImagesEntity.ImagearrayEntity imagearrayEntity = new DetailResponse.ImagesEntity.ImagearrayEntity();
                String imageUrl = imageArray.get(i).imageUrl;
                String imgSummary = imageArray.get(i).summary;
                // The first image's summary becomes the share summary even when it is blank or
                // null.
                if (i == 0) {
                    summary = imgSummary;
                }
                // An image with a blank url is still added, as an empty entity, so imageList keeps
                // the same length and positions as imageArray. The summary is copied only when the
                // url is present.
                if(imageUrl!=null&&!imageUrl.equals("")){//判断imageurl是否为null
                    imagearrayEntity.setImageUrl(imageUrl);
                    //判断summary是否为null
                    if(imgSummary!=null&&!imgSummary.equals("")){
                        imagearrayEntity.setSummary(imgSummary);
                    }
                }
                imageList.add(imagearrayEntity);
            }
            // Opens the pager at the page the launcher chose.
            bindLocalImages(newDetailImgPosition);
        }

        // loadCollectFlag sets the collect buttons from the local record right away.
        // loadCollectStatus then asks the server through the presenter.
        loadCollectFlag();
        loadPraiseStatus();
        loadCommentCount();
        loadCollectStatus();
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleView(newsId4 + "", casNames);
    }

    /**
     * Server-side collect check for this user, item, site and collect type.
     */
    private void loadCollectStatus() {
        detailPresenter.checkResult(readApp.homeAddress, userId, newsId4, ReaderApplication.siteId, collectType);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sticky subscriber, delivered on the main thread. The event's generic fields carry this
     * screen's data: position is the item id, selected the local-data flag, url the title, count
     * the start page, viewType the source, detail the response and label the collect type.
     * Removing the sticky event afterwards keeps it from reaching the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNewDetailImgData(EpaperDetailData eventData) {
        Log.i(className, className + "-getNewDetailImgData-" + eventData.selected);
        newsId4 = eventData.getPosition();
        isNewDetail = eventData.isSelected();
        newDetailTitle = eventData.getUrl();
        newDetailImgPosition = eventData.getCount();
        imageArray = eventData.getImages();
        source = eventData.viewType;
        detailResponse = eventData.detail;
        collectType = eventData.label;
        loadCommentCount();
        EventBus.getDefault().removeStickyEvent(eventData);
    }

    /**
     * Builds the network-mode pager. detailResponse must be non-null because the adapter's
     * getCount reads its related list. The offscreen limit equals the image count, so every image
     * page stays alive. The counters are 1-based: position 0 with 5 images shows "1" and "/5".
     */
    private void bindImages(int position) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(imageList.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(position);
        tvImgDetailTitle.setText(detailResponse.getTitle());
        tvImgDetailTitle2.setText(detailResponse.getTitle());
        tvImgDetailContent.setText(imageList.size() > 0 ? imageList.get(0).getSummary() : "");
        firstNum.setText((position + 1) + "");
        secondNum.setText("/" + imageList.size());
        firstNum2.setText((position + 1) + "");
        secondNum2.setText("/" + imageList.size());
    }

    /**
     * Local-mode version of bindImages. imageArray.size() equals imageList.size() because the
     * local path adds one entity per bean. Only the first title view gets newDetailTitle.
     */
    private void bindLocalImages(int position) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(imageArray.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(position);
        tvImgDetailTitle.setText(newDetailTitle);
        tvImgDetailContent.setText(imageList.size() > 0 ? imageList.get(0).getSummary() : "");
        firstNum.setText((position + 1) + "");
        secondNum.setText("/" + imageList.size());
        firstNum2.setText((position + 1) + "");
        secondNum2.setText("/" + imageList.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("getCurrentItem", "= " + imageViewpager.getCurrentItem());

        // Index imageList.size() exists only when the adapter appended the related page. For
        // example, 5 images plus related give pages 0 to 5, and page 5 shows the header with both
        // bottom bars hidden. Every other page updates the caption and the 1-based counters.
        if (position == imageList.size()) {
            tvPageHeade.setText("相关新闻");
            tvPageHeade.setVisibility(View.VISIBLE);
            bottomLinearLayout.setVisibility(View.GONE);
            bottomLinearLayout2.setVisibility(View.GONE);
            topMore.setVisibility(View.GONE);
        } else {
            bottomLinearLayout.setVisibility(View.VISIBLE);
            bottomLinearLayout2.setVisibility(View.VISIBLE);
            topMore.setVisibility(View.GONE);
            tvPageHeade.setVisibility(View.GONE);
            tvImgDetailContent.setText(imageList.get(position).getSummary());
            firstNum.setText((position + 1) + "");
            secondNum.setText("/" + imageList.size());
            firstNum2.setText((position + 1) + "");
            secondNum2.setText("/" + imageList.size());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setProgressVisibility(int visible) {
        contentInitProgressbar.setVisibility(visible);
    }

    /**
     * INVISIBLE keeps the caption area and bar in the layout, so toggling does not resize the
     * pager.
     */
    public void toggleBottomVisibility() {
        if (bottomVisible) {
            textImageScrollview.setVisibility(View.INVISIBLE);
            llDetailBottom.setVisibility(View.INVISIBLE);
            bottomVisible = false;
        } else {
            textImageScrollview.setVisibility(View.VISIBLE);
            llDetailBottom.setVisibility(View.VISIBLE);
            bottomVisible = true;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Reads the local praise record. The shown count is countPraise + 1 when praised, so 10
     * becomes "11", while countPraise itself stays 10.
     */
    private void loadPraiseStatus() {
        isPraised = PraiseManager.getInstance().isPraised(newsId4 + "");
        setPraiseState(isPraised);
        if (isPraised)
            tvDetailPraiseNum.setText((countPraise + 1) + "");
        else
            tvDetailPraiseNum.setText(countPraise + "");
    }

    /**
     * Sets only the button visibility from the local record; isCollected and collectState keep
     * their values until the server check answers.
     */
    private void loadCollectFlag() {
        boolean collectStatus = CollectRepository.getInstance().isCollected(newsId4 + "");//查询是否被收藏
        setCollectState(collectStatus);
    }

    /**
     * Exactly one of the two praise buttons is visible at a time; setCollectState below follows
     * the same pattern.
     */
    public void setPraiseState(boolean isPraise) {
        imgDetailPraise.setVisibility(isPraise ? View.GONE : View.VISIBLE);
        imgDetailPraiseCancle.setVisibility(isPraise ? View.VISIBLE : View.GONE);
    }

    public void setCollectState(boolean isCollect) {
        imgBtnDetailCollect.setVisibility(isCollect ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(isCollect ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends a praise only while isPraised is false; with no account, the user id "0" is sent.
     */
    private void praise() {
        if (!isPraised) {
            Account account = getAccount2();
            Log.i(className, className + "-account-" + (account != null));
            priseCall = NewsDetailRepository2.getInstance().postEvent(account != null ? account.getMember().getUid() : "0", newsId4 + "", 0, new LoadCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    if (priseCall == null) return;
                    Log.i(className, className + "-dealPrise-onSuccess:" + data);
                    // Only a body equal to "true" counts as success. The id is then written
                    // through PriseProvider, the buttons switch, and the count goes up by one in
                    // the theme color.
                    if (data != null && data.equals("true")) {
                        Uri uri = PriseProvider.CONTENT_URI;
                        ContentValues values = new ContentValues();
                        values.put("PRISED_NEWSID", newsId4);
                        getContentResolver().insert(uri, values);

                        isPraised = true;
                        setPraiseState(isPraised);
                        countPraise++;
                        tvDetailPraiseNum.setTextColor(Color.parseColor(themeColor));
                        tvDetailPraiseNum.setText(countPraise + "");
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));
                    } else {
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onFailure2(String msg) {
                    if (priseCall == null) return;
                    Log.i(className, className + "-dealPrise-onFail:" + msg);
                    ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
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
     * The collect buttons are disabled while the presenter's status check is in flight, and
     * onCollectStateLoaded enables them again.
     */
    @Override
    public void onCollectStart() {
        imgBtnDetailCollect.setClickable(false);
        imgBtnDetailCollectCancle.setClickable(false);
    }

    /**
     * Re-enables the buttons that onCollectStart disabled and syncs isCollected, collectState and
     * the visible button with the server's answer.
     */
    @Override
    public void onCollectStateLoaded(boolean collected) {
        imgBtnDetailCollect.setClickable(true);
        imgBtnDetailCollectCancle.setClickable(true);
        if (collected) {
            isCollected = true;
            collectState = 1;
            imgBtnDetailCollect.setVisibility(View.GONE);
            imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
        } else {
            isCollected = false;
            collectState = 0;
            imgBtnDetailCollect.setVisibility(View.VISIBLE);
            imgBtnDetailCollectCancle.setVisibility(View.GONE);
        }

    }

    /**
     * A null or blank body, or any body other than "true", leaves the state unchanged. Success
     * flips the state from the previous isCollected, so collected (state 1) becomes uncollected
     * (state 0). collectBusy is cleared on every path.
     */
    @Override
    public void onCollectResponse(String result) {
        if (StringUtils.isBlank(result) || !"true".equals(result)) {
            ToastUtils.showShort(context, "收藏接口异常");
        } else {
            if (isCollected) {
                AnalyticsEventSubmitter.getInstance(readApp).reportArticleFavorite(newsId4 + "", casNames);
                ToastUtils.showShort(context, "已从我的收藏中移除");
                imgBtnDetailCollect.setVisibility(View.VISIBLE);
                imgBtnDetailCollectCancle.setVisibility(View.GONE);
                isCollected = false;
                collectState = 0;
            } else {
                ToastUtils.showShort(context, "收藏成功");
                imgBtnDetailCollect.setVisibility(View.GONE);
                imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
                isCollected = true;
                collectState = 1;
            }
        }
        collectBusy = false;
    }

    /**
     * Any error reported to this view shows the empty layout.
     */
    @Override
    public void showError(String msg) {
        empty_layout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Cancelling and nulling both calls makes their callbacks return early, and unregistering
     * stops further event delivery.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }
        EventBus.getDefault().unregister(this);
        if (priseCall != null) {
            priseCall.cancel();
            priseCall = null;
        }
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleReturn(newsId4 + "", casNames);
    }

    /**
     * Also runs from the sticky event handler, so it can run twice per screen. Null or empty data
     * keeps the current text; a failure shows "0" if the view is bound.
     */
    public void loadCommentCount() {
        NewsDetailRepository2.getInstance().loadDiscussCount(readApp.subscribeAddress, newsId4, source, new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (data != null && data.length() > 0) {
                    commentNumText.setText(data);
                }
            }

            @Override
            public void onFailure2(String msg) {
                if (commentNumText != null)
                    commentNumText.setText("0");
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Shares without a platform name; the popup entries pass a specific one instead.
     */
    public void share() {
        shareToPlatform(null);
    }

    /**
     * Does nothing beyond the imageUrl fallback when detailResponse is null.
     */
    public void shareToPlatform(String paltForm) {
        if (imageUrl == null || imageUrl.length() <= 0) {
            if (detailResponse != null
                    && detailResponse.getImages() != null && detailResponse.getImages().size() > 0
                    && detailResponse.getImages().get(0).getImagearray() != null
                    && detailResponse.getImages().get(0).getImagearray().size() > 0)
                imageUrl = detailResponse.getImages().get(0).getImagearray().get(0).getImageUrl();
        }

        if (detailResponse != null) {
            AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare(newsId4 + "", casNames);
            EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId4 + "",
                    0, 2, null);

            String shareUrl = "";
            // The share link is built only when the template's second url is non-blank: that url,
            // then "?data=", then the encoded parameters. Otherwise the link stays empty.
            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                shareUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildShareParams(true);
            }
            // Glide loads a 99×99 bitmap asynchronously, so the share sheet below can open before
            // setShareImage runs.
            Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(99, 99) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ShareSdkUtils.getInstance(context).setShareImage(resource);
                }
            });
            // When no summary is available, the app-wide readApp.appDescription text is used as the
            // share summary.
            if (StringUtils.isBlank(summary) && readApp != null && !StringUtils.isBlank(readApp.appDescription)) {
                summary = readApp.appDescription;
            }
            ShareSdkUtils.getInstance(this).showShareWithPlatform(detailResponse.getTitle(), summary, "", imageUrl
                    , shareUrl, paltForm);
        }
    }

    /**
     * Builds the JSON payload for the share link and encodes its default-charset bytes with
     * CryptoUtil; any exception yields "". The local userId, taken from the account data rather
     * than the member uid used elsewhere, shadows the field, while userName is written to the
     * field.
     */
    private String buildShareParams(boolean isShare) {
        String data = "";
        account = getAccount2();
        String userId = "0";
        if (account != null && account.getData() != null) {
            userId = account.getData().getId();
            userName = account.getData().getUsername();
        }
        try {
            JsonObject m = new JsonObject();
            m.addProperty("articleId", newsId4);
            m.addProperty("rootUrl", readApp.homeAddress);
            m.addProperty("articleType", 1);
            m.addProperty("colId", columnId);
            m.addProperty("siteId", readApp.appSiteId);
            m.addProperty("linkId", 0);
            m.addProperty("isShare", isShare);
            m.addProperty("systemType", 0);
            m.addProperty("appVersion", ReaderApplication.versionName);
            m.addProperty("userId", userId);
            m.addProperty("userName", userName);
            m.addProperty("appId", getString(R.string.app_Id));
            String encode = CryptoUtil.encode(m.toString().getBytes());
            data = encode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Builds the bottom share popup, which is focusable and closes on an outside touch. The window
     * is dimmed to alpha 0.7 and only the dismiss listener restores it to 1, so every exit path
     * must go through dismiss.
     */
    private void showSharePopup(View view) {
        //设置contentView
        View contentView = View.inflate(context, R.layout.newsdetail_popwindow, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });

        LinearLayout wechatMoments = (LinearLayout) contentView.findViewById(R.id.popwindow_wechatmoments);
        ImageView wechatMoments_textview = (ImageView) contentView.findViewById(R.id.share_wechatmoments);
        ImageView wechat_textview = (ImageView) contentView.findViewById(R.id.share_wechat);
        ImageView sina_textview = (ImageView) contentView.findViewById(R.id.share_sina);
        ImageView tencent_textview = (ImageView) contentView.findViewById(R.id.share_qq);
        ImageView qzone_textview = (ImageView) contentView.findViewById(R.id.share_qzone);

        LinearLayout wechat = (LinearLayout) contentView.findViewById(R.id.popwindow_wechat);
        LinearLayout tencent = (LinearLayout) contentView.findViewById(R.id.popwindow_qq);
        LinearLayout qzone = (LinearLayout) contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout sina = (LinearLayout) contentView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout more = (LinearLayout) contentView.findViewById(R.id.popwindow_more_share);
        LinearLayout night = (LinearLayout) contentView.findViewById(R.id.popwindow_night);
        LinearLayout fontSize = (LinearLayout) contentView.findViewById(R.id.popwindow_fontsize);
        // The font-size entry is hidden and the save-image entry is always visible.
        fontSize.setVisibility(View.GONE);
        LinearLayout saveImg = (LinearLayout) contentView.findViewById(R.id.popwindow_save_img);
        //获取组图的save按钮
        saveImg.setVisibility(View.VISIBLE);

        LinearLayout copyUrl = (LinearLayout) contentView.findViewById(R.id.popwindow_copy_url);
        LinearLayout collect = (LinearLayout) contentView.findViewById(R.id.popwindow_collect);
        ImageView collect_text = (ImageView) contentView.findViewById(R.id.popwindow_collect_img);
        // In gray mode a grayscale color filter is applied to the platform icons.
        if(isGrayMode){
            wechatMoments_textview.setColorFilter(DrawableUtils.createGrayscaleFilter());
            wechat_textview.setColorFilter(DrawableUtils.createGrayscaleFilter());
            sina_textview.setColorFilter(DrawableUtils.createGrayscaleFilter());
            tencent_textview.setColorFilter(DrawableUtils.createGrayscaleFilter());
            qzone_textview.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        // The collect entry's icon reflects isCollected at the moment the popup opens and is not
        // refreshed while it stays open.
        if (isCollected) {
            if(isGrayMode){
                collect_text.setImageResource(R.drawable.share_collect_cancle);
                collect_text.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }else{
                collect_text.setImageResource(R.drawable.share_collect_cancle);
            }
        } else {
            collect_text.setImageResource(R.drawable.share_collect);

        }

        saveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //组图的保存图片的功能
                saveImage();
                popupWindow.dismiss();
            }
        });

        wechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(WechatMoments.NAME);
                popupWindow.dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(Wechat.NAME);
                popupWindow.dismiss();
            }
        });

        tencent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QQ.NAME);
                popupWindow.dismiss();
            }
        });
        qzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QZone.NAME);
                popupWindow.dismiss();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SinaWeibo.NAME);
                popupWindow.dismiss();
            }
        });
        // Shares the title and share url as plain text through the system chooser; this entry
        // leaves the popup open.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, detailResponse.getTitle() + "\n" + detailResponse.getShareUrl());
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
        night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNightMode();
                popupWindow.dismiss();
            }
        });
        fontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        copyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the title and share url, separated by a newline, as plain text labelled
                // with the app name.
                String shareUrl = detailResponse.getTitle() + "\n" + detailResponse.getShareUrl();
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
                ClipData clipData = ClipData.newPlainText(context.getString(R.string.app_name_plus), shareUrl);
                clipboard.setPrimaryClip(clipData);
                Toast.makeText(context, "所选内容已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
        // Same guarded collect request as the bottom-bar buttons. Both use collectBusy, so a tap
        // in either place blocks the other until the response arrives; this entry does not dismiss
        // the popup.
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //收藏
                //如果登录了
                if (ReaderApplication.isLogin) {
                    if (!collectBusy) {
                        if (account == null) {
                            account = getAccount2();
                            userId = account.getMember().getUid();
                        }
                        collectBusy = true;
                        if (imageUrl == null || imageUrl.length() <= 0) {
                            if (detailResponse != null
                                    && detailResponse.getImages() != null && detailResponse.getImages().size() > 0
                                    && detailResponse.getImages().get(0).getImagearray() != null
                                    && detailResponse.getImages().get(0).getImagearray().size() > 0)
                                imageUrl = detailResponse.getImages().get(0).getImagearray().get(0).getImageUrl();
                        }
                        detailPresenter.addCollect(readApp.homeAddress, imageUrl, userId, ReaderApplication.siteId, collectType, newsId4, collectState);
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

    /**
     * Saves the image of the current page on a new thread. The callbacks only post a code to
     * messageHandler, which shows the matching toast.
     */
    private void saveImage() {
        Thread thread = new Thread(
                new ImageSaveTask(getApplicationContext(),
                        imageList.get(imageViewpager.getCurrentItem()).getImageUrl(),
                        new ImageSaveTask.ImageSaveCallback() {
                            @Override
                            public void onSuccess(Bitmap bitmap) {
                                Message success = messageHandler.obtainMessage();
                                success.what = saveSuccessCode;
                                messageHandler.sendMessage(success);
                            }

                            @Override
                            public void onFailure() {
                                Message fail = messageHandler.obtainMessage();
                                fail.what = saveFailCode;
                                messageHandler.sendMessage(fail);
                            }

                            @Override
                            public void onCached() {
                                Message fail = messageHandler.obtainMessage();
                                fail.what = fileExistsCode;
                                messageHandler.sendMessage(fail);
                            }
                        }));
        thread.start();
    }

    /**
     * Holds one image fragment per imageList entry, plus a related-news page at the end when
     * detailResponse has related items. For example, 4 images with related items give 5 pages, and
     * page 4 is an ImageRecommendViewerFragment.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        public ImagePagerAdapter() {
            super(GovImageViewActivity.this.getSupportFragmentManager());
        }

        @Override
        public int getCount() {
            if (detailResponse.getRelated() != null && detailResponse.getRelated().size() > 0) {
                return imageList.size() + 1;
            }
            return imageList.size();
        }

        @Override
        public Fragment getItem(int i) {
            if (i == imageList.size()) {
                ImageRecommendViewerFragment imageRecommendViewerFragment = new ImageRecommendViewerFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("column_id", columnId);
                bundle.putSerializable("related", (Serializable) detailResponse.getRelated());
                imageRecommendViewerFragment.setArguments(bundle);
                return imageRecommendViewerFragment;
            }
            ImageViewerFragment videoViewerFragment = new ImageViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("imgEntity", (Serializable) imageList.get(i));
            videoViewerFragment.setArguments(bundle);
            return videoViewerFragment;
        }

        /**
         * Returning POSITION_NONE for fragments already added tells the pager to drop and recreate
         * them on notifyDataSetChanged; other fragments get the default answer.
         */
        @Override
        public int getItemPosition(Object object) {
            Fragment fragment = (Fragment) object;
            if (fragment.isAdded()) {
                return FragmentStatePagerAdapter.POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Picks hide or show from the current value of readApp.nightMode.
     */
    private void toggleNightMode() {
        if (readApp.nightMode) {
            readApp.hideNightMask(this, nightMaskView);
        } else {
            readApp.showNightMask(this, nightMaskView);
        }
    }

    /**
     * Handler() binds to the Looper of the thread that constructs the activity, so the toasts run
     * there even though the save task runs on a worker thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case saveSuccessCode:
                    ToastUtils.showShort(context, "保存成功");
                    break;
                case saveFailCode:
                    ToastUtils.showShort(context, "下载失败");
                    break;
                case fileExistsCode:
                    ToastUtils.showShort(context, "图片已存在");
                    break;
            }
        }
    };

    /**
     * On the last pager page, such as index 5 of 6 pages, a left swipe opens the comment list and
     * returns true to mark the gesture handled.
     */
    @Override
    public boolean onSwipeLeft(float startX, float startY) {
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        if (imageList != null && pagerAdapter.getCount() - 1 == imageViewpager.getCurrentItem()) {
            openComments(false);
            return true;
        }
        return false;
    }

    /**
     * A right swipe on the first page closes the gallery with a slide-right animation and returns
     * true.
     */
    @Override
    public boolean onSwipeRight(float startX, float startY) {
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        if (imageViewpager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * An up swipe closes the gallery unless the current page is the related page or the swipe
     * started inside the caption area; both of those cases return false.
     */
    @Override
    public boolean onSwipeUp(float startX, float startY) {
        if (imageList == null || imageViewpager.getCurrentItem() == imageList.size())
            return false;
        if (isTouchInside(textImageScrollview, startX, startY))
            return false;

        finish();
        overridePendingTransition(R.anim.dont_move, R.anim.top_out);
        return true;
    }

    /**
     * With no images the gesture is consumed (true) without closing. Otherwise the same rules as
     * the up swipe apply, closing with a downward animation.
     */
    @Override
    public boolean onSwipeDown(float startX, float startY) {
        if (imageList == null || imageList.size() <= 0)
            return true;
        if (imageViewpager.getCurrentItem() == imageList.size())
            return false;
        if (isTouchInside(textImageScrollview, startX, startY))
            return false;

        finish();
        overridePendingTransition(R.anim.dont_move, R.anim.bottom_out);
        return true;
    }

    /**
     * Compares against the view's on-screen bounds, with the edges counted as inside, so the
     * coordinates must be screen coordinates. For example, a view at y 1500 with height 300 covers
     * 1500 to 1800, so a touch at 1600 is inside.
     */
    private boolean isTouchInside(View view, float startX, float startY) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int viewX_start = viewLocation[0];
        int viewY_start = viewLocation[1];
        int viewX_end = viewX_start + view.getWidth();
        int viewY_end = viewY_start + view.getHeight();

        return !(startX < viewX_start || startX > viewX_end) && !(startY < viewY_start || startY > viewY_end);
    }
}
