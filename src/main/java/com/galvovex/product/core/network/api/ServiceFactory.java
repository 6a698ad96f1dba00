package com.galvovex.product.core.network.api;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds Retrofit services on one shared client. Calls give full URLs (@Url), so the base
 * address only has to be a valid one: the app's global address.
 */
public class ServiceFactory {

    private static OkHttpClient client;
    private static Retrofit retrofit;

    public static synchronized <T> T create(Class<T> serviceClass) {
        if (retrofit == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ReaderApplication.getInstance().getString(R.string.app_global_address))
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit.create(serviceClass);
    }
}
