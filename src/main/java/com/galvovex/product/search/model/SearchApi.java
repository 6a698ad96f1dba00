/*
 * Builds search request URLs and turns them into GET calls through a lazily created singleton.
 * buildSearchUrl joins the configured global address, the searchAll path, the site and column ids,
 * the encoded keyword and the paging values into one string. requestSearch passes that string to
 * the service's get method and returns the Call without starting it, so the caller decides when it
 * runs.
 */
package com.galvovex.product.search.model;

import android.net.Uri;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

import retrofit2.Call;

public class SearchApi {
	private static ApiService service;
	private static SearchApi instance;
	private final static String TAG = "a";
	private final static String baseUrl = ReaderApplication.getInstance()
			.getResources().getString(R.string.app_global_address);
	private SearchApi() {
	} // 禁止通过new初始化

	public static SearchApi getInstance() {

		if (instance == null) {
			synchronized (SearchApi.class) {
				// The second null test inside the lock keeps two threads that both saw null from
				// each creating an instance.
				if (instance == null) {

					instance = new SearchApi();
					service = ServiceFactory.create(ApiService.class);
				}
			}

		}
		return instance;
	}

	//用于获取网络数据
	public Call requestSearch(String url) {
		// The service is created again on each request, replacing the one set up in getInstance.
		service = ServiceFactory.create(ApiService.class);
		return service.get(url);

	}

	/**
	 * keyword goes into "key", URL-encoded, and columnNode into "columnId". Each page holds 20
	 * results; e.g. start=40 asks for the third page.
	 */
	public String buildSearchUrl(String keyword, int start, String columnNode) {
		StringBuilder urlBuilder = new StringBuilder();


		urlBuilder.append(ReaderApplication.getInstance()
				.getResources().getString(R.string.app_global_address));
		urlBuilder.append("searchAll?");
		urlBuilder.append("siteID=").append(ReaderApplication.siteId);
		urlBuilder.append("&columnId=").append(columnNode);
		// Uri.encode escapes spaces, '&' and '=' in the keyword, so it cannot split into extra
		// query parameters.
		urlBuilder.append("&key=").append(Uri.encode(keyword));

		urlBuilder.append("&start=").append(start);
		urlBuilder.append("&count=").append("20");

		return urlBuilder.toString();

	}

}
