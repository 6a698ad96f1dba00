/*
 * A lazily created singleton that builds Retrofit calls for the epaper endpoints. getInstance
 * fills the shared static service, application and base URL once. Each request method appends an
 * endpoint name to that base URL, puts siteID and its own arguments into a query map, and returns
 * an unsent Call for the caller to enqueue. getUserPermission builds its URL from the
 * application's home address instead, and it replaces the shared service.
 */
package com.galvovex.product.digital.callback;

import android.util.Log;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.core.network.api.ApiService;
import com.galvovex.product.core.network.api.ServiceFactory;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class EpaperApi {
    private static EpaperApi instance;
    private static ApiService apiService;
    private static ReaderApplication application;
    private static String baseUrl;

    /**
     * The instance and the static fields are created together under the class lock. getInstance
     * must run before any request method, because baseUrl is set nowhere else.
     */
    public static EpaperApi getInstance() {
        if (instance == null) {
            synchronized (EpaperApi.class) {
                if (instance == null) {
                    instance = new EpaperApi();
                    application = ReaderApplication.getInstance();
                    apiService = ServiceFactory.create(ApiService.class);
                    baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
                }
            }
        }
        return instance;
    }

    public Call getPapers() {
        // For example, the list URL is the base address followed by "getPapers". siteId becomes a
        // string by concatenation with "".
        String url = baseUrl + "getPapers";
        Map params = new HashMap();
        params.put("siteID", ReaderApplication.siteId + "");
        // A new service is built only when the field is null. Otherwise the one from getInstance,
        // or from the last getUserPermission call, is reused.
        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }
        Log.d("EpaperUrl", url + " params " + params.toString());

        return apiService.getWithParams(url, params);
    }

    public Call getPaperDates(String id) {
        String url = baseUrl + "getPaperDates";
        Map params = new HashMap();
        params.put("siteID", ReaderApplication.siteId + "");
        // The id of the paper whose issue dates are requested.
        params.put("id", id);

        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }
        Log.d("EpaperUrl", url + " params " + params.toString());

        return apiService.getWithParams(url, params);
    }

    public Call getPaperLayouts(String id, String date) {
        String url = baseUrl + "getPaperLayouts";
        Map params = new HashMap();
        params.put("siteID", ReaderApplication.siteId + "");
        params.put("id", id);
        // date is sent exactly as the caller passes it.
        params.put("date", date);
        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }
      Log.d("EpaperUrl", url + " params " + params.toString());

        return apiService.getWithParams(url, params);

    }
    public Call getPaperArticle(String id) {
        String url = baseUrl + "getPaperArticle";
        Map params = new HashMap();
        params.put("siteID", ReaderApplication.siteId + "");
        // The repository passes the article id here as a string.
        params.put("id", id);
        if (apiService == null) {
            apiService = ServiceFactory.create(ApiService.class);
        }
        Log.d("EpaperUrl", url + " params " + params.toString());

        return apiService.getWithParams(url, params);

    }
    /**
     * The host is the home address, like the other amuc calls, and uid is added to the query
     * unencoded. A new apiService is built on every call.
     */
    public Call getUserPermission(String uid) {
        String url = application.homeAddress + "amuc/api/read/getUserPermission?uid=" + uid+
                "&siteID=" + ReaderApplication.siteId;
        // This overwrites the shared static apiService, so the other request methods reuse this
        // instance afterwards.
        apiService = ServiceFactory.create(ApiService.class);
        Log.d("EpaperUrl", url);

        // get takes no parameter map, because uid and siteID are already in the URL.
        return apiService.get(url);

    }


}
