/*
 * Shows one news column as a pull-to-refresh list. When sub-columns arrive and the column's style
 * index is neither 227 nor 205, it shows a tab bar with one child fragment per sub-column instead.
 * loadData creates an ArticleListPresenter, which calls back into the view interfaces:
 * setListDataWithModules and addListData fill articleList, insertModulesIntoList splices module
 * cards into it, and refreshAdapterData or rebuildAdapter push it to the adapter that
 * createAdapter picks from the column style. articleList is the one shared store, and the EventBus
 * handlers and TopicReceiver patch follow and praise fields in it in place. onStart registers the
 * subscriber and the receiver, and onDestroy unregisters both and cancels adapter timers.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.ui.AskGovListFragment;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.AddSubscribeEvent;
import com.galvovex.product.home.bean.ColumBean;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.view.ArticleListView;
import com.galvovex.product.home.view.ColumnListView;
import com.galvovex.product.home.view.ColumnsView2;
import com.galvovex.product.home.view.ItemActionListener;
import com.galvovex.product.home.presenter.ArticleListPresenter;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.adapter.FupinAdapter;
import com.galvovex.product.home.ui.adapter.NewsAdapter;
import com.galvovex.product.home.ui.adapter.NewsHeaderWrapperAdapter;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnChannelDetailH5Fragment;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.SearchBarView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

// 新闻栏目的fragment
public class NewsColumnListFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, ArticleListView, ColumnListView, ColumnsView2, ItemActionListener, OnViewEventListener {


    /**
     * These views are assigned by ButterKnife.bind in onCreateView and are null before that call
     * and after unbind.
     */
    @Bind(R.id.title_bar_layout)
    View titleBar;
    @Bind(R.id.tv_living_title)
    TypefaceTextViewInCircle titleName;

    @Bind(R.id.newslist_fragment)
    ListViewOfNews newsListFragment;//listview
    /**
     * Holds the child column fragments. showColumns makes it visible in place of the list when
     * sub-columns are used.
     */
    @Bind(R.id.fl_third_center_container)
    FrameLayout thirdContainer;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;//加载图标
    @Bind(R.id.add_btn)
    FloatingActionButton addBtn;
    @Bind(R.id.third_column_bg)
    LinearLayout thirdColummBg; //第3级展示的背景区域
    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnView;

    @Bind(R.id.main_news)
    LinearLayout layout_bg;//背景
    @Bind(R.id.home_toolbar_layout)
    LinearLayout home_toolbar_layout;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;//加载失败
    @Bind(R.id.btn_refresh)
    Button btn_refresh;//刷新按钮
    @Bind(R.id.image_eorror_nodata)
    ImageView image_eorror_nodata;//错误图标
    @Bind(R.id.layout_list_content)
    FrameLayout layout_list_content;

    /**
     * Assigned only by addSearchHeader, so it stays null for columns that get no search header.
     */
    SearchBarView searchHeader;
    /**
     * One of NewsAdapter, FupinAdapter or NewsHeaderWrapperAdapter, chosen by createAdapter. It
     * stays null until the runnable posted by rebuildAdapter has run, and every user checks for
     * that.
     */
    BaseAdapter adapter = null;
    /**
     * 当前栏目信息
     */
    Column column = null;
    /**
     * Read in initArguments and compared with ReaderApplication.siteName to decide whether the
     * search header is added.
     */
    private String columnName = "";
    /**
     * 父栏目ID
     */
    protected int parentColumnId = 0;


    private boolean showTitleBar;



    /**
     * The column's style string parsed as an int, or 0 when that string is empty. It is compared
     * with 3000002 to turn on subscribed-article mode in the list adapter.
     */
    private int columnStyle; //栏目风格
    private int topOffset = 0;
    /**
     * Paging cursor supplied by the presenter through setLastDocId and passed back unchanged by
     * loadNextPage.
     */
    private int lastDocId = 0; //新闻ID
    /**
     * Rows shown by the list, each a map of string fields such as fileId, linkID, isAttention and
     * countFollow. Module rows carry a "module" key instead. createAdapter passes this same list
     * object to the adapter constructors.
     */
    protected ArrayList<HashMap<String, String>> articleList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> advertisements;
    /**
     * insertModules and sortedModules are assigned the same list in setListDataWithModules.
     * Sorting sortedModules therefore also reorders the list the header adapter receives through
     * setInsertModules.
     */
    protected List<InsertModuleBean> insertModules = new ArrayList<>();
    protected List<InsertModuleBean> sortedModules = new ArrayList<>();
    /**
     * Top count of the current column. showColumns compares it with the freshly loaded column and
     * rebuilds the adapter when the two differ.
     */
    private int topCount;
    private ArrayList<LiveNotivceModel> liveNotices = new ArrayList<>();
    /**
     * Set by showLiveNotices and cleared by createAdapter when it hands the notices to a new
     * header adapter. refreshAdapterData passes notices on without checking it.
     */
    private boolean liveNoticeDirty = false;
    /**
     * Set when column metadata reloads. Cleared by the adapter code once the header adapter has
     * been given the column.
     */
    private boolean columnChanged = false; //栏目显示风格发生改变
    /**
     * Set by either refresh path. setListDataWithModules clears it after showing the "latest data"
     * toast once, and only for style "-1".
     */
    private boolean showLatestHint = false;
    /**
     * Initial tab index passed to setupColumns. It stays 0 in this class.
     */
    private int thirdColumnIndex = 0;
    /**
     * fileId of the top row taken just before a refresh. It is handed to the list adapter as the
     * selected file id and reset to 0 when the refreshed page does not contain it below its first
     * row.
     */
    private Integer lastFileId = 0;

    /**
     * Stays empty when the column's style string is empty. It is compared with "4003" and
     * "-111111" to decide the title bar and whether column metadata reloads.
     */
    public String columnType = "";

    private ArticleListPresenter presenter;
    /**
     * True only from a tap on the refresh button until the next data or error callback. While
     * true, setLoadingState does not start the pull animation and showError may show the error
     * layout.
     */
    private boolean refreshing = false;


    /**
     * Child fragments keyed by tab position, boxed as Integer. Each sub-column fragment is created
     * once and afterwards only shown and hidden.
     */
    private Map<Object, Fragment> fragmentCache = new HashMap<>();
    private FragmentTransaction childTransaction;
    private FragmentManager childFragmentManager;
    private Fragment currentFragment, previousFragment;
    private boolean hasResumed = false;
    /**
     * True once a non-empty sub-column list has arrived. The error layout then stays hidden so it
     * cannot cover the tab content. onDestroy resets it.
     */
    private boolean thirdColumnLoaded = false;

    @Override
    public void hideLoading() {
        // Stops both the pull-to-refresh animation and the centre progress bar. Either view may
        // already be gone.
        if (newsListFragment != null) {
            newsListFragment.finishRefresh();
        }

        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }

    }

    @Override
    public void showError(String msg) {
        // The error layout appears only for a refresh the user started with the button, and never
        // while sub-column tabs are showing. refreshing is cleared so a later error does not show
        // it again.
        if (refreshing && !thirdColumnLoaded) {//点击刷新，显示出错
            refreshing = false;
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // The "column" argument must be present, because every following line dereferences it.
        // parseInt throws on a non-numeric, non-empty style. columnType is only read when the
        // style is non-empty and otherwise stays "".
        column = (Column) bundle.getSerializable("column");
        topCount = column.getTopCount();
        // Without the key the parent id is 0.
        parentColumnId = bundle.containsKey("theParentColumnID") ? bundle.getInt("theParentColumnID") : 0;
        columnName = column.getColumnName();
        if (column.getColumnStyle().equalsIgnoreCase("")) {
            columnStyle = 0;
        } else {
            columnStyle = Integer.parseInt(column.getColumnStyle());
            columnType = column.getColumnType();
        }
        showTitleBar = bundle.getBoolean("showTitleBar", false);
        ProcessUtil.logDebug(className, className + "--columnStyle:" + columnStyle);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before any of the @Bind fields below are touched.
        View rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);

        // The title bar shows only when the caller asked for it and the column type is "4003". It
        // takes the theme colour when uiConfig supplies one and otherwise keeps the layout's
        // background.
        if (showTitleBar && !StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            titleBar.setVisibility(View.VISIBLE);
            titleName.setText(columnName);
            titleName.setTextColor(getResources().getColor(R.color.white));
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                titleBar.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            titleBar.setVisibility(View.GONE);
        }
        // The toolbar spacer uses the same "4003" type test but depends on homeStyle 0 instead of
        // the showTitleBar argument.
        if (readApp.settingsHelper.homeStyle == 0 && !StringUtils.isBlank(columnType) && "4003".equals(columnType)) {//头部安全区
            home_toolbar_layout.setVisibility(View.VISIBLE);
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                home_toolbar_layout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            home_toolbar_layout.setVisibility(View.GONE);
        }

        if (proNewslist != null) {
            // Tints the progress spinner with the theme colour string from uiConfig.
            proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
        }

        // Only the night case is handled here. The day look comes from the layout itself.
        if (isNight) {
            if (layout_error != null)
                layout_error.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            if (btn_refresh != null)
                btn_refresh.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag_night);
            if (image_eorror_nodata != null)
                image_eorror_nodata.setBackgroundResource(R.drawable.no_data_error_night);
        }
        return rootView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.news_column_list_fragment;
    }


    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }


    @Override
    protected void loadData() {
        // The presenter is created here and nowhere else. Methods that call presenter without a
        // null check, such as onRefreshData, loadNextPage and the refresh button, therefore rely
        // on loadData having run first.
        presenter = new ArticleListPresenter(context, this, column, parentColumnId, readApp);
        // Restoring the cached top fileId before any data arrives lets the first
        // setListDataWithModules look for it in the new page.
        lastFileId = presenter.getCachedLastFileId();

        // Each view interface is attached to the presenter before the request that reports to it.
        presenter.setLiveView(this);
        if (column != null && column.getColumnStyleIndex() == 225) {
            presenter.loadLiveNotice(readApp.subscribeAddress,
                    ReaderApplication.siteId + "");
        }

        presenter.setColumnsView(this);
        // For style index 3000002 the column's own articles load directly. Otherwise sub-columns
        // are fetched and showColumns decides between tabs, header chips and switchColumn.
        if (column != null && column.getColumnStyleIndex() == 3000002) {
            presenter.switchColumn(column);
        } else {
            presenter.loadSubColumns();
        }

        // Column metadata reloads only for a positive id and a type other than "-111111". The
        // result arrives in onColumnLoaded.
        if (column != null && column.getColumnId() > 0 && (StringUtils.isBlank(columnType) || !columnType.equals("-111111"))) {
            presenter.loadColumn(column.getColumnId());
        }
    }


    @Override
    protected void onVisible() {
        ProcessUtil.logDebug(className, className + "-onUserVisible-");
        // Redraws only a bare NewsListAdapter when the page becomes visible. Other adapter types
        // are left untouched.
        if (adapter != null && (adapter instanceof NewsListAdapter)) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onInvisible() {
        ProcessUtil.logDebug(className, className + "-onUserInvisible-");
    }


    @Override
    protected void initViewsAndEvents() {
        // The base class sets itself up first, and then this fragment registers as the list's
        // LoadListener so refresh and load-more gestures reach onRefreshData and onGetBottomData.
        super.initViewsAndEvents();
        bindListView(newsListFragment, this);
        applyNightTheme();
        // Header dividers and row dividers are turned off, so any spacing between rows comes from
        // the rows themselves.
        newsListFragment.setHeaderDividersEnabled(false);
        newsListFragment.setDividerHeight(0);


        // Opens the submit screen with the current column as the "column" extra. column changes
        // when a tab is chosen, so the extra follows the selected sub-column.
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, InteractionSubmitActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("column", column);
                intent.putExtras(extras);
                startActivity(intent);
            }
        });


        // The search header is only for the column whose name equals the site name, and only when
        // topStyle is 1 or 2. With topStyle 1 it is skipped if the current or selected column has
        // style "313".
        if (!TextUtils.isEmpty(columnName) && columnName.equals(ReaderApplication.siteName) && readApp.uiConfig.getTopSyle() != 0) {
            //加载热区搜索
            if (readApp.uiConfig.getTopSyle() == 1) {
                if ((readApp.currentColumn == null || !readApp.currentColumn.getColumnStyle().equals("313")) &&
                        (readApp.selectedColumn == null || !readApp.selectedColumn.getColumnStyle().equals("313"))) {
                    addSearchHeader();
                }
            } else if (readApp.uiConfig.getTopSyle() == 2) {
                addSearchHeader();
            }
        }
    }

    private TopicReceiver topicReceiver;
    private WeakReference<TopicReceiver> topicReceiverRef;

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check keeps a second onStart from registering twice, which EventBus
        // rejects.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        //注册话题广播接收器
        if (topicReceiver != null) {
            getActivity().unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }
        if (topicReceiver == null) {
            topicReceiver = new TopicReceiver();
            topicReceiverRef = new WeakReference<TopicReceiver>(topicReceiver);
            getActivity().registerReceiver(topicReceiver, new IntentFilter("com.galvovex.topic.update"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset so a recreated view starts without suppressing the error layout.
        thirdColumnLoaded = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (topicReceiver != null) {
            getActivity().unregisterReceiver(topicReceiver);
            topicReceiver = null;
        }

        //关闭定时器
        if (null != adapter && adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).cancelTimers();
        }
        // createAdapter always gives the wrapper a NewsListAdapter as its inner adapter, and the
        // timers are cancelled on that inner adapter.
        if (null != adapter && adapter instanceof NewsHeaderWrapperAdapter) {
            ((NewsListAdapter) ((NewsHeaderWrapperAdapter) adapter).getInnerAdapter()).cancelTimers();
        }
    }

    private void applyNightTheme() {
        // Colours the outer background, the list area and the tab strip separately. Day mode is
        // written out too, so calling this again after a theme change reapplies both cases.
        if (isNight) {
            layout_bg.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            layout_list_content.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            thirdColummBg.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
        } else {
            layout_bg.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
            layout_list_content.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
            thirdColummBg.setBackgroundColor(context.getResources().getColor(R.color.background));
        }
    }


    @Override
    public void setLoadingState(boolean refresh, boolean loadingMore) {
        // isRefreshing and hasMoreData are base-class state. startRefresh is skipped during a
        // button refresh because the centre spinner is already showing.
        this.isRefreshing = refresh;
        if (refresh && newsListFragment != null && !refreshing) {
            newsListFragment.startRefresh();
        }
        this.hasMoreData = loadingMore;
    }

    @Override
    public void setListData(ArrayList<HashMap<String, String>> data, ArrayList<HashMap<String, String>> advertisements) {
        // Passes null modules, so the modules and advertisements set by an earlier call stay in
        // effect.
        setListDataWithModules(data, advertisements, null);
    }

    /**
     * Takes the first page or a refreshed page. A null data leaves the list as it is, an empty one
     * clears it, and null modules or advertisements keep the values held before.
     */
    @Override
    public void setListDataWithModules(ArrayList<HashMap<String, String>> data,
                                        ArrayList<HashMap<String, String>> advertisements,
                                        List<InsertModuleBean> modules) {

        // For style index 203, only rows whose articleType is "2" are kept. The loop walks a copy,
        // so removing rows from data does not shift its indices. For example, rows typed 2, 1 and
        // blank leave only the first. An exception ends the filtering, and rows removed before it
        // stay removed.
        if (column.getColumnStyleIndex() == 203) {
            if (data != null && data.size() > 0) {
                ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
                arrayList.addAll(data);
                try {
                    for (int i = 0; i < arrayList.size(); i++) {
                        HashMap<String, String> hashMap = arrayList.get(i);
                        String string = MapUtils.getString(hashMap, "articleType");
                        if (StringUtils.isBlank(string)
                                || !string.equals("2")) { //articleType 不为 2 的从原始集合中移除
                            if (data != null && data.contains(hashMap)) {
                                data.remove(hashMap);
                            }
                        }

                    }

                } catch (Exception e) {
                }
                arrayList.clear();
            }

        }

        // Any data callback ends a button refresh, so a later showError will not reopen the error
        // layout.
        if (refreshing) {
            refreshing = false;
        }

        if (modules != null) {
            insertModules = modules;
        }

        if (modules != null) {
            sortedModules = modules;
        }

        if (advertisements != null) {
            this.advertisements = advertisements;
        }

        // Becomes 1 when the previous top fileId appears below the first row, meaning newer items
        // were added above it. For example, with lastFileId 50 and fileIds 52, 51, 50, the match
        // at index 2 gives 1 and lastFileId is kept. A match at index 0, no match, or a
        // non-numeric fileId (which ends the loop through the catch) leaves 0 and resets
        // lastFileId.
        int isNewDataExist = 0;
        if (data != null) {
            // The old rows are dropped and the adapter notified before the new page is examined,
            // so the list never shows stale rows next to new ones.
            articleList.clear();
            if (adapter != null)
                adapter.notifyDataSetChanged();
            if (data.size() > 0) {

                ProcessUtil.logDebug(className, className + "-getNewData-" + data.size());

                try {
                    for (int i = 0; i < data.size(); i++) {
                        HashMap<String, String> map = data.get(i);
                        int fileId = Integer.valueOf(map.get("fileId"));
                        if (lastFileId == fileId) {
                            isNewDataExist = (i != 0) ? 1 : 0;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (isNewDataExist == 0) {
                    lastFileId = 0;
                }
                articleList.clear();
                articleList.addAll(data);

                if (layout_error != null) {
                    layout_error.setVisibility(View.GONE);
                }
            } else {
                // An empty page shows the error layout only when there are no modules, no live
                // notices and no sub-column tabs. It is shown first and then hidden again if
                // notices or stored modules exist.
                if (modules != null && modules.size() > 0) {
                    if (layout_error != null) {
                        layout_error.setVisibility(View.GONE);
                    }

                } else {
                    ProcessUtil.logInfo(className, "没数据===");
                    listView.finishRefresh();
                    if (layout_error != null && !thirdColumnLoaded) {
                        layout_error.setVisibility(View.VISIBLE);
                    }
                    if (liveNotices != null && liveNotices.size() > 0) {
                        if (layout_error != null) {
                            layout_error.setVisibility(View.GONE);
                        }
                    }
                    if (insertModules != null && insertModules.size() > 0) {
                        Log.i(className, "getNewData: 没走到这吗？");
                        if (layout_error != null) {
                            layout_error.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // A null page keeps the current rows. The error layout is hidden only when modules are
            // stored.
            if (insertModules != null && insertModules.size() > 0) {
                Log.i(className, "getNewData: 没走到这吗？");
                if (layout_error != null) {
                    layout_error.setVisibility(View.GONE);
                }

            }
        }
        // Module rows are removed and inserted again on every page, so their places follow the new
        // rows.
        insertModulesIntoList();
        if (adapter != null && (adapter instanceof NewsListAdapter)) {
            ((NewsListAdapter) adapter).setRecommendEnabled(true);
        }
        refreshAdapterData();

        isRefreshing = false;
        if (newsListFragment != null) {
            newsListFragment.finishRefresh();
        }
        // The toast only appears for style "-1" and only once per refresh request.
        if (showLatestHint && column.getColumnStyle().equalsIgnoreCase("-1")) {
            showLatestHint = false;
            ToastUtils.showCustomToast(context, null, "已为您加载了最新数据");
        }
    }

    private void insertModulesIntoList() {
        // Strips every row carrying a non-blank "module" value, so repeated calls never duplicate
        // module cards.
        Iterator<HashMap<String, String>> iterator = articleList.iterator();
        while (iterator.hasNext()) {
            HashMap<String, String> next = iterator.next();
            if (!StringUtils.isBlank(next.get("module"))) {
                iterator.remove();
            }
        }
        // Sorts by position, highest first, using b.position minus a.position.
        if (sortedModules != null && sortedModules.size() > 1) {
            Collections.sort(sortedModules, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareBeans((InsertModuleBean) o1,
                            (InsertModuleBean) o2);
                }

                public int compareBeans(InsertModuleBean a, InsertModuleBean b) {
                    return (b.position - a.position);
                }
            });
        }

        if (articleList != null) {
            if (sortedModules != null && sortedModules.size() > 0) {
                Iterator<InsertModuleBean> moduleIterator = sortedModules.iterator();
                while (moduleIterator.hasNext()) {
                    InsertModuleBean module = moduleIterator.next();
                    int size = articleList.size();
                    // Each module becomes a row whose only key is "module", holding the bean as
                    // JSON. findModuleInsertIndex reads it back from there.
                    HashMap<String, String> insert = new HashMap<String, String>();
                    insert.put("module", JsonUtil.toJson(module));
                    int insertIdx = findModuleInsertIndex(articleList, module.position);
                    articleList.add(insertIdx, insert);
                }
            }
        }
    }

    /**
     * Returns the first index that is either a module row with a larger position or a non-module
     * row whose index equals position. Otherwise it returns position, capped at the list size. For
     * example, with five articles and modules at 3 then 1: module 3 goes in at index 3, then
     * module 1 goes in at index 1, which pushes module 3 to index 4. An empty list gives 0 for any
     * position of 0 or more.
     */
    private int findModuleInsertIndex(ArrayList<HashMap<String, String>> list, int position) {
        int size = 0;
        if (list != null && list.size() > 0) {
            size = list.size();
        }
        int ret = (size > position) ? position : size;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); ++i) {
                HashMap<String, String> card = list.get(i);
                if (card.containsKey("module")) {
                    if (!StringUtils.isBlank(card.get("module"))) {
                        InsertModuleBean module = JsonUtil.fromJson(card.get("module"), InsertModuleBean.class);
                        if (module != null && position < module.position) {
                            return i;
                        }
                    }
                } else if (position == i) {
                    return i;
                }
            }
        }
        return ret;
    }


    @Override
    public void setLastDocId(int id) {
        lastDocId = id;
    }

    @Override
    public void setHasMore(boolean hasMore) {
        this.hasMoreData = hasMore;
        // The count passed to updateFooterState includes module rows.
        updateFooterState(hasMore, articleList.size());
    }

    @Override
    public void onColumnLoaded(Column newColumn) {
        // Set before the null check, so even a null reply makes the next header adapter receive
        // the current column again.
        columnChanged = true;
        if (newColumn != null) {
            column = newColumn;
        }

        if (adapter != null) {
            if (null != adapter && (adapter instanceof NewsListAdapter)) {
                ((NewsListAdapter) adapter).setRecommendEnabled(true);
            }
            refreshAdapterData();
        } else {
            // With no adapter yet, a new one is built, and createAdapter hands it the column
            // because columnChanged is set.
            rebuildAdapter();
        }
    }

    @Override
    public void addListData(ArrayList<HashMap<String, String>> data) {
        // An empty page changes nothing. Modules are not inserted again here, so appended rows go
        // after the existing module rows.
        if (data.size() > 0) {
            ProcessUtil.logDebug(className, className + "-getNextData-" + data.size());

            // While the base class still flags the initial load, this page replaces the list
            // instead of extending it.
            if (isInitLoading) {
                articleList.clear();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }

            articleList.addAll(data);
            if (null != adapter && (adapter instanceof NewsListAdapter)) {
                ((NewsListAdapter) adapter).setRecommendEnabled(true);
            }
            refreshAdapterData();
        }
    }

    public void onNoMoreData() {
    }


    @Override
    public void showException(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showNetError() {

    }


    @Override
    public void onRefreshData() {
        //定时器关闭
        if (adapter instanceof NewsListAdapter) {
            ((NewsListAdapter) adapter).cancelTimers();
        } else if (adapter instanceof NewsHeaderWrapperAdapter) {
            ((NewsListAdapter) ((NewsHeaderWrapperAdapter) adapter).getInnerAdapter()).cancelTimers();
        }
        showLatestHint = true;
        // Jumps to the first row below any header, then scrolls smoothly to the very top.
        listView.setSelectionAfterHeaderView();//listview返回顶部
        listView.smoothScrollToPosition(0);
        // Records the current top fileId so the refreshed page can be compared with it. A
        // non-numeric id or an empty list gives 0. A top row without a fileId key keeps the
        // previous value.
        if (articleList.size() > 0) {
            try {
                if (articleList.get(0).containsKey("fileId")) {
                    if (articleList.get(0).get("fileId") != null) {
                        StringUtils.isBlank(articleList.get(0).get("fileId"));
                    }
                    lastFileId = Integer.valueOf(articleList.get(0).get("fileId"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                lastFileId = 0;
            }
        } else {
            lastFileId = 0;
        }

        // The column is reloaded under the same rule as in loadData, so a changed top count or
        // style takes effect with the refresh.
        if (column != null && column.getColumnId() > 0 && (StringUtils.isBlank(columnType) || !columnType.equals("-111111"))) {
            presenter.loadColumn(column.getColumnId());
        }

        presenter.refresh();
        if (column != null && column.getColumnStyleIndex() == 225) { //如果有直播提醒，需要及时向服务器同步下
            presenter.loadLiveNotice(readApp.subscribeAddress,
                    ReaderApplication.siteId + "");
        }
    }

    @Override
    public void onGetBottomData() {
        // Without a network connection only the refresh animation stops, and no page is requested.
        if (InfoHelper.checkNetWork(context)) {//加载更多
            loadNextPage();
        } else {
            newsListFragment.finishRefresh();
        }
    }

    void rebuildAdapter() {
        // The work runs through runOnUiThread, and createAdapter reads the fields as they are when
        // the runnable runs, not when it is posted.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                adapter = createAdapter();
                if (adapter != null) {
                    newsListFragment.setAdapter(adapter);
                }
                // setDateByColumnId is called even when no adapter was set.
                newsListFragment.setDateByColumnId(column.getColumnId());
            }
        });
    }

    /**
     * 刷新适配器。
     */
    public void refreshAdapterData() {
        // The update depends on the adapter type. NewsAdapter gets the rows and column for style
        // "-1". A bare NewsListAdapter gets the rows, the column and the selected file id. The
        // wrapper gets advertisements, modules, live notices (style index 225 only) and the
        // column, and its inner list adapter gets the selected file id. A FupinAdapter only gets
        // notifyDataSetChanged. Without an adapter this falls through to rebuildAdapter.
        if (adapter != null) {
            if (column.getColumnStyle().equalsIgnoreCase("-1")) {
                if (adapter instanceof NewsAdapter) {
                    ((NewsAdapter) adapter).updateData(articleList, column);
                }
            } else {
                if (adapter instanceof NewsListAdapter) {
                    ((NewsListAdapter) adapter).setDataAndColumn(articleList, column);

                    ((NewsListAdapter) adapter).setSelectedFileId(lastFileId);
                    if (3000002 == columnStyle) {
                        ((NewsListAdapter) adapter).setScribeArticle(true);
                    }
                } else if (adapter instanceof NewsHeaderWrapperAdapter) {
                    ((NewsHeaderWrapperAdapter) adapter).setAdItems(advertisements);
                    ((NewsHeaderWrapperAdapter) adapter).setInsertModules(insertModules);
                    BaseAdapter innerAdapter = ((NewsHeaderWrapperAdapter) adapter).getInnerAdapter();
                    if (innerAdapter instanceof NewsListAdapter) {
                        ((NewsListAdapter) innerAdapter).setSelectedFileId(lastFileId);
                        ((NewsListAdapter) innerAdapter).setColumn(column);
                        ((NewsListAdapter) innerAdapter).notifyDataSetChanged();
                    }
                    if (liveNotices != null && column != null && column.getColumnStyleIndex() == 225) {
                        ((NewsHeaderWrapperAdapter) adapter).setLiveModels(liveNotices);
                    }

                    if (columnChanged) {
                        columnChanged = false;
                    }
                    ((NewsHeaderWrapperAdapter) adapter).setColumn(column);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            rebuildAdapter();
        }
    }

    /**
     * 创建适配器
     **/
    BaseAdapter createAdapter() {
        // Style "-1" builds a NewsAdapter, "220" a FupinAdapter, and every other style a header
        // wrapper. Only the wrapper receives the live notices and changed column held so far,
        // through the flags it clears.
        ProcessUtil.logDebug(className, className + "-currentColumn-" + column.toString());
        BaseAdapter adapter;
        if (column.getColumnStyle().equalsIgnoreCase("-1")) {
            adapter = new NewsAdapter(activity, articleList, parentColumnId, columnName, column.getColumnTopNum(), topOffset, columnStyle, column, this, this);
        } else if (column.getColumnStyle().equalsIgnoreCase("220")) {
            adapter = new FupinAdapter(activity, articleList, column);
        } else {
            adapter = new NewsHeaderWrapperAdapter(activity, articleList, column, this, advertisements, this);
            if (liveNoticeDirty && liveNotices != null) {
                liveNoticeDirty = false;
                ((NewsHeaderWrapperAdapter) adapter).setLiveModels(liveNotices);
            }
            if (columnChanged) {
                columnChanged = false;
                ((NewsHeaderWrapperAdapter) adapter).setColumn(column);
            }
            // The wrapper's inner adapter is cast to NewsListAdapter, the type the rest of this
            // class assumes for it.
            NewsListAdapter newsListAdapter = (NewsListAdapter) ((NewsHeaderWrapperAdapter) adapter).getInnerAdapter();
            newsListAdapter.setSelectedFileId(lastFileId);
            if (3000002 == columnStyle) {
                newsListAdapter.setScribeArticle(true);
            }
        }

        return adapter;
    }

    private void loadNextPage() {
        // The presenter answers through addListData and setHasMore.
        ProcessUtil.logDebug(className, className + "-getNextData-thisLastdocID:" + lastDocId);
        presenter.loadNextPage(lastDocId);
    }

    @Override
    public void setTabVisible(int index, boolean visible) {

    }


    @Subscribe //点赞数加1
    public void detailPageFollow(MemberSession.IndexBox indexBox) {
        // Handled only for style index 220. The file id goes into readApp.blockedIds, and the
        // first row with that fileId has its countPraise raised by one, for example "7" to "8".
        if (220 == column.getColumnStyleIndex()) {
            int fileID = indexBox.index;
            readApp.blockedIds.add(fileID);
            for (HashMap<String, String> onemap : articleList) {
                if (fileID == MapUtils.getInt(onemap, "fileId")) {
                    onemap.put("countPraise", "" + (MapUtils.getInt(onemap, "countPraise") + 1));
                    break;
                }
            }
            if (adapter != null) {
                // The redraw turns off recommendations on a bare list adapter.
                if (null != adapter && (adapter instanceof NewsListAdapter)) {
                    ((NewsListAdapter) adapter).setRecommendEnabled(false);
                }
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void ListViewToTop(MemberSession.FlagBox flagBox) {
        ProcessUtil.logDebug(className, className + "-ListViewToTop-" + flagBox.flag);
        EventBus.getDefault().removeStickyEvent(flagBox);
    }


    /**
     * The four IntPairBoxR handlers all receive every posted box, and each acts only on its own
     * code: 400006, 400007, 400003 or 400002.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListViewTopic(MemberSession.IntPairBoxR boxR) {
        // Event 400006 matches on linkID and does not stop after the first match. A blank
        // countFollow is left as it is.
        if (boxR.first == 400006) {
            int objectId = (int) boxR.payload;
            for (int i = 0; i < articleList.size(); i++) {
                if (objectId == MapUtils.getInt(articleList.get(i), "linkID")) {
                    articleList.get(i).put("isAttention", "1");
                    if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow"))) {
                        articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) + 1));
                    }
                }
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateListView(MemberSession.IntPairBoxR boxR) {
        // Code 400007 matches on fileId and stops at the first match. countFollow drops by one but
        // never below zero, so "5" becomes "4" and "0" stays "0".
        if (boxR.first == 400007) {
            int objectId = (int) boxR.payload;
            for (int i = 0; i < articleList.size(); i++) {
                if (objectId == MapUtils.getInt(articleList.get(i), "fileId")) {
                    articleList.get(i).put("isAttention", "0");
                    if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow")) && Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) - 1 < 0) {
                        articleList.get(i).put("countFollow", "0");
                    } else if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow")))
                        articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) - 1));

                    break;
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

    }


    /**
     * Sticky, so a box posted before this fragment registered is still delivered on registration.
     * It updates like 400006 but does not notify the adapter. The box is removed only when its
     * code is 400003.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateAddTopicListView(MemberSession.IntPairBoxR boxR) {
        if (boxR.first == 400003) {
            int objectId = (int) boxR.payload;
            for (int i = 0; i < articleList.size(); i++) {
                if (objectId == MapUtils.getInt(articleList.get(i), "linkID")) {

                    articleList.get(i).put("isAttention", "1");
                    if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow"))) {
                        articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) + 1));
                    }
                }
            }
            EventBus.getDefault().removeStickyEvent(boxR);
        }
    }

    /**
     * Sticky counterpart of 400007 for code 400002. It does not notify the adapter, and the box is
     * removed only for this code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updateCancleTopicListView(MemberSession.IntPairBoxR boxR) {
        if (boxR.first == 400002) {
            int objectId = (int) boxR.payload;
            for (int i = 0; i < articleList.size(); i++) {
                if (objectId == MapUtils.getInt(articleList.get(i), "fileId")) {
                    articleList.get(i).put("isAttention", "0");
                    if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow")) && Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) - 1 < 0) {
                        articleList.get(i).put("countFollow", "0");
                    } else if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow")))
                        articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) - 1));

                    break;
                }
            }

            EventBus.getDefault().removeStickyEvent(boxR);
        }
    }

    public Fragment getCurrentFragment() {
        // Stays null unless sub-column tabs were built. After a tab change it holds the fragment
        // of the selected tab.
        return currentFragment;
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        // Any non-empty sub-column list suppresses the error layout from now on.
        if (columns != null && columns.size() > 0) {
            thirdColumnLoaded = true;
            layout_error.setVisibility(View.GONE);
        }

        // The list is shown and the tab container hidden first. Only the tab branch below reverses
        // this.
        listView.setVisibility(View.VISIBLE);
        if (thirdContainer != null) {
            thirdContainer.setVisibility(View.GONE);
        }
        // Styles 227 and 205 show sub-columns inside the list header rather than as tabs, and only
        // when the header wrapper is already the adapter. For 205, sub-columns that also have
        // style 205 are left out.
        if (column.getColumnStyleIndex() == 227 || column.getColumnStyleIndex() == 205) {
            if (adapter != null && adapter instanceof NewsHeaderWrapperAdapter) {
                if (columns != null && columns.size() > 0) {
                    ArrayList<Column> temp = new ArrayList<>();
                    if (column.getColumnStyleIndex() == 205) {
                        for (int i = 0; i < columns.size(); i++) {
                            if (columns.get(i).getColumnStyleIndex() != 205) {
                                temp.add(columns.get(i));
                            }
                        }
                    } else {
                        temp.addAll(columns);
                    }
                    ((NewsHeaderWrapperAdapter) adapter).setColumns(temp);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (columns != null && columns.size() > 0) {
            // Tab mode replaces column with the first sub-column. Later refreshes, the add button
            // and the adapter code then use that sub-column.
            listView.setVisibility(View.GONE);
            thirdContainer.setVisibility(View.VISIBLE);
            hideLoading();
            childFragmentManager = getChildFragmentManager();
            if (childFragmentManager != null) {
                childTransaction = childFragmentManager.beginTransaction();
                if (childTransaction != null) {
                    column = columns.get(0);
                    currentFragment = ColumnUtil.createColumnFragment(column, null);
                    fragmentCache.put(0, currentFragment);
                    Bundle bundle = new Bundle();
                    if (currentFragment instanceof AskGovListFragment) {
                        bundle.putBoolean("isShowTitleBar", true);
                    }
                    bundle.putInt("thisAttID", column.getColumnId());
                    bundle.putString("theParentColumnName", column.getColumnName());
                    bundle.putInt("theParentColumnID", column.getColumnId());
                    bundle.putString("URL", column.getLinkUrl());
                    // The column is stored under both "column" and "Coloum", so child fragments
                    // find it under either key.
                    bundle.putSerializable("column", column);
                    bundle.putSerializable("Coloum", column);
                    currentFragment.setArguments(bundle);
                    if (currentFragment != null) {
                        // commitAllowingStateLoss lets this run even after the activity has saved
                        // its state.
                        childTransaction.add(R.id.fl_third_center_container, currentFragment).commitAllowingStateLoss();
                    }
                    thirdColumnView.reset();
                    thirdColummBg.setVisibility(View.VISIBLE);
                    // When a tab is chosen, any video in the outgoing fragment is stopped, the
                    // choice is reported, and the target fragment is created once and cached by
                    // position, or taken from the cache. The outgoing fragment is hidden rather
                    // than removed, so it keeps its state.
                    thirdColumnView.setupColumns(context, columns, thirdColumnIndex, new BaseActivity.OnSwipeListener() {
                        @Override
                        public void onPageChanged(int position) {
                            if (currentFragment != null) {
                                if (currentFragment instanceof NewsVideoColumnListFragment) {
                                    ((NewsVideoColumnListFragment) currentFragment).stopPlayback();
                                } else if (currentFragment instanceof TVColumnChannelDetailH5Fragment) {
                                    ((TVColumnChannelDetailH5Fragment) currentFragment).setStopVideo();
                                }
                            }
                            final Column col = columns.get(position);
                            if (col != null) {
                                Log.i("AAA", "callBack: 点击了栏目：" + col.getColumnName() + ",栏目id：" + col.getColumnId());
                                EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(col.getColumnId() + "", 5, 0, null);
                                thirdColumnView.setCurrentIndex(position);
                                column = col;
                                FragmentManager fragmentManager = getChildFragmentManager();
                                if (fragmentManager != null) {
                                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                                    if (transaction != null) {
                                        //隐藏当前fragment

                                        previousFragment = currentFragment;
                                        boolean isCached = false;
                                        if (fragmentCache.get(position) == null) {
                                            currentFragment = ColumnUtil.createColumnFragment(column, null);
                                            fragmentCache.put(position, currentFragment);
                                        } else {
                                            currentFragment = fragmentCache.get(position);
                                            isCached = true;
                                        }
                                        Bundle bundle = new Bundle();
                                        if (currentFragment instanceof AskGovListFragment) {
                                            bundle.putBoolean("isShowTitleBar", true);
                                        }
                                        bundle.putInt("thisAttID", column.getColumnId());
                                        bundle.putString("theParentColumnName", column.getColumnName());
                                        bundle.putInt("theParentColumnID", column.getColumnId());
                                        bundle.putString("URL", column.getLinkUrl());
                                        bundle.putSerializable("column", column);
                                        bundle.putSerializable("Coloum", column);
                                        currentFragment.setArguments(bundle);
                                        if (currentFragment != null) {
                                            // A web fragment being left is paused before the
                                            // transaction, and a cached web fragment being shown
                                            // again is resumed after it.
                                            if (previousFragment != null) {//在不改用fragment前，先停止之前的网页加载
                                                if (previousFragment instanceof NewsWebViewFragment) {
                                                    ((NewsWebViewFragment) previousFragment).onPause();
                                                }
                                            }


                                            if (!isCached) {
                                                // Unlike the first tab, later tab changes use a
                                                // plain commit.
                                                transaction.hide(previousFragment)
                                                        .add(R.id.fl_third_center_container, currentFragment).commit();
                                            } else {
                                                transaction.hide(previousFragment)
                                                        .show(currentFragment).commit();

                                                if (currentFragment != null) {//在不改用fragment前，重新加载之前的网页页面
                                                    if (currentFragment instanceof NewsWebViewFragment) {
                                                        ((NewsWebViewFragment) currentFragment).onResume();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        } else {
            // With no sub-columns and a style other than 227 or 205, the tab strip is hidden and
            // the column's own articles are loaded.
            if (thirdColummBg != null) {
                thirdColummBg.setVisibility(View.GONE);
            }
            presenter.switchColumn(column);
        }
    }

    @Override
    public void showUnselectedColumns(ArrayList<Column> columns) {

    }

    @Override
    public void showLocalColumns(ArrayList<Column> columns) {

    }

    @Override
    public void showEmpty() {
    }

    @Override
    public void showColumnsError(String errorMsg) {
        // A failed sub-column load only hides the tab strip. The list stays as it is.
        thirdColummBg.setVisibility(View.GONE);
    }

    private void addSearchHeader() {
        // For topStyle 1, the header is skipped when either the current or the selected column has
        // style index 313. Any other topStyle adds it without a check. Both branches open the
        // search screen on tap.
        if (readApp.uiConfig.getTopSyle() == 1) { //头部导航搜索
            boolean first = (readApp.currentColumn == null || (readApp.currentColumn != null && readApp.currentColumn.getColumnStyleIndex() != 313));
            boolean second = (readApp.selectedColumn == null || (readApp.selectedColumn != null && readApp.selectedColumn.getColumnStyleIndex() != 313));

            if (!first || !second) {
                return;
            }
            searchHeader = new SearchBarView(context);
            newsListFragment.addHeaderView(searchHeader);
            searchHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, SearchNewsActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            searchHeader = new SearchBarView(context);
            newsListFragment.addHeaderView(searchHeader);
            searchHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(context, SearchNewsActivity.class);
                    startActivity(intent);
                }
            });
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightMessage nightMessage) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(CodeRecord codeRecord) {
        // Only code 2 is handled. The current rows are pushed to the adapter again and the app
        // typeface is reapplied to the whole layout.
        if (codeRecord.code == 2) {
            if (null != adapter && (adapter instanceof NewsListAdapter)) {
                ((NewsListAdapter) adapter).setRecommendEnabled(true);
            }
            refreshAdapterData();
            if (layout_bg != null) {
                ThemeUtils.applyTypeface(context, layout_bg, readApp.getTypeface());
            }
        }
    }

    @Override
    public void showLiveNotices(ArrayList<LiveNotivceModel> notices) {
        // The dirty flag is set even when notices is null, and a null list keeps the previous
        // notices.
        liveNoticeDirty = true;
        if (notices != null) {
            liveNotices = notices;
        }
        if (liveNotices != null && liveNotices.size() > 0) {
            if (layout_error != null) {
                layout_error.setVisibility(View.GONE);
            }
        }

        if (null != adapter && (adapter instanceof NewsListAdapter)) {
            ((NewsListAdapter) adapter).setRecommendEnabled(true);
        }
        refreshAdapterData();
    }

    @Override
    public void onViewEvent(int eventId, int eventPosition, View view) {
        // Event 1 expects the view's tag to hold an XYEntity. The detail screen receives its xyID
        // and the entity itself.
        if (eventId == 1) {
            XYSelfMediaBean.XYEntity xyEntity = (XYSelfMediaBean.XYEntity) view.getTag();
            Intent intent = new Intent(context, SelfMediaSubscribeDetailActivity.class); //自媒体订阅
            Bundle bundle = new Bundle();
            bundle.putString("xyID", xyEntity.getXyID());
            bundle.putSerializable("entity",xyEntity);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SelfMediaData(ColumBean columBean) {
        if (adapter != null) {
            if (null != adapter && (adapter instanceof NewsListAdapter)) {
                ((NewsListAdapter) adapter).setRecommendEnabled(false);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the "com.galvovex.topic.update" broadcast in two independent parts. An "id" extra is
     * matched against linkID on every row without a redraw. A "news_id" extra is matched against
     * fileId, updates the first match and redraws. A type of 0 means unfollow, with the count
     * floored at zero, and any other type means follow. A true "outLog" extra then refreshes the
     * whole list.
     */
    public class TopicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                if (!TextUtils.isEmpty(intent.getStringExtra("id"))) {
                    if (intent.getIntExtra("type", 0) == 0) {//取消关注
                        // A non-numeric "id" or count skips the rest of this update.
                        int objectId = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < articleList.size(); i++) {
                            if (objectId == MapUtils.getInt(articleList.get(i), "linkID")) {
                                articleList.get(i).put("isAttention", "0");
                                if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow")) && Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) - 1 < 0) {
                                    articleList.get(i).put("countFollow", "0");
                                } else if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow"))) {
                                    articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) - 1));
                                }
                            }
                        }
                    } else {//添加关注
                        int objectId = Integer.parseInt(intent.getStringExtra("id"));
                        for (int i = 0; i < articleList.size(); i++) {
                            if (objectId == MapUtils.getInt(articleList.get(i), "linkID")) {
                                articleList.get(i).put("isAttention", "1");
                                if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow"))) {
                                    articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) + 1));
                                }
                            }
                        }
                    }
                }
                // A news_id of 0 or a missing one skips this part.
                int newsId = intent.getIntExtra("news_id", 0);
                if (newsId != 0) {
                    if (intent.getIntExtra("type", 0) == 0) {//取消关注
                        for (int i = 0; i < articleList.size(); i++) {
                            if (newsId == MapUtils.getInt(articleList.get(i), "fileId")) {
                                articleList.get(i).put("isAttention", "0");
                                if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow")) && Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) - 1 < 0) {
                                    articleList.get(i).put("countFollow", "0");
                                } else if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow"))) {
                                    articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) - 1));
                                }

                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    } else {
                        for (int i = 0; i < articleList.size(); i++) {
                            if (newsId == MapUtils.getInt(articleList.get(i), "fileId")) {
                                articleList.get(i).put("isAttention", "1");
                                if (!StringUtils.isBlank(MapUtils.getString(articleList.get(i), "countFollow"))) {
                                    articleList.get(i).put("countFollow", String.valueOf(Integer.parseInt(MapUtils.getString(articleList.get(i), "countFollow")) + 1));
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }
                        }
                    }
                }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // This check sits outside the try, so a refresh still happens after a parse
                // failure.
                if (intent.getBooleanExtra("outLog", false) && presenter != null) {
                    onRefreshData();
                }
            }
        }
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked(View view) {
        // refreshing is set before the presenter is called, so setLoadingState skips the pull
        // animation and showError may show the error layout for this refresh. Unlike
        // onRefreshData, this does not stop adapter timers or reload column metadata. A blank top
        // fileId keeps the previous lastFileId.
        switch (view.getId()) {
            case R.id.btn_refresh:
                refreshing = true;
                if (proNewslist != null) {
                    proNewslist.setVisibility(View.VISIBLE);
                }
                if (layout_error != null) {
                    layout_error.setVisibility(View.GONE);
                }
                Log.i(className, "onViewClicked: 点击刷新");
                showLatestHint = true;
                listView.setSelectionAfterHeaderView();
                listView.smoothScrollToPosition(0);
                if (articleList.size() > 0) {
                    try {
                        if (!StringUtils.isBlank(articleList.get(0).get("fileId"))) {
                            lastFileId = Integer.valueOf(articleList.get(0).get("fileId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        lastFileId = 0;
                    }
                } else {
                    lastFileId = 0;
                }

                presenter.refresh();
                if (column != null && column.getColumnStyleIndex() == 225) { //如果有直播提醒，需要及时向服务器同步下
                    presenter.loadLiveNotice(readApp.subscribeAddress,
                            ReaderApplication.siteId + "");
                }

                break;
        }
    }

    @Override
    public void showColumns(ArrayList<Column> columns, int topColumnCount, Column siteSearchColumn, Column specialColumn) {
        // Finds the current column by id and stops at the first match. The column is replaced, and
        // the adapter rebuilt, only when its top count has changed.
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getColumnId() == column.getColumnId()) {
                if (columns.get(i).getTopCount() != topCount) {
                    column = columns.get(i);
                    topCount = column.getTopCount();
                    rebuildAdapter();
                }
                break;
            }
        }
    }

    /**
     * 返回时重新获取当前账户并刷新列表
     */
    @Override
    public void onResume() {
        // The HomeActivity flags are checked in order. adArticleLaunched is cleared and
        // htmlWakePending set. Otherwise htmlWakeHandled, when no wake is pending, is swapped for
        // htmlWakePending. Otherwise, when nothing is pending, the list is redrawn without
        // recommendations and its data pushed again. A host that is not a HomeActivity always
        // takes the redraw path.
        super.onResume();
        if (getActivity() != null && getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).adArticleLaunched) {
            ((HomeActivity) getActivity()).adArticleLaunched = false;
            ((HomeActivity) getActivity()).htmlWakePending = true;
        } else if (getActivity() != null && getActivity() instanceof HomeActivity && ((HomeActivity) getActivity()).htmlWakeHandled) {
            if (!((HomeActivity) getActivity()).htmlWakePending) {
                ((HomeActivity) getActivity()).htmlWakeHandled = false;
                ((HomeActivity) getActivity()).htmlWakePending = true;
            }
        } else if (getActivity() != null && getActivity() instanceof HomeActivity) {
            if (!((HomeActivity) getActivity()).htmlWakePending) {
                if (adapter != null && (adapter instanceof NewsListAdapter)) {
                    ((NewsListAdapter) adapter).setRecommendEnabled(false);
                    adapter.notifyDataSetChanged();
                }

                // The account is fetched only while none is held, and data is pushed again only
                // when an account exists.
                if (account == null) {
                    account = getAccount();
                }
                if (account != null) {
                    refreshAdapterData();
                }
            }
        } else {
            if (adapter != null && (adapter instanceof NewsListAdapter)) {
                ((NewsListAdapter) adapter).setRecommendEnabled(false);
                adapter.notifyDataSetChanged();
            }

            if (account == null) {
                account = getAccount();
            }
            if (account != null) {
                refreshAdapterData();
            }
        }


    }


    /**
     * These three checks look only at the selected tab's fragment, so all return false when no
     * tabs were built.
     */
    public boolean isTvChannelShowing() {
        return currentFragment != null && currentFragment instanceof TVColumnChannelDetailH5Fragment;
    }

    public boolean isVideoShowing() {
        return currentFragment != null && currentFragment instanceof NewsVideoColumnListFragment;
    }

    public boolean isWebShowing() {
        return currentFragment != null && currentFragment instanceof NewsWebViewFragment;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only applies in tab mode with a TV channel fragment selected. The tab strip is hidden in
        // landscape and shown again in portrait, using the orientation read from the resources.
        if (thirdColumnLoaded) {
            //checks whether the device is in landscape mode
            if (currentFragment != null && currentFragment instanceof TVColumnChannelDetailH5Fragment) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    if (thirdColummBg != null)
                        thirdColummBg.setVisibility(View.GONE);
                } else {
                    if (thirdColummBg != null)
                        thirdColummBg.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubscribeData(AddSubscribeEvent addSubscribeEvent) {
        if (presenter != null) {
            presenter.refresh();
        }
    }

}
