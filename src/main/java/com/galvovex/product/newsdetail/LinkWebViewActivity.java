/*
 * Shows a web page in a WebView built at runtime inside flWebView, with a bottom bar for praise,
 * collect and comments and popups for sharing, night mode, font size and copying the link.
 * initArguments reads the launch extras, initData creates the NewsDetailPresenter, adjusts vote
 * URLs and creates and configures the WebView, and initListeners then asks for the collect state,
 * checks the praise state and loads the URL; initListeners does nothing while webView is still
 * null. The presenter answers through onDataLoaded, which feeds refreshCommentVisibility and
 * loadCommentCount, and through onCollectStateLoaded and onCollectResponse, which keep the pair
 * collected/collectState in step. collectBusy stops a second collect request while one is pending,
 * and the share and more popups share one popupWindow field and the window fields captured in
 * applyThemeColor.
 */
package com.galvovex.product.newsdetail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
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
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.memberCenter.ui.SettingActivity;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.contract.DataCallback;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.newsdetail.presenter.PollPresenter;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.BottomDialog;
import com.galvovex.product.view.TextSizeItem;
import com.galvovex.product.view.TextSizeView;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class LinkWebViewActivity extends CommentBaseActivity implements StatusView,DataCallback {
    @Bind(R.id.fl_web_view)
    FrameLayout flWebView;
    private String url;
    private String title;
    private String logTag = "LinkWebViewActivity";
    private WebView webView;
    private String abstractText = "";
    /**
     * Sent as the action flag to addCollect; onCollectStateLoaded and onCollectResponse always set
     * it together with collected, 1 with true and 0 with false.
     */
    private int collectState = 0;// 收藏的状态，0---取消，1---添加
    private boolean collected = false;//点击收藏操作的状态，是否已被收藏
    /**
     * Passed unchanged to checkResult and addCollect; nothing in this class changes it from "0".
     */
    private String extraId = "0";
    /**
     * Filled from the account in initData, or lazily just before a collect request; it stays "0"
     * when no account was found and is then sent as is to checkResult.
     */
    private String memberUid = "0";//用户ID
    /**
     * Set before addCollect and cleared only in onCollectResponse, so a second collect tap is refused
     * until the first result arrives.
     */
    private boolean collectBusy = false;
    private int auditType6 = 0;// 评论审核类型
    private boolean showAnonymous = false;// 是否显示匿名评论
    private boolean showCount = true;
    /**
     * Read from the "columnId" extra and handed to the NewsDetailPresenter constructor; a missing
     * extra gives 0.
     */
    private int columnId = 0;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.img_close)
    ImageView imgClose;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.lldetail_back)
    public LinearLayout backBtn;
    @Bind(R.id.lldetail_more)
    LinearLayout rightMore;
    @Bind(R.id.collect_layout)
    View collectLayout;
    @Bind(R.id.img_btn_detail_share)
    public View shareBtn;
    @Bind(R.id.img_btn_detail_collect)
    public View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;
    @Bind(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    /**
     * One instance is reused for every night-mode toggle; its flag is set before each EventBus
     * post.
     */
    private NightMessage nightMessage = new NightMessage();
    /**
     * Loaded from PraiseManager in checkPraised and set to true after a successful praise; while
     * true, praise() only shows a toast.
     */
    private boolean praised = false;
    @Bind(R.id.img_btn_comment_publish)
    public View commontBtn;//发表评论按钮
    @Bind(R.id.img_btn_commont_viewer)
    View imgBtnCommontViewer;//查看评论按钮
    /**
     * Holds the pending praise request; both callbacks return at once when it is null.
     */
    private Call priseCall;
    /**
     * Stays 0 in this class and is passed as the page index to loadDiscussCount.
     */
    private int pageIndex = 0;
    /**
     * Recomputed in refreshCommentVisibility from the discuss config and the loaded detail; it
     * decides whether the comment buttons show and the count loads.
     */
    private boolean commentEnabled = true;
    @Bind(R.id.img_detail_praise)
    ImageButton img_detail_praise;// 点赞按钮
    @Bind(R.id.img_detail_praise_cancle)
    ImageButton img_detail_praise_cancle;// 已点赞按钮
    @Bind(R.id.content_botom)
    LinearLayout bottomLayoutView;
    @Bind(R.id.tv_detailed_comment_num)
    TypefaceTextView tv_detailed_comment_num;
    /**
     * Set by onDataLoaded; refreshCommentVisibility reads discussClosed from it, so it must be
     * non-null before that call.
     */
    private NewsDetailResponse newsDetail;
    NewsDetailPresenter presenter;
    /**
     * Comes from the "shareUrl" extra; shareToPlatform replaces a blank value with url, and both
     * share-sheet buttons and copy-link read whatever it holds at click time.
     */
    private String shareUrl;
    private int newsId6;
    private String casNames;
    private String hasShareFlag;
    /**
     * Only the exact string "false" hides the more button and the bottom bar; null, blank or any
     * other value shows them.
     */
    private String bottomBarFlag;
    private String imageUrl;
    private String fullNodeName;
    private boolean nightMode;
    /**
     * Shared by the share popup and the more popup; each show replaces it, and the item listeners
     * dismiss whichever popup is current.
     */
    private PopupWindow popupWindow;
    private TextSizeView textSizeView;
    private Button cancelButton;
    /**
     * Captured in applyThemeColor; both popups lower windowParams.alpha to 0.7 while open and
     * restore 1 on dismiss, so applyThemeColor must run before any popup is shown.
     */
    private Window window;
    private WindowManager.LayoutParams windowParams;
    /**
     * Comes from the "uid" extra; for vote pages it is appended to url, and when the extra is
     * blank the logged-in user id may be stored here instead.
     */
    private String uidParam;
    private String memberUserId = "0";
    private Account account9;
    private String userName;
    @Bind(R.id.layout_content)
    RelativeLayout layout_content;
    @Bind(R.id.empty_layout)
    RelativeLayout empty_layout;// 网络错误

    private String textBuffer = "";
    private PollPresenter newsCache = null;

    @OnClick({R.id.lldetail_more, R.id.lldetail_back, R.id.img_btn_comment_publish, R.id.img_btn_commont_viewer,
            R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect,
            R.id.img_btn_detail_collect_cancle, R.id.img_btn_detail_share})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lldetail_more:
                showMorePopup(flWebView);
                break;
            case R.id.lldetail_back:
                // RepeatClickGuard.isShortRepeat drops a tap that follows the previous guarded tap
                // too closely.
                if (RepeatClickGuard.isShortRepeat()) return;
                // Steps back through the WebView history first and closes the screen only when
                // there is no page to return to.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.img_btn_comment_publish:   //发表评论按钮
                if (RepeatClickGuard.isShortRepeat()) return;
                // The account is reread on each tap, so a login made after the screen opened is
                // seen here.
                account9 = getAccount2();
                // With anonymous comments allowed the input opens without an account; otherwise an
                // account is required, and a null one sends the user to login.
                if (showAnonymous) {
                    // The comment extras are set before the dialog is built and shown.
                    openCommentInput();
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                }else if (account9 != null) {
                    openCommentInput();
                    showCommentDialog(false);
                    bottomSheetPresenter.show();
                }else {
                    ToastUtils.showShort(context,"请先登录");
                    intent=new Intent(context,NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_btn_commont_viewer://评论列表
                if (RepeatClickGuard.isShortRepeat()) return;
                openComments(false);
                break;
            case R.id.img_detail_praise:
                praise();
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:
                // Collecting is only allowed when ReaderApplication.isLogin is true;
                // otherwise the user is sent to the login screen.
                if (ReaderApplication.isLogin) {
                    // A tap while collectBusy is true shows a wait toast and sends nothing.
                    if (!collectBusy) {
                        // If getAccount2 returns null here, the getMember call throws. The code
                        // assumes an account exists whenever isLogin is true.
                        if (account9 == null) {
                            account9 = getAccount2();
                            memberUid = account9.getMember().getUid();
                        }
                        // Set before the request so a tap that lands before onCollectResponse is
                        // refused; onCollectResponse clears it.
                        collectBusy = true;
                        presenter.addCollect(readApp.homeAddress, imageUrl, memberUid, readApp.siteId, extraId,newsId6, collectState);
                    } else {
                        ToastUtils.showShort(context, "正在处理请稍后");
                    }
                } else {
                    intent = new Intent(context, NewLoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.img_btn_detail_share:
                if (RepeatClickGuard.isShortRepeat()) return;
                showSharePopup(flWebView);
                break;
        }
    }

    /**
     * Sends one praise for newsId6 unless this screen already knows it as praised; a "true" reply
     * is recorded and flips the buttons, anything else shows the failure toast.
     */
    private void praise() {
        if (!praised) {
            Account account = getAccount2();
            // This writes only whether an account is present to the info log.
            Log.i(className,className+"-account-"+(account != null));
            priseCall =
                    NewsDetailRepository2.getInstance().postEvent(account != null ? account.getMember().getUid() : "0", newsId6 + "", 0, new LoadCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String arg0) {
                            if (priseCall == null) {
                                return;
                            }
                            Log.i(className, className + "-dealPrise-onSuccess:" + arg0);
                            // Only the literal reply "true" counts as success; null or any other
                            // text ends in the failure toast.
                            if (arg0 != null && arg0.equals("true")) {//点赞成功
                                Uri uri = PriseProvider.CONTENT_URI;
                                ContentValues values = new ContentValues();
                                values.put("PRISED_NEWSID", newsId6);
                                // Stores the praised news id through PriseProvider's content URI
                                // before the buttons switch.
                                getContentResolver().insert(uri, values);
                                praised = true;
                                updatePraiseButtons(praised);
                                ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));
                            } else {
                                ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                            }
                        }

                        @Override
                        public void onFailure2(String error) {
                            if (priseCall == null) {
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
     * Builds the same bundle as openComments with isInput true, but hands it to setExtras for the
     * in-page comment dialog instead of starting CommentActivity.
     */
    private void openCommentInput() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", true);
        bundle.putInt("newsid", newsId6);
        bundle.putInt("source", 0);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        // The "fullNodeName" key carries casNames, not the fullNodeName field.
        bundle.putString("fullNodeName", casNames);
        setExtras(bundle);
    }

    public void openComments(boolean isInput) {
        // Starts CommentActivity for this item; isInput is passed through so callers choose list
        // or input mode.
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId6);
        bundle.putInt("source", 0);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", title);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("fullNodeName", casNames);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    protected void initArguments(Bundle savedBundle){
        if (savedBundle != null) {
            url = savedBundle.getString("URL");
            title = savedBundle.getString("title");
            newsId6 = savedBundle.getInt("theNewsID");
            imageUrl = savedBundle.getString("imageUrl");
            fullNodeName = savedBundle.getString("fullNodeName");
            casNames = savedBundle.getString("casNames");
            hasShareFlag=savedBundle.getString("isHasShare");
            bottomBarFlag = savedBundle.getString("bottomBar");
            shareUrl=savedBundle.getString("shareUrl");
            uidParam = savedBundle.getString("uid");
            columnId =savedBundle.getInt("columnId");
        }
    }

    @Override
    protected void initData() {
        // The comment buttons start hidden and only refreshCommentVisibility, run after the detail
        // loads, can show them.
        imgBtnCommontViewer.setVisibility(View.INVISIBLE);
        commontBtn.setVisibility(View.INVISIBLE);
        // The presenter is bound to this item by columnId and newsId6; loadNewsDetail answers
        // through onDataLoaded because this activity is registered as its news view.
        presenter=new NewsDetailPresenter(context,columnId,newsId6,false,false,false);
        presenter.setNewsView(this);
        presenter.loadNewsDetail();
        presenter.setCollectView(this);
        // Without a discuss config the defaults hold: audit type 0, no anonymous comments and a
        // visible count.
        if (readApp!=null&&readApp.discussConfig!=null){
            auditType6 = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
            showCount = readApp.discussConfig.isShowCount();
        }
        if (showCount){
            tv_detailed_comment_num.setVisibility(View.VISIBLE);
        }else {
            tv_detailed_comment_num.setVisibility(View.INVISIBLE);
        }
        nightMode = readApp.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false);
        account9 = getAccount2();
        // Member fields are only filled when both the account and its member exist; otherwise
        // memberUid and memberUserId stay "0" and userName stays null.
        if (account9 != null && account9.getMember() != null) {
            memberUid = account9.getMember().getUid();
            memberUserId = account9.getMember().getUserid();
            userName = account9.getMember().getUsername();
        }
        //判断网址中是否带有vote.html?---投票的网址，增加uid参数
        if (url.contains("vote.html?")){
            if (!StringUtils.isBlank(uidParam)){
                // The value is appended with no separator, so url must already end where the id
                // belongs; for example "...&uid=" plus "42" gives "...&uid=42".
                url = url + uidParam;
            } else {
                // This takes the text between the last "vType=" and the last "&uid". For
                // "...vType=0&uid=" the result is "0". If "&uid" comes before "vType=", substring
                // throws; if it is missing, the value runs to the end of the URL.
                int uidIndex = url.lastIndexOf("&uid");
                String typeUrl = url.substring(url.lastIndexOf("vType=")+"vType=".length(),uidIndex >= 0 ? uidIndex : url.length());
                // typeUrl is never null after substring; only vType "0" needs a user id, and other
                // values leave url unchanged.
                if(typeUrl !=null && typeUrl.equals("0")){
                    if (ReaderApplication.isLogin) {
                        // The member's userid is appended, not its uid; with no account or member
                        // url stays as it was.
                        Account account = ReaderApplication.getInstance().getAccountInfo();
                        if (account != null && account.getMember() != null) {
                            uidParam = account.getMember().getUserid();
                            url = url + uidParam;
                        }
                    }else{
                        // Closes before the WebView is created, so webView stays null and
                        // initListeners and onDestroy skip their WebView work.
                        Toast.makeText(context, "请登录后再进行投票", Toast.LENGTH_SHORT).show();
                        startActivity(new Intent(this, NewLoginActivity.class));
                        finish();
                        return;
                    }
                }
            }
        }
        // The WebView is built in code and added to flWebView so onDestroy can remove and destroy
        // it.
        webView = new WebView(this);
        flWebView.addView(webView);
        // Configuration happens before applyThemeColor and before initListeners loads the first
        // URL, so the clients are already set for that load.
        configWebView();
        applyThemeColor();
        //  判断是否显示底部栏
        if (!StringUtils.isBlank(bottomBarFlag)&&bottomBarFlag.equals("false")){
            rightMore.setVisibility(View.INVISIBLE);
            bottomLayoutView.setVisibility(View.GONE);
        }else {
            rightMore.setVisibility(View.VISIBLE);
            bottomLayoutView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colors the progress bar, the comment-count badge and, in gray mode, the cancel icons with
     * themeColor, then captures the window for the popups; Color.parseColor throws
     * IllegalArgumentException if themeColor cannot be parsed.
     */
    private void applyThemeColor() {
        //        设置进度条颜色
        contentInitProgressbar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));
        //        圆形红点颜色
        Drawable strokedDrawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0f, 0f, 40f);
        tv_detailed_comment_num.setBackgroundDrawable(strokedDrawable);
        tv_detailed_comment_num.setTextColor(Color.WHITE);
        if (isGrayMode) {
            img_detail_praise_cancle.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.great_cancel_button), Color.parseColor(themeColor)));
            collectCancleBtn.setImageDrawable(DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.toolbar_new_cancle_collect), Color.parseColor
                    (themeColor)));
        }
        window = getWindow();
        windowParams = window.getAttributes();
    }

    @Override
    protected void initListeners() {
        if (webView == null) {
            return;
        }
        Log.i(logTag,logTag+"-url-:"+url);
        loadDetail();
        checkPraised();
        webView.loadUrl(url);
        if (TextUtils.isEmpty(url)) {
            empty_layout.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
        }
    }

    /**
     * Comments are off when the audit type is 2; otherwise discussClosed 1 turns them off and any
     * other value turns them on. For example audit type 0 with discussClosed 1 hides both buttons
     * and skips the count request.
     */
    private void refreshCommentVisibility() {
        if (readApp!=null&&readApp.discussConfig!=null){
            auditType6 = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
        }
        if (auditType6 != 2) {
            commentEnabled = true;
            // Called only from onDataLoaded after its null check, which keeps this dereference of
            // newsDetail from failing.
            if (newsDetail.discussClosed == 0) {
                commentEnabled = true;
            } else if (newsDetail.discussClosed == 1) {
                commentEnabled = false;
            } else {
                commentEnabled = true;
            }
        } else {
            commentEnabled = false;
        }
        if (commentEnabled) {
            loadCommentCount();
            imgBtnCommontViewer.setVisibility(View.VISIBLE);
            commontBtn.setVisibility(View.VISIBLE);
        } else {
            imgBtnCommontViewer.setVisibility(View.INVISIBLE);
            commontBtn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the comment count for newsId6 from subscribeAddress; a null or empty reply keeps the
     * current badge text, while a failure shows "0".
     */
    public void loadCommentCount() {
        NewsDetailRepository2.getInstance().loadDiscussCount(readApp.subscribeAddress, newsId6, pageIndex, new LoadCallback<String>() {

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String number) {

                if (number != null && number.length() > 0) {
                    tv_detailed_comment_num.setText(number);
                }
            }

            @Override
            public void onFailure2(String error) {
                if (tv_detailed_comment_num != null) {
                    tv_detailed_comment_num.setText("0");
                }

            }
        });
    }

    /**
     * The praise state is looked up by the news id as a string, for example "123" for newsId6 =
     * 123.
     */
    private void checkPraised() {
        praised = PraiseManager.getInstance().isPraised(newsId6 + "");
        updatePraiseButtons(praised);
    }

    /**
     * Exactly one of the two praise buttons is visible: GONE for one, VISIBLE for the other.
     */
    public void updatePraiseButtons(boolean isPraised) {
        img_detail_praise.setVisibility(isPraised ? View.GONE : View.VISIBLE);
        img_detail_praise_cancle.setVisibility(isPraised ? View.VISIBLE : View.GONE);
    }

    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void configWebView() {
        //启动javascript
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setSupportZoom(true);//設置使其可以縮放
        webView.getSettings().setDatabaseEnabled(true);// 开启数据库
        webView.getSettings().setDomStorageEnabled(true);

        //支持插件
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        // Lets page media start without a tap on the versions CommonUtils.isAndroidVersionAbove41
        // accepts.
        if (CommonUtils.isAndroidVersionAbove41()) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // From Lollipop on, compatibility mode lets an HTTPS page load some HTTP subresources,
        // such as images, without blocking them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDomStorageEnabled(true);

        //设置自适应屏幕，两者合用
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new LinkWebViewClient());
        webView.setWebChromeClient(new LinkWebChromeClient());
    }

    /**
     * WebViewClient子类
     */
    private class LinkWebViewClient extends WebViewClient {

        /**
         *  处理证书问题：证书错误时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the load, so a page with a bad certificate never shows.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i(logTag, logTag + "-shouldOverrideUrlLoading-url-" + url);
            // From API 26 onward, returning false lets the WebView handle other navigations itself.
            // The close signal and installer links are handled on every version.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || url.contains("jihuochenggong:///") || url.endsWith(".apk")) {
                // This URL closes the screen instead of loading anything.
                if (url.contains("jihuochenggong:///")) {
                    finish();
                    return true;
                } else if (url.endsWith(".apk")) {
                    // An APK link goes to ACTION_VIEW for another app to open, and the WebView
                    // stays where it is.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } else if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Before API 26 every http or https navigation is loaded again into this
                    // WebView by hand; any other scheme, such as "tel:123", is swallowed by the
                    // return true below.
                    webView.loadUrl(url);
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Calls the page's isToApp function with 1 after each finished page load.
            webView.loadUrl("javascript:isToApp(1)");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Once an error arrives the content is hidden for good; nothing in this class shows
            // layout_content again.
            super.onReceivedError(view, errorCode, description, failingUrl);
            layout_content.setVisibility(View.GONE);
            empty_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * WebChromeClient子类
     */
    private class LinkWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Reports the article view and hides the spinner on each progress report of 100; any
            // lower value shows the spinner again.
            if (newProgress == 100) {
                AnalyticsEventSubmitter.getInstance(readApp).reportArticleView(newsId6 + "", casNames);
                contentInitProgressbar.setVisibility(View.GONE);
                if (showCount){
                    tv_detailed_comment_num.setVisibility(View.VISIBLE);
                }else {
                    tv_detailed_comment_num.setVisibility(View.INVISIBLE);
                }
            } else {
                contentInitProgressbar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // A title containing "error" in any case, for example "404 Error", swaps the content
            // for the error layout.
            if (!TextUtils.isEmpty(title) && title.toLowerCase().contains("error")) {
                layout_content.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showError(String error) {

    }

    /**
     * Collect buttons stay unclickable until onCollectStateLoaded delivers the collect state.
     */
    @Override
    public void onCollectStart() {
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);

    }

    @Override
    public void showException(String error) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void setLoadingMore(boolean showLoading) {

    }

    @Override
    public void setRefreshing(boolean showLoading) {

    }

    @Override
    public void onCollectStateLoaded(boolean result) {
        // Makes the collect buttons clickable again and shows the one that matches the server
        // state: true shows the cancel button and sets collectState 1, false the reverse.
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);
        if (result) {
            collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
        } else {
            collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }



    @Override
    public void onCollectResponse(String result) {
        // Only the reply "true" counts; the previous value of collected decides whether it was an
        // add or a remove. For example collected false and reply "true" shows the cancel button
        // and sets collectState 1, so the next tap sends 1.
        if (!StringUtils.isBlank(result) && "true".equals(result)) {
            // 统计自定义事件
            AnalyticsEventSubmitter.getInstance(readApp).reportArticleFavorite(newsId6 + "", casNames);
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
                collected = true;
                collectState = 1;
                MobclickAgent.onEvent(context, "add2Fav");
            }
        } else {
            // A failed reply leaves collected and collectState unchanged, so a retry sends the
            // same action.
            ToastUtils.showShort(context, "收藏接口异常");
        }
        // Cleared in every branch so the next collect tap is allowed.
        collectBusy = false;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected void onSetupContent(Bundle savedInstanceState) {
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.link_webview_activity;
    }

    public void onItemClick(View imgUrl) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDataError(boolean isRefresh, Throwable throwable, String message) {

    }

    @Override
    public void onDataLoaded(Object result) {
        // The cast throws ClassCastException for any other type; a null result leaves abstractText
        // and the comment buttons untouched.
        newsDetail = (NewsDetailResponse) result;
        if (newsDetail != null) {
            // The abstract becomes the share description; shareToPlatform falls back to the app
            // description when it is blank.
            abstractText = newsDetail.attAbstract;
            refreshCommentVisibility();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the share icon clickable again whenever the screen comes back to the front.
        imgShare.setClickable(true);
        webView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void showDataMessage(String message) {

    }

    @Override
    public boolean onSwipeRight(float start, float end) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history; with none left it finishes the screen but still
        // returns false, and every other key also returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();  //后退
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && !webView.canGoBack()) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flWebView != null) {
            // The WebView is removed from its container before it is destroyed.
            flWebView.removeAllViews();
            flWebView.destroyDrawingCache();
        }
        // 投票页未登录时在创建 WebView 前就已关闭
        if (webView != null) {
            webView.destroyDrawingCache();
            // Passing true clears the disk cache as well as the memory cache.
            webView.clearCache(true);
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        // The return event is reported even when the screen closed before the WebView was created.
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleReturn(newsId6 + "", casNames);
        System.gc();
    }

    /**
     * type is a ShareSDK platform NAME. Blank fields are filled with fallbacks before sharing: the
     * page url, the title "链接", and the app's appDescription string as the description.
     */
    public void shareToPlatform(final String type) {
        // Records a share event for this item before any fallbacks are applied.
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare(newsId6 + "", casNames);
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId6 + "", 0, 2, null);

        // The fallbacks overwrite the fields themselves, so later share or copy actions see the
        // filled values too.
        if (StringUtils.isBlank(shareUrl)) {
            shareUrl = url;
        }
        if (StringUtils.isBlank(title)){
            title="链接";
        }
        if (StringUtils.isBlank(abstractText) && readApp!=null && !StringUtils.isBlank(readApp.appDescription)) {
            abstractText = readApp.appDescription;
        }
        // The image loads asynchronously; when ready, a 99x99 bitmap is handed to ShareSdkUtils as
        // the share image.
        Glide.with(this).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>(99, 99) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                ShareSdkUtils.getInstance(context).setShareImage(resource);
            }
        });
        ShareSdkUtils.getInstance(context).showShareWithPlatform(title, abstractText, "", imageUrl, shareUrl, type);


    }

    /**
     * Shows the share popup at the bottom of the screen, dims the window while it is open, and
     * wires each platform button to shareToPlatform followed by dismiss.
     */
    private void showSharePopup(View view) {
        View contentView_Share = View.inflate(context, R.layout.layout_activity_share, null);
        popupWindow = new PopupWindow(contentView_Share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The dim uses the window captured in applyThemeColor; the dismiss listener sets alpha
        // back to 1.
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
        LinearLayout btWechatMoments = (LinearLayout) contentView_Share.findViewById(R.id.popwindow_wechatmoments);//微信朋友圈
        LinearLayout btWechat = (LinearLayout) contentView_Share.findViewById(R.id.popwindow_wechat);           //微信好友
        ImageView ivWeChatMoments = (ImageView) contentView_Share.findViewById(R.id.share_wechatmoments);
        ImageView ivWeChat = (ImageView) contentView_Share.findViewById(R.id.share_wechat);
        ImageView ivSina = (ImageView) contentView_Share.findViewById(R.id.share_sina);
        ImageView ivQQ = (ImageView) contentView_Share.findViewById(R.id.share_qq);
        ImageView ivQZone = (ImageView) contentView_Share.findViewById(R.id.share_qzone);
        LinearLayout btQQ = (LinearLayout) contentView_Share.findViewById(R.id.popwindow_qq);                    //QQ
        LinearLayout btQQzone = (LinearLayout) contentView_Share.findViewById(R.id.popwindow_qzone);             //QQ空间
        LinearLayout btnSina = (LinearLayout) contentView_Share.findViewById(R.id.popwindow_sinaweibo);            //新浪微博
        LinearLayout btMoreShare = (LinearLayout) contentView_Share.findViewById(R.id.popwindow_more_share);      //分享
        // Gray mode turns the platform icons gray to match the rest of the screen.
        if (isGrayMode) {
            ivWeChatMoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivWeChat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivSina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivQQ.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivQZone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        readApp.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false);

        btWechatMoments.setOnClickListener(new View.OnClickListener() {   //微信朋友圈
            @Override
            public void onClick(View view) {
                shareToPlatform(WechatMoments.NAME);//微信朋友圈
                popupWindow.dismiss();
            }
        });
        btWechat.setOnClickListener(new View.OnClickListener() { //微信好友
            @Override
            public void onClick(View view) {
                shareToPlatform(Wechat.NAME);//微信好友
                popupWindow.dismiss();
            }
        });
        btQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(QQ.NAME);//QQ
                popupWindow.dismiss();
            }
        });
        btQQzone.setOnClickListener(new View.OnClickListener() {   //QQ空间
            @Override
            public void onClick(View view) {
                shareToPlatform(QZone.NAME);//QQ空间
                popupWindow.dismiss();
            }
        });
        btnSina.setOnClickListener(new View.OnClickListener() {   //新浪微博
            @Override
            public void onClick(View view) {
                shareToPlatform(SinaWeibo.NAME);//新浪微博
                popupWindow.dismiss();
            }
        });
        btMoreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // The system share sheet gets the title and shareUrl as plain text. shareUrl is
                // only filled from url after shareToPlatform has run, so it may still be null here.
                shareIntent.putExtra(Intent.EXTRA_TEXT, title+"\n" + shareUrl);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });
    }

    // 弹出菜单
    private void showMorePopup(View view) {
        // Builds the more popup with the same platform buttons as the share popup plus night mode,
        // font size, copy link and collect, with icons picked from the current collect and night
        // state.
        View contentView_More = View.inflate(context, R.layout.newsdetail_popwindow, null);
        popupWindow = new PopupWindow(contentView_More, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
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
        LinearLayout btWechatMoments = (LinearLayout) contentView_More.findViewById(R.id.popwindow_wechatmoments);//微信朋友圈
        LinearLayout btWechat = (LinearLayout) contentView_More.findViewById(R.id.popwindow_wechat);           //微信好友
        ImageView ivWeChatMoments = (ImageView) contentView_More.findViewById(R.id.share_wechatmoments);
        ImageView ivWeChat = (ImageView) contentView_More.findViewById(R.id.share_wechat);
        ImageView ivSina = (ImageView) contentView_More.findViewById(R.id.share_sina);
        ImageView ivQQ = (ImageView) contentView_More.findViewById(R.id.share_qq);
        ImageView ivQZone = (ImageView) contentView_More.findViewById(R.id.share_qzone);
        LinearLayout btQQ = (LinearLayout) contentView_More.findViewById(R.id.popwindow_qq);                    //QQ
        LinearLayout btQQzone = (LinearLayout) contentView_More.findViewById(R.id.popwindow_qzone);             //QQ空间
        LinearLayout btnSina = (LinearLayout) contentView_More.findViewById(R.id.popwindow_sinaweibo);            //新浪微博
        LinearLayout btNight = (LinearLayout) contentView_More.findViewById(R.id.popwindow_night);                //夜间模式
        LinearLayout btnFontSize = (LinearLayout) contentView_More.findViewById(R.id.popwindow_fontsize);            //字体设置
        LinearLayout btnCopylink = (LinearLayout) contentView_More.findViewById(R.id.popwindow_copy_url);            //复制连接
        LinearLayout btnCollect = (LinearLayout) contentView_More.findViewById(R.id.popwindow_collect);            //收藏
        LinearLayout btMoreShare = (LinearLayout) contentView_More.findViewById(R.id.popwindow_more_share);      //分享
        ImageView ivCollect = (ImageView) contentView_More.findViewById(R.id.popwindow_collect_img);
        final ImageView ivNight = (ImageView) contentView_More.findViewById(R.id.popwindow_night_im);
        if (isGrayMode) {
            ivWeChatMoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivWeChat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivSina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivQQ.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ivQZone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        // The collect icon reflects collected at the moment the popup opens; it does not change
        // while the popup stays open.
        if (collected) {
            if (isGrayMode) {
                ivCollect.setImageResource(R.drawable.share_collect_cancle);
                ivCollect.setColorFilter(DrawableUtils.createGrayscaleFilter());
            } else {
                ivCollect.setImageResource(R.drawable.share_collect_cancle);
            }
        } else {
            ivCollect.setImageResource(R.drawable.share_collect);
        }
        // The night icon follows the stored preference, while the toggle below decides from
        // readApp.nightMode.
        boolean nightState = readApp.getSharedPreferences("NightModeMsg", 0).getBoolean("nightState", false);
        if (!nightState) {
            ivNight.setBackgroundResource(R.drawable.share_night);
        } else if (nightState) {
            if (isGrayMode) {
                ivNight.setBackgroundResource(R.drawable.share_day);
            } else {
                ivNight.setBackgroundResource(R.drawable.share_day);
                // In night mode without gray mode the collect icon gets a grayscale filter.
                ivCollect.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
        }
        btWechatMoments.setOnClickListener(new View.OnClickListener() {   //微信朋友圈
            @Override
            public void onClick(View view) {
                shareToPlatform(WechatMoments.NAME);//微信朋友圈
                popupWindow.dismiss();
            }
        });
        btWechat.setOnClickListener(new View.OnClickListener() { //微信好友
            @Override
            public void onClick(View view) {
                shareToPlatform(Wechat.NAME);//微信好友
                popupWindow.dismiss();
            }
        });
        btQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToPlatform(QQ.NAME);//QQ
                popupWindow.dismiss();
            }
        });
        btQQzone.setOnClickListener(new View.OnClickListener() {   //QQ空间
            @Override
            public void onClick(View view) {
                shareToPlatform(QZone.NAME);//QQ空间
                popupWindow.dismiss();
            }
        });
        btnSina.setOnClickListener(new View.OnClickListener() {   //新浪微博
            @Override
            public void onClick(View view) {
                shareToPlatform(SinaWeibo.NAME);//新浪微博
                popupWindow.dismiss();
            }

        });
        btMoreShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, title+"\n" + shareUrl);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });
        btNight.setOnClickListener(new View.OnClickListener() {   //手机夜间模式设置
            @Override
            public void onClick(View view) {
                // Each branch saves the mode, posts nightMessage on EventBus and calls the page's
                // isNight function, then swaps the icon.
                if (!readApp.nightMode) {
                    SettingActivity.setNightMode((BaseActivity)context, true);
                    nightMessage.setNight(true);
                    EventBus.getDefault().post(nightMessage);
                    webView.loadUrl("javascript:isNight(true)");
                    ivNight.setBackgroundResource(R.drawable.share_day);
                } else if (readApp.nightMode) {
                    SettingActivity.setNightMode((BaseActivity)context, false);
                    nightMessage.setNight(false);
                    EventBus.getDefault().post(nightMessage);
                    webView.loadUrl("javascript:isNight(false)");
                    ivNight.setBackgroundResource(R.drawable.share_night);
                }
                popupWindow.dismiss();
            }
        });
        btnFontSize.setOnClickListener(new View.OnClickListener() { //字体设置
            @Override
            public void onClick(View view) {
                showTextSizeDialog();
                popupWindow.dismiss();
            }
        });
        btnCopylink.setOnClickListener(new View.OnClickListener() {  //复制连接
            @Override
            public void onClick(View view) {
                // Copies the shareUrl field as it stands at the tap; it is only filled from url
                // once shareToPlatform has run, unless the extras supplied it.
                String shareUrl = LinkWebViewActivity.this.shareUrl;
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData urlClip = ClipData.newPlainText(context.getString(R.string.app_name_plus), shareUrl);
                clipboardManager.setPrimaryClip(urlClip);
                Toast.makeText(context, "所选内容已成功复制到剪贴板", Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
        btnCollect.setOnClickListener(new View.OnClickListener() {     //收藏

            @Override
            public void onClick(View view) {
                // Same rules as the collect buttons in onClick: login required, one request at a
                // time, and the popup closes only when a request is sent.
                if (ReaderApplication.isLogin) {
                    if (!collectBusy) {
                        if (account9 == null) {
                            account9 = getAccount2();
                            memberUid = account9.getMember().getUid();
                        }
                        collectBusy = true;
                        presenter.addCollect(readApp.homeAddress, imageUrl, memberUid, readApp.siteId, extraId, newsId6, collectState);
                        popupWindow.dismiss();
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
     * Shows four text sizes and applies the picked one through applyFontSize and onZoomStep, then
     * remembers it in fontSizeLevel.
     */
    private void showTextSizeDialog() { //字体大小设置弹窗
        View view = View.inflate(context, R.layout.text_size_edit_view, null);
        final BottomDialog dialog = new BottomDialog(context).builder().setContentView(view).setCancelable(true);
        dialog.show();
        textSizeView = (TextSizeView) view.findViewById(R.id.custom_view);
        cancelButton = (Button) view.findViewById(R.id.btn_cancel);

        List<TextSizeItem> items = new ArrayList<>();
        items.add(new TextSizeItem("小", 12));
        items.add(new TextSizeItem("中", 14));
        items.add(new TextSizeItem("大", 15));
        items.add(new TextSizeItem("超大", 16));
        textSizeView.setItems(items);

        // The slider position comes from the current fontSizeLevel through getTextSizeIndex.
        int index=getTextSizeIndex();
        textSizeView.setScale(index);
        textSizeView.setPositionClick(new TextSizeView.PositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                // Positions 1 to 4 map to levels -5, 0, 5 and 10; any other position keeps the
                // previous counter.
                switch (position){
                    case 1://小
                        counter=-5;
                        break;
                    case 2: //中
                        counter=0;
                        break;

                    case 3: //大
                        counter=5;
                        break;
                    case 4: //超大
                        counter=10;
                        break;
                    default:
                        break;
                }
                // The zoom step is the difference from the last level; for example going from 0 to
                // position 3 gives counter 5, changeSize 5, and fontSizeLevel becomes 5.
                int changeSize= counter-fontSizeLevel;
                Log.i(logTag, "AAA-selecterSize:" + counter);
                Log.i(logTag, "AAA-changeSize:" + changeSize);
                applyFontSize(counter);
                onZoomStep(changeSize);
                fontSizeLevel=counter;
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() { //取消
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps levels -5, 0, 5 and 10 to indexes 0 to 3; any other level falls back to index 1, the
     * middle size.
     */
    private int getTextSizeIndex(){
        if (fontSizeLevel==-5){
            return 0;
        }else if (fontSizeLevel==0){
            return 1;
        }else if (fontSizeLevel==5){
            return 2;
        }else if (fontSizeLevel==10){
            return 3;
        }
        return 1;
    }

    private void loadDetail() {
        // This asks whether the current member has collected this item. The answer arrives in
        // onCollectStateLoaded.
        presenter.checkResult(readApp.homeAddress, memberUid, newsId6, readApp.siteId, extraId);
    }
}
