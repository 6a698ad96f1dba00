/*
 * Loads a question list for a URL by first handing any cached text to the callback and then
 * fetching the list asynchronously through Retrofit. The callback can therefore receive onSuccess
 * twice: once at once from the cache, then again with the fresh response. Only page 0 responses
 * are written back to the cache, which is the application-wide CacheManager.
 */
package com.galvovex.product.askgovold.model;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AskGovRepository {
    public CacheManager cache = null;
    private static AskGovRepository instance;

    private AskGovRepository() {
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    public static AskGovRepository getInstance() {
        if (instance == null) {
            synchronized (AskGovRepository.class) {
                if (instance == null) {
                    instance = new AskGovRepository();
                }
            }
        }
        return instance;
    }

    public void loadList(final int page, String url, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }

        // The key embeds the full URL, so different pages, groups or lastFileId values never share
        // an entry, and the site id is added again as a separate suffix.
        final String cacheKey = "news_list_" + url + "_siteID_" + ReaderApplication.siteId;
        String cacheValue = cache.getAsString(cacheKey);

        // Cached text is used only when it is non-empty and not the literal string "null", and
        // even then the network request below still runs.
        if (cacheValue != null && !"null".equals(cacheValue) && cacheValue.length() > 0) {
            if (callback != null) {
                callback.onSuccess(cacheValue);
            }
        }

        AskGovApi.getInstance().fetchList(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        //第一页缓存
                        if (page == 0) {
                            // Only page 0 is stored, so a cold start can show the first page from
                            // the cache while later pages always come from the network.
                            cache.put(cacheKey, response.body().toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        //数据异常
                        if (callback != null) {
                            // A success status with an empty body, a non-success status and a
                            // transport failure all report onFailure2 with null, so callers cannot
                            // tell them apart.
                            callback.onFailure2(null);
                        }
                    }
                } else {
                    //状态异常
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                //网络错误
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }
}
