/*
 * Fetches the live list with a GET on the caller's full URL through
 * NewsDetailRepository.getNewsDetail. Results go to a LoadCallback, with onStart first and then
 * onSuccess with the body text or onFailure2. An HTTP error or a transport failure also sends a
 * warning mail through WarnMailUtil, using the application's msgCode and receiver3 and including
 * the URL. A missing body only reaches the callback.
 */
package com.galvovex.product.newsdetail.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.util.WarnMailUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveDetailRepository {
    private static LiveDetailRepository instance;
    public CacheManager cache;

    private LiveDetailRepository() {
        //单例模式 线程安全 避免同时被多个线程调用
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    public static LiveDetailRepository getInstance() {

        if (instance == null) {
            // Locks on NewsDetailRepository2's class object rather than this class, so it shares
            // that monitor with any code synchronizing on that class.
            synchronized (NewsDetailRepository2.class) {
                if (instance == null) {
                    instance = new LiveDetailRepository();
                }
            }
        }
        return instance;
    }


    /**
     * onStart runs synchronously before the request is enqueued. Nothing is returned, so callers
     * cannot cancel the request.
     */
    public void getLiveList(String urlHeader, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        Call liveListCall = NewsDetailRepository.getInstance().getNewsDetail(urlHeader);
        liveListCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // "error" here versus "" for a missing body lets the caller tell an HTTP failure
                // from an empty response.
                if (response == null || !response.isSuccess()) {
                    if (callback != null) {
                        callback.onFailure2("error");
                    }
                    WarnMailUtil.getInstance(ReaderApplication.getInstance())
                            .sendWarnMail(ReaderApplication.getInstance().msgCode, "获取直播接口失败", ReaderApplication.getInstance().receiver3, "", urlHeader, "");
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2("");
                        }

                        //报错
                    }
                }

            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2(t.toString());
                }
                // Unlike the HTTP-error mail, this one includes the exception text in the detail
                // argument.
                WarnMailUtil.getInstance(ReaderApplication.getInstance())
                        .sendWarnMail(ReaderApplication.getInstance().msgCode, "获取直播接口失败", ReaderApplication.getInstance().receiver3, t.toString(), urlHeader, "");

            }


        });

    }


}
