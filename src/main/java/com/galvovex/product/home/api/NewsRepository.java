/*
 * Singleton gateway for news list requests. Each method fires onStart, enqueues a ColumnApi call
 * and forwards the raw response body as a string to the LoadCallback, or calls onFailure2(null) on
 * an HTTP error or transport failure. Only loadNewsList uses the shared CacheManager: it serves a
 * cached copy of a column's list before the network result and refreshes that copy afterwards.
 * postNewsList sends a parameter map with the request, while fetchNews and fetchNewsAlt fetch a
 * caller-supplied URL with identical handling. Every callback use is null-checked, so passing null
 * still sends the request, and in loadNewsList still refreshes the cache.
 */
package com.galvovex.product.home.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsRepository {

    private static volatile NewsRepository instance;

    private NewsRepository() {
    }

    /**
     * 获取新闻列表等加载新闻数据的仓库
     */
    public static NewsRepository getInstance() {
        if (instance == null) {
            synchronized (NewsRepository.class) {
                if (instance == null) {
                    instance = new NewsRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Holds cached column lists keyed by column and site; within this class it is read and written
     * only by loadNewsList.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.getInstance());

    /**
     * 获取新闻列表
     * 
     * @param loadDatabase
     *            是否从本地读取缓存
     */
    public void loadNewsList(final boolean loadDatabase, final String columnId,
            final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        // The key combines column and site, so each site keeps a separate copy per column; for
        // example columnId 12 with siteId 3 gives subsribe_news_list_12_siteID_3.
        String subscribeNewsList = cache.getAsString("subsribe_news_list_" + columnId
                + "_siteID_" + ReaderApplication.siteId);
        // A cached value is delivered only when loadDatabase is true and the value is neither
        // empty nor the literal text null in any letter case. The network request below runs
        // regardless, so a caller can receive onSuccess twice, first with the cached copy and then
        // with the fresh one.
        if (null != subscribeNewsList && !"null".equalsIgnoreCase(subscribeNewsList)
                && subscribeNewsList.length() > 0 && callback != null && loadDatabase) {
            callback.onSuccess(subscribeNewsList);
        }
        // onStart is signalled a second time before the network call, so with a cache hit the
        // sequence is onStart, onSuccess, onStart, and then the network outcome.
        if (callback != null) {
            callback.onStart();
        }
        ColumnApi.getInstance().fetchUrl(columnId).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // The fresh body replaces the cached copy only when loadDatabase is true;
                        // with false the cache is neither read nor written.
                        if (loadDatabase) {
                            cache.put("subsribe_news_list_" + columnId
                                    + "_siteID_" + ReaderApplication.siteId, response.body()
                                    .toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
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

    /**
     * Same flow as fetchNews, except that the map is passed with the URL to
     * ColumnApi.fetchUrlWithParams; nothing is cached.
     */
    public void postNewsList(String url, HashMap map, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        ColumnApi.getInstance().fetchUrlWithParams(url, map).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null
                            && callback != null) {
                        callback.onSuccess(response.body().toString());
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

    public void fetchNews(String url, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        ColumnApi.getInstance().fetchUrl(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null
                            && callback != null) {
                        callback.onSuccess(response.body().toString());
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

    /**
     * Behaves exactly like fetchNews, with the same ColumnApi call and the same callback handling.
     */
    public void fetchNewsAlt(String url, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        ColumnApi.getInstance().fetchUrl(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null
                            && callback != null) {
                        callback.onSuccess(response.body().toString());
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
