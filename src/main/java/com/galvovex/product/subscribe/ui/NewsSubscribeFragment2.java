/*
 * Shows a column's subscription page as a two-row list: the first row links to adding and managing
 * subscriptions, and the second row holds the subscribed columns with their articles.
 * initArguments reads the parent column id and the column from the bundle, and initViewsAndEvents
 * styles the toolbar and the background. loadData installs the two-row adapter and asks a
 * SelfMediaSubscribePresenter to load data for the current user id. The presenter answers through
 * showColumns, showSubColumns and showModules. The last two merge insert modules into the column
 * list as placeholder columns and build a fresh ColumnListAdapter. The views those callbacks
 * update are created by the adapter's second row, so any of them may still be null when a callback
 * arrives.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.SubscribeView;
import com.galvovex.product.home.ui.HomeActivity;
import com.galvovex.product.home.ui.adapter.ColumnListAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.presenter.SelfMediaSubscribePresenter;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.LinearLayoutForListView;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsSubscribeFragment2 extends NewsListBaseFragment implements
        NewsListBaseFragment.LoadListener, SubscribeView, OnViewEventListener {
    @Bind(R.id.subscribe_main_newslist) ListViewOfNews subscribeListFragment;//订阅列表框
    private HashMap<Integer, Object> cachedObjects = new HashMap<>();
    /**
     * Comes from the bundle key "thisAttID", and Bundle.getInt yields 0 when that key is absent.
     * The value goes to the presenter as a string and to the child activities as an int.
     */
    private int parentColumnId;
    private Column currentColumn;

    /**
     * Keyed by column id. Replaced wholesale by showSubColumns, so it may become null if the
     * presenter passes null.
     */
    private HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles;//新闻稿件列表
    /**
     * These four views belong to the adapter's second row and are reassigned each time that row is
     * inflated. They stay null until then, which is why every show* callback checks them.
     */
    private LinearLayoutForListView columnListView;
    private TextView noDataView;
    private NfProgressBar listProgressBar;
    private LinearLayout errorLayout;

    /**
     * Passed to the presenter; "0" is used whenever there is no account or no account data. It is
     * recomputed in initViewsAndEvents and again in onRefreshData.
     */
    private String userId = "0";
    public CacheManager cacheManager;
    private String columnType;
    private String columnName;
    @Bind(R.id.tv_living_title)
    TextView toolbarTV;//导航栏
    @Bind(R.id.title_bar_layout)
    RelativeLayout toolbarLayout;//导航栏

    private SubscribeColumnAdapter listAdapter;
    private SelfMediaSubscribePresenter subscribePresenter;

    private String deviceId;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar proNewslist;
    @Bind(R.id.layout_subscribe_bg)
    LinearLayout layout_subscribe_bg;

    /**
     * Holds the modules from the last showModules call; mergeModulesIntoColumns sorts this list in
     * place.
     */
    private ArrayList<InsertModuleBean> insertModules;
    /**
     * Holds the presenter's columns. After a merge it also holds placeholder columns for the
     * insert modules, so ColumnListAdapter receives both kinds.
     */
    private ArrayList<Column> columns;

    /**
     * Starting with empty collections lets mergeModulesIntoColumns and the show* checks work
     * before the presenter has answered.
     */
    public NewsSubscribeFragment2() {
        cacheManager = CacheManager.getInstance(ReaderApplication.instance);
        columnArticles = new HashMap<>();
        insertModules = new ArrayList<>();
        columns = new ArrayList<>();
    }


    private String logTag = "NewsSubscribeFragment";

    @Override
    public void showLoading() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (proNewslist != null) {
            proNewslist.setVisibility(View.GONE);
        }
    }



    @Override
    protected void onVisible() {
        Log.i(logTag, "onUserVisible: ");
    }

    @Override
    protected void onInvisible() {
        Log.i(logTag, "onUserInvisible: ");
    }

    /**
     * bind layout resource file
     */
    @Override
    protected int getLayoutId() {
        Log.i(logTag, "getContentViewLayoutID: ");
        return R.layout.newssubscribcolumn;
    }

    /**
     * 视图初始化
     */
    @Override
    protected void initViewsAndEvents() {
        super.initViewsAndEvents();
        Log.i(logTag, "initViewsAndEvents: ");
        bindListView(subscribeListFragment, this);
        subscribeListFragment.setHeaderDividersEnabled(false);
        // A missing account, or an account without data, falls back to user id "0".
        Account account = getAccount();
        if (account != null && account.getData() != null) {
            this.userId= account.getData().getId();
        }else{
            this.userId= "0";
        }
         // The device id is read from CommonUtils on every view init.
         deviceId = CommonUtils.getUserOtherId(context);

        //直播类栏目显示toolBar,否则隐藏
        if (!StringUtils.isBlank(columnType) && "4003".equals(columnType)){
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarTV.setText(columnName);
            toolbarTV.setTextColor(getResources().getColor(R.color.white));
            //设置主题颜色
            if(readApp.uiConfig!=null&&!StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so a malformed theme color makes view setup fail here.
                toolbarLayout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        }else{
            // Every other column type hides the toolbar, including a null type when the bundle had
            // no column.
            toolbarLayout.setVisibility(View.GONE);
        }
        if (proNewslist != null && readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
            // Like the toolbar branch above, the tint is applied only when uiConfig and the theme
            // color are present.
            proNewslist.setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
        }
        if (isNight){
            layout_subscribe_bg.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
        }else{
            layout_subscribe_bg.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
        }
    }

    @Override
    protected void initArguments(Bundle fgBundle) {
        Log.i(logTag, "getBundleExtras: ");
        // Without a bundle, parentColumnId stays 0 and currentColumn, columnType and columnName
        // stay null.
        if (fgBundle != null) {
            parentColumnId = fgBundle.getInt("thisAttID");
            currentColumn = (Column) fgBundle.getSerializable("column");
            if (currentColumn != null) {
                columnType = currentColumn.getColumnType();
                columnName = currentColumn.getColumnName();
            }
        }
    }

    @Override
    protected void loadData() {
        Log.i(logTag, "onFirstUserVisible: ");
        //适配器
        listAdapter = new SubscribeColumnAdapter();
        if (listAdapter != null) {
            subscribeListFragment.setAdapter(listAdapter);

        }
        // The presenter is created only after the adapter is installed. Both the adapter's second
        // row and onRefreshData dereference it, so both depend on loadData having run.
        subscribePresenter = new SelfMediaSubscribePresenter(context,readApp);
        subscribePresenter.setView(this);
        subscribePresenter.loadSubscribeView(userId, "" + parentColumnId);
    }
    @Override
    public void onResume(){
        super.onResume();
        // Three HomeActivity flags decide the refresh. If adArticleLaunched is set, it is cleared
        // and htmlWakePending is set, with no refresh. Otherwise, if htmlWakeHandled is set,
        // nothing refreshes; when htmlWakePending is false, htmlWakeHandled is cleared and
        // htmlWakePending is set. Otherwise a HomeActivity host refreshes only while
        // htmlWakePending is false, and any other host refreshes on every resume.
        if (getActivity() != null && getActivity() instanceof HomeActivity
                && ((HomeActivity)getActivity()).adArticleLaunched){
            ((HomeActivity)getActivity()).adArticleLaunched = false;
            ((HomeActivity)getActivity()).htmlWakePending = true;
        }else  if (getActivity() != null && getActivity() instanceof HomeActivity
                && ((HomeActivity)getActivity()).htmlWakeHandled){
            if (!((HomeActivity)getActivity()).htmlWakePending) {
                ((HomeActivity) getActivity()).htmlWakeHandled = false;
                ((HomeActivity)getActivity()).htmlWakePending = true;
            }
        }else if (getActivity() != null && getActivity() instanceof HomeActivity){
            if (!((HomeActivity)getActivity()).htmlWakePending) {
                onRefreshData();
            }
        }else {
            onRefreshData();
        }

    }

    @Override
    public void onGetBottomData() {

    }

    /**
     * Always returns exactly two rows and no item objects: row 0 is the subscription header and
     * row 1 is the container for the column list. Neither row reuses convertView, so each getView
     * call inflates a new layout.
     */
    private class SubscribeColumnAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position == 0) {
                View topLayout = View.inflate(context, R.layout.subscribe_top_add, null);
                final LinearLayout mySubscribeLayout = (LinearLayout) topLayout.findViewById(R.id.subscribe_my);//我服务的号
                final LinearLayout addSubscribeLayout = (LinearLayout) topLayout.findViewById(R.id.subscribe_add);
                View topDivider = topLayout.findViewById(R.id.layout_subscribe_top_divider);
                View subDivider = topLayout.findViewById(R.id.view_sub_divider);
                TextView subMore = (TextView) topLayout.findViewById(R.id.tv_sub_more);
                TextView subAdd = (TextView) topLayout.findViewById(R.id.tv_sub_add);
                //夜间模式配色
                if (isNight){
                    topDivider.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
                    subMore.setTextColor(context.getResources().getColor(R.color.night_999999));
                    subAdd.setTextColor(context.getResources().getColor(R.color.night_999999));
                    subDivider.setBackgroundColor(context.getResources().getColor(R.color.night_404040));
                }else{
                    topDivider.setBackgroundColor(context.getResources().getColor(R.color.background_list));
                    subMore.setTextColor(context.getResources().getColor(R.color.text_color_333));
                    subAdd.setTextColor(context.getResources().getColor(R.color.text_color_333));
                    subDivider.setBackgroundColor(context.getResources().getColor(R.color.background_list));
                }


                // Both header entries open an activity with the same extras: the parent column id
                // under "theParentColumnId" and the current column, possibly null, under
                // "currentColumn".
                addSubscribeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddSubColumnActivity2.class);
                        Bundle b = new Bundle();
                        b.putInt("theParentColumnId", parentColumnId);
                        b.putSerializable("currentColumn", currentColumn);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });
                mySubscribeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MySubColumnActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("theParentColumnId", parentColumnId);//父栏目ID
                        b.putSerializable("currentColumn", currentColumn);
                        intent.putExtras(b);
                        startActivity(intent);
                    }
                });

                //灰阶模式对ImageView的处理
                ImageView addIcon=(ImageView) topLayout.findViewById(R.id.sub_add_icon);
                ImageView moreIcon=(ImageView) topLayout.findViewById(R.id.sub_more_icon);
                // In gray mode both header icons get a grayscale color filter; otherwise their
                // drawables stay as inflated.
                if(isGray){
                    addIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    moreIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
                return topLayout;
            } else {
                View convertView1 = View.inflate(context, R.layout.subscribe_listview, null);
                // These assignments point the fragment fields at the newly inflated row, so later
                // show* callbacks update whichever row was built last.
                errorLayout = (LinearLayout) convertView1.findViewById(R.id.layout_error2);
                Button errorreBtn = (Button) convertView1.findViewById(R.id.btn_refresh2);
                columnListView = (LinearLayoutForListView) convertView1.findViewById(R.id.subscribe_columnitem_LV);
                noDataView = (TextView) convertView1.findViewById(R.id.subscribe_no);
                listProgressBar = (NfProgressBar) convertView1.findViewById(R.id.subscribe_list_progressbar);
                //设置空白内容背景
                if (isNight){
                    if (errorLayout!=null){
                        errorLayout.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
                    }
                    if (errorreBtn != null) {
                        errorreBtn.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag_night);
                    }
                }else{
                    if (errorLayout!=null) {
                        errorLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
                    }
                }
                // This runs each time the row is built and needs subscribePresenter, which
                // loadData assigns.
                subscribePresenter.stop();
                errorreBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {// 错误刷新 重新加载

                        // Hides the error view and shows the main progress bar before reloading.
                        // hideLoading clears the bar later in showModules.
                        errorLayout.setVisibility(View.GONE);
                        if (proNewslist != null) {
                            proNewslist.setVisibility(View.VISIBLE);
                        }
                        onRefreshData();
                    }
                });

                return convertView1;
            }
        }
    }

    /**
     * 刷新订阅数据
     */
    @Override
    public void onRefreshData() {
        // The user id is read again, so a sign-in or sign-out since the first load is reflected in
        // the refresh.
        Account account = getAccount();
        if (account != null && account.getData() != null) {
            this.userId= account.getData().getId();
        }else{
            this.userId= "0";
        }
        // Needs subscribePresenter, which is created in loadData.
        subscribePresenter.refresh(userId, "" + parentColumnId);
    }


    public void saveColumns(ArrayList<Column> columns) {
        // Stores the given list reference on the application object; the list is not copied.
        readApp.subscribedColumns = columns;
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        // Only a non-empty list replaces this.columns. A null or empty list keeps the previous
        // columns but shows the error layout and hides the column list.
        if (columns != null && columns.size() > 0) {
            if(errorLayout!=null){
                errorLayout.setVisibility(View.GONE);
            }
            if(columnListView!=null){
                columnListView.setVisibility(View.VISIBLE);
            }

            // The presenter's list itself is kept, so mergeModulesIntoColumns later adds and
            // removes placeholders in that same list.
            this.columns = columns;

        } else {
            if(errorLayout!=null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
            if(columnListView!=null) {
                columnListView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void showSubColumns(HashMap<Integer, ArrayList<HashMap<String, String>>> columnArticles) {
        Log.i(logTag, "getSubscribeColumnArticalsList: columnArticles:" + columnArticles);
        // The map is stored even when it is null; the check below then takes the error branch
        // unless modules exist.
        this.columnArticles = columnArticles;
        if (subscribeListFragment != null) {
            subscribeListFragment.finishRefresh();
        }

        // The list is built when the columns have articles or when insert modules exist. For
        // example, with zero article entries but one module, the module is still shown.
        if ((columns != null && columnArticles!=null&&columnArticles.size() > 0)||insertModules!=null&&insertModules.size()>0) {
            mergeModulesIntoColumns();
            // A new ColumnListAdapter is built on every call from the merged columns and the
            // article map. If the second row has not been inflated yet, nothing is displayed.
            ColumnListAdapter columnListAdapter = new ColumnListAdapter(context, readApp, parentColumnId, currentColumn, NewsSubscribeFragment2.this);
            columnListAdapter.setColumns(columns);
            columnListAdapter.setArticlesByColumnId(columnArticles);
            columnListAdapter.setShowLiveHeader(true);
            if (columnListView != null) {
                columnListView.setAdapter(columnListAdapter);
                if(noDataView!=null) {
                    noDataView.setVisibility(View.GONE);
                }
                if(listProgressBar!=null) {
                    listProgressBar.setVisibility(View.GONE);
                }
                if(errorLayout!=null) {
                    errorLayout.setVisibility(View.GONE);
                }
                if(columnListView!=null) {
                    columnListView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            // In the empty case the no-data text and the progress bar are hidden and the error
            // layout is shown; its button calls onRefreshData.
            if(noDataView!=null) {
                noDataView.setVisibility(View.GONE);
            }
            if(listProgressBar!=null) {
                listProgressBar.setVisibility(View.GONE);
            }
            if(columnListView!=null) {
                columnListView.setVisibility(View.GONE);
            }
            if(errorLayout!=null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void showModules(ArrayList<InsertModuleBean> modules) {
        // The main progress bar is hidden first, even when the method returns early because the
        // list view is unbound.
        hideLoading();
        if (subscribeListFragment == null) return;

        subscribeListFragment.finishRefresh();
        // insertModules is updated only after the null check, so an early return leaves the
        // previous modules in place.
        insertModules = modules;

        // Same rule as in showSubColumns, but tested against the new modules argument; both
        // methods then build the same kind of adapter.
        if ((columns != null && columnArticles!=null&&columnArticles.size() > 0)||modules!=null&&modules.size()>0) {
            mergeModulesIntoColumns();
            ColumnListAdapter columnListAdapter = new ColumnListAdapter(context, readApp, parentColumnId, currentColumn, NewsSubscribeFragment2.this);
            columnListAdapter.setColumns(columns);
            columnListAdapter.setArticlesByColumnId(columnArticles);
            columnListAdapter.setShowLiveHeader(true);
            if (columnListView != null) {
                columnListView.setAdapter(columnListAdapter);
                if(noDataView!=null) {
                    noDataView.setVisibility(View.GONE);
                }
                if(listProgressBar!=null) {
                    listProgressBar.setVisibility(View.GONE);
                }
                if(errorLayout!=null) {
                    errorLayout.setVisibility(View.GONE);
                }
                if(columnListView!=null) {
                    columnListView.setVisibility(View.VISIBLE);
                }
            }

        } else {
            if(noDataView!=null) {
                noDataView.setVisibility(View.GONE);
            }
            if(listProgressBar!=null) {
                listProgressBar.setVisibility(View.GONE);
            }
            if(columnListView!=null) {
                columnListView.setVisibility(View.GONE);
            }
            if(errorLayout!=null) {
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Removes earlier placeholder columns first, so repeated calls do not stack duplicates. A
     * column counts as a placeholder when its name contains "module:". A non-null column with a
     * null name is kept.
     */
    private void mergeModulesIntoColumns() {
        // Placeholders from a previous merge are stripped before new ones are added.
        Iterator<Column> it = columns.iterator();
        while(it.hasNext())
        {
            Column column = it.next();
            if(column!=null&&column.getColumnName()!=null&&column.getColumnName().contains("module:")){
                it.remove();
            }
        }
        if (insertModules != null && insertModules.size() >1) {
            // Sorts the modules by descending position. Comparing positions 1 and 3 gives 3 - 1 =
            // 2, so 3 comes first. Inserting larger positions first lets placeholders already in
            // the list act as markers for smaller positions in findInsertPosition.
            Collections.sort(insertModules, new Comparator() {
                public int compare(Object o1, Object o2) {
                    return compareByPosition((InsertModuleBean) o1, (InsertModuleBean) o2);
                }
                public int compareByPosition(InsertModuleBean page, InsertModuleBean another) {
                    return another.position - page.position;
                }
            });
        }
        if (insertModules != null && insertModules.size() > 0) {
            for (InsertModuleBean insertModule:insertModules) {
                int colSize = columns.size();
                Column moduleItem = new Column();
                // The placeholder's name carries the module as JSON after "module:";
                // findInsertPosition parses it back to read the position.
                moduleItem.setColumnName("module:"+ JsonUtil.toJson(insertModule));
                int insertPos = findInsertPosition(columns, insertModule.position);
                columns.add(insertPos, moduleItem);
            }
        }
    }

    /**
     * Starts from min(size, intePoint), then scans the list. The first non-module entry at index
     * intePoint, or the first placeholder whose module position exceeds intePoint, fixes the
     * index; blank-named entries are skipped. Example: columns [A] with modules 5 then 2. Module 5
     * gets min(1, 5) = 1, giving [A, M5]. Module 2 starts at min(2, 2) = 2 but stops at M5 because
     * 2 < 5, giving [A, M2, M5]. A negative position yields a negative index, which ArrayList.add
     * rejects with IndexOutOfBoundsException.
     */
    private int findInsertPosition(ArrayList<Column> newsColumns, int intePoint) {
        int result = newsColumns.size();
        if (result > intePoint) result = intePoint;
        for (int i = 0; i < newsColumns.size(); i ++){
            Column column = newsColumns.get(i);
            if (column != null) {
                String columnName = column.getColumnName();
                if (StringUtils.isBlank(columnName)) continue;
                // A name starting with "module" marks a placeholder; the text after the seven
                // characters of "module:" is its JSON.
                if (columnName.startsWith("module")) {
                    String json = columnName.substring("module:".length());
                    InsertModuleBean insertModule = JsonUtil.fromJson(json, InsertModuleBean.class);
                    // When parsing yields null, or the module's position is not above intePoint,
                    // the scan continues.
                    if (insertModule != null && intePoint < insertModule.position) {
                        result = i;
                        break;
                    }
                }else if (intePoint == i) {
                    result = i;
                    break;
                }
            }else if (intePoint == i) {
                result = i;
                break;
            }
        }
        return result;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * 本页面控制加载更多
     * @return
     */
    @Override
    protected boolean isLoadMoreEnabled(){
        return false;
    }

    /**
     * These three callbacks leave the UI unchanged; only empty results reach the error layout,
     * through the show* methods.
     */
    @Override
    public void showError(String msg) {

    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    /**
     * dataType 1 expects the clicked view's tag to be an XYEntity. Any other tag type throws
     * ClassCastException, and a null tag fails at getXyID. The detail activity receives both the
     * id and the whole entity.
     */
    @Override
    public void onViewEvent(int dataType, int position, View view) {
        //dataType 1:进入相应公众号的详情页面
        if (dataType == 1) {
            XYSelfMediaBean.XYEntity xyEntity = (XYSelfMediaBean.XYEntity) view.getTag();
            Intent intentS = new Intent(context, SelfMediaSubscribeDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("xyID", xyEntity.getXyID());
            bundle.putSerializable("entity", xyEntity);
            intentS.putExtras(bundle);
            context.startActivity(intentS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching removes the fragment that setView gave the presenter, and clearing the field
        // drops this fragment's reference to the presenter.
        if (subscribePresenter != null) {
            subscribePresenter.detachView();
            subscribePresenter = null;
        }
    }

}
