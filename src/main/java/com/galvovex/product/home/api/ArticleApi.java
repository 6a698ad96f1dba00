/*
 * Lazily created singleton that sends requests through ApiService.get and getWithParams and builds
 * query URLs for the column, article list and Q&A list endpoints. The URL builders are static and
 * only concatenate strings. Each fetch method creates a new ApiService from ServiceFactory, stores
 * it in the shared static field, and returns a Call that does nothing until the caller enqueues
 * it.
 */
package com.galvovex.product.home.api;

import android.util.Log;

import com.galvovex.product.bean.Column;
import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.StringUtils2;

import java.util.HashMap;

import retrofit2.Call;

public class ArticleApi {
    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance to
     * other threads.
     */
    private static volatile ArticleApi instance;
    private static ApiService service;

    private ArticleApi() {
    }

    public static ArticleApi getInstance() {
        if (instance == null) {
            synchronized (ArticleApi.class) {
                if (instance == null) {
                    instance = new ArticleApi();
                    service = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the static service before every request, so the service made in getInstance is used
     * only until the first fetch.
     */
    public Call fetchUrl(String url){
        service = ServiceFactory.create(ApiService.class);
        return service.get(url);
    }

    public Call fetchUrlWithParams(String url, HashMap<String, String> params){
        service = ServiceFactory.create(ApiService.class);
        return service.getWithParams(url, params);
    }

    /**
     * 构建获取栏目单条信息接口地址
     */
    public static String buildColumnUrl(String url, int columnId) {
        // For example url "base/" and columnId 7 give "base/getColumn?columnId=7"; url must
        // already end with whatever separator the endpoint needs.
        String urlTemp = url + "getColumn";
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(urlTemp);
        urlSB.append("?columnId=");
        urlSB.append(columnId);
        return urlSB.toString();
    }

    public static String buildArticlesUrl(String url, int thisAttID, long lastTimeUpdate, int lastFileID, int pageSize) {
        return buildArticlesUrl(url, thisAttID, lastTimeUpdate, lastFileID, pageSize, null, null);
    }

    /**
     * For example columnId 12, version 0, lastFileId 0 and pageSize 20 give
     * "base/getArticles?columnId=12&version=0&lastFileId=0&page=20&adv=1"; pageSize goes under the
     * page key.
     */
    public static String buildArticlesUrl(String url, int thisAttID, long lastTimeUpdate, int lastFileID, int pageSize, Account account, Column column) {
        String urlTemp = url + "getArticles";
        //自定义url地址
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(urlTemp);
        urlSB.append("?columnId=");
        urlSB.append(thisAttID);
        urlSB.append("&version=");
        urlSB.append(lastTimeUpdate);
        urlSB.append("&lastFileId=");
        urlSB.append(lastFileID);
        urlSB.append("&page=");
        urlSB.append(pageSize);
        urlSB.append("&adv=1");

        // A non-null account must also have non-null data, since its id is read without a check.
        if (account != null) {
            urlSB.append("&userId=");
            urlSB.append(account.getData().getId());
        }

        if (column != null) {
            urlSB.append("&columnStyle=");
            urlSB.append(column.getColumnStyle());
        }
        // typeScreen=2 is added only for one exact style index; every other non-null column adds
        // just columnStyle.
        if (column != null) {
            if (column.getColumnStyleIndex() == 3000002){
                urlSB.append("&typeScreen=2");
            }
        }
        Log.i("AAA", "AAA:urlSB:" + urlSB);
        return urlSB.toString();
    }

    /**
     * 构建获取问答列表接口地址
     */
    public static String buildQaListUrl(String url, int siteID, int start, int count, String groupId, int lastFileID) {
        String urlTemp = url + "qaList";
        //自定义url地址
        StringBuffer urlSB = new StringBuffer();
        urlSB.append(urlTemp);
        urlSB.append("?siteID=");
        urlSB.append(siteID);
        urlSB.append("&start=");
        urlSB.append(start);
        urlSB.append("&count=");
        urlSB.append(count);
        urlSB.append("&lastFileId=");
        urlSB.append(lastFileID);
        // groupId is appended only when StringUtils2.isEmpty reports it non-empty; every other
        // parameter is always present.
        if (!StringUtils2.isEmpty(groupId)) {
            urlSB.append("&groupId=");
            urlSB.append(groupId);
        }
        return urlSB.toString();
    }

    /**
     * Same request as fetchUrl, also rebuilding the static service first.
     */
    public Call fetchUrlDirect(String url) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(url);
    }
}
