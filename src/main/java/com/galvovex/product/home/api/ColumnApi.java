/*
 * Lazily created singleton for column requests, plus static helpers that build column URLs and
 * query-parameter maps. The fetch methods rebuild the shared static ApiService on each call and
 * return a Call for the caller to enqueue. buildColumnsUrl and buildSubscribedColsUrl read the
 * subscribe address and site id from ReaderApplication; the other builders take everything as
 * arguments.
 */
package com.galvovex.product.home.api;

import android.util.Log;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

import java.util.HashMap;

import retrofit2.Call;

public class ColumnApi {
    /**
     * volatile so double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile ColumnApi instance;
    private static ApiService service;

    ColumnApi() {
    }

    public static ColumnApi getInstance() {
        if (instance == null) {
            synchronized (ColumnApi.class) {
                if (instance == null) {
                    instance = new ColumnApi();
                    service = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * Each fetch swaps a new ApiService into the static field before sending the request.
     */
    public Call fetchUrlWithParams(String url, HashMap<String, String> params){
        service = ServiceFactory.create(ApiService.class);
        return service.getWithParams(url, params);
    }

    public Call fetchUrl(String url){
        service = ServiceFactory.create(ApiService.class);
        return service.get(url);
    }

    /**
     * 获取用户订阅列表接口地址
     */
    public static String buildSubscribeViewUrl(String address, int siteID, String userId, String pubCode, int columnId) {
        // count is fixed at 2; for example siteID 1, userId "u", pubCode "d" and columnId 9 give
        // "subcribeViewV51?siteID=1&userID=u&device=d&count=2&columnId=9" after the address.
        String urlSB = address +
                "subcribeViewV51" +
                "?siteID=" + siteID +
                "&userID=" + userId +
                "&device=" + pubCode +
                "&count=2" +
                "&columnId=" + columnId;
        Log.i("AAA", "AAA:urlSB:" + urlSB);
        return urlSB;
    }

    /**
     * 构建模块接口请求参数
     */
    public static HashMap<String, String> buildModuleParams(String siteID, int id, String type, String longitude, String latitude, String location,
                                                            String userID, String userName, String device) {
        // Every argument is stored as given, so a null becomes a null-valued entry; id is turned
        // into text, so 5 becomes "5".
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("siteID", siteID);
        param.put("id", id + "");
        param.put("type", type);
        param.put("longitude", longitude);
        param.put("latitude", latitude);
        param.put("location", location);
        param.put("userID", userID);
        param.put("userName", userName);
        param.put("device", device);
        return param;
    }

    /***
     * 构建添加订阅接口访问参数
     */
    public static HashMap<String, String> buildSubscribeParams(String siteId, int id, String userId,
                                                               String pubCode, String type, String longitude,
                                                               String latitude, String location) {

        // Unlike buildModuleParams, this map has no userName entry.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("siteID", siteId);
        map.put("id", id + "");
        map.put("type", type);
        map.put("userID", userId);
        map.put("device", pubCode);
        // The coordinates go under the same keys buildModuleParams uses.
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("location", location);

        return map;
    }

    /**
     * 构建栏目分组列表接口地址
     */
    public static String buildColumnsUrl(int groupNo) {
        // version is always 0 and columnType always -1; for groupNo 4 the query is "?siteId="
        // followed by ReaderApplication.siteId and "&parentColumnId=4&version=0&columnType=-1".
        String url = ReaderApplication.getInstance().subscribeAddress + "" + "getColumns";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url);
        urlSB.append("?siteId=");
        urlSB.append(ReaderApplication.siteId);
        urlSB.append("&parentColumnId=");
        urlSB.append(groupNo);
        urlSB.append("&version=");
        urlSB.append(0);
        urlSB.append("&columnType=");
        urlSB.append(-1);
        return urlSB.toString();
    }

    /**
     * 构建获取已订阅栏目列表
     */
    public static String buildSubscribedColsUrl(String key, int thisMacID) {
        // thisMacID is sent under the colID key, and key is appended exactly as given, with no
        // encoding.
        String url = ReaderApplication.getInstance().subscribeAddress + "getSubcribeCols";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(url);
        urlSB.append("?siteId=");
        urlSB.append(ReaderApplication.siteId);
        urlSB.append("&colID=");
        urlSB.append(thisMacID);
        urlSB.append("&key=");
        urlSB.append(key);
        return urlSB.toString();
    }

}
