/*
 * Fragment that shows one political-news column: pinned articles at the top, an optional
 * horizontal bar of groups, and a paged list of leader entries for the selected group.
 * initViewsAndEvents builds the presenter from the column read in readArguments and asks it for
 * the column. updateColumn then requests top articles and either the group list or one fixed
 * group's leaders. showGroups chooses catId and requests that group's leaders, and showLeaders and
 * appendLeaders advance pageIndex. All lists go into a PSListAdapter that setupListView rebuilds,
 * and EventBus is registered in initViewsAndEvents and unregistered in onDetach.
 */
package com.galvovex.product.politicalSituation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.model.event.LoginEvent;
import com.galvovex.product.newsdetail.bean.ExposeArticleEventBean;
import com.galvovex.product.politicalSituation.adapter.PSColumnAdapter;
import com.galvovex.product.politicalSituation.adapter.PSListAdapter;
import com.galvovex.product.politicalSituation.presenter.PoliticalSituationPresenter;
import com.galvovex.product.politicalSituation.bean.PSGroupBean;
import com.galvovex.product.politicalSituation.bean.PSLeaderInfoBean;
import com.galvovex.product.politicalSituation.view.PoliticalSituationView;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.DensityUtils;
import com.galvovex.product.util.DensityUtils2;
import com.galvovex.product.util.ModuleListUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.i;
import com.scwang.smartrefresh.layout.c.d;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新版政情
 */
public class PoliticalSituationNewFragment extends NewsListBaseFragment implements PoliticalSituationView {
    /**
     * Created in initViewsAndEvents and null before that, which is why refreshLoginInfo returns
     * early when it is unset.
     */
    private PoliticalSituationPresenter presenter;
    /**
     * Comes from the "column" argument and may be null. getPSListType picks grid (1) or list,
     * getPSType picks groups (0) or one fixed group (1), and topCount sets how many filtered
     * articles are pinned. updateColumn replaces it.
     */
    private Column column;
    /**
     * Read from "thisAttID" with a default of 0 and passed unchanged into every new PSListAdapter.
     */
    private int attId=0;
    /**
     * Trimmed in readArguments, then used as the toolbar title and handed to the adapter.
     */
    private String parentColumnName="";
    private String columnTitle;

    private ArrayList<Column> columns = new ArrayList<>();
    private List<PSGroupBean> groups = new ArrayList<>();
    /**
     * showArticles replaces this list, and updateColumn and refreshExposedArticleList refilter it
     * through ModuleListUtil.filterArticles. topList always holds its first topCount entries, or
     * all of them when there are fewer.
     */
    private ArrayList<HashMap<String, String>> articleList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> topList = new ArrayList<>();
    /**
     * showLeaders replaces it with the first page and appendLeaders adds later pages.
     * HeaderSpanSizeLookup reads its size to lay out position 1.
     */
    private List<PSLeaderInfoBean> leaderList = new ArrayList<>();//列表
    /**
     * Null until the first setupListView. Each call to setupListView builds a new adapter, and
     * between calls the data is pushed in through setArticles, setLeaders and setColumn.
     */
    private PSListAdapter listAdapter = null;
    private PSColumnAdapter columnAdapter;

    /**
     * Page number for the next leader request. It is reset to 0 before first-page loads and
     * incremented after each non-empty showLeaders or appendLeaders. For example, a first page
     * moves it to 1, so load-more asks for page 1, and a non-empty append moves it to 2.
     */
    private int pageIndex = 0;
    /**
     * Set true on every first page and on each non-empty append, and false after an empty append.
     * The load-more listener checks it.
     */
    private boolean hasMore = true;

    @Bind(R.id.polits_progress)
    MaterialProgressBar progressView;
    @Bind(R.id.polits_newslist)
    RecyclerView listView; //新闻列表
    @Bind(R.id.refreshLayout_list_ps)
    SmartRefreshLayout smartRefreshLayout;
    @Bind(R.id.layout_ps_group)
    LinearLayout layout_ps_group; //栏目列表父布局
    @Bind(R.id.ps_recyclerView_top_column)
    RecyclerView rv_top_column; //栏目列表
    @Bind(R.id.layout_error)
    LinearLayout layout_error; //重试布局
    @Bind(R.id.btn_refresh)
    Button btn_refresh; //重试按钮

    @Bind(R.id.line_top_split)
    View line_top_split;

    @Bind(R.id.title_bar_layout)
    RelativeLayout toolbarLayout;
    @Bind(R.id.tv_living_title)
    TextView toolbarTV;

    private int layoutType = 0;//0-列表布局，1-网格布局
    /**
     * The group whose leaders are listed. It is set from the first group, the clicked group, or
     * column.getPSGroupId() when PSType is 1.
     */
    private int catId = 0;
    /**
     * Passed to columnAdapter.setGroups so the highlighted group carries over a refresh. It is
     * reset to 0 when the current catId is missing from new groups.
     */
    private int selectedIndex = 0;//当前选中的
    /**
     * One instance, created in initViewsAndEvents, so every setupListView call passes the same
     * object to listView.b and listView.a.
     */
    private GridItemDecoration gridDecoration; //网格布局的分割线

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_politicalsituation;
    }

    @Override
    protected void onPrepareLoad() {

    }

    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();

        // The guard stops a repeat call from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Reads column and parentColumnName, so readArguments must already have run.
        updateToolbar();

        // With no column, layoutType keeps its default of 0. setupListView decides it again from
        // the column each time it runs.
        if (column != null){
            int listType = column.getPSListType();
            if (listType == 1){
                layoutType = 1; //网格布局
            }
            else{
                layoutType = 0; //列表布局
            }
        }
        gridDecoration = new GridItemDecoration(context);

        presenter = new PoliticalSituationPresenter(context, readApp, column, this);

//       进行首次加载数据
        int theColumnId=0;
        if (column!=null){
            theColumnId = column.getColumnId();
        }
        presenter.loadColumn(theColumnId);

        smartRefreshLayout.c(true);//启用下拉刷新
        smartRefreshLayout.a(new d() {//下拉刷新
            @Override
            public void a_(i refreshLayout) {
                // Pull-to-refresh starts paging over and reloads the column, not just the leaders.
                pageIndex = 0;

                presenter.loadColumn(column.getColumnId());
            }
        });

        smartRefreshLayout.b(true);//启用上拉加载
        smartRefreshLayout.a(new com.scwang.smartrefresh.layout.c.b() {//上拉加载
            @Override
            public void a(i refreshLayout) {
                // Once appendLeaders receives an empty page, hasMore stays false until a later
                // non-empty append or a fresh first page in showLeaders sets it back to true.
                if (hasMore) {
                    // pageIndex was already advanced by the last successful load, so this asks for
                    // the following page of the current group.
                    presenter.loadMoreLeaders(catId, pageIndex);
                } else {
                    smartRefreshLayout.d();
                }
            }
        });

        //设置 Header
        smartRefreshLayout.a(new ClassicsHeader(context));
        //设置 Footer
        smartRefreshLayout.a(new ClassicsFooter(context));
    }

    public void updateToolbar(){
        // themeColor keeps its inherited value when uiConfig has none. Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        if(readApp.uiConfig.getThemeColor() != null){
            themeColor = readApp.uiConfig.getThemeColor();
        }

        progressView.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeColor)));

        // The progress tint is applied even without a column, but the toolbar is only set up for a
        // column.
        if (column == null){
            return;
        }
        //原生顶部栏
        String type = column.getColumnType();
        // Only column type "4003" gets the native toolbar. Any other type, blank included, hides
        // it.
        if (!StringUtils.isBlank(type) && "4003".equals(type)) {
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarTV.setText(parentColumnName);
            toolbarTV.setTextColor(getResources().getColor(R.color.white));

            // Top style 1 applies the ThemeUtils title-bar theme and shows the split line.
            // Otherwise the background takes the theme color when one is set.
            if (readApp != null && readApp.uiConfig.getTopSyle() == 1) {
                ThemeUtils.applyTitleBarTheme(context, toolbarLayout, toolbarTV);

                if(line_top_split != null){
                    line_top_split.setVisibility(View.VISIBLE);
                }
            } else {
                if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                    toolbarLayout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                }
            }
            // When a top image is configured, the split line is hidden and the bar height becomes
            // the status-bar dimension plus 50 dp. The cast needs the toolbar's parent to be a
            // LinearLayout, or a ClassCastException is thrown.
            if(readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getTopImage())){
                if(line_top_split != null){
                    line_top_split.setVisibility(View.GONE);
                }
                toolbarTV.setTextColor(getResources().getColor(R.color.white));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
                int statusbarHeight = (int)context.getResources().getDimension(R.dimen.statusbar_view_height);
                params.height = statusbarHeight + DensityUtils.dip2px(context, 50);
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                toolbarLayout.setLayoutParams(params);

                if(!StringUtils.isBlank(readApp.uiConfig.getTopImage())){
                    // The cast requires the fragment's context to be an Activity.
                    ThemeUtils.setTopImage((Activity) context, toolbarLayout, readApp.uiConfig.getTopImage());
                }
            }
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void readArguments(Bundle arguments) {
        // May be null when the argument is absent, which is why most uses below check column
        // first.
        column = (Column) arguments.getSerializable("column");
        // Missing keys fall back to 0 and to an empty name.
        attId = arguments.containsKey("thisAttID")? arguments.getInt("thisAttID") : 0;
        parentColumnName = arguments.containsKey("theParentColumnName") ? arguments.getString("theParentColumnName") : "";
        // getString can return null, so trimming and the copy into columnTitle happen only for a
        // non-null name.
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
            columnTitle = parentColumnName;
        }
    }

    @Override
    protected void onTabSelected() {

    }

    @Override
    protected void onLoadRetry() {

    }

    @Override
    public void showLoading() {
        if(progressView != null){
            progressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if(progressView != null){
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showColumnError(String message) {
        // Both error callbacks behave the same way: hide the progress, call b() and c() on the
        // refresh layout, and toast the message, with "" + message turning null into "null". The
        // retry layout appears only when the column pins no articles (topCount 0).
        hideLoading();
        if (smartRefreshLayout != null) {
            smartRefreshLayout.b();
            smartRefreshLayout.c();
        }
        ToastUtils.show(context,""+message);
        if (column!=null && column.getTopCount()==0 && layout_error != null) {
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showRefreshError(String message) {
        hideLoading();
        if (smartRefreshLayout!=null){
            smartRefreshLayout.b();
            smartRefreshLayout.c();
        }
        ToastUtils.show(context,""+message);

        if (column != null && column.getTopCount()==0 && layout_error!=null){
            layout_error.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showArticles(ArrayList<HashMap<String, String>> articles) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.b();
        }
        // Null articles leave every list as it was.
        if (articles == null){
            return;
        }

        // column.topCount is read below, so the column must be set before articles arrive.
        this.articleList = articles;

            //保存置顶文章
            topList.clear();
            int topCount = column.topCount;
            this.articleList = ModuleListUtil.filterArticles(context, this.articleList);
            // Example: with 10 filtered articles and topCount 3, topList gets the first 3. With 2
            // articles it gets both. With topCount 0 it gets subList(0,0), so it stays empty and
            // the adapter is not touched.
            if(this.articleList != null && this.articleList.size() > topCount) {
                topList.addAll(this.articleList.subList(0, topCount));
            }else{
                topList.addAll(this.articleList);
            }

            if (topList != null && topList.size() > 0) {
                // The first non-empty pinned list builds the adapter through setupListView. Later
                // ones only call setArticles.
                if (listAdapter == null){
                    setupListView();
                }
                else{
                    listAdapter.setArticles(this.articleList, topList);
                }
            }
    }

    @Override
    public void showGroups(List<PSGroupBean> groups) {
        if (smartRefreshLayout!=null) {
            smartRefreshLayout.b();
        }

        // With no groups the bar is hidden, and the retry layout appears only if there are no
        // pinned articles either.
        if (groups == null || groups.size()==0){
            if (layout_ps_group!=null){
                layout_ps_group.setVisibility(View.GONE);
            }
            if (topList == null || topList.size()<=0){
                if (layout_error!=null){
                    layout_error.setVisibility(View.VISIBLE);
                }
            }
            return;
        }

        if (layout_error!=null){
            layout_error.setVisibility(View.GONE);
        }
        if (layout_ps_group!=null){
            layout_ps_group.setVisibility(View.VISIBLE);
        }

        this.groups = groups;
        if (groups == null || groups.size()==0){
            return;
        }

        // On the first group list, the first group is chosen, the horizontal bar is built, and
        // page 0 of its leaders is requested.
        if (columnAdapter == null) {
            pageIndex = 0;
            catId = groups.get(0).getCatID();
            columnAdapter = new PSColumnAdapter(context, groups);
            final LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(context);
            horizontalLayoutManagaer.b(LinearLayoutManager.HORIZONTAL);
            rv_top_column.setLayoutManager(horizontalLayoutManagaer);

            // 5 dp, which ColumnSpacingDecoration converts to pixels.
            rv_top_column.a(new ColumnSpacingDecoration(5, context));

            rv_top_column.setAdapter(columnAdapter);
            columnAdapter.setOnColumnClickListener(new PSColumnAdapter.OnColumnClickListener() {
                @Override
                public void onColumnClick(View view, int position) {
                    // A click restarts paging for the clicked group. position indexes this.groups,
                    // which always holds the latest list shown.
                    pageIndex = 0;
                    selectedIndex = position;
                    catId = PoliticalSituationNewFragment.this.groups.get(position).getCatID();
                    if(presenter != null) {
                        presenter.loadLeaders(catId, pageIndex);
                    }
                }
            });
            if(presenter != null) {
                presenter.loadLeaders(catId, pageIndex);
            }
        } else {
            // On a later group list, countIndex counts the groups before the one matching catId
            // and equals the size when none matches. Example: catIds [7, 9, 12] with catId 9 gives
            // 1, so the selection stays. catId 4 gives 3, so the first group (7) is chosen,
            // pageIndex resets and rv_top_column.a(0) is called.
            if (groups != null && groups.size() > 0) {
                int countIndex = 0;
                for (int i = 0; i < groups.size(); i++) {
                    PSGroupBean thisBean = groups.get(i);
                    if (thisBean !=null && thisBean.getCatID() == catId) {
                        break;
                    }
                    countIndex++;
                }
                if (countIndex == groups.size()) {//当前栏目不在新的栏目组中时，回到第一个栏目
                    selectedIndex =0;
                    catId = groups.get(0).getCatID();
                    pageIndex = 0;
                    if (rv_top_column != null) {
                        rv_top_column.a(0);
                    }
                }
            }

            // Gets the current selectedIndex so the adapter marks the chosen group.
            columnAdapter.setGroups(groups,selectedIndex);
            if(presenter != null) {
                presenter.loadLeaders(catId, pageIndex);
            }
        }
    }

    @Override
    public void showLeaders(List<PSLeaderInfoBean> leaders) {//此处的列表，指：政情组新闻列表
        // Set true for every first page, even an empty one, so load-more is allowed again.
        hasMore = true;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.b();
        }
        // On an empty first page the leaders are cleared but the list is still rebuilt so pinned
        // articles stay visible. pageIndex is not advanced.
        if (leaders == null || (leaders != null && leaders.size()==0 )){
                leaderList.clear();

            setupListView();

            if (topList == null || topList.size()<=0) {//置顶列表为空
                if (layout_error != null) {
                    layout_error.setVisibility(View.VISIBLE);
                }
            }
            return;
        }
        if (layout_error!=null){
            layout_error.setVisibility(View.GONE);
        }
        // After the first page, pageIndex points at the next page to request.
        pageIndex++;
        // Keeps the caller's list itself, so appendLeaders adds into that same list.
        this.leaderList = leaders;
        setupListView();
    }

    @Override
    public void appendLeaders(List<PSLeaderInfoBean> leaders) {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.c();
        }
        if (leaders != null && leaders.size() > 0) {
            pageIndex++;
            hasMore = true;
            leaderList.addAll(leaders);
            if (listAdapter != null) {
                // Without an adapter the appended pages stay only in leaderList until the next
                // setupListView.
                listAdapter.setLeaders(leaderList);
            }
        } else {
            hasMore = false;
        }
    }

    public void setupListView() {
        // Grid mode uses 3 columns with HeaderSpanSizeLookup. gridDecoration is passed to
        // listView.b and then listView.a, while list mode passes it only to b.
        if (column != null && column.getPSListType() == 1) {//GridView
            layoutType = 1;
            listView.b(gridDecoration);
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            layoutManager.a(new HeaderSpanSizeLookup(layoutManager));
            layoutManager.b(RecyclerView.VERTICAL);
            listView.a(gridDecoration);
            listView.setLayoutManager(layoutManager);
        } else {//列表Item
            layoutType = 0;
            listView.b(gridDecoration);
            LinearLayoutManager linerlayoutManager = new LinearLayoutManager(context);
            linerlayoutManager.b(RecyclerView.VERTICAL);
            listView.removeAllViews();
            listView.setLayoutManager(linerlayoutManager);
        }
        // Gets the current lists, layoutType, parentColumnName and attId. Nothing from the
        // previous adapter is reused.
        listAdapter = new PSListAdapter(context, leaderList, column, articleList, topList, layoutType, parentColumnName,attId);
        listView.setAdapter(listAdapter);
        listAdapter.setRetryListener(new PSListAdapter.RetryListener() {
            @Override
            public void onRetry() {
                if (presenter != null) {
                    pageIndex = 0;
                    presenter.loadColumn(column.getColumnId());

                    if (column != null && column.getTopCount() > 0) {
                        presenter.loadTopArticles();
                    }
                    if (column != null && column.getPSType() == 0) {
                        presenter.loadGroups();
                    } else if (column != null && column.getPSType() == 1) {
                        presenter.loadLeaders(column.getPSGroupId(), pageIndex);
                    }

                }
            }
        });
    }


    @OnClick({R.id.btn_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh:
                // The retry button does nothing without a column or for PSType values other than 0
                // and 1. PSType 1 reloads the current catId rather than the column's group id.
                if (column!=null) {
                    if (column.getPSType() == 0) {
                        pageIndex = 0;
                        if (presenter != null) {
                            presenter.loadGroups();
                        }
                    } else if (column.getPSType() == 1) {
                        pageIndex = 0;
                        if (presenter != null) {
                            presenter.loadLeaders(catId, pageIndex);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新栏目信息
     */
    @Override
    public void updateColumn(Column column) {
        //更新topCount
        if(column != null && listAdapter != null) {
            // Pinned articles are rebuilt from the refiltered articleList only when topCount
            // changed, using the same slicing as showArticles. Otherwise the new column is just
            // given to the adapter.
            if (this.column != null && column != null && this.column.getTopCount() != column.getTopCount()) {
                this.column = column;
                listAdapter.setColumn(this.column);

                //保存置顶文章
                topList.clear();
                int topCount = this.column.topCount;
                articleList = ModuleListUtil.filterArticles(context, articleList);
                if(articleList != null && articleList.size() > topCount) {
                    topList.addAll(articleList.subList(0, topCount));
                }else{
                    topList.addAll(articleList);
                }
                if (topList != null && topList.size() > 0 && listAdapter != null) {
                    listAdapter.setArticles(articleList, topList);
                }
            }else{
                this.column = column;
                listAdapter.setColumn(this.column);
            }
        } else if (column != null) {
            // With no adapter yet, the column is stored and used at the next setupListView.
            this.column = column;
        }

        // After the column is stored, top articles are requested only when it pins some.
        if (this.column!=null && this.column.getTopCount()>0){
            presenter.loadTopArticles();
        }

        // A fixed-group column hides the group bar and loads that group's leaders at the current
        // pageIndex. Any other PSType shows the bar and loads groups, which arrive in showGroups.
        if (this.column!=null && this.column.getPSType() == 1) {
            catId = this.column.getPSGroupId();
            layout_ps_group.setVisibility(View.GONE);
            presenter.loadLeaders(catId,pageIndex);
        }else {
            layout_ps_group.setVisibility(View.VISIBLE);
            presenter.loadGroups();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshExposedArticleList(ExposeArticleEventBean exposeArticleBeanEvent) {
        // Runs on the main thread for each ExposeArticleEventBean. It refilters the articles,
        // rebuilds topList with the same topCount rule and recreates the adapter.
        int topCount = this.column.topCount;
        articleList = ModuleListUtil.filterArticles(context, articleList);
        topList.clear();
        if(articleList != null && articleList.size() > topCount) {
            topList.addAll(articleList.subList(0, topCount));
        }else{
            topList.addAll(articleList);
        }
        setupListView();
    }

    /**
     * The event is sticky, so a LoginEvent posted before registration is delivered as soon as
     * register runs in initViewsAndEvents. It is ignored while presenter is not yet set, since the
     * first load follows there anyway.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshLoginInfo(LoginEvent loginEventBean) {
        if (presenter == null) {
            return;
        }
        // After a login change, paging restarts and the whole column is reloaded.
        pageIndex = 0;
        presenter.loadColumn(this.column.getColumnId());
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Matches the registration in initViewsAndEvents, so events stop arriving once the
        // fragment is detached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * a(position) returns layoutManager.b() for position 0 when there are pinned articles and 1
     * otherwise. It also returns b() for position 1 when leaderList is empty, and 1 for everything
     * else. Example: with 3 pinned articles and no leaders, positions 0 and 1 get b() and the rest
     * get 1.
     */
    class HeaderSpanSizeLookup extends GridLayoutManager.b
    {
        private final GridLayoutManager layoutManager;
        public HeaderSpanSizeLookup(GridLayoutManager layoutManager){
            this.layoutManager = layoutManager;
        }
        @Override
        public int a(int position) {
           if (position == 0){
               if (topList == null || topList.size()<=0) {
                   return 1;
               }
               return layoutManager.b();
           }else{
               if (position == 1){
                   if (leaderList.size() == 0) {
                       return layoutManager.b();
                   }
               }
           }
            return 1;
        }
    }

    /**
     * dividerDrawable comes from the theme's android listDivider attribute, and the overridden b
     * method is empty. Only a sets gaps.
     */
    public class GridItemDecoration extends RecyclerView.g
    {
        private Drawable dividerDrawable;

        public GridItemDecoration(Context context)
        {
            // ATTRS is declared further down, but field initializers run before the constructor
            // body, so it is already set here.
            TypedArray ta = context.obtainStyledAttributes(ATTRS);
            this.dividerDrawable = ta.getDrawable(0);
            ta.recycle();
        }

        private final int[] ATTRS = new int[] { android.R.attr.listDivider };

        @Override public void b(Canvas canvas, RecyclerView parent, RecyclerView.r state){}

        @Override
        public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.r state){
            // a() takes the index from parent.f(view) and uses index % 3. With pinned articles,
            // index 0 gets no gaps, other multiples of 3 get 8 dp on the right, remainder 1 gets 8
            // dp on the left, and remainder 2 gets none. Example: index 4 gets 8 dp on the left.
            if (topList != null && topList.size()>0){
                //第0个的左右都不设置间隙
                if ( parent.f(view) % 3 == 0) {
                    if (parent.f(view) == 0) {
                        outRect.left = 0;
                        outRect.right = 0;
                    }else{
                        outRect.left = DensityUtils2.dip2px(context, 0);
                        outRect.right = DensityUtils2.dip2px(context, 8);
                    }
                } else if ( parent.f(view) % 3 ==1) {
                    outRect.left = DensityUtils2.dip2px(context, 8);
                    outRect.right = DensityUtils2.dip2px(context, 0);
                } else if ( parent.f(view) % 3 ==2) {
                    outRect.left = DensityUtils2.dip2px(context, 0);
                    outRect.right = DensityUtils2.dip2px(context, 0);
                }
            } else {
                // Without pinned articles the pattern shifts by one: remainder 0 gets 8 dp on the
                // left, 1 gets none, and 2 gets 8 dp on the right. Index 4 therefore gets no gap
                // here.
                if ( parent.f(view) % 3 == 2 ) {
                    outRect.left = DensityUtils2.dip2px(context, 0);
                    outRect.right = DensityUtils2.dip2px(context, 8);
                } else if ( parent.f(view) % 3 == 0) {
                    outRect.left = DensityUtils2.dip2px(context, 8);
                    outRect.right = DensityUtils2.dip2px(context, 0);
                } else if ( parent.f(view) % 3 == 1) {
                    outRect.left = DensityUtils2.dip2px(context, 0);
                    outRect.right = DensityUtils2.dip2px(context, 0);
                }
            }
        }
    }



    /**
     * The spacing is converted from dp to pixels once. The first item gets only a right half-gap,
     * the last only a left half-gap, and middle items half on each side, so neighbours end up a
     * full spacing apart. With a single item the position 0 case applies.
     */
    public class ColumnSpacingDecoration extends RecyclerView.g {

        private int spacing;

        public ColumnSpacingDecoration(int spacing, Context context) {
            this.spacing = toPx(spacing, context);
        }

        @Override
        public void a(Rect outRect, View view, RecyclerView parent, RecyclerView.r state) {
            int position = parent.f(view);
            // Needs an adapter set on parent, which happens right after this decoration is added
            // in showGroups.
            int count = parent.getAdapter().getItemCount();

            if (position == 0) { //first column item, neat to screen
                outRect.left = 0;
                outRect.right = spacing / 2;
            } else if (count - 1 == position) { //last column item, neat to screen
                outRect.left = spacing / 2;
                outRect.right = 0;
            } else { //mid column item, spacing between columns
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }

        public int toPx(float dips, Context context) { //dip转px
            // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For
            // example, 5 dp at density 1.5 is 7.5 + 0.5, which gives 8 px.
            return (int) (dips * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
