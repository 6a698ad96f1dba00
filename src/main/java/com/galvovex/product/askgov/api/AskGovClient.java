/*
 * Hands out a single lazily created client and builds question-list URLs. Each getQaList call
 * creates a fresh ApiService and issues a GET for the full URL it is given.
 */
package com.galvovex.product.askgov.api;

import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

import retrofit2.Call;

public class AskGovClient {

    public static AskGovClient instance;
    private static ApiService service;

    private AskGovClient() {
    }

    public static AskGovClient getInstance() {
        // Double-checked locking creates the instance and its first service only once.
        if (instance == null) {
            synchronized (AskGovClient.class) {
                if (instance == null) {
                    instance = new AskGovClient();
                    service = ServiceFactory.create(ApiService.class);
                }
            }
        }
        return instance;
    }

    public Call getQaList(String url) {
        service = ServiceFactory.create(ApiService.class);
        return service.get(url);
    }

    public static String buildQaListUrl(String baseUrl, int siteId, int pageSize, int lastFileId, int page, int groupId) {
        // baseUrl must end with a separator, because "qaList" is appended directly. Example: base
        // "api/" with siteId 5, page 2, lastFileId 0 and groupId 3 gives
        // "api/qaList?siteId=5&page=2&lastFileId=0&groupId=3".
        String url = baseUrl+"qaList";
        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?");
        sb.append("siteId=").append(siteId);
        sb.append("&page=").append(page);
        sb.append("&lastFileId=").append(lastFileId);
        sb.append("&groupId=").append(groupId);
        return sb.toString();
    }

}
