/*
 * Holds one lazily created TvApi and hands out Retrofit calls for a full request address built by
 * the caller.
 */
package com.galvovex.product.tvOrbroadcast.api;

import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;
import com.galvovex.product.newsdetail.api.NewsDetailRepository;

import retrofit2.Call;

public class TvApi {


    private static TvApi instance;
    private static ApiService service;

    public static TvApi getInstance() {
        // Double-checked creation under a class lock, so concurrent first calls build only one
        // instance.
        if (instance == null) {
            synchronized (NewsDetailRepository.class) {
                if (instance == null) {
                    instance = new TvApi();
                    service = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call requestChannels(String address){
        // A new ApiService is built from ServiceFactory on each request before the address is
        // passed to its get method.
        service = ServiceFactory.create(ApiService.class);
        return service.get(address);
    }


}
