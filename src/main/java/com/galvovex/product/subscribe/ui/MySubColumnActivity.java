/*
 * Shows the current account's subscribed columns as a list and reacts to the presenter's results.
 * initArguments keeps the parent column id and the column from the launch bundle, initData styles
 * the views and reads the account id, and initListeners creates the presenter and requests the
 * subscriptions. onColumnsMapped receives the column list and the per-column sub-list map, stores
 * the map and builds a fresh ColumnListAdapter, whose getView reads that map for each row.
 * onResume and the retry button request the list again with a refreshed account id.
 */
package com.galvovex.product.subscribe.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.SubscribeColumnDetailActivity;
import com.galvovex.product.subscribe.callback.ColumnCallback;
import com.galvovex.product.subscribe.presenter.MySubscribeColumnPresenter;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.view.SelfadaptionRoundImageView;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.MyListView;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MySubColumnActivity extends NewsListBaseActivity implements NewsListBaseActivity.NewsListCallback, ColumnCallback
{
    /**********异步处理部分**********/
    private MySubscribeColumnPresenter presenter;// 订阅数据处理
    private ColumnListAdapter adapter;// 列表适配器
    private int parentColumnId;// 父栏目的ID
    private Column currentColumn; // 传入的栏目对象
    /**
     * Sent to the presenter as the account id. It stays "0" when getAccount2 yields no account or
     * no account data.
     */
    private String accountId="0";
    /**********业务数据部分**********/
    private HashMap<Integer,ArrayList<HashMap<String,String>>> subColumnMap=new HashMap<>();

    /**
     * Reads the same two keys that the add button writes when it starts AddSubColumnActivity2, so
     * both values pass through unchanged. With a null bundle, parentColumnId stays 0 and
     * currentColumn stays null.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        if (bundle != null) {
            parentColumnId = bundle.getInt("theParentColumnId");
            currentColumn = (Column) bundle.getSerializable("currentColumn");
        }
    }

    /**
     * One handler serves all three clickable views, and the ViewBinder routes each debounced click
     * here. Every id it handles therefore needs its own case.
     */
    @OnClick({R.id.btn_left, R.id.btn_refresh2, R.id.my_subcribe_add})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left://返回
                finish();
                break;
            case R.id.my_subcribe_add:
                Intent intent = new Intent(context,AddSubColumnActivity2.class);
                Bundle bundle = new Bundle();
                bundle.putInt("theParentColumnId", parentColumnId);
                bundle.putSerializable("currentColumn",currentColumn);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            // Refreshes accountId before retrying. The load is skipped when initListeners has not
            // yet created the presenter.
            case R.id.btn_refresh2://无网重试
                Account account = getAccount2();
                if(account!=null&&account.getData()!=null)
                    accountId=account.getData().getId();
                if(presenter!=null)
                    presenter.loadMySubscribe(accountId);
                break;
        }
    }
    /**************对外界面元素对象********************/
    @Bind(R.id.tv_home_title)
    TextView topTextView;
    @Bind(R.id.title_bar_layout)
    LinearLayout topView;
    @Bind(R.id.my_subcirbe_column_listview)
    ListViewOfNews listViewOfNews;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar progressBar;
    @Bind(R.id.layout_error2) LinearLayout errorLayout;
    @Bind(R.id.btn_refresh2) Button btn_refresh2;// 错误状态层的重试按钮
    @Bind(R.id.my_subcribe_add) TextView mySubcribeAdd;


    /**************初始化内容********************/
    private Activity activity;// activity对象
    @Override
    protected void initData() {
        this.setupListView(listViewOfNews, this);
        activity = this;
        // Only a non-blank configured theme color restyles the add button, as its outline
        // background and text color. Otherwise the layout's own styling stays.
        if (readApp.uiConfig != null && !StringUtils.isBlank(readApp.uiConfig.getThemeColor())) {
            Drawable drawable = DrawableUtils.createStrokedDrawable(0, Color.parseColor(readApp.uiConfig.getThemeColor()), 1, 0, 0, 5.0F);
            mySubcribeAdd.setTextColor(Color.parseColor(readApp.uiConfig.getThemeColor()));
            mySubcribeAdd.setBackgroundDrawable(drawable);
        }
        topTextView.setText("我的订阅");
        topTextView.setTextColor(getResources().getColor(R.color.text_color_333));
        // Stores the account id so that later loads use it instead of the "0" default.
        Account account = getAccount2();
        if(account!=null&&account.getData()!=null)
            accountId=account.getData().getId();
    }

    /**************业务业务********************/
    @Override
    protected void initListeners() {
        // 初始化presenter
        presenter = new MySubscribeColumnPresenter(this.context, this.readApp);
        // setView comes before the load, so the presenter already holds this activity as its view
        // when it requests data.
        presenter.setView(this);
        presenter.loadMySubscribe(accountId);
    }

    @Override
    protected void onResume() {
        // Reloads each time the activity resumes, for example after returning from the add screen
        // or the column detail screen, so the list matches the current subscriptions. The null
        // check covers a resume that happens before initListeners has created the presenter.
        super.onResume();
        Account account = getAccount2();
        if(account!=null&&account.getData()!=null)
            accountId=account.getData().getId();
        if(presenter!=null)
            presenter.loadMySubscribe(accountId);
    }

    /**
     * Only onColumnsMapped drives this screen. This method and the other empty ColumnCallback
     * methods ignore their results.
     */
    @Override
    public void onColumnsReady(ArrayList<Column> columns) {
    }

    @Override
    public void onColumnsLoaded(int errorCode, ArrayList<Column> columns) {
    }

    @Override
    public void onColumnsMapped(ArrayList<Column> list, HashMap<Integer,ArrayList<HashMap<String,String>>> map) {
        // Each delivery replaces both the adapter and the map. Example: 25 columns give a size of
        // 25, which is at least 20, so load-more is enabled and the list shows 26 rows, the last
        // one being the bottom layout. 12 columns show 12 rows. A null or empty list shows the
        // error layout with its retry button instead of the list.
        progressBar.setVisibility(View.GONE);
        subColumnMap=map;
        // 列表数据是否为空
        if (list != null && list.size() > 0) {
            final int size = list.size();
            adapter = new ColumnListAdapter(list);
            listViewOfNews.setAdapter(adapter);// 设置列表适配器
            // 判断is加载更多
            if (size >= 20)
                adapter.setLoadMoreEnabled(true);
            // 显示列表
            listViewOfNews.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }else{
            listViewOfNews.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onColumnTreeLoaded(int errorCode, ArrayList<Column> list, HashMap<Column, ArrayList<Column>> map) {

    }

    @Override
    public void onColumnToggled(String action, boolean success) {

    }

    /**************适配器********************/
    private class ColumnListAdapter extends BaseAdapter{

        /**
         * Row types returned by getItemViewType. getView compares against them to choose between a
         * column row and the bottom row.
         */
        final int itemViewType = 1;
        final int bottomViewType = 2;

        /**
         * Every getItemViewType call overwrites this field, including the call that getView makes.
         * It therefore only holds the type of the most recently queried position.
         */
        public int currentViewType;

        private ArrayList<Column> columns = new ArrayList();
        private boolean hasMore = false;// 是否加载更多

        public ColumnListAdapter(ArrayList<Column> columns) {
            this.columns = columns;
        }

        /**
         * 设置是否加载更多
         *
         * @param loadMore 是否加载更多
         */
        public void setLoadMoreEnabled(boolean loadMore) {
            hasMore = loadMore;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // With hasMore, one extra position is counted for the bottom row, so 20 columns give a
            // count of 21. A null list gives 0 in both cases.
            if (hasMore)
                return (columns != null ? columns.size() + 1 : 0);
            else
                return (columns != null ? columns.size() : 0);
        }

        @Override
        public Object getItem(int position) {
            // The extra bottom position has no column behind it, so it yields null.
            if (hasMore) {
                if (position == columns.size())
                    return null;
                else
                    return columns.get(position);
            } else
                return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < 0)
                return 0;

            // 有加载更多时最后一项为底部
            if (hasMore) {
                if (position < columns.size())
                    currentViewType = itemViewType;
                else
                    currentViewType = bottomViewType;
            } else
                currentViewType = itemViewType;
            return currentViewType;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            currentViewType = getItemViewType(position);
            ViewHolder holder=null;

            // 尝试重用列表项
            if (convertView != null && convertView.getTag() != null) {
                switch (currentViewType) {
                    case itemViewType:
                        holder = (ViewHolder) convertView.getTag();
                        break;

                    case bottomViewType:
                        convertView = LayoutInflater.from(context).inflate(R.layout.mysubcribe_list_bottom, parent, false);
                        break;

                    default:
                        break;
                }
            }
            // 初始化列表项
            else
                switch (currentViewType) {
                    case itemViewType:
                        convertView = LayoutInflater.from(context).inflate(R.layout.mysubscribe_listitem, parent, false);
                        holder = new ViewHolder(convertView);
                        convertView.setTag(holder);
                        break;

                    case bottomViewType:
                        convertView = LayoutInflater.from(context).inflate(R.layout.mysubcribe_list_bottom, parent, false);
                        break;

                    default:
                        break;
                }

                // 如果是栏目项
            if (currentViewType == itemViewType && holder!=null) {
                final Column column = columns.get(position);
                if (column != null) {
                    final int columnId=column.getColumnId();
                    String columnName=column.getColumnName();
                    String columnIntro=column.getDescription();
                    holder.name.setText(columnName);
                    holder.imageView.setRatio(1.0F);
                    String columnIcon=column.getColumnImage();
                    // When settingsHelper.isEditing is set, the icon is fetched only if isWifi is
                    // also set, and otherwise the default image is shown. When isEditing is clear,
                    // the icon is always fetched, with full disk caching and the default image as
                    // placeholder.
                    if(readApp.settingsHelper.isEditing){
                        if(readApp.settingsHelper.isWifi)
                            Glide.with(context).load(columnIcon).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(holder.imageView);
                        else
                            holder.imageView.setImageResource(R.drawable.default_image);
                    }else
                        Glide.with(context).load(columnIcon).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_image).into(holder.imageView);
                    // In gray mode, the icon is drawn through a grayscale color filter.
                    if(isGrayMode){
                        holder.imageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    }

                    String updateTime=column.getPublishtime();
                    holder.time.setText(DateUtils.formatPublishTime(updateTime));
                    holder.time.setVisibility(View.VISIBLE);

                    // The first entry of the column's sub-list supplies the info text. With an
                    // empty or missing entry, the inner list is hidden. Both views are reset first
                    // so a recycled row does not keep the previous column's text or hidden state.
                    holder.info.setText("");
                    holder.columnsLV.setVisibility(View.VISIBLE);
                    // With a null or empty map no lookup happens, so the inner list stays visible
                    // and the info text stays blank.
                    if(subColumnMap!=null&&subColumnMap.size()>0){
                        // columnId is boxed to an Integer to match the map's keys. A column with
                        // no entry gets null, which hides the inner list.
                        ArrayList<HashMap<String,String>> dataList=subColumnMap.get(columnId);
                        if(dataList!=null&&dataList.size()>0){
                            Log.i("AAAA","getView: dataList:"+dataList.size());
                            HashMap<String,String> mapItem=dataList.get(0);
                            String name= MapUtils.getString(mapItem,"title");
                            holder.info.setText(name);
                        }else{
                            holder.columnsLV.setVisibility(View.GONE);
                        }
                    }

                    // Set on every bind, which replaces the listener of a recycled row. A tap on
                    // the data area then opens SubscribeColumnDetailActivity for the column shown
                    // now, passing its id and the Column object.
                    holder.data.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent();
                            Bundle bundle=new Bundle();
                            bundle.putInt("columnId",column.getColumnId());
                            bundle.putSerializable("column",column);
                            intent.putExtras(bundle);
                            intent.setClass(context, SubscribeColumnDetailActivity.class);
                            startActivity(intent);
                        }
                    });
                }
            }
            return convertView;
        }
    }
    /**
     * Holds the views of one column row and is filled by its ViewBinder when constructed. getView
     * keeps it as the row view's tag for reuse.
     */
    static class ViewHolder {
        @Bind(R.id.addsubscribe_right_column)
        LinearLayout data;
        @Bind(R.id.addsubscribe_right_column_time)
        TextView time;// 右边上方订阅时间
        @Bind(R.id.addsubscribe_right_column_image)
        SelfadaptionRoundImageView imageView;// 右边图片
        @Bind(R.id.addsubscribe_right_column_name)
        TextView name;// 右边订阅名称
        @Bind(R.id.addsubscribe_right_column_count)
        TextView info;// 右边订阅内容简介
        @Bind(R.id.subscribe_columnitem_LV)
        MyListView columnsLV;// 订阅栏目列表内部的列表
        @Bind(R.id.addsubscribe_right_add)
        TextView add;
        @Bind(R.id.addsubscribe_right_cancel) TextView cancel;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 获取layout资源
     */
    @Override
    protected int getLayoutId() {
        return R.layout.mysubcolumnactiivity;
    }
    /**
     * Both the base activity's load-more and refresh are reported as off, so onRefreshRequested
     * and onLoadMoreRequested are left empty.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }
    @Override
    public void onRefreshRequested() {
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * The title text comes from initData and back navigation from btn_left, so the base activity
     * gets an empty title and no back arrow.
     */
    @Override
    protected String getTitleText() {
        return "";
    }
    @Override
    protected boolean showBackArrow() {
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
}
