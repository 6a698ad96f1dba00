/*
 * Shows one campaign's detail page in a `WebView` created at runtime, with a bottom bar for
 * joining, commenting, collecting and sharing. `initData` builds the `WebView` and its settings.
 * `initListeners`, which needs that `WebView`, reads the launch extras, picks the content URL and
 * calls `initWebView`, which installs the page clients and then `loadContent`. `loadContent`
 * creates the presenter and asks it for the template and collect state. Its `onDataLoaded`
 * callback stores the detail response, recomputes `joinFull`, redraws the join bar and loads the
 * local template page. Collect results come back through `onCollectStateLoaded` and
 * `onCollectResponse`, which keep `collected`, `collectState` and the two collect buttons in step.
 */
package com.galvovex.product.campaign.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.VideoViewActivity;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.bean.ActivityDetailResponse;
import com.galvovex.product.campaign.presenter.ActivityDetailPresenter;
import com.galvovex.product.campaign.presenter.SaveActivityPresenter;
import com.galvovex.product.campaign.view.ActivityJoinView;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.helper.PreferenceUtil;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.contract.DataCallback;
import com.galvovex.product.newsdetail.contract.StatusView;
import com.galvovex.product.provider.CollectProvider;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情页面，加载活动模板并处理报名、收藏、分享和评论
 */
public class NewsActivityDetailActivity extends BaseActivity implements ActivityJoinView,StatusView , DataCallback {
	
    @Bind(R.id.view_btn_left)
    LinearLayout backBtn;
    @Bind(R.id.btn_share)
    ImageView shareBtn;
    @Bind(R.id.comment_image)
    ImageView commentBtn;
    @Bind(R.id.view_btn_collect)
    ImageView collectBtn;
    @Bind(R.id.view_btn_collect_cancle)
    ImageView cancleCollectBtn;
    @Bind(R.id.join_activity)
    TextView joinActivity;
    @Bind(R.id.comment_activity)
	TextView commentActivity;
    @Bind(R.id.ll_webview)
    FrameLayout mLayoutNewDetal;
    @Bind(R.id.content_init)
    View webViewInit;
	@Bind(R.id.content_init_progressbar1)
	View nfProgressBar;
    @Bind(R.id.join_icon)
    ImageView joinIcon;
    @Bind(R.id.join_layout)
    FrameLayout joinLayout;
    @Bind(R.id.view_bottom_comment_num)
    TextView commentNumText;
    WebView webView;
    /**
     * Boolean twin of `collectState`. `onCollectResponse` reads it to decide whether a successful
     * request added or removed the collect.
     */
    private boolean collected;
    private int collectState;// 收藏状态：1已收藏 0未收藏
    /**
     * Static, so it is shared by every instance of this screen. It is rewritten each time
     * `loadTemplatePage` runs.
     */
    private static String templateUrl="";//加载客户端的内容模板的路径
    private int newsId;
    private String fullNodeName;
    protected Activity hostActivity;
    private String contentUrl;
    /**
     * Passed both to the comment count lookup and to `CommentActivity`.
     */
    private int source=6;
    private SharedPreferences readerPrefs;
    /**
     * Value 1 shows the `commentActivity` label and hides the comment layout, so only that label's
     * text from `updateJoinState` is seen.
     */
    private int entryType;
    public String articleType;
    private int pageIndex=0;
    ActivityDetailPresenter campaignPresenter;
    public int contentFontSize = 0;//字体大小
    private WindowManager.LayoutParams windowParams;
	private Window window;

	// 加载完成后是否显示WebView
    private boolean webViewVisible=true;
    private Account account2;
    /**
     * Sent with both the collect status query and the collect request. It is set to "6" again when
     * `articleType` is "64".
     */
    private String sourceType="6";
    private String secondarySourceType="7";

    /**
     * Set when a collect request starts and cleared only in `onCollectResponse`, so a second tap
     * meanwhile only shows a wait toast.
     */
    private boolean collectInProgress=false;
	private ActivityBean activityBean;
	private PopupWindow popupWindow;
	private SaveActivityPresenter joinPresenter;
	private final String phoneHint="请输入手机号";
	private final String nameHint="请输入姓名";
	private final String phoneFormatError="手机号码格式错误";
	/**
	 * False until `updateTargetState` runs on loaded detail data, so the join bar first renders as
	 * open when the status allows it.
	 */
	private boolean joinFull;
	/**
	 * Null until `onDataLoaded`. While null, `shareContent` reports analytics but shows no share
	 * panel.
	 */
	private ActivityDetailResponse activityDetail;

	@Override
	protected void initArguments(Bundle bundle) {

	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_activity_detail;
	}

	@Override
	protected void initData() {
		// `window` and `windowParams` are captured here and not read again in this class.
		window = getWindow();
		windowParams = window.getAttributes();
		joinPresenter = new SaveActivityPresenter(this, readApp);
		imagePrefs = getSharedPreferences("sharedImagePath", Activity.MODE_PRIVATE);
		styleCommentNumText();
		account = getAccount2();
		if (account != null && account.getMember() != null) {
			username = account.getMember().getUsername();
		}
		hostActivity = this;
		context = this;
		account2 = getAccount2();
		// Created in code and added to the `FrameLayout` so that `onDestroy` can remove and
		// destroy it explicitly.
		webView = new WebView(this);
		mLayoutNewDetal.addView(webView);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int mDensity = metrics.densityDpi;

		// Maps screen density to zoom: 240 dpi (`DENSITY_HIGH`) gives `FAR` and 120 dpi gives
		// `CLOSE`. Any density not listed, such as 320 dpi, keeps the `MEDIUM` default.
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		switch (mDensity) {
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
		// Together with `clearCache(true)` in `initWebView`, this makes each load fetch content
		// fresh rather than from the HTTP cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 缓存模式
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setDomStorageEnabled(true);
		settings.setDefaultZoom(zoomDensity);
		settings.setAllowFileAccess(true);
		settings.setAllowContentAccess(true);
		webView.setScrollbarFadingEnabled(false);
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			settings.setAllowFileAccessFromFileURLs(false);
			settings.setAllowUniversalAccessFromFileURLs(false);
		}
	}

	/**
	 * Fills the comment count badge with `themeColor` and rounds its corners with radius 40.
	 * `Color.parseColor` throws if `themeColor` is not a parsable color string.
	 */
	private void styleCommentNumText() {
		Drawable drawable = DrawableUtils.createStrokedDrawable(
				Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 40);
		commentNumText.setBackgroundDrawable(drawable);
		commentNumText.setTextColor(Color.WHITE);
	}

	@Override
	protected void initListeners() {
		context = this;
		Intent intent = getIntent();
		// Rewrites the launching intent's data URI and action before its extras are read.
		intent.setData(CollectProvider.CONTENT_URI);
		intent.setAction(Intent.ACTION_INSERT);
		readApp = (ReaderApplication) getApplication();
		readerPrefs = getSharedPreferences("readerMsg", Activity.MODE_PRIVATE);
		// The activity must be started with extras. A missing bundle, or a missing `data` entry,
		// fails at the first use below.
		Bundle bundle = intent.getExtras();
		newsId = bundle.getInt("theNewsID");
		fullNodeName = bundle.getString("fullNodeName");
		// Defaults to 0 and is shown at once. `loadCommentCount` may later replace it with the
		// server count.
		commentCount = bundle.getInt("thecommentCount",0);
		commentNumText.setText(commentCount+"");
		entryType = bundle.getInt("entryType");
		articleType = bundle.getString("articleType");
		if(entryType==1){
			commentActivity.setVisibility(View.VISIBLE);
			findViewById(R.id.comment_layout).setVisibility(View.GONE);
		}
		// Must be present: `updateJoinState` and the URL choice below dereference it immediately.
		activityBean = (ActivityBean) bundle.getSerializable("data");
		//根据活动状态和时间来判断活动报名状态
		updateJoinState();
		// Without a content URL in the bean, one is built from the subscribe address, site id and
		// file id, plus the current time in milliseconds, so each request URL differs. For
		// example, `fileId` 42 gives `...activityDetail?siteID=<site>&fileId=42&time=<now>`.
		if (StringUtils.isBlank(activityBean.getTheContentUrl())) {
			contentUrl = readApp.subscribeAddress + "activityDetail?siteID="+readApp.siteId+"&fileId="+activityBean.getFileId()+"&time="+System.currentTimeMillis() ;
		} else {
			contentUrl = activityBean.getTheContentUrl();
		}
		bundle.containsKey("thecommentCount");
		Log.i("NewsActivityDetailActivity", "NewsContentViewActivity==theNewsID=initParams=" + newsId);
		String nodeName = bundle.getString("fullNodeName");
		// The node name from the extras replaces the earlier value only when it is non-blank.
		if (!StringUtils.isBlank(nodeName)){
			fullNodeName = nodeName;
		}
		// Prefers the saved preference and falls back to `contentFontSize` (0).
		// `applySavedFontSize` later overrides this from the cache once a page finishes loading.
		fontSizeLevel = readerPrefs.getInt("contentViewFontSize", contentFontSize);
		
		
		EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId + "", 
				4, 0, null);
		MobclickAgent.onEvent(context, "newsView");
		// Shows the progress bar and hides the content frame until `onPageFinished` reverses both.
		this.setRefreshing(true);
		this.setLoadingMore(false);
		initWebView(0);
	}

	/**
	 * Status 0 means not started and 2 means ended; both grey out the bar. Any other status is
	 * open unless `joinFull` is set. Both labels always get the same text because `entryType`
	 * decides which one is visible. This runs once from the launch bean and again after detail
	 * data refreshes the times and `joinFull`.
	 */
	private void updateJoinState() {
		if(activityBean.getStatusIndex()==0){
			// 活动未开始
			joinIcon.setVisibility(View.GONE);
			joinActivity.setText("活动未开始");
			commentActivity.setText("活动未开始");
			joinLayout.setBackgroundResource(R.color.gray);
		}else if(2 == activityBean.getStatusIndex()){
			joinIcon.setVisibility(View.GONE);
			joinActivity.setText("活动已结束");
			commentActivity.setText("活动已结束");
			joinLayout.setBackgroundResource(R.color.gray);
		}else{
			if(joinFull){
				joinIcon.setVisibility(View.GONE);
				joinActivity.setText("报名人数已满");
				commentActivity.setText("报名人数已满");
				joinLayout.setBackgroundResource(R.color.gray);
			}else{
				joinIcon.setVisibility(View.VISIBLE);
				joinActivity.setText("我要报名");
				commentActivity.setText("我要报名");
				// Open state: a theme-colored background with no corner radius replaces the grey
				// resource.
				Drawable drawable = DrawableUtils.createStrokedDrawable(
						Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 0);
				joinLayout.setBackgroundDrawable(drawable);
			}
		}
	}

	private SharedPreferences imagePrefs;
	private String username;
	int commentCount;


	@OnClick(
            {
                    R.id.view_btn_left,
                    R.id.join_activity,
                    R.id.comment_image,
                    R.id.view_btn_collect_cancle,
                    R.id.view_btn_collect, R.id.btn_share,
					R.id.comment_activity
            })
    public void OnClick(View v) {
        // Every bound clickable view lands here. The id decides the action.
        switch (v.getId()) {
            case R.id.view_btn_left:
				// Steps back through in-page navigation first and closes the screen only when the
				// `WebView` has no history.
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					finish();
				}
                break;
			case R.id.btn_share:
				// Ignores a share tap that follows too closely on a previous guarded click.
				if(RepeatClickGuard.isShortRepeat()){
					return;
				}
				shareContent(null);
				break;
			case R.id.comment_image:
				if(RepeatClickGuard.isShortRepeat()){
					return;
				}
				openComment(false);
				break;
			case R.id.view_btn_collect_cancle:
            case R.id.view_btn_collect:
                // Only one collect request runs at a time. The flag is cleared in
                // `onCollectResponse`, including when the server reports failure.
                if (!collectInProgress) {
                    collectInProgress=true;
                    if ("64".equals(articleType)) {
                        sourceType = "6";
                    }
                    // Sends the current `collectState` (1 collected, 0 not) with the image URL and
                    // ids. `campaignPresenter` is created in `loadContent`, which has already run
                    // from `initListeners`.
                    campaignPresenter.collectArticle(readApp.homeAddress,activityBean.getImageUrl(), readApp.siteId,sourceType,newsId,collectState);
                } else {
                    ToastUtils.showShort(context, "正在处理请稍后");
                }
                break;
            case R.id.join_activity:
                if (!ReaderApplication.isLogin) {
                    ToastUtils.showShort(NewsActivityDetailActivity.this, "请先登录");
                    startActivity(new Intent(this, NewLoginActivity.class));
                } else {
                    SharedPreferences signPrefs = context.getSharedPreferences("SignMsg", Activity.MODE_PRIVATE);
                    // The stored value is searched for the id's decimal text as a substring. The
                    // default "false" contains no digits, so it never matches and the flow goes on
                    // to `checkJoinAndSignUp`.
                    String signed = signPrefs.getString("SignMsg", "false");

                    if (signed.contains(newsId+"")) {
                        Toast toast=Toast.makeText(getApplicationContext(), "你已成功报名", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    } else {
						checkJoinAndSignUp();
                    }

                }
                break;
        }
    }

	/**
	 * `isInput` is passed through unchanged. The other extras identify the article to
	 * `CommentActivity`, with `sourceType` fixed at "6" rather than taken from the field.
	 */
	public void openComment(boolean isInput){
		Intent intent = new Intent(context,
				CommentActivity.class);
		Bundle bundle=new Bundle();
		bundle.putBoolean("isInput", isInput);
		bundle.putInt("newsid", newsId);
		bundle.putInt("source",source);
		bundle.putString("sourceType","6");
		bundle.putString("imageUrl",activityBean.getImageUrl());
		bundle.putString("title",activityBean.getTitle());
		bundle.putInt("type",0);
		bundle.putBoolean("isPdf", false);
		bundle.putString("fullNodeName", fullNodeName);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Checks run in order: ended, then not started, then full, then status 1 opens `JoinActivity`.
	 * A status other than 0, 1 or 2 does nothing. When not logged in it opens the login screen
	 * without a toast.
	 */
	private void checkJoinAndSignUp() {
			if(ReaderApplication.isLogin){
				if(2 == activityBean.getStatusIndex()){
					Toast.makeText(this, "活动已结束", Toast.LENGTH_SHORT).show();
				}else if (activityBean.getStatusIndex()==0) {
					Toast.makeText(this,"活动还没开始",Toast.LENGTH_SHORT).show();
				}else if(joinFull){
					Toast.makeText(this, "报名人数已满", Toast.LENGTH_SHORT).show();
				}else if(1 == activityBean.getStatusIndex()){
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("data", activityBean);
					bundle.putInt("articleId", newsId);
					// The device identifier comes from `CommonUtils` and travels with the bean,
					// article id, share URL and title.
					bundle.putString("deviceId", CommonUtils.getUserOtherId(context));
					bundle.putString("articleUrl", activityBean.getShareUrl());
					bundle.putString("articleTitle", activityBean.getTitle());
					intent.putExtras(bundle);
					intent.setClass(context, JoinActivity.class);
					startActivity(intent);
				}

			}else{
				Intent intent = new Intent();
				intent.setClass(context,
						NewLoginActivity.class);
				startActivity(intent);
			}

	}

	/**
	 * Hides the `WebView` and shows the placeholder until a load reaches 100 percent, then loads
	 * content. `jsonContentLenght` is not read inside.
	 */
	private void initWebView(final int jsonContentLenght) {
		webView.clearCache(true);
		webView.setVisibility(View.INVISIBLE);
		webViewInit.setVisibility(View.VISIBLE);

		webView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Runs on each load that reaches 100, including the template load. It reports a
				// view, swaps the placeholder for the `WebView`, and applies the saved font size,
				// whose script call needs the loaded page.
				if (newProgress == 100) {
					AnalyticsEventSubmitter.getInstance(readApp)
							.reportArticleView("" + newsId, fullNodeName);
					webViewInit.setVisibility(View.GONE);
					if (webViewVisible) {
						webView.setVisibility(View.VISIBLE);
					}
		    		applySavedFontSize();
				}
			}

		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				webViewInit.setVisibility(View.VISIBLE);
				webView.setVisibility(View.INVISIBLE);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("NewsActivityDetailActivity", "shouldOverrideUrlLoading url = "+url);
				if (StringUtils.isBlank(url))
					return true;

				if (url.startsWith("http://") || url.startsWith("https://") ||
						(url.startsWith("file://") && isTemplateFile(url))) {
					Log.i("NewsActivityDetailActivity", "NewsActivityDetailActivity-shouldOverrideUrlLoading-url-" + url);
					webView.loadUrl(url);
				}

				if (url.contains("share://")) {
					// The moments key is checked before the shorter key it contains. Otherwise a
					// moments link would match the plain key first.
					if (url.contains("wechatmoments")) {
						shareContent(WechatMoments.NAME);
					} else if (url.contains("wechat")) {
						shareContent(Wechat.NAME);
					} else if (url.contains("qzone")) {
						shareContent(QQ.NAME);
					} else if (url.contains("sinaweibo")) {
						shareContent(SinaWeibo.NAME);
					}
					return true;
				}
				//处理js跳转事件
				if(true == handleJsCall(url)){
					return true;
				}
				// 视频播放
				if (url.contains("video")) {
					if (url.indexOf("http") == -1) {
						ToastUtils.showShort(context, "视频路径或格式错误");
					} else {
						Uri.parse(url.substring(url.indexOf("http")));
						Intent intent = new Intent();
						intent.setClass(NewsActivityDetailActivity.this, VideoViewActivity.class);
						intent.putExtra("url", url.substring(url.indexOf("http")));
						startActivityForResult(intent, 202);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				setRefreshing(false);
				setLoadingMore(true);
			}
		});
		webView.setOnTouchListener(new ZoomTouchListener());
		// Calls a page script function before any content load is started in this method.
		if(webView!=null){

			webView.loadUrl("javascript:funFromjs()");
		}
		loadContent();
	}
	
	@Override
	protected void applyFontSize(int size) {
		HashMap<String, Object> editMap = new HashMap<String, Object>();
		editMap.put("contentViewFontSize", size);
		PreferenceUtil.putValues(readerPrefs, editMap);
		CacheManager.getInstance(this).put("detailFontSize_siteID_"+readApp.siteId, size+"");
	}
	
	protected void applySavedFontSize() {
        // A null, empty or "null" cache value gives level 0. A stored "2" gives
        // `changeFontSize('2')`. A non-numeric value makes `parseInt` throw.
        String newsFontSize= CacheManager.getInstance(this).getAsString("detailFontSize_siteID_"+readApp.siteId);
        
        if (newsFontSize!=null &&!"".equalsIgnoreCase(newsFontSize) && !"null".equalsIgnoreCase(newsFontSize)) {
			fontSizeLevel = Integer.parseInt(newsFontSize);
        } else {
			fontSizeLevel = 0;
        }
        onZoomStep(fontSizeLevel);
	}
    
	@Override
	protected void onZoomStep(int progress) {
		// Passes the level as a quoted string to the page's `changeFontSize` function. Nothing
		// happens once `onDestroy` has nulled `webView`.
		String fontSizeJs = "javascript:changeFontSize('" + progress + "')";
		if(webView!=null){
			webView.loadUrl(fontSizeJs);
		}
	}
	
	public void shareContent(String platform) {
		AnalyticsEventSubmitter.getInstance(readApp)
				.reportArticleShare("" + newsId, fullNodeName);
		EventReporter.getInstance(readApp).submitFinishEvent(newsId + "", fullNodeName);
		if (activityDetail!= null) {
			String shareURl = readApp.userName+"/"+newsId;
			String shareSummary = null;
			String shareTitle = activityDetail.title;
			if(activityDetail.subtitle!=null){
				try {
					shareSummary = activityDetail.subtitle.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			ShareSdkUtils.getInstance(this).showShareWithPlatform(activityDetail.title, activityDetail.content,"", 
					"", shareURl, platform);
		}
	}
	
	private boolean handleJsCall(String url) {
		String urlDecode = decodeUrl(url);
		String replaceUrl = urlDecode.replace("file:///", "");
		if(urlDecode.startsWith("http")){
			return true;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(replaceUrl);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (jsonObject == null) {
			return false;
		}
		String title = null;
		try {
			title = jsonObject.getString("map");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String phoneNumbers = null;
		try {
			phoneNumbers = jsonObject.getString("numbers");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//如果map的key值存在，则直接拦截
		if (title != null) {
			return true;
		}
		//如果numbers的key值存在，则转到打电话界面
		if (phoneNumbers != null) {
			String[] splitStrs = phoneNumbers.split(",");
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + splitStrs[0])));
			return true;
		}

		return false;
	}
	
	/**
	 * Canonical paths resolve ".." segments and links, so a URL that climbs out of the template
	 * directory fails the prefix test. The trailing separator keeps a sibling directory whose name
	 * merely begins the same from matching.
	 */
	private boolean isTemplateFile(String url) {
		String path = Uri.parse(url).getPath();
		if (path == null) {
			return false;
		}
		try {
			String base = new File(getApplicationContext().getFilesDir(), "FounderReader/localClientTemplate").getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Returns an empty string if the charset is unsupported. `URLDecoder` also turns '+' into a
	 * space and throws on a malformed percent escape.
	 */
	private String decodeUrl(String utfString){
		String url = "";
		try {
			url = URLDecoder.decode(utfString, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}
	
	private void loadContent(){
		markNewsRead();
		// A new presenter is built on every call. The template is requested only when the network
		// is up and the URL is non-blank, but the comment count and collect state are queried
		// regardless.
		campaignPresenter = new ActivityDetailPresenter(221,newsId,contentUrl);
		if(InfoHelper.checkNetWork(context)&&!StringUtils.isBlank(contentUrl)){

			campaignPresenter.setDetailView(this);
			campaignPresenter.setCollectView(this);
			campaignPresenter.checkTemplate();
		}
		loadCommentCount();
		queryCollectState();
	}

	private void queryCollectState() {
		// The answer arrives through the collect view callbacks, which set `collectState` before
		// the user can toggle it.
		campaignPresenter.queryCollectStatus(readApp.homeAddress,newsId,readApp.siteId,sourceType);
    }

    public void loadCommentCount(){
    	NewsDetailRepository2.getInstance().loadDiscussCount(readApp.subscribeAddress, newsId, source, new LoadCallback<String>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(String discuss) {
				// An empty or null result leaves the count taken from the launch extras. A failure
				// shows "0".
				if(discuss!=null && discuss.length()>0){
					commentNumText.setText(discuss);
				}
			}

			@Override
			public void onFailure2(String obj) {
				if(commentNumText!=null){
					commentNumText.setText("0");
				}
			}
		});


    }

	private void markNewsRead() {
		// Marks the item read only when `NewsReadHelper` reports it is available for this context.
		if (NewsReadHelper.isAvailable(context)) {
			NewsReadHelper.markNewsRead(hostActivity, context, newsId);
		}
	}
	
	@Override
	public void setRefreshing(boolean refreshView) {
		// Drives the progress bar: shown at launch, hidden by `onPageFinished`.
		nfProgressBar.setVisibility(refreshView ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void setLoadingMore(boolean loadMoreview) {
		// Drives the content frame, the reverse of the progress bar during loading.
		mLayoutNewDetal.setVisibility(loadMoreview ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDataLoaded(Object response) {
			// The presenter's response must be an `ActivityDetailResponse`. Its start and end
			// times are copied into the bean used for joining.
			activityDetail = (ActivityDetailResponse) response;

			activityBean.setStartTime(activityDetail.startTime);
			activityBean.setEndTime(activityDetail.endTime);

		// `joinFull` must be recomputed before `updateJoinState` redraws the bar. The template
		// page loads last.
		updateTargetState();
			updateJoinState();
			loadTemplatePage();

	}

	private void updateTargetState() {
    	try {
			// Full when participants reach the target. With target "50", 50 participants gives
			// full and 49 gives open. If `targetNum` does not parse, the previous `joinFull` is
			// kept.
			if(Integer.valueOf(activityDetail.targetNum)>activityDetail.participatorNum){
				joinFull = false;
			}else{
				joinFull = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadTemplatePage(){
		//web加载客户端模版 加载内容
		String address="file://" + getApplicationContext().getFilesDir() + "/FounderReader/localClientTemplate/";
		// The detail page is `active.html` inside the template directory under the app's files
		// dir. The same directory is what `isTemplateFile` allows.
		templateUrl = address+ "active.html";

		if(webView!=null&&templateUrl!=null&&!templateUrl.trim().equals("")){
			Log.i("NewsActivityDetailActivity", "NewsActivityDetailActivityTEMPLATE_URL===" + templateUrl);
			webView.loadUrl(templateUrl);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroys the `WebView` and nulls it so later null checks, such as in `onZoomStep`, skip
		// it.
		if (webView != null) {
			webView.removeAllViews();
			webView.destroy();
			webView=null;
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
	public void getShareSuccess(EventMessage.ShareSuccess shareSuccess) {
		EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId + "", 4, 2, null);
	}

	@Override
	public void onCollectStart() {
        // Both collect buttons stay disabled until `onCollectStateLoaded` re-enables them.
        collectBtn.setClickable(false);
        cancleCollectBtn.setClickable(false);

	}

	@Override
	public void onCollectStateLoaded(boolean hasCollected) {
        collectBtn.setClickable(true);
        cancleCollectBtn.setClickable(true);
        if(hasCollected) {
            collected = true;
            collectState = 1;
            collectBtn.setVisibility(View.GONE);
            cancleCollectBtn.setVisibility(View.VISIBLE);
        } else {
            collected = false;
            collectState = 0;
            collectBtn.setVisibility(View.VISIBLE);
            cancleCollectBtn.setVisibility(View.GONE);
        }
	}

	@Override
	public void onCollectResponse(String result) {
		// Only the exact text "true" counts as success, and it flips the state according to
		// `collected`. Any other result shows an error toast and leaves the state as it was.
		if (!StringUtils.isBlank(result) && "true".equals(result)) {
            AnalyticsEventSubmitter.getInstance(readApp)
                    .reportArticleFavorite("" + newsId, fullNodeName);
			MobclickAgent.onEvent(context, "android_collect_news", fullNodeName);
			if (collected) {
				ToastUtils.showShort(context, "已从我的收藏中移除");
				collectBtn.setVisibility(View.VISIBLE);
				cancleCollectBtn.setVisibility(View.GONE);
				collected = false;
				collectState = 0;
			} else {
				ToastUtils.showShort(context, "收藏成功");
				collectBtn.setVisibility(View.GONE);
				cancleCollectBtn.setVisibility(View.VISIBLE);
				collected = true;
				collectState = 1;
				MobclickAgent.onEvent(context, "add2Fav");
			}
		} else {
			ToastUtils.showShort(context, "收藏接口异常");
		}
        collectInProgress=false;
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

	@Override
	public void showError(String msg) {

	}

	@Override
	public void showException(String msg) {

	}

    @Override
    public void showJoinResult(String result) {
        // An empty result and "false" each show a failure toast. "true" closes the join popup if
        // it is showing. Any other text gives no feedback.
        if (TextUtils.isEmpty(result)) {
            Toast.makeText(getApplicationContext(), "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            switch (result) {
                case "true":
                    if(popupWindow != null && popupWindow.isShowing()){
                        popupWindow.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "成功参加活动", Toast.LENGTH_SHORT).show();
                    break;
                case "false":
                    Toast.makeText(getApplicationContext(), "系统错误，请稍后重试", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }

	@Override
	public void onDataError(boolean refresh, Throwable e, String message) {

	}

	@Override
	public void showDataMessage(String message) {

	}

	public void onItemClick(View v) {

	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	protected boolean showBackArrow() {
		return false;
	}

	@Override
	public boolean isImmersive() {
		return false;
	}
}
