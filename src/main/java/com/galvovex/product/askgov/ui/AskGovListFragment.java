/*
 * Shows a paged list of items for one group, driven by an AskGovPresenter that reports back
 * through the AskGovView callbacks. initArguments stores the bundle values, and initViewsAndEvents
 * reads them to set up the title bar, refresh buttons and ask button. loadData then builds the
 * presenter and requests the first page. Pull-to-refresh and bottom loading arrive through the
 * LoadListener callbacks, and the list grows via showItems and appendItems. When the title bar is
 * shown, a background task fetches a config, caches it and turns its groups into tabs that open
 * another group's list.
 */
package com.galvovex.product.askgov.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.adapter.AskListAdapter;
import com.galvovex.product.askgov.presenter.AskGovPresenter;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgov.view.AskGovView;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.event.CodeRecord;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.view.RoundBackChange;
import com.galvovex.product.view.ThirdTabBarView;
import com.galvovex.product.welcome.beans.QaConfBean;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AskGovListFragment extends NewsListBaseFragment implements AskGovView, NewsListBaseFragment.LoadListener {
    @Bind(R.id.newslist_fragment)
    ListViewOfNews listView;
    @Bind(R.id.error_text)
    TextView error_text;
    @Bind(R.id.error_text2)
    TextView error_text2;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;
    @Bind(R.id.btn_refresh2)
    Button btn_refresh2;
    @Bind(R.id.layout_error)
    View layout_error;
    @Bind(R.id.layout_error2)
    View layout_error2;
    @Bind(R.id.pro_newslist)
    MaterialProgressBar progressinner;
    @Bind(R.id.add_btn)
    FrameLayout askBtn;
    @Bind(R.id.ask_btn_back)
    RoundBackChange askBtnBackView;
    @Bind(R.id.title_bar_layout)
    RelativeLayout toolbarLayout;
    @Bind(R.id.tv_living_title)
    TextView toolbarTV;

    @Bind(R.id.news_third_column)
    ThirdTabBarView thirdColumnBar;
    @Bind(R.id.third_column_bg)
    View thirdColumnLayout;

    private boolean initialLoad = true;
    private CacheManager cache;
    /**
     * The fragment's own copy of the loaded rows: showItems replaces its contents, appendItems
     * extends it, and its size is the offset sent with each loadMore.
     */
    private ArrayList<AskGovBean> items = new ArrayList<>();
    private boolean loadingMore = false;
    private AskGovPresenter presenter;
    /**
     * Stays 0 unless the bundle holds "groupId"; passed to the presenter constructor and to every
     * refresh and loadMore.
     */
    private int groupId = 0;
    /**
     * File id of the last item, reported by the presenter through setLastFileId and passed back
     * unchanged on the next loadMore.
     */
    private int lastFileId;
    private Activity activity;

    /**
     * An empty or null value shows the ask button; any non-empty value hides it.
     */
    private String addBtnValue = "";

    private Column column;
    private String columnType;
    private String columnName;

    private ArrayList<Column> columns;
    private boolean showTitleBar;

    /**
     * Runs lazily, so the presenter is built here rather than in
     * initViewsAndEvents; the refresh buttons and load callbacks dereference presenter and assume
     * this has already run.
     */
    @Override
    protected void loadData() {
        // The ask button's click handler builds its Intent from this activity, so the field is set
        // here alongside the presenter.
        activity = getActivity();
        cache = CacheManager.getInstance(context);
        presenter = new AskGovPresenter(context, this, readApp, groupId);
        presenter.loadFirstPage();
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // Missing keys fall back to defaults: groupId 0, showTitleBar false and column null; with
        // a null column, columnType and columnName stay null.
        groupId = bundle.getInt("groupId");
        addBtnValue = bundle.getString("add_btn");
        showTitleBar = bundle.getBoolean("isShowTitleBar");
        column = (Column) bundle.getSerializable("column");
        if (column != null) {
            columnType = column.getColumnType();
            columnName = column.getColumnName();
        }
    }

    @Override
    protected void initViewsAndEvents() {
        // initViewsAndEvents reads columnType, showTitleBar and addBtnValue, so initArguments must
        // have set them before this runs.
        super.initViewsAndEvents();
        // Registration is needed for refreshAdapter to receive events and is undone in onDestroy.
        EventBus.getDefault().register(this);

        // Passing this as the listener routes pull-to-refresh to onRefreshData and reaching the
        // bottom to onGetBottomData.
        bindListView(listView, this);
        // The title bar appears only when both conditions hold: with columnType "4003" but
        // showTitleBar false, it stays GONE.
        if (!StringUtils.isBlank(columnType) && "4003".equals(columnType) && showTitleBar) {
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarTV.setText(columnName);
            toolbarTV.setTextColor(getResources().getColor(R.color.white));
            // The theme color is applied only when it is non-blank; otherwise the layout keeps its
            // own background.
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                toolbarLayout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden and the spinner shown before the request; showItems hides
                // the spinner again when data arrives.
                layout_error.setVisibility(View.GONE);
                if (progressinner != null) {
                    progressinner.setVisibility(View.VISIBLE);
                }
                presenter.refreshList(groupId);
            }
        });
        btn_refresh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_error2.setVisibility(View.GONE);
                if (progressinner != null) {
                    progressinner.setVisibility(View.VISIBLE);
                }
                presenter.refreshList(groupId);
            }
        });

        applyTheme();

        if (!showTitleBar) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
            params.setMargins(0, 0, 0, CommonUtils.dp2px(context, 108.0F));
        }

        if (TextUtils.isEmpty(addBtnValue)) {
            askBtn.setVisibility(View.VISIBLE);
        } else {
            askBtn.setVisibility(View.GONE);
        }
        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-in user goes to the submit screen with the current config and column;
                // config is still null if LoadConfigTask has not finished or never ran.
                if (ReaderApplication.isLogin) {
                    Intent intent = new Intent();
                    intent.setClass(activity, AskGovSubmitActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("configSerializable", config);
                    bundle.putSerializable("column", column);

                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(context, NewLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // The config is fetched only when the title bar is shown. Above API 10 the task runs on
        // the thread pool, so it does not wait behind other AsyncTasks on the default serial
        // executor.
        if (showTitleBar) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {
                new LoadConfigTask().execute();
            } else {
                new LoadConfigTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Null until parseConfig finds a "qa" object; each parse of a non-empty response resets it to
     * null first.
     */
    private QaConfBean config;

    /**
     * 后台加载问政配置
     */
    private class LoadConfigTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Runs on a worker thread, while onPostExecute runs on the main thread, so parseConfig
            // can touch views.
            return requestConfig(voids);
        }

        @Override
        protected void onPostExecute(String data) {
            parseConfig(data);
        }
    }

    /**
     * 网络请求配置
     */
    protected String requestConfig(Void... voids) {
        // Returns the raw response text for the config URL built from the home address and user
        // token; parseConfig treats an empty result as no data.
        return ReaderHelper.fetchText(readApp.homeAddress + "getConfig?appID=" + ReaderApplication.userToken);
    }

    /**
     * 处理返回的配置信息
     */
    protected void parseConfig(String data) {
        // An empty response leaves cache, config, columns and the tab bar unchanged. Otherwise the
        // raw text is cached per site before parsing, so even a response that fails to parse is
        // stored.
        if (!StringUtils2.isEmpty(data)) {
            cache.put("getCats_QA_siteID_" + ReaderApplication.siteId, data);

            ResultBean resultBean = ResultBean.objectFromData(data);
            if (resultBean != null && resultBean.getData() != null) {
                config = null;
                try {
                    // The data field is reparsed as JSON and its "qa" object read; when "qa" is
                    // absent, config stays null and columns keeps its previous value.
                    JSONObject jsonQa = new JSONObject(resultBean.getData().toString()).optJSONObject("qa");
                    if (jsonQa != null) {
                        config = JsonUtil.parseQaConf(jsonQa.toString());
                        columns = new ArrayList<>();
                        if (config != null) {
                            // Each group becomes one Column carrying its id and name; a config
                            // with three groups yields three tabs, in order.
                            for (int i = 0; i < config.getGroups().size(); i++) {
                                Column column = new Column();
                                column.setColumnId(config.getGroups().get(i).getGroupId());
                                column.setColumnName(config.getGroups().get(i).getGroupName());
                                columns.add(column);
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged; the tab bar update below still runs with
                    // whatever columns holds.
                    e.printStackTrace();
                }
            }
            // Always true at this point, since LoadConfigTask is started only when showTitleBar is
            // set.
            if (showTitleBar) {
                updateThirdColumnBar();
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ask_gov_list_fragment;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    /**
     * Night mode also restyles the refresh buttons, while day mode leaves their backgrounds alone.
     * The theme color is applied after the gray color, so it wins when both apply.
     */
    private void applyTheme() {
        if (isNight) {
            if (layout_error != null) {
                layout_error.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            }
            if (layout_error2 != null) {
                layout_error2.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            }
            if (btn_refresh != null) {
                btn_refresh.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag_night);
            }
            if (btn_refresh2 != null) {
                btn_refresh2.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag_night);
            }
            if (thirdColumnLayout != null) {
                thirdColumnLayout.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
            }
        } else {
            if (layout_error != null) {
                layout_error.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
            }
            if (layout_error2 != null) {
                layout_error2.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
            }
            if (thirdColumnLayout != null) {
                thirdColumnLayout.setBackgroundColor(context.getResources().getColor(R.color.background));
            }
        }
        if (isGray) {
            askBtnBackView.setBackColor(Color.parseColor("#999999"));
        }
        if (readApp != null && readApp.uiConfig != null && !StringUtils2.isEmpty(readApp.uiConfig.getThemeColor())) {
            askBtnBackView.setBackColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
        }

        if (progressinner != null) {
            // The spinner is tinted with the theme color on every theme pass.
            progressinner.setProgressTintList(ColorStateList.valueOf(Color.parseColor(readApp.uiConfig.getThemeColor())));
        }
    }

    private AskListAdapter adapter;

    private void initAdapter() {
        // The adapter receives this fragment's items list itself, so later changes to items only
        // need a notify.
        adapter = new AskListAdapter(context, getActivity(), items, column, false);
        listView.setAdapter(adapter);
    }

    /**
     * The first call creates and attaches the adapter; later calls hand the list over again and
     * redraw.
     */
    private void refreshList() {
        if (adapter != null) {
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        } else {
            initAdapter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showException(String error) {
    }

    @Override
    public void showLoading() {
        if (progressinner != null) {
            progressinner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (progressinner != null) {
            progressinner.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void onRefreshData() {
        // Pull-to-refresh reloads the first page for the current group through the presenter,
        // which answers through showItems.
        loadingMore = true;
        presenter.refreshList(groupId);
    }

    @Override
    public void onGetBottomData() {
        if (InfoHelper.checkNetWork(context)) {
            // The offset is the count already shown: with 20 rows loaded, this calls loadMore(20,
            // groupId, lastFileId). Without network, only the footer is stopped.
            presenter.loadMore(items.size(), groupId, lastFileId);
        } else {
            listView.finishRefresh();
        }
    }

    @Override
    public void showItems(ArrayList<AskGovBean> items) {
        // The contents are copied rather than the caller's list being kept, because the adapter
        // already holds this.items.
        this.items.clear();
        this.items.addAll(items);
        refreshList();
        // Clears the base fragment's refreshing flag, hides the spinner and ends the pull gesture
        // once the new page is shown.
        isRefreshing = false;
        progressinner.setVisibility(View.GONE);
        listView.finishRefresh();
    }

    @Override
    public void appendItems(ArrayList<AskGovBean> items) {
        // A null or empty page leaves the list untouched but still stops the footer spinner.
        if (items != null && items.size() > 0) {
            this.items.addAll(items);
            refreshList();
        }
        listView.finishRefresh();
    }

    @Override
    public void setLastFileId(int fileId) {
        this.lastFileId = fileId;
    }

    @Override
    public void showEmptyState(boolean loading, boolean loadNoData) {

    }

    @Override
    public void setHasMore(boolean hasMore) {
        // The footer state takes the current row count, so it should be called after showItems or
        // appendItems has updated items.
        updateFooterState(hasMore, items.size());
    }

    /**
     * True shows the first empty-state panel and hides the second.
     */
    @Override
    public void showErrorLayout(boolean show) {
        if (show) {
            layout_error2.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            // Filling the message each time keeps the panel's text set whenever it becomes
            // visible.
            error_text.setText("\u62b1\u6b49,\u6682\u65e0\u95ee\u653f\u5185\u5bb9\u53ef\u663e\u793a...");
        } else {
            layout_error.setVisibility(View.GONE);
        }

    }

    /**
     * True shows the second empty-state panel; the two panels are never visible together.
     */
    @Override
    public void showErrorLayout2(boolean show) {
        if (show) {
            layout_error.setVisibility(View.GONE);
            layout_error2.setVisibility(View.VISIBLE);
            error_text2.setText("\u62b1\u6b49,\u6682\u65e0\u95ee\u653f\u5185\u5bb9\u53ef\u663e\u793a...");
        } else {
            layout_error2.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in initViewsAndEvents.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            // The presenter is detached and dropped; a later refresh or bottom-load callback would
            // find it null.
            presenter.detachView();
            presenter = null;
        }
    }

    private void updateThirdColumnBar() {
        // Tabs appear only when there is at least one column and the application's qaConfig group
        // display value is 1; that value comes from readApp, not from the config parsed here.
        if (columns != null && columns.size() > 0 && readApp.qaConfig.getGroupDisplay() == 1) {
            thirdColumnLayout.setVisibility(View.VISIBLE);
            // Tab 0 starts selected. Picking a tab opens a new AskGovActivity for that group
            // instead of reloading this fragment.
            thirdColumnBar.setupColumnsFull(context, columns, true, 0, new BaseActivity.OnSwipeListener() {
                @Override
                public void onPageChanged(int position) {
                    int groupId = columns.get(position).getColumnId();
                    String groupName = columns.get(position).getColumnName();
                    // A group with a null name opens nothing.
                    if (groupName != null) {
                        Intent intent = new Intent();
                        intent.setClass(context, AskGovActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupId", groupId);
                        bundle.putString("groupName", groupName);
                        bundle.putSerializable("column", column);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        } else {
            thirdColumnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread; only code 2 triggers a redraw of the existing rows, with no
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAdapter(CodeRecord codeRecord) {
        if (codeRecord.code == 2) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
