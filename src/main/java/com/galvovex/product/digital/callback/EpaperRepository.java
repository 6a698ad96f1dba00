/*
 * A singleton that loads epaper data through EpaperApi and reports it to a LoadCallback, using
 * CacheManager to keep the paper list, page layouts and article bodies. Each load calls onStart
 * first and then enqueues the request, and responses are parsed from the body's string form with
 * JsonUtil. The list and layout loads deliver a non-empty cached result at once and then refresh
 * the cache from the network. They pass network data to the callback only when nothing was cached,
 * and they fall back to the cache when the request fails or returns nothing. Article bodies are
 * cached as raw strings. Paper dates and permissions are not cached.
 */
package com.galvovex.product.digital.callback;

import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.epaper.bean.EPaperLayoutResponse;
import com.galvovex.product.digital.epaperhistory.bean.EPaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.PerEpaperResponse;
import com.galvovex.product.digital.epaperhistory.bean.UserPaperPermission;
import com.galvovex.product.util.JsonUtil;

import retrofit2.Call;
import retrofit2.Callback;

public class EpaperRepository {
    private static EpaperRepository instance;
    /**
     * A single cache tied to the application instance. Every key used below is stored in it.
     */
    public CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.getInstance());



    private EpaperRepository() {
    }


    public static EpaperRepository getInstance() {
        if (instance == null) {
            synchronized (EpaperRepository.class) {
                if (instance == null) {
                    instance = new EpaperRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Reads only the cached paper list, with no network call. It returns null when nothing has
     * been cached under that key.
     */
    public EPaperResponse getCachedEpaperList() {
        return  (EPaperResponse) cacheManager.getAsObject("getEpaperList_response");
    }



    /**
     * Returns the cached string stored under the built key, not the key itself. For example, cid
     * "1", userId "2" and nodeId "3" give the key "hasactivecardlist_1_2_3", and null arguments
     * appear as "null".
     */
    public String buildActiveCardKey(String cid, String userId, String nodeId) {
     StringBuffer buffer =   new StringBuffer();
     buffer.append("hasactivecardlist").append("_").append(cid)
             .append("_").append(userId).append("_").append(nodeId);

     return  cacheManager.getAsString(buffer.toString());
    }

    // Cached data is delivered at once; the network result only reaches the callback when nothing was cached.
    public void loadEpaperList(LoadCallback<EPaperResponse> callback) {
        // callback must be non-null, since onStart is called on it before any check.
        callback.onStart();
        boolean isSuccess = false;
        EPaperResponse cachedEpaperresponse = (EPaperResponse) cacheManager.getAsObject("getEpaperList_response");
        // A cached entry counts only if its papers list is non-empty. An empty cached list is
        // treated as no cache.
        if (cachedEpaperresponse != null && cachedEpaperresponse.papers !=null&&cachedEpaperresponse.papers.size()>0 && callback != null) {
            callback.onSuccess(cachedEpaperresponse);
            isSuccess=true;
        }

        // A final copy is needed because the anonymous callback below captures it. When cached
        // data was delivered, network results only update the cache, so the caller gets no second
        // onSuccess.
        final boolean hasCachedData = isSuccess;
        EpaperApi.getInstance().getPapers().enqueue(new Callback() {
            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                if (
                        response != null && response.isSuccess()
                ) {
                    Log.e("onResponse ",response.toString()+" : "+ response.body().toString());
                    EPaperResponse data = JsonUtil.fromJson(response.body().toString(), EPaperResponse.class);
                    if (data != null &&  data.papers !=null&& data.papers.size() > 0) {
                        // The cache is refreshed even when cached data was already shown, so the
                        // next load starts from the newer list.
                        cacheManager.put("getEpaperList_response", data);
                        if (callback != null&&!hasCachedData) {
                            callback.onSuccess(data);
                        }
                    } else {
                        // The reply had no papers. The cache is read again because it was empty at
                        // the start but may have been filled by another load since then.
                        if (callback != null&&!hasCachedData) {
                            EPaperResponse fromMemcEpaperresponse = (EPaperResponse) cacheManager.getAsObject("getEpaperList_response");
                            if (fromMemcEpaperresponse != null && fromMemcEpaperresponse.papers !=null&&fromMemcEpaperresponse.papers.size()>0) {
                                callback.onSuccess(fromMemcEpaperresponse);
                            } else {
                                callback.onFailure2(null);
                            }
                        }
                    }
                } else {
                    // An unsuccessful reply goes through the same cache fallback as a network
                    // failure. The response text becomes the exception message.
                    onFailure(call, new Exception(String.valueOf(response)));
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.e("onFailure ",t.toString()+" onFailure");
                if (callback != null&&!hasCachedData) {
                    EPaperResponse fromMemcEpaperresponse = (EPaperResponse) cacheManager.getAsObject("getEpaperList_response");
                    if (fromMemcEpaperresponse != null && fromMemcEpaperresponse.papers !=null&&fromMemcEpaperresponse.papers.size()>0) {

                        callback.onSuccess(fromMemcEpaperresponse);
                    } else {
                        // The shown code always calls onFailure2 with null, so it carries no data.
                        callback.onFailure2(null);
                    }
                }

            }
        });
    }




    /**
     * Loads the issue dates for one paper, with no cache. callback must be non-null because
     * onStart is called on it first.
     */
    public void loadPerEpaper(String id,LoadCallback<PerEpaperResponse> callback) {
        callback.onStart();
        EpaperApi.getInstance().getPaperDates(id).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                // An unsuccessful response or unparsable body reaches onFailure2.
                if (response != null && response.isSuccess()) {
                    PerEpaperResponse data = JsonUtil.fromJson(response.body().toString(), PerEpaperResponse.class);
                    if (data != null) {
                        if (callback != null) {
                            callback.onSuccess(data);
                        }
                    } else if (callback != null) {
                        callback.onFailure2(null);
                    }

                } else if (callback != null) {
                    callback.onFailure2(null);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure has no cache fallback and goes straight to onFailure2.
                if(callback!=null){
                    callback.onFailure2(null);
                }

            }
        });
    }





    /**
     * Works like loadEpaperList, but the cache key adds paperId and date to the list prefix. For
     * example, paperId "7" with date value D gives "getEpaperList_response7_D", so each issue page
     * set has its own entry.
     */
    public void loadEpaperLayouts(String paperId, String date,LoadCallback<EPaperLayoutResponse> callback) {
        callback.onStart();
        boolean isSuccess = false;
        EPaperLayoutResponse cachedEpaperresponse = (EPaperLayoutResponse) cacheManager.getAsObject("getEpaperList_response" + paperId + "_" + date);
        // Only a non-empty layouts list counts as cached data. Delivering it suppresses the
        // network onSuccess below.
        if (cachedEpaperresponse != null && cachedEpaperresponse.layouts != null  && cachedEpaperresponse.layouts.size() > 0 && callback != null) {
            isSuccess = true;
            callback.onSuccess(cachedEpaperresponse);
        }

        final boolean hasCachedData = isSuccess;
        EpaperApi.getInstance().getPaperLayouts(paperId, date).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                if (response != null && response.isSuccess()) {
                    EPaperLayoutResponse data = JsonUtil.fromJson(response.body().toString(), EPaperLayoutResponse.class);
                    if (data != null&&data.layouts !=null&&data.layouts.size()>0) {
                        // The entry for this paper and date is stored whether or not cached data
                        // was already delivered.
                        cacheManager.put("getEpaperList_response" + paperId + "_" + date, data);
                        if (callback != null&&!hasCachedData) {
                            callback.onSuccess(data);
                        }
                    } else {
                        if (callback != null&&!hasCachedData) {
                            EPaperLayoutResponse fromMemcEpaperresponse = (EPaperLayoutResponse) cacheManager.getAsObject("getEpaperList_response" + paperId + "_" + date);
                            if (fromMemcEpaperresponse != null && fromMemcEpaperresponse.layouts != null  && fromMemcEpaperresponse.layouts.size() > 0) {
                                callback.onSuccess(fromMemcEpaperresponse);
                            } else {
                                callback.onFailure2(null);
                            }
                        }
                    }

                } else {
                    // An unsuccessful reply is sent to onFailure, so it uses the same per-date
                    // cache fallback.
                    onFailure(call, new Exception(String.valueOf(response)));
                }
            }


            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null&&!hasCachedData) {
                    EPaperLayoutResponse fromMemcEpaperresponse = (EPaperLayoutResponse) cacheManager.getAsObject("getEpaperList_response" + paperId + "_" + date);
                    if (fromMemcEpaperresponse != null && fromMemcEpaperresponse.layouts != null  && fromMemcEpaperresponse.layouts.size() > 0) {
                        callback.onSuccess(fromMemcEpaperresponse);
                    } else {
                        callback.onFailure2(null);
                    }
                }
            }
        });
    }



    /**
     * Returns the enqueued Call so the caller can cancel it. Unlike the other loads, a null
     * callback is allowed here. The article body is cached as a raw string under a key built from
     * paperId, articleId and siteId. For example, 3, 45 and site 1 give
     * "news_detail_3_45_siteID_1".
     */
    public  Call loadNewsDetail(final String layoutId, final int paperId, final int articleId, LoadCallback callback){
        if(callback!=null){
            callback.onStart();
        }
        String result="";
        result = cacheManager.getAsString("news_detail_" + paperId + "_" +articleId + "_siteID_"
                + ReaderApplication.siteId);

        if (result != null && !"".equals(result)) {
            "null".equalsIgnoreCase(result);
        }

        // Only the article id is sent, converted to a string.
        Call call = EpaperApi.getInstance().getPaperArticle(articleId+"");
        call.enqueue(new Callback() {

            @Override
            public void onResponse(Call call, retrofit2.Response response) {
                if (response != null && response.isSuccess()) {
                    if (response.body() != null && response.body().toString() != null) {
                        // The unparsed body string is both cached and delivered. Network data
                        // reaches the callback on every successful reply, whether or not something
                        // was cached before.
                        cacheManager.put("news_detail_" + paperId + "_" +  articleId + "_siteID_"
                                + ReaderApplication.siteId, response.body().toString());
                        if (callback != null ) {
                            callback.onSuccess(response.body().toString());
                        }


                    } else {
                        if (callback != null ) {
                            callback.onFailure2(null);
                        }

                    }
                } else {
                    // An unsuccessful reply goes straight to onFailure2. Only onFailure consults
                    // the cache.
                    if (callback != null ) {
                        callback.onFailure2(null);
                    }

                }
            }

            // falls back to the cached article when the request fails
            @Override
            public void onFailure(Call call, Throwable t) {
                String result="";
                result = cacheManager.getAsString("news_detail_" + paperId + "_" +articleId + "_siteID_"
                        + ReaderApplication.siteId);
                // An empty cached string counts as missing, so it leads to onFailure2.
                if (callback != null  && result != null
                        && result.length() > 0) {
                    callback.onSuccess(result);
                } else {
                    if (callback != null ) {
                        callback.onFailure2(null);
                    }

                }


            }
        });

        return  call;
    }


    /**
     * Loads the read permission for one user, with no cache. callback must be non-null because
     * onStart is called on it first.
     */
    public void loadUserPermission(String uid,LoadCallback<UserPaperPermission> callback){

        callback.onStart();

        EpaperApi.getInstance().getUserPermission(uid).enqueue(new Callback() {

            @Override
            public void onResponse(Call call, retrofit2.Response response) {
              // A parse exception reaches onFailure2 here, but unlike the other paths this call is
              // not null-checked. An unsuccessful response or null data also reaches onFailure2.
              try{
                  if (response != null && response.isSuccess()) {
                      UserPaperPermission data = JsonUtil.fromJson(response.body().toString(), UserPaperPermission.class);
                      if(data !=null){
                          if (callback != null) {
                              callback.onSuccess(data);
                          }
                      } else if (callback != null) {
                          callback.onFailure2(null);
                      }
                  } else if (callback != null) {
                      callback.onFailure2(null);
                  }
              }catch (Exception e){
                  e.printStackTrace();
                  callback.onFailure2(null);
              }
            }

            @Override
            public void onFailure(Call call, Throwable t) {

                // A network failure reports onFailure2 with no retry and no cache fallback.
                if (callback != null) {
                    callback.onFailure2(null);
                }
            }
        });
    }

}
