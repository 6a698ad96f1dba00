/*
 * Shows one leader's profile screen. The header comes from a serialized map passed in the
 * launching intent, a resume text is fetched over HTTP, and a paged list of related news is loaded
 * for a column id. onCreate reads the extras, inflates the layout and styles the tabs.
 * bindArticleHeader then starts the resume fetch, and LoadDataTask downloads and caches a first
 * page of 20 articles and probes whether another page exists. Reaching the list bottom calls
 * loadMoreNews. It downloads the next page on a worker thread from the cursor kept in fileIdRange
 * and countRange, and hands the result to a Handler that appends it to the cache and refreshes the
 * adapter. Two tabs switch between the resume panel and the related-news list, and a NightMessage
 * from EventBus restyles the tabs.
 */
package com.galvovex.product.politicalSituation.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.cache.ColumnStatistics;
import com.galvovex.product.helper.FileUtils;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.KeywordHighlighter;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.ListViewOfNews;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The activity's fields are shared by its anonymous listeners, AsyncTasks and worker thread, so
 * several of them are written off the UI thread and read on it.
 */
public class PoliticalSituationArticleActivity extends BaseActivity {
    /**
     * Read from the "parentColumnId" extra, -1 when absent, and passed to every ReaderHelper
     * download and fetch call.
     */
    private int parentColumnId;
    private String parentColumnName;
    private SharedPreferences prefs;
    /**
     * Comes from the "fontSytle" key of the fontSytleMsg preferences, 0 when nothing was saved.
     */
    public int fontStyle;

    private ImageView photoView;
    private TextView nameView;
    private TextView infoView;
    private TextView jobView;
    private TextView resumeTab, relatedTab;
    private TextView titleTextView, resumeContentView;
    private ListViewOfNews relatedListView;
    private ScrollView resumeScroll;
    private LinearLayout leftButton;//点击左上角按钮
    private LinearLayout noDataLayout;//空布局
    private String contentUrl;
    private String content;
    private String themeColor;
    /**
     * Replaced by the map from the "thisMap" extra; without extras it stays empty and
     * bindArticleHeader returns before binding anything.
     */
    private HashMap<String, String> thisMap = new HashMap<String, String>();
    /**
     * Replaced in LoadDataTask's background step by the cached first page, then read on the UI
     * thread by applyLoadedNews and the related tab listener.
     */
    private ArrayList<HashMap<String, String>> relatedNews = new ArrayList<HashMap<String, String>>();
    /**
     * Stays -1 unless the "politicalsituationId" extra is a non-blank string; used as the column
     * id for downloads, the cache key and the id handed to the detail screen.
     */
    private int politicalSituationId = -1;
    private MaterialProgressBar progressBar;
    private String psImageUrl, duty;
    private RelatedNewsAdapter adapter;
    private boolean nightMode;
    private LinearLayout cardLayout;
    /**
     * One-element arrays act as a mutable paging cursor that anonymous classes can update:
     * fileIdRange[0] holds the fileId of the last loaded article and countRange[0] a
     * loaded-article count, e.g. {3001} and {20} after a full first page ending at fileId 3001.
     */
    private int[] fileIdRange = new int[] {0};
    private int[] countRange = new int[] {0};
    /**
     * Set only by the background probes; decides whether the footer stays attached and whether
     * loadMoreNews does anything at all.
     */
    private boolean hasMore = false;
    private ListFooterView footerView = null;
    private String fullNodeName;
    private Html.ImageGetter imageGetter;
    /**
     * When non-empty, row titles are passed through KeywordHighlighter and rendered as HTML; while
     * null, titles are set as plain text.
     */
    private List<String> keywords = null;
    /**
     * False until the first-page task has posted its result; the related tab uses it to choose
     * between the progress bar and the empty layout.
     */
    private boolean loaded = false;
    private String TAG3 = "PoliticalSituationArticleActivity";

    @SuppressLint("InlinedApi") @TargetApi(11)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onNight receive NightMessage events; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        this.appContext = this;
        this.activity = this;

        this.app = (ReaderApplication) this.getApplication();

        // The preference file and key names are used exactly as spelled, so renaming them would
        // stop previously saved values from being read.
        prefs = getSharedPreferences("fontSytleMsg",
                android.content.Context.MODE_PRIVATE);         //创建一个名字为fontSytleMsg文件存储
        fontStyle = prefs.getInt("fontSytle", 0);


        // Extras must be read first because bindArticleHeader needs thisMap, and initViews must
        // run before bindArticleHeader and applyTabTheme because both use the view fields and
        // themeColor it sets.
        readIntentExtras();
        this.setContentView(R.layout.politicalsituation_article);

        initViews();
        bindArticleHeader();
        applyTabTheme();

        LoadDataTask task = new LoadDataTask();
        // From Honeycomb on, execute() queues tasks on a serial executor, so newer versions use
        // THREAD_POOL_EXECUTOR to let this load run alongside the resume fetch started in
        // bindArticleHeader instead of waiting behind it.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            task.execute(new Void[]{});
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new Void[]{});
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //根据是否夜间模式设置标签主题
    private void applyTabTheme() {
        if (!nightMode) {
            resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
            // themeColor is either the configured value or the "#D24844" default set in initViews.
            Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 0);
            relatedTab.setBackgroundDrawable(drawable);
            relatedTab.setTextColor(getResources().getColor(R.color.white));
            resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));
        } else if (nightMode) {
            Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 0);
            relatedTab.setBackgroundDrawable(drawable);
            resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_night_yes_right);
            relatedTab.setTextColor(getResources().getColor(R.color.black));
            resumeTab.setTextColor(getResources().getColor(R.color.zhengqing_list_bg));
        }
        //默认显示相关新闻
        relatedListView.setVisibility(View.VISIBLE);
        resumeScroll.setVisibility(View.GONE);
    }

    @TargetApi(11)
    private void bindArticleHeader() {
        // Without a passed map, nothing is bound and no resume fetch starts, so the resume view
        // keeps its layout text.
        if (thisMap == null || thisMap.size() <= 0) return;

        // The photo URL comes from the "url" key; a blank value sets the placeholder as a
        // background instead of loading through Glide.
        String imageUrl = MapUtils.getString(thisMap, "url");
        String description = null;
        
        if (!StringUtils2.isBlank(imageUrl)) {
            Log.d(TAG3, "NewsAdapter imageUrl == " + imageUrl);
            Glide.with(activity).load(imageUrl).centerCrop().placeholder(R.drawable.images_album_default_ps_leader1).crossFade().into(photoView);
        } else
            photoView.setBackgroundResource(R.drawable.images_album_default_ps_leader1);

        nameView.setText(MapUtils.getString(thisMap, "name"));
        // The info line falls back to the duty text when the description is blank, so the duty can
        // appear both there and in jobView.
        description = MapUtils.getString(thisMap, "description");
        if (!StringUtils2.isBlank(description))
            infoView.setText(description);
        else
            infoView.setText(MapUtils.getString(thisMap, "duty"));

        duty = MapUtils.getString(thisMap, "duty");
        if (!StringUtils2.isBlank(duty))
            jobView.setText(duty);
        else
            jobView.setText("");

        
        this.contentUrl = app.subscribeAddress + "leader?id=" + MapUtils.getString(thisMap, "id") + "&siteId=" + ReaderApplication.siteId;
        Log.i(TAG3, "contentUrl===" + contentUrl);
        // Both branches run the same task; only the executor differs, for the same reason as in
        // onCreate.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
            new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... arg0) {
                    // The content field is written on the background thread, while the view is
                    // updated only in onPostExecute on the UI thread.
                    content = fetchContent(contentUrl);
                    return content;
                }

                @Override
                protected void onPostExecute(String content) {
                    showContent(content);
                }

                protected void showContent(String content) {
                    // A null result, from a rejected URL or any failure in fetchContent, leaves
                    // the resume text as it was.
                    if (content != null)
                        resumeContentView.setText(content);
                }
            }.execute();
        } else {
            new AsyncTask<Void, Void, String>() {

                @Override
                protected String doInBackground(Void... arg0) {
                    content = fetchContent(contentUrl);
                    return content;
                }

                @Override
                protected void onPostExecute(String content) {
                    showContent(content);
                }

                protected void showContent(String content) {
                    if (content != null)
                        resumeContentView.setText(content);
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    @SuppressLint("NewApi")
    private void readIntentExtras() {
        Intent thisIntent = this.getIntent();
        if (thisIntent != null) {
            Bundle thisBundle = thisIntent.getExtras();
            if (thisBundle != null) {
                // If the key is absent this yields null, which bindArticleHeader checks before
                // using the map.
                thisMap = (HashMap<String, String>) thisBundle
                        .getSerializable("thisMap");
                if (!StringUtils2.isBlank(thisBundle.getString("politicalsituationId", ""))) {
                    politicalSituationId = Integer.parseInt(thisBundle.getString("politicalsituationId"));
                }
                Log.i(TAG3, "thisMap===" + thisMap);
                parentColumnName = thisBundle.getString("parentColumnName", "");
                parentColumnId = thisBundle.getInt("parentColumnId", -1);
                // The node path forwarded to the detail screen falls back to the parent column
                // name when the extra is blank.
                String colnodepath = thisBundle.getString("fullNodeName");
                if (!StringUtils2.isBlank(colnodepath)) {
                    fullNodeName = colnodepath;
                } else {
                    fullNodeName = parentColumnName;
                }
                // The two-argument getString returns the map's "imageUrl" only when the extra is
                // missing, so a present extra wins even if it is empty.
                psImageUrl = thisBundle.getString("imageUrl", MapUtils.getString(thisMap, "imageUrl"));
                Log.i(TAG3, "psImageUrl===" + psImageUrl + ",imageUrl===" + MapUtils.getString(thisMap, "imageUrl"));

            }
        }
    }

    private void initViews() {
        // Night state is read here, before any styling, because applyTabTheme and both tab
        // listeners branch on nightMode.
        SharedPreferences spf = app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE);
        nightMode = spf.getBoolean("nightState", false);
        if (app.uiConfig.getThemeColor() != null && !StringUtils2.isBlank(app.uiConfig.getThemeColor())) {
            themeColor = app.uiConfig.getThemeColor();
        } else {
            themeColor = "#D24844";
        }

        // The getter treats each image source as a local file path and sizes the drawable to its
        // intrinsic width and height.
        imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                drawable = Drawable.createFromPath(source);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return drawable;
            }
        };

        // The footer starts in its loading state; applyLoadedNews attaches it, and the paging code
        // removes or re-adds it depending on hasMore.
        footerView = new ListFooterView(appContext);
        footerView.setTextView(appContext.getString(R.string.newslist_more_loading_text));
        footerView.setProgressVisibility(View.VISIBLE);
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        photoView = (ImageView) this.findViewById(R.id.psarticle_photo);
        titleTextView = (TextView) this.findViewById(R.id.psart_tv);
        nameView = (TextView) this.findViewById(R.id.psarticle_username);
        infoView = (TextView) this.findViewById(R.id.psarticle_info);
        jobView = (TextView) this.findViewById(R.id.psarticle_job);
        resumeScroll = (ScrollView) this.findViewById(R.id.psarticleresume_content_scroll);
        resumeTab = (TextView) this.findViewById(R.id.psarticle_resume);
        relatedTab = (TextView) this.findViewById(R.id.psarticle_relatednews);
        resumeContentView = (TextView) this.findViewById(R.id.psarticleresume_content);
        noDataLayout = (LinearLayout) this.findViewById(R.id.local_ps_header_no_data_ll);
        progressBar = (MaterialProgressBar) this.findViewById(R.id.politicalSituation_progressbar);
        relatedListView = (ListViewOfNews) this.findViewById(R.id.psarticlerelatenews_newslist);
        cardLayout = (LinearLayout) this.findViewById(R.id.politicals_ll);


        // Reaching the list bottom starts paging; loadMoreNews does nothing while hasMore is
        // false.
        relatedListView.setOnGetBottomListener(new ListViewOfNews.OnGetBottomListener() {

            @Override
            public void onGetBottom() {
                loadMoreNews();
            }
        });

        leftButton = (LinearLayout) this.findViewById(R.id.psarticle_left);

        // The tint needs both progressBar and themeColor, so this call must stay after both are
        // assigned.
        applyProgressTint();

        leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Highlights the resume tab and hides the list, the empty layout and the progress bar, so
        // a pending first load shows no spinner over the resume.
        resumeTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!nightMode) {
                    resumeTab.setBackgroundColor(Color.parseColor(themeColor));
                    relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner_left);
                    resumeTab.setTextColor(getResources().getColor(R.color.white));
                    relatedTab.setTextColor(getResources().getColor(R.color.text_color_222));
                } else if (nightMode) {
                    resumeTab.setBackgroundColor(Color.parseColor(themeColor));
                    relatedTab.setBackgroundResource(R.drawable.psarticle_textbg_night_yes);
                    resumeTab.setTextColor(getResources().getColor(R.color.black));
                    relatedTab.setTextColor(getResources().getColor(R.color.zhengqing_list_bg));
                }
                resumeScroll.setVisibility(View.VISIBLE);
                relatedListView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });

        // Highlights the related tab and shows the list. The empty layout appears only once the
        // first load has finished with zero articles.
        relatedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nightMode) {
                    resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
                    relatedTab.setBackgroundColor(Color.parseColor(themeColor));
                    relatedTab.setTextColor(getResources().getColor(R.color.white));
                    resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));
                } else if (nightMode) {
                    relatedTab.setBackgroundColor(Color.parseColor(themeColor));
                    resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_night_yes_right);
                    relatedTab.setTextColor(getResources().getColor(R.color.black));
                    resumeTab.setTextColor(getResources().getColor(R.color.zhengqing_list_bg));
                }
                resumeScroll.setVisibility(View.GONE);
                relatedListView.setVisibility(View.VISIBLE);
                // For example, a tap before LoadDataTask finishes shows the spinner because loaded
                // is false, while a tap afterwards hides it.
                progressBar.setVisibility(loaded?View.GONE:View.VISIBLE);
                if(relatedNews.size() == 0 && loaded){
                    Log.e(TAG3, TAG3 + "-onPostExecute-" + (loaded?View.VISIBLE:View.GONE));
                    noDataLayout.setVisibility(loaded?View.VISIBLE:View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void applyProgressTint() {
        progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));

    }

    public String fetchContent(String contentUrl) {
        String thisContent = null;
        if (StringUtils2.isBlank(contentUrl) || !contentUrl.startsWith("http://"))
            return thisContent;

        try {
            java.net.URL url = new URL(contentUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are in milliseconds, so connecting may take about 12 seconds and each
            // read about 32 seconds before an exception ends the fetch with null.
            conn.setConnectTimeout(12220);
            conn.setReadTimeout(32220);
            byte[] data = FileUtils.readBytes(conn.getInputStream());

            String html = new String(data, "UTF-8");

            thisContent = ReaderHelper.parseHeaderDetails(html);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thisContent;
    }

    // 加载更多
    private void loadMoreNews() {
        ReaderApplication.isDebug = true;
        if (hasMore) {
            footerView.setTextView(appContext.getString(R.string.newslist_more_loading_text));
            footerView.setProgressVisibility(View.VISIBLE);

            // A Handler built with no arguments binds to the looper of the thread calling
            // loadMoreNews, here the list's bottom listener, so handleMessage runs there and may
            // touch the views.
            Handler mHandler = new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    // 更新列表底部视图
                    footerView.setTextView(appContext.getString(R.string.newslist_more_text));
                    footerView.setProgressVisibility(View.GONE);

                    // msg.obj carries the map that the worker thread got from loadCachedArticles.
                    HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;

                    // The whole cached list is read, the new page appended and the result saved
                    // back, so the adapter always receives the accumulated list rather than just
                    // the new page.
                    ArrayList<HashMap<String, String>> articles = ColumnStatistics.getCachedArticles(activity, politicalSituationId);

                    // Zero new articles means nothing is appended and the cursor keeps its old
                    // values.
                    int count = ReaderHelper.countArticles(map);

                    if (count > 0) {
                        ArrayList<HashMap<String, String>> allArticles = ReaderHelper.parseArticleList(map);

                        if (allArticles != null && articles != null) {
                            articles.addAll(allArticles);
                            ColumnStatistics.saveCachedArticles(activity,
                                    articles, politicalSituationId);
                            ColumnStatistics.saveArticleCount(activity,
                                    articles.size());
                        }
                        // After a page is merged, countRange takes the stored count and
                        // fileIdRange takes the fileId of the page's last article. For example, a
                        // 20-item page ending at fileId 4810 sets fileIdRange[0] to 4810. Index
                        // count - 1 assumes parseArticleList returned at least count entries.
                        app.retryCount = ColumnStatistics.getCount(activity);

                        countRange[0] = app.retryCount;
                        if (allArticles != null)
                            fileIdRange[0] = Integer.parseInt(allArticles.get(count - 1).get("fileId"));
                    }

                    // 通知数据已更改
                    relatedListView.clearLoadingMore();
                    // hasMore only becomes true after a full first page, which is also the case in
                    // which applyLoadedNews creates the adapter.
                    adapter.setData(articles);
                    adapter.notifyDataSetChanged();

                    // Uses the cursor just updated to ask for the following page. The result only
                    // sets hasMore, and onPostExecute then removes or keeps the footer.
                    new AsyncTask<Void, Void, Void>() {
                        protected Void loadMoreInBackground(Void... params) {

                            // 检查是否还有更多新闻
                            ArrayList<HashMap<String, String>> allArticles =
                                    ReaderHelper.fetchArticles(
                                            appContext, app.subscribeAddress, politicalSituationId, ReaderApplication.timestamp, fileIdRange[0],
                                            countRange[0], 20, parentColumnId);

                            if (allArticles != null
                                    && allArticles.size() > 0) {
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            return null;
                        }//end loadMoreInBackground()

                        @Override
                        protected Void doInBackground(Void... params) {
                            return loadMoreInBackground(params);
                        }

                        protected void applyMoreFooter(Void param) {

                            if (!hasMore) {
                                relatedListView.removeFooterView(footerView);
                            } else {
                                // The count check keeps the footer from being added twice, since
                                // it is the only footer this class attaches.
                                if (relatedListView.getFooterViewsCount() != 1) {
                                    relatedListView.addFooterView(footerView);
                                }
                            }
                        }// end applyMoreFooter()

                        @Override
                        protected void onPostExecute(Void param) {
                            applyMoreFooter(param);
                        }
                    }.execute();
                }
            };

            // Downloads the page after the cursor into the cache, then reads up to 20 articles
            // back from fileIdRange[0] and posts that map to the Handler with what 0.
            Thread fetchMoreThread = new Thread() {
                public void run() {

                    ReaderHelper.downloadArticles(appContext, app.subscribeAddress, politicalSituationId, ReaderApplication.timestamp,
                            fileIdRange[0], countRange[0], 20, parentColumnId);
                    HashMap<String, Object> map = ReaderHelper.loadCachedArticles(appContext, politicalSituationId, fileIdRange[0],
                            20, FileUtils.defaultStorage, parentColumnId);

                    Message msg = mHandler.obtainMessage(0, map);
                    mHandler.sendMessage(msg);
                }
            };

            fetchMoreThread.start();
        }
    }//end loadMoreNews()


    // 新闻点击事件
    protected void openNewsDetail(HashMap<String, String> thisMap) {
        AnalyticsEventSubmitter.getInstance(app).reportArticleClickFull(MapUtils.getString(thisMap, "fileId"), MapUtils.getString(thisMap, "colName"), false);
        EventReporter.getInstance(app).submitViewEvent(MapUtils.getString(thisMap, "fileId"), MapUtils.getString(thisMap, "colName"));
        app.taskSubmitter.submitTask(appContext,
                TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
        Intent nIntent = new Intent();
        Bundle bundle = new Bundle();
        // The same politicalSituationId is sent under three keys: "columnId" as a string, and
        // "thisParentColumnId" and "column_id" as ints.
        bundle.putString("columnId", "" + this.politicalSituationId);

        String articleType = MapUtils.getString(thisMap, "extproperty");
        bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("thisParentColumnId", this.politicalSituationId);
        bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        bundle.putString("thisParentColumnName", this.parentColumnName);
        bundle.putString("fullNodeName", this.fullNodeName);
        bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
        bundle.putInt("column_id", this.politicalSituationId);
        bundle.putString("leftImageUrl", NewsListAdapter.getThumbUrl(thisMap));


        bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
        nIntent.putExtras(bundle);
        nIntent.setClass(appContext,
                NewsDetailService.NewsDetailActivity.class);

        appContext.startActivity(nIntent);
    }

    @Subscribe
    public void onNight(NightMessage message) {
        nightMode = message.isNight();
        if (!message.isNight()) {
            resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_cornner);
            Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 0);
            relatedTab.setBackgroundDrawable(drawable);
            relatedTab.setTextColor(getResources().getColor(R.color.white));
            resumeTab.setTextColor(getResources().getColor(R.color.text_color_222));
        } else if (message.isNight()) {
            Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), Color.parseColor(themeColor), 0, 0, 0, 0);
            relatedTab.setBackgroundDrawable(drawable);
            resumeTab.setBackgroundResource(R.drawable.psarticle_textbg_night_yes_right);
            relatedTab.setTextColor(getResources().getColor(R.color.black));
            resumeTab.setTextColor(getResources().getColor(R.color.zhengqing_list_bg));
        }
        cardLayout.setBackgroundColor(getResources().getColor(R.color.cardBgColor));
        // 没有相关新闻时适配器尚未创建
        if (adapter != null)
            adapter.notifyDataSetChanged();
        relatedListView.setBackgroundColor(getResources().getColor(R.color.background_list));
        titleTextView.setBackgroundColor(getResources().getColor(R.color.background_list));

    }

    /**
     * Holds the list passed to setData by reference, so later changes to that list show up after
     * notifyDataSetChanged. getCount treats a null list as empty, while getItem expects a non-null
     * one.
     */
    private class RelatedNewsAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, String>> articles = new ArrayList<HashMap<String, String>>();

        public void setData(ArrayList<HashMap<String, String>> articles) {
            this.articles = articles;
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, for example when loadMoreNews passes a cache read that
            // returned null.
            return articles == null ? 0 : articles.size();
        }

        @Override
        public Object getItem(int position) {
            return articles.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they change whenever items are inserted ahead of a
            // row.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Views are looked up once per inflated row and kept in a ViewHolder tag; recycled
            // rows reuse them instead of calling findViewById again.
            if (convertView == null) {
                convertView = LayoutInflater.from(appContext).inflate(R.layout.psarticlerelatenews_list_item,
                        parent, false);
                holder = new ViewHolder();
                holder.containerLayout = (RelativeLayout) convertView.findViewById(R.id.item_psarticler_ll);
                holder.summaryView = (TextView) convertView.findViewById(R.id.psarticler_tv);
                holder.titleView = (TextView) convertView.findViewById(R.id.relatenews_listitem);
                holder.timeView = (TextView) convertView.findViewById(R.id.relatenews_time);
                holder.tagView = (TextView) convertView
                        .findViewById(R.id.relatenews_newsitem_tag);
                holder.stationView = convertView.findViewById(R.id.relatenews_station);
                holder.readCountView = (TextView) convertView
                        .findViewById(R.id.relatenews_readCount_tv);
                holder.mediaIconView = (ImageView) convertView.findViewById(R.id.news_item_mediaicon);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Backgrounds are set on every bind, so a notifyDataSetChanged after a night-mode
            // switch recolours rows that are already visible.
            holder.containerLayout.setBackgroundColor(getResources().getColor(R.color.cardBgColor));
            holder.summaryView.setBackgroundColor(getResources().getColor(R.color.background_list));
            final HashMap<String, String> thisMap = articles.get(position);
            if (thisMap != null) {
                Log.i(TAG3,"thisMap===" + thisMap);
                String title = MapUtils.getString(thisMap, "title");
                String time = MapUtils.getString(thisMap, "publishtime");
                // Raw publish time goes through DateUtils.formatPublishTime before display.
                time = DateUtils.formatPublishTime(time);
                holder.timeView.setText(time);
                // With keywords present, the highlighted string is parsed as HTML; otherwise the
                // title is set as plain text.
                if (keywords != null && keywords.size() > 0) {
                    String highContent = KeywordHighlighter.highlight(keywords, title);
                    holder.titleView.setText(Html
                            .fromHtml(highContent));
                } else {
                    holder.titleView.setText(title);
                }

                // The thumbnail is shown only when "picSmall" is non-empty, with Glide caching
                // both source and resized images on disk; otherwise the icon view is hidden.
                if (!TextUtils.isEmpty(MapUtils.getString(thisMap, "picSmall"))) {
                    holder.mediaIconView.setVisibility(View.VISIBLE);

                    Glide.with(appContext)
                            .load(MapUtils
                                    .getString(thisMap, "picSmall"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(holder.mediaIconView);

                } else {
                    holder.mediaIconView.setVisibility(View.GONE);
                }
                // The click count is shown with a "人阅读" suffix, e.g. a countClick of 35 shows
                // "35人阅读".
                String readCount = MapUtils.getString(thisMap, "countClick");
                if (!StringUtils2.isBlank(readCount))
                    holder.readCountView.setText(readCount
                            + "人阅读");

                // findViewById returns null when the inflated layout lacks an id, so both views
                // are checked before the category tag and its station view are shown or hidden
                // together.
                if (holder.tagView != null
                        && holder.stationView != null) {
                    String colText = MapUtils.getString(thisMap, "category");

                    if (!StringUtils2.isBlank(colText)) {

                        holder.tagView.setText(colText);
                        holder.tagView.setVisibility(View.VISIBLE);
                        holder.stationView.setVisibility(View.VISIBLE);

                    } else {
                        holder.tagView.setVisibility(View.GONE);
                        holder.stationView.setVisibility(View.GONE);
                    }
                }

            }//end if(thisMap != null)

            // The listener is attached on every bind and captures this position's map, so a
            // recycled row opens the article it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openNewsDetail(thisMap);
                }
            });
            return convertView;
        }

        //重用列表项中的视图，一旦 findViewById()执行完毕后，把它们缓存在 ViewHolder 中，
        // 并且使用 ViewHolder 的保存在 tag 中以便快速访问。
        private class ViewHolder {
            RelativeLayout containerLayout;
            TextView summaryView;
            TextView titleView;
            TextView timeView;
            TextView tagView;
            View stationView;
            TextView readCountView;
            ImageView mediaIconView;
        }

    }

    /**
     * Loads the first page of related news. It resets the cursor, downloads and caches up to 20
     * articles, derives the cursor from the last one, probes for a second page and then fills the
     * list or shows the empty layout.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {

            // Resetting the cursor and loaded before the background step makes a rerun start from
            // the first page, with the tab listener treating the load as pending.
            fileIdRange[0] = 0;
            countRange[0] = 0;
            loaded = false;
            if(relatedListView.getVisibility() == View.VISIBLE) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            return fetchNewsInBackground(params);
        }

        protected Void fetchNewsInBackground(Void... arg0) {
            // The first-page download uses timestamp 0, fileId 0 and count 0, and the parsed page
            // is saved to ColumnStatistics and read back so relatedNews matches what paging later
            // appends to.
            ReaderHelper.downloadArticles(appContext, app.subscribeAddress, politicalSituationId, 0L, 0, 0,
                    20, parentColumnId);
            HashMap<String, Object> map = ReaderHelper.loadCachedArticles(appContext, politicalSituationId, 0,
                    20, FileUtils.defaultStorage, parentColumnId);
            if (map != null) {
                ColumnStatistics.saveCachedArticles(activity, ReaderHelper.parseArticleList(map), politicalSituationId);
                relatedNews = ColumnStatistics.getCachedArticles(activity, politicalSituationId);
            }
            // The cursor comes from the last cached article; for example, 20 articles ending at
            // fileId 3001 give countRange[0] = 20 and fileIdRange[0] = 3001.
            if (relatedNews != null && relatedNews.size() > 0) {
                countRange[0] = relatedNews.size();
                HashMap<String, String> lastArticle = relatedNews.get(countRange[0] - 1);
                if (lastArticle != null && lastArticle.containsKey("fileId")) {
                    fileIdRange[0] = Integer
                            .parseInt(lastArticle.get("fileId")
                                    .toString());
                }
            }
            // Only a full page of exactly 20 triggers a probe; any shorter page is taken as the
            // end and hasMore becomes false.
            if (relatedNews != null && relatedNews.size() == 20) {
                ArrayList<HashMap<String, String>> allArticles =
                        ReaderHelper.fetchArticles(
                                appContext, app.subscribeAddress, politicalSituationId, ReaderApplication.timestamp,
                                fileIdRange[0], countRange[0], 20, parentColumnId);
                if (allArticles != null && allArticles.size() > 0)
                    hasMore = true;
                else
                    hasMore = false;
            }else {
                hasMore = false;
            }
            return null;
        }// end fetchNewsInBackground()

        protected void applyLoadedNews(Void empty) {
            // Adding the footer before setAdapter matters on older ListView versions, which only
            // accept footers added before the adapter is set.
            if (relatedListView.getFooterViewsCount() != 1)
                relatedListView.addFooterView(footerView);
            if(relatedListView.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            // Marking the load finished lets the related tab show the empty layout when no
            // articles arrived.
            loaded = true;
            if (relatedNews != null && relatedNews.size() > 0) {
                adapter = new RelatedNewsAdapter();
                adapter.setData(relatedNews);
                relatedListView.setAdapter(adapter);
                if (!hasMore) {
                    relatedListView.removeFooterView(footerView);
                } else {
                    if (relatedListView.getFooterViewsCount() != 1) {
                        relatedListView.addFooterView(footerView);
                    }
                }
            }else{

                Log.e(TAG3, TAG3 + "-onPostExecute-");
                // The empty layout is shown only if the list panel is currently visible; otherwise
                // the related tab listener shows it when the user switches back.
                if (relatedListView.getVisibility() == View.VISIBLE) {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        }//end applyLoadedNews(Void empty)

        @Override
        protected void onPostExecute(Void empty) {
            applyLoadedNews(empty);
        }//end onPostExecute(Void empty)
    } //end LoadDataTask

}
