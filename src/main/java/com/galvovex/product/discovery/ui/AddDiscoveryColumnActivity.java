/*
 * Lets the user browse and search news columns under one parent column and subscribe or
 * unsubscribe them. A presenter, registered here as column list, topic and news list view, feeds
 * callbacks: showColumns fills the left category list, showMoreColumns the right list, and
 * showSortedColumns the search results. Tapping a left entry stores its position for highlighting
 * and passes its id to refreshColumns; right-row buttons call addTopic or cancelTopic, and
 * onColumnClicked records outcomes in readApp.subscribedColumns and redraws the visible list.
 * initData touches the bound views directly, so it needs them bound first.
 */
package com.galvovex.product.discovery.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.presenter.DiscoveryPresenter2;
import com.galvovex.product.discovery.ui.adapter.SearchColumnAdapter;
import com.galvovex.product.discovery.view.ColumnClickListener;
import com.galvovex.product.discovery.view.ColumnListView;
import com.galvovex.product.discovery.view.ColumnOrderView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class AddDiscoveryColumnActivity extends NewsListBaseActivity implements ColumnListView, ColumnOrderView, ColumnClickListener {
    private String logTag = AddDiscoveryColumnActivity.class.getSimpleName();
    //查询列表参数
    private String keyword;
    /**
     * Left-hand categories, replaced by the list passed to showColumns and indexed by the left
     * item click handler, so positions here must match the left adapter's rows.
     */
    private ArrayList<Column> leftColumns = new ArrayList<>();
    private HashMap<Integer, ArrayList<Column>> columnsByParentId = new HashMap<>();
    //左侧栏目的适配器
    private LeftColumnAdapter leftAdapter;
    //右侧栏目的适配器
    private RightColumnAdapter rightAdapter;
    //搜索结果的适配器
    private SearchColumnAdapter searchAdapter;
    //选中的左侧栏目
    private int selectedLeftPosition = 0;
    private int pendingColumnId = -1;
    //记录当前用户信息 的userId和userNickname
    private String userId = "0";
    private String userNickname = "";
    private String deviceId = "";
    /**
     * Parent column whose children are listed and searched; -1 unless initArguments finds
     * theParentColumnId in the extras, and also forwarded to the detail screen opened from a
     * right-hand row.
     */
    private int parentColumnId = -1;
    /**
     * Created in initData; every search, category tap and subscription call goes through it, so
     * those handlers assume initData has already run.
     */
    private DiscoveryPresenter2 columnPresenter;

    @Bind(R.id.btn_left)
    FrameLayout back;
    @Bind(R.id.addsubscribe_data)
    LinearLayout showDataLayout;
    @Bind(R.id.search_show)
    FrameLayout searchShowData;
    @Bind(R.id.addsubscribe_progressbar)
    NfProgressBar showDataProgress;
    @Bind(R.id.addsubscribe_newslist1)
    ListView leftListView;
    @Bind(R.id.addsubscribe_newslist2)
    ListView rightListView;
    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar rightProgressBar;
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews searchListView;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView ImgSearchBtn;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView imgClearBtn;

    @OnClick({R.id.btn_left, R.id.bt_searchcolumn_clearbt, R.id.bt_searchcolumn_searchbt})
    public void OnClick(View v) {
        // One handler for the three clickable views bound by the view binder, told apart by id.
        switch (v.getId()) {
            case R.id.btn_left:
                // Back first leaves search mode, restoring the browse layout and hiding the
                // loading mask; only when the search panel is not showing does it close the
                // screen.
                if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                    showDataLayout.setVisibility(View.VISIBLE);
                    searchShowData.setVisibility(View.GONE);
                    llSearchLoading.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.bt_searchcolumn_clearbt:
                // Clearing the text leaves the visible panel and any search results as they are.
                etKeyWord.setText(null);
                break;
            case R.id.bt_searchcolumn_searchbt:
                keyword = etKeyWord.getText().toString();
                // toString never yields null, so the length test decides: an empty field shows the
                // enter-a-keyword toast, while a single space already counts as a keyword and
                // starts a search scoped to parentColumnId. showSortedColumns is the callback that
                // fills searchListView and hides this loading mask again.
                if (keyword != null && keyword.length() > 0) {
                    showDataLayout.setVisibility(View.GONE);
                    searchShowData.setVisibility(View.VISIBLE);
                    llSearchLoading.setVisibility(View.VISIBLE);
                    columnPresenter.loadNewsList(keyword, parentColumnId);
                } else {
                    //提示请输入关键词
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.addsubscribecolumn_activity;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        // Without a logged-in member the defaults stay, userId "0" and an empty nickname, and
        // these are still passed to the subscription calls.
        Account account = getAccount2();
        if (account != null && account.getMember() != null) {
            Account.MemberEntity member = account.getMember();
            userId = member.getUid();
            userNickname = member.getNickname();
        }
        deviceId = CommonUtils.getUserOtherId(context);
        showDataLayout.setVisibility(View.VISIBLE);
        searchShowData.setVisibility(View.GONE);
        // All three presenter listeners are set before showColumns is requested, so the activity
        // is registered by the time the first column list is asked for.
        columnPresenter = new DiscoveryPresenter2(context, readApp);
        columnPresenter.setColumnListView(this);
        columnPresenter.setTopicView(this);
        columnPresenter.setNewsListView(this);
        columnPresenter.showColumns(parentColumnId);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is stored before notifyDataSetChanged so the redrawn rows
                // highlight the new selection; tapping row 2 after row 0 moves the underline and
                // larger dark text from row 0 to row 2.
                selectedLeftPosition = position;

                leftAdapter.notifyDataSetChanged();
                Column columnTemp = leftColumns.get(position);
                if (columnTemp != null) {
                    int columnId = columnTemp.getColumnId();
                    String columnName = columnTemp.getColumnName();
                    Log.i(logTag, "onItemClick: columnId:" + columnId + ",ColumnName:" + columnName);
                    // Passes the chosen category id to refreshColumns and reports it to
                    // EventReporter; a null entry in leftColumns is highlighted but loads nothing.
                    columnPresenter.refreshColumns(columnId);
                    EventReporter.getInstance(readApp).submitAppEvent(columnId);
                }
            }
        });
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Same checks as the search button, triggered by the keyboard's search action;
                // returning true consumes only that action, and other editor actions fall through
                // with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etKeyWord.getText().toString();
                    if (keyword != null && keyword.length() > 0) {
                        showDataLayout.setVisibility(View.GONE);
                        searchShowData.setVisibility(View.VISIBLE);
                        llSearchLoading.setVisibility(View.VISIBLE);
                        columnPresenter.loadNewsList(keyword, parentColumnId);
                    } else {
                        Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onColumnClicked(String from, Column column, HashMap<String, String> resultMap) {
        // A null or empty result map counts as a failed request. A map without a success key gets
        // no toast and changes nothing.
        if (resultMap == null || resultMap.size() <= 0) {
            ToastUtils.showShort(context, "请求失败");
            return;
        }
        if (resultMap.containsKey("success")) {
            String success = resultMap.get("success");
            // Only the exact string true counts as success; any other value, such as "false" or
            // "TRUE", takes the failure branch with a retry toast.
            if (!StringUtils.isBlank(success) && "true".equals(success)) {//请求成功
                // from selects the action: Add appends the column to readApp.subscribedColumns,
                // Cancle removes it, and any other value leaves it untouched. The adapter of the
                // visible panel is refreshed so its add or cancel button flips, and the right list
                // reads subscribedColumns again whenever it redraws.
                if ("Add".equals(from)) {
                    ToastUtils.showShort(context, "订阅成功");
                    Log.i(logTag, "onPostExecute: tempColumn:" + column);
                    readApp.subscribedColumns.add(column);
                    if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        rightAdapter.notifyDataSetChanged();
                    }
                } else if ("Cancle".equals(from)) {
                    ToastUtils.showShort(context, "取消订阅成功");
                    Log.i(logTag, "onPostExecute: tempColumn:" + column);
                    readApp.subscribedColumns.remove(column);
                    if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                        searchAdapter.notifyDataSetChanged();
                    } else {
                        rightAdapter.notifyDataSetChanged();
                    }
                }
            } else {//请求失败
                if ("Add".equals(from)) {
                    ToastUtils.showShort(context, "订阅失败，请重试");
                } else if ("Cancle".equals(from)) {
                    ToastUtils.showShort(context, "取消订阅失败，请重试");
                }
            }
        }
    }


    @Override
    protected void initArguments(Bundle extras) {
        if (extras != null) {
            // Missing extras or a missing key keep -1.
            parentColumnId = extras.getInt("theParentColumnId", -1);
        }
    }

    @Override
    public void showError(String message) {

    }

    /**
     * Hides the right list and shows its progress bar; hideRightLoading reverses both.
     */
    @Override
    public void showLoadFailed() {
        rightListView.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetError() {

    }

    public void hideRightLoading() {
        rightListView.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showColumns(ArrayList<Column> columns) {
        // The main progress bar is hidden whatever arrives; a null or empty list keeps the
        // previous left adapter and only shows the no-data toast.
        hideLoading();
        if (columns != null && columns.size() > 0) {
            // leftColumns and the adapter share this list object, so the click handler's
            // leftColumns.get(position) reads the same entry the row shows.
            leftColumns = columns;
            leftAdapter = new LeftColumnAdapter(columns);
            leftListView.setAdapter(leftAdapter);
        } else {
            ToastUtils.showShort(context, "没有数据");
        }
    }

    @Override
    public void showMoreColumns(ArrayList<Column> columns) {
        // The right adapter is created once and afterwards only gets the new list, so the ListView
        // keeps the same adapter; a null list is allowed because getCount treats it as zero rows.
        if (rightAdapter != null) {
            rightAdapter.updateColumns(columns);
            rightAdapter.notifyDataSetChanged();
        } else {
            rightAdapter = new RightColumnAdapter(columns);
            rightAdapter.notifyDataSetChanged();
            rightListView.setAdapter(rightAdapter);
        }
        if (columns == null || columns.size() <= 0) {
            ToastUtils.showShort(context, "此栏目下没有数据");
        }
        // Loading is hidden even for an empty result, leaving an empty right list under the toast.
        hideRightLoading();
    }

    @Override
    public void showException(String message) {

    }

    @Override
    public void showLoading() {
        showDataLayout.setVisibility(View.GONE);
        showDataProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        showDataLayout.setVisibility(View.VISIBLE);
        showDataProgress.setVisibility(View.GONE);
    }

    @Override
    public void showSortedColumns(ArrayList<Column> columns) {
        // The keyboard is dismissed only when some view holds focus, since the window token comes
        // from that view.
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearchLoading.setVisibility(View.GONE);
        if (columns != null && columns.size() > 0) {
            // The search adapter is built on the first non-empty result and reused later; the
            // presenter listener and the user keys are set again on both paths.
            if (searchAdapter == null) {
                searchAdapter = new SearchColumnAdapter(readApp, context, columns);
                searchAdapter.setSubscribeListener(columnPresenter);
                searchAdapter.setKeys(userId, userNickname, deviceId);
                searchListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setColumns(columns);
                searchAdapter.setSubscribeListener(columnPresenter);
                searchAdapter.setKeys(userId, userNickname, deviceId);
                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            // For zero or null results only the no-result panel is made visible.
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 左侧新闻栏目适配器
     */
    private class LeftColumnAdapter extends BaseAdapter {
        /**
         * Holds the same list object as leftColumns; getCount returns zero when it is null.
         */
        private ArrayList<Column> columns = new ArrayList<>();

        public LeftColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated fresh rather than reusing convertView, so unselected rows keep
            // the layout's default text style and only the selected position gets the 333 color,
            // size 18 and the visible underline.
            View view = View.inflate(context, R.layout.addsubscribe_left, null);
            TextView leftText = (TextView) view.findViewById(R.id.addsubscribe_left_text);
            View leftBottom = view.findViewById(R.id.addsubscribe_left_bottom);
            Column column = columns.get(position);

            if (column != null) {
                String columnName = column.getColumnName();
                leftText.setText(columnName);
            }
            if (selectedLeftPosition == position) {
                leftText.setTextColor(getResources().getColor(R.color.text_color_333));
                leftText.setTextSize(18);
                leftBottom.setVisibility(View.VISIBLE);
            } else {
                leftBottom.setVisibility(View.INVISIBLE);
            }
            return view;
        }

    }

    /**
     * 右侧新闻栏目适配器
     */
    private class RightColumnAdapter extends BaseAdapter {
        private ArrayList<Column> columns = new ArrayList<>();

        public RightColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        /**
         * Swaps the backing list without notifying; showMoreColumns calls notifyDataSetChanged
         * right after.
         */
        public void updateColumns(ArrayList<Column> columns) {
            this.columns = columns;
        }

        @Override
        public int getCount() {
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = View.inflate(context, R.layout.addsubscribe_right, null);
            LinearLayout rightColumn = (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);
            ImageView columnImg = (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);
            TextView columnName = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
            TextView columnCount = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
            //订阅按钮
            final ImageView addSubscribe = (ImageView) view.findViewById(R.id.addsubscribe_right_add);
            final ImageView cancelSubscribe = (ImageView) view.findViewById(R.id.addsubscribe_right_cancel);

            final Column column = columns.get(position);
            if (column != null) {
                String name = column.getColumnName();
                int count = column.getRssCount();
                // The row's button pair reflects readApp.subscribedColumns: a contained column
                // shows only the cancel button, otherwise only the add button is shown.
                if (readApp.subscribedColumns != null && readApp.subscribedColumns.size() > 0
                        && readApp.subscribedColumns.contains(column)) {
                    addSubscribe.setVisibility(View.GONE);
                    cancelSubscribe.setVisibility(View.VISIBLE);
                } else {
                    addSubscribe.setVisibility(View.VISIBLE);
                    cancelSubscribe.setVisibility(View.GONE);
                }
                columnName.setText(name);
                // The subscriber count gets a suffix, so 12 becomes 12订阅.
                columnCount.setText(count + "订阅");

                // The phone icon is preferred; a blank one falls back to the pad icon.
                String imageUrl = column.getPhoneIcon();
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = column.getPadIcon();
                }
                ProcessUtil.logDebug(logTag, "columnName:" + name + "imageUrl:" + imageUrl);
                // 图片加载受限时，只有允许加载才请求网络图片，否则显示默认图
                if (readApp.settingsHelper.isEditing) {
                    if (readApp.settingsHelper.isWifi) {
                        Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.default_image)
                                .into(columnImg);
                    } else {
                        columnImg.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context).load(imageUrl).asBitmap().centerCrop().placeholder(R.drawable.default_image)
                            .into(columnImg);
                }
            }

            rightColumn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row reports the column id and opens NewsDiscoveryDetailActivity
                    // with the column, its id as a string, the parent id, its name and
                    // isFromSubscribe set to true.
                    EventReporter.getInstance(readApp).submitAppEvent(column.getColumnId());
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("thisAttID", "" + column.getColumnId());
                    bundle.putSerializable("column", column);
                    bundle.putInt("theParentColumnID", parentColumnId);
                    bundle.putString("columnName", column.getColumnName());
                    bundle.putBoolean("isFromSubscribe", true);
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsDiscoveryDetailActivity.class);
                    startActivity(intent);
                }
            });
            addSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // subscribeChanged is set before the request is sent, so it stays true even if
                    // the request later fails. The call uses the user id, nickname and device id
                    // read in initData.
                    readApp.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    columnPresenter.addTopic(column, userId, userNickname, deviceId);
                }
            });
            cancelSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readApp.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // Unsubscribing passes the user id and device id but not the nickname.
                    columnPresenter.cancelTopic(column, userId, deviceId);
                }
            });
            return view;
        }
    }
}
