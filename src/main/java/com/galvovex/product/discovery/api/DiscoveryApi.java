/*
 * Builds request URLs and query-parameter maps for the discovery screens and issues GET calls
 * through a Retrofit ApiService obtained from ServiceFactory. getInstance lazily creates one
 * shared DiscoveryApi and also creates the service. request and requestWithParams create a new
 * static service on every call before using it, so the service made in getInstance is always
 * replaced before any request. The static builders need no instance; buildColumnsUrl and
 * buildSubscribeColsUrl read the subscribe address and site id from ReaderApplication.
 */
package com.galvovex.product.discovery.api;

import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

import java.util.HashMap;

import retrofit2.Call;

public class DiscoveryApi {
    private static DiscoveryApi instance;
    /**
     * Static and reassigned by request and requestWithParams, so it holds whichever service was
     * created last.
     */
    private static ApiService service;

    DiscoveryApi() {

    }

    //获取唯一可用的对象
    public static DiscoveryApi getInstance() {
        // The outer null check skips locking once the instance exists; the inner check under the
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (DiscoveryApi.class) {
                if (instance == null) {
                    instance = new DiscoveryApi();
                    service = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    //发现页列表接口 - url
    public Call requestWithParams(String url, HashMap<String, String> params) {
        // A fresh service is made per call; the returned Retrofit Call has not run yet and the
        // caller must enqueue or execute it.
        service = ServiceFactory.create(ApiService.class);
        return service.getWithParams(url, params);
    }

    public Call request(String url) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(url);
    }

    //订阅
    public static String buildSubscribeUrl(String address, int siteID, String accountId, String device, int colId) {
        // Values are concatenated as given, e.g. address "A/", siteID 1, accountId "7", device
        // "d", colId 5 gives "A/subcribeViewV51?siteID=1&userID=7&device=d&count=2&columnId=5".
        String url = address + "subcribeViewV51?siteID=" + siteID + "&userID=" + accountId + "&device="+ device + "&count=2&columnId=" + colId;
        Log.i("AAA", "AAA:urlSB:" + url);
        return url;
    }


    //请求参数-带位置信息
    public static HashMap<String, String> buildParamsWithLocation(String siteID, int docId, String longitude, String latitude, String location, String accountId, String userName, String device) {
        // Same keys as buildParams plus longitude, latitude, location and userName; docId becomes
        // text and type is fixed at "1".
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", siteID);
        params.put("id", "" + docId);
        params.put("type", "1");
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("location", location);
        params.put("userID", accountId);
        params.put("userName", userName);
        params.put("device",device);

        return params;
    }

    /**
     * Keys are siteID, id, type, userID and device; HashMap accepts null values, so a null
     * argument is stored as null.
     */
    public static HashMap<String, String> buildParams(String siteID, int docId, String accountId, String device) {
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", siteID);
        params.put("id", "" + docId);
        params.put("type", "1");
        params.put("userID", accountId);
        params.put("device",device);
        return params;
    }

    //获取当前列表栏目
    public static String buildColumnsUrl(int colID) {
        String url;
        // Example: colID 12 yields subscribeAddress +
        // "getColumns?siteId=<siteId>&parentColumnId=12&version=0&columnType=-1".
        url = ReaderApplication.getInstance().subscribeAddress + "getColumns";
        return new StringBuffer().append(url)
                .append("?siteId=").append(ReaderApplication.siteId)
                .append("&parentColumnId=").append(colID)
                .append("&version=0")
                .append("&columnType=-1")
                .toString();
    }

    //获取订阅列表
    public static String buildSubscribeColsUrl(String keyword, int columnID) {
        String url;
        // Example: keyword "abc" and columnID 3 yield subscribeAddress +
        // "getSubcribeCols?siteId=<siteId>&colID=3&key=abc".
        url = ReaderApplication.getInstance().subscribeAddress + "getSubcribeCols";
        // The key parameter carries the keyword as passed.
        return new StringBuffer().append(url)
                .append("?siteId=").append(ReaderApplication.siteId)
                .append("&colID=").append(columnID)
                .append("&key=").append(keyword)
                .toString();
    }
}
