/*
 * Shows a paged list of InteractionBean items for one Column, with pull-to-refresh, load-more and
 * a floating add button. The arguments supply the column, and loadData creates a
 * ColumnListPresenter with this fragment as its view. Through the NewsListView callbacks,
 * setListData replaces the shared items list, addListData appends a page, and setLastDocId and
 * setHasMore record paging state. The adapter is built on the first delivery; later deliveries
 * push items into it. Pull-to-refresh and bottom-of-list events from the base class go to the
 * presenter's refreshList and loadMoreList.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.BaseAdapter;

import butterknife.Bind;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;
import com.galvovex.product.home.view.NewsListView;
import com.galvovex.product.home.presenter.ColumnListPresenter;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.adapter.InteractionAdapter;
import com.galvovex.product.home.ui.adapter.InteractionPaikeAdapter;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新闻列表
 *
 */
public class InteractionListFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, NewsListView {
	@Bind(R.id.newslist_fragment) ListViewOfNews newsListFragment;
	@Bind(R.id.pro_newslist) MaterialProgressBar proNewslist;
	@Bind(R.id.add_btn) FloatingActionButton addBtn;
	/**
	 * Stays null until the first list delivery creates it through refreshList.
	 */
	private BaseAdapter adapter = null;

	// 上一页最后一条的docID
	private int lastDocId = 0;

	/**
	 * The adapter is built over this same list instance, and both setListData and addListData
	 * change it in place rather than reassigning it.
	 */
	private List<InteractionBean> items = new ArrayList<>();

	private BasePresenter presenter;

	private Column column = null;
	private int columnStyle;

	/**
	 * Set by onRefreshData and read by setListData to decide on the latest-data toast.
	 */
	private boolean showLatestToast = false;

	@Override
	public void hideLoading() {
		// The field is null before binding and after the view binder's unbind.
		if (proNewslist != null) {
			proNewslist.setVisibility(View.GONE);
		}
	}

	@Override
	public void showNetError() {
	}

	@Override
	public void showException(String error) {
	}

	@Override
	public void showLoading() {
	}

	@Override
	public void showError(String error) {
	}
	@Override protected void initArguments(Bundle arguments) {
		// Requires a non-null Column under "column" with a non-null style string. An empty style
		// means 0; anything else must parse as an int, or parseInt throws NumberFormatException.
		column = ((Column) arguments.getSerializable("column"));
		if (column.getColumnStyle().equalsIgnoreCase("")) {
			columnStyle = 0;
		} else {
			columnStyle = Integer.parseInt(column.getColumnStyle());
		}
		ProcessUtil.logDebug(className, className + "--columnStyle:" + columnStyle);
	}

	@Override protected int getLayoutId() {
		return R.layout.news_column_list_fragment;
	}

	@Override protected boolean isRefreshEnabled() {
		return true;
	}

	@Override protected boolean isLoadMoreEnabled() {
		return true;
	}

	@Override protected void loadData() {
		// This fragment is passed to the presenter as its view.
		presenter = new ColumnListPresenter(context, this, column, readApp);
		presenter.stop();
	}

	@Override protected void onVisible() {
		ProcessUtil.logDebug(className, className + "-onUserVisible-");
	}

	@Override protected void onInvisible() {
		ProcessUtil.logDebug(className, className + "-onUserInvisible-");
	}

	@Override protected void initViewsAndEvents() {
		super.initViewsAndEvents();
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// When isLogin is false the user is sent to login instead of the submit
				// screen.
				if (ReaderApplication.isLogin) {
					Intent intent = new Intent();
					intent.setClass(context, InteractionSubmitActivity.class);
					Bundle bundle = new Bundle();
					intent.putExtras(bundle);
					intent.putExtra("column", column);
					startActivity(intent);
				} else {
					Intent intent = new Intent();
					intent.setClass(context, NewLoginActivity.class);
					startActivity(intent);
				}
			}
		});
		// Paired with unregister in onDestroy; ListViewToTop only receives events while
		// registered.
		EventBus.getDefault().register(this);
		bindListView(newsListFragment, this);
		newsListFragment.setHeaderDividersEnabled(false);
	}

	/**
	 * A false isRefreshing does not stop an indicator that is already running; setListData and
	 * onGetBottomData call finishRefresh for that.
	 */
	@Override
	public void setLoadingState(boolean isRefreshing, boolean loadingMore) {
		this.isRefreshing = isRefreshing;
		if (isRefreshing) {
			newsListFragment.startRefresh();
		}
		this.hasMoreData = loadingMore;
	}

	@Override
	public void setListData(List items) {
		ProcessUtil.logDebug(className, className + "-getNewData-" + items.size());
		this.items.clear();
		this.items.addAll(items);
		refreshList();
		isRefreshing = false;
		newsListFragment.finishRefresh();
		if (showLatestToast) {
			// The toast appears only for columns whose style string is "-1", and only then is the
			// flag cleared.
			if (column.getColumnStyle().equalsIgnoreCase("-1")) {
				showLatestToast = false;
				ToastUtils.showCustomToast(context,null,"\u5df2\u4e3a\u60a8\u52a0\u8f7d\u4e86\u6700\u65b0\u6570\u636e");
			}
		}
	}

	@Override
	public void setLastDocId(int lastDocId) {
		this.lastDocId = lastDocId;
	}

	@Override
	public void setHasMore(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		// The footer receives the current item count along with the flag.
		updateFooterState(hasMoreData, items.size());
	}

	@Override
	public void addListData(List items) {
		// An empty page changes nothing. When the base class's isInitLoading is set, the page
		// replaces the list instead of being appended.
		if (items.size() > 0) {
			ProcessUtil.logDebug(className, className + "-getNextData-" + items.size());
			if (isInitLoading) {
				this.items.clear();
			}
			this.items.addAll(items);
			refreshList();
		}
	}

	@Override public void onRefreshData() {
		showLatestToast = true;
		((ColumnListPresenter) presenter).refreshList(0);
	}

	@Override public void onGetBottomData() {
		// Without a network connection no page is requested, and finishRefresh just ends the
		// loading state.
		if (InfoHelper.checkNetWork(context)) {
			loadNextPage();
		} else {
			newsListFragment.finishRefresh();
		}
	}

	/**
	 * 初始化Adapter
	 */
	private void setupAdapter() {
		adapter = createAdapter();
		if (adapter != null) {
			newsListFragment.setAdapter(adapter);
		}
		newsListFragment.setDateByColumnId(column.getColumnId());
	}

	/**
	 * The first delivery builds the adapter over items; later ones hand items back to it and
	 * notify it so the list redraws.
	 */
	private void refreshList() {
		if (adapter != null) {
			((InteractionAdapter) adapter).setItems(items);
			adapter.notifyDataSetChanged();
		} else {
			setupAdapter();
		}
	}

	private BaseAdapter createAdapter() {
		ProcessUtil.logDebug(className, className + "-currentColumn-" + column.toString());
		// Column style index 5001 selects InteractionPaikeAdapter; every other index uses
		// InteractionAdapter.
		if (column.getColumnStyleIndex() == 5001) {//拍客栏目样式
			return new InteractionPaikeAdapter(context, items, column);
		} else {
			return new InteractionAdapter(context, items, column);
		}
	}

	private void loadNextPage() {
		// The presenter receives the last document id recorded by setLastDocId and the current
		// item count, passed twice.
		ProcessUtil.logDebug(className, className + "-getNextData-thisLastdocID:" + lastDocId);
		((ColumnListPresenter) presenter).loadMoreList(lastDocId, items.size(), items.size());
	}

	@Override public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sticky subscriber on the main thread, so it also gets a FlagBox posted before registration.
	 * It logs the flag and removes the sticky copy so it is not delivered again.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void ListViewToTop(MemberSession.FlagBox msg) {
		ProcessUtil.logDebug(className, className + "-ListViewToTop-" + msg.flag);
		EventBus.getDefault().removeStickyEvent(msg);
	}

}
