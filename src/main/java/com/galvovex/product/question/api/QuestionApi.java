/*
 * Lazily created singleton that hands out Retrofit Call objects for GET requests and for POSTs of
 * string form fields, using an ApiService built by ServiceFactory.
 */
package com.galvovex.product.question.api;

import java.util.HashMap;

import retrofit2.Call;

import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

/**
 * @ClassName: QuestionApi
 * @Description: 用于和后台接口交互的API
 */

public class QuestionApi {
    private static QuestionApi instance = null;
    private static ApiService api = null;

    private QuestionApi() {
    }

    public static QuestionApi getInstance() {
        if (instance == null) {
            synchronized (QuestionApi.class) {
                if (instance == null) {
                    instance = new QuestionApi();
                    api = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call get(String url) {
        // Each request rebuilds the shared ApiService first, so the one made in getInstance is
        // replaced on every call.
        api = ServiceFactory.create(ApiService.class);
        return api.get(url);
    }

    public Call postJson(String url, HashMap<String, String> params) {
        api = ServiceFactory.create(ApiService.class);
        return api.postParams(url, params);
    }

}
