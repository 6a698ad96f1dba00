/*
 * Runs one search asynchronously and reports the outcome to a LoadCallback. onStart fires before
 * the request. onSuccess receives the text of the ResultBean's data part, and onFailure2 fires
 * when the bean or data is missing or the response is unsuccessful. Transport failures and
 * responses carrying an error body also send a warning mail that includes the request URL. The
 * enqueued Call is returned to the caller.
 */
package com.galvovex.product.search.model;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.EpaperRepository;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.WarnMailUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchModel {
	private static SearchModel instance;
	public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);

	private SearchModel() {
	} // 禁止通过new初始化

	public static SearchModel getInstance() {

		if (instance == null) {
			// Instance creation is guarded by the EpaperRepository class monitor, not this class's
			// own.
			synchronized (EpaperRepository.class) {
				if (instance == null) {
					instance = new SearchModel();
				}
			}
		}
		return instance;
	}

	public Call search(String keyword, int start, String columnNode,
                       final LoadCallback callback) {
		if (callback != null) {
			callback.onStart();
		}

		final String url = SearchApi.getInstance().buildSearchUrl(keyword, start,
				columnNode);

		Call call = SearchApi.getInstance().requestSearch(SearchApi.getInstance().buildSearchUrl(keyword, start,columnNode));
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {
				if (response != null&&response.isSuccess()) {
					if (response.body() != null&&response.body().toString() != null) {
						ResultBean bean = ResultBean.objectFromData(response.body().toString());
						// Success needs both a parsed bean and non-null data, and the data is
						// passed on as its toString text.
						if(bean != null && bean.getData() != null) {
							if (callback != null) {
								callback.onSuccess(bean.getData().toString());
							}
						} else {
							if (callback != null) {
								callback.onFailure2(null);
							}
						}
					}
				} else {
					// For an unsuccessful response, onFailure2 is called with the body when one exists,
					// else with null; the warning mail is also sent when errorBody is set.
					if(callback!=null) {
						callback.onFailure2(response!=null&&response.body()!=null ? response.body().toString() : null);
					}
					if(response != null && response.errorBody() != null) {
						WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败",
								ReaderApplication.getInstance().receiver4, response.errorBody().toString(),url,"");
					}
				}
			}

			@Override
			public void onFailure(Call call, Throwable throwable) {
				if (callback != null) {
					// throwable.toString() gives the exception class name followed by its message,
					// and the mail receives the same text.
					callback.onFailure2(throwable.toString());
				}
				WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败",
						ReaderApplication.getInstance().receiver4, throwable.toString(),url,"");
			}
		});
		/*把call对象返回到presenter层*/
		return call;
	}
}
