/*
 * Wraps discovery network calls in a callback flow: each load method calls onStart on the
 * LoadCallback, enqueues an asynchronous Retrofit call, then passes the body's toString to
 * onSuccess or calls onFailure2. loadNewsList also serves a cached copy from CacheManager first
 * and stores fresh bodies under the same key when useCache is true. Most methods go through
 * DiscoveryApi, while loadNewsDetail uses NewsDetailRepository and is the only one that hands
 * error text to onFailure2. One lazily built instance is shared, and every method accepts a null
 * callback.
 */
package com.galvovex.product.discovery.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.newsdetail.api.NewsDetailRepository;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoveryManager {

    private static DiscoveryManager instance;
    /**
     * Bound to the application instance when the singleton is constructed; loadNewsList builds the
     * keys it reads and writes.
     */
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.instance);

    private DiscoveryManager() {
    }

    public static DiscoveryManager getInstance() {
        if (instance == null) {
            synchronized (DiscoveryManager.class) {
                if (instance == null) {
                    instance = new DiscoveryManager();
                }
            }
        }
        return instance;
    }

    //加载发现列表
    public void loadNewsList(final boolean useCache, final String columnURL, final LoadCallback callback) {

        if (callback != null) {
            callback.onStart();
        }
        // Example: columnURL "U" and siteId 3 give the key "discovery_news_list_U_siteID_3"; the
        // write in onResponse must build the identical key.
        String key = "discovery_news_list_" + columnURL + "_siteID_" + ReaderApplication.siteId;
        String string = cache.getAsString(key);
        // The cache is read even when useCache is false, but cached text reaches onSuccess only if
        // it is non-empty, not the literal "null" in any case, and useCache is true.
        if (string != null && !"null".equalsIgnoreCase(string) && string.length() > 0) {
            if (callback != null  && useCache) {
                callback.onSuccess(string);
            }
        }
        // onStart fires a second time, after any cached onSuccess, so callers see start, possibly
        // a cached result, start again, then the network outcome.
        if (callback != null) {
            callback.onStart();
        }
        // The request runs whatever the cache held, so with useCache a caller can receive
        // onSuccess twice: cached text first, fresh text later.
        DiscoveryApi.getInstance().request(columnURL).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    // A successful response with a null body calls neither onSuccess nor
                    // onFailure2.
                    if (response.body() != null && response.body().toString() != null) {
                        // Fresh bodies are cached only when useCache is true, so the next call
                        // with the same URL and site can serve them first.
                        if (useCache) {
                            String key = "discovery_news_list_" + columnURL + "_siteID_" + ReaderApplication.siteId;
                            cache.put(key, response.body().toString());
                        }
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                } else {
                    // Non-success statuses and a null response both end here with a null message.
                    if (callback != null){
                        callback.onFailure2(null);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null){
                    callback.onFailure2(null);
                }

            }


        });
    }

    //获取发现列表
    public void loadWithParams(String colID, HashMap<String, String> params, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        DiscoveryApi.getInstance().requestWithParams(colID, params).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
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

    //获取发现列表
    public void loadUrl(String urlParams, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        DiscoveryApi.getInstance().request(urlParams).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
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
     * Same flow as loadUrl; the status argument is used as the request URL.
     */
    public void loadUrlAgain(String status, final LoadCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        DiscoveryApi.getInstance().request(status).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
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

    //加载单个新闻详情
    public void loadNewsDetail(String url, final LoadCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        NewsDetailRepository.getInstance().getNewsDetail(url).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, Response response) {

                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        if (callback != null) {

                            callback.onSuccess(response.body().toString());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure2(null);
                        }
                    }
                } else {
                    if (callback != null) {
                        // Non-success responses report the fixed text "error".
                        callback.onFailure2("error");
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                if (callback != null) {
                    // Transport failures pass Throwable.toString, so the callback receives the
                    // exception class name and its message.
                    callback.onFailure2(t.toString());
                }
            }

        });
    }

}
