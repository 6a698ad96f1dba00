/*
 * Loads a two-level column tree for a HomeServiceView. loadServiceColumns fetches the child
 * columns of a given column, shows them, and calls loadColumnData for each child to fetch and show
 * that child's own children. At each level the raw response is cached in CacheManager under a key
 * built from the requested column id and the site id. When a request fails, that copy is used
 * instead. loadColumnData also stores the parsed response in HttpRequestManager's cache, and
 * cancelRequests clears the view and cancels the stored calls.
 */
package com.galvovex.product.home.presenter;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.view.HomeServiceView;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import retrofit2.Call;

public class ServiceColumnsPresenter implements BasePresenter {

    /**
     * Holds raw response strings under "cache_Service_Column_Id_" plus column id and site id; both
     * levels use this same key format.
     */
    private CacheManager cache;
    private HomeServiceView view;
    private Call columnsCall;
    /**
     * Every loadColumnData call reassigns this field, so it holds the call started last.
     */
    private Call serviceDataCall;

    public ServiceColumnsPresenter(HomeServiceView viewServiceColumns) {
        this.view = viewServiceColumns;
        cache = CacheManager.getInstance(ReaderApplication.getInstance());
    }

    @Override
    public void stop() {

    }

    /**
     * 加载二级栏目
     *
     * @param columnId --一级栏目Id
     */
    public void loadServiceColumns(final int columnId) {
        //构造请求url
        String url = buildColumnsUrl(columnId);

        columnsCall = HttpRequestManager.getInstance().getData(url,
                new LoadCallback<String>() {
                    @Override
                    public void onSuccess(String serverData) {
                        //保存二级栏目数据
                        cache.put("cache_Service_Column_Id_" + columnId + "_siteID_" + ReaderApplication.siteId, serverData);
                        ColumnsResponse columnsResponse = null;
                        columnsResponse = JsonUtil.fromJson(serverData, ColumnsResponse.class);

                        // If the list is empty or cannot be parsed, loading is hidden and a fixed
                        // error text is shown. Otherwise each child column gets its own
                        // loadColumnData request, and each response updates the view separately.
                        if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                            //显示二级栏目
                            view.showColumns(columnsResponse.columns);

                            for (int i = 0; i <columnsResponse.columns.size() ; i++) {
                                //加载三级栏目内容
                                loadColumnData(columnsResponse.columns.get(i).getColumnId());
                            }
                        } else {
                            if (view != null) {
                                view.hideLoading();
                                //显示错误
                                view.showError("后台栏目结构错误");
                            }
                        }
                    }
                    @Override
                    public void onStart() {
                        if (view != null) {
                            view.showLoading();
                        }
                    }
                    @Override
                    public void onFailure2(String msg) {
                        // If there is no cached body, or the view has been cleared, nothing is
                        // shown at all. If the cached body yields no columns, loading is hidden
                        // and the request's error message is shown.
                        String localCache = cache.getAsString("cache_Service_Column_Id_" + columnId + "_siteID_" + ReaderApplication.siteId);
                        if (view != null && !StringUtils2.isEmpty(localCache)) {
                            ColumnsResponse columnsResponse = null;
                            columnsResponse = JsonUtil.fromJson(localCache, ColumnsResponse.class);
                            if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                                //显示二级栏目
                                view.showColumns(columnsResponse.columns);
                                for (int i = 0; i < columnsResponse.columns.size(); i++) {
                                    //加载三级栏目内容
                                    loadColumnData(columnsResponse.columns.get(i).getColumnId());
                                }
                            } else {
                                if (view != null) {
                                    view.hideLoading();
                                    //显示错误
                                    view.showError(msg);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载三级栏目内容
     */
    private void loadColumnData(final int columnId) {
            //构造Url
            String url = buildServiceDataUrl(columnId);
            // buildServiceDataUrl builds the same getColumns query as buildColumnsUrl, so this
            // request fetches the child's own children.
            serviceDataCall = HttpRequestManager.getInstance().getData(url,
                    new LoadCallback<String>() {

                        @Override
                        public void onStart() {
                            ColumnsResponse homeColumnsResponse = null;
                            homeColumnsResponse = (ColumnsResponse)HttpRequestManager.getInstance().cache.getAsObject("home_service_data" + columnId + "_siteID_" + ReaderApplication.siteId);

                            ArrayList<Column> columns = new ArrayList<>();
                            if (homeColumnsResponse != null && homeColumnsResponse.columns != null) {
                                if (homeColumnsResponse.columns.size() > 0) {
                                    columns.addAll(homeColumnsResponse.columns);
                                }
                            }
                        }

                        @Override
                        public void onSuccess(String serverData) {
                            //保存二级栏目下的文章数据
                            cache.put("cache_Service_Column_Id_" + columnId + "_siteID_" + ReaderApplication.siteId, serverData);
                            ColumnsResponse columnsResponse = null;
                            columnsResponse = JsonUtil.fromJson(serverData, ColumnsResponse.class);

                            //保存首页栏目数据
                            if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                                // Only a non-empty parsed response is stored, under
                                // "home_service_data" plus column id and site id, which is the key
                                // onStart reads.
                                HttpRequestManager.getInstance().cache.put("home_service_data" + columnId + "_siteID_" + ReaderApplication.siteId, columnsResponse);
                            }

                            if (view != null) {
                                //显示栏目内容
                                if (columnsResponse != null && columnsResponse.columns != null) {
                                    // A parsed response with an empty list is still passed to
                                    // showSubColumns; only a null response or a null list skips
                                    // that call. hideLoading runs in both cases.
                                    view.showSubColumns(columnId, columnsResponse.columns);
                                }
                                view.hideLoading();
                            }
                        }

                        @Override
                        public void onFailure2(String msg) {
                            // Falls back to the raw body cached by onSuccess and stores the parsed
                            // copy again if it is non-empty. Without a cached body, only showError
                            // is called.
                            String localCache = cache.getAsString("cache_Service_Column_Id_" + columnId + "_siteID_" + ReaderApplication.siteId);
                            if (view != null && !StringUtils2.isEmpty(localCache)) {
                                ColumnsResponse columnsResponse = null;
                                columnsResponse = JsonUtil.fromJson(localCache, ColumnsResponse.class);
                                if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                                    HttpRequestManager.getInstance().cache.put("home_service_data" + columnId + "_siteID_" + ReaderApplication.siteId, columnsResponse);
                                }
                                if (view != null) {
                                    //显示栏目内容
                                    if (columnsResponse != null && columnsResponse.columns != null) {
                                        view.showSubColumns(columnId, columnsResponse.columns);
                                    }
                                    view.hideLoading();
                                }
                            } else {
                                if(view!=null)
                                    //显示错误
                                    view.showError(msg);
                            }
                        }
                    });
    }

    /***
     * 构造二级栏目URl
     *
     * @param columnId
     */
    private String buildColumnsUrl(int columnId) {
        // For example, columnId 12 gives subscribeAddress + "getColumns?siteId=" + siteId +
        // "&parentColumnId=12&version=0&columnType=-1".
        String url = ReaderApplication.getInstance().subscribeAddress;
        url += "getColumns";

        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?siteId=");
        sb.append(ReaderApplication.siteId);
        sb.append("&parentColumnId=");
        sb.append(columnId);
        sb.append("&version=");
        sb.append("0");
        sb.append("&columnType=-1");

        return sb.toString();
    }

    /**
     * Produces exactly the same URL as buildColumnsUrl for the same id.
     */
    private String buildServiceDataUrl(int columnId) {
        String url = ReaderApplication.getInstance().subscribeAddress;
        url += "getColumns";

        StringBuffer sb = new StringBuffer();
        sb.append(url);
        sb.append("?siteId=");
        sb.append(ReaderApplication.siteId);
        sb.append("&parentColumnId=");
        sb.append(columnId);
        sb.append("&version=");
        sb.append("0");
        sb.append("&columnType=-1");

        return sb.toString();
    }


    /**
     * Clearing the view makes later responses skip every branch that tests it. Then cancel is
     * called on whichever Call each field currently holds.
     */
    public void cancelRequests() {
        if (view != null) {
            view = null;
        }
        if(columnsCall != null){
            columnsCall.cancel();
        }
        if(serviceDataCall != null){
            serviceDataCall.cancel();
        }
    }
}
