/*
 * Shows the leaders of one local region. onCreate reads the region name and id from the launching
 * intent's extras, binds the back button, title and list, then starts a background task. The task
 * fetches a JSON array for that id and the application's site id and turns each object into a map
 * of string values. On the UI thread it either hands the non-empty list to an adapter or shows a
 * toast. onDestroy cancels the task if it is still running.
 */
package com.galvovex.product.politicalSituation.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvovex.product.BaseActivity;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.politicalSituation.adapter.PoliticalSituationAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地方政情某个地方的领导列表
 */
public class LocalPSleaderActivity extends BaseActivity {
	private LinearLayout backLayout; //后退
	private TextView titleView;//标题
	private String psName;
	private int psId;
	private ListView listView;
	private String logTag = "LocalPSleaderActivity";
	private LeaderLoadTask loadTask;
	private PoliticalSituationAdapter leaderAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		appContext = this;
		activity = this;
		app = (ReaderApplication) getApplication();

		// readIntent must run before bindViews, because bindViews sets the title from psName;
		// without extras, psName stays null and psId stays 0.
		readIntent();

		setContentView(R.layout.localps_leader_activity);

		bindViews(); // 初始化控件
		prepare();
		
		startLoading();
	}

	private void prepare() {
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
		titleView = (TextView) this.findViewById(R.id.textView_local_ps_leader);
		listView = (ListView) this.findViewById(R.id.local_ps_header_list);
		
		titleView.setText(psName);
	}

	private void readIntent() {
		// 读取上一个页面传递过来的数据
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				psName = bundle.getString("localPsName");

				psId = bundle.getInt("localPsID");
				Log.i(logTag, "localPsID==localPsName==" + psId + " , "
						+ psName);
			}

		}
	}
	
	@SuppressLint("NewApi")
	private void startLoading() {
		loadTask = new LeaderLoadTask();
		// On API levels above 3.1, running on THREAD_POOL_EXECUTOR keeps this task from queuing
		// behind other AsyncTasks on the default serial executor.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR1) {// 3.1及以下版本
			loadTask.execute();
		} else // 高于3.1版本
		{
			loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After cancel(true), onPostExecute is not called, so showLeaders never touches the views
		// of a destroyed activity.
		if (null != loadTask && !loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
	}
	
	/** 加载领导列表 */
	private class LeaderLoadTask extends AsyncTask<Void, Void, ArrayList<HashMap<String, String>>> {
		@Override
		protected ArrayList<HashMap<String, String>> doInBackground(Void... params) {
			return loadLeaders(params);
		}

		@Override
		protected void onPostExecute(ArrayList<HashMap<String, String>> result) {
			showLeaders(result);
		}

		/**
		 * Every key of each array element becomes a String entry, so {"name":"A","id":5} yields
		 * {name=A, id=5}. Empty objects are skipped. A JSONException ends parsing, and the maps
		 * added before it are still returned. A null or empty response gives an empty list.
		 */
		protected ArrayList<HashMap<String, String>> loadLeaders(Void... params) {
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			String jsonLeaders = ReaderHelper.fetchRegionLeaderView(activity,psId,ReaderApplication.siteId);		
			if (jsonLeaders != null && jsonLeaders.length() > 0) {
				try {
					JSONArray jsonArray = new JSONArray(jsonLeaders);
					int size = jsonArray.length();
					for (int i = 0; i < size; i++) {
						// The element is re-parsed from its text, so an element that is not an
						// object throws and stops the loop.
						JSONObject obj = new JSONObject(jsonArray.get(i)
								.toString());
						HashMap<String, String> map = new HashMap<String, String>();
						Iterator<?> keys = obj.keys();//得到json的keys的遍历器
						while (keys.hasNext()) {
							String key = keys.next().toString(); // 得到keys的名字
							Object value = obj.get(key); // 根据key值得到对应的值
							map.put(key, value.toString());// 加入到MAP中
						}
						if(map.size() > 0){
							list.add(map);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return list;
		}

		protected void showLeaders(ArrayList<HashMap<String, String>> result) {
			// loadLeaders never returns null, so in practice only an empty list reaches the toast.
			if (result != null && result.size() > 0) {			
				leaderAdapter = new PoliticalSituationAdapter(appContext, app, result);
				listView.setAdapter(leaderAdapter);
			} else {
				Toast.makeText(appContext, "地方政情没有数据", Toast.LENGTH_SHORT).show();				
			}

		}
	}
	
	
	
}
