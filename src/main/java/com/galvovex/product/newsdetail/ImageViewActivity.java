/*
 * Shows an article's images as a swipeable gallery with an optional trailing related-news page,
 * together with praise, collect, comment, share and save-image actions. The images come either
 * from a list passed in through the intent or a sticky EpaperDetailData event (when newDetail is
 * set or the news id is not positive), or from a detail response loaded by news id in
 * initListeners. Both paths fill imageEntities, then build an ImagePagerAdapter and set the title,
 * summary and page counters, which onPageSelected keeps in step as the user pages. Collect state
 * lives in collected and collectState and is driven by the NewsDetailPresenter callbacks, with
 * collecting blocking overlapping requests. Swipe callbacks close the screen or open comments at
 * the ends of the pager.
 */
package com.galvovex.product.newsdetail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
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
import com.galvovex.product.helper.ReaderHelper;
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
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.widget.HackyViewPager;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements OnPageChangeListener to follow the current page and StatusView so NewsDetailPresenter
 * can report collect status and results back to this activity.
 */
public class ImageViewActivity extends CommentBaseActivity implements ViewPager.OnPageChangeListener, StatusView {

    @Bind(R.id.imageview_contair)
    FrameLayout contair;
    @Bind(R.id.layout_error)
    View layoutError;
    @Bind(R.id.layout_error_404)
    LinearLayout layout_error_404;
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

    //最下方评论
    @Bind(R.id.img_btn_comment_publish)
    View imgBtnCommentPublish;
    @Bind(R.id.img_btn_detail_speak)
    View imgBtnCommentSpeak;

    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;


    //点赞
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
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;
    @Bind(R.id.line5_scrollview)
    ScrollView line5_scrollview;
    @Bind(R.id.test_line_height_layout)
    LinearLayout test_line_height_layout;
    @Bind(R.id.test_line_height)
    TypefaceTextView test_line_height;

    @Bind(R.id.linear_image_abstract)
    ScrollView scrollView;//摘要

    private String logTag = "ImageViewActivity";
    private NewsDetailPresenter detailPresenter;

    private DetailResponse detailResponse;
    /**
     * The pager's image list. Its size is also the index of the related page: positions 0 to
     * size-1 are images, and position size, when present, is the ImageRecommendViewerFragment.
     */
    private ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity> imageEntities;
    private ImagePagerAdapter pagerAdapter;
    /**
     * Column id from the intent; passed to the presenter, the detail request, the related page
     * arguments and the share payload.
     */
    private int columnId;
    /**
     * Article id. initArguments turns any non-positive value into 0, and a value of 0 or less
     * sends initListeners down the local-image path instead of the network load; the sticky
     * EpaperDetailData event may overwrite it.
     */
    private int newsId5;
    private String fullNodeName;
    /**
     * Whether the text panel and bottom bar are currently shown; toggleBottomVisibility flips it.
     */
    private boolean bottomVisible = true;
    /**
     * Edited in place to dim the activity to alpha 0.7 while a popup is open and restored to 1 by
     * the popup's dismiss listener.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;
    private String casNames;
    /**
     * Praise count handed in by the caller; refreshPraiseState shows it plus one when the article
     * is already praised locally, and a successful praise increments it.
     */
    private int praiseCount;
    /**
     * Kept so onDestroy can cancel the praise request; the praise callbacks return early once it
     * is null.
     */
    private Call praiseCall;
    private boolean praised = false;
    /**
     * True when the images come from detailImgBeans (intent or sticky event) rather than from the
     * network.
     */
    private boolean newDetail = false;
    /**
     * Page to open first on the local path.
     */
    private int newDetailImgPosition = 0;
    /**
     * Source list for the local path; initListeners iterates it without a null check, so it must
     * be set whenever newDetail is true or the id is 0.
     */
    private ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> detailImgBeans;
    private String title;
    /**
     * Cover image used for comments, collect and share. It starts as leftImageUrl from the intent;
     * when empty, collect and share fill it from the first image of detailResponse.
     */
    private String imageUrl = "";
    /**
     * Share description: the article abstract, else the first image's summary, else the app
     * description when sharing.
     */
    private String abstractText = "";
    private int sourceId = 0;
    /**
     * When set, initData hides the publish button, comment list, collect and share controls.
     */
    private boolean hiddenButton;
    private int shareCount = 0;
    //弹出框
    private PopupWindow window_share;
    private boolean requesting = false;
    /**
     * Article type string sent with the status check and with collect requests; it stays "0"
     * unless the intent or the sticky event supplies one.
     */
    private String articleType = "0";
    /**
     * 0 or 1 copy of collected, passed to addCollect on every collect tap; onCollectResponse reads
     * a success while collected as a removal and flips both values.
     */
    private int collectState = 0;
    /**
     * Member uid, "0" until an account is found; sent with the status check and collect requests.
     */
    private String userId = "0";
    private String userName = "";
    private boolean collected = false;
    /**
     * Guards against a second addCollect while one is running. It is set before the request and
     * cleared only in onCollectResponse, so a request that never calls back leaves collecting locked.
     */
    private boolean collecting = false;
    /**
     * Audit type from the discuss config; the value 2 hides the comment publish button and the
     * comment list.
     */
    private int auditType5 = 0;
    private boolean showAnonymous = false;//显示匿名
    /**
     * Read from the discuss config in initData; false makes the comment count badge INVISIBLE.
     */
    private boolean showCount = true;//显示评论数
    /**
     * Related articles parsed from the raw response's related array; when non-null, the related
     * page receives this list instead of detailResponse.getRelated().
     */
    private ArrayList<HashMap<String, String>> relatedList = null;
    private SharedPreferences preferences;
    /**
     * The detail request; onDestroy cancels and nulls it, and onSuccess returns early when it is
     * null.
     */
    private Call detailCall;

    @Override
    protected int getLayoutId() {
        return R.layout.image_view_activity;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "图集";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected void onSetupContent(Bundle bundle) {
    }

    /**
     * Cancels the outstanding detail and praise requests and nulls their fields; the callbacks of
     * those two requests check the fields, so nulling them turns late responses into no-ops. It
     * then unregisters from EventBus, matching the registration in initData, and reports the
     * article return.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        layoutPending = true;
        if (detailCall != null) {
            detailCall.cancel();
            detailCall = null;
        }

        EventBus.getDefault().unregister(this);
        if (praiseCall != null) {
            praiseCall.cancel();
            praiseCall = null;
        }
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleReturn("" + newsId5, casNames);
    }

    /**
     * FragmentStatePagerAdapter over imageEntities with one extra page for related news. It reads
     * imageEntities, detailResponse, relatedList and columnId from the activity each time it is
     * called, so those must be set before the adapter is installed.
     */
    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        public ImagePagerAdapter() {
            super(ImageViewActivity.this.getSupportFragmentManager());
        }

        /**
         * Adds the related page only when detailResponse has a non-empty related list; for example
         * 8 images plus related items give 9 pages, the last at position 8. detailResponse must
         * not be null here.
         */
        @Override
        public int getCount() {
            if (detailResponse.getRelated() != null && detailResponse
                    .getRelated().size() > 0) {
                return imageEntities.size() + 1;
            }
            return imageEntities.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position equal to imageEntities.size() is the related page, which exists only when
            // getCount counted it.
            if (position == imageEntities.size()) {
                ImageRecommendViewerFragment f = new ImageRecommendViewerFragment();
                Bundle arguments = new Bundle();
                arguments.putInt("column_id", columnId);
                // Prefers the list parsed from the raw JSON; otherwise it passes the typed related
                // list under the key related instead of related_list.
                if (relatedList != null) {
                    arguments.putSerializable("related_list", relatedList);
                } else {
                    arguments.putSerializable("related", (Serializable) detailResponse.getRelated());
                }
                f.setArguments(arguments);
                return f;
            }
            ImageViewerFragment f = new ImageViewerFragment();
            Bundle arguments = new Bundle();
            arguments.putSerializable("imgEntity", (Serializable) imageEntities.get(position));
            f.setArguments(arguments);
            return f;
        }

        /**
         * Returning POSITION_NONE for fragments that are added makes notifyDataSetChanged drop and
         * recreate them instead of keeping stale pages.
         */
        @Override
        public int getItemPosition(Object object) {
            if (((Fragment) object).isAdded()) {
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }
    }

    /**
     * Reads the launch extras. The image list, title, start page, source, detailResponse and type
     * are read only when isNewDetail is true; on the network path they stay unset until the sticky
     * event or the detail load provides them.
     */
    @Override
    protected void initArguments(Bundle bundle) {

        if (bundle != null) {
            columnId = bundle.getInt("column_id");
            newsId5 = bundle.getInt("news_id");
            // The effective rule is that any non-positive id becomes 0.
            if (("" + newsId5) == null || StringUtils.isBlank("" + newsId5) || newsId5 <= 0) {
                newsId5 = 0;
            }
            imageUrl = bundle.getString("leftImageUrl");
            fullNodeName = bundle.getString("fullNodeName");
            casNames = bundle.getString("casNames");
            praiseCount = bundle.getInt("countPraise");
            hiddenButton = bundle.getBoolean("hiddenButton");
            newDetail = bundle.getBoolean("isNewDetail", false);
            if (newDetail) {
                title = bundle.getString("newDetailTitle");
                newDetailImgPosition = bundle.getInt("newDetailImgCurrentPosition");
                // Unchecked cast; the caller must put an ArrayList of ImagearrayBean under
                // detailImgBeanArray.
                detailImgBeans = (ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean>) bundle.getSerializable("detailImgBeanArray");
                sourceId = bundle.getInt("source");
                detailResponse = (DetailResponse) bundle.getSerializable("detailResponse");
                articleType = bundle.getString("type");
            }

        }
    }

    /**
     * Sizes the summary scroll view once the texts are laid out. The outer listener fires on the
     * title's next layout, removes itself and records the title's line count. The inner listener
     * on the content stays registered but acts only while layoutPending is true, clearing it, so
     * it recomputes once after each page event sets the flag again. The title line count is
     * captured once and reused for every later page.
     */
    public void adjustScrollHeight() {
        ViewTreeObserver vto2 = tvImgDetailTitle.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tvImgDetailTitle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final int title_line_count = tvImgDetailTitle.getLineCount();
                ViewTreeObserver vto = tvImgDetailContent.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (layoutPending) {
                            layoutPending = false;
                        } else {
                            return;
                        }

                        int line_count = tvImgDetailContent.getLineCount();
                        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                        // More than five lines in total caps the panel at 150dp and lets it
                        // scroll: 2 title lines plus 4 content lines give 6, so 150dp. Exactly 5
                        // or fewer wraps instead: title height plus content height plus 20dp, or
                        // title height plus 10dp when the content is blank.
                        if (title_line_count + line_count > 5) {
                            params.height = CommonUtils.dp2px(context, 150.0F);
                        } else {
                            if (tvImgDetailContent == null || StringUtils.isBlank(tvImgDetailContent.getText().toString())) {
                                params.height = tvImgDetailTitle.getHeight() + CommonUtils.dp2px(context, 10.0F);
                            } else {
                                params.height = tvImgDetailTitle.getHeight() + tvImgDetailContent.getHeight() + CommonUtils.dp2px(context, 20.0F);
                            }
                        }
                        scrollView.setLayoutParams(params);
                    }
                });

            }
        });
    }

    /**
     * Registers for events, applies the theme colour, creates the presenters and decides which
     * comment controls show. Registering with EventBus here delivers any pending sticky
     * EpaperDetailData straight to getNewDetailImgData, which replaces values read in
     * initArguments.
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        window = getWindow();
        windowParams = window.getAttributes();
        preferences = getSharedPreferences("readerMsg", MODE_PRIVATE);
        Drawable numBackground = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0.0F, 0.0F, 40.0F);
        commentNumText.setBackgroundDrawable(numBackground);
        commentNumText.setTextColor(Color.WHITE);
        firstNum.setTextColor(Color.parseColor(themeColor));
        secondNum.setTextColor(Color.parseColor(themeColor));
        firstNum2.setTextColor(Color.parseColor(themeColor));
        secondNum2.setTextColor(Color.parseColor(themeColor));
        //灰度转化
        if (isGrayMode) {
            // In gray mode only the selected praise and collect icons are tinted with the theme
            // colour; the unselected icons are left unchanged.
            Drawable praisedDawable = getResources().getDrawable(R.drawable.great_cancel_button);
            imgDetailPraiseCancle.setImageDrawable(DrawableUtils.tintDrawable(praisedDawable, Color.parseColor(themeColor)));
            Drawable collectedDrawable = getResources().getDrawable(R.drawable.toolbar_new_cancle_collect);
            imgBtnDetailCollectCancle.setImageDrawable(DrawableUtils.tintDrawable(collectedDrawable, Color.parseColor(themeColor)));
        }

        contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));

        // GONE removes these controls from the layout entirely.
        if (hiddenButton) {
            imgBtnCommentPublish.setVisibility(View.GONE);
            comment_list_layout.setVisibility(View.GONE);
            collect_layout.setVisibility(View.GONE);
            imgBtnDetailShare.setVisibility(View.GONE);
        }
        // The presenter gets this activity as its collect view, so its status and results come
        // back through the StatusView methods below.
        detailPresenter = new NewsDetailPresenter(context, columnId, newsId5, false);
        commentPresenter = new CommentSubmitPresenter(this, readApp);
        detailPresenter.setCollectView(this);
        // userId and userName keep their defaults "0" and "" when no member is logged in.
        account = getAccount2();
        if (account != null && account.getMember() != null) {
            userId = account.getMember().getUid();
            userName = account.getMember().getUsername();
        }
        if (readApp != null && readApp.discussConfig != null) {
            auditType5 = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
            showCount = readApp.discussConfig.isShowCount();
        }
        // This runs after the hiddenButton block, so for the publish button and the comment list
        // the audit type decides: 2 makes them INVISIBLE with their space kept, and any other
        // value makes them VISIBLE.
        if (auditType5 != 2) {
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
     * Loads the gallery and the per-article state. It is also the retry handler for the error
     * layout, so it runs again on each retry, and each run on the network path issues a new detail
     * request.
     */
    @Override
    protected void initListeners() {
        Log.i(className, className + "-getNewDetailImgData-initData:" + newDetail);
        // Local path: the image list is built from detailImgBeans, no request is made and the
        // loading indicator is hidden at once.
        if (newDetail || newsId5 <= 0) {
            setLoadingVisibility(View.GONE);
            imageEntities = new ArrayList<>();
            for (int i = 0; i < detailImgBeans.size(); i++) {
                NewsDetailResponse.ImagesBean.ImagearrayBean imagearray1 = detailImgBeans.get(i);
                Log.i(className, className + "-detail-img-" + new Gson().toJson(imagearray1));
                DetailResponse.ImagesEntity.ImagearrayEntity imagearray = new DetailResponse.ImagesEntity.ImagearrayEntity();
                String imageUrl = detailImgBeans.get(i).imageUrl;
                String summary = detailImgBeans.get(i).summary;
                // The first bean's summary becomes the abstract even when that bean has no URL.
                if (i == 0) {
                    abstractText = summary;
                }
                // A bean without a URL still adds an entry, with neither URL nor summary, so page
                // indices stay aligned with detailImgBeans.
                if (imageUrl != null && !imageUrl.equals("")) {
                    imagearray.setImageUrl(imageUrl);
                    if (summary != null && !summary.equals("")) {
                        imagearray.setSummary(summary);
                    }
                }
                imageEntities.add(imagearray);
            }
            showNewDetailPager(newDetailImgPosition);
        } else {

            // Network path: loads the detail by column and news id; the returned Call is kept so
            // onDestroy can cancel it.
            detailCall = NewsDetailRepository2.getInstance().loadNewsDetail(readApp.subscribeAddress, columnId, newsId5, new LoadCallback<String>() {
                @Override
                public void onStart() {
                    // Shows progress and hides the bottom bar until a successful response brings
                    // it back.
                    setLoadingVisibility(View.VISIBLE);
                    llDetailBottom.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String response) {
                    // detailCall is null once onDestroy has run, so a response arriving after that
                    // is ignored.
                    if (detailCall == null) {
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(response);
                        // getJSONArray throws when related is absent, which skips the parsing and
                        // leaves relatedList as it was. The array's text goes to
                        // ReaderHelper.parseArticleList under the articles key.
                        String relatedString = object.getJSONArray("related").toString();
                        HashMap map = new HashMap<>();
                        if (!StringUtils2.isEmpty(relatedString)) {
                            map.put("articles", relatedString);
                        }
                        relatedList = ReaderHelper.parseArticleList(map);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same response text is parsed a second time into the typed
                    // DetailResponse.
                    detailResponse = DetailResponse.objectFromData(response);
                    if (auditType5 != 2) {
                        imgBtnCommentPublish.setVisibility(View.VISIBLE);
                        comment_list_layout.setVisibility(View.VISIBLE);
                        // discussClosed equal to 1 hides the publish button and comment list for
                        // this article even when the audit type allows comments.
                        if (detailResponse != null && detailResponse.getDiscussClosed() == 1) {
                            imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                            comment_list_layout.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        imgBtnCommentPublish.setVisibility(View.INVISIBLE);
                        comment_list_layout.setVisibility(View.INVISIBLE);
                    }
                    if (detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0) {
                        // Only the first image group is shown; its image array becomes the pager's
                        // list.
                        imageEntities = (ArrayList<DetailResponse.ImagesEntity.ImagearrayEntity>) detailResponse.getImages().get(0).getImagearray();
                        abstractText = detailResponse.getAttAbstract();
                        // A blank article abstract falls back to the first image's summary.
                        if (StringUtils.isBlank(abstractText) && imageEntities != null && imageEntities.size() > 0) {
                            DetailResponse.ImagesEntity.ImagearrayEntity imagearrayEntity = imageEntities.get(0);
                            if (imagearrayEntity != null) {
                                abstractText = imagearrayEntity.getSummary();
                            }
                        }
                        // The pager is installed before the progress is hidden and the bottom bar
                        // shown again.
                        showImagePager(0);
                        setLoadingVisibility(View.GONE);
                        layoutError.setVisibility(View.GONE);
                        llDetailBottom.setVisibility(View.VISIBLE);
                    } else {
                        // A response without image groups, or one that did not parse, shows the
                        // retry layout.
                        layoutError.setVisibility(View.VISIBLE);
                        secondNum2.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure2(String error) {
                    // Whichever branch runs, the method ends with the error layout hidden, the
                    // empty layout shown and secondNum2 hidden; the first branch also hides the
                    // progress, text panel and firstNum2 while the request is still live.
                    if (detailCall != null) {
                        setLoadingVisibility(View.GONE);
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
            });
        }

        // These run on both paths as soon as the load is started, not after it completes: local
        // praise and collect state first, then the comment count and the server collect status.
        showSavedPosition();
        refreshPraiseState();
        loadCommentCount();
        loadDetailStatus();
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleView("" + newsId5, casNames);
    }

    /**
     * Asks the presenter for this user's collect status of the article; userId is "0" when
     * initData found no member.
     */
    private void loadDetailStatus() {
        detailPresenter.checkResult(readApp.homeAddress, userId, newsId5, ReaderApplication.siteId, articleType);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Sticky subscriber on the main thread, so an event posted before this activity registered is
     * still delivered at registration. EpaperDetailData's fields are reused for this screen:
     * position is the news id, selected the newDetail flag, url the title, count the start page,
     * images the image list, viewType the source, detail the DetailResponse and label the article
     * type. The comment count is reloaded for the new id, and the sticky event is removed so it is
     * not delivered again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getNewDetailImgData(EpaperDetailData data) {
        Log.i(className, className + "-getNewDetailImgData-" + data.selected);
        newsId5 = data.getPosition();
        newDetail = data.isSelected();
        title = data.getUrl();
        newDetailImgPosition = data.getCount();
        detailImgBeans = data.getImages();
        sourceId = data.viewType;
        detailResponse = data.detail;
        articleType = data.label;
        loadCommentCount();
        EventBus.getDefault().removeStickyEvent(data);
    }

    /**
     * Installs a fresh adapter and opens finalPostion; imageEntities must hold at least one entry,
     * since get(0) is read. The offscreen limit equals the image count, so image pages stay
     * created once reached. The counters show finalPostion + 1 over the image count: finalPostion
     * 2 with 8 images shows 3 and /8. It ends by arming adjustScrollHeight.
     */
    private void showImagePager(int finalPostion) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(imageEntities.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(finalPostion);
        tvImgDetailTitle.setText(detailResponse.getTitle());
        tvImgDetailTitle2.setText(detailResponse.getTitle());
        if (imageEntities == null || imageEntities.get(0) == null || (StringUtils.isBlank(imageEntities.get(0).getSummary()))) {
            tvImgDetailContent.setVisibility(View.GONE);
        } else {
            tvImgDetailContent.setText(imageEntities.get(0).getSummary());
            tvImgDetailContent.setVisibility(View.VISIBLE);
        }
        firstNum.setText(String.valueOf(finalPostion + 1));
        secondNum.setText("/" + imageEntities.size());
        firstNum2.setText(String.valueOf(finalPostion + 1));
        secondNum2.setText("/" + imageEntities.size());
        adjustScrollHeight();
    }

    /**
     * Local-path counterpart of showImagePager: the offscreen limit comes from detailImgBeans, the
     * title from the title field, only the first title view is set, and adjustScrollHeight is not
     * called.
     */
    private void showNewDetailPager(int finalPostion) {
        pagerAdapter = new ImagePagerAdapter();
        imageViewpager.setAdapter(pagerAdapter);
        imageViewpager.setOffscreenPageLimit(detailImgBeans.size());
        imageViewpager.addOnPageChangeListener(this);
        imageViewpager.setCurrentItem(finalPostion);
        tvImgDetailTitle.setText(title);
        if (imageEntities == null || imageEntities.get(0) == null || (StringUtils.isBlank(imageEntities.get(0).getSummary()))) {
            tvImgDetailContent.setVisibility(View.GONE);
        } else {
            tvImgDetailContent.setText(imageEntities.get(0).getSummary());
            tvImgDetailContent.setVisibility(View.VISIBLE);
        }
        firstNum.setText(String.valueOf(finalPostion + 1));
        secondNum.setText("/" + imageEntities.size());
        firstNum2.setText(String.valueOf(finalPostion + 1));
        secondNum2.setText("/" + imageEntities.size());
    }

    public void setLoadingVisibility(int visibility) {
        contentInitProgressbar.setVisibility(visibility);
    }

    /**
     * Any presenter error shows the empty layout; the message itself is not displayed.
     */
    @Override
    public void showError(String message) {
        empty_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Both collect buttons stop taking clicks until onCollectStateLoaded enables them again.
     */
    @Override
    public void onCollectStart() {
        imgBtnDetailCollect.setClickable(false);
        imgBtnDetailCollectCancle.setClickable(false);
    }

    /**
     * The server status replaces the local state shown by showSavedPosition and sets collected and
     * collectState, which later taps and the more popup's icon read.
     */
    @Override
    public void onCollectStateLoaded(boolean isCollected) {
        imgBtnDetailCollect.setClickable(true);
        imgBtnDetailCollectCancle.setClickable(true);
        if (isCollected) {
            collected = true;
            collectState = 1;
            imgBtnDetailCollect.setVisibility(View.GONE);
            imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
        } else {
            collected = false;
            collectState = 0;
            imgBtnDetailCollect.setVisibility(View.VISIBLE);
            imgBtnDetailCollectCancle.setVisibility(View.GONE);
        }
    }

    /**
     * Only the exact string true counts as success, and a success toggles the state: if collected,
     * it was a removal, otherwise an add. Any other message keeps the current state and shows a
     * failure toast. collecting is cleared in every case, which allows the next collect tap.
     */
    @Override
    public void onCollectResponse(String message) {
        if (!StringUtils.isBlank(message) && "true".equals(message)) {
            if (collected) {
                // (no un-favourite report exists in AnalyticsEventSubmitter)
                ToastUtils.showShort(context, "已从我的收藏中移除");
                imgBtnDetailCollect.setVisibility(View.VISIBLE);
                imgBtnDetailCollectCancle.setVisibility(View.GONE);
                collected = false;
                collectState = 0;
            } else {
                ToastUtils.showShort(context, "收藏成功");
                imgBtnDetailCollect.setVisibility(View.GONE);
                imgBtnDetailCollectCancle.setVisibility(View.VISIBLE);
                collected = true;
                collectState = 1;
            }
        } else {
            ToastUtils.showShort(context, "收藏接口异常");
        }
        collecting = false;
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

    @Override
    public void showException(String msg) {
    }

    /**
     * Single handler for all bound clicks, dispatched by view id. The praise-cancel id is bound
     * but has no case here, so a tap on it does nothing.
     */
    @OnClick({R.id.lldetail_more, R.id.img_btn_comment_publish, R.id.lldetail_back, R.id.img_btn_detail_speak,
            R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_share,
            R.id.img_btn_detail_collect, R.id.img_btn_detail_collect_cancle, R.id.layout_error, R.id.save_img_btn,
            R.id.tv_img_detail_title2, R.id.tv_img_detail_content})
    public void onClick(View view) {
        Intent mIntent;
        switch (view.getId()) {
            case R.id.lldetail_back:
                finish();
                break;
            case R.id.img_btn_commont_viewer:
                openComments(false);
                break;
            // Both comment buttons open the in-page comment sheet. When anonymous comments are
            // off, a logged-out user is sent to login instead. The account is fetched again on
            // each tap.
            case R.id.img_btn_comment_publish:
            case R.id.img_btn_detail_speak:
                account = getAccount2();
                if (showAnonymous) {
                    openCommentInput();
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                } else if (account != null) {
                    openCommentInput();
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                } else {
                    ToastUtils.showShort(context, "请先登录");
                    mIntent = new Intent(context, NewLoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.img_detail_praise:
                requestPraise();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // Collect needs a logged-in app state. collecting is set before the request, so a
                // second tap shows a wait toast until onCollectResponse clears it. An empty
                // imageUrl falls back to the first image of the first group, and collectState is
                // sent unchanged.
                if (ReaderApplication.isLogin) {
                    if (!collecting) {
                        // Relies on a logged-in state yielding an account with a member, since the
                        // uid is read from it directly.
                        if (account == null) {
                            account = getAccount2();
                            userId = account.getMember().getUid();
                        }
                        collecting = true;
                        if ((imageUrl == null || imageUrl.length() <= 0) && detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0 && detailResponse.getImages().get(0).getImagearray() != null && detailResponse.getImages().get(0).getImagearray().size() > 0) {
                            imageUrl = detailResponse.getImages().get(0).getImagearray().get(0).getImageUrl();
                        }
                        detailPresenter.addCollect(readApp.homeAddress, imageUrl, userId, ReaderApplication.siteId, articleType, newsId5, collectState);
                    } else {
                        ToastUtils.showShort(context, "正在处理请稍后");
                    }
                } else {
                    mIntent = new Intent(context, NewLoginActivity.class);
                    startActivity(mIntent);
                }
                break;
            case R.id.img_btn_detail_share:
                showSharePopup(contair);
                break;
            case R.id.lldetail_more:
                showMorePopup(contair);
                break;
            // The error layout retries the whole load.
            case R.id.layout_error:
                initListeners();
                break;
            // Tapping the second title or the summary shows or hides the text panel and the bottom
            // bar.
            case R.id.tv_img_detail_title2:
            case R.id.tv_img_detail_content:
                toggleBottomVisibility();
                break;
            case R.id.save_img_btn:
                saveImage();
                break;
        }
    }

    /**
     * Builds the same extras as openComments but with isInput true, and hands them to setExtras
     * for the in-page comment sheet instead of starting an activity. The fullNodeName key carries
     * casNames.
     */
    private void openCommentInput() {
        Bundle extras = new Bundle();
        extras.putBoolean("isInput", true);
        extras.putInt("newsid", newsId5);
        extras.putInt("source", sourceId);
        extras.putInt("type", 0);
        extras.putString("imageUrl", imageUrl);
        extras.putString("title", title);
        extras.putString("fullNodeName", casNames);
        setExtras(extras);
    }

    /**
     * Starts CommentActivity; type is always 0, and title is the value from the intent or the
     * sticky event.
     */
    private void openComments(boolean input) {
        Intent mIntent = new Intent(context, CommentActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("isInput", input);
        mBundle.putInt("newsid", newsId5);
        mBundle.putInt("source", sourceId);
        mBundle.putInt("type", 0);
        mBundle.putString("imageUrl", imageUrl);
        mBundle.putString("title", title);
        mBundle.putString("fullNodeName", casNames);
        mIntent.putExtras(mBundle);
        startActivity(mIntent);
    }

    /**
     * INVISIBLE rather than GONE keeps the pager's layout unchanged while the panels are hidden.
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

    /**
     * Displays the caller's count plus one when the article is already praised locally:
     * countPraise 12 with a stored praise shows 13.
     */
    private void refreshPraiseState() {
        praised = PraiseManager.getInstance().isPraised("" + newsId5);
        setPraiseState(praised);
        if (praised) {
            tvDetailPraiseNum.setText("" + (praiseCount + 1));
        } else {
            tvDetailPraiseNum.setText("" + praiseCount);
        }
    }

    /**
     * Sets the initial collect buttons from the local CollectRepository; loadDetailStatus can
     * replace this through onCollectStateLoaded. collected and collectState are not changed here.
     */
    private void showSavedPosition() {
        setCollectState(CollectRepository.getInstance().isCollected("" + newsId5));
    }

    /**
     * Exactly one of the praise pair is visible at a time.
     */
    public void setPraiseState(boolean isPraised) {
        imgDetailPraise.setVisibility(isPraised ? View.GONE : View.VISIBLE);
        imgDetailPraiseCancle.setVisibility(isPraised ? View.VISIBLE : View.GONE);
    }

    public void setCollectState(boolean isCollect) {
        imgBtnDetailCollect.setVisibility(isCollect ? View.GONE : View.VISIBLE);
        imgBtnDetailCollectCancle.setVisibility(isCollect ? View.VISIBLE : View.GONE);
    }

    /**
     * Praise is one-way: once praised, a tap only shows a toast. Without an account the request is
     * posted with uid "0".
     */
    private void requestPraise() {
        if (!praised) {
            Account account = getAccount2();
            Log.i(className, className + "-account-" + (account != null));
            praiseCall = NewsDetailRepository2.getInstance().postEvent(account != null ? account.getMember().getUid() : "0", "" + newsId5, 0, new LoadCallback<String>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(String response) {
                    // praiseCall is null after onDestroy, so late callbacks do nothing.
                    if (praiseCall == null) {
                        return;
                    }
                    Log.i(className, className + "-dealPrise-onSuccess:" + response);
                    // Only the body true counts. On success the news id is inserted through
                    // PriseProvider, the praised icon shown, the count raised by one and tinted
                    // with the theme colour.
                    if (response != null && response.equals("true")) {
                        Uri uri = PriseProvider.CONTENT_URI;
                        ContentValues values = new ContentValues();
                        values.put("PRISED_NEWSID", newsId5);
                        getContentResolver().insert(uri, values);
                        praised = true;
                        setPraiseState(praised);
                        praiseCount += 1;
                        tvDetailPraiseNum.setTextColor(Color.parseColor(themeColor));
                        tvDetailPraiseNum.setText("" + praiseCount);
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));
                    } else {
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onFailure2(String error) {
                    if (praiseCall == null) {
                        return;
                    }
                    Log.i(className, className + "-dealPrise-onFail:" + error);
                    ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                }
            });
        } else {
            ToastUtils.showShort(context, "您已经点过赞了");
        }
    }

    /**
     * Writes the server's body text straight into the badge; an empty body leaves the old value,
     * and a failure shows 0.
     */
    public void loadCommentCount() {
        NewsDetailRepository2.getInstance().loadDiscussCount(readApp.subscribeAddress, newsId5, sourceId, new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                if (response != null && response.length() > 0) {
                    commentNumText.setText(response);
                }
            }

            @Override
            public void onFailure2(String error) {
                if (commentNumText != null) {
                    commentNumText.setText("0");
                }
            }
        });
    }

    //分享弹出框
    private void showSharePopup(View parent) {
        // Bottom popup with share targets. It is focusable and has a background drawable, so
        // touches outside dismiss it; the activity window is dimmed to alpha 0.7 and the dismiss
        // listener restores 1.
        final View view = View.inflate(context, R.layout.layout_activity_share, null);
        window_share = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window_share.setOutsideTouchable(true);
        window_share.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        window_share.setAnimationStyle(R.style.PopupAnimation);
        window_share.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        window_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout layoutWechatMoments = (LinearLayout) view.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout layoutWechat = (LinearLayout) view.findViewById(R.id.popwindow_wechat);
        ImageView iv_wxmoments = (ImageView) view.findViewById(R.id.share_wechatmoments);
        ImageView iv_wx = (ImageView) view.findViewById(R.id.share_wechat);
        ImageView iv_sina = (ImageView) view.findViewById(R.id.share_sina);
        ImageView iv_qq = (ImageView) view.findViewById(R.id.share_qq);
        ImageView iv_qzone = (ImageView) view.findViewById(R.id.share_qzone);
        LinearLayout layoutQQ = (LinearLayout) view.findViewById(R.id.popwindow_qq);
        LinearLayout layoutQzone = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
        LinearLayout layoutSina = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout moreShare = (LinearLayout) view.findViewById(R.id.popwindow_more_share);
        //灰度转化
        if (isGrayMode) {
            // Gray mode applies a grayscale colour filter to the platform icons.
            iv_wxmoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_wx.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        final SharedPreferences preferences = readApp.getSharedPreferences("NightModeMsg", MODE_PRIVATE);
        boolean isNight = preferences.getBoolean("nightState", false);
        layoutWechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each platform row shares to that platform and then closes the popup.
                shareToPlatform(WechatMoments.NAME);
                window_share.dismiss();
            }
        });
        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(Wechat.NAME);
                window_share.dismiss();
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QQ.NAME);
                window_share.dismiss();
            }
        });
        layoutQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QZone.NAME);
                window_share.dismiss();
            }
        });
        layoutSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SinaWeibo.NAME);
                window_share.dismiss();
            }
        });
        moreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // System share sheet: the title plus a link made from the share template's url2
                // and the encoded payload; without a template url2 the link is empty and only the
                // title and a newline are sent. detailResponse must be non-null here.
                String link = "";
                if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                    link = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildShareUrl(true);

                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, detailResponse.getTitle() + "\n" + link);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));

            }
        });

    }

    //弹出更多显示框
    private void showMorePopup(View parent) {
        // Same popup setup and share targets as showSharePopup, plus save image, night mode, copy
        // link and collect; the font-size row is hidden and the save-image row shown.
        final View view = View.inflate(context, R.layout.newsdetail_popwindow, null);
        window_share = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        window_share.setOutsideTouchable(true);
        window_share.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);

        window_share.setAnimationStyle(R.style.PopupAnimation);
        window_share.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        window_share.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });
        LinearLayout layoutWechatMoments = (LinearLayout) view.findViewById(R.id.popwindow_wechatmoments);
        ImageView iv_wxmoments = (ImageView) view.findViewById(R.id.share_wechatmoments);

        ImageView iv_wx = (ImageView) view.findViewById(R.id.share_wechat);
        ImageView iv_sina = (ImageView) view.findViewById(R.id.share_sina);
        ImageView iv_qq = (ImageView) view.findViewById(R.id.share_qq);
        ImageView iv_qzone = (ImageView) view.findViewById(R.id.share_qzone);
        LinearLayout layoutWechat = (LinearLayout) view.findViewById(R.id.popwindow_wechat);
        LinearLayout layoutQQ = (LinearLayout) view.findViewById(R.id.popwindow_qq);
        LinearLayout layoutQzone = (LinearLayout) view.findViewById(R.id.popwindow_qzone);
        LinearLayout layoutSina = (LinearLayout) view.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout moreShare = (LinearLayout) view.findViewById(R.id.popwindow_more_share);
        LinearLayout layoutNight = (LinearLayout) view.findViewById(R.id.popwindow_night);
        LinearLayout layoutFontSize = (LinearLayout) view.findViewById(R.id.popwindow_fontsize);
        layoutFontSize.setVisibility(View.GONE);
        LinearLayout layoutSaveImg = (LinearLayout) view.findViewById(R.id.popwindow_save_img);
        layoutSaveImg.setVisibility(View.VISIBLE);
        LinearLayout layoutCopyUrl = (LinearLayout) view.findViewById(R.id.popwindow_copy_url);
        LinearLayout layoutCollect = (LinearLayout) view.findViewById(R.id.popwindow_collect);
        ImageView collectImg = (ImageView) view.findViewById(R.id.popwindow_collect_img);
        //灰度转化
        if (isGrayMode) {
            iv_wxmoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_wx.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        // The collect icon reflects collected when the popup opens and is not updated while it
        // stays open; in gray mode the collected icon is grayed as well.
        if (collected) {
            if (isGrayMode) {
                collectImg.setImageResource(R.drawable.share_collect_cancle);
                collectImg.setColorFilter(DrawableUtils.createGrayscaleFilter());
            } else {
                collectImg.setImageResource(R.drawable.share_collect_cancle);
            }
        } else {
            collectImg.setImageResource(R.drawable.share_collect);
        }
        layoutSaveImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
                window_share.dismiss();
            }
        });
        layoutWechatMoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(WechatMoments.NAME);
                window_share.dismiss();
            }
        });

        layoutWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(Wechat.NAME);
                window_share.dismiss();
            }
        });
        layoutQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QQ.NAME);
                window_share.dismiss();
            }
        });
        layoutQzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QZone.NAME);
                window_share.dismiss();
            }
        });
        layoutSina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SinaWeibo.NAME);
                window_share.dismiss();
            }
        });
        moreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = "";
                if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                    link = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildShareUrl(true);
                }
                // This copy of the system share guards against a null detailResponse and sends an
                // empty title in that case.
                String shareText = detailResponse != null ? "" + detailResponse.getTitle() : "";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareText + "\n" + link);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, "分享到"));
            }
        });
        layoutNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleNightMode();
                window_share.dismiss();
            }
        });
        layoutFontSize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window_share.dismiss();
            }
        });
        layoutCopyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the title and share URL as plain text, labelled with the app name;
                // requires detailResponse.
                String copy_content = detailResponse.getTitle() + "\n" + detailResponse.getShareUrl();
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) context.getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip;
                myClip = ClipData.newPlainText(context.getString(R.string.app_name_plus), copy_content);
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(context, "所选内容已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
                window_share.dismiss();
            }
        });

        // Same collect flow as the collect case in onClick; the popup stays open after the tap.
        layoutCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ReaderApplication.isLogin) {
                    if (!collecting) {
                        if (account == null) {
                            account = getAccount2();
                            userId = account.getMember().getUid();
                        }
                        collecting = true;
                        if ((imageUrl == null || imageUrl.length() <= 0) && detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0 && detailResponse.getImages().get(0).getImagearray() != null && detailResponse.getImages().get(0).getImagearray().size() > 0) {
                            imageUrl = detailResponse.getImages().get(0).getImagearray().get(0).getImageUrl();
                        }
                        detailPresenter.addCollect(readApp.homeAddress, imageUrl, userId, ReaderApplication.siteId, articleType, newsId5, collectState);
                    } else {
                        ToastUtils.showShort(context, "正在处理请稍后");
                    }
                } else {
                    Intent mIntent = new Intent(context, NewLoginActivity.class);
                    startActivity(mIntent);
                }
            }
        });
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Downloads the current page's image on a new thread. The current item must be an image
        // page, because the related page has no entry in imageEntities. The task's callbacks may
        // run on the worker thread, so each one posts a code to messageHandler, which shows the
        // toast on the main thread.
        ImageSaveTask saveTask = new ImageSaveTask(getApplicationContext(), imageEntities.get(imageViewpager.getCurrentItem()).getImageUrl(), new ImageSaveTask.ImageSaveCallback() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                Message message = messageHandler.obtainMessage();
                message.what = saveSuccessCode;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onFailure() {
                Message message = messageHandler.obtainMessage();
                message.what = saveFailCode;
                messageHandler.sendMessage(message);
            }

            @Override
            public void onCached() {
                Message message = messageHandler.obtainMessage();
                message.what = existCode;
                messageHandler.sendMessage(message);
            }
        });
        new Thread(saveTask).start();
    }

    /**
     * Message codes from saveImage's callbacks to messageHandler: 0 saved, 1 failed, 2 already
     * present.
     */
    private final int saveSuccessCode = 0;

    private final int saveFailCode = 1;

    private final int existCode = 2;

    /**
     * Created with the no-argument constructor while the activity is being constructed, so
     * handleMessage runs on the main thread's looper.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case saveSuccessCode:
                    ToastUtils.showShort(context, "保存成功");
                    break;
                case saveFailCode:
                    ToastUtils.showShort(context, "下载失败");
                    break;
                case existCode:
                    ToastUtils.showShort(context, "图片已存在");
                    break;
            }
        }
    };

    /**
     * Gate for adjustScrollHeight's content listener: true means the next content layout should
     * recompute the panel height. The page scroll, state and selection callbacks and onDestroy set
     * it, and the listener clears it.
     */
    private boolean layoutPending = true;

    @Override
    public void onPageScrollStateChanged(int state) {
        layoutPending = true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        layoutPending = true;
    }

    /**
     * A position equal to imageEntities.size() is the related page, where the header, back button,
     * first counter pair, both bottom bars and the more button are hidden. Otherwise they are
     * shown again and the summary and counters follow the page: position 3 of 8 images shows 4 and
     * /8.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("getCurrentItem", "= " + imageViewpager.getCurrentItem());

        if (position == imageEntities.size()) {
            tvPageHeade.setText("相关新闻");
            tvPageHeade.setVisibility(View.GONE);
            llDetailBack.setVisibility(View.GONE);
            firstNum.setVisibility(View.GONE);
            secondNum.setVisibility(View.GONE);
            bottomLinearLayout.setVisibility(View.GONE);
            bottomLinearLayout2.setVisibility(View.GONE);
            topMore.setVisibility(View.GONE);
        } else {
            llDetailBack.setVisibility(View.VISIBLE);
            firstNum.setVisibility(View.VISIBLE);
            secondNum.setVisibility(View.VISIBLE);
            bottomLinearLayout.setVisibility(View.VISIBLE);
            bottomLinearLayout2.setVisibility(View.VISIBLE);
            topMore.setVisibility(View.VISIBLE);
            tvPageHeade.setVisibility(View.GONE);
            if (imageEntities == null || imageEntities.get(position) == null || (StringUtils.isBlank(imageEntities.get(position).getSummary()))) {
                tvImgDetailContent.setVisibility(View.GONE);
            } else {
                tvImgDetailContent.setText(imageEntities.get(position).getSummary());
                tvImgDetailContent.setVisibility(View.VISIBLE);
            }
            firstNum.setText(String.valueOf(position + 1));
            secondNum.setText("/" + imageEntities.size());
            firstNum2.setText(String.valueOf(position + 1));
            secondNum2.setText("/" + imageEntities.size());
        }
        layoutPending = true;
    }

    /**
     * On the first page a right swipe closes the screen with a slide animation; on any other page
     * false lets the pager handle it.
     */
    @Override
    public boolean onSwipeRight(float distance, float velocity) {
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        if (imageViewpager.getCurrentItem() == 0) {
            finish();
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
            return true;
        }
        return false;
    }

    /**
     * On the last pager page, which is the related page when one exists, a left swipe opens the
     * comment list.
     */
    @Override
    public boolean onSwipeLeft(float distance, float velocity) {
        Log.d("flingToLeft", "= " + imageViewpager.getCurrentItem());
        if (imageEntities != null && (pagerAdapter.getCount() - 1 == imageViewpager.getCurrentItem())) {
            openComments(false);
            return true;
        }
        return false;
    }

    /**
     * Ignored on the related page and when the distance and velocity passed to isInsideView fall
     * inside the text panel's screen bounds; otherwise it closes the screen with the top-out
     * animation.
     */
    @Override
    public boolean onSwipeUp(float distance, float velocity) {
        if (imageViewpager.getCurrentItem() == imageEntities.size()) {
            return false;
        }
        if (isInsideView(textImageScrollview, distance, velocity)) {
            return false;
        }
        finish();
        overridePendingTransition(R.anim.dont_move, R.anim.top_out);
        return true;
    }

    /**
     * With no images it returns true without closing, consuming the swipe; otherwise the same
     * rules as onSwipeUp apply, with the bottom-out animation.
     */
    @Override
    public boolean onSwipeDown(float distance, float velocity) {
        if (imageEntities != null && imageEntities.size() > 0) {
            if (imageViewpager.getCurrentItem() == imageEntities.size()) {
                return false;
            }
            if (isInsideView(textImageScrollview, distance, velocity)) {
                return false;
            }
            finish();
            overridePendingTransition(R.anim.dont_move, R.anim.bottom_out);
        }
        return true;
    }

    /**
     * Inclusive hit test in screen coordinates: a view at (0, 1600) sized 1080 by 400 contains
     * (500, 2000) but not (500, 2001).
     */
    private boolean isInsideView(View view, float x, float y) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int viewX = location[0];
        int viewY = location[1];
        return !(x < viewX)
                && !(x > (viewX + view.getWidth()))
                && !(y < viewY)
                && !(y > (viewY + view.getHeight()));
    }

    /**
     * Shares to the named platform through ShareSdkUtils and does nothing when detailResponse is
     * null. It fills an empty imageUrl from the first image, reports share analytics and an event,
     * builds the share URL like the system share, and fills a blank abstract with the app
     * description. shareTitle stays empty.
     */
    public void shareToPlatform(String platform) {
        String shareTitle = "";
        String shareUrl = "";
        String shareImageUrl = "";
        if ((imageUrl == null || imageUrl.length() <= 0) && detailResponse != null && detailResponse.getImages() != null && detailResponse.getImages().size() > 0 && detailResponse.getImages().get(0).getImagearray() != null && detailResponse.getImages().get(0).getImagearray().size() > 0) {
            imageUrl = detailResponse.getImages().get(0).getImagearray().get(0).getImageUrl();
        }
        if (detailResponse != null) {
            AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare("" + newsId5, casNames);
            EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent("" + newsId5, 0, 2, null);
            shareImageUrl = imageUrl;

            if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                shareUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildShareUrl(true);
            }
            // Glide loads asynchronously; the 99 by 99 bitmap reaches ShareSdkUtils through
            // onResourceReady, not before this method continues.
            Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(99, 99) {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    ShareSdkUtils.getInstance(context).setShareImage(resource);
                }
            });

            if (StringUtils.isBlank(abstractText)&&readApp!=null&&!StringUtils.isBlank(readApp.appDescription)){
                abstractText=readApp.appDescription;
            }
          ShareSdkUtils.getInstance(this).showShareWithPlatform(detailResponse.getTitle(), abstractText, shareTitle, shareImageUrl, shareUrl, platform);
        }
    }

    /**
     * Builds a JSON payload for the share link and returns it encoded by CryptoUtil.encode, or an
     * empty string if anything throws, in which case the link ends with ?data=. The user id comes
     * from account.getData() and defaults to "0", while userName is also written back to the
     * field. articleType is always 1, and isShare carries toShare.
     */
    private String buildShareUrl(boolean toShare) {
        account = getAccount2();
        String userId = "0";
        if (account != null && account.getData() != null) {
            userId = account.getData().getId();
            userName = account.getData().getUsername();
        }
        String encryptApp;
        try {
            JsonObject encrypt = new JsonObject();
            encrypt.addProperty("articleId", newsId5);
            encrypt.addProperty("rootUrl", readApp.rootUrl);
            encrypt.addProperty("articleType", 1);
            encrypt.addProperty("colId", columnId);
            encrypt.addProperty("siteId", readApp.siteId);
            encrypt.addProperty("linkId", 0);
            encrypt.addProperty("isShare", toShare);
            encrypt.addProperty("systemType", 0);
            encrypt.addProperty("appVersion", ReaderApplication.versionName);
            encrypt.addProperty("userId", userId);
            encrypt.addProperty("userName", userName);
            encrypt.addProperty("appId", getString(R.string.app_Id));
            encryptApp = CryptoUtil.encode(encrypt.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
            encryptApp = "";
        }
        return encryptApp;
    }

    private void toggleNightMode() {
    }
}
