/*
 * Runs the subscription screens' network requests asynchronously and reports the results to a
 * LoadCallback, which may be null in every method. Each method calls onStart, takes an unexecuted
 * Call from SubscribeApiClient and enqueues it. It then maps Retrofit's answer to onSuccess with
 * the body text, or to onFailure2. getSubcribeListData and addSubscribe also unwrap a ResultBean,
 * pass on only its data, and send a warning mail through WarnMailUtil on failure. The service is a
 * lazily created singleton that holds the application's CacheManager.
 */
package com.galvovex.product.subscribe.service;

import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.WarnMailUtil;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeService{
    private String tag = "AddSubscribeService";
    private static  SubscribeService instance;
    public  CacheManager cache;

    /**
     * Double-checked locking on the class creates the single instance on first use.
     */
    public static SubscribeService getInstance() {

        if (instance == null) {

            synchronized (SubscribeService.class) {
                if (instance == null) {
                    instance = new SubscribeService();
                }
            }
        }
        return instance;

    }
    /**
     * Uses the application context, so ReaderApplication.getInstance() must already be set when
     * getInstance is first called.
     */
    private  SubscribeService() {
        cache =   CacheManager.getInstance(ReaderApplication.getInstance());
    }
    /**
     * getAddSubscribeCats, getAddSubscribeCatXYs, getSelfMediaDetailHeaderData,
     * getSelfMediaDynamicData and getSearchCat share one shape: they pass the raw body text to
     * onSuccess and report every failure as onFailure2(null).
     */
    public void getAddSubscribeCats(String urlParam, final LoadCallback callback) {
        if(callback != null)
            callback.onStart();
        Log.i(tag, "getAddSubscribeCats: urlParams:" + urlParam);
        Call call = SubscribeApiClient.getInstance().fetchAddSubscribeCats(urlParam);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                // A null response, or one that is not successful, is reported as onFailure2(null).
                if (response != null && response.isSuccess()) {
                    // A successful response with a null body calls neither onSuccess nor
                    // onFailure2, so the caller sees only onStart.
                    if (response.body() != null && response.body().toString() != null ) {

                        if(callback != null)
                            callback.onSuccess(response.body().toString());
                    }

				}else {
					if(callback != null)
						callback.onFailure2(null);

				}

			}

			@Override
			public void onFailure(Call call, Throwable t) {

				if(callback != null)
					callback.onFailure2(null);


			}
		});
    }
	public void getAddSubscribeCatXYs(String urlParam, final LoadCallback callback) {
		if(callback != null)
			callback.onStart();
		Call call = SubscribeApiClient.getInstance().fetchAddSubscribeCatXYs(urlParam);
		Log.i(tag, "getAddSubscribeCatXYs: urlParams:" + urlParam);
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {

				if (response != null && response.isSuccess()) {
					if (response.body() != null && response.body().toString() != null ) {

						if(callback != null)
							callback.onSuccess(response.body().toString());
					}

				}else {
					if(callback != null)
						callback.onFailure2(null);

				}

			}

			@Override
			public void onFailure(Call call, Throwable t) {

				if(callback != null)
					callback.onFailure2(null);


			}
		});
	}
    public void getSelfMediaDetailHeaderData(String urlParam, final LoadCallback callback) {
        if(callback != null)
            callback.onStart();
        Log.i(tag, "getSelfMediaDetailHeaderData: urlParams:" + urlParam);
        Call call = SubscribeApiClient.getInstance().fetchSelfMediaDetailHeader(urlParam);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null ) {

                        if(callback != null)
                            callback.onSuccess(response.body().toString());
                    }

                }else {
                    if(callback != null)
                        callback.onFailure2(null);

                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if(callback != null)
                    callback.onFailure2(null);


            }
        });
    }

    public void getSelfMediaDynamicData(String urlParam, final LoadCallback callback) {
        if(callback != null)
            callback.onStart();

        Log.i(tag, "getSelfMediaDynamicData: urlParams:" + urlParam);
        Call call = SubscribeApiClient.getInstance().fetchSelfMediaDynamic(urlParam);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {

                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null ) {

                        if(callback != null)
                            callback.onSuccess(response.body().toString());
                    }

                }else {
                    if(callback != null)
                        callback.onFailure2(null);

                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if(callback != null)
                    callback.onFailure2(null);


            }
        });
    }
	/**
	 * Unlike the plain GET methods, this one parses the body into a ResultBean, and only its data
	 * reaches onSuccess.
	 */
	public void getSubcribeListData(final String urlParam, final LoadCallback callback) {
		if(callback != null)
			callback.onStart();

		Log.i(tag, "getSubcribeListData: urlParams:" + urlParam);
		Call call = SubscribeApiClient.getInstance().fetchSubscribeList(urlParam);
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {

				if (response != null && response.isSuccess()) {
					if (response.body() != null && response.body().toString() != null ) {
						ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
						// A body that parses but reports failure, or that carries no data, becomes
						// onFailure2(null) without a mail.
						if(resultBean!= null && resultBean.isSuccess() && resultBean.getData() != null){
							if(callback != null)
								callback.onSuccess(resultBean.getData().toString());
						}else{
							if(callback != null)
								callback.onFailure2(null);

						}	
					}else {
						// Here the body is null; the warning mail carrying the error body's text
						// is sent only when that error body exists.
						if(callback != null)
							callback.onFailure2(null);

						if (response != null && response.errorBody() != null){
		                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4,
		                            response.errorBody().toString(), urlParam, "");
		                }

					}

				}else {
					// For a null or unsuccessful response, the mail goes out with an empty detail
					// string.
					if(callback != null)
						callback.onFailure2(null);
					WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4,
	                        "", urlParam, "");

				}

			}

			@Override
			public void onFailure(Call call, Throwable t) {

				if(callback != null)
					callback.onFailure2(null);
				// The mail's detail is the Throwable's toString, which is its class name and
				// message.
				WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4,
                        t.toString(), urlParam, "");



			}
		});
	}

	public void getSearchCat(String urlParam, final LoadCallback callback) {

		if (callback != null)
			callback.onStart();

		Log.i(tag, "getSearchCat: urlParams:" + urlParam);
		Call call = SubscribeApiClient.getInstance().fetchSearch(urlParam);
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {

				if (response != null && response.isSuccess()) {
					if (response.body() != null && response.body().toString() != null ) {

                         if(callback != null)
							       callback.onSuccess(response.body().toString());
					}

				}else {
					if(callback != null)
						callback.onFailure2(null);

				}

			}

			@Override
			public void onFailure(Call call, Throwable t) {

				if(callback != null)
					callback.onFailure2(null);


				}
		});
   }
    
    /**
     * Returns the enqueued Call, which lets the caller cancel it. Failure messages here carry
     * text, unlike the null messages of the GET methods.
     */
    public Call addSubscribe(final String urlParam, final JSONObject params, final LoadCallback callback) {
    	if(callback != null)
			callback.onStart();
		Call call = SubscribeApiClient.getInstance().postAddSubscribe(urlParam,params);
		call.enqueue(new Callback() {
			@Override
			public void onResponse(Call call, Response response) {

				if (response != null && response.isSuccess()) {
					if (response.body() != null && response.body().toString() != null ) {
						ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
						// Same ResultBean unwrap as getSubcribeListData, but a rejection is
						// reported as onFailure2 with an empty string.
						if(resultBean != null && resultBean.isSuccess() && resultBean.getData() != null){
                           if(callback != null)
							    callback.onSuccess(resultBean.getData().toString());
						}else{
							if(callback != null)
								callback.onFailure2("");
							
						}
					}else {
						if(callback != null)
							callback.onFailure2("no return value : " + String.valueOf(response.errorBody()));
						
						if (response != null && response.errorBody() != null){
		                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4,
		                            response.errorBody().toString(), urlParam, params.toString());
		                }


					}

				}else {
					// With a null response, neither the callback nor the mail runs.
					if(callback != null && response!=null)
						callback.onFailure2("no return value : " + response.errorBody().toString());
					
					if (response != null && response.errorBody() != null){
	                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4,
	                            response.errorBody().toString(), urlParam, params.toString());
	                }                     

				}

			}

			@Override
			public void onFailure(Call call, Throwable t) {

				if(callback != null)
					callback.onFailure2("");

				// The posted params are included, so the warning mail shows the request that
				// failed.
				WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4,
                        t.toString(), urlParam, params.toString());

				}
		});
		return call;

	}
}
