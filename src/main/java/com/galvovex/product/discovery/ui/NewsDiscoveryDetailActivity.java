/*
 * Shows one discovery column as a screen with a collapsing header (background picture, logo,
 * title, description, article and fan counts), a custom action bar with a subscribe toggle, and a
 * list that switches between articles and questions. onCreate reads the column from the intent,
 * builds the views, fills the header, and then starts a DiscoveryPresenter. That presenter calls
 * back through DiscoveryDataView (showArticles, appendArticles, setLastDocId, setHasMore,
 * showArticleCount) to fill the shared dataList and the article adapter. Scrolling the list moves
 * and fades the header, turns pull-to-refresh on or off, and triggers paging. Subscribe requests
 * go through DiscoveryPresenter2 and come back through onColumnClicked, which updates the
 * application-wide subscribedColumns list.
 */
package com.galvovex.product.discovery.ui;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.BaseFragmentActivity;
import com.galvovex.product.discovery.presenter.DiscoveryPresenter;
import com.galvovex.product.discovery.presenter.DiscoveryPresenter2;
import com.galvovex.product.discovery.ui.adapter.DiscoveryQuestionAdapter;
import com.galvovex.product.discovery.view.AlphaForegroundColorSpan;
import com.galvovex.product.discovery.view.ColumnClickListener;
import com.galvovex.product.discovery.view.DiscoveryDataView;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListFooterView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 发现列表
 */
public class NewsDiscoveryDetailActivity extends BaseFragmentActivity implements SwipeRefreshLayout.OnRefreshListener,
        DiscoveryDataView, ColumnClickListener, OnViewEventListener {

    private Context             context2;
    private ReaderApplication   app3;
    private LinearLayout        topHeaderLayout;
    private LinearLayout        contentLayout;
    private TypefaceTextView    titleView;
    private TypefaceTextView    toolbarTitle;
    private TypefaceTextView    abstractView;
    private TypefaceTextView    articleTitleView;
    private TypefaceTextView    articleNumView;
    private View                articleSplit;
    private TypefaceTextView    fansView;
    private TypefaceTextView    fansNumView;
    private TypefaceTextView    articlesTab;
    private TypefaceTextView    questionsTab;
    private View                tabSplit;
    private View                backButton;
    private LinearLayout        careLayout;
    private ImageView           careStateImage;
    private SwipeRefreshLayout  swipeRefresh;
    private ListFooterView      loadingFooter;
    private DiscoveryPresenter  detailPresenter;
    private DiscoveryPresenter2 subscribePresenter;
    private ListView            listView;
    private View                headerView;

    //header_picture
    private ImageView headerPicture;
    private ImageView headerLogo;
    private int       defaultColor;
    private int       actionBarHeight;
    /**
     * Pixel height of the collapsing header, read from a dimension resource in onCreate.
     */
    private int       headerHeight;
    /**
     * Most negative translation the header may reach, equal to the negative header height plus the
     * action bar height, so the header stops just below the action bar. For example, with a 300px
     * header and a 56px action bar it is -244.
     */
    private int       minTranslationY;
    private View      listHeaderView;

    private AccelerateDecelerateInterpolator interpolator;
    private AlphaForegroundColorSpan         colorSpan;
    private RectF     headerRect  = new RectF();
    private RectF     toolbarRect = new RectF();
    private TypedValue tmpValue = new TypedValue();
    private SpannableString     abstractSpan;
    private DiscoveryQuestionAdapter questionAdapter;
    private String              columnName   = "";
    private Column              column;
    private int                 columnId;
    /**
     * Single backing list shared with the article adapter: createAdapter hands this same list to
     * NewsListAdapter, and refreshAdapter passes it again, so it is changed in place rather than
     * replaced.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
    private NewsListAdapter articleAdapter;
    /**
     * Either "articles" or "questions"; the tab click handlers compare against it to decide
     * whether the adapter needs swapping.
     */
    private String           currentTab   = "articles";
    /**
     * Set once a load-more has fired for the current bottom-of-list visit, and cleared when the
     * last row leaves the screen, so one scroll to the bottom issues at most one request.
     */
    private boolean          loadingMore  = false;
    /**
     * Paging cursor given to the presenter on loadMore; it stays 0 until the presenter reports an
     * id.
     */
    private int              lastDocId    = 0;
    private boolean          hasMore      = false;
    /**
     * Mirrors whether this column is in the app's subscribedColumns; it picks between cancelTopic
     * and addTopic on click.
     */
    private boolean          subscribed   = false;
    private CacheManager     cacheStore   = CacheManager.getInstance(ReaderApplication.getInstance());
    /**
     * "0" is used for the uid when no cached login account is found.
     */
    private String           userId       = "0";
    private String           nickname     = "";
    private String           deviceId     = "";
    /**
     * Guards against a second subscribe request while one is in flight; it is cleared only in
     * onColumnClicked.
     */
    private boolean          subscribing  = false;

    /**
     * initActionBar must run before initViews, because careLayout and backButton, whose click
     * listeners initViews sets, come from the action bar's custom view. loadIcons needs the header
     * views from initViews, and setupScrollListener runs last because its callback reads nearly
     * every view set up above.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context2 = this;
        app3 = (ReaderApplication) getApplicationContext();

        readIntentExtras();
        //用户信息
        Account account = getLoginAccount();
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                userId = member.getUid();
                nickname = member.getNickname();
            }
        }
        deviceId = CommonUtils.getUserOtherId(context2);

        interpolator = new AccelerateDecelerateInterpolator();
        headerHeight = getResources().getDimensionPixelSize(R.dimen.llheader_height1);
        // Example: with a header of 300px and an action bar of 56px this gives -244, the furthest
        // the header may slide up.
        minTranslationY = -headerHeight + getActionBarHeight();
        setContentView(R.layout.newsdiscoverydetatil_activity);

        initActionBar();
        initViews();
        loadIcons();
        initLoadingFooter();

        // The presenter is built with the column from the intent; its stop() makes the first load
        // (first page and the column's article count), later pages come from refresh() and loadMore().
        detailPresenter = new DiscoveryPresenter(context2, this, column, 0, app3);
        detailPresenter.stop();

        subscribePresenter = new DiscoveryPresenter2(context2, app3);
        subscribePresenter.setTopicView(this);

        //注意此前的顺序
        setupScrollListener();
    }

    private void initViews() {
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.discoverydetial_swipe_refresh_widget);
        swipeRefresh.setColorSchemeResources(R.color.color1, R.color.color2, R.color.color3, R.color.color4);
        swipeRefresh.setOnRefreshListener(this);

        listView = (ListView) findViewById(R.id.listview);

        contentLayout = (LinearLayout) findViewById(R.id.discoverydetail_ll);
        titleView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_title);
        abstractView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_abstract);
        articleTitleView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_title);
        articleNumView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_num);
        articleSplit = findViewById(R.id.discoverydetail_header_article_split);
        fansView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_fans);
        fansNumView = (TypefaceTextView) findViewById(R.id.discoverydetail_header_article_fansnum);
        headerPicture = (ImageView) findViewById(R.id.header_picture);

        listHeaderView = getLayoutInflater().inflate(R.layout.view_header_discovery, listView, false);

        topHeaderLayout = (LinearLayout) findViewById(R.id.top_header);
        headerView = findViewById(R.id.header);
        headerLogo = (ImageView) findViewById(R.id.header_logo);
        listView.addHeaderView(listHeaderView);

        defaultColor = getResources().getColor(R.color.black);
        // abstractSpan wraps columnName as read by readIntentExtras, which ran earlier in
        // onCreate.
        abstractSpan = new SpannableString(columnName);

        questionAdapter = new DiscoveryQuestionAdapter(context2);

        colorSpan = new AlphaForegroundColorSpan(defaultColor);

        articlesTab = (TypefaceTextView) findViewById(R.id.discoverydetail_header_articles);
        questionsTab = (TypefaceTextView) findViewById(R.id.discoverydetail_header_questions);
        articlesTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already active only shows a toast. Switching back to
                // articles restores the article adapter if one has been created, which happens
                // only after the first data arrives.
                if (!StringUtils.isBlank(currentTab) && !currentTab.equals("articles")) {
                    currentTab = "articles";
                    // 更换Adapter
                    if (articleAdapter != null && listView != null) {
                        listView.setAdapter(articleAdapter);
                    }
                } else {
                    ToastUtils.showShort(context2, "当前就是文章");
                }
            }
        });
        questionsTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!StringUtils.isBlank(currentTab) && !currentTab.equals("questions")) {
                    currentTab = "questions";
                    if (questionAdapter == null) {
                        questionAdapter = new DiscoveryQuestionAdapter(context2);
                    }
                    // 更换Adapter
                    listView.setAdapter(questionAdapter);
                } else {
                    ToastUtils.showShort(context2, "当前就是问答");
                }
            }
        });
        tabSplit = findViewById(R.id.discoverydetail_split);

        //关注
        careLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag stays set until onColumnClicked reports back, so taps in the meantime
                // only show a "processing" toast.
                if (!subscribing) {
                    subscribing = true;

                    app3.isLogged = true;

                    // Which request is sent depends on the subscribed flag as set by loadIcons or
                    // by the last successful onColumnClicked.
                    if (subscribed) {
                        //取消关注
                        subscribePresenter.cancelTopic(column, userId, deviceId);
                    } else {
                        //添加关注
                        subscribePresenter.addTopic(column, userId, nickname, deviceId);
                    }
                } else {
                    ToastUtils.showShort(context2, "正在处理，请稍后");
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupScrollListener() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Both values come from the same getScrollY call, so the header and the content
                // layout move by the same amount, and both are capped at minTranslationY.
                int headerScroll = getScrollY();
                int scrollY = getScrollY();
                ProcessUtil.logDebug("NewsDiscoveryDetaiActivity", "tempScrollY:" + scrollY);
                // headerView向上滑动的偏移量
                headerView.setTranslationY(Math.max(-headerScroll, minTranslationY));
                //contentLayout向上滑动的偏移量
                contentLayout.setTranslationY(Math.max(-scrollY, minTranslationY));

                // translationY为负时，alpha在0到1之间变化
                float alpha = clamp(headerView.getTranslationY() / minTranslationY, 0.0f, 1.0f);
                // Below 200px of scroll the header views get |alpha-1|+0.5, for example 1.0 at
                // alpha 0.5. From 200px on they get |alpha-1|-0.5, which is -0.5 once the header
                // is fully collapsed.
                if (scrollY >= 200) {
                    //设置各组件显示的透明度
                    setHeaderAlpha(Math.abs(alpha - 1) - 0.5f);
                } else {
                    //设置各组件显示的透明度
                    setHeaderAlpha(Math.abs(alpha - 1) + 0.5f);
                }
                // The toolbar title appears only in the last fifth of the header's travel. At
                // alpha 0.8 it is 5*0.8-4 = 0, at 0.9 it is 0.5, and at 1 it is fully opaque;
                // anything lower is clamped to 0.
                setToolbarAlpha(clamp(5.0f * alpha - 4.0f, 0.0f, 1.0f));

                // 当有移动发生时，不允许手机刷新
                if (scrollY != 0) {
                    // Pull-to-refresh is allowed only when the list is scrolled fully to the top,
                    // so a downward drag in mid-list scrolls instead of refreshing.
                    swipeRefresh.setEnabled(false);
                } else {
                    swipeRefresh.setEnabled(true);
                }

                // True when the last adapter row, headers and footer included, is on screen. The
                // firstVisibleItem > 0 check keeps a list short enough to fit without scrolling
                // from paging on its own.
                if(firstVisibleItem + visibleItemCount > totalItemCount - 1) {
                    // 已经翻到了最底部，开始加载更多
                    if(firstVisibleItem > 0){
                        if (!loadingMore) {
                            loadMore();
                            loadingMore = true;
                        }
                    }
                } else {
                    loadingMore = false;
                }
            }
        });
    }

    /**
     * Applies one alpha to every text and divider in the expanded header; the logo and the
     * background picture are not faded here.
     */
    private void setHeaderAlpha(float alpha) {
        ProcessUtil.logDebug("NewsDiscoveryDetaiActivity", "alpha:" + alpha);
        titleView.setAlpha(alpha);
        abstractView.setAlpha(alpha);
        articleTitleView.setAlpha(alpha);
        articleNumView.setAlpha(alpha);
        articleSplit.setAlpha(alpha);
        fansView.setAlpha(alpha);
        fansNumView.setAlpha(alpha);
    }

    /**
     * Sets the title text on every scroll callback along with the alpha, so the toolbar always
     * shows columnName.
     */
    private void setToolbarAlpha(float alpha) {
        toolbarTitle.setAlpha(alpha);
        toolbarTitle.setText(columnName);
    }

    /**
     * Returns value limited to [min, max]; for example clamp(-1.5, 0, 1) gives 0 and clamp(0.5, 0,
     * 1) gives 0.5.
     */
    public static float clamp(float value, float min, float max) {
        return Math.max(Math.min(value, max), min);
    }

    /**
     * ListView has no total scroll offset, so it is rebuilt from the first visible child. This
     * assumes the rows after the list header all share the first visible child's height.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0); //this is the first visible row
        // No children yet, for example before the first layout pass, counts as being at the top.
        if (c == null) {
            return 0;
        }
        //该位置滚动距离
        int scrollY = -c.getTop(); //ListView自身的padding不算在内
        //ListView显示的第一个位置， 如果大于0，说明ListView上HeaderView至少有一个不可见了;如果等于0，不一定表示第一项在最顶上
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        if (firstVisiblePosition >= 1) {// 至少有一个不可见了
            // Example: with a 400px list header, 100px rows, position 2 and a child top of -30,
            // the result is 30 + 400 + 2*100 = 630.
            return scrollY + listHeaderView.getHeight() + firstVisiblePosition * c.getHeight();
        }
        return scrollY + firstVisiblePosition * c.getHeight();
    }

    /**
     * Replaces the action bar content with a custom layout, which supplies the toolbar title, the
     * subscribe button with its state icon, and the back button used elsewhere in this activity.
     */
    private void initActionBar() {
        ActionBar actionBar = getActionBar();
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);//设置布局参数
        View view = View.inflate(context2, R.layout.discovery_toorbar_customize, null);
        toolbarTitle = (TypefaceTextView) view.findViewById(R.id.tv_discovery_title);
        careLayout = (LinearLayout) view.findViewById(R.id.discoverydetail_header_care);
        careStateImage = (ImageView) view.findViewById(R.id.discoverydetail_header_care_state);
        backButton = view.findViewById(R.id.back);
        actionBar.setCustomView(view, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    /**
     * Caches the resolved actionBarSize. A value of 0 counts as not yet resolved, so a theme
     * resolving to 0 is looked up again on each call.
     */
    public int getActionBarHeight() {
        if (actionBarHeight != 0) {
            return actionBarHeight;
        }
        getTheme().resolveAttribute(android.R.attr.actionBarSize, tmpValue, true);
        actionBarHeight = TypedValue.complexToDimensionPixelSize(tmpValue.data, getResources().getDisplayMetrics());
        return actionBarHeight;
    }

    //检查Intent所带的参数
    public void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Callers must pass either a serialized "column" or a numeric "thisAttID" string.
                // Without a column, parseInt throws on a missing or non-numeric id; a valid id
                // gets a column of its own, since the presenter and createAdapter read column.
                this.columnName = bundle.getString("columnName", "");
                this.column = (Column) bundle.getSerializable("column");
                if (column != null) {
                    columnId = column.getColumnId();
                } else {
                    columnId = Integer.parseInt(bundle.getString("thisAttID"));
                    column = new Column();
                    column.setColumnId(columnId);
                    column.setColumnName(columnName);
                }
            }
        }
    }

    @Override
    public void showArticles(ArrayList<HashMap<String, String>> data) {
        dataList.clear();
        dataList.addAll(data);
        refreshAdapter();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void appendArticles(ArrayList<HashMap<String, String>> data) {
        // An empty page leaves the list and adapter untouched.
        if (data.size() > 0) {
            ProcessUtil.logDebug("NewsDiscoveryDetaiActivity", "-getNextData-" + data.size());

            dataList.addAll(data);
            refreshAdapter();
        }
    }

    @Override
    public void setLastDocId(int lastDocId) {
        // The id from the presenter is kept and passed back as the cursor to the next
        // loadMore().
        this.lastDocId = lastDocId;
    }

    @Override
    public void setHasMore(boolean hasMoreData) {
        // The footer is shown or removed to match, so its "loading" text appears only while more
        // pages exist.
        this.hasMore = hasMoreData;
        setFooterVisible(hasMoreData);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showArticleCount(boolean loaded, int count) {
        // Overwrites the artCount that loadIcons put in this view with the count from the
        // presenter; the loaded flag is not consulted.
        articleNumView.setText(count + "");
    }

    @Override
    public void setPagingState(boolean isRefreshing, boolean isLoadingMore) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showError(String result) {
    }

    @Override
    public void showNetError() {

    }

    public void initLoadingFooter() {
        loadingFooter = new ListFooterView(context2);
        loadingFooter.setTextView(context2.getString(R.string.newslist_more_loading_text));
        loadingFooter.setGravity(Gravity.CENTER);
    }

    /**
     * The footer is added only when the list has no footer yet, so repeated true calls do not
     * stack it. Removing a footer that is not attached is passed straight to ListView.
     */
    public void setFooterVisible(boolean visible) {
        if (visible) {
            loadingFooter.setTextView(context2.getString(R.string.newslist_more_loading_text));
            if (listView.getFooterViewsCount() != 1) {
                listView.addFooterView(loadingFooter);
            }
        } else {
            listView.removeFooterView(loadingFooter);
        }

    }

    //初始化adpter
    private void initAdapter() {
        // Only called from refreshAdapter when no adapter exists yet, that is, on the first data
        // callback.
        articleAdapter = createAdapter();
        if (articleAdapter != null && listView != null) {
            listView.setAdapter(articleAdapter);
        }
    }

    //请求数据后Adapter列表刷新
    private void refreshAdapter() {
        // After the first page, data changes go through setDataAndColumn and a notify rather than
        // building a new adapter.
        if (articleAdapter != null) {
            articleAdapter.setDataAndColumn(dataList, column);
            articleAdapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    /**
     * The layout style comes from the column's style string parsed as an int; an empty style gives
     * style 0. columnId fills two of the constructor arguments.
     */
    private NewsListAdapter createAdapter() {
        //设置布局方式
        NewsListAdapter adapter = null;
        if (!TextUtils.isEmpty(column.getColumnStyle())) {
            adapter = new NewsListAdapter(this, dataList, columnId, "", column.getColumnTopNum(), columnId, Integer.parseInt(column.getColumnStyle()), column, this);
        } else {
            adapter = new NewsListAdapter(this, dataList, columnId, "", column.getColumnTopNum(), columnId, 0, column, this);
        }
        adapter.setScribeArticle(true);
        return adapter;
    }

    @Override
    public void onRefresh() {
        ProcessUtil.logDebug("NewsDiscoveryDetaiActivity", "onRefresh");
        // Reloading is left to the presenter, which answers through showArticles, and that stops
        // the spinner.
        if (detailPresenter != null) {
            detailPresenter.refresh();
        }

    }

    public void loadMore() {
        ProcessUtil.logDebug("NewsDiscoveryDetaiActivity", "onGetBottom");
        // Requests go out only while the presenter reports more data. lastDocId holds the last
        // value from setLastDocId.
        if (detailPresenter != null && hasMore) {
            detailPresenter.loadMore(lastDocId);
        }
    }

    private void loadIcons() {
        // The column is non-null here whenever readIntentExtras found extras, because it builds
        // one from the id if none was passed.
        if (column != null) {
            //左边头像
            String phoneIcon = column.getPhoneIcon();
            if (!StringUtils.isBlank(phoneIcon)) {
                // Both images use the same rule: when settingsHelper.isEditing is set and isWifi
                // is not, only the local placeholder is shown; otherwise Glide loads the URL with
                // full disk caching and the placeholder shown meanwhile. A blank URL leaves the
                // view's layout default.
                if (app3.settingsHelper.isEditing) {
                    if (app3.settingsHelper.isWifi) {
                        Glide.with(this).load(phoneIcon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.discoverydetial_header).into(headerLogo);
                    } else {
                        headerLogo.setImageResource(R.drawable.discoverydetial_header);
                    }
                } else {
                    Glide.with(this).load(phoneIcon).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.discoverydetial_header).into(headerLogo);
                }
            }

            //背景
            String padIcon = column.getPadIcon();
            if (!StringUtils.isBlank(padIcon)) {
                if (app3.settingsHelper.isEditing) {
                    if (app3.settingsHelper.isWifi) {
                        Glide.with(this).load(padIcon).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(headerPicture);
                    } else {
                        headerPicture.setImageResource(R.drawable.list_image_default_big);
                    }
                } else {
                    Glide.with(this).load(padIcon).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(headerPicture);
                }
            }

            //标题
            titleView.setText(columnName);
            //描述
            abstractView.setText(column.getDescription());
            //订阅数
            fansNumView.setText(column.getRssCount() + "");
            //文章数
            articleNumView.setText(column.getArtCount() + "");
            //关注图标
            if (isSubscribed(column)) {
                careStateImage.setImageResource(R.drawable.subscribe_cancle);
                subscribed = true;
            } else {
                careStateImage.setImageResource(R.drawable.subscribe_plus);
                subscribed = false;
            }
        }
    }

    private boolean isSubscribed(Column column) {
        // Matching uses only the column id, so a different Column instance with the same id counts
        // as subscribed.
        for (Column item : ReaderApplication.getInstance().subscribedColumns) {
            if (item.getColumnId() == column.getColumnId()) {
                return true;
            }
        }
        return false;
    }

    public Account getLoginAccount() {
        // The cached login is keyed per site, for example "login_siteID_" followed by the siteId
        // value.
        String cacheKey = "login_" + "siteID_" + ReaderApplication.siteId;

        String dataJson = cacheStore.getAsString(cacheKey);
        // A missing, empty or whitespace-only cache entry means no logged-in account, and the
        // caller keeps its guest defaults.
        if (dataJson != null && !dataJson.trim().equals("")) {
            Account user = Account.objectFromData(dataJson);

            return user;
        }
        return null;
    }

    @Override
    public void onColumnClicked(String action, Column columnImpl, HashMap<String, String> resultMap) {
        // A null or empty result map is treated as a failed request. A map without a "success" key
        // gives no toast, but the in-flight flag is still cleared below.
        if (resultMap != null && resultMap.size() > 0) {
            if (resultMap.containsKey("success")) {
                String success = resultMap.get("success");
                if (!StringUtils.isBlank(success) && "true".equals(success)) {
                    // 更改订阅状态
                    if ("Add".equals(action)) {
                        ToastUtils.showShort(context2, "订阅成功");
                        app3.subscribedColumns.add(columnImpl);
                        careStateImage.setImageResource(R.drawable.subscribe_cancle);
                        subscribed = true;
                    } else if ("Cancle".equals(action)) {
                        ToastUtils.showShort(context2, "取消订阅成功");
                        // Removes every entry with this column id, not just the first, so
                        // duplicates added earlier are also cleared.
                        Iterator<Column> iterator = app3.subscribedColumns.iterator();
                        while (iterator.hasNext()) {
                            Column temp = iterator.next();
                            if (temp.getColumnId() == columnImpl.getColumnId()) {
                                iterator.remove();
                            }
                        }

                        careStateImage.setImageResource(R.drawable.subscribe_plus);
                        subscribed = false;
                    }
                } else {
                    if ("Add".equals(action)) {
                        ToastUtils.showShort(context2, "订阅失败，请重试");
                    } else if ("Cancle".equals(action)) {
                        ToastUtils.showShort(context2, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtils.showShort(context2, "请求失败");
        }
        // Cleared on every path, including failures, so the subscribe button accepts taps again.
        subscribing = false;
    }

    @Override
    public void onViewEvent(int what, int intData, View view) {

    }
}
