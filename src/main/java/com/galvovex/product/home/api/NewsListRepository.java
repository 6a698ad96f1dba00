/*
 * Lazily created singleton that fetches article lists and insertable modules, feeding a
 * LoadCallback and keeping copies in CacheManager. The list loads first replay any cached string
 * for the URL and site. They then send the request and, on success, overwrite that cache entry and
 * call onSuccess again, so one load can bring two onStart and two onSuccess calls. List cache keys
 * are "news_list_" plus the URL plus "_siteID_" plus the site id, and modules use a separate
 * "news_list_module_" prefix. loadUrl and loadUrlDirect never touch the cache.
 */
package com.galvovex.product.home.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.WarnMailUtil;

import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsListRepository {
    private static volatile NewsListRepository instance;
    /**
     * Public cache shared by all loads; entries are keyed by URL and site id.
     */
    public CacheManager cache;

    private NewsListRepository() {
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    public static NewsListRepository getInstance() {
        if (instance == null) {
            synchronized (NewsListRepository.class) {
                if (instance == null) {
                    instance = new NewsListRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Always reads the cache first; only loadNewsListCached offers the flag that skips it.
     */
    public void loadNewsList(final boolean useCache, final String url, final LoadCallback callback) {
        loadNewsListCached(useCache, url, callback, true);
    }

    /**
     * useCache governs both replaying a stored copy and writing a fresh one, while readCache
     * decides whether the cache is consulted at all before the request.
     */
    public void loadNewsListCached(final boolean useCache, final String url, final LoadCallback callback, boolean readCache) {

        if (callback != null) {
            callback.onStart();
        }

        if (readCache){
            //首先从缓存中读取数据显示
            String cachedData = cache.getAsString("news_list_" + url + "_siteID_" + ReaderApplication.siteId);
            // A usable entry is non-null, not the text "null" and non-empty; it reaches onSuccess
            // only when useCache is true.
            if(cachedData != null && !"null".equalsIgnoreCase(cachedData) && cachedData.length() > 0){
                if (callback != null && useCache) {
                    callback.onSuccess(cachedData);
                }
            } else {
                // With no usable entry onSuccess still fires, even when useCache is false,
                // carrying that null, empty or "null" value, so callbacks must handle it as an
                // empty list.
                if (callback != null) {
                    callback.onSuccess(cachedData);
                }
            }
        }

        // onStart fires a second time before the request, so a reading path gives onStart,
        // possibly onSuccess from the cache, then onStart again.
        if (callback != null) {
            callback.onStart();
        }

        //接下来访问网络刷新数据
        ArticleApi.getInstance().fetchUrl(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {// 请求接口异常
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                } else {
                    // A null body calls nothing, leaving the callback after onStart with no
                    // network result.
                    if (response.body() != null && response.body().toString() != null) {
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());// 请求接口更新本地文章内容
                        // A response that is unparsable, parsed as unsuccessful or without data
                        // calls onFailure2.
                        if (resultBean != null && resultBean.isSuccess() && resultBean.data != null) {
                            // Only the data field is cached, so a later replay hands onSuccess the
                            // same shape of string as the network path.
                            if (useCache){
                                cache.put("news_list_" + url + "_siteID_" + ReaderApplication.siteId, resultBean.data.toString());
                            }
                            if (callback != null) {
                                callback.onSuccess(resultBean.data.toString());
                            }
                        } else if (callback != null) {
                            callback.onFailure2(null);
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

    /**
     * The cache key ignores params, so calls to one URL with different params read and overwrite
     * the same entry. Unlike loadNewsListCached, nothing fires onSuccess when the cache is empty.
     */
    public void loadNewsListWithParams(final boolean useCache, final String url, HashMap params, final LoadCallback callback) {

        if (callback != null) {
            callback.onStart();
        }

        //首先从缓存中读取数据显示
        String cachedData = cache.getAsString("news_list_" + url + "_siteID_" + ReaderApplication.siteId);
        if(cachedData != null && !"null".equalsIgnoreCase(cachedData) && cachedData.length() > 0){
            if (callback != null && useCache) {
                callback.onSuccess(cachedData);
            }
        }

        if (callback != null) {
            callback.onStart();
        }

        //接下来访问网络刷新数据
        ArticleApi.getInstance().fetchUrlWithParams(url, params).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {// 请求接口异常
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        // Here the whole raw body is cached and passed on without parsing, so the
                        // stored and delivered strings keep the envelope that the other loads
                        // strip down to data.
                        if (useCache){
                            cache.put("news_list_" + url + "_siteID_" + ReaderApplication.siteId, response.body().toString());
                        };
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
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

    /**
     * 加载模块数据
     * @param url
     * @param insertModule
     * @param callback
     */
    public void loadModule(String url, InsertModuleBean insertModule, LoadCallback callback){
        if (callback != null) {
            callback.onStart();
        }
        ArticleApi.getInstance().fetchUrl(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // An HTTP failure does nothing here and falls through to onSuccess with
                // insertModule unchanged.
                if (response == null || !response.isSuccess()) {// 请求接口异常


                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        // 如果接口请求返回成功 则更新模块内容和本地存储
                        try {
                            // Parse or JSON errors inside this try are swallowed, so a bad body
                            // also ends in onSuccess with the module passed back.
                            String content = StringUtils2.normalize(response.body().toString());
                            if (!StringUtils2.isEmpty(content)) {
                                ResultBean resultBean = ResultBean.objectFromData(content);
                                //如果有模块内容，则展示
                                if (resultBean != null && resultBean.isSuccess() && resultBean.getData() != null) {
                                    JSONObject dataObj = new JSONObject(resultBean.getData().toString());
                                    // The opt getters give 0, empty string or false for missing
                                    // keys rather than throwing, so a data object without them
                                    // still overwrites the module's fields.
                                    insertModule.type = dataObj.optInt("type");
                                    insertModule.columns = dataObj.optString("columns");
                                    insertModule.articles = dataObj.optString("articles");
                                    insertModule.hasMore = dataObj.optBoolean("hasMore");
                                    // The module cache stores the full response body under its own
                                    // prefix, apart from the list entries.
                                    cache.put("news_list_module_" + url + "_siteID_" + ReaderApplication.siteId, response.body().toString());
                                }
                            }
                        }catch (Exception e){
                        }
                    }
                }
                // onSuccess receives the InsertModuleBean object itself, not a string, and fires
                // whether or not the update succeeded.
                if (callback != null) {
                    callback.onSuccess(insertModule);
                }
            }
            @Override
            public void onFailure(Call call, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure2(null);
                }

                // Only a network error sends a warning mail, addressed to receiver4 rather than
                // the receiver1 that ColumnRepository uses.
                WarnMailUtil.getInstance(ReaderApplication.getInstance()).sendWarnMail(ReaderApplication.getInstance().msgCode, "接口请求失败", ReaderApplication.getInstance().receiver4, throwable.toString(), url, "");
            }
        });

    }

    /**
     * Fetches without touching the cache and requires the result's success flag and data before
     * calling onSuccess.
     */
    public void loadUrl(String url, LoadCallback callback){
        if (callback != null) {
            callback.onStart();
        }
        ArticleApi.getInstance().fetchUrl(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {// 请求接口异常
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        // An unparsable, unsuccessful or data-less result is reported through
                        // onFailure2.
                        if (resultBean != null && resultBean.isSuccess() && resultBean.data != null) { //当前页有数据
                            if (callback != null) {
                                callback.onSuccess(resultBean.data.toString());
                            }
                        } else if (callback != null) {
                            callback.onFailure2(null);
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

    public void loadUrlDirect(String url, LoadCallback callback){
        if (callback != null) {
            callback.onStart();
        }
        // Goes through fetchUrlDirect, which sends the same request as fetchUrl.
        ArticleApi.getInstance().fetchUrlDirect(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {// 请求接口异常
                    if (callback != null) {
                        callback.onFailure2(null);
                    }
                } else {
                    if (response.body() != null && response.body().toString() != null) {
                        ResultBean resultBean = ResultBean.objectFromData(response.body().toString());
                        // Unlike loadUrl this skips the isSuccess check; a missing data field
                        // is reported through onFailure2.
                        if (resultBean != null && resultBean.getData() != null) { //当前页有数据
                            if (callback != null) {
                                callback.onSuccess(resultBean.getData().toString());
                            }
                        } else if (callback != null) {
                            callback.onFailure2(null);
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
