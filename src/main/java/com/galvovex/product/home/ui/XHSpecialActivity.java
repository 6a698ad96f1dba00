/*
 * Shows a special topic: a header row with image, title, description and a grid of sub-column
 * shortcuts, then one row per sub-column with a short list of its articles, plus a share popup.
 * Control starts in initData, which reads the intent extras and asks the presenter to loadColumn;
 * onColumnLoaded stores the topic settings and calls loadColumns; onColumnsLoaded then requests
 * articles for each sub-column, or for the topic itself when it has none. Each onArticlesLoaded
 * files its page in newsByColumn under the column's index and refreshes SpecialColumnAdapter. The
 * adapter reads these shared maps and flags on every getView. Paging is used only when the topic
 * has one sub-column or none.
 */
package com.galvovex.product.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.cache.ColumnStatistics;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.view.ArticleListView2;
import com.galvovex.product.home.presenter.ColumnArticlePresenter;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.home.ui.adapter.ScreenAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.MyListView;
import com.galvovex.product.widget.MySpannableTextView;
import com.galvovex.product.widget.TypefaceTextView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Serves as the view for ColumnArticlePresenter, which calls back onColumnLoaded, onColumnsLoaded,
 * onArticlesLoaded, onMoreArticlesLoaded, setLastFileId and setHasMore; onRefreshRequested and
 * onLoadMoreRequested are the list callbacks registered through setupListView.
 */
public class XHSpecialActivity extends NewsListBaseActivity implements NewsListBaseActivity.NewsListCallback,ArticleListView2, OnViewEventListener {
    private String tag = "XHSpecialActivity";

    @Bind(R.id.special_activity_lv)
    ListViewOfNews listView;

    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar progress;

    @Bind(R.id.special_back)
    ImageView back;

    @Bind(R.id.special_title)
    TextView titleView;
    @Bind(R.id.special_share)
    ImageView share;
    @Bind(R.id.layout_special_content)
    LinearLayout layout_special_content;

    private Activity activity;
    /**
     * Topic node id parsed from the intent; -1 when the extra is blank, and in that case
     * onColumnsLoaded loads nothing for a topic without sub-columns.
     */
    private int specialNodeId;

    private MyListView columnListView;
    private ColumnArticlePresenter presenter;
    /**
     * Outer list adapter: row 0 is the topic header, and row n shows columns.get(n - 1).
     */
    private SpecialColumnAdapter listAdapter;
    /**
     * Topic column from onColumnLoaded; while it is still null, buildShareParams sends -1 as
     * colId.
     */
    private Column currentColumn;
    // 专题快捷键
    private ArrayList<Column> columns = new ArrayList<Column>();
    // 专题新闻
    private HashMap<Integer, ArrayList<HashMap<String, String>>> newsByColumn = new HashMap<Integer, ArrayList<HashMap<String, String>>>();
    // 专题中的新闻数目
    private HashMap<Integer, Integer> countByColumn = new HashMap<Integer, Integer>();
    private String topIcon;
    private String description;
    private String columnName;
    /**
     * Per-column article cap from the topic column: it is the page size passed to loadArticles,
     * the length that lists are trimmed to, and the threshold for showing a column's more button.
     */
    private int listCount;
    int screenWidth = 0;
    int loadedCount = 0;
    float scrollOffset = 0;
    float scrollDistance = 0;
    Paint paint = new Paint();
    boolean flag = false;
    private String title;

    /**
     * Article adapters cached by column id, so a rebuilt row reuses its column's adapter instead
     * of creating another one.
     */
    private HashMap<Integer, NewsListAdapter> adapterByColumn = new HashMap<Integer, NewsListAdapter>();
    /**
     * Sub-column names in load order; they are appended in onColumnsLoaded and cleared only by
     * onRefreshRequested.
     */
    private ArrayList<String> columnNames = new ArrayList<String>();
    /**
     * Labels actually shown in the header grid: some or all of columnNames plus an expand or
     * collapse label, rebuilt on every header getView.
     */
    private ArrayList<String> visibleNames = new ArrayList<>();

    private int newsId;
    /**
     * Articles of the paged list when showAllNews is set; cleared on each first-page load and
     * extended by onMoreArticlesLoaded.
     */
    private ArrayList<HashMap<String, String>> allNews = new ArrayList<HashMap<String, String>>();
    private List<String> names = null;
    private String shareText = "";
    private Account account4 = null;
    //分享popupWindow部分的东西
    private PopupWindow sharePopup;
    private String imageUrl;
    private String fullNodeName;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    private int iconScale = 0;
    public int fontStyle;
    private String themeColor2 = "#D24844";

    /**
     * Last share link built; it is reassigned only when a share template URL exists.
     */
    private String shareUrl;
    private SharedPreferences fontPrefs;
    /**
     * Defaults sent in the share payload when no account data is available; replaced once an
     * account is read.
     */
    private String userId = "0";
    private String userName = "";

    /**
     * 展示全部专题数据
     */
    private boolean showAllNews = false;


    //加载更多
    public int lastFileId = 0;

    //是否还有更多
    private boolean hasMore = false;

    /**
     * Taken from the topic column and sent with every analytics report; null until onColumnLoaded
     * runs.
     */
    private String casNames;



    /**
     * Set only when onColumnsLoaded gets exactly one sub-column; load-more then pages that column
     * by its own id.
     */
    private boolean hasSingleColumn = false;  //专题中的栏目数是否为1
    /**
     * Set when the topic returns no sub-columns; getView then hides the name of the single row.
     */
    private boolean noColumns = false;   //专题中是否没有栏目

    private int retryCount = 0;
    private ScreenAdapter topAdapter;
    /**
     * Becomes true when the grid's expand label is tapped and false when the collapse label is
     * tapped; it decides whether all names show once there are six or more.
     */
    private boolean topExpanded;
    /**
     * Grid cell tapped last, handed to each new ScreenAdapter so the highlight survives a rebuild;
     * -1 until the first tap.
     */
    private int selectedTopIndex=-1;

    @Override
    public boolean isImmersive() {
        return false;
    }

    /**
     * Order matters: views must be bound before readIntentExtras sets the title and
     * applyThemeColor tints the progress bar, and the presenter and adapter must exist before
     * loadColumn starts the chain of callbacks.
     */
    @Override
    protected void initData() {
        setupListView(listView, this);
        activity = this;
        context = XHSpecialActivity.this;

        readApp = (ReaderApplication) getApplication();
        ButterKnife.bind(this);

        screenWidth = XHSpecialActivity.this.getWindowManager().getDefaultDisplay().getWidth();
        //获取保存控件字体样式的sp对象
        fontPrefs = getSharedPreferences("fontSytleMsg", MODE_PRIVATE);
        //获取保存控件字体样式的值,默认值为0
        fontStyle = fontPrefs.getInt("fontSytle", 0);



        // 获取从列表页面传入的参数
        readIntentExtras();
        applyThemeColor();

        // A non-blank uiConfig color replaces the default color of the split lines and numbers
        // drawn in SpecialColumnAdapter.
        if (readApp.uiConfig.getThemeColor() != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
            themeColor2 = readApp.uiConfig.getThemeColor();
        }

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePopup(layout_special_content);
            }
        });
        // The presenter reports back through this activity, so setView must come before
        // loadColumn, whose result arrives in onColumnLoaded.
        presenter = new ColumnArticlePresenter(context, readApp);
        presenter.setView(this);
        listAdapter = new SpecialColumnAdapter();
        listView.setAdapter(listAdapter);
        presenter.loadColumn(specialNodeId);
        //分享界面相关
        window = getWindow();
        // Window attributes are kept so that showSharePopup can dim the screen and its dismiss
        // listener can restore it.
        windowParams = window.getAttributes();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every cached article list rebinds its rows when the screen is shown again.
        if (adapterByColumn != null && adapterByColumn.size() > 0) {
            for (NewsListAdapter adapter : adapterByColumn.values()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads the launch extras; the title is shown at once and later replaced by the column name. A
     * non-blank specialnodeid must be a decimal integer or Integer.parseInt throws; a blank or
     * missing one becomes -1. A missing newsid reads as 0.
     */
    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        String specialNodeIdStr = extras.getString("specialnodeid");
        title = extras.getString("title");
        imageUrl = extras.getString("imageUrl", "");
        fullNodeName = extras.getString("fullNodeName", "");

        titleView.setText(title);

        newsId = extras.getInt("newsid");

        if (!StringUtils.isBlank(specialNodeIdStr)) {
            specialNodeId = Integer.parseInt(specialNodeIdStr);
        } else {
            specialNodeId = -1;
        }
    }

    /**
     * Tints the loading bar with the uiConfig color and falls back to the fixed default when that
     * is blank; Color.parseColor throws IllegalArgumentException on a malformed value.
     */
    private void applyThemeColor() {
        String themeBg = readApp.uiConfig.getThemeColor();
        if (StringUtils.isBlank(themeBg))
            themeBg = "#D24844";

        // 主题色
        progress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeBg)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reports leaving the article with newsId and casNames; casNames is still null if the
        // topic column never loaded.
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleReturn(newsId + "", casNames);
    }

    /**
     * Stores the topic's header data before calling loadColumns, because onColumnsLoaded reads
     * listCount as the page size and currentColumn as the fallback column. A null column is
     * ignored, so nothing more loads and the progress bar stays visible.
     */
    @Override
    public void onColumnLoaded(Column column) {
        if (column != null) {
            if (!StringUtils2.isBlank(column.getColumnName())) {
                titleView.setText(column.getColumnName());
            }
            currentColumn = column;
            topIcon = column.getTopIcon();
            description = column.getDescription();
            columnName = column.getColumnName();
            listCount = column.getListCount();
            iconScale = column.getIconScale();
            casNames = column.getCasNames();
            // From here on, title holds the column name, which the header and the share title use.
            title = column.getColumnName();
            shareText = description;
            presenter.loadColumns(specialNodeId);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
            // The view is reported only after casNames is known.
            AnalyticsEventSubmitter.getInstance(readApp).reportArticleView(newsId + "", casNames);
        }
    }

    /**
     * Picks the display mode from the sub-column count. With none, the topic becomes the only
     * column and its articles load paged by specialNodeId, but only when that id is known. With
     * one, every article of that column is shown and paged. With several, each column loads one
     * page of listCount articles, tagged with its index i.
     */
    @Override
    public void onColumnsLoaded(ArrayList<Column> datas) {
        if (datas == null || datas.size() <= 0) {
            resetBottomListener();
            progress.setVisibility(View.GONE);
            columns.clear();
            newsByColumn.clear();
            countByColumn.clear();
            noColumns = true;

            if (specialNodeId != -1) {
                if (currentColumn != null) {
                    columns.add(currentColumn);
                }
                showAllNews = true;
                // Paging is turned on because this single list is loaded by node id and grows
                // through onLoadMoreRequested.
                presenter.setPagingEnabled(true);
                presenter.loadArticles(specialNodeId, 0, listCount, 0, 0);
            }

        } else {
            columns.clear();
            // columns now refers to the presenter's own list, not a copy.
            columns = datas;
            newsByColumn.clear();
            if (datas.size() == 1) {    //数据中只有一个栏目则展示全部数据
                showAllNews = true;
                hasSingleColumn = true;
                presenter.setPagingEnabled(true);
                resetBottomListener();
            }
            countByColumn.clear();
            // A null entry is skipped but still uses up index i, so the indexes sent to
            // loadArticles stay aligned with columns.
            for (int i = 0; i < datas.size(); i++) {
                Column c = datas.get(i);
                if (c != null) {
                    columnNames.add(datas.get(i).getColumnName());
                    presenter.loadArticles(c.getColumnId(), 0, listCount, 0, i);
                }
            }
        }
    }


    /**
     * Files one page under its column index. Example: with listCount 3 and 5 articles for column
     * 1, countByColumn gets 1→5 and newsByColumn gets a new list of the first 3, and because 5 > 3
     * that row shows its more button. In showAllNews mode the whole page is kept and also added to
     * allNews for paging. Null data leaves both maps untouched; an empty page records a count of 0
     * and stores no articles.
     */
    @Override
    public void onArticlesLoaded(ArrayList<HashMap<String, String>> datas, int fromColumn) {
        progress.setVisibility(View.GONE);
        // allNews restarts with every first page, so onMoreArticlesLoaded appends to the latest
        // one only.
        allNews.clear();
        if (datas != null) {
            countByColumn.put(fromColumn, datas.size());
            if (datas.size() > 0) {
                if (!showAllNews) {     //只展示部分数据
                    int originDataLength=datas.size();
                    ArrayList<HashMap<String, String>> datasCopy = new ArrayList<>();
                    if(originDataLength>listCount){
                        for (int i = 0; i < listCount; i++) {
                             datasCopy.add(datas.get(i));
                        }
                        newsByColumn.put(fromColumn, datasCopy);
                    }else{
                        newsByColumn.put(fromColumn, datas);
                    }

                } else {    //展示全部数据
                    allNews.addAll(datas);
                    newsByColumn.put(fromColumn, datas);
                }
            }
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        // Ends the list's refresh state whether or not data arrived.
        listView.finishRefresh();
    }


    @Override
    public void onMoreArticlesLoaded(ArrayList<HashMap<String, String>> datas, int fromColumn) {
        listView.finishRefresh();
        if (datas != null && datas.size() > 0) {
            presenter.setPagingEnabled(true);
            allNews.addAll(datas);
            newsByColumn.put(fromColumn, allNews);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Paging cursor from the presenter, sent back with the next loadNextPage call.
     */
    @Override
    public void setLastFileId(int lastFileId) {
        this.lastFileId = lastFileId;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // The footer gets hasMore and the number of columns that have articles.
        setFooterState(hasMore, newsByColumn.size());
    }

    @Override
    public void onRefreshRequested() {
        // columnNames is only ever appended in onColumnsLoaded, so it is emptied here before
        // reloading to keep names from repeating.
        columnNames.clear();
        presenter.loadColumn(specialNodeId);
    }

    @Override
    public void onLoadMoreRequested() {
        //数据中只有一个栏目则直接根据栏目id加载数据
        if (hasSingleColumn &&  columns != null && columns.get(0) != null) {
            presenter.loadNextPage(columns.get(0).getColumnId(), lastFileId, 0);
        } else if (showAllNews) {
            presenter.loadNextPage(specialNodeId, lastFileId, 0);
        }
    }

    /**
     * Returns the cached adapter for the column's id and creates it on first use; an existing one
     * gets the new list and is refreshed. Two columns with the same id share one adapter.
     */
    private NewsListAdapter getNewsAdapter(ArrayList<HashMap<String, String>> dataList, Column column) {
        NewsListAdapter adapter = adapterByColumn.get(column.getColumnId());
        if (adapter == null) {
            adapter = new NewsListAdapter(activity, dataList, specialNodeId, "", column.getColumnId(), column,this);
            adapterByColumn.put(column.getColumnId(), adapter);
        } else {
            adapter.setDataList(dataList);
            adapter.notifyDataSetChanged();
        }

        return adapter;
    }

    /**
     * Builds the share payload: article, site, column, app and user fields as JSON, encoded by
     * CryptoUtil.encode. The account lookup also refreshes userId and userName, which otherwise
     * keep their earlier values. Any exception is printed and an empty string is returned, so
     * callers then append an empty data value.
     */
    private String buildShareParams(boolean isShare) {
        String params="";
        try {
            account4 = getAccount2();
            if (account4 != null && account4.getData() != null) {
                userId = account4.getData().getUserid();
                userName = account4.getData().getUsername();
            }
            JsonObject data = new JsonObject();
            data.addProperty("articleId", newsId);
            data.addProperty("rootUrl", readApp.homeAddress);
            data.addProperty("articleType", 3);
            data.addProperty("colId", currentColumn == null ? -1 : currentColumn.getColumnId());
            data.addProperty("siteId", readApp.appSiteId);
            data.addProperty("linkId", specialNodeId);
            data.addProperty("isShare", isShare);
            data.addProperty("systemType", 0);
            data.addProperty("appVersion", ReaderApplication.versionName);
            data.addProperty("userId", userId);
            data.addProperty("userName", userName);

            // News list styles 0, 1 and 2 are sent as the same imageRatio; any other style sends
            // 1.
            if (readApp.globalConfig.getNewsListStyle() == 0) {
                data.addProperty("imageRatio", 0);
            } else if (readApp.globalConfig.getNewsListStyle() == 1) {
                data.addProperty("imageRatio", 1);
            } else if (readApp.globalConfig.getNewsListStyle() == 2) {
                data.addProperty("imageRatio", 2);
            } else {
                data.addProperty("imageRatio", 1);
            }
            data.addProperty("appId", getString(R.string.app_Id));

            params = CryptoUtil.encode(data.toString().getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Builds a new full-width popup at the bottom of the given view on each call and dims the
     * activity window to 0.7 alpha until the popup closes. Each platform row shares through
     * shareToPlatform and then dismisses the popup; the last row opens the system chooser instead.
     */
    private void showSharePopup(View view) {
        // 一个自定义的布局，作为显示的内容
        View contentView = View.inflate(context, R.layout.layout_activity_share, null);
        sharePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        sharePopup.setOutsideTouchable(true);
        sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        windowParams.alpha = 0.7f;
        window.setAttributes(windowParams);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Any dismissal, including a touch outside the popup, restores full opacity.
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });

        // 分享部分
        // 朋友圈
        LinearLayout sharewechatmoments = (LinearLayout) contentView.findViewById(R.id.popwindow_wechatmoments);
        LinearLayout sharewechat = (LinearLayout) contentView.findViewById(R.id.popwindow_wechat);
        ImageView iv_wechatmoments = (ImageView) contentView.findViewById(R.id.share_wechatmoments);
        ImageView iv_wechat = (ImageView) contentView.findViewById(R.id.share_wechat);
        ImageView iv_sina = (ImageView) contentView.findViewById(R.id.share_sina);
        ImageView iv_qq1 = (ImageView) contentView.findViewById(R.id.share_qq);
        ImageView iv_qzone1 = (ImageView) contentView.findViewById(R.id.share_qzone);

        LinearLayout shareqq = (LinearLayout) contentView.findViewById(R.id.popwindow_qq);
        LinearLayout shareqzone = (LinearLayout) contentView.findViewById(R.id.popwindow_qzone);
        LinearLayout sharesinaweibo = (LinearLayout) contentView.findViewById(R.id.popwindow_sinaweibo);
        LinearLayout share_more_share = (LinearLayout) contentView.findViewById(R.id.popwindow_more_share);

        // Gray mode applies the same grayscale filter to every platform icon.
        if (isGrayMode) {
            iv_wechatmoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_wechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_qq1.setColorFilter(DrawableUtils.createGrayscaleFilter());
            iv_qzone1.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        SharedPreferences nightsp = readApp.getSharedPreferences("NightModeMsg",
                Context.MODE_PRIVATE);
        boolean isNight = nightsp.getBoolean("nightState", false);

        sharewechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(WechatMoments.NAME);
                sharePopup.dismiss();
            }
        });
        sharewechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(Wechat.NAME);
                sharePopup.dismiss();
            }
        });
        shareqq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QQ.NAME);
                sharePopup.dismiss();
            }
        });
        shareqzone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(QZone.NAME);
                sharePopup.dismiss();
            }
        });
        sharesinaweibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPlatform(SinaWeibo.NAME);
                sharePopup.dismiss();
            }
        });

        share_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareLink;
                // Without a share template URL the link is empty, and only the title and a newline
                // are sent as plain text.
                if (readApp == null || readApp.templateConfig == null
                        || StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2()))
                    shareLink = "";
                else
                    shareLink = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildShareParams(true);

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + shareLink);
                shareIntent.setType("text/plain");
                //设置分享列表的标题，并且每次都显示分享列表
                startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });
    }

    /**
     * Reports the share under the topic node id and builds the link from the template URL when one
     * is set; otherwise shareUrl keeps its last value. It then hands title, text, imageUrl and
     * link to ShareSdkUtils for the named platform.
     */
    public void shareToPlatform(String plantName) {
        AnalyticsEventSubmitter.getInstance(readApp).reportArticleShare(specialNodeId + "", casNames);
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(specialNodeId + "", 0, 2, null);
        if (readApp != null && readApp.templateConfig != null && !StringUtils.isBlank(readApp.templateConfig.getShareTemplate().getUrl2()))
            shareUrl = readApp.templateConfig.getShareTemplate().getUrl2() + "?data=" + buildShareParams(true);

        // If the topic has no description, the app-wide appDescription value is used as the share
        // text.
        if (StringUtils.isBlank(shareText) && readApp != null && !StringUtils.isBlank(readApp.appDescription)) {
            shareText = readApp.appDescription;
        }
        ShareSdkUtils.getInstance(context).showShareWithPlatform(title, shareText, "", imageUrl, shareUrl, plantName);

    }


    @Override
    protected int getLayoutId() {
        return R.layout.xh_special_activity;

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
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }


    @Override
    protected void initArguments(Bundle getArguments) {

    }

    @Override
    public void onViewEvent(int eventType, int position, View v) {
    }

    /**
     * Outer list: one header row followed by one row per column. Rows are inflated fresh on every
     * getView and convertView is ignored; each row reads the activity's shared maps and flags.
     */
    class SpecialColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra row is the header, so an empty columns list still shows the header.
            return columns == null ? 0 : columns.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            if (position == 0) {
                return null;
            }
            // 第0项为专题头部，栏目从第1项开始
            return columns.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = null;

            // Header row: it counts a view of the topic, sets the image ratio from iconScale,
            // builds the shortcut grid, loads the top image and shows the description. An
            // iconScale other than 0 or 1 leaves the image's own ratio.
            if (position == 0) {
                // Runs each time the header row is built, which can happen on every adapter
                // refresh.
                ColumnStatistics.recordColumnView(activity, specialNodeId);
                rowView = View.inflate(context, R.layout.special_columnitem_topitem, null);

                SelfadaptionImageView image = (SelfadaptionImageView) rowView.findViewById(R.id.special_topItem_Image);
                switch (iconScale) { //0表示3:1，1表示16:9
                    case 0:
                        image.setRatio(3f);
                        break;
                    case 1:
                        image.setRatio(1.7778f);
                        break;
                }
                TypefaceTextView specialtitle = (TypefaceTextView) rowView.findViewById(R.id.special_topItem_title);
                TypefaceTextView text = (TypefaceTextView) rowView.findViewById(R.id.special_topItem_Text);
                MySpannableTextView expandText = (MySpannableTextView) rowView.findViewById(R.id.special_topItem_ExpendText);

                LinearLayout topTitle_layout = (LinearLayout) rowView.findViewById(R.id.special_topTitle_layout);
                MyGridView gv = (MyGridView) rowView.findViewById(R.id.special_topItem_gv);

                View spliteLine = rowView.findViewById(R.id.splite_line);
                spliteLine.setBackgroundColor(Color.parseColor(themeColor2));

                // visibleNames is rebuilt here and read by the grid click listener, so it has to
                // match the labels just given to topAdapter.
                visibleNames.clear();

                // The grid shows only with two or more names. Example: 8 names collapsed give 5
                // names plus the expand label (6 cells); expanded they give all 8 plus the
                // collapse label (9 cells); 4 names give all 4 with no control.
                if (columnNames == null || columnNames.size() <= 1) {
                    gv.setVisibility(View.GONE);
                } else {
                    if (columnNames.size() >= 6&& ! topExpanded) {   //show six items
                        for (int i = 0; i < 5; i++) {
                            visibleNames.add(columnNames.get(i));
                        }
                        visibleNames.add("展开更多");
                    } else if (columnNames.size() < 6) {
                        visibleNames.addAll(columnNames);
                    } else {
                        visibleNames.addAll(columnNames);
                        visibleNames.add("收起");
                    }
                    topAdapter = new ScreenAdapter(context, selectedTopIndex);
                    topAdapter.setItems(visibleNames);
                    gv.setAdapter(topAdapter);
                    gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The expand and collapse cells only flip topExpanded and rebuild the
                            // list, and with it the grid; any other cell reports an event for
                            // columns.get(position) and scrolls the outer list. The scroll target
                            // is the grid index plus 2, so cell 0 selects list position 2.
                            selectedTopIndex=position;
                            if(topAdapter!=null){
                                topAdapter.setSelectedIndex(selectedTopIndex);
                            }

                            Log.i(tag, "columnNanes===" + visibleNames.get(position));
                            if ("展开更多".equals(visibleNames.get(position))) {
                                topExpanded = true;

                                notifyDataSetChanged();
                            } else if ("收起".equals(visibleNames.get(position))) {
                                topExpanded = false;

                                notifyDataSetChanged();
                            } else{
                                EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(columns.get(position).getColumnId() + "", 5, 0, null);
                                int newPosition = position + 2;
                                if (listView != null) {
                                    Log.i(tag, "newPosition===" + newPosition);
                                    listView.setSelection(newPosition);
                                }

                            }

                        }
                    });
                }

                Log.i(tag, tag + "XHSpecialActivity imageUrl == " + topIcon);
                // While settingsHelper.isEditing is set, the top image loads only when isWifi is
                // set; otherwise it always loads. A blank topIcon hides the image.
                if (!StringUtils.isBlank(topIcon)) {
                    Log.i(tag, tag + "XHSpecialActivity imageUrl == " + topIcon);
                    if (readApp.settingsHelper.isEditing) {
                        if (readApp.settingsHelper.isWifi) {
                            Glide.with(context).load(topIcon).crossFade().centerCrop().into(image);
                        }
                    } else {
                        Glide.with(context).load(topIcon).crossFade().centerCrop().into(image);
                    }
                } else
                    image.setVisibility(View.GONE);
                if (isGrayMode == true) {
                    image.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }

                // The description goes into both text views; the post below decides which of them
                // stays visible.
                if (!StringUtils.isBlank(description)) {
                    text.setVisibility(View.VISIBLE);
                    topTitle_layout.setVisibility(View.VISIBLE);

                    text.setText(description);
                    expandText.setText(description);
                } else {
                    text.setVisibility(View.GONE);
                    topTitle_layout.setVisibility(View.GONE);
                }
                if (!StringUtils.isBlank(title)) {
                    specialtitle.setText(title);
                } else {
                    specialtitle.setVisibility(View.GONE);
                }
                // fontStyle 0 uses the system default and 1 uses the app's typeface; any other
                // value leaves the view's typeface unchanged.
                if (fontStyle == 0) {
                    //传入默认的系统字体
                    text.setTypeface(Typeface.DEFAULT);
                } else if (fontStyle == 1) {
                    //传入自定义字体
                    text.setTypeface(readApp.getTypeface());
                }

                // Runs after layout so that the TextView has a Layout. Example: a description laid
                // out in 3 lines checks line index 2; any ellipsized characters there mean the
                // text was cut, so the expandable view replaces it.
                text.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取TextView的layout对象
                        Layout layout = text.getLayout();

                        if (layout != null) {
                            //获取layout对象中的最后一行的行数
                            int lineCount = layout.getLineCount();
                            if(lineCount>0){
                                lineCount--;
                                //获取layout对象中的最后一行的省略字符数量
                                int ellipsisCount = layout.getEllipsisCount(lineCount);

                                // 通过省略字符数量是否大于0判断TextView的文本内容是否被折叠（部分内容不显示）
                                if (ellipsisCount > 0) {
                                    Log.i(tag, "run: Text is ellipsized");
                                    text.setVisibility(View.GONE);
                                    expandText.setVisibility(View.VISIBLE);
                                }
                            }

                        } else {
                            Log.i(tag, "run: Layout is null");
                        }
                    }
                });

            } else {
                // Column row: name, position label, article list and more button for
                // columns.get(position - 1).
                rowView = View.inflate(context, R.layout.special_column_item, null);

                TextView columnNameView = (TextView) rowView.findViewById(R.id.special_columnitem_TV);
                TypefaceTextView first_num = (TypefaceTextView) rowView.findViewById(R.id.specialitem_chose_firstnum);
                TypefaceTextView second_num = (TypefaceTextView) rowView.findViewById(R.id.specialitem_chose_secondtnum);
                LinearLayout btnView = (LinearLayout) rowView.findViewById(R.id.special_more);
                View spliteLine = rowView.findViewById(R.id.special_splite_line);

                spliteLine.setBackgroundColor(Color.parseColor(themeColor2));
                // A row is filled in full only once at least one column has articles; before that
                // it gets only the name and numbering.
                if (newsByColumn != null && newsByColumn.size() > 0) {
                    Log.i(tag, "getView: datas:" + newsByColumn.size());
                    columnNameView.setText(columns.get(position - 1).getColumnName());

                    // Numbering is 1-based: row 2 of 4 columns shows 2 and /4, with the number in
                    // the theme color.
                    first_num.setText(String.valueOf(position));
                    second_num.setText("/" + columns.size());
                    first_num.setTextColor(Color.parseColor(themeColor2));

//处理只有一条数据的时候变为profile时出现的两个数字和名字
                    int columnsSize = columns.size();
                    // A single column hides the numbering; its name is also hidden when that
                    // column is the topic itself (noColumns).
                    if (columnsSize == 1) {
                        first_num.setVisibility(View.GONE);
                        second_num.setVisibility(View.GONE);
                        if (noColumns) {
                            columnNameView.setVisibility(View.GONE);
                        } else {
                            columnNameView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        first_num.setVisibility(View.VISIBLE);
                        second_num.setVisibility(View.VISIBLE);
                        columnNameView.setVisibility(View.VISIBLE);
                    }

                    columnListView = (MyListView) rowView.findViewById(R.id.special_columnitem_LV);
                    // newsByColumn is keyed by the index passed to loadArticles, which here is
                    // position - 1.
                    ArrayList<HashMap<String, String>> dataList = newsByColumn.get(position - 1);

                    // The more button shows only when the column's full count exceeds listCount.
                    // Example: 5 articles with listCount 3 show it, and 3 hide it. When the index
                    // is not below the map's size or the count is missing, the button keeps its
                    // inflated visibility.
                    if (countByColumn != null && countByColumn.size() > 0 && position - 1 < countByColumn.size()) {
                        Log.i(tag, "getView: showMoreMap:" + String.valueOf(countByColumn));
                        if(countByColumn.get(position-1)!=null){
                            if (countByColumn.get(position - 1) <= listCount) {
                                btnView.setVisibility(View.GONE);
                            } else {
                                btnView.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                    final int currentPosition = position - 1;
//这个是过滤条件去掉column为1状态下的more的显示
                    if (columnsSize == 1) {
                        btnView.setVisibility(View.GONE);
                        spliteLine.setVisibility(View.VISIBLE);
                    } else {
                        spliteLine.setVisibility(View.GONE);
                    }
                    // A column without articles gets no inner adapter, but its name, numbering and
                    // more button are still set.
                    if (dataList != null) {
                        Log.i(tag, tag + "XHSpecialActivity dataList == " + dataList.size() + ",specailCount:" + listCount);
                        NewsListAdapter adapter = getNewsAdapter(dataList, columns.get(currentPosition));
                        columnListView.setAdapter(adapter);
                        columnListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            }
                        });
                    }
                    final Column column = columns.get(currentPosition);
                    // The more button opens HomeColumnNewsListActivity for this column and passes
                    // its id as a string, the column itself, the topic id and the column name.
                    btnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(column.getColumnId() + "", 5, 0, null);
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();

                            bundle.putString("thisAttID", "" + column.getColumnId());   //点击更多时栏目的id
                            bundle.putSerializable("column", column);
                            bundle.putInt("theParentColumnID", specialNodeId);
                            bundle.putString("columnName", column.getColumnName());
                            bundle.putBoolean("isFromSubscribe", false);
                            intent.putExtras(bundle);
                            intent.setClass(XHSpecialActivity.this, HomeColumnNewsListActivity.class);
                            startActivity(intent);
                        }
                    });

                } else {
                    // Before any articles arrive, rows show only name and numbering; with one
                    // column the name is hidden as well, whatever noColumns is.
                    if (columns.size() > 0) {
                        columnNameView.setText(columns.get(position - 1).getColumnName());

                        first_num.setText(String.valueOf(position));
                        second_num.setText("/" + columns.size());
                        first_num.setTextColor(Color.parseColor(themeColor2));
                        //处理只有一条数据的时候变为profile时出现的两个数字和名字
                        if (columns.size() == 1) {
                            first_num.setVisibility(View.GONE);
                            second_num.setVisibility(View.GONE);
                            columnNameView.setVisibility(View.GONE);
                        } else {
                            first_num.setVisibility(View.VISIBLE);
                            second_num.setVisibility(View.VISIBLE);
                            columnNameView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
            return rowView;
        }

    }
}
