/*
 * Shows a two-pane picker of local regions. onCreate reads the font style preference and the
 * column ids from the intent, binds the views, then starts ColumnLoadTask. The task fetches the
 * region categories, parses them into LocalPsBean objects and stores them in the activity's
 * columns field. showColumns fills the left list with the regions, marks the first one as selected
 * and fills the right list with that region's children. Tapping a region swaps the right list to
 * its children; tapping a child opens LocalPSleaderActivity with that child's id and name. Both
 * adapters highlight the selected row by comparing names and colour it with the theme colour.
 */
package com.galvovex.product.politicalSituation.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.bean.Column;
import com.galvovex.product.politicalSituation.bean.LocalPsBean;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 地方政情
 */
@SuppressLint("NewApi")
public class LocalPoliticalSituationActivity extends BaseActivity {
	private LinearLayout backLayout; // 后退
	private ListView leftList; // 区域名称
	private ListView childList;// 所属的领导名称
	private ColumnLoadTask loadTask;

	private LeftColumnAdapter leftAdapter;
	private ChildColumnAdapter childAdapter;
	private String leftSelectedName = ""; // 当前选中的区域名称
	private String childSelectedName = ""; // 当前选中的领导名称
	private int currentColumnId;
	private int parentColumnId;
	private int firstColumnId;
	private String themeColor; // 当前的主题色

	private String logTag = "LocalPoliticalSituationActivity";
	private int currentCatId;// 当前选中的区域id
	private ArrayList<LocalPsBean> columns = new ArrayList<LocalPsBean>();
	private HashMap<Integer, ArrayList<Column>> columnMap = new HashMap<Integer, ArrayList<Column>>();
	private ArrayList<HashMap<String, String>> leftItems = new ArrayList<HashMap<String, String>>();
	private HashMap<Integer, ArrayList<HashMap<String, String>>> childItemsMap = new HashMap<Integer, ArrayList<HashMap<String, String>>>();

	public int fontStyle;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this;
		activity = this;
		app = (ReaderApplication) getApplication();
		// The preference file name and key are spelled "fontSytle"; a style that was never saved
		// reads as 0.
		prefs = getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE); // 获取SharedPreferences
		fontStyle = prefs.getInt("fontSytle", 0); // 字体大小

		readIntent();

		setContentView(R.layout.localpolitialsituation_activity);
		bindViews(); // 初始化控件

		// Above 3.1, executeOnExecutor runs the task in parallel instead of behind other
		// AsyncTasks on the serial default executor.
		loadTask = new ColumnLoadTask();
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {// 3.1及以下版本
			loadTask.execute();
		} else // 高于3.1版本
		{
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}

	}

	/** 初始化控件 */
	private void bindViews() {
		backLayout = (LinearLayout) this.findViewById(R.id.locps_left);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		leftList = (ListView) this.findViewById(R.id.locps_newslist1);
		childList = (ListView) this.findViewById(R.id.locps_newslist2);
		
		// themeColor is later passed to Color.parseColor, which throws on a badly formatted
		// string, so the fallback must also be a valid colour string.
		if (app.uiConfig.getThemeColor() != null
				&& !StringUtils2.isEmpty(app.uiConfig.getThemeColor())) {
			themeColor = app.uiConfig.getThemeColor();
		} else {
			themeColor = "#D24844";
		}
		leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View paramView,
					int position, long id) {

				// getItemId returns the position itself, so leftposition indexes columns directly.
				// This relies on columns being the same list given to leftAdapter, which holds
				// because loadColumns assigns the field it returns.
				int leftposition = (int) arg0.getAdapter().getItemId(position);

				Log.i(logTag, "leftposition===" + leftposition);

				leftSelectedName = columns.get(leftposition).getCatName();
				// Redrawing makes getView move the highlight to the newly selected name.
				leftAdapter.notifyDataSetChanged();

				currentCatId = columns.get(leftposition).getCatID();

				if (columns.get(leftposition).getChildren() != null) {
					if (childAdapter == null) {
						childAdapter = new ChildColumnAdapter();

					}

					// setData rebinds the shared adapter to the new region index before it is
					// attached again.
					childAdapter.setData(columns, leftposition);
					childList.setAdapter(childAdapter);
					childAdapter.notifyDataSetChanged();
				} else {
					childList.setAdapter(null);
				}
			}
		});
		childList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View paramView,
					int position, long id) {
				// getItem returns a child of the region currently held by childAdapter, so the
				// cast matches what setData supplied.
				LocalPsBean.ChildrenEntity childrenEntity = (LocalPsBean.ChildrenEntity) childAdapter.getItem(position);
				childSelectedName = childrenEntity.getCatName();

				Intent localLeaderActivity = new Intent(activity,
						LocalPSleaderActivity.class);

				Bundle bundle = new Bundle();
				// These keys must match the ones LocalPSleaderActivity.readIntent reads.
				bundle.putInt("localPsID", childrenEntity.getCatID());
				bundle.putString("localPsName", childrenEntity.getCatName());
				localLeaderActivity.putExtras(bundle);
				
				activity.startActivity(localLeaderActivity);

				// Redraws so that the tapped child, now childSelectedName, is shown in the theme
				// colour.
				childAdapter.notifyDataSetChanged();

			}
		});

	}

	private void readIntent() {
		// 读取上一个页面传递过来的数据
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				// Both ids default to -1 when the extras lack them; they stay 0 when there are no
				// extras at all.
				parentColumnId = bundle.getInt("theParentColumnId", -1);
				currentColumnId = bundle.getInt("currentColumnId", -1);
				Log.i(logTag, "currentColumnId===" + currentColumnId);
			}

		}
	}

	/** 加载地方政情栏目 */
	private class ColumnLoadTask extends AsyncTask<Void, Void, ArrayList<LocalPsBean>> {
		@Override
		protected ArrayList<LocalPsBean> doInBackground(Void... params) {
			return loadColumns(params);
		}

		@Override
		protected void onPostExecute(ArrayList<LocalPsBean> result) {
			showColumns(result);
		}

		/**
		 * columns is assigned on the worker thread but is only read by the click handlers, which
		 * can fire only after onPostExecute has attached the adapters. A null parse result is
		 * handled by showColumns.
		 */
		protected ArrayList<LocalPsBean> loadColumns(Void... params) {
			// The JSON for the area list comes from getCats?code=REGION; loadColumns also sets the
			// outer columns field, which the click handlers read.
			String jsonString = ReaderHelper.fetchRegionCats(activity);
			columns = JsonUtil.parseLocalPsBeans(jsonString,LocalPsBean.class);
			return columns;
		}

		protected void showColumns(ArrayList<LocalPsBean> result) {
			if (result != null && result.size() > 0) {			
				for(LocalPsBean localPsBean:result){					
					Log.i(logTag,"onPostExecute-ChildrenEntity==="+localPsBean.getCatName()+"-ChildrenEntity-"+ localPsBean.getChildren());				
				}
				leftAdapter = new LeftColumnAdapter();
				leftAdapter.setItems(result);			
				leftList.setAdapter(leftAdapter);
				// columns and result are the same list here, so index 0 is the first region shown.
				leftSelectedName = columns.get(0).getCatName();
				Log.i(logTag, "leftFirstColumnId===" + firstColumnId);

				// The right pane starts with the first region's children; getCount gives 0 rows if
				// they are null.
				childAdapter = new ChildColumnAdapter();
				childAdapter.setData(result, 0);
				childList.setAdapter(childAdapter);

			} else {
				Toast.makeText(appContext, "地方政情没有数据", Toast.LENGTH_SHORT).show();				
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops onPostExecute from building adapters after the activity has gone.
		if (null != loadTask && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}

	/**
	 * Item ids equal positions, and the click handler depends on that. A null list gives zero
	 * rows.
	 */
	private class LeftColumnAdapter extends BaseAdapter {
		private ArrayList<LocalPsBean> items = new ArrayList<LocalPsBean>();

		private void setItems(ArrayList<LocalPsBean> items) {
			this.items = items;
		}

		public int getCount() {
			return items == null ? 0 : items.size();
		}

		public Object getItem(int i) {
			return items.get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(final int position, View reuseView, ViewGroup parent) {
			final LeftViewHolder holder;
			final View view;
			if (reuseView == null) {
				view = LayoutInflater.from(appContext).inflate(
						R.layout.locps_list_item2, parent, false);
				holder = new LeftViewHolder();

				holder.lineView = view.findViewById(R.id.line);
				holder.nameView = (TextView) view
						.findViewById(R.id.locps_listitem_text2);
				view.setTag(holder);
			} else {
				view = reuseView;
				holder = (LeftViewHolder) view.getTag();
			}
			LocalPsBean item = items.get(position);
			if (item != null) {
				holder.nameView.setText(item.getCatName());
			}

			String name = "";
			if (item != null)
				name = item.getCatName();

			Log.i(logTag, "getView-getView===");
			// Matching is by name, so several regions with the same name would all be highlighted.
			if (leftSelectedName.equals(name)) {
				Log.i(logTag, "getView-leftCcurrentName===" + leftSelectedName);
				holder.nameView.setTextColor(Color.parseColor(themeColor));
				view.setBackgroundResource(R.drawable.left_selected);
				holder.lineView.setBackgroundColor(Color.parseColor(themeColor));
			} else {
				holder.nameView.setTextColor(appContext.getResources().getColor(
						R.color.text_color_222));
				view.setBackgroundResource(R.color.transparent);
				holder.lineView.setBackgroundColor(Color.TRANSPARENT);

			}

			return view;
		}

		private class LeftViewHolder {
			TextView nameView;
			View lineView;
		}
	}

	/**
	 * Holds the whole region list plus the index of the selected region; its count, items and rows
	 * all come from that region's children.
	 */
	private class ChildColumnAdapter extends BaseAdapter {

		private int position = 0;
		private ArrayList<LocalPsBean> columns = new ArrayList<LocalPsBean>();

		private void setData(ArrayList<LocalPsBean> columns, int position) {
			this.columns = columns;
			this.position = position;

		}

		public int getCount() {

			// When the selected region has no children the count is 0, so getItem and getView are
			// not called for it.
			return columns != null && columns.get(position).getChildren() != null ? columns.get(position).getChildren().size() : 0;
		}

		public Object getItem(int i) {
			return columns.get(position).getChildren().get(i);
		}

		public long getItemId(int i) {
			return i;
		}

		public View getView(int position_child, View reuseView, ViewGroup parent) {
			ChildViewHolder holder;
			View view;
			if (reuseView == null) {
				view = LayoutInflater.from(appContext).inflate(
						R.layout.locps_list_item, parent, false);
				holder = new ChildViewHolder();
				holder.nameView = (TextView) view
						.findViewById(R.id.locps_listitem_text);
				view.setTag(holder);
			} else {
				view = reuseView;
				holder = (ChildViewHolder) view.getTag();
			}

			LocalPsBean column = columns.get(position);
			if (column != null && column.getChildren() != null) {
				holder.nameView.setText(column.getChildren().get(position_child)
						.getCatName());
			}
			holder.nameView.setTextColor(appContext.getResources().getColor(
					R.color.text_color_222));
			String name = "";
			if (column != null) {
				name = columns.get(position)
						.getChildren().get(position_child).getCatName();

			}

			// childSelectedName is kept across region switches, so a child with the same name in
			// another region is also highlighted.
			if (childSelectedName.equals(name)) {
				holder.nameView.setTextColor(Color.parseColor(themeColor));
			}
			return view;
		}

		private class ChildViewHolder {
			TextView nameView;
		}
	}

}
