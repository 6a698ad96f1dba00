/*
 * Loads the column layout under one parent column and merges it with the user's saved selected and
 * unselected column lists. Both lists are then shown on an ItemActionListener. stop() shows
 * loading and calls loadColumns. Its success callback sets tab visibility, lets
 * saveColumnsIfChanged drop the saved lists when the server's id list changes, and sorts the
 * columns into selected and unselected lists, which it writes back to the cache and shows. The
 * first selected column with style "205" is then stored in application.homeColumn, and its
 * children are fetched by loadLocalColumns, which falls back to a cached copy of the response when
 * the request fails.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.view.ItemActionListener;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.model.WelcomeApi;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

public class ColumnsPresenter implements BasePresenter {

	/**
	 * Holds only the raw local-column responses; the selected, unselected and id-list entries are
	 * kept in WelcomeRepository's cache.
	 */
	private CacheManager cache;
	private ItemActionListener view;
	private Context context;
	private int parentColumnId;
	private ReaderApplication application = null;

	public ColumnsPresenter(Context context, ItemActionListener tagContainerView,
			int parentColumnId, ReaderApplication app) {
		this.context = context;
		this.view = tagContainerView;
		this.parentColumnId = parentColumnId;
		this.application = app;
		cache = CacheManager.getInstance(context);
	}

	@Override
	public void stop() {
		view.showLoading();
		loadColumns();
	}

	
	/**
	 * 缓存接口栏目,如果与之前的不一样,就要删除之前用户自定义缓存
	 * @param columnsResponse
	 */
	private void saveColumnsIfChanged(ColumnsResponse columnsResponse) {
		// Builds a comma-joined id string in server order; for example, ids 3, 5 and 8 give
		// "3,5,8", so a change of order also counts as a change. If the new and cached strings are
		// both non-empty and differ, or if either is empty, the saved selected and unselected
		// lists are removed and the new string is stored. Equal strings leave everything
		// untouched.
		if (columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
			String columnIdsNew = "";
			int columnSize = columnsResponse.columns.size();
			for (int i = 0; i < columnSize; i++) {
				Column column = columnsResponse.columns.get(i);
				if (column != null) {
					if (i == (columnSize-1)) {
						columnIdsNew += column.getColumnId();
					} else {
						columnIdsNew += column.getColumnId() + ",";
					}
				}
			}
			String columnIdsCache = WelcomeRepository.getInstance().cache.getAsString("cache_backstage_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
			if (!StringUtils2.isEmpty(columnIdsNew) && !StringUtils2.isEmpty(columnIdsCache)) {
				if (!columnIdsNew.equals(columnIdsCache)) {
					WelcomeRepository.getInstance().cache.remove("cache_selected_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
					WelcomeRepository.getInstance().cache.remove("cache_unselected_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
					WelcomeRepository.getInstance().cache.put("cache_backstage_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId, columnIdsNew);
				}
			} else {
				WelcomeRepository.getInstance().cache.remove("cache_selected_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
				WelcomeRepository.getInstance().cache.remove("cache_unselected_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
				WelcomeRepository.getInstance().cache.put("cache_backstage_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId, columnIdsNew);
			}
		}
	}
	private void loadColumns() {
		WelcomeRepository.getInstance().
				loadAllColumns(ReaderApplication.siteId + "", parentColumnId + "",
						"0", new LoadCallback<String>() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(String data) {
						ColumnsResponse columnsResponse = null;
						try {
							columnsResponse = JsonUtil.fromJson(data, ColumnsResponse.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (columnsResponse != null) {
							//判断展现栏目
							if (columnsResponse.columns != null) {
								// Counts the leading columns with appShow 1. At the first column
								// that is null or not shown, the loop calls setTabVisible(count,
								// true) and stops; if all are shown, setTabVisible(count, false)
								// is called after it. For example, appShow values 1, 1, 0, 1 give
								// setTabVisible(2, true).
								boolean hasHiddenColumn = false;
								int topColumnNum = 0;
								for (Column column : columnsResponse.columns) {
									if (column != null && column.getAppShow() == 1) {
										topColumnNum += 1;
									} else {
										view.setTabVisible(topColumnNum, true);
										hasHiddenColumn = true;
										break;
									}
								}

								if(!hasHiddenColumn)
								{
									view.setTabVisible(topColumnNum, false);
								}
							} else {
									// A missing column list reports zero leading tabs.
									view.setTabVisible(0, false);
							}

							// Taken before the top columns are removed from columns below; the
							// code needs topColumns to be non-null here.
							int topColumnCount = columnsResponse.topColumns.size();

							//缓存接口栏目,如果与之前的不一样,就要删除之前用户自定义缓存
							saveColumnsIfChanged(columnsResponse);

							// These reads must come after saveColumnsIfChanged, because a layout
							// change has just removed them.
							ColumnsResponse selectedColumnsResponse = (ColumnsResponse)WelcomeRepository.getInstance().cache.getAsObject("cache_selected_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
							ColumnsResponse unselectedColumnsResponse = (ColumnsResponse)WelcomeRepository.getInstance().cache.getAsObject("cache_unselected_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);

							//初试数据
							ColumnsResponse columnsResponseTemp = new ColumnsResponse();
							columnsResponseTemp.columns = new ArrayList<>();
							columnsResponseTemp.topColumns = new ArrayList<>();
							columnsResponseTemp.topColumns.addAll(columnsResponse.topColumns);
							// columns is changed in place: the top columns are removed from it,
							// and columnsResponseTemp receives a copy of what remains. The
							// matching loops below read columnsResponse.columns while moving items
							// out of columnsResponseTemp.columns. Removal uses the equality that
							// Column defines.
							columnsResponse.columns.removeAll(columnsResponse.topColumns);
							columnsResponseTemp.columns.addAll(columnsResponse.columns);

							ColumnsResponse selectedColumnsResponseTemp = new ColumnsResponse();
							selectedColumnsResponseTemp.columns = new ArrayList<>();
							ColumnsResponse unSelectedColumnsResponseTemp = new ColumnsResponse();
							unSelectedColumnsResponseTemp.columns = new ArrayList<>();
							Column siteSearchColumn = null;
							//专题
							Column specialColumn = null;

							// Columns with type index 4004 or 4005 are taken out of the working
							// list and kept in siteSearchColumn and specialColumn, which
							// showColumns receives separately. If several columns share a type,
							// the last one is kept.
							Iterator<Column> it = columnsResponseTemp.columns.iterator();
							while(it.hasNext()){
								Column x = it.next();
								if(x.getColumnTypeIndex() == 4004){
									it.remove();
									siteSearchColumn = x;
								}else if(x.getColumnTypeIndex() == 4005){
									it.remove();
									specialColumn = x;
								}
							}

							columnsResponseTemp.columns.removeAll(columnsResponseTemp.topColumns);
							columnsResponse.columns.removeAll(columnsResponse.topColumns);
							// Cached selected columns are matched by columnId and moved over in
							// the cached order. This keeps the user's ordering and drops ids the
							// server no longer returns; the top columns are then put in front.
							// Without a cached selection, the top columns go to the front of the
							// working list, and the appShow/top check below sends them to the
							// selected list.
							if (selectedColumnsResponse != null && selectedColumnsResponse.columns != null && selectedColumnsResponse.columns.size() > 0) {
								for (int i = 0; i < selectedColumnsResponse.columns.size(); i++) {
									for (int j = 0; j < columnsResponse.columns.size(); j++) {
										if (columnsResponse.columns.get(j).columnId == selectedColumnsResponse.columns.get(i).columnId) {
											Column column = columnsResponse.columns.get(j);
											columnsResponseTemp.columns.remove(column);
											selectedColumnsResponseTemp.columns.add(column);
										}
									}
								}
								selectedColumnsResponseTemp.columns.addAll(0, columnsResponseTemp.topColumns);
							} else {
								columnsResponseTemp.columns.addAll(0, columnsResponseTemp.topColumns);
							}

							// The unselected list is rebuilt in server order from the columns
							// found in the cached unselected list, and any top column is removed
							// from it.
							if (unselectedColumnsResponse != null && unselectedColumnsResponse.columns != null && unselectedColumnsResponse.columns.size() > 0) {
								for (int i = 0; i < columnsResponse.columns.size(); i++) {
									for (int j = 0; j < unselectedColumnsResponse.columns.size(); j++) {
										if (columnsResponse.columns.get(i).columnId == unselectedColumnsResponse.columns.get(j).columnId) {
											Column column = columnsResponse.columns.get(i);
											columnsResponseTemp.columns.remove(column);
											unSelectedColumnsResponseTemp.columns.add(column);
										}
									}
								}
								unSelectedColumnsResponseTemp.columns.removeAll(columnsResponseTemp.topColumns);
							}

							// The working list now holds only columns the user has not yet placed;
							// on a first load, that is every remaining column. Each goes to
							// selected if appShow is 1 or it is a top column, and otherwise to
							// unselected. One RedDot event is then posted for this parent.
							if (columnsResponseTemp.columns.size() > 0) {
								Log.i("AAA", "AAA-columnsResponse-0：" + selectedColumnsResponseTemp.columns.size());
								for (int i = 0; i < columnsResponseTemp.columns.size(); i++) {
									Column column = columnsResponseTemp.columns.get(i);
									if (column.getAppShow() == 1 || columnsResponseTemp.topColumns.contains(column)) {
										selectedColumnsResponseTemp.columns.add(column);
									} else {
										unSelectedColumnsResponseTemp.columns.add(column);
									}
								}

								//设置顶部栏目红点标识
								EventBus.getDefault().post(new EventMessage.RedDot(parentColumnId));
							}

							// Both lists are saved back, so the next load starts from this
							// arrangement unless saveColumnsIfChanged removes it.
							WelcomeRepository.getInstance().cache.put("cache_selected_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId, selectedColumnsResponseTemp);
							WelcomeRepository.getInstance().cache.put("cache_unselected_columns_" + parentColumnId + "_siteID_" + ReaderApplication.siteId, unSelectedColumnsResponseTemp);

							Log.i("AAA", "AAA-columnsResponse-1：" + selectedColumnsResponseTemp.columns.size());
							Log.i("AAA", "AAA-columnsResponse-2：" + unSelectedColumnsResponseTemp.columns.size());
							if (selectedColumnsResponseTemp.columns != null) {
								view.showColumns(selectedColumnsResponseTemp.columns, topColumnCount, siteSearchColumn, specialColumn);
								// When nothing is selected, the view first receives the empty list
								// and then the empty state.
								if(selectedColumnsResponseTemp.columns.size() == 0){
									view.showEmpty();
								}
								if (unSelectedColumnsResponseTemp.columns != null) {
									view.showUnselectedColumns(unSelectedColumnsResponseTemp.columns);
								}
							} else {
								view.showError(context.getResources().getString(R.string.data_error));
							}

							view.hideLoading();

							/*加载首页本地栏目*/
							for (Column col:selectedColumnsResponseTemp.columns) {
								if (col != null && col.getColumnStyle().equalsIgnoreCase("205")) {
									//赋值首页本地栏目对象
									application.homeColumn = col;
									loadLocalColumns(col.getColumnId());
									break;
								}
							}

						}
					}

					@Override
					public void onFailure2(String msg) {
						// Hides loading and shows the data_error string; no cached list is read on
						// this path.
						Log.e("onFail", "onfail");
						view.hideLoading();
						view.showError(context.getResources().getString(R.string.data_error));
					}
				});
	}

	/**
	 * 加载本地栏目数据
	 * @param parentColumnId
	 */
	public void loadLocalColumns(final int parentColumnId){
		// Every branch of both callbacks ends in exactly one showLocalColumns call, with an empty
		// list when no usable data exists.
		final ArrayList<Column> localColumns = new ArrayList<>();
		//构造本地栏目url
		String url = WelcomeApi.getInstance().buildColumnsUrl(ReaderApplication.siteId+"", parentColumnId+"", "0");

		HttpRequestManager.getInstance().getData(url, new LoadCallback<String>() {
			@Override
			public void onSuccess(String data) {
				if (data != null && data.length() > 0) {
					// The raw body is cached before it is parsed, so the failure path replays the
					// last non-empty response whether or not it parses.
					cache.put("cache_Local_Column_Id_" + parentColumnId + "_siteID_" + ReaderApplication.siteId, data);
					ColumnsResponse columnsResponse = JsonUtil.fromJson(data, ColumnsResponse.class);
					if (columnsResponse != null && columnsResponse.columns != null) {
						if (columnsResponse.columns.size() > 0) {
							localColumns.addAll(columnsResponse.columns);
							view.showLocalColumns(localColumns);
						} else {
							view.showLocalColumns(localColumns);
						}
					} else {
						view.showLocalColumns(localColumns);
					}
				} else {
					view.showLocalColumns(localColumns);
				}
			}

			@Override
			public void onStart() {
			}

			@Override
			public void onFailure2(String msg) {
					// Replays the body cached by onSuccess for this parent and site; when there is
					// none, the view receives an empty list.
					String localColumnData = cache.getAsString("cache_Local_Column_Id_" + parentColumnId + "_siteID_" + ReaderApplication.siteId);
					if (null != localColumnData && localColumnData.length() > 0) {
						ColumnsResponse columnsLocalResponse = null;
						columnsLocalResponse = JsonUtil.fromJson(localColumnData, ColumnsResponse.class);

						if (columnsLocalResponse != null && columnsLocalResponse.columns != null) {
							if (columnsLocalResponse.columns.size() > 0) {
								localColumns.addAll(columnsLocalResponse.columns);
								view.showLocalColumns(localColumns);
							} else {
								view.showLocalColumns(localColumns);
							}
						} else {
							view.showLocalColumns(localColumns);
						}
					} else {
						view.showLocalColumns(localColumns);
					}
			}
		});
	}

}
