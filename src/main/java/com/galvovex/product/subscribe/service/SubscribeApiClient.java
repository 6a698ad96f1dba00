/*
 * Wraps the Retrofit ApiService used by the subscription screens behind a lazily created
 * singleton. getInstance builds the instance with double-checked locking. Each fetch method
 * creates a fresh ApiService from ServiceFactory, stores it in the shared static field and returns
 * an unexecuted GET Call for the given URL. postAddSubscribe does the same, but sends the JSON
 * object's text as a UTF-8 JSON request body.
 */
package com.galvovex.product.subscribe.service;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;

import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

public class SubscribeApiClient {
    private static SubscribeApiClient instance;
    private static ApiService service;

    public static SubscribeApiClient getInstance() {

        if (instance == null) {

            synchronized (SubscribeApiClient.class) {
                if (instance == null) {
                    instance = new SubscribeApiClient();
                    service = ServiceFactory.create(ApiService.class);

                }
            }
        }
        return instance;
    }
    private SubscribeApiClient() {

    }

    /**
     * All six fetch methods differ only in name; each issues the same service.get on the URL it
     * receives.
     */
    public Call fetchAddSubscribeCats(String urlParam) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(urlParam);
    }
    public Call fetchAddSubscribeCatXYs(String urlParam) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(urlParam);
    }
    public Call fetchSelfMediaDetailHeader(String urlParam) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(urlParam);
    }
    public Call fetchSelfMediaDynamic(String urlParam) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(urlParam);
    }
    public Call fetchSubscribeList(String urlParam) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(urlParam);
    }
    public Call fetchSearch(String urlParam) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(urlParam);
    }
    
    public Call postAddSubscribe(String urlParam,JSONObject params) {
        service = ServiceFactory.create(ApiService.class);
        // params must be non-null, because its toString() text becomes the request body verbatim.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), params.toString());
        return service.postBody(urlParam, requestBody);

    }
}
