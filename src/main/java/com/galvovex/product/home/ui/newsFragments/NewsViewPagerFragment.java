/*
 * Shows a site's news columns as pages of a ViewPager, with a MagicIndicator tab bar, a column
 * editor popup and top toolbars whose layout depends on the configured top style and on night and
 * gray modes. loadData restores saved city choices, registers with EventBus and creates the
 * presenters. The show* callbacks then supply the columns, and each rebuild runs the same chain:
 * updateTitles, createFragments, refreshPages and initIndicator. The lists columns, titles and
 * fragments are kept index-aligned, and onPageSelected reads columns by pager position. The editor
 * popup changes and caches the column lists, and dismissing it rebuilds the pages when a change
 * was flagged. Switching pages stops video and web playback on the page being left and resumes the
 * web view on the new one.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.ColumnsPresenter;
import com.galvovex.product.home.presenter.UpdateCheckPresenter;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.HomeColumnIndexMessage;
import com.galvovex.product.home.bean.NightMessage;
import com.galvovex.product.home.view.ItemTouchCallback;
import com.galvovex.product.home.view.ItemActionListener;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.adapter.ColumnEditAdapter;
import com.galvovex.product.home.ui.adapter.NewsFragmentPagerAdapter;
import com.galvovex.product.home.ui.adapter.CustomColumnGridAdapter;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.ui.MemberCenterFragmentActivity;
import com.galvovex.product.search.ui.SearchNewsActivity;
import com.galvovex.product.tvOrbroadcast.ui.TVColumnChannelDetailH5Fragment;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.ConsentChecker;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.RedDotUtils;
import com.galvovex.product.view.DragGridView;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.galvovex.product.widget.AppTypefaceTextView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.WrapPagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, ItemActionListener, CustomColumnGridAdapter.OnEditChangeListener,
        DragGridView.OnItemDragListener {
    /**
     * The column id from the arguments. It forms part of the cache keys for edited columns, is
     * compared with incoming red-dot events, and is checked against the first recent column to
     * decide whether the home toolbar stays visible.
     */
    public int attId = 0;
    private String parentColumnName = "";
    private String tag = "NewsViewPagerFragment";
    /**
     * Updated only in onPageSelected. showColumnPopup copies it into the editor adapters' static
     * selection fields.
     */
    private int currentPosition = 0;
    /**
     * Display names rebuilt by updateTitles in column order, so titles[i] always names columns[i].
     */
    private ArrayList<String> titles = new ArrayList<>();
    /**
     * The active page list. fragments[i] is built from columns[i], and onPageSelected reads
     * columns.get(position), so any edit must keep both lists the same length and in the same
     * order.
     */
    private ArrayList<Column> columns = new ArrayList<>();
    /**
     * Columns the user has not picked. They are handed to the editor adapter and written to the
     * cache when the editor reports a change.
     */
    private ArrayList<Column> unselectedColumns = new ArrayList<>();
    /**
     * The local column list from showLocalColumns. citySelectedPos indexes into it to find a saved
     * city pick.
     */
    private ArrayList<Column> chosenColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Set by the editor callbacks or by onEditChanged, and read and reset when the popup is
     * dismissed. A true value there rebuilds every page from columns.
     */
    public boolean columnChanged = false;
    /**
     * Index of the first column whose style is "205", or -1 when there is none. showColumns sets
     * it, and chooseCityColumn overwrites that slot with the chosen city column.
     */
    private int locationIndex = -1;
    /**
     * Saved city picks read in loadData, where -1 means nothing is saved. A saved citySelectedPos
     * is honoured only while it is below the local list's size.
     */
    private int citySelectedPos = -1;
    private int rightCitySelectedPos = -1;
    @Bind(R.id.main_column_indicator)
    MagicIndicator mIndicator;
    private CommonNavigator navigator;
    private List<TabTitle> tabTitles = new ArrayList<>();
    @Bind(R.id.vp_news)
    ViewPager vpNews;
    @Bind(R.id.iv_news_subcribe)
    ImageView newsSubcribe;
    private SharedPreferences prefs;
    /**
     * Non-null while the editor popup is showing. Every dismissal path sets it back to null so
     * that the next showColumnPopup builds a new window.
     */
    public PopupWindow columnPopupWindow;
    @Bind(R.id.column_bar_layout)
    LinearLayout column_bar_layout;
    @Bind(R.id.home_toolbar_layout)
    LinearLayout home_toolbar_layout;
    @Bind(R.id.popwindow_anchor)
    View popwindow_anchor;
    /**
     * Inflated once in initViewsAndEvents and reused by every popup window. Typeface refreshes are
     * also applied to it.
     */
    public View columnPopupView;
    private RecyclerView columnRecyclerView;
    private GridLayoutManager gridLayoutManager;
    private Column selectedColumn;
    /**
     * Created by the first refreshPages call and then updated in place through updateData, so the
     * ViewPager keeps a single adapter.
     */
    private NewsFragmentPagerAdapter pagerAdapter;
    private ItemTouchHelper itemTouchHelper;
    private BasePresenter presenter = null;
    private UpdateCheckPresenter homePresenter = null;
    @Bind(R.id.column_red_dot)
    ImageView columnRedDot;
    @Bind(R.id.rl_news_subcribe)
    RelativeLayout rl_news_subcribe;
    @Bind(R.id.frame_news_sub)
    FrameLayout frame_news_sub;

    @Bind(R.id.home_column_left_layout)
    View columnBarLeftLayout;
    @Bind(R.id.home_column_left)
    ImageView columnBarLeftBtn;

    @Bind(R.id.home_column_left_reddoc)
    View homeColumnLeftReddoc;

    @Bind(R.id.home_top_left)
    ImageView homeTopLeftBtn;
    @Bind(R.id.home_top_right_reddoc)
    ImageView home_top_right_reddoc;

    @Bind(R.id.home_column_right)
    ImageView columnBarRightBtn;


    /**
     * The column behind the right column-bar button, taken from showColumns' specialColumn
     * argument. The button does nothing while this is null.
     */
    private Column rightColumn;
    public Column topColumn;

    @Bind(R.id.one_column_top_layout) RelativeLayout one_column_top_layout;
    @Bind(R.id.one_column_top_title)
    TypefaceTextView one_column_top_title;
    @Bind(R.id.home_mainview_split)
    View home_mainview_split;
    @Bind(R.id.line)
    View line_divider;
    @Bind(R.id.home_top_left_reddoc)
    ImageView homeTopLeftReddoc;
    @Bind(R.id.home_toolbar_all_layout)
    LinearLayout home_toolbar_all_layout;
    @Bind(R.id.tv_home_title)
    TextView tv_home_title;
    @Bind(R.id.img_home_title)
    ImageView img_home_title;
    @Bind(R.id.logo_left_search_lay)
    LinearLayout logo_left_search_lay;
    @Bind(R.id.home_top_left_layout)
    View homeTopLeftLayout;
    @Bind(R.id.home_top_right)
    ImageView homeTopRightBtn;
    @Bind(R.id.top_right_search_icon_layout)
    FrameLayout top_right_search_icon_layout;
    @Bind(R.id.other_tool_bar_layout)
    RelativeLayout other_tool_bar_layout;
    @Bind(R.id.other_title)
    TypefaceTextView other_title;
    @Bind(R.id.layout_content_viewpager)
    LinearLayout layout_content_viewpager;

    private Column rightCitySelectedColumn;

    /**
     * Name of the first recent column, or empty. updateTheme and onConfigurationChanged compare it
     * with parentColumnName to choose between the secondary toolbar and the home toolbar.
     */
    private String columnName="";
    /**
     * currentFragment is the page that media calls act on. previousFragment holds the page being
     * left inside onPageSelected, so its playback can be stopped.
     */
    private Fragment previousFragment;
    private Fragment currentFragment;

    private int topColumnCount;
    private Column column;
    boolean loaded=false;
    private ConsentChecker columnHelper=null;
    /**
     * Reads the column id, the parent column's name and a Column from the arguments bundle. That
     * Column is the single fallback page that showEmpty uses, and updateTheme reads its type, so
     * callers should supply it.
     */
    @Override
    protected void initArguments(Bundle args) {
        attId = getArguments().getInt("thisAttID");
        parentColumnName = getArguments().getString("theParentColumnName");
        column= (Column) getArguments().getSerializable("column");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }

    /**
     * First-load setup. It restores the saved city positions from the readerMsg preferences, hides
     * the top views, paints the column bar for day or night, loads the logo and creates the
     * presenters. refreshPages calls both homePresenter and columnHelper unconditionally, so no
     * page rebuild may run before this method reaches them.
     */
    @Override
    protected void loadData() {
        prefs=context.getSharedPreferences("readerMsg", Context.MODE_PRIVATE);
        citySelectedPos=prefs.getInt("citySelectedPos",-1);
        rightCitySelectedPos=prefs.getInt("rightCitySelectedPos",-1);
        ProcessUtil.logDebug(className, className+"-onFirstUserVisible-");
        // Pairs with the unregister call in onDestroy. Every @Subscribe method below receives
        // events only between these two calls.
        EventBus.getDefault().register(this);
        hideTopViews();
        if(!isNight) {
            mIndicator.setBackgroundColor(Color.WHITE);
            rl_news_subcribe.setBackgroundColor(Color.WHITE);
            column_bar_layout.setBackgroundColor(Color.WHITE);
        }else{
            mIndicator.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
            rl_news_subcribe.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
            column_bar_layout.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
            home_mainview_split.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
        }

        // The logo is loaded only when the UI config supplies one. In gray mode Glide applies a
        // grayscale transformation first. DiskCacheStrategy.ALL caches both the source and the
        // transformed image, and title_logo is shown if the load fails.
        if(readApp.uiConfig.getLogo()!=null){
            if (isGray) {
                Glide.with(this).load(readApp.uiConfig.getLogo()).fitCenter()
                        .crossFade()
                        .bitmapTransform(new GrayscaleTransformation(context))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.title_logo)
                        .into(img_home_title);
            }else {
                Glide.with(this).load(readApp.uiConfig.getLogo()).fitCenter()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.title_logo)
                        .into(img_home_title);
            }
        }
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // themeColor must be a valid color string by this point.
        home_toolbar_all_layout.setBackgroundColor(Color.parseColor(themeColor));
        columnHelper=new ConsentChecker(context);
        homePresenter=new UpdateCheckPresenter(context,readApp);
        presenter=new ColumnsPresenter(context, NewsViewPagerFragment.this, attId, readApp);
        presenter.stop();
    }

    /**
     * Hides the left top layout, the title text, the logo and the search box. initIndicator later
     * makes some of them visible again, depending on the top style.
     */
    private void hideTopViews() {
        homeTopLeftLayout.setVisibility(View.GONE);
        tv_home_title.setVisibility(View.GONE);
        img_home_title.setVisibility(View.GONE);
        logo_left_search_lay.setVisibility(View.GONE);
    }

    /**
     * Registers this fragment as the pager's page listener, which is how onPageSelected gets
     * called. It inflates the editor view with column_bar_layout as the parent for layout
     * parameters but does not attach it. It then sets up a grid four cells wide and attaches an
     * ItemTouchHelper, which is later handed to ColumnEditAdapter so that items can be dragged.
     */
    @Override
    protected void initViewsAndEvents() {
        ProcessUtil.logDebug(className, className+"-initViewsAndEvents-");
        vpNews.addOnPageChangeListener(this);
        columnPopupView = LayoutInflater.from(context).inflate(R.layout.activity_column_pop, column_bar_layout, false);
        if(isNight){
            columnPopupView.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
        }
        columnRecyclerView = (RecyclerView) columnPopupView.findViewById(R.id.recy);
        gridLayoutManager = new GridLayoutManager(context, 4);
        columnRecyclerView.setLayoutManager(gridLayoutManager);
        ItemTouchCallback callback = new ItemTouchCallback();
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(columnRecyclerView);
        updateTheme();
    }
    /**设置背景和字体**/
    private void updateTheme() {
        // The page area's background follows the inherited isNight flag. The divider is recoloured
        // only at night, so in day mode it keeps its layout color.
        if(isNight){
            layout_content_viewpager.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
        }else {
            layout_content_viewpager.setBackgroundColor(context.getResources().getColor(R.color.background_list));
        }
        if(isNight){
            line_divider.setBackgroundColor(context.getResources().getColor(R.color.night_404040));
        }


        // In gray mode one red-dot drawable is tinted with the color value -1 and shared by both
        // dot views.
        if (isGray){
            Drawable drawable= DrawableUtils.tintDrawable(getResources().getDrawable(R.drawable.red_doc),-1);
            columnRedDot.setImageDrawable(drawable);
            home_top_right_reddoc.setImageDrawable(drawable);
            if(isNight){
                home_mainview_split.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
            }
        }else if(isNight){
            home_mainview_split.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
        }
        if(isNight&&logo_left_search_lay!=null){
            logo_left_search_lay.setBackgroundResource(R.drawable.top_search_corners_bg_night);
        }
        one_column_top_title.setTextColor(Color.WHITE);
        one_column_top_layout.setBackgroundColor(Color.parseColor(themeColor));

        // columnName stays empty unless the app has a non-null first recent column.
        if(readApp.recentColumns!=null&&readApp.recentColumns.size()>0&&readApp.recentColumns.get(0)!=null){
            columnName=readApp.recentColumns.get(0).getColumnName();
        }
        // When columnName is set and differs from parentColumnName, the home toolbar is left
        // untouched. The secondary toolbar appears only for a column type equal to the literal
        // "4003", titled with parentColumnName and painted in the UI config's theme color when one
        // is set. This branch reads column, so the argument must be present. For example,
        // columnName "News" with parentColumnName "Local" takes this branch, while equal names
        // show the home toolbar.
        if (!TextUtils.isEmpty(columnName)&&!columnName.equals(parentColumnName)){
            String originalType = column.getColumnType();
            if(StringUtils.isBlank(column.getColumnType())||
                    !"4003".equals(originalType)){
                other_tool_bar_layout.setVisibility(View.GONE);
            }else {
                other_tool_bar_layout.setVisibility(View.VISIBLE);
                other_title.setTextColor(getResources().getColor(R.color.white));
                other_title.setText(parentColumnName);
                if (readApp.uiConfig!=null&&!StringUtils.isBlank(readApp.uiConfig.getThemeColor())){
                    other_tool_bar_layout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                }
            }
        }else {
            home_toolbar_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The page switch happens first. The popup is then dismissed, which fires its dismiss listener
     * and therefore any pending rebuild. Failures while dismissing are caught and printed.
     */
    @Override
    public void onColumnChosen(int ID) {
        setCurrentPage(ID);
        if (columnPopupWindow != null) {
            try {
                columnPopupWindow.dismiss();
                columnPopupWindow = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showLong(context, msg);
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {
    }

    /**
     * When show is true the subscribe frame is always shown. When it is false, the frame is hidden
     * only for positions 0 to 3. For example, position 2 with false gives GONE, and position 5
     * with false gives VISIBLE.
     */
    @Override
    public void setTabVisible(int position, boolean show) {
            if (show) {
                frame_news_sub.setVisibility(View.VISIBLE);
            } else {
                if (position <= 3) {
                    frame_news_sub.setVisibility(View.GONE);
                } else {
                    frame_news_sub.setVisibility(View.VISIBLE);
                }
            }
    }

    /**
     * Stores the columns, the special right-side column and the site-search column, and posts
     * BoolBox(false). It then finds the first non-null column with style "205". Without one, the
     * pages are built at once. With one, building is left to showLocalColumns, which first fills
     * that slot with a city column. A null list is stored as null and nothing else happens.
     */
    @Override
    public void showColumns(ArrayList<Column> columns, int topColumnCount, Column siteSearchColumn, Column specialColumn) {
        this.columns = columns;
        if(columns!=null){
            this.topColumnCount=topColumnCount;

            this.rightColumn = specialColumn;
            this.topColumn = siteSearchColumn;
            EventBus.getDefault().post(new MemberSession.BoolBox(false));
            for (int i = 0; i < columns.size(); i++) {
                Column col = columns.get(i);
                if (col != null && col.getColumnStyle().equalsIgnoreCase("205")) {
                    locationIndex = i;
                    selectedColumn=col;
                    break;
                }
            }
            ProcessUtil.logDebug(tag, "locationIndex:" + locationIndex);
            if (locationIndex == -1) {
                updateTitles(columns);
                fragments = createFragments(columns);
                refreshPages();
            }
            // readApp.columnList receives this same list object, so later edits to columns also
            // show up there.
            readApp.columnList=columns;
        }
    }

    @Override
    public void showUnselectedColumns(ArrayList<Column> currentColumns) {
        this.unselectedColumns = currentColumns;
    }

    /**
     * Fills the "205" slot in columns from the local list and then rebuilds every page from
     * columns, not from currentColumns. The log line prints columns.
     */
    @Override
    public void showLocalColumns(ArrayList<Column> currentColumns) {
        this.chosenColumns = currentColumns;
        chooseCityColumn(currentColumns);//选择地级市栏目赋值
        ProcessUtil.logDebug(tag, "chosenColumn:" + columns);
        updateTitles(columns);
        fragments = createFragments(columns);
        refreshPages();
    }

    /**
     * Used only when the argument column exists. It is appended to columns and the pages are
     * rebuilt, so with an empty list this gives one page and initIndicator hides the tab bar.
     */
    @Override
    public void showEmpty() {
        if(column!=null) {
            columns.add(column);
            updateTitles(columns);
            fragments = createFragments(columns);
            refreshPages();
        }
    }

    /**
     * 选择地级市栏目
     * @param currentColumns 当前栏目
     */
    private void chooseCityColumn(ArrayList<Column> currentColumns) {
        // The located city name is tried first. When it is blank, a fixed default city name is
        // used.
        String cityName=readApp.locationHelper.getCity();
        if(StringUtils.isBlank(cityName)){
            cityName="北京";
        }
        // A saved left-side pick overrides the located city, but only while it indexes inside the
        // local list. For example, citySelectedPos 2 with 5 local columns uses the name of local
        // column 2, while 7 is ignored.
        if(citySelectedPos!=-1&&citySelectedPos<currentColumns.size()){
            cityName=chosenColumns.get(citySelectedPos).getColumnName();
        }
        // A saved right-side pick loads the cached Column under "right_column_siteID_" plus the
        // site id. The result is null when nothing was cached.
        if(rightCitySelectedPos!=-1){
            rightCitySelectedColumn= (Column) mCache.getAsObject("right_column_siteID_" + readApp.siteId);
        }


        ProcessUtil.logDebug(className,"cityName:"+cityName);
        // The cached right-side column is used only when a right-side pick was saved, the cache
        // returned a column and a "205" slot exists. In every other case the slot is filled by
        // matching names.
        if(rightCitySelectedPos == -1 || rightCitySelectedColumn == null || locationIndex==-1) {
            for (int i = 0; i < currentColumns.size(); i++) {
                Column column = currentColumns.get(i);
                // The first local column whose name is contained in the city name wins. For
                // example, city "Riverton City" matches the column "Riverton". The loop stops at
                // the first match even when there is no "205" slot to write into.
                if (column!=null&&!StringUtils.isBlank(cityName)&&cityName.contains(column.getColumnName())) {
                    if (locationIndex != -1) {
                        this.columns.set(locationIndex, column);
                    }
                    break;
                }
            }
        }else{
            this.columns.set(locationIndex,rightCitySelectedColumn);
        }
    }

    /**
     * 更新标题
     * @param columns 所有栏目
     */
    private void updateTitles(ArrayList<Column> columns) {
        // Titles are rebuilt in column order so that they stay index-aligned with columns and
        // fragments.
        titles.clear();
        for (Column column : columns) {
            titles.add(column.getColumnName());
        }
        if (titles != null && titles.size() > 0) {
            // initTabTitles appends to tabTitles rather than replacing it. siteName becomes the
            // first column's name.
            initTabTitles(titles.size());
            ReaderApplication.siteName = titles.get(0);
        }
    }

    /**
     * 刷新栏目
     */
    private void refreshPages() {
        // The adapter is built once, on the host's fragment manager, so the host activity must be
        // a HomeActivity or the cast throws. Later calls pass the new fragment and title lists to
        // updateData.
        if (pagerAdapter == null) {
            pagerAdapter = new NewsFragmentPagerAdapter(
                    ((HomeActivity)activity).getSupportFragmentManager(),
                    fragments
                    , titles
            );
            vpNews.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.updateData(fragments, titles);
        }
        // currentFragment is reset to the first page's fragment, so the media helpers act on page
        // 0 until onPageSelected next runs.
        if(fragments!=null&&fragments.size()>0){
            currentFragment=fragments.get(0);
        }
        ProcessUtil.logDebug(className, className+"--titles--"+titles.toString());
        initIndicator();
        // When the app's first recent column is not this fragment's column (its id differs from
        // attId), the top views and the home toolbar are hidden after initIndicator may have shown
        // some of them.
        if(readApp!=null&&readApp.recentColumns!=null&&readApp.recentColumns.size()>0){
            Column column=readApp.recentColumns.get(0);
            if(column!=null&&column.getColumnId()!=attId){
                hideTopViews();
                home_toolbar_layout.setVisibility(View.GONE);
            }
        }
        pagerAdapter.notifyDataSetChanged();
        // Runs on every rebuild, so the update check and the consent dialog can be triggered
        // several times in one session. Both objects come from loadData.
        homePresenter.checkUpdate();
        columnHelper.showConsentDialog();
    }

    /**
     * Colors the split line, the divider and the column bar. Top styles 0 and 1 use white, or the
     * night color when night mode is on. Gray mode uses gray while the host is on its first bottom
     * tab or there is at most one page. Top style 2 uses the theme color on the host's first tab.
     * Any other style uses the theme color. It is called only when the navigator is first built.
     * Some branches read readApp.nightMode and others read the inherited isNight.
     */
    private void updateIndicatorColor() {
        if(readApp.nightMode){
            home_mainview_split.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
        }else if(isGray) {
            home_mainview_split.setBackgroundColor(Color.parseColor("#999999"));
        }
        if(readApp.nightMode){
            line_divider.setBackgroundColor(context.getResources().getColor(R.color.night_404040));
        }else {
            line_divider.setBackgroundColor(context.getResources().getColor(R.color.color_ccc));
        }
        if(readApp.uiConfig.getTopSyle()==0||readApp.uiConfig.getTopSyle()==1){
            if(!readApp.nightMode){
                mIndicator.setBackgroundColor(Color.WHITE);
                rl_news_subcribe.setBackgroundColor(Color.WHITE);
                column_bar_layout.setBackgroundColor(Color.WHITE);
            }else{
                mIndicator.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
                rl_news_subcribe.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
                column_bar_layout.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
            }

        }else if (isGray) {
            // In gray mode, only the host's first tab or a single-page fragment gets the gray bar.
            // Other cases fall back to white or the night color.
            if (((HomeActivity) activity).currentPosition == 0|| fragments.size()<=1) {
                mIndicator.setBackgroundColor(Color.parseColor("#999999"));
                rl_news_subcribe.setBackgroundColor(Color.parseColor("#999999"));
                column_bar_layout.setBackgroundColor(Color.parseColor("#999999"));
            } else {
                if(!isNight)
                {
                    mIndicator.setBackgroundColor(Color.WHITE);
                    rl_news_subcribe.setBackgroundColor(Color.WHITE);
                    column_bar_layout.setBackgroundColor(Color.WHITE);
                }else{
                    mIndicator.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
                    rl_news_subcribe.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
                    column_bar_layout.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
                }
            }
        }else {
            // Style 2 paints the theme color only while HomeActivity's currentPosition is 0.
            // Otherwise it matches the day or night bar of styles 0 and 1.
            if(readApp.uiConfig.getTopSyle()==2){
                if (((HomeActivity) activity).currentPosition == 0) {
                    mIndicator.setBackgroundColor(Color.parseColor(themeColor));
                    rl_news_subcribe.setBackgroundColor(Color.parseColor(themeColor));
                    column_bar_layout.setBackgroundColor(Color.parseColor(themeColor));
                } else {
                    if(!readApp.nightMode)
                    {
                        mIndicator.setBackgroundColor(Color.WHITE);
                        rl_news_subcribe.setBackgroundColor(Color.WHITE);
                        column_bar_layout.setBackgroundColor(Color.WHITE);
                    }else{
                        mIndicator.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
                        rl_news_subcribe.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
                        column_bar_layout.setBackgroundColor(context.getResources().getColor(R.color.theme_color_night));
                    }
                }
            }else{
                mIndicator.setBackgroundColor(Color.parseColor(themeColor));
                rl_news_subcribe.setBackgroundColor(Color.parseColor(themeColor));
                column_bar_layout.setBackgroundColor(Color.parseColor(themeColor));
            }
        }
    }

    /**
     * 创建标题栏
     */
    private void initIndicator() {
        // The navigator, its colors, the adjust mode and the tab bar's visibility are decided only
        // on the first call. Later calls just notify the navigator, so a later change in page
        // count does not re-evaluate adjust mode or whether the bar is hidden.
        if (navigator == null) {
            updateIndicatorColor();
            navigator = new CommonNavigator(getContext());
            new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return 0;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, int index) {
                    return null;
                }
            };
            // getCount reads the fragments field each time, so notifyDataSetChanged picks up a
            // replaced list.
            navigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    // Styles 0 and 1, and style 2 away from the host's first tab, get an underline
                    // in the theme color. Style 2 on the first tab, and any other style, get a
                    // WrapPagerIndicator filled white with no vertical padding.
                    if(readApp.uiConfig.getTopSyle()==0||readApp.uiConfig.getTopSyle()==1){
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                        indicator.setColors(Color.parseColor(themeColor));
                        return indicator;
                    }else if(readApp.uiConfig.getTopSyle()==2) {
                        if (((HomeActivity) activity).currentPosition == 0) {
                            WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                            indicator.setVerticalPadding(0);
                            indicator.setFillColor(getResources().getColor(R.color.white));
                            return indicator;
                        } else {
                            LinePagerIndicator indicator = new LinePagerIndicator(context);
                            indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                            indicator.setColors(Color.parseColor(themeColor));
                            return indicator;
                        }
                    }else {
                        WrapPagerIndicator indicator = new WrapPagerIndicator(context);
                        indicator.setVerticalPadding(0);
                        indicator.setFillColor(getResources().getColor(R.color.white));
                        return indicator;
                    }
                }

                @Override
                public IPagerTitleView getTitleView(final Context context, final int position) {
                    // Titles come from pagerAdapter, which refreshPages always sets before calling
                    // initIndicator. The unselected color is black by day and titleNightColor at
                    // night, or white on theme-colored bars. The selected color is the theme
                    // color.
                    net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView typeFaceTittleView = new AppTypefaceTextView(context);
                    typeFaceTittleView.setText(pagerAdapter.getPageTitle(position));
                    typeFaceTittleView.setTextSize(16);
                    if(readApp.uiConfig.getTopSyle()==0||readApp.uiConfig.getTopSyle()==1){
                        if(readApp.nightMode){
                            typeFaceTittleView.setNormalColor(getResources().getColor(R.color.titleNightColor));
                        }else{
                            typeFaceTittleView.setNormalColor(getResources().getColor(R.color.black));
                        }
                        typeFaceTittleView.setSelectedColor(Color.parseColor(themeColor));
                    }else if(readApp.uiConfig.getTopSyle()==2) {
                        if (((HomeActivity) activity).currentPosition == 0) {
                            typeFaceTittleView.setNormalColor(getResources().getColor(R.color.white));
                            typeFaceTittleView.setSelectedColor(Color.parseColor(themeColor));
                        } else {
                            if(readApp.nightMode){
                                typeFaceTittleView.setNormalColor(getResources().getColor(R.color.titleNightColor));
                            }else{
                                typeFaceTittleView.setNormalColor(getResources().getColor(R.color.black));
                            }
                            typeFaceTittleView.setSelectedColor(Color.parseColor(themeColor));
                        }
                    }else {
                        typeFaceTittleView.setNormalColor(getResources().getColor(R.color.white));
                        typeFaceTittleView.setSelectedColor(Color.parseColor(themeColor));
                    }

                    // Gray mode replaces the selected title color with gray, whatever the style
                    // chose above.
                    if (isGray) {
                        typeFaceTittleView.setSelectedColor(Color.parseColor("#999999"));
                    }
                    // Tapping a title moves the pager. ViewPagerHelper.bind then keeps the
                    // indicator's scroll and selection in step with the pager.
                    typeFaceTittleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            vpNews.setCurrentItem(position);
                        }
                    });
                    return typeFaceTittleView;
                }
            });
            // In MagicIndicator's adjust mode, three or fewer tabs share the bar's width. With
            // more tabs the bar scrolls.
            if(fragments.size()<=3){
                navigator.setAdjustMode(true);
            }else{
                navigator.setAdjustMode(false);
            }
            mIndicator.setNavigator(navigator);
            ViewPagerHelper.bind(mIndicator, vpNews);
            // With zero or one page the tab bar is hidden. Style 2 then shows the page's title in
            // the top title layout. With no page at all, it shows the name of the recent column at
            // HomeActivity's current position instead.
            if(fragments.size()<=1){
                mIndicator.setVisibility(View.GONE);
                if (readApp.uiConfig.getTopSyle() == 2){
                    if(fragments.size()>=1&&pagerAdapter!=null) {
                        setTopTitle(pagerAdapter.getPageTitle(0).toString(), true);
                    }else {
                        setTopTitle(readApp.recentColumns.get(((HomeActivity) activity).currentPosition).getColumnName(), true);
                    }
                }else {
                    if (((HomeActivity) activity).currentPosition == 0) {
                        setTopTitle("", false);
                    }
                }
            }else {
                mIndicator.setVisibility(View.VISIBLE);
                if (((HomeActivity) activity).currentPosition == 0) {
                    setTopTitle("", false);
                }
            }
           } else {
            navigator.notifyDataSetChanged();
        }
        // Runs on every call. Style 0 shows the logo and the search box. Style 1 loads the icons
        // of the app's current and selected columns into the top buttons, with a placeholder icon,
        // a grayscale filter in gray mode, and INVISIBLE (keeping the space) when a column is
        // missing. Style 2 on the host's first tab or with at most one page hides both toolbars
        // and uses the white column icon on the theme color. Any other style behaves like style 0.
        if(readApp.uiConfig.getTopSyle()==0) {
            img_home_title.setVisibility(View.VISIBLE);
            logo_left_search_lay.setVisibility(View.VISIBLE);
            newsSubcribe.setImageDrawable(getResources().getDrawable(R.drawable.custom_column));
        }else if(readApp.uiConfig.getTopSyle()==1) {
            img_home_title.setVisibility(View.VISIBLE);
            newsSubcribe.setImageDrawable(getResources().getDrawable(R.drawable.custom_column));
            if (readApp.currentColumn != null) {
                Glide.with(context).load(readApp.currentColumn.phoneIcon).crossFade().fitCenter()
                        .placeholder(ColumnUtil.getColumnIcon(context, readApp.currentColumn, false, isGray, true)).priority(Priority.IMMEDIATE).into(homeTopLeftBtn);
                if (isGray) {
                    homeTopLeftBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                if(readApp.uiConfig.getTopSyle()==1) {
                    homeTopLeftLayout.setVisibility(View.VISIBLE);
                    homeTopLeftBtn.setVisibility(View.VISIBLE);
                }
            } else {
                homeTopLeftLayout.setVisibility(View.INVISIBLE);
                homeTopLeftBtn.setVisibility(View.INVISIBLE);
            }
            if (readApp.selectedColumn != null) {
                Glide.with(context)
                        .load(readApp.selectedColumn.phoneIcon).crossFade().fitCenter()
                        .placeholder(ColumnUtil.getColumnIcon(context, readApp.selectedColumn, false, isGray, true)).priority(Priority.IMMEDIATE).into(homeTopRightBtn);
                if (isGray) {
                    homeTopRightBtn.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                if(readApp.uiConfig.getTopSyle()==1) {
                    homeTopRightBtn.setVisibility(View.VISIBLE);
                    top_right_search_icon_layout.setVisibility(View.VISIBLE);
                }
            } else {
                homeTopRightBtn.setVisibility(View.INVISIBLE);
                top_right_search_icon_layout.setVisibility(View.INVISIBLE);
            }
        }else if (readApp.uiConfig.getTopSyle() == 2) {
            if(((HomeActivity) activity).currentPosition == 0|| fragments.size()<=1)
            {
                home_toolbar_layout.setVisibility(View.GONE);
                other_tool_bar_layout.setVisibility(View.GONE);
                newsSubcribe.setImageDrawable(getResources().getDrawable(R.drawable.custom_column_white));
                rl_news_subcribe.setBackgroundColor(Color.parseColor(themeColor));
                column_bar_layout.setBackgroundColor(Color.parseColor(themeColor));
            }else {
                other_tool_bar_layout.setVisibility(View.VISIBLE);
                other_title.setText(parentColumnName);
            }
        }else {
            img_home_title.setVisibility(View.VISIBLE);
            logo_left_search_lay.setVisibility(View.VISIBLE);
            newsSubcribe.setImageDrawable(getResources().getDrawable(R.drawable.custom_column));
        }
    }

    /**
     * A blank title is replaced by a fixed default title. isShow only toggles whether the layout
     * is visible.
     */
    public void setTopTitle(String title, boolean isShow) {
        one_column_top_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if(StringUtils.isBlank(title)){
            title="区县融媒体";
        }
        one_column_top_title.setText(title);
    }

    /**
     * Guards against vpNews being null, since the popup callbacks and onColumnChosen can run when
     * the views are not bound.
     */
    public void setCurrentPage(int position) {
        if(vpNews!=null) {
            vpNews.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The sticky subscription delivers a pending ColumnBox as soon as this fragment registers. The
     * local locationIndex hides the field, and the "205" slot is searched again in the current
     * list. The pages are rebuilt even when the event carries no column. Removing the sticky event
     * stops it from being delivered again on a later registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void selectedColumnComplete(MemberSession.ColumnBox colEvent) {
        ProcessUtil.logDebug(tag, "selectedColumnComplete");
        Column column = colEvent.column;
        if (columns != null && columns.size() > 0 && column != null) {
            int locationIndex = -1;
            for (int i = 0, size = columns.size(); i < size; i++) {
                Column col = columns.get(i);
                if (col != null && col.getColumnStyle().equalsIgnoreCase("205")) {
                    locationIndex = i;
                    break;
                }
            }
            // 没有 205 栏目时不替换
            if (locationIndex != -1) {
                columns.set(locationIndex, column);
            }
        }
        fragments.clear();
        updateTitles(columns);
        fragments = createFragments(columns);
        refreshPages();
        EventBus.getDefault().removeStickyEvent(colEvent);
    }

    /**
     * Unregisters from EventBus. It also clears the rotation left on the subscribe icon, which
     * setFillAfter would otherwise keep.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(newsSubcribe!=null){
            newsSubcribe.clearAnimation();
        }
    }

    /**
     * The previous page's video is stopped, either directly or through the current child of a
     * NewsColumnListFragment container, and a web child is paused. The new page's web view is then
     * resumed. Both checks go only one container level deep.
     */
    @Override
    public void onPageSelected(int position) {
        previousFragment=currentFragment;
        currentFragment=fragments.get(position);

        currentPosition = position;
        if(previousFragment!=null){
            if (previousFragment instanceof NewsVideoColumnListFragment) {
                ((NewsVideoColumnListFragment) previousFragment).stopPlayback();
            }
            else if (previousFragment instanceof TVColumnChannelDetailH5Fragment) {
                ((TVColumnChannelDetailH5Fragment) previousFragment).setStopVideo();
            }
            else if(previousFragment!=null&&previousFragment instanceof NewsColumnListFragment){
                Fragment fragment=((NewsColumnListFragment) previousFragment).getCurrentFragment();
                if(fragment!=null&&fragment instanceof TVColumnChannelDetailH5Fragment){
                    ((TVColumnChannelDetailH5Fragment)fragment).setStopVideo();
                }else if(fragment!=null&&fragment instanceof NewsVideoColumnListFragment){
                    ((NewsVideoColumnListFragment)fragment).stopPlayback();
                }else if(fragment!=null&&fragment instanceof NewsWebViewFragment){
                    ((NewsWebViewFragment)fragment).onPause();
                }
            }
        }

        if(currentFragment!=null&&currentFragment instanceof NewsWebViewFragment){
            ((NewsWebViewFragment)currentFragment).onResume();
        }else if(currentFragment!=null&&currentFragment instanceof NewsColumnListFragment){
            Fragment fragment=((NewsColumnListFragment) currentFragment).getCurrentFragment();
            if(fragment!=null&&fragment instanceof NewsWebViewFragment){
                ((NewsWebViewFragment)fragment).onResume();
            }
        }
        // Reports a column click with the column's casNames and submits an event for its id with
        // the fixed arguments 5 and 0. It indexes columns by the pager position, so columns and
        // fragments must stay aligned.
        AnalyticsEventSubmitter analyticsEventSubmitter = AnalyticsEventSubmitter.getInstance(readApp);
        analyticsEventSubmitter.reportColumnClick(columns.get(position).getCasNames());
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(columns.get(position).getColumnId()+"", 5, 0, null);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Holds a title with its normal and selected colors. initTabTitles gives both colors the same
     * value.
     */
    private class TabTitle {
        private final CharSequence title;
        private final int normalColor, selectedColor;

        TabTitle(CharSequence title, int normalColor, int selectedColor) {
            this.title = title;
            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }
    }

    /**
     * Returns a new list with one fragment per column, in column order, built by
     * ColumnUtil.createColumnFragment. An empty column list gives an empty list.
     */
    private ArrayList<Fragment> createFragments(ArrayList<Column> columns) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            Column column = columns.get(i);
            ProcessUtil.logDebug(className, className+"-getNewsViewPagerFragments-"+column.getColumnStyle());
            Fragment newsListFragment= ColumnUtil.createColumnFragment(column,null);
            fragments.add(newsListFragment);
        }
        return fragments;
    }


    public void showColumnPopup() {
        // The icon rotates on every tap. When the popup is already open the method returns after
        // the rotation, so a second tap only rotates the icon.
        Animation rotate = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_clockwiserotate);
        rotate.setFillAfter(true);
        newsSubcribe.startAnimation(rotate);
        if (columnPopupWindow != null) {
            return;
        }
        // Full-screen and focusable, closable by touching outside, and dropped below
        // popwindow_anchor. It always wraps the single columnPopupView.
        columnPopupWindow = new PopupWindow(columnPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        columnPopupWindow.setAnimationStyle(R.style.AnimationFade);
        columnPopupWindow.setOutsideTouchable(true);
        columnPopupWindow.showAsDropDown(popwindow_anchor);
        // These static fields are shared by every instance of the adapters and seed the editor
        // with the page currently shown.
        CustomColumnGridAdapter.selectedPosition = getCurrentPosition();
        ColumnEditAdapter.currentIndex = getCurrentPosition();
        // The adapter receives the fragment's own columns and unselectedColumns list objects. The
        // listeners below cache copies of whatever those lists hold when they run.
        ColumnEditAdapter adapter = new ColumnEditAdapter(this.context, itemTouchHelper, this.columns, this.unselectedColumns);
        // Item view types 1 and 3 take one of the four grid cells, and every other type takes the
        // whole row. For example, type 1 gives 1 and type 0 gives 4.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                return type != 1 && type != 3 ? 4 : 1;
            }
        });
        columnRecyclerView.setAdapter(adapter);
        adapter.setOnColumnEditListener(new ColumnEditAdapter.OnColumnEditListener() {
            @Override
            public void onColumnMoved(int fromPosition, int toPosition) {
                // A move flags the change, re-selects the page at the static
                // ColumnEditAdapter.currentIndex and caches a copy of columns. For attId 12 on
                // site 3 the key is "cache_selected_columns_12_siteID_3".
                columnChanged = true;
                setCurrentPage(ColumnEditAdapter.currentIndex);
                ColumnsResponse columnsResponse2 = new ColumnsResponse();
                columnsResponse2.columns = new ArrayList<>();
                columnsResponse2.columns.addAll(columns);
                mCache.put("cache_selected_columns_" + attId + "_siteID_" + readApp.siteId, columnsResponse2);
            }

            @Override
            public void onColumnsChanged() {
                // Any change caches both lists under attId- and site-specific keys. The rebuild
                // itself waits for the dismiss listener.
                columnChanged = true;
                ColumnsResponse columnsResponse2 = new ColumnsResponse();
                columnsResponse2.columns = new ArrayList<>();
                columnsResponse2.columns.addAll(columns);
                mCache.put("cache_selected_columns_" + attId + "_siteID_" + readApp.siteId, columnsResponse2);

                ColumnsResponse columnsResponse1 = new ColumnsResponse();
                columnsResponse1.columns = new ArrayList<>();
                columnsResponse1.columns.addAll(unselectedColumns);
                mCache.put("cache_unselected_columns_" + attId + "_siteID_" + readApp.siteId, columnsResponse1);
            }

            @Override
            public void onClose() {
                if (columnPopupWindow != null) {
                    columnPopupWindow.dismiss();
                    columnPopupWindow = null;
                }

            }
        });

        adapter.setOnColumnClickListener(new ColumnEditAdapter.OnColumnClickListener() {
            @Override
            public void onColumnClick(View view, int position) {
                // The page switch happens only when the popup is still open. It is dismissed
                // first, which also runs the dismiss listener.
                if (columnPopupWindow != null) {
                    columnPopupWindow.dismiss();
                    columnPopupWindow = null;
                    setCurrentPage(position);
                }

            }
        });
        columnPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A flagged change rebuilds every page from columns and clears the flag. The
                // editing flag is also reset, the icon rotates back, and the field is cleared so
                // the next tap builds a new popup.
                if (columnChanged) {
                    columnChanged = false;
                    fragments.clear();
                    updateTitles(columns);
                    fragments = createFragments(columns);
                    updateTitles(columns);
                    refreshPages();
                }
                CustomColumnGridAdapter.editing = false;
                Animation reverseRotate = AnimationUtils.loadAnimation(context, R.anim.homecolumnset_anticlockwiserotate);
                reverseRotate.setFillAfter(true);
                newsSubcribe.startAnimation(reverseRotate);
                columnPopupWindow = null;

            }
        });
    }

    /**
     * The ids here are the same six that the binder gives debouncing listeners.
     */
    @OnClick({R.id.rl_news_subcribe, R.id.home_column_right,
            R.id.logo_left_search_lay, R.id.home_column_left, R.id.home_top_left,R.id.home_top_right})
    public void onClick(View v) {
        switch (v.getId()) {
            //订阅管理
            case R.id.rl_news_subcribe:
                // The context is cast to Activity so the popup is not shown on a finishing
                // activity. A failure is caught and printed. Opening the editor also hides the
                // column red dot.
                try {
                    if (context != null && !((Activity) context).isFinishing()) {
                        showColumnPopup();
                        columnRedDot.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.home_column_right:
                if(rightColumn!=null){
                    ColumnUtil.openColumn(context,rightColumn);
                }
                break;

            //进入搜索页面
            case R.id.logo_left_search_lay:
                Intent intentToSearch = new Intent();
                intentToSearch.setClass(context, SearchNewsActivity.class);
                startActivity(intentToSearch);
                break;

            // The column-bar left button and the top-left button share this path, using the app's
            // current column.
            case R.id.home_column_left:
            case R.id.home_top_left:
                if(readApp.currentColumn!=null) {
                    // A column whose style index is 218 saves currentPos 0 and the night flag to
                    // the CurrentFragmentFlag preferences before opening the member center. commit
                    // writes synchronously, so the values are stored before that activity starts.
                    // Other columns open through ColumnUtil, and in both cases the left dot is
                    // hidden afterwards.
                    if(readApp.currentColumn.getColumnStyleIndex()==218){
                        SharedPreferences sharedPre=readApp.getSharedPreferences("CurrentFragmentFlag", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPre.edit();
                        editor.putInt("currentPos",0);
                        editor.putBoolean("currentNight",readApp.nightMode);
                        editor.commit();
                        Intent intent = new Intent();
                        intent.setClass(activity, MemberCenterFragmentActivity.class);
                        startActivity(intent);
                    }else {
                        ColumnUtil.openColumn(context, readApp.currentColumn);
                    }
                    homeTopLeftReddoc.setVisibility(View.GONE);
                }
                break;
            case R.id.home_top_right:
                // Like the left path, but for the app's selected column and without saving
                // preferences first. The right dot is hidden afterwards.
                if(readApp.selectedColumn!=null) {
                    if(readApp.selectedColumn.getColumnStyleIndex()==218){
                        Intent intent = new Intent();
                        intent.setClass(activity, MemberCenterFragmentActivity.class);
                        startActivity(intent);
                    }else {
                        ColumnUtil.openColumn(context, readApp.selectedColumn);
                    }
                    home_top_right_reddoc.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The editor adapter reports editing on and off here. Editing on flags columnChanged, so
     * dismissing the popup rebuilds the pages.
     */
    @Override
    public void onEditChanged(boolean isEdit) {
        columnChanged = isEdit;
    }

    /**
     * Adds one TabTitle per title and cycles through five colors. For example, with 7 titles,
     * divide is 1, so titles 0 to 4 take colors 0 to 4 and titles 5 and 6 take colors 0 and 1.
     */
    private void initTabTitles(int size) {
        int index = R.color.white, colorIndex = 0;
        int divide = size / 5;
        for (int i = 0; i < size; i++) {
            if (i >= 5) {
                colorIndex = i - divide * 5;
            }
            else {
                colorIndex = i;
            }
            switch (colorIndex) {
                case 0:
                    index = R.color.columncolor0;
                    break;
                case 1:
                    index = R.color.columncolor1;
                    break;
                case 2:
                    index = R.color.columncolor2;
                    break;
                case 3:
                    index = R.color.columncolor3;
                    break;
                case 4:
                    index = R.color.columncolor4;
                    break;
                default:
                    break;
            }
            this.tabTitles.add(new TabTitle(titles.get(i), getResources().getColor(index), getResources().getColor(index)));
        }
    }


    /**
     * Only code 2 acts. It reapplies the app typeface to the column bar and to the editor view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshType(CodeRecord entity){
        if(entity.code == 2){
            if(column_bar_layout!= null ) {
                ThemeUtils.applyTypeface(context,column_bar_layout,readApp.getTypeface());
            }
            if(columnPopupView!= null ){
                ThemeUtils.applyTypeface(context,columnPopupView,readApp.getTypeface());
            }
        }
    }

    /**
     * The column red dot is shown only for events whose id equals this fragment's attId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newColumnRedDotNotifaction(EventMessage.RedDot entity) {
        if (attId == entity.id) {
            columnRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The left column-bar dot follows whether the current column has a red dot. The top-left and
     * top-right dots are hidden in every case.
     */
    @Subscribe
    public void refreshRedDoc(MemberSession.EmptyBoxP empty) {
        boolean showdot=RedDotUtils.hasColumnRedDot(readApp.currentColumn ,(ReaderApplication)context.getApplicationContext());
        boolean showdotR=RedDotUtils.hasColumnRedDot(readApp.selectedColumn,(ReaderApplication)context.getApplicationContext());

        if (showdot) {
            homeColumnLeftReddoc.setVisibility(View.VISIBLE);
            homeTopLeftReddoc.setVisibility(View.GONE);
        } else {
            homeColumnLeftReddoc.setVisibility(View.GONE);
            homeTopLeftReddoc.setVisibility(View.GONE);
        }
        home_top_right_reddoc.setVisibility(View.GONE);

    }

    /**
     * Events marked isMain are ignored. Any other event jumps the pager without scroll animation.
     */
    @Subscribe
    public void changePage(EventMessage.ChangePageEvent event){
        if(event.isMain){
            return;
        }
        vpNews.setCurrentItem(event.position,false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeNightMode(NightMessage message) {

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeBottomColumn(HomeColumnIndexMessage message) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshNavbar(EventMessage.SaveNightModeState message){
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops TV playback on the current page, or on the current child of a column-list container.
     * Only one container level is checked.
     */
    public void stopTvVideo() {
        if (currentFragment != null && currentFragment instanceof TVColumnChannelDetailH5Fragment) {
            ((TVColumnChannelDetailH5Fragment) currentFragment).setStopVideo();
        }else if(currentFragment!=null&&currentFragment instanceof NewsColumnListFragment){
            Fragment fragment=((NewsColumnListFragment) currentFragment).getCurrentFragment();
            if(fragment!=null&&fragment instanceof TVColumnChannelDetailH5Fragment){
                ((TVColumnChannelDetailH5Fragment)fragment).setStopVideo();
            }
        }
    }

    /**
     * Stops list video playback on the current page, or on its container's current child.
     */
    public void pauseVideoList() {
        if (currentFragment != null && currentFragment instanceof NewsVideoColumnListFragment) {
            ((NewsVideoColumnListFragment) currentFragment).stopPlayback();
        }else if(currentFragment!=null&&currentFragment instanceof NewsColumnListFragment){
            Fragment fragment=((NewsColumnListFragment) currentFragment).getCurrentFragment();
            if(fragment!=null&&fragment instanceof NewsVideoColumnListFragment){
                ((NewsVideoColumnListFragment) fragment).stopPlayback();
            }
        }
    }

    /**
     * pauseWebView and resumeWebView call the web fragment's onPause or onResume directly on the
     * current page, or on its container's current child. The host is expected to call them in
     * pairs.
     */
    public void pauseWebView() {
        if(currentFragment!=null&&currentFragment instanceof NewsWebViewFragment){
            ((NewsWebViewFragment) currentFragment).onPause();
        }else if(currentFragment!=null&&currentFragment instanceof NewsColumnListFragment){
            Fragment fragment=((NewsColumnListFragment) currentFragment).getCurrentFragment();
            if(fragment!=null&&fragment instanceof NewsWebViewFragment){
                ((NewsWebViewFragment) fragment).onPause();
            }
        }
    }

    public void resumeWebView() {
        if(currentFragment!=null&&currentFragment instanceof NewsWebViewFragment){
            ((NewsWebViewFragment) currentFragment).onResume();
        }else if(currentFragment!=null&&currentFragment instanceof NewsColumnListFragment){
            Fragment fragment=((NewsColumnListFragment) currentFragment).getCurrentFragment();
            if(fragment!=null&&fragment instanceof NewsWebViewFragment){
                ((NewsWebViewFragment)fragment).onResume();
            }
        }
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * True when the current page is a TV detail page, or a column-list container reporting a TV
     * channel showing. onConfigurationChanged uses the same test.
     */
    public boolean isTvChannelShowing(){
        return (currentFragment != null && currentFragment instanceof TVColumnChannelDetailH5Fragment)
                ||(currentFragment != null && currentFragment instanceof NewsColumnListFragment && ((NewsColumnListFragment) currentFragment).isTvChannelShowing());
    }

    /**
     * Acts only while a TV page is showing, and reads the orientation from the current resources.
     * Landscape hides the subscribe frame, the tab bar and both toolbars.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if ((currentFragment != null && currentFragment instanceof TVColumnChannelDetailH5Fragment)
                ||(currentFragment != null && currentFragment instanceof NewsColumnListFragment && ((NewsColumnListFragment) currentFragment).isTvChannelShowing())) {
            //切换到横屏
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

                if (frame_news_sub != null) {
                    frame_news_sub.setVisibility(View.GONE);
                }
                if (mIndicator != null) {
                    mIndicator.setVisibility(View.GONE);
                }

                if (home_toolbar_layout != null) {
                    home_toolbar_layout.setVisibility(View.GONE);
                }
                if (other_tool_bar_layout != null) {
                    other_tool_bar_layout.setVisibility(View.GONE);
                }
            }
            //切换到竖屏
            else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                // Portrait restores a toolbar using only the columnName test. It hides the tab bar
                // when there is at most one page, and hides the subscribe frame when there are at
                // most three columns, so 3 columns gives GONE and 4 gives VISIBLE.
                if (!TextUtils.isEmpty(columnName)&&!columnName.equals(parentColumnName)){
                    if (other_tool_bar_layout != null) {
                        other_tool_bar_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    if (home_toolbar_layout != null) {
                        home_toolbar_layout.setVisibility(View.VISIBLE);
                    }
                }

                if (mIndicator != null) {
                    if (fragments != null && fragments.size() <= 1) {
                        mIndicator.setVisibility(View.GONE);
                    } else {
                        mIndicator.setVisibility(View.VISIBLE);
                    }
                }

                if (frame_news_sub != null) {
                    if (columns != null && columns.size() <= 3) {
                        frame_news_sub.setVisibility(View.GONE);
                    } else {
                        frame_news_sub.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

}
