/*
 * Lets the user search self-media columns by keyword and subscribe to or unsubscribe from the
 * results. The activity is the view for two presenters: a SelfMediaSubscribePresenter answers
 * searches, and an AddSubscribePresenter receives subscribe actions from the result adapter.
 * Search results come back in showSelfMediaDetails and subscription outcomes in onEntityChosen.
 * initListeners fills uid, nickname and deviceId from the stored account and the device, and these
 * values go with every search and into the adapter. A loading mask is shown when a search starts
 * and hidden when results or an error arrive.
 */
package com.galvovex.product.subscribe.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.view.ColumnItemsView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.adapter.SearchSelfMediaAdapter;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.callback.EntityCallback;
import com.galvovex.product.subscribe.presenter.AddSubscribePresenter;
import com.galvovex.product.subscribe.presenter.SelfMediaSubscribePresenter;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchSubscribeCatActivity extends BaseActivity
        implements ColumnItemsView, EntityCallback {

    @Bind(R.id.bt_searchcolumn_searchbt)
    ImageView ImgSearchBtn;
    @Bind(R.id.et_searchcolumn_keyword)
    TypefaceEditText etKeyWord;
    @Bind(R.id.bt_searchcolumn_clearbt)
    ImageView imgClearBtn;
    @Bind(R.id.lv_searchcolumn_searchresult)
    ListViewOfNews lvSearchResult;
    @Bind(R.id.ll_searchcolumn_no_result)
    LinearLayout llSearchNoResult;
    @Bind(R.id.ll_searchcolumn_loading_mask)
    LinearLayout llSearchLoading;

    private SelfMediaSubscribePresenter searchPresenter;
    private AddSubscribePresenter subscribePresenter;

    private String TAG = "SearchSubscribeColumnActivity";
    private String keyword;
    private int parentColumnId;
    private SearchSelfMediaAdapter resultAdapter;
    /**
     * These defaults stay when there is no stored account or member, so a search is then sent with
     * uid "0".
     */
    private String uid = "0", nickname = "", deviceId = "";

    @OnClick({R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bt_searchcolumn_searchbt://搜索键
                keyword = etKeyWord.getText().toString();
                // An empty field ("") shows the enter-a-keyword toast and sends nothing. A single
                // space (" ") has length 1 and is searched.
                if (keyword != null && keyword.length() > 0) {
                    // The mask is shown before the request and hidden again in showSelfMediaDetails
                    // or on an error, so a request that never calls back leaves it showing.
                    llSearchLoading.setVisibility(View.VISIBLE);
                    searchPresenter.loadSelfMediaDetails(uid, deviceId, keyword);
                } else {
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_searchcolumn_clearbt://清空键
                // Only the text is cleared; the current results and the no-result panel stay as
                // they are.
                etKeyWord.setText(null);
                break;
        }

    }

    @Override
    public boolean isImmersive() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_column;
    }

    @Override
    protected void initData() {
        // Both presenters get this activity as their view, so their callbacks come back here.
        searchPresenter = new SelfMediaSubscribePresenter(context, readApp);
        subscribePresenter = new AddSubscribePresenter(context, readApp);
        subscribePresenter.setResultView(this);
        searchPresenter.setDetailView(this);


        // The keyboard's search key repeats the search button's steps.
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_SEARCH is always consumed by returning true, even when the keyword is
                // empty and only a toast appears. Any other action returns false, so the default
                // handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etKeyWord.getText().toString();
                    if (keyword != null && keyword.length() > 0) {
                        llSearchLoading.setVisibility(View.VISIBLE);
                        searchPresenter.loadSelfMediaDetails(uid, deviceId, keyword);
                        return true;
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
    protected boolean showBackArrow() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "搜索";
    }

    @Override
    protected void initListeners() {
        //用户信息
        Account account = getAccount2();
        // With no account or no member, uid and nickname keep their defaults and only deviceId is
        // set.
        if (account != null) {
            Account.MemberEntity member = account.getMember();
            if (member != null) {
                uid = member.getUid();
                nickname = member.getNickname();
            }
        }

        deviceId = CommonUtils.getUserOtherId(context);
    }

    @Override
    protected void initArguments(Bundle arguments) {
        if (arguments != null) {
            // A missing key gives -1. Null arguments leave the field at its default 0.
            parentColumnId = arguments.getInt("theParentColumnId", -1);
        }
    }

    @Override
    public void onColumnItemsLoaded(ArrayList<Column> columns) {
    }

    @Override
    public void showLoading() {
        //默认不显示加载中
    }

    @Override
    public void hideLoading() {
        //默认不显示加载中；
    }

    @Override
    public void showNetError() {
        llSearchLoading.setVisibility(View.GONE);
    }

    @Override
    public void showError(String errorMessage) {
        llSearchLoading.setVisibility(View.GONE);
        ToastUtils.showShort(context, errorMessage);
    }

    @Override
    public void showException(String errorMessage) {

    }

    @Override
    public void showSelfMediaDetails(ArrayList<SelfMediaDetailBean> searchData) {
        // The soft keyboard is hidden through the focused view's window token before results are
        // shown. If no view has focus, this step is skipped.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }

        llSearchLoading.setVisibility(View.GONE);
        // Non-empty results go into the list. A null or empty result only shows the no-result
        // panel, and the adapter keeps the items of the previous search.
        if (searchData != null && searchData.size() > 0) {

            // The adapter is built on the first non-empty result and reused after that. Later
            // results replace its items through setItems. The listener and user info are set again
            // each time so the adapter always holds the current values.
            if (resultAdapter == null) {
                resultAdapter = new SearchSelfMediaAdapter(readApp, context, searchData);
                resultAdapter.setOnActionListener(subscribePresenter);
                resultAdapter.setUserInfo(uid, nickname, deviceId);
                lvSearchResult.setAdapter(resultAdapter);
            } else {
                resultAdapter.setItems(searchData);
                resultAdapter.setOnActionListener(subscribePresenter);
                resultAdapter.setUserInfo(uid, nickname, deviceId);
                resultAdapter.notifyDataSetChanged();
            }

            llSearchNoResult.setVisibility(View.GONE);
        } else {
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEntityChosen(String actionType, XYSelfMediaBean.XYEntity searchEntity, HashMap<String, String> optionMap) {
        // A null or empty map shows a request-failed toast. Otherwise only a "success" value of
        // exactly "true" counts as success. For example, {"success":"false"} with actionType "Add"
        // shows the subscribe-failed toast. A non-empty map without a "success" key shows nothing.
        if (optionMap != null && optionMap.size() > 0) {
            if (optionMap.containsKey("success")) {
                String value = optionMap.get("success");
                if (!StringUtils.isBlank(value) && "true".equals(value)) {
                    // actionType is matched exactly against "Add" and "Cancle"; any other value is
                    // ignored in both branches.
                    if ("Add".equals(actionType)) {
                        ToastUtils.showShort(context, "订阅成功");
                        // The entity is added to the app-wide subscribedXY list, and the adapter
                        // is then notified so the rows are redrawn.
                        readApp.subscribedXY.add(searchEntity);
                        resultAdapter.notifyDataSetChanged();
                    } else if ("Cancle".equals(actionType)) {
                        ToastUtils.showShort(context, "取消订阅成功");
                        //更新全局变量
                        SubscriptionRemover.removeSubscription(searchEntity);
                        resultAdapter.notifyDataSetChanged();
                    }
                } else {
                    if ("Add".equals(actionType)) {
                        ToastUtils.showShort(context, "订阅失败，请重试");
                    } else if ("Cancle".equals(actionType)) {
                        ToastUtils.showShort(context, "取消订阅失败，请重试");
                    }
                }
            }
        } else {
            ToastUtils.showShort(context, "请求失败");
        }
    }

    @Override
    protected void onDestroy() {
        // The null checks skip a presenter that was never created. Each presenter is set to null
        // after it is detached or released.
        super.onDestroy();
        if (searchPresenter != null) {
            searchPresenter.detachView();
            searchPresenter = null;
        }
        if (subscribePresenter != null) {
            subscribePresenter.release();
            subscribePresenter = null;
        }
    }

}
