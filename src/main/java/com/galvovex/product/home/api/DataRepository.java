/*
 * Lazily created process-wide singleton that sends one version-check request through WelcomeApi
 * and reports the outcome to a LoadCallback. fetchResult signals onStart synchronously and
 * enqueues the Retrofit call. On a successful HTTP response it unwraps a ResultBean and hands its
 * data string to onSuccess. HTTP errors and transport failures both end in onFailure2(null).
 */
package com.galvovex.product.home.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.welcome.model.WelcomeApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataRepository {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly constructed instance.
     */
    private static volatile DataRepository instance;

    private DataRepository() {
    }

    public static DataRepository getInstance() {
        if (instance == null) {
            synchronized (DataRepository.class) {
                if (instance == null) {
                    instance = new DataRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Shared cache bound to the application instance and created once per repository; fetchResult
     * itself never reads or writes it.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.getInstance());

    public void fetchResult(String subscribeAddress, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        WelcomeApi.getInstance().requestCheckUpdateVersion(subscribeAddress)
                .enqueue(new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response != null && response.isSuccess()) {
                            if (response.body() != null && response.body().toString() != null) {
                                // A 2xx response whose bean is null, is not successful or lacks
                                // data calls neither onSuccess nor onFailure2, so onStart is left
                                // without a matching terminal callback.
                                ResultBean resultBean = ResultBean.objectFromData(response.body()
                                        .toString());
                                if (resultBean != null && resultBean.isSuccess()
                                        && resultBean.getData() != null && callback != null) {
                                    callback.onSuccess(resultBean.getData().toString());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure2(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        if (callback != null) {
                            callback.onFailure2(null);
                        }
                    }
                });
    }

}
