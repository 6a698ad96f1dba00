/*
 * Lets the user browse the child columns of one parent column, subscribe to or unsubscribe from
 * them, and search columns by keyword. initData creates a SubscribePresenter, registers this
 * activity as its three views and requests the top-level columns. onColumnsLoaded fills the left
 * list; a tap there asks for that column's children, which onSubColumnsLoaded puts in the right
 * list, whose add and cancel buttons send requests whose results reach onSubscribeResult.
 * Searching swaps the browse layout for the search panel, and results arrive in
 * onColumnItemsLoaded. Subscription state lives in readApp.subscribedColumns, which the right-list
 * rows read and which is saved after each successful change.
 */
package com.galvovex.product.home.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.discovery.ui.adapter.SearchColumnAdapter;
import com.galvovex.product.home.view.ColumnItemsView;
import com.galvovex.product.home.view.ColumnsView;
import com.galvovex.product.home.view.LeftColumnView;
import com.galvovex.product.home.presenter.SubscribePresenter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.NfProgressBar;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class AddSubscribeColumnActivity extends NewsListBaseActivity implements ColumnsView,
        ColumnItemsView, LeftColumnView {
    private String TAG = "AddSubscribeColumnActivity";
    @Bind(R.id.btn_left)
    FrameLayout back;//返回
    //搜索View Start
    @Bind(R.id.addsubscribe_search)
    LinearLayout searchLayout;
    @Bind(R.id.addsubscribe_data)
    LinearLayout showDataLayout;
    @Bind(R.id.search_show)
    FrameLayout searchShowData;
    @Bind(R.id.addsubscribe_progressbar)
    NfProgressBar showDataProgress;
    @Bind(R.id.addsubscribe_newslist1)
    ListView leftListView;//左
    @Bind(R.id.addsubscribe_newslist2)
    ListView rightListView;//右
    @Bind(R.id.addsubscribe_right_progressbar)
    NfProgressBar rightProgressBar;

    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;//搜索输入框
    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView searchImageView;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView searchClear;
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews searchListView;//搜索结果
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;//没有找到结果
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;
    /**
     * Last keyword taken from the input field by the search button or the keyboard search action.
     */
    private String searchKeyword;
    private SearchColumnAdapter searchAdapter;
    /**
     * Built in initData; every column load, search and subscribe request goes through it, and this
     * activity is registered as all three of its views.
     */
    private SubscribePresenter presenter;

    private LeftColumnAdapter leftAdapter;
    private RightColumnAdapter rightAdapter;
    /**
     * Replaced by the list handed to onColumnsLoaded, which is also the left adapter's list, so a
     * tapped position indexes the same column the row shows.
     */
    private ArrayList<Column> leftColumns=new ArrayList<Column>();
    private HashMap<Integer,ArrayList<Column>> rightColumnsByParent=new HashMap<Integer, ArrayList<Column>>();
    /**
     * Index of the highlighted left row. It starts at 0, so the first row is highlighted when the
     * list first appears, and a newly loaded list does not reset it.
     */
    private int selectedLeftPosition=0;
    private int selectedColumnId=-1;
    /**
     * Stays "0", with the nickname empty, when there is no account or member; these values and
     * deviceId go with every subscribe request and to the search adapter.
     */
    private String userId = "0";
    private String userNickname = "";
    private String deviceId = "";
    /**
     * Stays -1 unless the launch bundle supplies theParentColumnId. It scopes the initial column
     * load and every search, and it is forwarded to the detail screen.
     */
    private int parentColumnId = -1;

    /**
     * One handler for the back, search and clear buttons, told apart by view id.
     */
    @OnClick({R.id.btn_left, R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // Back first leaves the search panel, restoring the browse layout and hiding the
                // search mask; the activity closes only when the search panel is not showing.
                if (searchShowData != null && searchShowData.getVisibility() == View.VISIBLE) {
                    showDataLayout.setVisibility(View.VISIBLE);
                    searchShowData.setVisibility(View.GONE);
                    llSearchLoading.setVisibility(View.GONE);
                } else {
                    this.finish();
                }
                break;
            case R.id.bt_searchcolumn_searchbt:
                searchKeyword = etKeyWord.getText().toString();
                // Only an empty string is refused with a toast; text made only of spaces is still
                // sent, because length rather than blankness is checked.
                if (searchKeyword != null && searchKeyword.length() > 0) {
                    showDataLayout.setVisibility(View.GONE);
                    searchShowData.setVisibility(View.VISIBLE);
                    // The loading mask stays up until onColumnItemsLoaded hides it.
                    llSearchLoading.setVisibility(View.VISIBLE);
                    presenter.loadItems(searchKeyword, parentColumnId);
                } else {
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_searchcolumn_clearbt:
                // Clearing the text fires the TextWatcher set up in initData, which hides this
                // clear icon again.
                etKeyWord.setText(null);
                break;
        }
    }

    @Override
    protected void initData() {
        // The member id and nickname replace the defaults only when both the account and its
        // member exist.
        Account account = getAccount2();
        if(account != null) {
            Account.MemberEntity memberEntity = account.getMember();
            if(memberEntity != null) {
                userId = memberEntity.getUid();
                userNickname = memberEntity.getNickname();
            }
        }
        deviceId = CommonUtils.getUserOtherId(context);

        // The presenter gets this activity as its columns, subscribe and column-data view before
        // the first load, so the initial request has somewhere to report to.
        presenter = new SubscribePresenter(context, readApp);
        presenter.setColumnsView(this);
        presenter.setSubscribeView(this);
        presenter.setColumnDataView(this);

        //左侧
        presenter.loadInitialColumns(parentColumnId);
        // A tap records the new selection and redraws the left list so the highlight moves. It
        // then asks the presenter to reload the right side for the tapped column and reports that
        // column id as an app event. For example, tapping row 2 sets selectedLeftPosition to 2 and
        // reloads with leftColumns.get(2).getColumnId().
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedLeftPosition=position;
                leftAdapter.notifyDataSetChanged();
                Column column = leftColumns.get(position);
                if (column != null) {
                    int columnId = column.getColumnId();
                    Log.i(TAG, "onItemClick: columnId:" + columnId + ",ColumnName:" + column.getColumnName());
                    presenter.reloadColumns(columnId);

                    //上报统计
                    EventReporter.getInstance(readApp).submitAppEvent(columnId);
                }
            }
        });
        //搜索
        // 搜索的输入框
        etKeyWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                //当字数改变的时候，根据是否有字符显示取消按钮
                if (StringUtils.isBlank(etKeyWord.getText().toString())) {
                    searchClear.setVisibility(View.INVISIBLE);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key runs the same steps as the search button. Only this
                // action returns true to consume the event; other editor actions fall through to
                // default handling.
                if(actionId==EditorInfo.IME_ACTION_SEARCH){
                    searchKeyword = etKeyWord.getText().toString();
                    if (searchKeyword != null && searchKeyword.length() > 0) {
                        showDataLayout.setVisibility(View.GONE);
                        searchShowData.setVisibility(View.VISIBLE);
                        llSearchLoading.setVisibility(View.VISIBLE);
                        presenter.loadItems(searchKeyword, parentColumnId);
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
    protected void initArguments(Bundle bundle) {
        // With no bundle, or no theParentColumnId key, parentColumnId keeps -1.
        if (bundle != null) {
            parentColumnId = bundle.getInt("theParentColumnId", -1);
        }
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.addsubscribecolumn_activity;
    }


    /**
     * The base list activity's load-more and, below, pull-to-refresh are both switched off for
     * this screen.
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
    protected void onResume() {
        super.onResume();
        // Redraws the search rows when the activity comes back to the front; the adapter exists
        // only after a search has returned results.
        if(searchAdapter!=null) {
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onSubscribeResult(String tag, Column column, HashMap<String, String> result) {
        // A null or empty result map only shows a generic failure toast and changes no state.
        if(result!=null && result.size()>0) {
            // A non-empty map without a success key is ignored with no toast at all.
            if(result.containsKey("success")) {
                String success = result.get("success");
                // Any value other than the exact string "true" counts as failure; the toast
                // depends on the tag, and an unrecognized tag fails silently.
                if(StringUtils.isBlank(success) || !"true".equals(success)) {
                    if("Add".equals(tag)) {//订阅时失败
                        ToastUtils.showShort(context, "订阅失败，请重试");
                    } else if("Cancle".equals(tag)) {//取消订阅时失败
                        ToastUtils.showShort(context, "取消订阅失败，请重试");
                    }
                    return;
                }
                // On success the shared subscribed list is updated and saved, and the right list
                // is redrawn, so that row switches between its add and cancel buttons.
                if("Add".equals(tag)) {//订阅时成功
                    ToastUtils.showShort(context, "订阅成功");
                    Log.i(TAG, "onPostExecute: tempColumn:" + column);
                    readApp.subscribedColumns.add(column);
                    rightAdapter.notifyDataSetChanged();
                    readApp.saveSubscribedColumns();

                } else if("Cancle".equals(tag)) {//取消订阅时成功
                    ToastUtils.showShort(context, "取消订阅成功");
                    Log.i(TAG, "onPostExecute: tempColumn:" + column);
                    readApp.subscribedColumns.remove(column);
                    readApp.saveSubscribedColumns();
                    rightAdapter.notifyDataSetChanged();
                }
                // Search rows are refreshed too, once a search has created their adapter.
                if(searchAdapter!=null) {
                    searchAdapter.notifyDataSetChanged();
                }
                Log.i(TAG, "onPostExecute: readApp.subscribedColumns:" + readApp.subscribedColumns);
            }
        } else {
            ToastUtils.showShort(context, "请求失败");
        }
    }

    @Override
    public void showSubColumnsLoading() {
        rightListView.setVisibility(View.GONE);
        rightProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideRightLoading() {
        rightListView.setVisibility(View.VISIBLE);
        rightProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onColumnsLoaded(ArrayList<Column> columns) {
        hideLoading();
        if(columns!=null && columns.size()>0) {
            this.leftColumns=columns;
            leftAdapter=new LeftColumnAdapter(columns);
            leftListView.setAdapter(leftAdapter);
        } else {
            ToastUtils.showShort(context, "没有数据");
        }
    }

    @Override
    public void onSubColumnsLoaded(ArrayList<Column> columns) {
        if(rightAdapter!=null) {
            rightAdapter.setColumns(columns);
            rightAdapter.notifyDataSetChanged();
        } else {
            rightAdapter=new RightColumnAdapter(columns);
            rightAdapter.notifyDataSetChanged();
            rightListView.setAdapter(rightAdapter);
        }
        if(columns==null || columns.size()<=0) {
            ToastUtils.showShort(context, "此栏目下没有数据");
        }
        hideRightLoading();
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
    public void onColumnItemsLoaded(ArrayList<Column> columns) {
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        llSearchLoading.setVisibility(View.GONE);
        if(columns!=null && columns.size()>0) {
            // The first results create the search adapter. Later results reuse it with the new
            // list, and the listener, home flag and user keys are set again each time.
            if(searchAdapter==null) {
                searchAdapter = new SearchColumnAdapter(readApp, context, columns);
                searchAdapter.setHomeListener(presenter);
                searchAdapter.setFromHome(true);
                searchAdapter.setKeys(userId, userNickname, deviceId);
                searchListView.setAdapter(searchAdapter);
            } else {
                searchAdapter.setColumns(columns);
                searchAdapter.setHomeListener(presenter);
                searchAdapter.setFromHome(true);
                searchAdapter.setKeys(userId, userNickname, deviceId);
                searchAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        } else {
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These callbacks do nothing here, so errors reported through them leave the current views as
     * they are.
     */
    @Override
    public void showSelfMediaDetails(ArrayList<SelfMediaDetailBean> beanList) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showException(String error) {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Left list of top-level columns, drawn from the same list as leftColumns.
     */
    private class LeftColumnAdapter extends BaseAdapter {
        private ArrayList<Column> columns=new ArrayList<Column>();
        public LeftColumnAdapter(ArrayList<Column> columns) {
            this.columns=columns;
        }

        @Override
        public int getCount() {
            // A null list reports zero rows.
            return columns == null ? 0 : columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position instead of reusing convertView.
            View view = View.inflate(context, R.layout.addsubscribe_left, null);

            TextView columnTv = (TextView) view.findViewById(R.id.addsubscribe_left_text);
            View bottomView= view.findViewById(R.id.addsubscribe_left_bottom);
            Column column = columns.get(position);
            if (column != null) {
                columnTv.setText(column.getColumnName());
            }
            // The row at selectedLeftPosition gets the darker text and a visible bottom marker;
            // the others keep the marker INVISIBLE so every row keeps the same height.
            if(selectedLeftPosition==position) {
                columnTv.setTextColor(getResources().getColor(R.color.text_color_333));
                bottomView.setVisibility(View.VISIBLE);
            } else {
                columnTv.setTextColor(getResources().getColor(R.color.text_color_999));
                bottomView.setVisibility(View.INVISIBLE);
            }
            return view;
        }
    }

    /**
     * Right list of the child columns of the selected left column; setColumns swaps its data when
     * another parent is chosen.
     */
    private class RightColumnAdapter extends BaseAdapter {
        private ArrayList<Column> columns=new ArrayList<Column>();
        public RightColumnAdapter(ArrayList<Column> columns) {
            this.columns=columns;
        }
        public void setColumns(ArrayList<Column> columns) {
            this.columns=columns;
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
            LinearLayout contentLayout=(LinearLayout)view.findViewById(R.id.addsubscribe_right_column);
            ImageView imageView=(ImageView)view.findViewById(R.id.addsubscribe_right_column_image);
            TextView textName = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
            TextView textCount = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
            ImageView textAdd=(ImageView)view.findViewById(R.id.addsubscribe_right_add);
            ImageView textCancel =(ImageView)view.findViewById(R.id.addsubscribe_right_cancel);

            // This final column is captured by all three click listeners of the row.
            final Column column = columns.get(position);
            if (column != null) {
                String columnName = column.getColumnName();
                int rssCount = column.getRssCount();
                // Which button shows is decided by contains on readApp.subscribedColumns, so it
                // follows Column's equals.
                if(readApp.subscribedColumns!=null && readApp.subscribedColumns.size()>0 && readApp.subscribedColumns.contains(column)) {
                    textAdd.setVisibility(View.GONE);
                    textCancel.setVisibility(View.VISIBLE);
                } else {
                    textAdd.setVisibility(View.VISIBLE);
                    textCancel.setVisibility(View.GONE);
                }
                textName.setText(columnName);
                textCount.setText(rssCount + "订阅");
                // A blank column image URL falls back to the phone icon.
                String columnImageUrl = column.getColumnImage();
                if(StringUtils.isBlank(columnImageUrl)) {
                    columnImageUrl=column.getPhoneIcon();
                }
                // When settingsHelper.isEditing is set, images load only over wifi and the default
                // image is shown otherwise; when it is not set, images always load. Load errors
                // also fall back to the default image.
                if (readApp.settingsHelper.isEditing) {
                    if (readApp.settingsHelper.isWifi) {
                        Glide.with(context).load(columnImageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into(imageView);
                    } else {
                        imageView.setImageResource(R.drawable.default_image);
                    }
                } else {
                    Glide.with(context).load(columnImageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.default_image).into(imageView);
                }
            }
            // Opens NewsDiscoveryDetailActivity with the column id as a string, the column itself,
            // the parent id, the name and the isFromSubscribe flag.
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("thisAttID", column.getColumnId()+"");
                    bundle.putSerializable("column", column);
                    bundle.putInt("theParentColumnID",parentColumnId);
                    bundle.putString("columnName", column.getColumnName());
                    bundle.putBoolean("isFromSubscribe", true);
                    intent.putExtras(bundle);
                    intent.setClass(context, NewsDiscoveryDetailActivity.class);
                    startActivity(intent);
                }
            });
            // Marks readApp.subscribeChanged before the request is sent, so the flag is set even
            // if the request fails; onSubscribeResult updates the list when the result is reported
            // back.
            textAdd.setOnClickListener(new View.OnClickListener() {// 订阅
                @Override
                public void onClick(View v) {
                    readApp.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(TAG, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    presenter.subscribeColumn(column, userId, userNickname, deviceId);
                }
            });
            // Unsubscribing sends the user id and device id but not the nickname.
            textCancel.setOnClickListener(new View.OnClickListener() {// 取消订阅
                @Override
                public void onClick(View v) {
                    readApp.subscribeChanged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(TAG, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    presenter.unsubscribeColumn(column, userId, deviceId);
                }
            });

            return view;
        }

    }
}
