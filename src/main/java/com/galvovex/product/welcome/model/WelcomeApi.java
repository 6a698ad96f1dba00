/*
 * Builds request URLs for the welcome-screen endpoints and turns them into Retrofit calls through
 * a static ApiService. Most URL builders prepend the base address from the app_global_address
 * string resource; the column-id builder uses ReaderApplication.globalAddress instead. Callers
 * pass a built URL to the matching request method. Each request method creates a new ApiService
 * from ServiceFactory, stores it in the static field, and returns an unstarted Call that the
 * caller must enqueue or execute.
 */
package com.galvovex.product.welcome.model;

import android.util.Log;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

import retrofit2.Call;

/**
 * 欢迎页api
 */
public class WelcomeApi {
    private static WelcomeApi instance;

    private static ApiService api;
    //单例
    private WelcomeApi() {
    }

    /**
     * Double-checked lazy creation; the first caller also builds the initial ApiService.
     */
    public static WelcomeApi getInstance() {
        if (instance == null) {
            synchronized (WelcomeApi.class) {
                if (instance == null) {
                    instance = new WelcomeApi();
                    api= ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * 请求getConfig接口
     */
    public Call requestConfig(String url) {
        // Reassigning api here means each request uses a newly created service, whatever
        // getInstance set up.
        api= ServiceFactory.create(ApiService.class);
        return api.get(url);
    }

    public String buildConfigUrl(String appId) {
        // For appId "7" this yields the base address followed by getConfig?appID=7; the value is
        // appended as given, unencoded.
        String ConfigUrl= ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "getConfig?appID="+appId;
        Log.i("getConfig", "-url-:" + ConfigUrl);
        return ConfigUrl;
    }

    /**
     * 请求getAllColumns接口
     */
    public Call requestAllColumns(String url) {
        Log.i("getAllColumns", "-getAllColumns-:" + url);
        api= ServiceFactory.create(ApiService.class);
        return api.get(url);
    }

    public String buildColumnsUrl(String siteId,String parentColumnId,String version) {
        // For siteId 1, parentColumnId 0 and version 3 the query becomes
        // getColumns?siteId=1&parentColumnId=0&version=3&columnType=-1, with columnType always -1.
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address)+"getColumns?siteId="+siteId+"&parentColumnId="+parentColumnId+"&version="+version+"&columnType=-1";
    }

    /**
     * 请求template接口
     */
    public Call requestTemplateFile(String templateFileUrl,String fileName) {
        Log.e("dTemplateFileUrl:", "url: "+templateFileUrl);
        api= ServiceFactory.create(ApiService.class);
        // Returns a downloadFile call for the template URL exactly as passed.
        return api.downloadFile(templateFileUrl);
    }

    /**
     * 请求checkUpdateVersion接口
     */
    public Call requestCheckUpdateVersion(String url) {
        Log.i("checkUpdateVersion", "-checkUpdateVersion-:" + url);
        api= ServiceFactory.create(ApiService.class);
        return api.get(url);
    }

    /**
     * 请求getScribeCats接口
     */
    public Call requestScribeCats(String url) {
        Log.i("getScribeCats", "-getScribeCats-:" + url);
        api= ServiceFactory.create(ApiService.class);
        return api.get(url);
    }
    public String buildColumnIdsUrl(int userId) {
        // For userId 12 this gives globalAddress followed by amuc/api/column/getColsId?userId=12.
        return ReaderApplication.getInstance().globalAddress + "amuc/api/column/getColsId?userId="+userId;
    }
}
