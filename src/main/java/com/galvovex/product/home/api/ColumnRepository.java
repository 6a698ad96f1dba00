/*
 * Lazily created singleton that loads column data over the network and reports the results through
 * a LoadCallback. Each load calls onStart and enqueues the call from ColumnApi.fetchUrl. On a
 * reply it parses the body into a ResultBean and passes its data as a string to onSuccess, or
 * calls onFailure2 with null when the request fails or the parsed result or its data is missing.
 * The subscribed-columns and by-key loads also send a warning mail with the URL when the request
 * fails; loadColumnList reports failures only to the callback.
 */
package com.galvovex.product.home.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.WarnMailUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ColumnRepository {
    /**
     * volatile so double-checked locking in getInstance publishes the finished instance, whose
     * constructor has already fetched the CacheManager.
     */
    private static volatile ColumnRepository instance;
    public CacheManager cache;

    private ColumnRepository() {
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    public static ColumnRepository getInstance() {
        if (instance == null) {
            synchronized (ColumnRepository.class) {
                if (instance == null) {
                    instance = new ColumnRepository();
                }
            }
        }
        return instance;
    }

    /**
     * 获取已订阅栏目列表
     * @param url
     * @param callback
     */
    public void loadSubscribedColumns(String url, LoadCallback callback){

        // callback may be null; every use of it is guarded, so the request still runs and only the
        // reporting is skipped.
        if (callback != null) {
            callback.onStart();
        }
        ColumnApi.getInstance().fetchUrl(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // A null response or a non-success HTTP status reports failure and mails a warning
                // with the URL and an empty error text.
                if (response == null || !response.isSuccess()) {// 请求接口异常
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver1, "", url, "");

                } else {
                    // When the body is null no callback fires after onStart, so a caller waiting
                    // for success or failure gets neither.
                    if (response.body() != null && response.body().toString() != null) {
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        // Only the presence of data is checked; the result's own success flag is
                        // not consulted here.
                        if (resultBean != null && resultBean.getData() != null) { //当前页有数据
                            if (callback != null) {
                                callback.onSuccess(resultBean.getData().toString());
                            }
                        } else {//当前页无数据
                            if (callback != null) {
                                callback.onFailure2(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
                // A network error sends the throwable's text in the warning mail, where an HTTP
                // failure above sends an empty string.
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver1, throwable.toString(), url, "");
            }
        });
    }

    /**
     * Same flow as loadSubscribedColumns, differing only in the URL the caller passes.
     */
    public void loadColumnsByKey(String url, LoadCallback callback) {

        if (callback != null) {
            callback.onStart();
        }
        ColumnApi.getInstance().fetchUrl(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {// 请求接口异常
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver1, "", url, "");
                } else {
                    // The same null-body case leaves this callback with only onStart.
                    if (response.body() != null && response.body().toString() != null) {
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        if (resultBean != null && resultBean.getData() != null) { //当前页有数据
                            if (callback != null) {
                                callback.onSuccess(resultBean.getData().toString());
                            }
                        } else {//当前页无数据
                            if (callback != null) {
                                callback.onFailure2(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口获取失败", ReaderApplication.getInstance().receiver1, throwable.toString(), url, "");
            }
        });
    }

    /**
     * 获取栏目列表
     * @param URL 栏目列表url
     * @param callback
     */
    public void loadColumnList(String URL, LoadCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        // Unlike the two loads above, no warning mail is sent on either kind of failure.
        ColumnApi.getInstance().fetchUrl(URL).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {// 请求接口异常
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        if (resultBean != null && resultBean.getData() != null) { //当前页有数据
                            if (callback != null) {
                                callback.onSuccess(resultBean.getData().toString());
                            }
                        } else {//当前页无数据
                            if (callback != null) {
                                callback.onFailure2(null);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

}
