/*
 * Builds the TV channel list and channel detail URLs, sends them through TvApi and reports the
 * outcome to a LoadCallback. Both requests are enqueued, so the callback runs later when Retrofit
 * delivers the response; the method itself only returns the Call. Every asynchronous failure,
 * whether a transport error, a non-success HTTP status or a missing body, reaches the callback as
 * onFailure2 with an empty message, and a body is delivered as its string form through onSuccess.
 * A single instance is created lazily behind a private constructor.
 */
package com.galvovex.product.tvOrbroadcast.api;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.util.StringUtils2;

import com.galvovex.product.digital.callback.LoadCallback;

import retrofit2.Call;
import retrofit2.Response;

public class TvRequest {


    private static TvRequest instance;
    public CacheManager cache = CacheManager.getInstance(ReaderApplication.getInstance());

    private TvRequest() {
    }

    /**
     * Double-checked creation under a class lock, so concurrent first calls share one instance.
     */
    public static TvRequest getInstance() {
        if (instance == null) {
            synchronized (NewsDetailRepository2.class) {
                if (instance == null) {
                    instance = new TvRequest();
                }
            }
        }
        return instance;
    }

    public Call getChannelList(String address, int siteID, int type, final LoadCallback callback) {
        // The address is joined as given, so it must already end with the separator before mam;
        // e.g. siteID 1 and type 2 end the URL in channels?siteID=1&type=2.
        StringBuilder builder = new StringBuilder();
        builder.append(address);
        builder.append("mam/tv/channels");
        builder.append("?");
        builder.append("siteID=");
        builder.append(siteID);
        builder.append("&type=");
        builder.append(type);
        if (StringUtils2.isEmpty(builder.toString())) {
            callback.onFailure2("接口地址为空");
            return null;
        }
        Call<String> data = TvApi.getInstance().requestChannels(builder.toString());
        data.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // A null or unsuccessful response is reported the same way as a network failure,
                // with no detail passed on.
                if (response == null || !response.isSuccess()) {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                } else {
                    if (response.body() == null || response.body().toString() == null) {
                        if (callback != null) {
                            callback.onFailure2("");
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2("");
                }
            }
        });
        // Returned after enqueuing so the caller can cancel it; the result itself arrives only
        // through the callback.
        return data;
    }

    public Call getChannelDetail(int channel , final LoadCallback callback) {
        // Unlike the list request, the base address comes from the application's subscribe address
        // and not from the caller; e.g. channel 7 ends the URL in detail?channel=7.
        String address = ReaderApplication.getInstance().subscribeAddress;
        StringBuilder builder = new StringBuilder();
        builder.append(address);
        builder.append("mam/tv/channels/detail");
        builder.append("?");
        builder.append("channel=");
        builder.append(channel);
        if (StringUtils2.isEmpty(builder.toString())) {
            return null;
        }
        Call<String> data = TvApi.getInstance().requestChannels(builder.toString());

        data.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response == null || !response.isSuccess()) {
                    if (callback != null) {
                        callback.onFailure2("");
                    }
                } else {
                    if (response.body() == null || response.body().toString() == null) {
                        if (callback != null) {
                            callback.onFailure2("");
                        }
                    } else {
                        if (callback != null) {
                            callback.onSuccess(response.body().toString());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (callback != null) {
                    callback.onFailure2("");
                }
            }
        });
        return data;
    }
}
