/*
 * Loads a question list with a cache-then-network pattern: the callback first gets onStart, then
 * any cached copy for the URL and site, then the network result. A successful response is parsed
 * as a ResultBean, and its data string goes to the callback. Failures call onFailure2 with null
 * and send a warning mail with the URL, except when the body parses but carries no data. Every use
 * of the callback is null-checked, so a null callback just runs the request.
 */
package com.galvovex.product.askgov.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.WarnMailUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QaListLoader {

    private static QaListLoader instance;
    /**
     * Built with the application instance when the singleton is first created, so
     * ReaderApplication.instance must already be set by then.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);

    private QaListLoader() {
    }

    public static QaListLoader getInstance() {
        if (instance == null) {
            synchronized (QaListLoader.class) {
                if (instance == null) {
                    instance = new QaListLoader();
                }
            }
        }

        return instance;
    }


    public void loadList(final int page, final String url, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        // The cache key depends on the URL and the site, so two sites never share an entry.
        final String key = "news_list_" + url + "_siteID_" + ReaderApplication.siteId;
        String json = cache.getAsString(key);
        // An empty value or the literal text "null" counts as a cache miss. On a hit the callback
        // gets onSuccess at once, and it may get onSuccess again when the network answers.
        if (json != null && !"null".equals(json) && json.length() > 0) {
            if (callback != null) {
                callback.onSuccess(json);
            }
        }

        // The request runs even after a cache hit, so the shown list gets refreshed; enqueue
        // delivers the result asynchronously.
        Call call = AskGovClient.getInstance().getQaList(url);
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {

                if (null != response && response.isSuccess()) {
                    // A successful HTTP status with an empty body is treated as a failure and
                    // mailed as one.
                    if (response.body() != null && response.body().toString() != null && !response.body().toString().equals("")) {
                        ResultBean baseBean = ResultBean.objectFromData(response.body().toString());
                        if (baseBean != null && baseBean.getData() != null) {
                            // Only page 0 writes the response to the cache; other pages just pass
                            // the data to the callback.
                            if (page == 0) {
                                cache.put(key, baseBean.getData().toString());
                            }
                            if (callback != null) {
                                callback.onSuccess(baseBean.getData().toString());
                            }
                        } else {
                            // Data missing after parsing fails without a warning mail.
                            if (callback != null) {
                                callback.onFailure2(null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2(null);
                        }
                        //发送警告邮件
                        WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败",
                                ReaderApplication.getInstance().receiver4, "", url, "");
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure2(null);
                    }

                    WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败",
                            ReaderApplication.getInstance().receiver4, "", url, "");
                }
            }


            @Override
            public void onFailure(Call call, Throwable t) {
                //返回错误，或者失败
                if (callback != null) {
                    callback.onFailure2(null);
                }
                //发送警告邮件
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败",
                        ReaderApplication.getInstance().receiver4, t.toString(), url, "");

            }
        });
    }

}
