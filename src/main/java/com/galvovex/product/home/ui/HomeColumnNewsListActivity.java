/*
 * Shows one column's article list with pull-to-refresh and load-more, plus optional buttons to
 * subscribe to that column or cancel the subscription. initArguments reads the column id, name and
 * Column from the bundle, and initData sets up the account, button visibility and both presenters.
 * initListeners then starts the first load through newsPresenter, so it depends on initData having
 * run. ArticlesPresenter reports through showArticles and setLoadMore, which fill newsList and
 * keep the paging cursor. SubscribePresenter reports through onSubscribeResult, which swaps the
 * icons, updates the application's subscribedColumns and clears isSubscribing, the flag onClick
 * sets to allow one subscribe request at a time.
 */
package com.galvovex.product.home.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.NewsListBaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.view.HomeNewsListView;
import com.galvovex.product.home.view.LeftColumnView;
import com.galvovex.product.home.presenter.ArticlesPresenter;
import com.galvovex.product.home.presenter.SubscribePresenter;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeColumnNewsListActivity extends NewsListBaseActivity implements NewsListBaseActivity.NewsListCallback, HomeNewsListView, LeftColumnView, OnViewEventListener {
    private String logTag = "HomeColumnNewsListActivity";
    @Bind(R.id.fr_right_subscribe)
    FrameLayout fr_subscribe;
    @Bind(R.id.img_right_add)
    ImageView imgAddSubscirbe;
    @Bind(R.id.img_right_cancel)
    ImageView imgCancleSubscribe;
    @Bind(R.id.lv_home_service_newlist)
    ListViewOfNews lvHomeColumnNewlist;
    @Bind(R.id.content_init_progressbar)
    MaterialProgressBar contentInitProgressbar;

    private NewsListAdapter columnAdapter;
    private ArticlesPresenter newsPresenter;
    private SubscribePresenter subscribePresenter;

    private String columnName;
    private int columnId = 0;
    private ArrayList<HashMap<String, String>> newsList = new ArrayList<HashMap<String, String>>();
    /**
     * Id of the last article reported by setLoadMore, sent back as the paging cursor in
     * onLoadMoreRequested; a refresh passes 0 instead.
     */
    private int lastFileId = 0;


    private boolean fromSubscribe;
    private Column column;
    /**
     * Stays "0" and nickname stays empty unless initData finds both an account and its member.
     */
    private String userId = "0";
    private String deviceId;
    private String nickname = "";
    /**
     * Set by onClick before a subscribe or cancel request and cleared by onSubscribeResult on
     * every outcome.
     */
    private boolean isSubscribing = false;

    @OnClick({R.id.img_right_add, R.id.img_right_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_right_add:// 添加订阅
                // A tap while a request is pending only shows a "please wait" toast, so no second
                // request goes out before onSubscribeResult resets the flag.
                if (!isSubscribing) {
                    isSubscribing = true;
                    readApp.isLogged = true;
                    subscribePresenter.subscribeColumn(column, userId, nickname, deviceId);
                } else {
                    ToastUtils.showShort(context, "正在请求请稍候");
                }
                break;

            case R.id.img_right_cancel:// 取消订阅
                if (!isSubscribing) {
                    isSubscribing = true;
                    readApp.isLogged = true;
                    subscribePresenter.unsubscribeColumn(column, userId, deviceId);
                } else {
                    ToastUtils.showShort(context, "正在请求请稍候");
                }
                break;
        }
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.home_service_newlist_activity;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected void initData() {
        Account account = getAccount2();
        if (account != null) {
            Account.MemberEntity m = account.getMember();
            if (m != null) {
                userId = m.getUid();
                nickname = m.getNickname();
            }
        }
        deviceId = CommonUtils.getUserOtherId(context);
        // The subscribe frame is shown only when the screen was opened from the subscribe flow and
        // a Column was passed; a null column hides it again below, even when fromSubscribe is
        // true.
        if (fromSubscribe) {
            fr_subscribe.setVisibility(View.VISIBLE);
        } else {
            fr_subscribe.setVisibility(View.GONE);
        }
        if (column != null) {
            // 已订阅时显示取消订阅按钮
            if (readApp.subscribedColumns != null && readApp.subscribedColumns.size() > 0 && readApp.subscribedColumns.contains(column)) {
                imgAddSubscirbe.setVisibility(View.GONE);
                imgCancleSubscribe.setVisibility(View.VISIBLE);
            } else {
                imgAddSubscirbe.setVisibility(View.VISIBLE);
                imgCancleSubscribe.setVisibility(View.GONE);
            }
        } else {
            fr_subscribe.setVisibility(View.GONE);
        }
        setupListView(lvHomeColumnNewlist, this);
        // Both presenters are created here, so initListeners, refresh and load-more must not run
        // before initData.
        newsPresenter = new ArticlesPresenter(this);
        subscribePresenter = new SubscribePresenter(context, readApp);
        subscribePresenter.setSubscribeView(this);
    }

    @Override
    protected void initListeners() {
        newsPresenter.loadMoreArticles(columnId, 0, 0);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        // thisAttID arrives as a string and is parsed with Integer.parseInt, so a non-numeric
        // value throws NumberFormatException; a missing key gives column 0.
        columnId = bundle.containsKey("thisAttID") ? Integer.parseInt(bundle.getString("thisAttID")) : 0;
        columnName = bundle.getString("columnName");
        fromSubscribe = bundle.containsKey("isFromSubscribe") ? bundle.getBoolean("isFromSubscribe") : false;
        // A missing column leaves this null, and initData then hides the subscribe controls.
        column = bundle.containsKey("column") ? (Column) bundle.getSerializable("column") : null;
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
    public boolean isImmersive() {
        return false;
    }

    @Override
    public void showArticles(ArrayList<HashMap<String, String>> newsList) {
        // On a refresh the old rows are dropped first; otherwise the new page is appended. For
        // example, 20 rows shown plus a load-more page of 20 gives 40 rows.
        if (isRefreshing) {
            this.newsList.clear();
        }
        this.newsList.addAll(newsList);
        refreshAdapter();
        lvHomeColumnNewlist.finishRefresh();
    }

    private NewsListAdapter createAdapter() {
        Log.i(className, className + "-currentColumn-" + columnId);
        return new NewsListAdapter(this, newsList, columnId, columnName, 0, columnId, 0, column, this);
    }

    private void setupAdapter() {
        columnAdapter = createAdapter();
        if (columnAdapter != null) {
            lvHomeColumnNewlist.setAdapter(columnAdapter);
        }
        lvHomeColumnNewlist.setDateByColumnId(columnId);
    }

    /**
     * The first result creates and attaches the adapter. Later results hand newsList to the
     * existing adapter with a null column and notify it of the change.
     */
    private void refreshAdapter() {
        if (columnAdapter != null) {
            columnAdapter.setDataAndColumn(newsList, null);
            columnAdapter.notifyDataSetChanged();
        } else {
            setupAdapter();
        }
    }

    //HomeNewsListView
    @Override
    public void setLoadMore(boolean hasMore, int lastId) {
        // The footer stays visible only while the presenter reports more data. hasMoreData also
        // decides whether onLoadMoreRequested sends a request at all.
        this.hasMoreData = hasMore;
        this.lastFileId = lastId;
        setFooterVisible(hasMore);
    }

    @Override
    public void showLoading() {
        // The full-screen progress bar appears only when the base class's pendingLoad flag is set.
        if (pendingLoad) {
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showException(String message) {
        // All three error callbacks ignore the message, show the same "load failed, try again
        // later" toast and hide the progress bar.
        ToastUtils.showShort(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        ToastUtils.showShort(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        ToastUtils.showShort(context, "加载失败，请稍后重试");
        contentInitProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshRequested() {
        // A refresh reloads from cursor 0 and offset 0. Because isRefreshing is set, showArticles
        // clears the old rows before adding the new ones.
        newsPresenter.loadMoreArticles(columnId, 0, 0);
    }

    @Override
    public void onLoadMoreRequested() {
        // For example, with lastFileId 1234 and 20 rows loaded, this calls
        // loadMoreArticles(columnId, 1234, 20). When hasMoreData is false, nothing is requested.
        if (hasMoreData) {
            newsPresenter.loadMoreArticles(columnId, lastFileId, newsList.size());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Outstanding article requests are cancelled once the activity is destroyed.
        newsPresenter.cancelRequests();
    }

    @Override
    public void onViewEvent(int eventType, int column_position, View view) {
    }


    @Override
    public void onSubscribeResult(String action, Column tempColumn, HashMap<String, String> datas) {
        // A null or empty map gives a generic failure toast. A "success" value of "true" swaps the
        // icons and updates subscribedColumns, and any other value gives a failure toast for that
        // action. A map without a "success" key shows nothing. Action strings must match "Add" and
        // "Cancle" exactly.
        if (datas != null && datas.size() > 0) {
            if (datas.containsKey("success")) {
                String result = datas.get("success");
                if (!StringUtils.isBlank(result) && "true".equals(result)) {
                    if ("Add".equals(action)) {
                        ToastUtils.showShort(context, "订阅成功");
                        imgAddSubscirbe.setVisibility(View.GONE);
                        imgCancleSubscribe.setVisibility(View.VISIBLE);
                        Log.i(logTag, "订阅: tempColumn:" + column);
                        // The column stored is this screen's column field, the same object
                        // initData checks with contains when the screen opens.
                        readApp.subscribedColumns.add(column);

                    } else if ("Cancle".equals(action)) {
                        ToastUtils.showShort(context, "取消订阅成功");
                        imgAddSubscirbe.setVisibility(View.VISIBLE);
                        imgCancleSubscribe.setVisibility(View.GONE);
                        Log.i(logTag, "取消订阅: tempColumn:" + column);
                        readApp.subscribedColumns.remove(column);
                    }
                    Log.i(logTag, "readApp.subscribeColumn:" + readApp.subscribedColumns);
                } else {
                    if ("Add".equals(action)) {
                        ToastUtils.showShort(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(action)) {
                        ToastUtils.showShort(context, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtils.showShort(context, "请求失败");
        }
        // The flag is cleared on every path, so the icons accept taps again even after a failure.
        isSubscribing = false;
    }
}
