/*
 * Searches subscribable columns by keyword under a parent column and lets the user subscribe or
 * unsubscribe from the results. A keyword from the search button or the keyboard's search action
 * shows the loading mask and goes to SubscribePresenter.loadItems. The presenter reports results
 * to onColumnItemsLoaded and subscription outcomes to onSubscribeResult, both on this activity.
 * The result adapter receives the presenter as its callback, plus the user id, nickname and device
 * id that initListeners reads. Successful subscription changes update readApp.subscribedColumns
 * and redraw the adapter.
 */
package com.galvovex.product.home.ui;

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
import com.galvovex.product.home.view.ColumnItemsView;
import com.galvovex.product.home.view.LeftColumnView;
import com.galvovex.product.home.presenter.SubscribePresenter;
import com.galvovex.product.home.ui.adapter.SearchColumnAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceEditText;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchSubscribeColumnActivity extends BaseActivity implements ColumnItemsView, LeftColumnView {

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

	private String TAG = "SearchSubscribeColumnActivity";

    private SubscribePresenter searchPresenter ;
	/**
	 * Stays 0 when no bundle arrives, and becomes -1 when the bundle lacks "theParentColumnId".
	 */
	private int parentColumnId;
	private String keyword ;
    private SearchColumnAdapter searchAdapter ;

    /**
     * These defaults remain when there is no account or member, so the adapter then gets userId
     * "0" and an empty nickname.
     */
    private String userId = "0";
    private String nickname="" ;
    private String deviceId ="";

	@OnClick({ R.id.bt_searchcolumn_searchbt, R.id.bt_searchcolumn_clearbt })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.bt_searchcolumn_searchbt:
			// An empty box gives "", which the length test rejects; a keyword of only spaces still
			// passes and is searched.
			keyword = etKeyWord.getText().toString();
			if (keyword!=null && keyword.length()>0){
				llSearchLoading.setVisibility(View.VISIBLE);
				searchPresenter.loadItems(keyword, parentColumnId);
			} else {
				Toast.makeText(context, "请输入关键词", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.bt_searchcolumn_clearbt:
		    // Only the text is cleared; the current results and panels stay as they are.
		    etKeyWord.setText(null);
			break;

		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_search_column;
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
	public boolean isImmersive() {
		return false;
	}

    @Override
    protected void initData() {
		// Both presenter view roles point at this activity, so every search and subscribe callback
		// lands here.
		searchPresenter = new SubscribePresenter(context, readApp);
		searchPresenter.setColumnDataView(this);
		searchPresenter.setSubscribeView(this);

		etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the search action. Any other action returns false and
				// keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					keyword = etKeyWord.getText().toString();
					if (keyword!=null && keyword.length()>0){
						llSearchLoading.setVisibility(View.VISIBLE);
						searchPresenter.loadItems(keyword, parentColumnId);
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
	protected void initListeners() {
		Account account= getAccount2();
		if (account != null) {
			Account.MemberEntity member = account.getMember();
			if(member!=null) {
				userId = member.getUid();
				nickname = member.getNickname();
			}
		}

		deviceId = CommonUtils.getUserOtherId(context);
	}

	@Override
	protected void initArguments(Bundle bundles) {
		if (bundles != null){
		     // A missing key gives -1, distinct from the 0 left when there is no bundle.
		     parentColumnId = bundles.getInt("theParentColumnId", -1);
		}
	}

	@Override
	public void onSubscribeResult(String type, Column tempColumn, HashMap<String, String> map) {

		// A null or empty map shows a request-failed toast. A non-empty map without a "success"
		// key shows nothing.
		if(map !=null && map.size()>0){
			if (map.containsKey("success")){
				String result = map.get("success");
				// Only the exact string "true" counts as success; any other value goes to the
				// retry toasts. A type other than "Add" or "Cancle" gets no toast on either
				// branch.
				if (!StringUtils.isBlank(result) && "true".equals(result)) {
					if ("Add".equals(type)) {
						ToastUtils.showShort(context, "订阅成功");
						Log.i(TAG, "onPostExecute: tempColumn:" + tempColumn);
						// The application-wide subscribed list is changed first, then the adapter
						// is redrawn so each row's subscribed state reflects it.
						readApp.subscribedColumns.add(tempColumn);
						searchAdapter.notifyDataSetChanged();

					} else if ("Cancle".equals(type)) {
						ToastUtils.showShort(context, "取消订阅成功");
						Log.i(TAG, "onPostExecute: tempColumn:" + tempColumn);
						readApp.subscribedColumns.remove(tempColumn);
						searchAdapter.notifyDataSetChanged();
					}
					Log.i(TAG, "onPostExecute: readApp.subscribeColumn:" + readApp.subscribedColumns);
				} else {
					if("Add".equals(type)){
						ToastUtils.showShort(context, "订阅失败，请重试");
					}else if("Cancle".equals(type)){
						ToastUtils.showShort(context, "取消订阅失败，请重试");
					}

				}
			}

		} else {
			ToastUtils.showShort(context, "请求失败");
		}

	}


	@Override
	public void showException(String message) {

	}

	@Override
	public void showNetError() {

	}

	@Override
	public void showError(String message) {
		ToastUtils.showShort(context, message);
	}

	@Override
	public void showSelfMediaDetails(ArrayList<SelfMediaDetailBean> selfMediaDetailBeanArrayList) {

	}


	@Override
	public void onColumnItemsLoaded(ArrayList<Column> columns) {

		// Hides the soft keyboard from whichever view holds focus before results are shown.
		if(getCurrentFocus() !=null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}

         // The mask is hidden for every outcome, including an empty or null result.
         llSearchLoading.setVisibility(View.GONE);

		if(columns != null && columns.size()>0) {

			// The first non-empty result creates and attaches the adapter, and later searches swap
			// their columns into that same adapter. An empty result only shows the no-result panel
			// and leaves the adapter's earlier columns in place.
			if (searchAdapter == null) {
				searchAdapter = new SearchColumnAdapter(readApp, context, columns);
				searchAdapter.setCallback(searchPresenter);
				searchAdapter.setUser(userId, nickname, deviceId);
				lvSearchResult.setAdapter(searchAdapter);
			} else {
				searchAdapter.setColumns(columns);
				searchAdapter.setCallback(searchPresenter);
				searchAdapter.setUser(userId, nickname, deviceId);
				searchAdapter.notifyDataSetChanged();
			}

			llSearchNoResult.setVisibility(View.GONE);

		} else {
			llSearchNoResult.setVisibility(View.VISIBLE);
		}


	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}
}
