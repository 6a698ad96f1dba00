/*
 * Fetches the child columns of a column and keeps only those whose style index is 205. It hands
 * them to a ColumnSwitchView either as a fresh column list (refresh) or as more columns
 * (loadMore). After a refresh it at once starts a loadMore for the column at selectedIndex, so one
 * refresh shows the filtered tabs and then the filtered children of the selected tab.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.home.view.ColumnSwitchView;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.welcome.model.WelcomeApi;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;

public class ColumnFilterPresenter implements BasePresenter {
	private ColumnSwitchView view;
	private Context context;
	private ReaderApplication application;

	private int columnId;
	// 加载数据
	private boolean refreshing = false;
	//当前选中的栏目位置
	private int selectedIndex = 0;

	public ColumnFilterPresenter(Context context,
							 ReaderApplication application, int columnId, ColumnSwitchView tagContainerView) {
		this.context = context;
		this.application = application;
		this.columnId = columnId;
		this.view = tagContainerView;
	}

	//更改当前选中的栏目位置,保证重新加载后还是这个位置
	public void setSelectedIndex(int index){
		selectedIndex = index;
	}

	@Override
	public void stop() {
		// Calling stop reloads rather than halts: it refreshes the column given to the
		// constructor.
		refresh(columnId);
	}

	// 查询分类数据
	private void loadFilteredColumns(final int columnId) {
		final ArrayList<Column> columnsData = new ArrayList<>();
		final ArrayList<Column> columnsAll = new ArrayList<>();
		// Copied into a final local so the callbacks act on the mode chosen when this request
		// began, not on whatever the field holds when the response arrives.
		final boolean refreshing = this.refreshing;

		String url = WelcomeApi.getInstance().buildColumnsUrl(application.siteId + "", columnId + "",
				"0");
		HttpRequestManager.getInstance().getData(url, new LoadCallback<String>() {
			@Override
			public void onStart() {
				if (refreshing) {
					view.showLoading(); // 显示正在加载图标
				} else { // 下拉更多
					view.hideLoadingText(); // 隐藏加载文字
				}
			}

			@Override
			public void onSuccess(String data) {

				if (data != null && data.length() > 0) {
					ColumnsResponse columnsResponse = JsonUtil.fromJson(data, ColumnsResponse.class);
					if (columnsResponse != null && columnsResponse.columns != null) {
						if (columnsResponse.columns.size() > 0) {
							columnsAll.addAll(columnsResponse.columns);
						}
					}

					for (int i = 0; i < columnsAll.size(); i++) {
						// For example, children with style indexes 205, 101 and 205 give a
						// two-element columnsData; null entries are skipped.
						if(columnsAll.get(i) != null && columnsAll.get(i).getColumnStyleIndex() == 205)
						{
							columnsData.add(columnsAll.get(i));
						}
					}
					if (refreshing) {
						view.showColumns(columnsData);

						//刷新栏目后,加载当前选择栏目
						if (columnsData != null && columnsData.size() > 0 && selectedIndex < columnsData.size()) {
							// selectedIndex is checked against the size of the filtered list, so
							// an index beyond it loads nothing.
							Column selectedColumn = columnsData.get(selectedIndex);

							if (selectedColumn != null) {
								final int columnId = selectedColumn.getColumnId();
								// This starts a load-more; any response still pending keeps
								// the mode set for its own request.
								loadMore(columnId);
							}
						}

					} else {
						view.showMoreColumns(columnsData);
					}

				} else {
					// An empty or null body reports an error with an empty message and passes no
					// column list to the view.
					view.showError("");
				}
			}

			@Override
			public void onFailure2(String msg) {
				// The still-empty list is passed to showColumns or showMoreColumns, whichever
				// matches the mode of this request.
				view.showError("");
				if (refreshing) {
					view.showColumns(columnsData);
				} else {
					view.showMoreColumns(columnsData);
				}
			}
		});
	}

	public void refresh(int columnId) {
		refreshing = true;
		loadFilteredColumns(columnId);
	}

	public void loadMore(int columnId) {
		refreshing = false;
		loadFilteredColumns(columnId);
	}

}
