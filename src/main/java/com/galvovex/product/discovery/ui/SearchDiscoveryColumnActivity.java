/*
 * Searches the columns under one parent column and lets the user subscribe to or unsubscribe from
 * each result. initArguments reads the parent id, and initData creates the presenter and hooks up
 * the keyboard's search action. initListeners collects uid, nickname and device id for the
 * adapter. A search shows the loading mask and calls the presenter. Results arrive in
 * showSortedColumns, and subscribe outcomes arrive in onColumnClicked, which updates the
 * application-wide subscribed list and redraws the results.
 */
package com.galvovex.product.discovery.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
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
import com.galvovex.product.discovery.presenter.DiscoveryPresenter2;
import com.galvovex.product.discovery.ui.adapter.SearchColumnAdapter;
import com.galvovex.product.discovery.view.ColumnClickListener;
import com.galvovex.product.discovery.view.ColumnOrderView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchDiscoveryColumnActivity extends BaseActivity implements ColumnOrderView, ColumnClickListener{

    /**
     * Created in initData, so any search before that call would find it null.
     */
    private DiscoveryPresenter2 columnPresenter;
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
    private SearchColumnAdapter resultAdapter;
    private String keyword;
    /**
     * Is -1 when the bundle lacks the key, and stays 0 when there is no bundle at all.
     */
    private int parentColumnId;
    private String logTag="SearchSubscribeColumnActivity";
    /**
     * These defaults are what setKeys receives when no account is found.
     */
    private String uid="0";
    private String nickname="";
    private String deviceId="";
    /**
     * One handler serves both buttons and picks its action by view id.
     */
    @OnClick({R.id.bt_searchcolumn_searchbt,R.id.bt_searchcolumn_clearbt})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.bt_searchcolumn_searchbt:
                keyword = etKeyWord.getText().toString();
                // An empty field shows a toast asking for a keyword instead of searching.
                if(keyword!=null&&keyword.length()>0){
                    // The mask is hidden again in showSortedColumns once results arrive.
                    llSearchLoading.setVisibility(View.VISIBLE);
                    columnPresenter.loadNewsList(keyword, parentColumnId);
                }else{
                    Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.bt_searchcolumn_clearbt:
                // Clears only the text. The current results stay in the list.
                etKeyWord.setText(null);
                break;

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_column;
    }

    @Override
    public boolean isImmersive() {
        return false;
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
    protected void initData() {
        // This activity is registered for both presenter roles, so the presenter can call back
        // into it.
        columnPresenter = new DiscoveryPresenter2(context ,readApp);
        columnPresenter.setNewsListView(this);
        columnPresenter.setTopicView(this);
        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Only the keyboard's search action is consumed, by returning true. Any other
                // action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etKeyWord.getText().toString();
                    if(keyword!=null&&keyword.length()>0){
                        llSearchLoading.setVisibility(View.VISIBLE);
                        columnPresenter.loadNewsList(keyword, parentColumnId);
                    }else{
                        Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    protected void initListeners() {
        // When there is no account or member, uid, nickname and deviceId keep their defaults,
        // except that deviceId is always looked up.
        Account account=getAccount2();
        if(account!=null){
            Account.MemberEntity member=account.getMember();
            if(member!=null){
                uid=member.getUid();
                nickname=member.getNickname();
            }
        }
        deviceId= CommonUtils.getUserOtherId(context);
    }

    @Override
    protected void initArguments(Bundle bundle) {
        if(bundle!=null){
            parentColumnId = bundle.getInt("theParentColumnId",-1);
        }

    }

    @Override
    public void onColumnClicked(String whichButtonClicked,Column column, HashMap<String, String> map) {
        // A null or empty map shows "request failed". A map without a "success" key shows nothing
        // at all.
        if(map!=null&&map.size()>0){
            if(map.containsKey("success")){
                String success = map.get("success");
                // Anything other than exactly "true", such as "false" or "TRUE", counts as
                // failure. whichButtonClicked is matched against "Add" and the spelling "Cancle".
                if(StringUtils.isBlank(success)|| !"true".equals(success) ){
                    //订阅失败，请重试
                    if ("Add".equals(whichButtonClicked)) {
                        ToastUtils.showShort(context, "订阅失败，请重试");

                    } else if ("Cancle".equals(whichButtonClicked)) {
                        //取消订阅失败，请重试
                        ToastUtils.showShort(context, "取消订阅失败，请重试");

                    }

                } else if ("true".equals(success)){
                    //订阅成功
                    if ("Add".equals(whichButtonClicked)) {
                        ToastUtils.showShort(context, "订阅成功");
                        Log.i(logTag, "onPostExecute: tempColumn:"+column);
                        // Changes the shared list that NewsDiscoveryFragment also stores, then
                        // redraws the results.
                        readApp.subscribedColumns.add(column);
                        resultAdapter .notifyDataSetChanged();
                    } else  if ("Cancle".equals(whichButtonClicked)) {
                        //取消订阅成功
                        ToastUtils.showShort(context, "取消订阅成功");
                        Log.i(logTag, "onPostExecute: tempColumn:"+column);
                        // remove relies on Column's equality to find the entry.
                        readApp.subscribedColumns.remove(column);
                        //刷新列表
                        resultAdapter .notifyDataSetChanged();
                    }
                }
            }
        }else {
            //请求失败
            ToastUtils.showShort(context, "请求失败");
        }
    }


    @Override
    public void showSortedColumns(ArrayList<Column> sortedColumn) {
        // getCurrentFocus supplies the window token needed to close the keyboard, so the keyboard
        // is closed only when a view has focus.
        if (getCurrentFocus() != null)
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

        // The mask is hidden whether or not anything was found.
        llSearchLoading.setVisibility(View.GONE);
        if(sortedColumn!=null&&sortedColumn.size()>0){
            // The first result creates the adapter. Later searches reuse it, swap in the new
            // columns, and reapply the listener and keys.
            if(resultAdapter ==null){
                resultAdapter =new SearchColumnAdapter(readApp, context, sortedColumn);
                resultAdapter .setSubscribeListener(columnPresenter);
                resultAdapter.setKeys(uid,nickname,deviceId);
                lvSearchResult.setAdapter(resultAdapter);
            }else{
                resultAdapter .setColumns(sortedColumn);
                resultAdapter .setSubscribeListener(columnPresenter);
                resultAdapter.setKeys(uid,nickname,deviceId);
                resultAdapter.notifyDataSetChanged();
            }
            llSearchNoResult.setVisibility(View.GONE);
        }else {
            // A null or empty result shows the no-result panel.
            llSearchNoResult.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loading display is handled directly with llSearchLoading, so this callback and hideLoading
     * do nothing.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    /**
     * Error messages from the presenter are shown as short toasts. Net errors and exceptions are
     * ignored.
     */
    @Override
    public void showError(String msg) {
        ToastUtils.showShort(context, msg);
    }

    @Override
    public void showException(String msg) {

    }

}
