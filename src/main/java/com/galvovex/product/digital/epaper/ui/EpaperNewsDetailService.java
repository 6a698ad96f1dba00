/*
 * Shows one e-paper article in a WebView, with comment, praise, collect and share actions around
 * it. EpapaerNewsDetailActivity does the work; the outer Service only logs its start commands,
 * returns START_NOT_STICKY and cannot be bound, and the activity starts it in initData and stops
 * it in onDestroy. initArguments reads ids from the saved bundle, and initData builds the WebView
 * and its clients. initListeners restores the collect and praise button state, records the read,
 * and asks EpaperDetailPresenter for the article. The presenter reports back through the
 * DataCallback methods: onDataLoaded stores the response and loads a local HTML template, and the
 * page-finished callback reveals the content and the bottom bar. Link taps inside the page go
 * through shouldOverrideUrlLoading to related-article, image-gallery and video screens.
 */
package com.galvovex.product.digital.epaper.ui;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.VideoViewActivity;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.helper.PreferenceUtil;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.epaper.bean.EpaperNewsDetailResponse;
import com.galvovex.product.digital.epaper.presenter.EpaperDetailPresenter;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.api.CollectRepository;
import com.galvovex.product.newsdetail.api.EpaperDetailData;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.contract.DataCallback;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpaperNewsDetailService extends Service {

    public EpaperNewsDetailService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("NewsDetailService", "onStartCommand start id " + startId + " : " + intent);
        // START_NOT_STICKY tells the system not to recreate this service if its process is killed,
        // so it runs only while the activity keeps it started.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    public static class EpapaerNewsDetailActivity extends BaseActivity implements DataCallback {
        /**
         * Static, so the value is shared by every instance of the activity; each onDataLoaded
         * overwrites it before using it.
         */
        private static String templateUrl = "";

        public static int defaultRetryCount = 5;
        /**
         * Selects the HTML template in onDataLoaded; while it is null the default
         * content_template.html is used.
         */
        public String templateType;
        @Bind(R.id.layout_newdetail)
        FrameLayout mLayoutNewDetal;
        @Bind(R.id.content_init_progressbar)
        public MaterialProgressBar nfProgressBar;
        @Bind(R.id.layout_error)
        public LinearLayout layoutError;
        @Bind(R.id.lldetail_back)
        public LinearLayout backBtn;
        @Bind(R.id.img_btn_detail_share)
        public ImageButton shareBtn;
        @Bind(R.id.img_btn_detail_collect)
        public ImageButton collectBtn;
        @Bind(R.id.img_btn_detail_collect_cancle)
        public ImageButton collectCancleBtn;
        @Bind(R.id.img_btn_comment_publish)
        public RelativeLayout commontBtn;
        @Bind(R.id.img_btn_commont_viewer)
        ImageButton imgBtnCommontViewer;
        @Bind(R.id.img_detail_praise)
        public ImageButton praiseBtn;
        @Bind(R.id.img_detail_praise_cancle)
        public ImageButton praiseCancleBtn;
        @Bind(R.id.tv_detail_praise_num)
        public TextView praiseNumTV;
        @Bind(R.id.layout_detail_bottom)
        public RelativeLayout layoutBottom;
        private SharedPreferences preferences;

        private WebView webView;
        /**
         * Stays null until onDataLoaded runs, yet openComment, toggleCollect, findImagePosition
         * and handleRelatedLink all read its fields.
         */
        private EpaperNewsDetailResponse response;
        private ArrayList<HashMap<String, String>> detailItems = new ArrayList<HashMap<String, String>>();

        private int newsId;
        private int columnId;
        private boolean praised = false;
        private String leftImageUrl;
        private int fontSize;
        /**
         * Restored from the saved bundle; the displayed count adds one to it when this article has
         * been praised.
         */
        private int praiseCount = 0;
        /**
         * Created on the first loadDetail call and reused for every retry after that.
         */
        EpaperDetailPresenter presenter;
        @Override
        protected void initData() {
            Intent intent1 = new Intent(this, EpaperNewsDetailService.class);
            // Keeps the companion service started for as long as this activity lives; onDestroy
            // stops it again.
            startService(intent1);

            preferences = getSharedPreferences("readerMsg", MODE_PRIVATE);
            // Registration is undone in onDestroy, and getData supplies the @Subscribe method that
            // EventBus requires before it will register a class.
            EventBus.getDefault().register(this);
            // The bottom action bar stays hidden until onPageFinished reports that the template
            // has loaded.
            layoutBottom.setVisibility(View.GONE);
            webView = new WebView(this);
            int densityDpi = this.getResources().getDisplayMetrics().densityDpi;
            WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
            // For example, a 240 dpi screen (DENSITY_HIGH) gets FAR and a 120 dpi screen gets
            // CLOSE; any density not listed, such as 320 dpi, keeps the MEDIUM default.
            switch (densityDpi) {
                case DisplayMetrics.DENSITY_HIGH:
                    zoomDensity = WebSettings.ZoomDensity.FAR;
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    zoomDensity = WebSettings.ZoomDensity.MEDIUM;
                    break;
                case DisplayMetrics.DENSITY_LOW:
                    zoomDensity = WebSettings.ZoomDensity.CLOSE;
                    break;
            }
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setTextSize(WebSettings.TextSize.NORMAL);
            // With the cache disabled, every load reads the template and its resources afresh
            // instead of using a cached copy.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);

            settings.setDefaultZoom(zoomDensity);
            settings.setAllowFileAccess(true);
            settings.setAllowContentAccess(true);
            // These two file-URL settings only exist from API 16, so older devices skip them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                settings.setAllowFileAccessFromFileURLs(false);
                settings.setAllowUniversalAccessFromFileURLs(false);
            }
            webView.setScrollbarFadingEnabled(false);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Font size is applied once the page reports 100% progress, because
                    // changeFontSize runs as script inside the loaded page.
                    if (newProgress == 100) {
                        Log.i(className, className + "-onProgressChanged-");
                        loadFontSize();
                    }
                }

            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    // Only logs the error; the error layout is shown only through onDataError.
                    super.onReceivedError(view, request, error);
                    Log.i(className, className + "-onReceivedError-");

                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // setRefreshing(false) hides the progress bar, and setLoadingMore(true) shows
                    // the content frame that initListeners had hidden.
                    layoutBottom.setVisibility(View.VISIBLE);
                    setRefreshing(false);
                    setLoadingMore(true);
                    Log.i(className, className + "-onPageFinished-");
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Every branch of this method returns true, so the WebView never navigates by
                    // itself; URLs go through these checks in order: blank, then http or https,
                    // then related article, then image, then video.
                    if (StringUtils.isBlank(url)) {
                        return true;
                    }
                    if (url.startsWith("http://") || url.startsWith("https://")) {
                        // An http or https URL is loaded into the same WebView, and its string
                        // still goes on to the checks below.
                        webView.loadUrl(url);
                    }
                    if (handleRelatedLink(url)) {
                        return true;
                    }
                    if (url.contains("image")) {

                        Intent intent = new Intent();
                        Bundle bundle1 = new Bundle();
                        //找到图集的URL
                        String httpURL = null;
                        String[] videoUrlArray = url.split("http:");
                        if (videoUrlArray.length > 0) {
                            httpURL = "http:" + videoUrlArray[videoUrlArray.length - 1];
                        }
                        Log.i(className, className + "image--httpURL:" + httpURL);
                        // The event is sticky so ImageViewActivity can still receive it after it
                        // starts. It carries the images of the first image group and the 1-based
                        // position of the tapped image.
                        EventBus.getDefault().postSticky(new EpaperDetailData(newsId, true, response.title,
                                findImagePosition(httpURL), response.images.get(0).imagearray, 3, response));
                        intent.setClass(context, ImageViewActivity.class);
                        context.startActivity(intent);
                    } else if (url.contains("video")) {
                        Uri imgUrl = Uri.parse(url.substring(url.indexOf("http")));
                        Intent intent = new Intent();
                        intent.setClass(EpapaerNewsDetailActivity.this, VideoViewActivity.class);
                        intent.putExtra("url", url.substring(url.indexOf("http")));
                        startActivity(intent);
                    }
                    return true;
                }

            });

            if (webView != null) {
                webView.loadUrl("javascript:funFromjs()");
            }
            // The WebView is shown inside mLayoutNewDetal, whose visibility setLoadingMore
            // switches on and off.
            mLayoutNewDetal.addView(webView);
        }

        @Override
        protected void initListeners() {
            setRefreshing(true);
            // Shows the progress bar and hides the content frame until onPageFinished swaps them
            // back.
            setLoadingMore(false);
            // Collect and praise state come from local stores keyed by the news id as a string, so
            // the buttons reflect earlier actions before any network call.
            boolean isColleted = CollectRepository.getInstance().isCollected("" + newsId);
            updateCollectButtons(isColleted);

            praised = PraiseManager.getInstance().isPraised("" + newsId);
            updatePraiseButtons(praised);
            // For example, with praiseCount 10 and the article already praised, the counter shows
            // "11".
            praiseNumTV.setText(praised ? "" + (praiseCount + 1) : "" + praiseCount);
            // 记录阅读历史
            recordRead();
            loadDetail();
        }

        @Override
        protected void initArguments(Bundle savedInstanceState) {
            // With a null bundle, columnId, newsId and praiseCount stay 0 and leftImageUrl stays
            // null.
            if (savedInstanceState != null) {
                columnId = savedInstanceState.getInt("column_id");
                newsId = savedInstanceState.getInt("news_id");
                leftImageUrl = savedInstanceState.getString("leftImageUrl");
                praiseCount = savedInstanceState.getInt("countPraise");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.activity_newdetail;
        }

        @Override
        protected String getTitleText() {
            return null;
        }

        /**
         * Reads the size saved by applyFontSize under a per-site cache key. A missing, empty or
         * "null" value becomes step 0.
         */
        private void loadFontSize() {

            String fontSizeTmp = CacheManager.getInstance(this).getAsString("detailFontSize_siteID_" + ReaderApplication.siteId);
            if (fontSizeTmp != null && !""
                .equalsIgnoreCase(fontSizeTmp)
                && !"null".equalsIgnoreCase(fontSizeTmp)) {
                fontSize = Integer.parseInt(fontSizeTmp);
            } else {
                fontSize = 0;
            }

            // For example, a cached "2" ends up running changeFontSize('2') in the page.
            onZoomStep(fontSize);
        }

        @Override
        protected void onZoomStep(int zoomStep) {
            String JSstring = "javascript:changeFontSize('" + zoomStep + "')";
            // The WebView is null after onDestroy, so a late call does nothing.
            if (webView != null) {
                webView.loadUrl(JSstring);
            }

        }

        @Override
        protected void applyFontSize(int fontSize) {
            HashMap<String, Object> dataLong = new HashMap<String, Object>();
            dataLong.put("contentViewFontSize", fontSize);
            PreferenceUtil.putValues(preferences, dataLong);
            //缓存字体大小详情页
            CacheManager.getInstance(this).put("detailFontSize_siteID_" + ReaderApplication.siteId, "" + fontSize);

        }

        @OnClick({R.id.lldetail_back, R.id.layout_error, R.id.img_btn_detail_share, R.id.img_btn_comment_publish,
            R.id.img_btn_commont_viewer, R.id.img_detail_praise, R.id.img_detail_praise_cancle, R.id.img_btn_detail_collect,
            R.id.img_btn_detail_collect_cancle})
        public void onClick(View view) {
            // Each case first asks RepeatClickGuard and returns without acting on a short repeat.
            switch (view.getId()) {
                case R.id.lldetail_back:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    finish();
                    break;
                case R.id.img_btn_comment_publish:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    openComment(true);
                    break;
                case R.id.img_btn_commont_viewer:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    openComment(false);
                    break;
                case R.id.img_detail_praise:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    // When the article is already praised, the tap falls through to break and
                    // sends no second request.
                    if (!praised) {
                        praise(true);
                        return;
                    }
                    break;
                case R.id.img_detail_praise_cancle:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    // praise(false) only shows a toast; it does not undo the praise.
                    praise(false);
                    break;
                case R.id.img_btn_detail_collect:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    toggleCollect(true);
                    break;
                case R.id.img_btn_detail_collect_cancle:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    toggleCollect(false);
                    break;
                case R.id.img_btn_detail_share:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    share();
                    break;
                case R.id.layout_error:
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    // Retrying reuses the existing presenter, which was built with the ids current
                    // at the first load.
                    loadDetail();
                    break;
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
        public void getData(EpaperDetailData data) {
        }

        public void loadDetail() {
            //这里加入重新加载
            if(presenter==null){
                // The presenter keeps the columnId and newsId values it was given here; later
                // changes to those fields do not reach it.
                presenter=new EpaperDetailPresenter(columnId,newsId);
                presenter.setView(this);
            }
            presenter.loadDetail();

        }

        @Override
        public void setRefreshing(boolean isRefresh) {
            nfProgressBar.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onDataError(boolean isShowImage, Throwable throwable, String from) {
            // The throwable and the source string are ignored; only the error layout's visibility
            // changes.
            layoutError.setVisibility(isShowImage ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setLoadingMore(boolean isLoadingMore) {
            // Despite its name, this switches the visibility of the whole content frame that holds
            // the WebView.
            mLayoutNewDetal.setVisibility(isLoadingMore ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onDataLoaded(Object response) {
            // The presenter must pass an EpaperNewsDetailResponse, or this cast throws.
            this.response = (EpaperNewsDetailResponse) response;

            // Templates are read from the app's private files directory, so the template files
            // must already exist there.
            String baseLocalTemplateURL = "file://" + getApplicationContext().getFilesDir() +
                    "/FounderReader/localClientTemplate/";

            if (templateType != null && "65".equals(templateType)) {
                templateUrl = baseLocalTemplateURL + "food_template.html";
                //70-稿件模型：礼品
            } else if (templateType != null && "70".equals(templateType)) {
                templateUrl = baseLocalTemplateURL + "content_template_gift.html";
            }
            else {
                templateUrl = baseLocalTemplateURL + "content_template.html";
            }

            // All three branches above set a non-empty URL, so the template loads whenever the
            // WebView still exists.
            if (webView != null && templateUrl != null && !templateUrl.trim().equals("")) {
                webView.loadUrl(templateUrl);
            }

        }

        @Override
        public void showDataMessage(String message) {
            ToastUtils.showShort(this, message);
        }

        public void onItemClick(View view) {
        }

        public void openComment(boolean isInputType) {
            // Reads response.title, so it relies on onDataLoaded having run first.
            Intent intent = new Intent(context, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInputType);
            bundle.putInt("newsid", newsId);
            bundle.putInt("source", 0);
            bundle.putInt("type", 0);
            bundle.putString("imageUrl", leftImageUrl);
            bundle.putString("title", response.title);
            intent.putExtras(bundle);
            startActivity(intent);


        }

        public void toggleCollect(boolean isCollect) {
            if (isCollect) {
                // Adding a bookmark uses response.fileId, while removing one and the startup check
                // use newsId.
                boolean success = CollectRepository.getInstance().addCollect(response.title, leftImageUrl, response.fileId,
                    "" + columnId, "63");
                updateCollectButtons(success);
                ToastUtils.showShort(context, success ? "收藏成功" : "收藏失败");
            } else {
                boolean success = CollectRepository.getInstance().removeCollect("" + newsId);
                // When removal succeeds, the collect button comes back; when it fails, the cancel
                // button stays. The same toast is shown either way.
                updateCollectButtons(!success);
                ToastUtils.showShort(context, "取消收藏");
            }
        }

        public void updateCollectButtons(boolean isCollected) {
            collectBtn.setVisibility(isCollected ? View.GONE : View.VISIBLE);
            collectCancleBtn.setVisibility(isCollected ? View.VISIBLE : View.GONE);
        }

        @Override
        protected boolean showBackArrow() {
            return false;
        }

        @Override
        public boolean isImmersive() {
            return false;
        }

        public void praise(boolean isPraise) {
            if (isPraise) {
                // With no account, the uid sent is "0".
                Account account = getAccount2();
                Log.i(className, className + "-account-" + new Gson().toJson(account));
                NewsDetailRepository2.getInstance().postEvent(account != null ? account.getMember().getUid() : "0", "" + newsId,
                    7, new LoadCallback<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            Log.i(className, className + "-dealPrise-onSuccess:" + result);
                            // Only the exact string "true" counts as success; any other result,
                            // including null, shows the failure toast.
                            if (result != null && result.equals("true")) {
                                praised = PraiseManager.getInstance().addPraise("" + newsId);
                                updatePraiseButtons(praised);

                                ToastUtils.showShort(context, getResources().getString(R.string.prise_sucess));

                                // The counter is derived from praiseCount, not incremented in
                                // place, so it always shows the restored count plus one.
                                praiseNumTV.setText("" + (praiseCount + 1));
                            } else {
                                ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                            }
                        }

                        @Override
                        public void onFailure2(String errorMessage) {
                            Log.i(className, className + "-dealPrise-onFail:" + errorMessage);
                            ToastUtils.showShort(context, getResources().getString(R.string.prise_failed));
                        }
                    });
            } else {
                // Reached only through praise(false), which onClick calls from the cancel-praise
                // button.
                ToastUtils.showShort(context, "您已经点过赞了");
            }
        }

        public void updatePraiseButtons(boolean isPraised) {
            praiseBtn.setVisibility(isPraised ? View.GONE : View.VISIBLE);
            praiseCancleBtn.setVisibility(isPraised ? View.VISIBLE : View.GONE);
        }

        public void share() {
            // Does nothing until a response has loaded; response.subtitle must also be non-null.
            if (response != null) {
                ShareSdkUtils.getInstance(this).showShare(response.title, response.subtitle.toString(), "", leftImageUrl, response.shareUrl);
            }
        }

        private void recordRead() {
            // The read is recorded only when NewsReadHelper reports it is available for this
            // context.
            if (NewsReadHelper.isAvailable(context)) {
                NewsReadHelper.markNewsRead(this, context, newsId);
            }
        }

        /**
         * Returns the 1-based index of the first image whose URL equals httpURL, or 0 when nothing
         * matches or httpURL is null; for example, a match on the third entry returns 3.
         */
        private int findImagePosition(String httpURL) {
            int current_position = 0;
            ArrayList<NewsDetailResponse.ImagesBean.ImagearrayBean> imagearray = response.images.get(0).imagearray;
            for (int i = 0; i < imagearray.size(); i++) {
                NewsDetailResponse.ImagesBean.ImagearrayBean imagearrayBean = imagearray.get(i);
                String imageUrl = imagearrayBean.imageUrl;
                if (imageUrl != null && imageUrl.equals(httpURL)) {
                    current_position = i + 1;
                    Log.i(className, className + "-getDetailImagesPosition-current_position:" + current_position);
                    return current_position;
                }
            }
            return current_position;

        }

        public boolean handleRelatedLink(String url) {
            String articleUrl = "relatedarticle:///";
            if (url.contains("relatedarticle")) {
                int relatedArticleLength = articleUrl.length();
                String relatedarticleLink = url.substring(relatedArticleLength, url.length() - 3);
                Log.i(className, className + "-relatedarticleID:" + relatedarticleLink);

                if (relatedarticleLink != null && !relatedarticleLink.equals("")) {
                    int relatedarticleID = Integer.valueOf(relatedarticleLink).intValue();
                    // IDs below -1 are swallowed without navigating; -1 and above are searched.
                    if (relatedarticleID < -1) {
                        return true;
                    }
                    EpaperNewsDetailResponse.RelatedEntity relatedAriticleDetail = null;
                    // Linear search; the first related entry whose id matches wins.
                    for (int i = 0; i < response.getRelated().size(); i++) {
                        if (response.getRelated().get(i).getRelId() == relatedarticleID) {
                            relatedAriticleDetail = response.getRelated().get(i);
                            break;
                        }
                    }

                    if (relatedAriticleDetail != null) {
                        Bundle bundle1 = new Bundle();
                        Intent intent = new Intent();

                        // Article type 4 opens the link viewer with its URL, type 1 opens the
                        // image viewer, and any other type opens a new instance of this detail
                        // activity.
                        if (relatedAriticleDetail.getArticleType() == 4) {
                            //链接
                            bundle1.putString("URL", relatedAriticleDetail.getRelUrl());
                            bundle1.putString("title", relatedAriticleDetail.getTitle());
                            bundle1.putInt("theNewsID", relatedAriticleDetail.getRelId());
                            bundle1.putBoolean("isHasShare", true);
                            intent.setClass(context, LinkWebViewActivity.class);
                        } else if (relatedAriticleDetail.getArticleType() == 1) {
                            bundle1.putInt("column_id", 0);
                            bundle1.putInt("news_id", relatedAriticleDetail.getRelId());
                            bundle1.putInt("countPraise", 0);
                            intent.setClass(context, ImageViewActivity.class);
                        } else {
                            bundle1.putInt("column_id", 0);
                            bundle1.putInt("news_id", relatedAriticleDetail.getRelId());
                            bundle1.putInt("countPraise", 0);
                            intent.setClass(context, EpapaerNewsDetailActivity.class);

                        }
                        intent.putExtras(bundle1);
                        startActivity(intent);
                    }
                }
                // Any URL containing "relatedarticle" is reported as handled, even when no related
                // entry matched.
                return true;
            }
            return false;

        }
        @Override
        protected void onDestroy() {
            super.onDestroy();
            // The presenter is cancelled before the WebView is torn down. webView is then set to
            // null so the null checks in onZoomStep and onDataLoaded skip it afterwards.
            if(presenter!=null){
                presenter.cancel();
            }
            if (webView!=null){
                webView.removeAllViews();
                webView.destroy();
                webView=null;
            }
            // Matches the register call in initData; the service started there is stopped just
            // below.
            EventBus.getDefault().unregister(this);
            ShareSdkUtils.getInstance(this).release();
            Intent intent1 = new Intent(this, EpaperNewsDetailService.class);
            stopService(intent1);
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            finish();
        }

    }
}
