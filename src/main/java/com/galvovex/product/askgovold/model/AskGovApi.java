/*
 * Builds question-list URLs from site, paging and group values and issues GET requests for them
 * through a lazily created single instance. getInstance uses double-checked locking on the class,
 * while fetchList creates a fresh ApiService on each call and returns an unstarted Retrofit Call
 * that the caller enqueues.
 */
package com.galvovex.product.askgovold.model;

import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

import retrofit2.Call;

public class AskGovApi {
    public static AskGovApi instance;
    private static ApiService service;

    private AskGovApi() {
    }

    public static AskGovApi getInstance() {
        if (instance == null) {
            synchronized (AskGovApi.class) {
                if (instance == null) {
                    instance = new AskGovApi();
                    service = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call fetchList(String url) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(url);
    }

    /**
     * baseUrl is joined directly to "qaList", so it must end with a separator. For example, siteID
     * 1, pageSize 20, lastFileId 0, pageIndex 0 and groupId 0 give baseUrl +
     * "qaList?siteID=1&page=0&count=20&lastFileId=0", and groupId 0 leaves out the groupId
     * parameter.
     */
    public static String buildQaListUrl(String baseUrl, int siteID, int pageSize, int lastFileId, int pageIndex, int groupId) {
        String qaListUrl = baseUrl + "qaList";
        StringBuffer buffer = new StringBuffer();
        buffer.append(qaListUrl);
        buffer.append("?siteID=").append(siteID).append("&page=").append(pageIndex).append("&count=").append(pageSize).append("&lastFileId=").append(lastFileId);
        if (0 != groupId) {
            buffer.append("&groupId=").append(groupId);
        }
        return buffer.toString();
    }
}
