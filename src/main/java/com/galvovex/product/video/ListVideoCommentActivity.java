/*
 * Shows the comments for one video picked from a list handed in, with a bottom bar to write a
 * comment, praise, collect and share. onSetupContent reads the item list, position and column from
 * the incoming bundle. initData adds VideoCommentListFragment with that bundle and reads the
 * discussion settings. initListeners builds NewsDetailPresenter, loads the comment count and calls
 * checkResult, so it relies on fields set by the two earlier steps. Results come back through
 * LoadCallback objects and the StatusView collect callbacks. praiseInProgress and
 * collectInProgress allow one praise request and one collect request at a time.
 */
package com.galvovex.product.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.CommentBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.comment.adapter.ReplyAdapter;
import com.galvovex.product.comment.presenter.CommentSubmitPresenter;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频评论列表页
 */
public class ListVideoCommentActivity extends CommentBaseActivity implements StatusView{

    @Bind(R.id.img_btn_comment)
    View imgBtnComment;

    @Bind(R.id.comment_list_back)
    View back;
    @Bind(R.id.img_btn_comment_publish)
    public RelativeLayout commontBtn;

    @Bind(R.id.comment_list_layout)
    LinearLayout commentListLayout;
    @Bind(R.id.tv_detailed_comment_num)
    TextView commentNumText;
    @Bind(R.id.praise_list_layout)
    LinearLayout praise_list_layout;
    @Bind(R.id.img_detail_praise)
    public View praiseBtn;

    @Bind(R.id.img_detail_praise_cancle)
    public ImageButton praiseCancleBtn;

    @Bind(R.id.img_btn_detail_share)
    public View shareBtn;

    @Bind(R.id.collect_layout)
    View collectLayout;
    @Bind(R.id.img_btn_detail_collect)
    public View collectBtn;
    @Bind(R.id.img_btn_detail_collect_cancle)
    public ImageButton collectCancleBtn;

    @Bind(R.id.comment_back)
    LinearLayout mBack;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    //提交过来的评论状态
    private int auditType8 = 0;
    /**
     * 0 allows commenting. Any other value makes the publish button show a toast, and the
     * input-mode opening in initListeners is skipped. Set in initData from the intent extras.
     */
    private int discussClosed;
    /**
     * When true, the comment dialog opens even with no logged-in account.
     */
    private boolean showAnonymous = false;


    // 点赞按钮 点击锁flag
    private boolean praiseInProgress = false;

    /**
     * Both fields point to the bundle given to onSetupContent. initData writes discussClosed into
     * it before handing it to the fragment, so inputExtras sees that value too.
     */
    private Bundle extras2;
    private Bundle inputExtras;

    /**
     * Refilled from the VideoBundle under "list" in onSetupContent. currentItem is its entry at
     * position, and share, collect and comment-page data all come from that entry.
     */
    ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();
    Column column = null;
    private int position = 0;
    private HashMap<String, String> currentItem = null;

    /**
     * Taken from currentItem's "fileId". It is the key for the praise, collect and count requests
     * and for PraiseManager.
     */
    private int fileId;
    /**
     * Passed as 0 to loadDiscussCount and not reassigned in this class.
     */
    private int pageIndex = 0;
    //=========================收藏相关字段
    private String userId = "0";
    /**
     * Kept in step with collected by onCollectStateLoaded and onCollectResponse: 1 when collected,
     * 0 when not. It is sent as-is to addCollect.
     */
    private int collectFlag = 0; // 0 收藏还是取消
    private boolean collected = false;
    private boolean collectInProgress = false; // 收藏锁，防止一次多次请求
    private boolean praised = false; // 默认是未赞状态

    private String userName;

    /**
     * Null until initListeners creates it. It sends the collect and checkResult requests, with
     * this activity registered as its collect view.
     */
    NewsDetailPresenter commentPresenter4;

    /**
     * Registers for EventBus events such as finishSelf; the matching unregister is in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);
    }

    /**
     * The ids match the listeners set in the view binder, and one switch handles every button.
     */
    @OnClick({R.id.img_btn_comment_publish,
            R.id.comment_list_back, R.id.comment_list_layout,
            R.id.img_detail_praise,R.id.img_detail_praise_cancle,
            R.id.img_btn_detail_collect,R.id.img_btn_detail_collect_cancle,
            R.id.img_btn_detail_share,R.id.comment_back,R.id.ll_empty})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.img_btn_comment_publish:
                //权限判断
                if (discussClosed==0) {
                    // The account is read again on each tap, so a login done after the page opened
                    // is picked up.
                    account = getAccount2();
                    // With anonymous comments allowed, the dialog opens whether or not an account
                    // exists.
                    if (showAnonymous) {
                        showCommentDialog(false);
                        bottomSheetPresenter.show();
                    } else if (account!=null){
                        showCommentDialog(false);
                        bottomSheetPresenter.show();
                    } else {
                        //跳转到登录界面
                        ToastUtils.showShort(context, "请先登录");
                        startActivity(new Intent(context, NewLoginActivity.class));
                    }
                    break;
                } else {
                    ToastUtils.showShort(this, "禁止评论");
                    break;
                }
            case R.id.comment_list_layout:
                openCommentPage(false);
                break;
            case R.id.img_detail_praise:

                // A tap that RepeatClickGuard reports as a short repeat returns without acting.
                if (RepeatClickGuard.isShortRepeat()) return;
                // When already praised, the tap does nothing. updatePraiseState hides this button
                // in that state anyway.
                if (!praised) {
                    praise(true);
                    break;
                }
                break;
            case R.id.img_detail_praise_cancle:
                if (RepeatClickGuard.isShortRepeat()) return;
                // praise(false) only shows the "already praised" toast; no request is sent to
                // remove the praise.
                praise(false);
                break;
            case R.id.img_btn_detail_collect:
            case R.id.img_btn_detail_collect_cancle:

                // Both collect buttons share one path; collectFlag, set by onCollectStateLoaded and
                // onCollectResponse, decides whether the request adds or removes.
                if (RepeatClickGuard.isLongRepeat()) return;
                // Login is checked through ReaderApplication.isLogin rather than the account
                // object. A logged-out user is sent to NewLoginActivity.
                if (ReaderApplication.isLogin) {
                    // collectInProgress is cleared only in onCollectResponse, so if no result comes back,
                    // every later tap just shows the wait toast.
                    if (!collectInProgress) {
                        account = getAccount2();
                        if (account != null && account.getData() != null) {
                            // userId keeps its previous value, "0" by default, when no account
                            // data exists.
                            userId = account.getData().getUid();
                        }
                        collectInProgress = true; //表示正在请求
                        // collectFlag chooses add or remove. Example: onCollectStateLoaded(true)
                        // set it to 1, so this request removes the item from favourites.
                        commentPresenter4.addCollect(readApp.homeAddress, getImageUrl(currentItem), userId, ReaderApplication.siteId, commentType, fileId, collectFlag);
                    } else {
                        String mTip = "正在处理请稍后";
                        ToastUtils.showShort(context, mTip);
                    }
                } else {
                    // 跳转到登录界面
                    startActivity(new Intent(context, NewLoginActivity.class));
                }
                break;
            case R.id.img_btn_detail_share:
                share();
                break;

            case R.id.comment_back:
                finish();
                break;

            case R.id.comment_list_back:
                finish();
                break;
            case R.id.ll_empty:
                finish();
                break;
            default:
                break;
        }
    }

    // 点赞,传入true 表示需要点赞，false表示已点过赞
    public void praise(final boolean isPraise) {
        // A call while a praise request is pending returns without a toast. The flag is set in
        // onStart and cleared in both outcomes.
        if (praiseInProgress) {
            return;
        }
        // false means the caller already knows the item is praised, so only a toast is shown.
        if (isPraise) {
            Account currentAccount = getAccount2();
            Log.i(className, className + "-account-" + new Gson().toJson(currentAccount));
            // Sends the member uid, or "0" with no account. The collect path instead uses
            // getData().getUid().
            NewsDetailRepository2.getInstance().postEvent(currentAccount != null ? currentAccount.getMember().getUid() : "0", fileId + "", 0, new LoadCallback<String>() {
                @Override
                public void onStart() {
                    praiseInProgress = true;
                }
                @Override
                public void onSuccess(String result) {
                    Log.i(className, className + "-dealPrise-onSuccess:" + result);
                    // Success requires the body to be exactly "true"; null or any other text shows
                    // the failure toast.
                    if (result != null && result.equals("true")) {
                        // praised takes PraiseManager's return value, while updatePraiseState
                        // below is always passed true.
                        praised = PraiseManager.getInstance().addPraise(fileId + "");
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));
                        updatePraiseState(true);
                        Intent intent = new Intent();
                        intent.putExtra("priseFlag", 1);
                        // Result code 20 with priseFlag 1 tells the calling screen that a praise
                        // went through.
                        setResult(20, intent);
                    } else {
                        ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                    }
                    // Cleared on both the success and failure branches, so the next praise tap is
                    // accepted.
                    praiseInProgress = false;
                }
                @Override
                public void onFailure2(String result) {
                    Log.i(className, className + "-dealPrise-onFail:" + result);
                    ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                    praiseInProgress = false;
                }
            });

        } else {
            ToastUtils.showShort(context, "您已经点过赞了");
        }
    }

    @Override
    public void showLoading() {
        contentInitProgressbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showException(String error) {
    }
    @Override
    public void showNetError() {
    }
    @Override
    public void showError(String error) {
    }

    /**
     * The bundle must not be null and must hold "position" and "column". If "list" is missing,
     * itemList stays empty and itemList.get throws IndexOutOfBoundsException.
     */
    @Override
    protected void onSetupContent(Bundle savedInstanceState) {
        extras2 = savedInstanceState;
        inputExtras = savedInstanceState;

        //        更新itemList数据源
        itemList.clear();
        // itemList is cleared first so a second setup replaces the entries instead of adding
        // duplicates.
        if (inputExtras.getSerializable("list") != null) {
            itemList.addAll(((VideoBundle) inputExtras.getSerializable("list")).getList());
        }

        position = savedInstanceState.getInt("position");//拿到被点击了，position位置的item项
        // position must be inside itemList's range. Example: with 3 items, only 0 to 2 work.
        currentItem = itemList.get(position);//拿到被点击的item项

        column = (Column) savedInstanceState.getSerializable("column");
        fileId = MapUtils.getInt(currentItem, "fileId");
    }

    @Override
    protected void initData() {

        //设置全屏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN);

        // The current field, 0 at first, is the default when the extra is absent.
        // getIntent().getExtras() must not be null.
        int discussClosed = getIntent().getExtras().getInt("discussClosed", this.discussClosed);
        this.discussClosed = discussClosed;
        FragmentManager fm = this.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(R.id.comment_fragment_container);

        // The existing fragment is looked up first so that, when the FragmentManager restores one,
        // a second copy is not added to the container.
        if (fragment == null) {
            fragment = new VideoCommentListFragment();
            //子布局评论列表管理
            extras2.putInt("discussClosed", this.discussClosed);
            fragment.setArguments(extras2);
            fm.beginTransaction()
                    .add(R.id.comment_fragment_container, fragment)
                    .commit();
        }

        commentPresenter = new CommentSubmitPresenter(this, readApp);

        // Without discussConfig, auditType8 stays 0 and showAnonymous stays false, so commenting
        // needs a login.
        if (readApp.discussConfig !=null) {
            auditType8 = readApp.discussConfig.getAuditType();
            showAnonymous = readApp.discussConfig.isShowAnonymous();
        }

        // This cached account is what initListeners checks in input mode.
        account = getAccount2();
        if (account != null && account.getData() != null) {
            userId = account.getData().getUid();
        }

        //设置页面控件资源文件
        styleCommentNum();
    }

    /**
     * Gives the count label a fill and stroke in themeColor with white text. themeColor must be a
     * colour string Color.parseColor accepts, or it throws IllegalArgumentException.
     */
    public void styleCommentNum() {
        /** 样式化单独设定   */
        Drawable bg = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor),
                0, 0, 0, 40);
        commentNumText.setBackgroundDrawable(bg);
        commentNumText.setTextColor(Color.WHITE);
    }

    private void loadComments() {
        // Calls checkResult with the user, file, site and commentType. It needs commentPresenter4,
        // so it can only run after initListeners has created it.
        commentPresenter4.checkResult(readApp.homeAddress,userId,fileId,ReaderApplication.siteId,commentType);
    }

    @Override
    protected void initListeners() {
        // When the caller asks for input mode, the comment dialog opens straight away under the
        // same discussClosed and login rules as the publish button.
        boolean isInput = Boolean.valueOf(inputExtras.getBoolean("isInput", false));
        // Input mode opens the dialog only when commenting is open. When discussClosed is non-zero
        // it does nothing here, with no toast, unlike the publish button.
        if(isInput && discussClosed==0){
            if (showAnonymous) {
                showCommentDialog(false);
                bottomSheetPresenter.show();
            } else if (account!=null){
                showCommentDialog(false);
                bottomSheetPresenter.show();
            } else {
                //跳转到登录界面
                ToastUtils.showShort(context, "请先登录");
                startActivity(new Intent(context, NewLoginActivity.class));
            }
        }

        // column comes from the bundle and must not be null here. The three false flags are passed
        // through unchanged.
        commentPresenter4 = new NewsDetailPresenter(context,column.getColumnId(),fileId,false,false,false);
        // Registers this activity so the presenter's collect callbacks (onCollectStart,
        // onCollectStateLoaded, onCollectResponse) reach it.
        commentPresenter4.setCollectView(this);

        loadCommentCount();
        loadComments();

        // The praise state is read from PraiseManager, keyed by the fileId string, and decides
        // which praise button shows.
        praised = PraiseManager.getInstance().isPraised(fileId + "");
        updatePraiseState(praised);

    }

    //更新点赞状态
    public void updatePraiseState(boolean praised){
        // Both starting values are replaced in each branch, so exactly one of the two praise
        // buttons ends up visible.
        int praiseBtnVisibility = View.VISIBLE;
        int praiseCancleBtnVisibility = View.VISIBLE;
        if (praised) {
            praiseBtnVisibility = View.GONE;
            praiseCancleBtnVisibility = View.VISIBLE;
        } else {
            praiseBtnVisibility = View.VISIBLE;
            praiseCancleBtnVisibility = View.GONE;
        }

        praiseBtn.setVisibility(praiseBtnVisibility);
        praiseCancleBtn.setVisibility(praiseCancleBtnVisibility);
        // In gray mode the grayscale filter goes on the cancel button on every call, whether or
        // not it is visible.
        if (isGrayMode) {
            praiseCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

    }

    /**
     * Loads the comment count into commentNumText; on failure it shows "0", and an empty success
     * body leaves the text unchanged.
     */
    public void loadCommentCount() {
        // Uses subscribeAddress, not homeAddress, as the base for this request.
        NewsDetailRepository2.getInstance().loadDiscussCount(readApp.subscribeAddress, fileId, pageIndex, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String t) {

                if (t != null && t.length() > 0) {
                    commentNumText.setText(t);
                }
            }

            @Override
            public void onFailure2(String strMsg) {
                if (commentNumText != null) commentNumText.setText("0");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, pairing with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any ReplyAdapter posted on the default EventBus closes this page on the main thread. The
     * object itself is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishSelf(ReplyAdapter adapter) {
        finish();
    }

    // 打开评论页
    public void openCommentPage(boolean isInput) {

        // newsId is read the same way as fileId, from currentItem's "fileId".
        int newsId = MapUtils.getInt(currentItem, "fileId");
        Intent intent = new Intent(context, CommentActivity.class);

        //图片地址
        String imageUrl = getImageUrl(currentItem);

        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", imageUrl);
        bundle.putString("title", MapUtils.getString(currentItem, "title"));
        bundle.putString("fullNodeName", column.getCasNames());

        intent.putExtras(bundle);

        startActivity(intent);
        // This page finishes after starting CommentActivity, so going back from there skips it.
        finish();
    }

    /**
     * 获取任意一个图片地址
     */
    public String getImageUrl(HashMap<String, String> item) {
        // Tries picSmall, then picMiddle, then picBig. Example: picSmall blank and picMiddle
        // "m.jpg" gives "m.jpg". If all are blank, picBig's value is returned as is.
        String imageUrl = MapUtils.getString(item, "picSmall");
        if (StringUtils.isBlank(imageUrl)) imageUrl = MapUtils.getString(item, "picMiddle");
        if (StringUtils.isBlank(imageUrl)) imageUrl = MapUtils.getString(item, "picBig");
        return imageUrl;
    }

    // 分享到三方平台
    public void share() {
        // A null platform is passed on to showShareWithPlatform.
        shareToPlatform(null);
    }

    public void shareToPlatform(String share_media) {
        String id = MapUtils.getString(currentItem, "fileId");
        String fullNodeName = column.getCasNames();
        String title = MapUtils.getString(currentItem, "title");
        String imageUrl = getImageUrl(currentItem);

        // Both share events are reported when the share panel is requested, before any platform is
        // chosen.
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare(id, fullNodeName);
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(id + "", 0, 2, null);

        if (currentItem != null) {
            String shareUrl="";
            // shareUrl stays empty unless a share template url2 is set. Otherwise it becomes url2
            // + "?data=" + the encoded parameters from buildShareParams.
            if(readApp!=null && readApp.templateConfig!=null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2())) {
                String url = readApp.templateConfig.getShareTemplate().getUrl2();
                shareUrl = url+"?data="+buildShareParams(true);
            }

            // The 99×99 bitmap arrives asynchronously and is handed to ShareSdkUtils when ready.
            // showShareWithPlatform below does not wait for it.
            Glide.with(this)
                    .load(imageUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>(99,99) {
                        @Override
                        public void onResourceReady(Bitmap drawable, GlideAnimation<? super Bitmap> glideAnimation) {
                            ShareSdkUtils.getInstance(context).setShareImage(drawable);
                        }
                    });

            String content2Share = MapUtils.getString(currentItem, "content");
            // Blank article content falls back to readApp.appDescription as the share text.
            if (StringUtils.isBlank(content2Share) && readApp != null && !StringUtils.isBlank(readApp.appDescription)) {
                content2Share = readApp.appDescription;
            }

            ShareSdkUtils.getInstance(this).showShareWithPlatform(title, content2Share, "", imageUrl, shareUrl, share_media);
        }
    }

    private String buildShareParams(boolean isShare){
        // userIdJ comes from getData().getId(), not getUid(), and stays "0" without an account.
        // userName keeps whatever value it was last given.
        String userIdJ="0";
        account = getAccount2();
        if (account != null && account.getData() != null) {
            userIdJ = account.getData().getId();
            userName = account.getData().getUsername();
        }
        String params ="";
        try {
            JsonObject jo = new JsonObject();
            jo.addProperty("articleId",MapUtils.getInt(currentItem, "fileId"));
            jo.addProperty("rootUrl",readApp.homeAddress);
            jo.addProperty("articleType",2);
            jo.addProperty("colId",column.getColumnId());

            jo.addProperty("siteId",readApp.appSiteId);
            jo.addProperty("linkId",0);
            jo.addProperty("isShare",isShare);
            jo.addProperty("systemType",0);
            jo.addProperty("appVersion",ReaderApplication.versionName);

            jo.addProperty("userId",userIdJ);
            jo.addProperty("userName",userName);
            jo.addProperty("appId",getString(R.string.app_Id));
            // The JSON is turned into bytes with the platform default charset before encoding. If
            // any step throws, the method returns the empty string.
            params=CryptoUtil.encode(jo.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onCollectStart() {

        // Collect buttons stay disabled until onCollectStateLoaded reports the collect state.
        collectBtn.setClickable(false);
        collectCancleBtn.setClickable(false);

    }

    /**
     * 根据收藏状态更新收藏按钮
     *
     * @param visible
     *            true 已收藏 false 未收藏
     */
    @Override
    public void onCollectStateLoaded(boolean isCollected) {
        // The buttons become clickable again once the collect state is known.
        collectBtn.setClickable(true);
        collectCancleBtn.setClickable(true);

        // Example: isCollected true gives collected true and collectFlag 1, and the cancel button
        // is shown. The next tap then sends flag 1.
        if (isCollected) {
            collected = true;
            collectFlag = 1;
            collectBtn.setVisibility(View.GONE);
            collectCancleBtn.setVisibility(View.VISIBLE);
            if (isGrayMode) {
                collectCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
        } else {
            collected = false;
            collectFlag = 0;// 0 收藏还是取消
            collectBtn.setVisibility(View.VISIBLE);
            collectCancleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectResponse(String result) {
        // Only the exact body "true" counts. Both analytics events are sent whether the item was
        // added or removed.
        if (!StringUtils.isBlank(result) && "true".equals(result)) {

            AnalyticsEventSubmitter.getInstance(readApp).reportArticleFavorite(fileId + "",
                    column.getCasNames());

            MobclickAgent.onEvent(context, "android_collect_news", column.getFullNodeName());
            // The branch follows the state before the request. Example: collected true, flag 1
            // sent, success: the plain button shows again and collected becomes false with flag 0.
            if (collected) {
                ToastUtils.showShort(context, "已从我的收藏中移除");
                collectBtn.setVisibility(View.VISIBLE);
                collectCancleBtn.setVisibility(View.GONE);
                collected = false;
                collectFlag = 0;// 0 收藏还是取消
            } else {
                // 收藏成功
                ToastUtils.showShort(context, "收藏成功");
                collectBtn.setVisibility(View.GONE);
                collectCancleBtn.setVisibility(View.VISIBLE);
                if (isGrayMode) {
                    collectCancleBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                collected = true;
                collectFlag = 1;// 0 收藏还是取消
                MobclickAgent.onEvent(context, "add2Fav");
            }
        } else {
            ToastUtils.showShort(context, "收藏接口异常");
        }
        // Cleared after every response, success or not, so the next collect tap sends a new
        // request.
        collectInProgress = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_video_comment_activity;
    }

    /**
     * The base class gets no back arrow or title; the layout has its own back controls,
     * comment_back and comment_list_back.
     */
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
}
