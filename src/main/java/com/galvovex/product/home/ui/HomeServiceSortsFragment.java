/*
 * Shows a column's sub-columns as a grid inside a single-row list, with an optional title bar,
 * night colors and an error panel with a retry button. loadData calls loadColumns, which fetches
 * the sub-column list and, on success, stores it in columns and installs ColumnGridAdapter, whose
 * one row builds a GridView sized by numColumns. Pull-to-refresh and the retry button both go
 * through fetchColumnInfo, which re-reads the current column to update numColumns and then calls
 * loadColumns whether or not that read succeeded. A failed or empty response hides the content and
 * shows the error panel.
 */
package com.galvovex.product.home.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.home.ui.adapter.ServicesortsAdapter;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.welcome.model.WelcomeApi;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 功能说明：服务分栏的子模块，用GridView显示下级栏目
 */

public class HomeServiceSortsFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener {

    private String logTag = "HomeServiceSortsFragment";
    private int columnId;
    @Bind(R.id.newslist_homeserrvice)
    ListViewOfNews newsListFragment;
    @Bind(R.id.content)
    RelativeLayout content;
    @Bind(R.id.pro_newslist)
    ProgressBar pro_newslist;
    @Bind(R.id.btn_refresh)
    Button btn_refresh;
    @Bind(R.id.layout_error)
    LinearLayout layout_error;
    @Bind(R.id.title_bar_layout)
    RelativeLayout toolbarLayout;
    @Bind(R.id.tv_living_title)
    TextView toolbarTV;
    private String columnName;
    private ArrayList<Column> columns;
    /**
     * Grid column count, 2 unless the column's topCount is non-zero; it also picks the cell
     * spacing in ColumnGridAdapter.
     */
    private int numColumns = 2;
    /**
     * Read from the passed Column; only the value 4003 shows the title bar.
     */
    private String columnType;
    private Column column;
    /**
     * Replaced with a new ServicesortsAdapter each time the grid row is rendered.
     */
    private ServicesortsAdapter adapter;
    @Bind(R.id.main_news)
    LinearLayout layout_main;

    @Override
    protected int getLayoutId() {
        return R.layout.servicesortscolumn;
    }

    @Override
    protected void initArguments(Bundle extras) {
        Log.i(logTag, "getBundleExtras: ");
        if (extras != null) {
            // thisAttID is read as an int here, a missing key giving 0, and is the column id sent
            // in both requests.
            columnId = extras.getInt("thisAttID");
            column = (Column) extras.getSerializable("column");
            if (column != null) {
                columnType = column.getColumnType();
                columnName = column.getColumnName();
                int topCount = column.getTopCount();
                // A topCount of 0 keeps the default of 2 columns; for example topCount 3 gives a
                // three-column grid.
                if (topCount != 0)
                    numColumns = topCount;
            }
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected void loadData() {
        loadColumns(columnId);
    }

    @Override
    protected void initViewsAndEvents() {
        bindListView(newsListFragment, this);
        // The title bar appears only for column type 4003, and takes the theme color when uiConfig
        // supplies a non-blank one.
        if (!StringUtils.isBlank(columnType) && "4003".equals(columnType)) {
            toolbarLayout.setVisibility(View.VISIBLE);
            toolbarTV.setText(columnName);
            toolbarTV.setTextColor(getResources().getColor(R.color.white));
            if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                toolbarLayout.setBackgroundColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
        // In night mode the root layout, error panel and retry button take dark backgrounds.
        if (isNight) {
            layout_main.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            if (layout_error != null) {
                layout_error.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            }
            if (btn_refresh != null) {
                btn_refresh.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag_night);
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation and hides the retry spinner; both loadColumns
        // callbacks call this first, whatever the outcome.
        if (newsListFragment != null) {
            newsListFragment.finishRefresh();
        }
        if (pro_newslist != null) {
            pro_newslist.setVisibility(View.GONE);
        }
    }

    @Override
    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onGetBottomData() {
        //不需要使用
    }

    @OnClick(R.id.btn_refresh)
    public void onViewClicked(View view) {
        // Clears the error panel and shows the spinner before refetching, so progress shows until
        // hideLoading runs in loadColumns' callback.
        if (view.getId() == R.id.btn_refresh) {
            setErrorVisible(false);
            if (pro_newslist != null) {
                pro_newslist.setVisibility(View.VISIBLE);
            }
            fetchColumnInfo();
        }
    }

    /**
     * 获取下级分栏
     *
     * @param columnId 栏目Id
     */
    public void loadColumns(int columnId) {
        ArrayList<Column> columns = new ArrayList<>();
        // The sub-column URL is built from the app's site id, this column id and the string 0, all
        // passed as strings.
        String columnsUrl = WelcomeApi.getInstance().buildColumnsUrl(readApp.siteId + "", columnId + "", "0");

        // The request sends an empty parameter map; onSuccess and onFailure2 each end the loading
        // state before anything else.
        HttpRequestManager.getInstance().getWithMap(columnsUrl, new HashMap(), new LoadCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                hideLoading();
                // Each nested check (non-empty body, ResultBean with data, non-empty columns list)
                // falls through to the error panel when it fails, as does any exception while
                // parsing.
                if (!StringUtils2.isEmpty(result)) {
                    ResultBean resultBean = ResultBean.objectFromData(result);
                    if (resultBean != null && resultBean.getData() != null && !StringUtils2.isEmpty(resultBean.data.toString())) {
                        try {
                            ColumnsResponse columns = JsonUtil.fromJson(resultBean.data.toString(), ColumnsResponse.class);
                            if (columns != null && columns.columns != null && columns.columns.size() > 0) {
                                // HomeServiceSortsFragment.this is needed because the local
                                // columns shadows the field; the grid adapter and item clicks read
                                // the field.
                                HomeServiceSortsFragment.this.columns = columns.columns;

                                ColumnGridAdapter columnGridAdapter = new ColumnGridAdapter();
                                // The list gets a fresh one-row adapter on each success, so its
                                // row rebuilds the grid with the new columns and numColumns.
                                newsListFragment.setAdapter(columnGridAdapter);

                                // Shows the content again in case an earlier error had hidden it.
                                if (content.getVisibility() == View.GONE) {
                                    content.setVisibility(View.VISIBLE);
                                }
                            } else {
                                setErrorVisible(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setErrorVisible(true);
                        }
                    } else {
                        setErrorVisible(true);
                    }
                } else {
                    setErrorVisible(true);
                }
            }

            @Override
            public void onFailure2(String error) {
                hideLoading();
                setErrorVisible(true);
            }
        });//end of request
    }

    /**
     * Showing the error also hides the content; hiding it leaves the content as is, so only a
     * successful loadColumns restores the content.
     */
    public void setErrorVisible(boolean isVisible) {
        if (isVisible) {//显示
            layout_error.setVisibility(View.VISIBLE);
            content.setVisibility(View.GONE);
        } else {
            layout_error.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefreshData() {
        fetchColumnInfo();
    }

    /**
     * loadData skips this step, so the first grid uses the topCount from the arguments; only
     * refresh and retry reread it from the server.
     */
    public void fetchColumnInfo() {
        //获取当前栏目信息后再加载下级分栏
        String url = readApp.subscribeAddress + "getColumn?siteId=" + readApp.siteId + "&columnId=" + columnId;
        WelcomeApi.getInstance().requestAllColumns(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {//先去请求当前的栏目信息，显示栏目列数：
                // A missing body, parse failure or zero topCount leaves numColumns unchanged; for
                // example topCount 4 switches the next grid to four columns with no spacing.
                if (response != null && response.body() != null && !StringUtils.isBlank(response.body().toString())) {
                    ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                    if (resultBean != null) {
                        try {
                            if (resultBean.data != null) {
                                Column column = JsonUtil.fromJson(resultBean.data.toString(), Column.class);
                                if (column != null && column.topCount != 0) {
                                    numColumns = column.topCount;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Both outcomes continue to loadColumns, so a failed column read still reloads the
                // sub-columns with the old column count.
                loadColumns(columnId);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadColumns(columnId);
            }
        });
    }

    /**
     * A single-row adapter whose one view is the whole grid, letting the grid sit inside the
     * refreshable list.
     */
    class ColumnGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates the grid row once and caches its ViewHolder in the tag; a recycled view
            // reuses it.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.home_service_grid, null);
                holder = new ViewHolder(convertView);// 缓存holder对象
                convertView.setTag(holder);// 缓存对象
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Exactly two columns shows the spacer and spaces cells 18dp across and 13dp down; any
            // other count hides the spacer and uses no spacing.
            if (numColumns == 2) {
                holder.emptyview.setVisibility(View.VISIBLE);
                holder.gridView.setHorizontalSpacing(CommonUtils.dp2px(context, 18));
                holder.gridView.setVerticalSpacing(CommonUtils.dp2px(context, 13));
            } else {
                holder.emptyview.setVisibility(View.GONE);
                holder.gridView.setHorizontalSpacing(CommonUtils.dp2px(context, 0));
                holder.gridView.setVerticalSpacing(CommonUtils.dp2px(context, 0));
            }

            holder.gridView.setNumColumns(numColumns);
            // Each render builds a new ServicesortsAdapter over the current columns, stored in the
            // adapter field, with numColumns as its layout type.
            adapter = new ServicesortsAdapter(readApp, context, columns);

            adapter.setLayoutType(numColumns);

            holder.gridView.setAdapter(adapter);
            holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the clicked sub-column, or toasts a data error if that entry is null;
                    // the grid position is used directly as the index into columns.
                    if (columns != null && columns.size() > 0) {
                        Column column = columns.get(position);
                        if (column != null) {
                            ColumnUtil.openColumn(context, column);
                        } else {
                            ToastUtils.showShort(context, "栏目数据错误");
                        }
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Holds the grid and spacer of the inflated row; the constructor binds them through
     * ButterKnife.
     */
    public class ViewHolder {
        @Bind(R.id.service_gridview)
        GridView gridView;
        @Bind(R.id.empty)
        View emptyview;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {//是否允许加载更多
        return false;
    }

    @Override
    protected void onVisible() {
    }

    @Override
    protected void onInvisible() {
    }

}
