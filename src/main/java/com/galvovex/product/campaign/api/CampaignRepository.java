/*
 * Loads campaign activity lists and activity detail pages over HTTP and keeps each response in
 * CacheManager. Both loaders call onStart, deliver usable cached text through onSuccess first (the
 * list loader only for page 0), then enqueue the network request, store a successful body and
 * deliver it too. A callback can therefore receive onSuccess twice for one load. Failures reach
 * the callback as onFailure2 with null, and one shared instance comes from getInstance.
 */
package com.galvovex.product.campaign.api;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.newsdetail.api.NewsDetailRepository;
import com.galvovex.product.question.api.QuestionApi;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CampaignRepository {
    public CacheManager cache;
    private static CampaignRepository instance;

    private CampaignRepository() {
        cache = CacheManager.getInstance(ReaderApplication.instance);
    }

    /**
     * Creates the repository on first use. The second null check inside the lock covers a thread
     * that waited while another one created it.
     */
    public static CampaignRepository getInstance() {
        if (instance == null) {
            synchronized(CampaignRepository.class) {
                if (instance == null) {
                    instance = new CampaignRepository();
                }
            }
        }
        return instance;
    }

    /**
     * cacheSize and catId do not enter the URL, so the cache key and the request depend only on
     * siteId and page.
     */
    public void loadActivityList(int siteId, final int page, int cacheSize, final LoadCallback<String> callback, String catId) {

        final String url = buildActivityListUrl(siteId, page, cacheSize);
        // onStart is called once here and again just before the request is enqueued.
        if (callback != null) callback.onStart();
        //获取缓存
        String str = cache.getAsString(url);


        // A cached body is skipped when it is empty or the literal null. It is delivered only for
        // page 0; later pages wait for the network.
        if (str != null && !"null".equalsIgnoreCase(str) && str.length() > 0 ) {
            if((page == 0) && (callback!=null))
            callback.onSuccess(str);
        }
        if (callback != null) callback.onStart();
        QuestionApi.getInstance().get(url).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response == null || !response.isSuccess()) {
                    if (callback != null)
                        callback.onFailure2(null);
                    return;
                }

                // A non-null body is cached with no expiry, replacing the earlier entry for this
                // URL, and then delivered. A null body ends the call without onSuccess or
                // onFailure2.
                if (response.body() != null && response.body().toString() != null) {
                    //加入缓存
                    cache.put(url, response.body().toString());
                    if (callback != null)
                        callback.onSuccess(response.body().toString());
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (callback != null)
                    callback.onFailure2(null);
            }
        });
    }

    public String getBaseUrl(){
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
    }

    /**
     * For siteId 5 and page 2 the result is the base address followed by
     * activityList?page=2&siteID=5.
     */
    public String buildActivityListUrl(int siteId, int page, int cacheSize) {
        String baseUrl = getBaseUrl();
        String action = "activityList";
        String requestUrl = baseUrl + action;

        StringBuffer urlParma = new StringBuffer(requestUrl);
        urlParma.append("?page=").append(page);

        urlParma.append("&siteID=").append(siteId);
        return urlParma.toString();
    }




    /**
     * Returns the enqueued Call so the caller can cancel it. The cache key combines the news id,
     * cacheSize and the application's siteId.
     */
    public Call loadNewsDetail(String requestUrl, final int theNewsID, final int cacheSize, final LoadCallback<String> callback){
        if (callback != null)callback.onStart();

        //先读缓存
        String newsDetailCacheKey = "news_detail_" + theNewsID + "_" + cacheSize +  "_siteID_" + ReaderApplication.siteId;
        String newsDetailCache = cache.getAsString(newsDetailCacheKey);

        //显示缓存
        if (newsDetailCache!=null &&  !"".equals(newsDetailCache) && !"null".equalsIgnoreCase(newsDetailCache)
               ){
            if (callback != null)callback.onSuccess(newsDetailCache);
        }

         Call call = NewsDetailRepository.getInstance().getNewsActivityDetail(requestUrl);

        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response==null || !response.isSuccess()) {
                    //加载失败的逻辑
                    if (callback != null){
                        callback.onFailure2(null);
                    }
                    return;
                }

                if (response.body()!= null && response.body().toString() != null) {

                    //加入缓存
                    String newsDetailCacheKey = "news_detail_" + theNewsID + "_" +  cacheSize +  "_siteID_" + ReaderApplication.siteId;
                    // 7 * 24 * 60 * 60 is 604800, a week in seconds, passed as the entry's
                    // lifetime.
                    int expiredDataCache  =  7 * 24 * 60 * 60; //保存一个星期
                    cache.put(newsDetailCacheKey, response.body().toString(), expiredDataCache);

                    if (callback != null)callback.onSuccess(response.body().toString());
                } else {
                    if (callback != null){
                        callback.onFailure2(null);
                    }

                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // When the request fails, the cache is read again and delivered if non-empty. A
                // detail already shown from cache at the start is then delivered a second time.
                String newsDetailCacheKey = "news_detail_" + theNewsID + "_" +  cacheSize +  "_siteID_" + ReaderApplication.siteId;
                String newsDetailCache = cache.getAsString(newsDetailCacheKey);
                if (newsDetailCache!=null && newsDetailCache.length() > 0){
                    if (callback != null)callback.onSuccess(newsDetailCache);
                }else {
                    if (callback != null){
                        callback.onFailure2(null);
                    }
                }
            }
        });
        return call;
    }

}
