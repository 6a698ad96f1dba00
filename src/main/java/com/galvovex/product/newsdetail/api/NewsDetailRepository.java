/*
 * Acts as a singleton source of unexecuted Retrofit Calls built from ApiService. Callers enqueue
 * or execute them themselves. Every method first recreates the service through ServiceFactory, so
 * the static api field always holds the most recently created instance. The GET methods differ
 * only in name and logging. The POST methods send either a map of form params or a prebuilt body.
 * postNewsDetail alone converts its map to a JSON body.
 */
package com.galvovex.product.newsdetail.api;

import android.util.Log;

import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

public class NewsDetailRepository {
    private static NewsDetailRepository instance;
    private static ApiService api;

    private NewsDetailRepository() {
    }

    /**
     * The first call also creates api, though every request method replaces it again before use.
     */
    public static NewsDetailRepository getInstance() {
        //单例模式 线程安全 避免同时被多个线程调用
        if (instance == null) {
            synchronized (NewsDetailRepository.class) {
                if (instance == null) {
                    instance = new NewsDetailRepository();
                    api = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * Logs the full URL at info level before building the GET Call.
     */
    public Call getNewsDetail(String str) {
        Log.i("getNewsDetail", "--getNewsDetail--urlParams:" + str);
        api = ServiceFactory.create(ApiService.class);
        return api.get(str);
    }


    public Call getNewsActivityDetail(String str) {
        Log.i("getNewsActivityDetail", "--getNewsDetail--urlParams:" + str);
        api = ServiceFactory.create(ApiService.class);
        return api.get(str);
    }


    /**
     * Tries to send the map as a JSON body, so {id=5} is posted as {"id":"5"} with content type
     * application/json;charset=UTF-8. If building the JSONObject throws, it falls back to sending
     * the raw map through postParams.
     */
    public Call postNewsDetail(String str, HashMap<String, String> hashMap) {

        api = ServiceFactory.create(ApiService.class);

        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(hashMap);
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (jSONObject != null) {
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), jSONObject.toString());
            return api.postBody(str, body);
        } else {
            return api.postParams(str, hashMap);
        }

    }

    public Call getNewsList(String str) {
        api = ServiceFactory.create(ApiService.class);
        return api.get(str);
    }


    public Call getNewsComment(String str) {
        api = ServiceFactory.create(ApiService.class);
        return api.get(str);
    }


    /**
     * Passes the map to ApiService.postParams unchanged, with no JSON conversion.
     */
    public Call postNewsList(String str, HashMap<String, String> hashMap) {
        api = ServiceFactory.create(ApiService.class);
        return api.postParams(str, hashMap);
    }


    public Call postNewsComment(String str, HashMap<String, String> hashMap) {
        api = ServiceFactory.create(ApiService.class);
        return api.postParams(str, hashMap);
    }


    public Call postNewsReadInfo(String str, HashMap<String, String> hashMap) {
        api = ServiceFactory.create(ApiService.class);
        return api.postParams(str, hashMap);
    }


    public Call getNewsReadInfo(String str) {
        api = ServiceFactory.create(ApiService.class);
        return api.get(str);
    }


    public Call getNewsVideo(String str) {
        api = ServiceFactory.create(ApiService.class);
        return api.get(str);
    }

    /**
     * Sends a body the caller has already built, with no content type added here.
     */
    public Call postBody(String str, RequestBody requestBody) {
        api = ServiceFactory.create(ApiService.class);
        return api.postBody(str, requestBody);
    }


    /**
     * The id is passed straight to getById.
     */
    public Call getNewsDetailById(String url, int id) {
        api = ServiceFactory.create(ApiService.class);
        return api.getById(url, id);
    }


    /**
     * Same call as getNewsDetailById. Both go through getById with the given url and id.
     */
    public Call getNewsListById(String url, int id) {
        api = ServiceFactory.create(ApiService.class);
        return api.getById(url, id);
    }

    public Call getNewsAudio(String url) {
        api = ServiceFactory.create(ApiService.class);
        return api.get(url);
    }

}
