/*
 * Builds the slide header for a news column: it inflates one of two layouts depending on the
 * column style and fills a looping pager from a list of article maps, one map of string fields per
 * slide. onPageSelected keeps the real slide index and the indicator dots in step. A tap on a page
 * reads that index and dispatches on the item's articleType to a detail, video, gallery, special,
 * live or web-view screen. Links to the survey host instead go through a PollPresenter, which
 * calls back showScore. showScore checks login and points and then opens the survey page, using
 * the survey id and item that the click stored in this view's fields.
 */
package com.galvovex.product.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.home.ui.SwitchLocationActivity;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.bean.WenJuanScoreBean;
import com.galvovex.product.newsdetail.presenter.PollPresenter;
import com.galvovex.product.newsdetail.view.ScoreView;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ReadRecordHelper;
import com.galvovex.product.util.TaskSubmitUtil.TaskType;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.DynamicHeightImageView;
import com.galvovex.product.widget.RollViewPager.LoopPagerAdapter;
import com.galvovex.product.widget.RollViewPager.RollPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own page-change listener, so the selected index tracked here is the one the click
 * handler later reads; the ScoreView side receives survey results from PollPresenter.
 */
public class NewHeaderView extends LinearLayout implements ViewPager.OnPageChangeListener,ScoreView {
    //幻灯片的比例
    private double ratio = 1.78f;

    private NewHeaderView self = null;

    private Context context = null;
    public Activity activity = null;

    /**
     * Number of slides supplied by the caller; it sets how many dots are built, the "/count"
     * counter text and the modulus that maps looped pager positions to real indexes.
     */
    private int count = 0;

    public RollPagerView rollPager;
    private HeaderPagerAdapter pagerAdapter;
    LayoutInflater inflater;
    private View rootView;
    //暗角
    private DynamicHeightImageView vignetteImage;
    private TypefaceTextView firstNumView;
    private TypefaceTextView secondNumView;

    /**
     * The adapter is handed this same list object, so until initHeaderInfo swaps it, the click
     * handler and the adapter read the same items.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    private int parentColumnId = 0;
    private String parentColumnName = "";
    /**
     * Holds the column's id as text, taken from the Column object rather than from the
     * constructor's text argument; the video and topic screens receive it as "columnId".
     */
    private String columnIdText = "";
    private String placeholderText = "";
    private LinearLayout dotsLayout;
    private ArrayList<View> dotViews = null;
    private Drawable selectedDot;
    private Drawable unselectedDot;
    /**
     * Real (non-looped) index of the shown slide, written by onPageSelected and used by
     * ItemClickListener to pick the tapped item.
     */
    private int currentPosition = 0;
    /**
     * Index whose dot is currently drawn as selected, so the next selection can reset it.
     */
    private int previousPosition = 0;
    private Column column;
    private boolean grayMode = false;
    /**
     * Taken from the column and passed to every detail screen and to the click analytics.
     */
    private String casNames;
    /**
     * Item of the last tapped survey link, kept so showScore can fill the share fields of the
     * survey page.
     */
    private HashMap<String,String> currentItem = null;
    /**
     * Id cut from the last survey URL; showScore uses it both to look it up in the cached list of
     * done surveys and to submit the survey task.
     */
    private String currentWenJuanId = "";

    private ReaderApplication app=ReaderApplication.getInstance();

    /**
     * Parsed with Color.parseColor for the counter text, the dots and the tag backgrounds, so it
     * must be a color string; a blank value falls back to the default red.
     */
    private String themeColor;
    public NewHeaderView(Context context, int columnId, String columnName, String columnIdText, int count,Column column,String themeColor,int turnGray) {
        super(context);
        this.parentColumnId = columnId;
        this.parentColumnName = columnName;
        // The column's id is read here before the null check below, so callers must pass a
        // non-null column.
        this.columnIdText = "" + column.getColumnId();
        this.count = count;
        this.column=column;
        if(this.column!=null){
            casNames=this.column.getCasNames();
        }

        this.themeColor=themeColor;
        if(StringUtils.isBlank(this.themeColor)){
            this.themeColor="#D24844";
        }
        // Only a value of 1 turns on gray mode, in which the pager shows the pictures through the
        // grayscale filter and the grayscale image transformation.
        this.grayMode=(turnGray==1);
        // Style 205 uses the location layout built by initLocView; every other style uses the
        // standard layout with dots.
        if(this.column!=null && this.column.getColumnStyleIndex()==205)
            initLocView(context);
        else
            initView(context);
    }


    /**
     * Inflates the standard header into this view, wires the pager and its adapter and builds the
     * dots; the shared dataList starts empty until initHeaderInfo supplies items.
     */
    private void initView(Context context) {
        self = this;
        this.context = context;
        // The context is cast to an Activity because every click path starts screens through it,
        // so this view must be created with an Activity context.
        this.activity = (Activity) context;
        app = ReaderApplication.getInstance();
        inflater = LayoutInflater.from(this.context);
        rootView = inflater
                .inflate(R.layout.new_headerview, self);
        rollPager = (RollPagerView) rootView.findViewById(R.id.viewpager);

        // The adapter is built on the same list this view holds, so items can be set later without
        // rebuilding the pager.
        pagerAdapter = new HeaderPagerAdapter(rollPager, dataList);
        rollPager.setAdapter(pagerAdapter);
        rollPager.getViewPager().addOnPageChangeListener(this);
        vignetteImage = (DynamicHeightImageView) rootView.findViewById(R.id.vignetting);
        // The vignette overlay gets the reciprocal of the pager ratio, matching its height to the
        // slide height.
        vignetteImage.setHeightRatio(1/rollPager.getRatio());
        firstNumView = (TypefaceTextView) rootView.findViewById(R.id.header_chosetag_firstnum);//header_chosetag_firstnum
        secondNumView = (TypefaceTextView) rootView.findViewById(R.id.header_chosetag_secondtnum);
        firstNumView.setText("1");
        secondNumView.setText("/"+count);
        firstNumView.setTextColor(Color.parseColor(themeColor));


        // The numeric "1/count" counter is filled in but hidden in this layout; the dots take its
        // place.
        firstNumView.setVisibility(GONE);
        secondNumView.setVisibility(GONE);

        initDots();
    }


    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }



    /**
     * Updates only the pager and the vignette; the ratio field used by onMeasure keeps its own
     * value. Both targets are null-checked because the location layout with no slides never
     * creates them.
     */
    public void setRatio(double ra)
    {
        if(rollPager != null)
        rollPager.setRatio(ra);
        if(vignetteImage != null)
            vignetteImage.setHeightRatio(1/ra);
    }


    /**
     * Needs the vignette view, which exists only after initView or after initLocView with a
     * nonzero count.
     */
    public void setVignetResource(int res){
        vignetteImage.setBackgroundResource(res);
    }




    /**
     * Must run after inflation, since it looks the dots container up in rootView; buildDots then
     * fills it.
     */
    private void initDots() {
        dotViews = new ArrayList<View>();
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.header_ll_dots);
        dotsLayout.setVisibility(VISIBLE);
        buildDots();
    }

    /**
     * Creates one 5 dp dot per slide, the first in the theme color as selected and the rest white;
     * the margins of 4 are raw pixels, not dp.
     */
    private void buildDots() {
        selectedDot = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), 0, 0, 0, 0, 50);
        unselectedDot = DrawableUtils.createStrokedDrawable(Color.WHITE, 0, 0, 0, 0, 50);
        for (int i = 0; i < count; i++) {
            View v = new View(context);
            int size = 5;
            size = CommonUtils.dp2px(context, size);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(4, 4, 4, 4);
            if (i == 0) {
                v.setBackgroundDrawable(selectedDot);
            } else {
                v.setBackgroundDrawable(unselectedDot);
            }

            dotsLayout.addView(v, layoutParams);
            dotViews.add(v);
        }
        // With a single slide there is nothing to switch between, so the dot row is hidden; with a
        // count of zero no dots are added and the row stays visible but empty.
        if (dotViews.size() == 1) {
            dotsLayout.setVisibility(INVISIBLE);
        }
    }


    /**
     * Replaces the held list and pushes it into the adapter, which notifies the pager; the list
     * must be non-null, since it is logged with toString first.
     */
    public void initHeaderInfo(ArrayList<HashMap<String, String>> dataList) {
        Log.i("NewHeaderViewForNew","NewHeaderViewForNew-initHeaderInfo-"+dataList.toString());
        this.dataList = dataList;
        if (pagerAdapter != null){
            pagerAdapter.setItems(this.dataList);
        }
    }


    /**
     * Callback from PollPresenter after openWebLink asks for a survey. A null result still opens
     * the web view, with an empty URL. Otherwise it gates by login and points, submits the survey
     * task if the survey is not yet recorded as done, and opens the survey page.
     */
    @Override
    public void showScore(WenJuanScoreBean wenJuanScoreBean) {
        if(wenJuanScoreBean == null){
            Intent intent = new Intent(activity,
                    LinkWebViewActivity.class);
            intent.putExtra("URL", "");
            activity.startActivity(intent);
            return;
        }
        // The user id stays empty unless the account, its data and a non-empty id all exist; the
        // empty id also becomes part of the cache key below.
        String userId="";
        Account account= ReaderApplication.getInstance().getAccountInfo();
        if (account != null && account.getData() != null && !TextUtils.isEmpty(account.getData().getId())) {
            userId=account.getData().getId();
        }
        // For an active survey (status 1) with reward type 1 or 2, a user without an id gets a
        // login prompt toast and nothing opens.
        if(TextUtils.isEmpty(userId)&&wenJuanScoreBean.getStatus()==1){
            if(wenJuanScoreBean.getRewardType()==1||wenJuanScoreBean.getRewardType()==2){
                ToastUtils.showShort(context,"请先登录客户端");
                return;
            }
        }
        String url = wenJuanScoreBean.getUrl();
        if (null == url) {
            ToastUtils.showShort(context,"问卷稿件访问失败");
            return;
        }
        // The cache holds, per site and user id, a JSON array of survey ids already recorded as
        // done.
        String wenJuanLocalJson = CacheManager.getInstance(context).getAsString("wenjuan_siteID_" + ReaderApplication.siteId + "_userId_" + userId);
        List<String> localList = null;
        if (!TextUtils.isEmpty(wenJuanLocalJson)) {
            localList = JSONObject.parseArray(wenJuanLocalJson, String.class);
            if(localList!=null){
                // The points check applies only to an active survey not yet in the done list: with
                // reward type 2, a user score below the reward score shows an insufficient-points
                // toast and stops.
                if (!localList.contains(currentWenJuanId)&&wenJuanScoreBean.getStatus()==1) {
                    if(wenJuanScoreBean.getRewardType()==2&&wenJuanScoreBean.getmScore()<wenJuanScoreBean.getRewardScore()){
                        ToastUtils.showShort(context,"积分抵扣不足");
                        return;
                    }
                }
            }
        }else{
            // With no cached list at all, the same points check applies to any active survey.
            if(wenJuanScoreBean.getStatus()==1&&wenJuanScoreBean.getRewardType()==2&&wenJuanScoreBean.getmScore()<wenJuanScoreBean.getRewardScore()){
                ToastUtils.showShort(context,"积分抵扣不足");
                return;
            }
        }
        // The survey task is submitted only for an active survey that is not in the done list, or
        // for any active survey when no list was parsed.
        if(localList!=null){
            if(!localList.contains(currentWenJuanId)&&wenJuanScoreBean.getStatus()==1) {
                app.taskSubmitter.submitTask(context, TaskType.WENJUAN, currentWenJuanId);
            }
        }else if(wenJuanScoreBean.getStatus()==1){
            app.taskSubmitter.submitTask(context, TaskType.WENJUAN, currentWenJuanId);
        }
        // The share fields come from currentItem, the item stored by the click that started this
        // survey.
        Intent intent = new Intent(activity,
                LinkWebViewActivity.class);
        intent.putExtra("URL", url);
        Bundle bundle = new Bundle();
        bundle.putInt("columnId", column.getColumnId());
        bundle.putString("shareUrl", MapUtils.getString(currentItem, "contentUrl"));
        bundle.putInt("theNewsID", MapUtils.getInt(currentItem, "fileId"));
        bundle.putString("title", MapUtils.getString(currentItem, "title"));
        bundle.putString("imageUrl", MapUtils.getString(currentItem, "picSmall"));
        bundle.putString("title", MapUtils.getString(currentItem, "title"));
        bundle.putString("casNames", casNames);

        bundle.putString("isHasShare","true");
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * One instance is set on every page view; it ignores which view was tapped and uses
     * currentPosition, so it relies on onPageSelected having run for the shown page.
     */
    private class ItemClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {

            HashMap<String, String> item = dataList.get(currentPosition);

            String articleType = MapUtils.getString(item, "articleType");

            // Type 3 items (special pages) are not added to the reading record; every other type
            // is.
            if (!articleType.equalsIgnoreCase("3"))
            {
                ReadRecordHelper.saveRecord(item);
            }

            ProcessUtil.logDebug("NewHeaderViewForNew","NewHeaderViewForNewonClick: " + item.toString());

            AnalyticsEventSubmitter.getInstance(app).reportArticleClickFull(MapUtils.getString(item, "fileId"), casNames, false);

            EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(MapUtils.getString(item, "fileId"), 0, 0, null);

            // Types 8, 4 and 12 skip the browse task here because they go to openWebLink, which
            // submits it itself when the link is not a survey.
            if (
                    !articleType.equalsIgnoreCase("8")
                            &&
                            !articleType.equalsIgnoreCase("4")
                            &&
                            !articleType.equalsIgnoreCase("12")

                    )
                app.taskSubmitter.submitTask(context, TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(item, "fileId"));


            // Dispatch on articleType: 1 gallery, 2 video, 3 special page, 6 live, 8/4/12 web
            // link, 14 vote, 7 linked news, 10 topic. Any other type opens the article screen when
            // contentUrl contains "getArticleContent" and the web view otherwise.
            if (articleType.equalsIgnoreCase("1")) {
                openImageView(item);
            } else if (articleType.equalsIgnoreCase("2")) {
                openDetailVideo(item);
            } else if (articleType.equalsIgnoreCase("3")) {
                openSpecialPage(item);
            } else if (articleType.equalsIgnoreCase("6")) {
                openLivingDetail(item);
                return;
            } else if (articleType.equalsIgnoreCase("8")
                    ||
                    articleType.equalsIgnoreCase("4")
                    ||
                    articleType.equalsIgnoreCase("12")
                    ) {
                openWebLink(item);
            } else if (articleType.equalsIgnoreCase("14")) {

                openVoteDetail(item);
            } else if (articleType.equalsIgnoreCase("7")) {
                openLinkNews(item);
            } else if (articleType.equalsIgnoreCase("10")) {
                openTopicDetail(item);
            } else if (MapUtils.getString(item, "contentUrl").contains("getArticleContent")) {
                openArticleDetail(item);

            } else {

                openWebLink(item);
            }


        }
    }

    /**
     * The pager loops, so its position is reduced modulo count. For example, with 3 slides
     * position 7 gives 7 % 3 = 1. The new dot is marked before the previous one is cleared.
     */
    @Override
    public void onPageSelected(int position) {
        int realSelection = position % count;
        currentPosition = realSelection;
        // dotViews is null in the location layout, which builds no dots, so dot updates are
        // skipped there; elsewhere it holds count dots, keeping both indexes in range.
        if (dotViews != null) {
        dotViews.get(realSelection).setBackgroundDrawable(selectedDot);
        dotViews.get(previousPosition).setBackgroundDrawable(unselectedDot);
        }
        previousPosition = realSelection;

    }



    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Ignores the parent's height spec and sizes the header from its width and the ratio field.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        //适应宽度
        int height = (int) ((double) width / ratio);

        // Children are then measured with both sizes exact, so the pager fills the header height
        // derived above.
        setMeasuredDimension(width, height);
        // 强制重新分配子视图的尺寸
        measureChildren(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }


    /**
     * Opens the news detail screen with the item's id, title, type and small picture under the
     * parent column id.
     */
    private void openArticleDetail(HashMap<String, String> item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));
        bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", parentColumnId);
        bundle.putString("theTitle", MapUtils.getString(item, "title"));
        bundle.putString("articleType", MapUtils.getString(item, "articleType"));
        bundle.putString("casNames", casNames);
        bundle.putString("leftImageUrl", MapUtils.getString(item, "picSmall"));

        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Like openArticleDetail but also passes the item's info string and its link id.
     */
    private void openLinkNews(HashMap<String, String> item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", parentColumnId);
        bundle.putString("theTitle", MapUtils.getString(item, "title"));
        bundle.putString("articleType", MapUtils.getString(item, "articleType"));
        bundle.putString("casNames", casNames);
        bundle.putString("liveInfo", MapUtils.getString(item, "info"));
        bundle.putString("leftImageUrl", MapUtils.getString(item, "picSmall"));

        // linkID is parsed with Integer.valueOf, which throws NumberFormatException when the field
        // is missing or not numeric.
        bundle.putInt("linkID", Integer.valueOf(MapUtils.getString(item, "linkID")));

        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);

        activity.startActivity(intent);

    }

    /**
     * Opens the news detail screen in topic mode; the whole Column object is passed serialized,
     * along with both the parent column id and name.
     */
    private void openTopicDetail(HashMap<String, String> item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("columnId", columnIdText);
        bundle.putInt("theNewsID", MapUtils.getInt(item, "fileId"));
        bundle.putInt("thisParentColumnId", parentColumnId);
        bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));
        bundle.putString("thisParentColumnName", parentColumnName);
        bundle.putString("casNames", casNames);
        bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", parentColumnId);
        bundle.putString("theTitle", MapUtils.getString(item, "title"));
        bundle.putString("articleType", MapUtils.getString(item, "articleType"));
        bundle.putInt("linkID", MapUtils.getInt(item, "linkID"));
        bundle.putBoolean("isTopic", true);
        bundle.putSerializable("column", column);
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);

        activity.startActivity(intent);
    }

    /**
     * Opens the news detail screen flagged as a vote article, with the Column object attached.
     */
    private void openVoteDetail(HashMap<String, String> item) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));
        bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", parentColumnId);
        bundle.putString("theTitle", MapUtils.getString(item, "title"));
        bundle.putString("articleType", MapUtils.getString(item, "articleType"));
        bundle.putBoolean("isVoteArticle", true);
        bundle.putSerializable("column", column);
        bundle.putString("casNames", casNames);
        bundle.putString("leftImageUrl", MapUtils.getString(item, "picSmall"));

        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);


        activity.startActivity(intent);
    }


    /**
     * 打开视频详情
     *
     * @param item
     */

    protected void openDetailVideo(HashMap<String, String> item) {
        // Opens the video screen. The column's full node name is read here, so the column must be
        // non-null.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", MapUtils.getString(item, "picSmall"));
        bundle.putString("columnId", columnIdText);
        MapUtils.getString(item, "extproperty");
        bundle.putInt("theNewsID", MapUtils.getInt(item, "fileId"));
        bundle.putInt("thisParentColumnId", parentColumnId);
        bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));
        bundle.putString("thisParentColumnName", parentColumnName);
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putString("casNames", casNames);

        bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", parentColumnId);
        bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));
        bundle.putString("leftImageUrl", MapUtils.getString(item, "picSmall"));
        intent.putExtras(bundle);
        intent.setClass(activity, DetailVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开图片集合
     *
     * @param item
     */
    private void openImageView(HashMap<String, String> item) {
        // The gallery receives the first non-blank picture URL from getPicUrl as its left image.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));
        bundle.putInt("column_id", parentColumnId);
        bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));
        bundle.putString("leftImageUrl", getPicUrl(item));
        bundle.putString("casNames", casNames);
        intent.putExtras(bundle);
        intent.setClass(activity, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开内链
     *
     * @param item
     */
    private void openWebLink(HashMap<String, String> item) {
        // Prefers contentUrl and falls back to the url field when that is blank.
        String url = MapUtils.getString(item, "contentUrl");
        if(StringUtils.isBlank(url)){
            url=MapUtils.getString(item,"url");
        }
        // Survey links do not open directly: the id is cut from the URL and a PollPresenter loads
        // the survey, which later leads to showScore.
        if (!TextUtils.isEmpty(url) && url.contains("www.wenjuan.com")) {
            if(String.valueOf(url.charAt(url.length()-1)).equals("/")){//问卷JS地址最后面有特殊符号,截去多余的符号,确保可以获取id
                // 获取ID
                url=url.substring(0,url.length()-1);
            }
            // Takes the text after the last slash as the survey id; for a path ending in "/s/abc"
            // the id is "abc", which is why a trailing slash is stripped first.
            currentWenJuanId = url.substring(url.lastIndexOf("/") + 1);
            // This view is passed as the ScoreView, so the presenter's result arrives in
            // showScore; currentItem is stored for that callback.
            PollPresenter presenter = new PollPresenter(context,this);
            presenter.loadPoll(currentWenJuanId);
            currentItem = item;
            return;
        }else{
        // For non-survey links the browse task is submitted before the vote checks, so it is
        // already sent even when the user is then sent to log in.
        app.taskSubmitter.submitTask(context, TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(item, "fileId"));
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("URL", url);
        // Vote links carry the vote type between the last "vType=" and the last "&uid"; for
        // "vote.html?vType=0&uid=" the extracted value is "0". Without "&uid" the value runs to
        // the end of the URL.
        if (url.contains("vote.html?")) {//IF 添加链接判断，如果是投票链接据加上当前用户id，做投票人的唯一标识
            String voteTypeKey = "vType=";
            String uidKey = "&uid";
            int uidIndex = url.lastIndexOf(uidKey);
            String voteType = url.substring(url.lastIndexOf(voteTypeKey)
                            + voteTypeKey.length(),
                    uidIndex >= 0 ? uidIndex : url.length());
            Log.i("NewHeaderViewForNew","NewHeaderViewForNew--vType--"+voteType);
            // Reads as: voteType is non-null and equals "0". Only then is login demanded (when
            // isLogin is false) or the user id attached.
            if (!(voteType == null || !voteType.equals("0")))
            {//投票开关true登录和不登录都可以投票 false只有登录了才能投票
                // Not logged in: a toast is shown, the login screen is opened and the web page is
                // not.
                if (!ReaderApplication.isLogin){
                    Toast.makeText(context, "请登录后再进行投票", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity, NewLoginActivity.class));
                    return;
                }else{
                    // The uid extra is added only when both the account and its member data exist;
                    // otherwise the vote page opens without it.
                    Account account = ReaderApplication.getInstance().getAccountInfo();
                    if(account != null){
                        if(account.getMember()!=null) {
                            bundle.putString("uid", account.getMember().getUserid());
                        }
                    }
                }
            }
        }
        // The column's id and full node name are read, so this path also needs a non-null column.
        bundle.putInt("columnId", column.getColumnId());

        bundle.putString("shareUrl", MapUtils.getString(item, "contentUrl"));
        bundle.putInt("fileId", MapUtils.getInt(item, "fileId"));
        bundle.putInt("theNewsID", MapUtils.getInt(item, "fileId"));
        bundle.putString("title", MapUtils.getString(item, "title"));
        bundle.putString("imageUrl", MapUtils.getString(item, "picSmall"));
        bundle.putString("title", MapUtils.getString(item, "title"));
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putString("casNames", casNames);
        bundle.putString("isHasShare", "true");
        intent.putExtras(bundle);

        intent.setClass(activity, LinkWebViewActivity.class);
        activity.startActivity(intent);
    }
    }

    /**
     * 打开专题页
     *
     * @param item
     */
    private void openSpecialPage(HashMap<String, String> item) {
        // The item's linkID serves as the special node id for the special page.
        String specialNodeId = MapUtils.getString(item, "linkID");
        Intent intent = new Intent(activity,
                XHSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid", specialNodeId);
        bundle.putString("title", MapUtils.getString(item, "title"));
        bundle.putString("imageUrl", getPicUrl(item));
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putString("casNames", casNames);
        bundle.putInt("newsid", MapUtils.getInt(item, "fileId"));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Returns the first non-blank of picSmall, picMiddle and picBig; when all three are blank it
     * returns whatever picBig held.
     */
    String getPicUrl(HashMap<String, String> item) {
        String imageUrl = MapUtils.getString(item, "picSmall");
        if (StringUtils.isBlank(imageUrl))
            imageUrl = MapUtils.getString(item, "picMiddle");
        if (StringUtils.isBlank(imageUrl)) imageUrl = MapUtils.getString(item, "picBig");
        return imageUrl;
    }

    /**
     * 打开直播列表详情
     *
     * @param item
     */
    private void openLivingDetail(HashMap<String, String> item) {
        // Builds the live entry from the item; the live entry's fileId is taken from linkID, while
        // the item's own fileId is sent separately as "newsid".
        SeeLiving seeLiving = new SeeLiving();
        seeLiving.countPraise = MapUtils.getInt(item, "countPraise");
        seeLiving.fileId = MapUtils.getString(item, "linkID");
        seeLiving.title = MapUtils.getString(item, "title");
        seeLiving.publishtime = MapUtils.getString(item, "publishtime");
        seeLiving.url = MapUtils.getString(item, "url");
        seeLiving.multimediaLink = MapUtils.getString(item, "multimediaLink");
        Intent intent = new Intent(activity,
                LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        // fileId is parsed with Integer.valueOf, so a missing or non-numeric value throws
        // NumberFormatException.
        bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(item, "fileId")));
        bundle.putString("casNames", casNames);
        bundle.putInt("column_id", parentColumnId);
        bundle.putString("titleImageUrl", getPicUrlOf(item));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Location layout for style 205. It never builds dots and, unlike initView, leaves the counter
     * views visible. With a count of zero no pager is set up and only the location strip is
     * clickable.
     */
    private void initLocView(Context context) {
        self = this;
        this.context = context;
        this.activity = (Activity) context;
        inflater = LayoutInflater.from(this.context);
        rootView = inflater.inflate(R.layout.new_loc_headerview, self);
        // With no slides, a tap on the location strip opens the city switch screen for the app's
        // home column, but only when that home column is set.
        if(count == 0){
            RelativeLayout relativeLayout=(RelativeLayout)rootView.findViewById(R.id.rl_loact);
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ReaderApplication.getInstance().homeColumn != null) {
                        Intent intent = new Intent(activity, SwitchLocationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("theParentColumnId", ReaderApplication.getInstance().homeColumn.getColumnId());
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            });
        }else {
            // Same pager, adapter and vignette wiring as initView, but without dots; rollPager
            // stays null on the zero-count path.
            rollPager = (RollPagerView) rootView.findViewById(R.id.viewpager);
            pagerAdapter = new HeaderPagerAdapter(rollPager, dataList);
            rollPager.setAdapter(pagerAdapter);
            rollPager.getViewPager().addOnPageChangeListener(this);
            vignetteImage = (DynamicHeightImageView) rootView.findViewById(R.id.vignetting);
            vignetteImage.setHeightRatio(1 / rollPager.getRatio());
            firstNumView = (TypefaceTextView) rootView.findViewById(R.id.header_chosetag_firstnum);//header_chosetag_firstnum
            secondNumView = (TypefaceTextView) rootView.findViewById(R.id.header_chosetag_secondtnum);
            firstNumView.setText("1");
            firstNumView.setTextColor(Color.parseColor(themeColor));
            if(count==0)
                secondNumView.setText("/1");
            else
                secondNumView.setText("/"+count);
        }
    }


    /**
     * Static twin of getPicUrl with the same small, middle, big fallback order, usable without a
     * view instance.
     */
    public static String getPicUrlOf(HashMap<String, String> item) {
        String imageUrl = MapUtils.getString(item, "picSmall");
        if (StringUtils.isBlank(imageUrl))
            imageUrl = MapUtils.getString(item, "picMiddle");
        if (StringUtils.isBlank(imageUrl))
            imageUrl = MapUtils.getString(item, "picBig");
        return imageUrl;
    }

    /**
     * Holds the views of one inflated slide page; getView builds one per page and stores it as the
     * view tag.
     */
    static class ViewHolder {
        TextView titleView;
        ImageView imageView;
        TextView tagView;
        TextView readCountView;
        TextView timeView;
        TextView liveStatusView;
        RelativeLayout locationLayout;
        ImageView liveFlagView;
        ViewHolder(View view) {
            locationLayout = (RelativeLayout) view.findViewById(R.id.rl_loact);
            titleView = (TextView) view.findViewById(R.id.title);
            imageView = (ImageView) view.findViewById(R.id.img_top_news_image);
            tagView = (TypefaceTextViewInCircle) view.findViewById(R.id.header_tag);
            readCountView = (TypefaceTextView) view.findViewById(R.id.read_count);
            timeView = (TypefaceTextView) view.findViewById(R.id.time);
            liveStatusView = (TextView) view.findViewById(R.id.livestatus);
            liveFlagView = (ImageView) view.findViewById(R.id.live_status_flag);
        }
    }


    /**
     * Loop adapter over the item maps. Style 205 columns get one extra page at the end for
     * switching city, and that style is not looped.
     */
    private class HeaderPagerAdapter extends LoopPagerAdapter {


        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

        public HeaderPagerAdapter(RollPagerView viewPager, ArrayList<HashMap<String, String>> datas) {

            super(viewPager);

            // Keeps the given list by reference, so it is the same object the header view holds.
            items = datas;
        }

        /**
         * Swaps the list and notifies the pager so the pages are rebuilt.
         */
        public void setItems(ArrayList<HashMap<String, String>> items) {
            this.items = items;
            this.notifyDataSetChanged();
        }


        /**
         * Count of pages the pager sees: 0 without items, the plain size for style 205, 1 for a
         * single item so it does not loop, and the loop adapter's own count otherwise.
         */
        @Override
        public int getCount() {
            if (items == null) {
                return 0;
            } else {

                if(column.getColumnStyleIndex()==205){
                    return items.size();
                }
                if (items.size() == 1)
                    return items.size();
                else return super.getCount();
            }
        }

        /**
         * Real page count: for style 205 it is the item count plus the trailing city-switch page.
         */
        @Override
        public int getRealCount() {
            if(column.getColumnStyleIndex()==205){
                return items.size()+1;
            }
            return items.size();
        }

        /**
         * Builds one page. For style 205, position items.size() is the extra city-switch page; all
         * other positions are real items.
         */
        @Override
        public View getView(ViewGroup container, int position) {
            View view;
            if(column.getColumnStyleIndex()==205&&position==items.size()){
                view = LayoutInflater.from(context).inflate(R.layout.news_loc_header_view, container, false);
                ImageView imageView=(ImageView) view.findViewById(R.id.news_loc_header_changecity);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ReaderApplication.getInstance().homeColumn != null) {
                            Intent intent = new Intent(activity, SwitchLocationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("theParentColumnId", ReaderApplication.getInstance().homeColumn.getColumnId());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                });
            }else{
                // Style 225 columns use the live item layout; the rest use the standard slide
                // layout.
                if(column.getColumnStyleIndex()==225)
                    view = LayoutInflater.from(context).inflate(R.layout.top_new_live_item, container, false);
                else
                    view = LayoutInflater.from(context).inflate(R.layout.top_new_viewpager_item, container, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
                HashMap<String, String> item = items.get(position);
                String imageUrl = MapUtils.getString(item, "picSmall");
                if (StringUtils.isBlank(imageUrl))
                    imageUrl = MapUtils.getString(item, "picMiddle");
                if (StringUtils.isBlank(imageUrl))
                    imageUrl = MapUtils.getString(item, "picBig");

                String timeStr = MapUtils.getString(item, "publishtime");

                timeStr = DateUtils.formatPublishTime(timeStr);

                // isRel defaults to 0 when the field is blank and is parsed with Integer.parseInt
                // otherwise, so a non-numeric value throws NumberFormatException.
                int isRel = 0;

                if (!StringUtils.isBlank(MapUtils.getString(item, "isRel")))
                    isRel = Integer.parseInt(MapUtils.getString(item, "isRel"));

                String firstText = "";
                // With isRel 0 the tag text is used. With 1 the column name after the last "~" is
                // used, so "A~B" gives "B", and a name without "~" is kept whole since lastIndexOf
                // returns -1.
                if (isRel == 0) {
                    firstText = MapUtils.getString(item, "tag");
                } else if (isRel == 1) {
                    firstText = MapUtils.getString(item, "colName");
                    int dotIndex = firstText.lastIndexOf("~");
                    firstText = firstText.substring(dotIndex + 1);
                }


                // The tag gets a theme-colored background with radius 6, but style 225 hides the
                // tag entirely.
                Drawable bg4tag = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), 0, 0, 0, 0, 6);
                holder.tagView.setBackgroundDrawable(bg4tag);
                if (column.getColumnStyleIndex() == 225) {
                    holder.tagView.setVisibility(View.GONE);
                }

                // In the editing setting, the picture loads only on Wi-Fi, and gray mode applies a
                // grayscale color filter to the view; off Wi-Fi the default image is shown.
                // Outside that setting, the else falls into the grayMode choice below, which turns
                // the picture gray with a Glide transformation.
                if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                    if (ReaderApplication.getInstance().settingsHelper.isWifi) {

                        Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.IMMEDIATE).error(R.drawable.list_image_default_big).into(holder.imageView);
                        if(grayMode){
                            holder.imageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                        }
                    } else {
                        holder.imageView.setImageResource(R.drawable.list_image_default_big);
                    }
                } else

                if(grayMode){
                    Glide.with(context).load(imageUrl).centerCrop().crossFade()
                            .bitmapTransform(new Transformation[]{new jp.wasabeef.glide.transformations.GrayscaleTransformation(context)})
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_image_default_big)
                            .into(holder.imageView);
                }else {
                    Glide.with(context).load(imageUrl).centerCrop().crossFade()
                            .error(R.drawable.list_image_default_big)
                            .into(holder.imageView);
                }

                if (column.getColumnStyleIndex() == 205) {
                    holder.locationLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.locationLayout.setVisibility(View.GONE);
                }
                // Live status and type come from the JSON in the item's info field, only for style
                // 225 and only when info is not blank.
                if (column.getColumnStyleIndex() == 225) {
                    String liveinfo = MapUtils.getString(item, "info");
                    if (!StringUtils.isBlank(liveinfo)) {
                        try {
                            org.json.JSONObject liveJson = new org.json.JSONObject(liveinfo);
                            // optInt returns 0 for a missing key, so an info object without these
                            // fields shows the preview label and the image-live flag.
                            int liveType = liveJson.optInt("live_type");
                            int livestatus = liveJson.optInt("live_status");
                            if (holder.liveStatusView != null) {
                                holder.liveStatusView.setVisibility(View.VISIBLE);
                            }
                            if (holder.liveFlagView != null) {
                                holder.liveFlagView.setVisibility(View.VISIBLE);
                            }
                            // Status 0 shows "预告" and 1 shows "直播中", both on a theme-colored
                            // rounded background; 3 shows "直播回看"; 2 and 4 share the "直播结束"
                            // background and label. Other values leave the views visible with
                            // their layout defaults.
                            switch (livestatus){
                                case 0: if (holder.liveStatusView != null) {
                                    Drawable bg = DrawableUtils.createStrokedDrawable(Color.parseColor(app.uiConfig.getThemeColor()),
                                            Color.parseColor(app.uiConfig.getThemeColor()), 0, 0, 0, CommonUtils.dp2px(activity, 3));
                                    holder.liveStatusView.setBackgroundDrawable(bg);
                                    holder.liveStatusView.setText("预告");
                                }
                                    break;
                                case 1: if (holder.liveStatusView != null) {
                                    Drawable bg = DrawableUtils.createStrokedDrawable(Color.parseColor(app.uiConfig.getThemeColor()),
                                            Color.parseColor(app.uiConfig.getThemeColor()), 0, 0, 0, CommonUtils.dp2px(activity, 3));
                                    holder.liveStatusView.setBackgroundDrawable(bg);
                                    holder.liveStatusView.setText("直播中");
                                }
                                    break;
                                case 3: if (holder.liveStatusView != null) {
                                    if(grayMode){
                                        Drawable bg = DrawableUtils.createStrokedDrawable(Color.parseColor(app.uiConfig.getThemeColor()),
                                                Color.parseColor(app.uiConfig.getThemeColor()), 0, 0, 0, CommonUtils.dp2px(activity, 3));
                                        holder.liveStatusView.setBackgroundDrawable(bg);
                                    }else
                                        holder.liveStatusView.setBackgroundResource(R.drawable.bg_corner_live_back);
                                    holder.liveStatusView.setText("直播回看");
                                }
                                    break;
                                // Types 1 to 3 share the video flag; type 0 gets the image flag.
                                case 2:
                                case 4: if (holder.liveStatusView != null) {
                                    holder.liveStatusView.setBackgroundResource(R.drawable.bg_corner_live_end);
                                    holder.liveStatusView.setText("直播结束");
                                }
                                    break;
                            }

                            switch (liveType) {
                                case 0:
                                    if (holder.liveFlagView != null) {
                                        holder.liveFlagView.setImageResource(R.drawable.livestatus_image);
                                    }
                                    break;
                                case 1:
                                case 2:
                                case 3:
                                    if (holder.liveFlagView != null) {
                                        holder.liveFlagView.setImageResource(R.drawable.livestatus_video);
                                    }
                                    break;

                            }

                        } catch (Exception e) {
                            // Bad JSON hides both live views instead of leaving them half filled.
                            e.printStackTrace();
                            if (holder.liveStatusView != null) {
                                holder.liveStatusView.setVisibility(View.GONE);
                            }
                            if (holder.liveFlagView != null) {
                                holder.liveFlagView.setVisibility(View.GONE);
                            }

                        }
                    }
                }
                holder.titleView.setText((CharSequence) item.get("title"));
                holder.timeView.setText(timeStr);
                // String concatenation turns a missing countClick into the text "null" before the
                // read-count suffix.
                holder.readCountView.setText(item.get("countClick") + "人阅读");
                // Alpha 153 out of 255 makes the location strip's background about 60% opaque.
                holder.locationLayout.getBackground().setAlpha(153);
                // Every real page gets a new ItemClickListener, which opens the item at
                // currentPosition rather than at this page's position.
                view.setOnClickListener(new ItemClickListener());
                holder.locationLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ReaderApplication.getInstance().homeColumn != null) {
                            Intent intent = new Intent(activity, SwitchLocationActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putInt("theParentColumnId", ReaderApplication.getInstance().homeColumn.getColumnId());
                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }
                });
            }

            return view;
        }
    }

}
