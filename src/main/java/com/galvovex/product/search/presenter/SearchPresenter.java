/*
 * Connects a SearchView to SearchModel and serves as the model's LoadCallback. search checks the
 * keyword and starts a request with the column id fixed at construction. onStart shows the loading
 * state. onSuccess normalizes the returned text, flattens each entry of its "list" array into a
 * string map, and passes the maps to the view with a non-empty flag. onFailure2 hides loading and
 * shows one fixed error message.
 */
package com.galvovex.product.search.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.search.model.SearchModel;
import com.galvovex.product.search.view.SearchView;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class SearchPresenter implements LoadCallback<String>, BasePresenter {
	private SearchView view;
	private Context context;
	private static final String TAG = "a";
	private String columnId;

	private ReaderApplication app;

	public SearchPresenter(Context context, ReaderApplication app,
                           SearchView columnFragment, String columnId) {
		this.context = context;
		view = columnFragment;
		// The constructor's columnId is sent as the columnId parameter of the search URL.
		this.columnId = columnId;
		this.app=app;
	}
	/**
	 * Holds the Call returned by the most recent search, and is only assigned here.
	 */
	private Call call = null;

	/**
	 * keyword is sent as the "key" query parameter, so an empty value is refused here with a prompt
	 * and no request is made.
	 */
	public void search(String keyword, int start) {
		if (!TextUtils.isEmpty(keyword)) {
			call = SearchModel.getInstance().search(keyword, start, columnId,
					this);
		} else {
			view.showError("请输入关键字");
		}
	}

	@Override
	public void stop() {

	}

	@Override
	public void onStart() {
		view.showLoading();
	}

	@Override
	public void onSuccess(String json2) {
		String json = StringUtils2.normalize(json2);
		ArrayList<HashMap<String, String>> list = parseResults(json);
		// parseResults always returns a list, so hasResults is false only when that list is empty.
		boolean hasResults = list != null && list.size() > 0;

		view.hideLoading();
		view.showResults(list, hasResults);
	}

	@SuppressWarnings("unchecked")
	private ArrayList<HashMap<String, String>> parseResults(String json) {
		ArrayList<HashMap<String, String>> arrs = new ArrayList<HashMap<String, String>>();
		try {
			if (!TextUtils.isEmpty(json)) {
				Log.i("AAA", "AAA--strMsg-search:" + json);

				JSONObject jobj = new JSONObject(json);
				// The top-level JSON must carry an array under "list", otherwise the cast or
				// lookup throws and the catch below returns what was collected so far.
				JSONArray temp = (JSONArray) jobj.get("list");

				for (int i = 0; i < temp.length(); i++) {
					HashMap<String, String> map = new HashMap<String, String>();
					JSONObject jo = (JSONObject) temp.get(i);

					Iterator it = jo.keys();
					while (it.hasNext()) {
						String key = it.next().toString();
						// Every value becomes a string, so a nested object turns into its JSON
						// text and a JSON null becomes "null".
						String value = jo.get(key).toString();
						map.put(key, value);
					}

					arrs.add(map);
				}

			} else {
				arrs.clear();
			}
		} catch (Exception e) {

		}

		return arrs;
	}

	@Override
	public void onFailure2(String strMsg) {
		view.hideLoading();
		view.showError("搜索错误");
	}

}
