/*
 * Shows a paged list for an integer type taken from the arguments, with pull-to-refresh, load-more
 * and a floating add button that opens InteractionSubmitActivity with the same type. loadData
 * creates a StyleListPresenter for that type with this fragment as its view. setListData replaces
 * the shared items list, addListData appends to it, and setLastDocId and setHasMore keep paging
 * state. A CollectAdapter2 is created on the first delivery. The EventBus registration made in
 * initViewsAndEvents is undone in onDestroy.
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
import com.galvovex.product.base.NewsListBaseFragment;
import com.galvovex.product.home.view.NewsListView;
import com.galvovex.product.home.presenter.ColumnListPresenter;
import com.galvovex.product.home.presenter.StyleListPresenter;
import com.galvovex.product.home.ui.InteractionSubmitActivity;
import com.galvovex.product.home.ui.adapter.CollectAdapter2;
import com.galvovex.product.home.ui.adapter.InteractionAdapter;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.util.ProcessUtil;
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
public class MyListFragment extends NewsListBaseFragment implements NewsListBaseFragment.LoadListener, NewsListView {
	@Bind(R.id.newslist_fragment) ListViewOfNews newsListFragment;
	@Bind(R.id.pro_newslist) MaterialProgressBar proNewslist;
	@Bind(R.id.add_btn) FloatingActionButton addBtn;
	private BaseAdapter adapter = null;

	// 上一页最后一条的docID
	private int lastDocId = 0;

	/**
	 * Raw list shared with the adapter; both delivery methods change it in place.
	 */
	private List items = new ArrayList();

	private BasePresenter presenter;

	private int columnStyle;

	private boolean showLatestToast = false;

	/**
	 * Read from the arguments and passed to the presenter, the adapter and the submit screen.
	 */
	int type;

	@Override
	public void hideLoading() {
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
		// Bundle.getInt returns 0 when "type" is missing.
		type = arguments.getInt("type");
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
		presenter = new StyleListPresenter(context, this, type, readApp);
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
		// No login check here; the submit screen always opens and receives type as an extra.
		addBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, InteractionSubmitActivity.class);
				Bundle bundle = new Bundle();
				intent.putExtras(bundle);
				intent.putExtra("type", type);
				startActivity(intent);
			}
		});
		EventBus.getDefault().register(this);
		bindListView(newsListFragment, this);
		newsListFragment.setHeaderDividersEnabled(false);
	}

	@Override
	public void setLoadingState(boolean isRefreshing, boolean loadingMore) {
		// Only a true flag starts the refresh indicator; stopping it is left to finishRefresh.
		this.isRefreshing = isRefreshing;
		if (isRefreshing) {
			newsListFragment.startRefresh();
		}
		this.hasMoreData = loadingMore;
	}

	@Override
	public void setListData(List items) {
		ProcessUtil.logDebug(className, className + "-getNewData-" + items.size());
		// Replaces the whole list, then ends the refresh indicator.
		this.items.clear();
		this.items.addAll(items);
		refreshList();
		isRefreshing = false;
		newsListFragment.finishRefresh();
	}

	@Override
	public void setLastDocId(int lastDocId) {
		this.lastDocId = lastDocId;
	}

	@Override
	public void setHasMore(boolean hasMoreData) {
		this.hasMoreData = hasMoreData;
		updateFooterState(hasMoreData, items.size());
	}

	@Override
	public void addListData(List items) {
		// An empty page is ignored. When isInitLoading is set, the page replaces the list instead
		// of being appended.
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
		((StyleListPresenter) presenter).refreshList(0);
	}

	@Override public void onGetBottomData() {
		// Without a network connection only the loading state is ended, and no page is requested.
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
	}

	/**
	 * The first delivery builds the adapter; later ones pass items to the existing adapter and
	 * notify it.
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
		// The adapter receives the hosting activity, the shared list, and the type both as a
		// string and as an int.
		return new CollectAdapter2(activity, items, "" + type, type);
	}

	private void loadNextPage() {
		// The presenter receives the last document id and the current item count, passed twice.
		ProcessUtil.logDebug(className, className + "-getNextData-thisLastdocID:" + lastDocId);
		((StyleListPresenter) presenter).loadMoreList(lastDocId, items.size(), items.size());
	}

	@Override public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sticky main-thread subscriber: it logs the FlagBox flag and removes the sticky event so it
	 * is not redelivered.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true) public void ListViewToTop(MemberSession.FlagBox msg) {
		ProcessUtil.logDebug(className, className + "-ListViewToTop-" + msg.flag);
		EventBus.getDefault().removeStickyEvent(msg);
	}

}
