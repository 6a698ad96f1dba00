/*
 * Screen for browsing and subscribing to columns under a parent column whose id comes from the
 * launch bundle. A presenter loads either a flat list (onColumnsLoaded, type 0), shown in the
 * right list alone, or a tree (onColumnTreeLoaded, type 1), where tapping a left category fills
 * the right list from a sub-column map. A keyword search swaps the data panel for a search panel
 * filled by onColumnsReady, and the back button leaves the search before it closes the screen.
 * Each add or cancel tap queues its column in pendingColumns before its request. onColumnToggled
 * takes from that queue in order, updates the app-wide subscribed list and its cache, then reloads
 * whichever panel is showing.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Intent;
import android.graphics.Color;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.SubscribeColumnDetailActivity;
import com.galvovex.product.subscribe.adapter.SubscribeColumnAdapter;
import com.galvovex.product.subscribe.callback.ColumnCallback;
import com.galvovex.product.subscribe.presenter.MySubscribeColumnPresenter2;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Acts as the presenter's view through ColumnCallback, so all load, search and subscribe results
 * come back through the on* methods below. Visibility of showDataLayout, searchShowData and
 * errorLayout decides which of the three panels the user sees.
 */
public class AddSubColumnActivity2 extends NewsListBaseActivity implements NewsListBaseActivity.NewsListCallback, ColumnCallback {


    @Bind(R.id.addsubscribe_leftlayout)
    LinearLayout leftLayout;
    @Bind(R.id.tv_home_title)
    TextView topTextView;
    @Bind(R.id.addsubscribe_search)
    LinearLayout searchLayout;
    @Bind(R.id.title_bar_layout)
    LinearLayout topView;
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
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;//搜索关键字
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView searchImageView;//搜索提交按钮
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView searchClear;////清除搜索框按钮
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews searchListView;//搜索结果列表
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;//无结果
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;//搜索加载中
    @Bind(R.id.addsubscribe_leftsplit)
    ImageView leftSplitView;
    @Bind(R.id.layout_error2)
    LinearLayout errorLayout;
    @Bind(R.id.layout_error_right)
    LinearLayout errorLayoutRight;

    /**
     * Created in initListeners. onResume checks it for null, but the click and search handlers
     * call it directly.
     */
    private MySubscribeColumnPresenter2 presenter;
    /**
     * Holds the last submitted keyword, so onColumnToggled can rerun the same search after a
     * subscribe change.
     */
    private String searchKeyword;

    private String logTag = AddSubColumnActivity2.class.getSimpleName();
    private LeftColumnAdapter leftAdapter;
    private RightColumnAdapter rightAdapter;
    /**
     * Sent as the user id when no account is found. It is refreshed from getAccount2 in initData,
     * onResume and every add or cancel tap.
     */
    private String userId = "0";

    /**
     * Read from "theParentColumnId" in the launch bundle and left at 0 when there is no bundle. It
     * scopes both loading and searching.
     */
    private int parentColumnId;
    private Column currentColumn;
    /**
     * Index of the highlighted left category. It is kept across reloads so the same position stays
     * selected after onColumnTreeLoaded rebuilds the left list.
     */
    private int selectedLeftIndex = 0;
    /**
     * Column whose add or cancel result is being handled. onColumnToggled takes it from
     * pendingColumns, which each tap adds to before its request is sent, and adds or removes
     * exactly this object from the app-wide subscribed list.
     */
    public Column pendingColumn;
    /**
     * A FIFO queue matching requests to results: each tap appends, and each onColumnToggled call
     * removes index 0. This holds only if results come back in the order the requests were sent.
     * For example, tapping add on A and then cancel on B gives [A, B], so the first result applies
     * to A.
     */
    public ArrayList<Column> pendingColumns = new ArrayList<Column>();
    /**
     * Left-pane categories. They are replaced only when a non-empty tree loads, and the left
     * list's click handler indexes into them by row position.
     */
    private ArrayList<Column> leftColumns = new ArrayList<Column>();

    /**
     * 栏目搜索结果adapter
     */
    private SubscribeColumnAdapter searchAdapter;

    /**
     * Maps each left category to its sub-columns. Lookups rely on Column's equals and hashCode
     * matching the keys the presenter supplied. An empty map is replaced by the presenter's map on
     * each successful tree load.
     */
    private HashMap<Column, ArrayList<Column>> subColumnMap = new HashMap<Column, ArrayList<Column>>();

    /**
     * A null bundle leaves parentColumnId at 0 and currentColumn at null.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            parentColumnId = bundle.getInt("theParentColumnId");
            currentColumn = (Column) bundle.getSerializable("currentColumn");
        }
    }

    /**
     * Shared handler for the search, clear and back buttons, told apart by view id.
     */
    @OnClick({R.id.btn_left, R.id.bt_searchcolumn_clearbt, R.id.bt_searchcolumn_searchbt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bt_searchcolumn_searchbt:
                searchKeyword = etKeyWord.getText().toString();
                // An empty keyword only shows a toast. A non-empty one switches to the search
                // panel with its loading mask, and onColumnsReady later replaces that state.
                if (searchKeyword != null && searchKeyword.length() > 0) {
                    showDataLayout.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    searchShowData.setVisibility(View.VISIBLE);
                    llSearchLoading.setVisibility(View.VISIBLE);
                    presenter.searchColumns(userId, parentColumnId, searchKeyword);
                } else {
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_searchcolumn_clearbt:
                etKeyWord.setText("");
                break;
            // Back works in two steps. If the search panel is showing it restores the data panel
            // and clears the keyword field; only when no search is showing does it close the
            // screen.
            case R.id.btn_left:
                if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                    showDataLayout.setVisibility(View.VISIBLE);
                    searchShowData.setVisibility(View.GONE);
                    llSearchLoading.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.GONE);
                    etKeyWord.setText("");
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Refreshes userId on every return to the screen, for example after the login screen opened
     * from an add tap.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Account account = getAccount2();
        if (account != null && account.getData() != null) {
            userId = account.getData().getId();
        }
        // Skips the reload while search results are showing, so returning to the screen does not
        // replace them with the column list. The presenter check covers the case where
        // initListeners has not created it yet.
        if (searchShowData == null || searchShowData.getVisibility() != View.VISIBLE) {
            if (presenter != null)
                presenter.loadSubscribeColumns(userId, parentColumnId);
        }
    }

    /**
     * Sets the title on the bound title TextView rather than through getTitleText, which returns
     * an empty string.
     */
    @Override
    protected void initData() {
        topTextView.setText("添加订阅");
        topTextView.setTextColor(getResources().getColor(R.color.text_color_333));
        Account account = getAccount2();
        if (account != null && account.getData() != null) {
            userId = account.getData().getId();
        }
    }

    /**
     * Creates the presenter, registers this screen as its view and starts the first load before
     * wiring the list and keyboard handlers.
     */
    @Override
    protected void initListeners() {
        presenter = new MySubscribeColumnPresenter2(context, readApp);
        presenter.setView(this);
        presenter.loadSubscribeColumns(userId, parentColumnId);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                // The selection is stored before the left list redraws, so LeftColumnAdapter
                // highlights the tapped row.
                selectedLeftIndex = position;
                leftAdapter.notifyDataSetChanged();
                Column column = leftColumns.get(position);
                if (column != null) {
                    // A category with no sub-columns, or none in the map, hides the right list and
                    // shows the right-hand error layout. Otherwise the one right adapter is reused
                    // with the new list.
                    ArrayList<Column> subColumns = subColumnMap.get(column);
                    if (subColumns != null && subColumns.size() > 0) {
                        rightListView.setVisibility(View.VISIBLE);
                        errorLayoutRight.setVisibility(View.GONE);
                        if (rightAdapter != null) {
                            rightAdapter.setColumns(subColumns);
                            rightAdapter.notifyDataSetChanged();
                        } else {
                            rightAdapter = new RightColumnAdapter(subColumns);
                            rightAdapter.notifyDataSetChanged();
                            rightListView.setAdapter(rightAdapter);
                        }
                    } else {
                        rightListView.setVisibility(View.GONE);
                        errorLayoutRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        //换成夜间模式时
        if (isNightMode && etKeyWord != null) {
            // In night mode this sets the edit text's cursor drawable through TextView's private
            // mCursorDrawableRes field by reflection. Any failure is printed and ignored, leaving
            // the default cursor.
            Field f;
            try {
                f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(etKeyWord, R.drawable.shape_cursorbg_night);
            } catch (Exception ignored) {
                ignored.printStackTrace();

            }
        }
        //键盘搜索
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action follows the same path as the search button. The
                // method returns true for the search action even when the keyword is empty, so the
                // key is consumed either way. Other actions return false and fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = etKeyWord.getText().toString();
                    if (searchKeyword != null && searchKeyword.length() > 0) {
                        showDataLayout.setVisibility(View.GONE);
                        errorLayout.setVisibility(View.GONE);
                        searchShowData.setVisibility(View.VISIBLE);
                        llSearchLoading.setVisibility(View.VISIBLE);
                        presenter.searchColumns(userId, parentColumnId, searchKeyword);
                        return true;
                    } else {
                        Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Handles a flat column list. type -1 or a null list shows only the error layout. Any other
     * type first shows the data panel, but only type 0 fills the right list, with the left
     * category pane hidden.
     */
    @Override
    public void onColumnsLoaded(int type, final ArrayList<Column> columns) {
        if (type == -1 || columns == null) {
            searchShowData.setVisibility(View.GONE);
            showDataLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            searchShowData.setVisibility(View.GONE);
            showDataLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }

        if (type == 0) {
            leftLayout.setVisibility(View.GONE);
            leftSplitView.setVisibility(View.GONE);
            // An empty type-0 list falls back to the error layout, the same as a failed load.
            if (columns.size() > 0) {
                if (rightAdapter != null) {
                    rightAdapter.setColumns(columns);
                    rightAdapter.notifyDataSetChanged();
                } else {
                    rightAdapter = new RightColumnAdapter(columns);
                    rightAdapter.notifyDataSetChanged();
                    rightListView.setAdapter(rightAdapter);
                }
            } else {
                searchShowData.setVisibility(View.GONE);
                showDataLayout.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a category tree. type -1, a null list or a null map shows the error layout and keeps
     * the previous map. Any other type stores the map and shows the data panel, but only type 1
     * rebuilds the left pane.
     */
    @Override
    public void onColumnTreeLoaded(int type, final ArrayList<Column> columns, HashMap<Column, ArrayList<Column>> columnMap) {
        if (type == -1 || columns == null || columnMap == null) {
            searchShowData.setVisibility(View.GONE);
            showDataLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            subColumnMap = columnMap;
            searchShowData.setVisibility(View.GONE);
            showDataLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }

        if (type == 1) {
            leftLayout.setVisibility(View.VISIBLE);
            leftSplitView.setVisibility(View.VISIBLE);
            // An empty tree shows a toast and returns before leftColumns is replaced, so the left
            // list keeps its last contents.
            if (columns == null || columns.size() <= 0) {
                ToastUtils.showShort(context, "没有数据");
                return;
            }
            leftColumns = columns;
            // A new left adapter is created on each load, while the right adapter is reused.
            leftAdapter = new LeftColumnAdapter(columns);
            leftListView.setAdapter(leftAdapter);
            int size = columns.size();
            // Restores the previous selection when it is still in range. For example, with
            // selectedLeftIndex 3 and a new list of 2 categories, the right list is not refilled
            // and keeps its last contents.
            if (selectedLeftIndex < size) {
                Column column = columns.get(selectedLeftIndex);
                if (column != null) {
                    ArrayList<Column> subColumns = columnMap.get(column);
                    if (subColumns != null && subColumns.size() > 0) {
                        rightListView.setVisibility(View.VISIBLE);
                        errorLayoutRight.setVisibility(View.GONE);
                        if (rightAdapter != null) {
                            rightAdapter.setColumns(subColumns);
                            rightAdapter.notifyDataSetChanged();
                        } else {
                            rightAdapter = new RightColumnAdapter(subColumns);
                            rightAdapter.notifyDataSetChanged();
                            rightListView.setAdapter(rightAdapter);
                        }
                    } else {
                        rightListView.setVisibility(View.GONE);
                        errorLayoutRight.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * No-op: this screen uses the tree from onColumnTreeLoaded instead of this mapped form.
     */
    @Override
    public void onColumnsMapped(ArrayList<Column> columns, HashMap<Integer, ArrayList<HashMap<String, String>>> subColumnMap) {
    }

    /**
     * Shows search results: it hides the loading mask, closes the soft keyboard if a view has
     * focus, then fills the search list or shows the no-result layout.
     */
    @Override
    public void onColumnsReady(ArrayList<Column> searchColumns) {
        searchShowData.setVisibility(View.VISIBLE);
        showDataLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        llSearchLoading.setVisibility(View.GONE);

        //隐藏键盘
        if (getCurrentFocus() != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // The search adapter is created once and then reused with new columns. The subscribe
        // callback and user info are set again each time, because userId may have changed since
        // the last search, for example after a login.
        if (searchColumns != null && searchColumns.size() > 0) {
            if (searchAdapter == null) {
                searchAdapter = new SubscribeColumnAdapter(readApp, context, searchColumns);
                searchAdapter.setSubscribeCallback(presenter);
                searchAdapter.setUserInfo(userId, parentColumnId);
                searchListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setColumns(searchColumns);
                searchAdapter.setSubscribeCallback(presenter);
                searchAdapter.setUserInfo(userId, parentColumnId);
                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result of an add or cancel request. type is compared with "Add" and "Cancle" exactly. The
     * oldest queued column is taken even when the request failed, so a failure still uses up one
     * queue entry.
     */
    @Override
    public void onColumnToggled(String type, boolean success) {
        pendingColumn = pendingColumns.remove(0);
        if (success) {
            if ("Add".equals(type)) {
                ToastUtils.showShort(context, "订阅成功");
                // For "Add", the column is appended to the app-wide subscribed list and a SUBCIRB
                // task is submitted with its id. For "Cancle", it is removed by Column.equals.
                readApp.subscribedColumns.add(pendingColumn);
                readApp.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.SUBCIRB, pendingColumn.getColumnId() + "");
            } else if ("Cancle".equals(type)) {
                readApp.subscribedColumns.remove(pendingColumn);
                ToastUtils.showShort(context, "取消订阅成功");
            }
            // The whole subscribed list is written to the cache as Gson JSON, under a key ending
            // in ReaderApplication.siteId. The write happens on every success, even when type
            // matches neither value.
            CacheManager.getInstance(getApplicationContext()).put("cache_subscribeColumn_siteID_" + ReaderApplication.siteId,
                    new Gson().toJson(readApp.subscribedColumns));
            // Reloads only the panel the user is looking at, reusing the stored keyword for
            // search, so the add and cancel buttons pick up the new isSubscribe state. The notify
            // calls below redraw the current rows.
            if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                presenter.searchColumns(userId, parentColumnId, searchKeyword);
            } else {
                presenter.loadSubscribeColumns(userId, parentColumnId);
            }
            if (rightAdapter != null) {
                rightAdapter.notifyDataSetChanged();
            }
            if (searchAdapter != null) {
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            // On failure only a toast is shown. The subscribed list, the cache and the lists stay
            // unchanged.
            if ("Add".equals(type)) {
                ToastUtils.showShort(context, "订阅失败，请重试");
            } else if ("Cancle".equals(type)) {
                ToastUtils.showShort(context, "取消订阅失败，请重试");
            }
        }
    }

    /**
     * Renders the left category list. It highlights the row at selectedLeftIndex and holds the
     * same list object it was given.
     */
    private class LeftColumnAdapter extends BaseAdapter {

        private ArrayList<Column> columns = new ArrayList<Column>();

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
        public View getView(final int position, View view, ViewGroup parent) {
            // Each call inflates a new row and ignores the recycled view, so a row's look depends
            // only on its position and selectedLeftIndex.
            view = View.inflate(context, R.layout.addsubscribe_left, null);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.addsubscribe_left_layout);
            TextView txtView = (TextView) view.findViewById(R.id.addsubscribe_left_text);
            view.findViewById(R.id.addsubscribe_left_bottom);
            Column column = columns.get(position);
            if (column != null) {
                txtView.setText(column.getColumnName());
            }
            // The selected row gets the card background and the theme text color when uiConfig has
            // a non-blank theme color; otherwise it keeps the layout's text color. Other rows use
            // the secondary text color and the list background.
            if (selectedLeftIndex == position) {
                if (readApp.uiConfig != null
                        && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                    txtView.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
                }
                layout.setBackgroundColor(getResources().getColor(R.color.cardBgColor));
            } else {
                txtView.setTextColor(getResources().getColor(R.color.text_color_666));
                layout.setBackgroundColor(getResources().getColor(R.color.background_list));
            }
            return view;
        }
    }

    /**
     * Renders the subscribable columns in the right list, with add and cancel buttons. One
     * instance serves both the flat list and every left category through setColumns.
     */
    private class RightColumnAdapter extends BaseAdapter {
        private ArrayList<Column> columns = new ArrayList<Column>();

        public RightColumnAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        /**
         * Only swaps the list reference. Callers call notifyDataSetChanged afterwards to redraw.
         */
        public void setColumns(ArrayList<Column> columns) {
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
        public View getView(final int position, View view, ViewGroup parent) {
            // Like the left adapter, each row is inflated anew, so listeners and visibility are
            // set fresh for every position.
            view = View.inflate(context, R.layout.mysubscribe_listitem, null);
            LinearLayout hotTopicLayout = (LinearLayout) view.findViewById(R.id.addsubscribe_right_column);
            SelfadaptionRoundImageView rivHotTopic = (SelfadaptionRoundImageView) view.findViewById(R.id.addsubscribe_right_column_image);
            rivHotTopic.setRatio(1.0f);
            TextView tvHotTopicTitle = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
            TextView tvHotTopicDescribe = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
            FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.addsubscribe_right_fl);
            TextView tvAdd = (TextView) view.findViewById(R.id.addsubscribe_right_add);
            TextView tvCancel = (TextView) view.findViewById(R.id.addsubscribe_right_cancel);
            frameLayout.setVisibility(View.VISIBLE);
            // A non-blank theme color gives the add button a stroked outline and text in that
            // color. Otherwise the layout's styling stays.
            if (readApp.uiConfig != null
                    && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
                tvAdd.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(0,
                        Color.parseColor(readApp.uiConfig.getThemeColor()), 2, 0f, 0f, 4f));
                tvAdd.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            }
            final Column column = columns.get(position);
            if (column != null) {
                String name = column.getColumnName();
                String description = column.getDescription();
                int isSubscribe = column.getIsSubscribe();
                // An isSubscribe value of 1 shows only the cancel button; any other value shows
                // only the add button.
                if (isSubscribe == 1) {
                    tvAdd.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                } else {
                    tvAdd.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                }
                tvHotTopicTitle.setText(name);
                tvHotTopicDescribe.setText(description);
                String coulumnImage = column.getColumnImage();
                // A blank column image falls back to the phone icon.
                if (StringUtils.isBlank(coulumnImage)) coulumnImage = column.getPhoneIcon();
                // When settingsHelper.isEditing is set, the network image is loaded only if isWifi
                // is also set; otherwise the default image is shown. When isEditing is not set,
                // Glide always loads the image, center-cropped, with the default image as
                // placeholder and all disk caching.
                if (readApp.settingsHelper.isEditing) {
                    if (readApp.settingsHelper.isWifi) {
                        Glide.with(context).load(coulumnImage).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(rivHotTopic); //显示新图片
                    } else {
                        rivHotTopic.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context).load(coulumnImage).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(rivHotTopic); //显示新图片
                }
            }

            // In gray mode a grayscale color filter is applied on top of whichever image was set.
            if (isGrayMode) {
                rivHotTopic.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }
            // Tapping the row body opens SubscribeColumnDetailActivity, passing the column id and
            // the column itself in the extras.
            hotTopicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    int columnId = column.getColumnId();
                    b.putInt("columnId", columnId);
                    b.putSerializable("column", column);
                    intent.putExtras(b);
                    intent.setClass(context, SubscribeColumnDetailActivity.class);
                    startActivity(intent);
                }
            });

            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Requests go out only when readApp.isLogin is true. Otherwise the login
                    // screen opens. The user id is re-read at click time so that a sign-in made
                    // after the screen opened is used.
                    if (readApp.isLogin) {
                        // The column is queued before the request is sent, keeping queue order the
                        // same as request order for onColumnToggled.
                        AddSubColumnActivity2.this.pendingColumns.add(column);
                        Account account = getAccount2();
                        if (account != null && account.getData() != null) {
                            userId = account.getData().getId();
                        }
                        // readApp.isLogged is set to true on every logged-in add or cancel tap,
                        // before the request goes out.
                        readApp.isLogged = true;
                        int columnId = column.getColumnId();
                        String columnName = column.getColumnName();
                        Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                        try {
                            JSONObject params = new JSONObject();
                            // The request's "siteID" value is taken from readApp.appSiteId.
                            // "type" is always 1. Cancel sends the same fields.
                            params.putOpt("siteID", readApp.appSiteId);
                            params.putOpt("id", columnId);
                            params.putOpt("userID", userId);
                            params.putOpt("type", 1);
                            presenter.subscribeTopic(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            // Mirrors the add button: same queueing, user refresh and request fields, but it calls
            // presenter.cancelTopicSubscription. Logged-out users are sent to the login screen
            // instead.
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (readApp.isLogin) {
                        AddSubColumnActivity2.this.pendingColumns.add(column);
                        Account account = getAccount2();
                        if (account != null && account.getData() != null) {
                            userId = account.getData().getId();
                        }
                        readApp.isLogged = true;
                        int columnId = column.getColumnId();
                        String columnName = column.getColumnName();
                        Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                        try {
                            JSONObject params = new JSONObject();
                            params.putOpt("siteID", readApp.appSiteId);
                            params.putOpt("id", columnId);
                            params.putOpt("userID", userId);
                            params.putOpt("type", 1);
                            presenter.cancelTopicSubscription(params);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent intent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
            return view;
        }
    }

    /**
     * Layout inflated for this screen; it must contain every id bound in the view binder.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.addsubscolumn_activity;
    }

    /**
     * The base class's back arrow and title are turned off because this layout has its own title
     * bar and btn_left.
     */
    @Override
    protected boolean showBackArrow() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    /**
     * Pull-to-refresh and load-more are both turned off, so the two empty callbacks at the end are
     * never needed for paging.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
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
    public void onRefreshRequested() {
    }

    @Override
    public void onLoadMoreRequested() {
    }
}
