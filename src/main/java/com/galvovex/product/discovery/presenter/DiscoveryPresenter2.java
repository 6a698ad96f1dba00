/*
 * Loads subscription data from the server and turns the JSON into Column objects and string-keyed
 * maps for several view interfaces. stop() and loadNewsList(ListViewOfNews) fetch the subscribed
 * columns together with their article lists, and addTopic/cancelTopic post subscribe and
 * unsubscribe requests and report to the ColumnClickListener. showColumns and refreshColumns share
 * one request path, and the reloadColumns flag decides which view method gets the result.
 * loadNewsList(String, int) feeds the sorted-column view. Each view must be set through the
 * six-argument constructor or its setter before the matching call, because the callbacks
 * dereference it without a check.
 */
package com.galvovex.product.discovery.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.discovery.api.DiscoveryApi;
import com.galvovex.product.discovery.api.DiscoveryManager;
import com.galvovex.product.discovery.view.ColumnClickListener;
import com.galvovex.product.discovery.view.ColumnGroupView;
import com.galvovex.product.discovery.view.ColumnListView;
import com.galvovex.product.discovery.view.ColumnOrderView;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.galvovex.product.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：NewsDiscoveryPresenterIml
 */
public class DiscoveryPresenter2 implements BasePresenter{

    private ReaderApplication app;

    private Context context;

    private ColumnGroupView discoveryView;

    private ColumnListView columnListView;

    private ColumnClickListener topicView;

    private ListViewOfNews listView;

    private ColumnOrderView newsListView;

    private String tag = "NewsDiscoveryPresenterIml";

    /**
     * Chosen by stop() from the current network state and passed to DiscoveryManager with every
     * later loadColumns request.
     */
    private boolean offline;

    private String userId = "";

    /**
     * Used only to build the subscribe URL in loadColumns. It is separate from the columnId
     * arguments of the other methods.
     */
    private int columnId;

    private String deviceId;

    /**
     * Set to true by loadNewsList(ListViewOfNews) and never cleared here, so once it is set every
     * later successful loadColumns also calls listView.finishRefresh().
     */
    private boolean loadingMore = false;

    /**
     * Read inside the requestColumns callbacks when they run, not when the request starts, so the
     * last call to showColumns or refreshColumns decides the branch.
     */
    private boolean reloadColumns = false;


    /**
     * Leaves discoveryView null, so stop() and loadColumns need the six-argument constructor.
     * addTopic and cancelTopic check discoveryView for null before using it.
     */
    public DiscoveryPresenter2(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public DiscoveryPresenter2(Context context, ColumnGroupView discoveryView, int columnId, String deviceId, String userId, ReaderApplication readerApplication) {
        this.context = context;
        this.discoveryView = discoveryView;
        this.columnId = columnId;
        this.deviceId = deviceId;
        this.userId = userId;
        this.app = readerApplication;
    }

    public void setTopicView(ColumnClickListener topicView) {
        this.topicView = topicView;
    }

    public void setColumnListView(ColumnListView columnListView) {
        this.columnListView = columnListView;
    }

    public void setNewsListView(ColumnOrderView newsListView) {
        this.newsListView = newsListView;
    }

    @Override
    public void stop() {
        // Loading is shown before the request starts, and the callback's onStart shows it again.
        discoveryView.showLoading();
        // The network check only selects the offline flag, and the load runs in both cases.
        if (InfoHelper.checkNetWork(context)) {
            offline = false;
        } else {
            offline = true;
        }
        loadColumns();

    }

    private void loadColumns() {
        // These collections are new on each call and are captured by the anonymous callback, so
        // concurrent loads do not share results.
        final ArrayList<Column> columns = new ArrayList<>();
        final HashMap<Integer, Object> listJsonMap = new HashMap<>();
        final HashMap<Integer,ArrayList<HashMap<String,String>>> columnLists =new HashMap<>();
        String requestUrl = app.subscribeAddress;
        String url = DiscoveryApi.buildSubscribeUrl(requestUrl, app.siteId, userId, deviceId, columnId);
        DiscoveryManager.getInstance().loadNewsList(offline, url, new LoadCallback<String>() {


            @Override
            public void onStart() {
                discoveryView.showLoading();
            }

            @Override
            public void onSuccess(String resultTmp) {
                String result = StringUtils2.normalize(resultTmp);
                try{
                    if (!StringUtils.isBlank(result)) {
                        // Expects an object whose "list" array holds entries that each carry a
                        // "column" object and a nested "list" of articles.
                        JSONArray jsonArray = new JSONObject(result).getJSONArray("list");
                        int len = jsonArray.length();
                        if (len != 0) {
                            for (int i = 0; i < len; i++) {
                                JSONObject json = (JSONObject) jsonArray.get(i);
                                JSONObject columnJson = (JSONObject) json.get("column");

                                Column column = new Column();
                                // getInt and getString throw on a missing key. The catch below
                                // then stops the loop, and columns parsed before the bad entry are
                                // kept.
                                column.setColumnId(columnJson.getInt("columnId"));
                                column.setColumnName(columnJson.getString("columnName"));
                                column.setPhoneIcon(columnJson.optString("phoneIcon", ""));
                                column.setPadIcon(columnJson.optString("", ""));
                                column.setLinkUrl(columnJson.optString("linkUrl", ""));
                                // topCount is required, unlike the optional fields around it,
                                // which fall back to empty strings, zero or false.
                                column.setColumnTopNum(columnJson.getInt("topCount"));
                                // Numeric type and style become strings, so a missing value is
                                // stored as "0".
                                column.setColumnType(String.valueOf(columnJson.optInt("columnType", 0)));
                                column.setColumnStyle(String.valueOf(columnJson.optInt("columnStyle", 0)));
                                column.setColumnValue(columnJson.optString("columnvalue", ""));
                                // The value of "noShowcolumn" is stored through setShowcolumn
                                // exactly as read, without negation.
                                column.setShowcolumn(columnJson.optBoolean("noShowcolumn", false));
                                column.setForbidden(columnJson.optBoolean("isForbidden", false));
                                column.setDescription(columnJson.optString("description", ""));
                                column.setFullNodeName(columnJson.optString("casNames", ""));
                                column.setArtCount(columnJson.optInt("artCount", 0));
                                column.setRssCount(columnJson.optInt("rssCount", 0));
                                columns.add(column);

                                int columnId = columnJson.getInt("columnId");
                                // The nested article list is kept as a string and parsed again per
                                // column in getColumnItems.
                                String newsList = json.getString("list");

                                // A repeated columnId overwrites the earlier article list, while
                                // the columns list keeps both entries.
                                listJsonMap.put(columnId, newsList);
                            }
                        }

                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure or a blank body, so the view can receive an
                // empty list.
                discoveryView.showColumnList(columns);
                if (columns != null && columns.size() > 0 && listJsonMap != null) {
                    // The loop count comes from app.subscribedColumns, while each index selects
                    // the parsed column at the same position.
                    int size = app.subscribedColumns.size();
                    for (int m = 0; m < size; m++) {
                        Column c = columns.get(m);
                        if(c!=null) {
                            int columnId = c.getColumnId();
                            ArrayList<HashMap<String, String>> items = getColumnItems(listJsonMap, columnId);
                            columnLists.put(columnId, items);
                        }

                    }
                }
                // Keyed by column id. A column whose article text does not parse maps to an empty
                // list.
                discoveryView.showColumnGroups(columnLists);
                discoveryView.hideLoading();
                if (loadingMore) {
                    listView.finishRefresh();
                }

            }

            @Override
            public void onFailure2(String errroString) {
                // On failure the column list is still pushed, and it is always empty here because
                // nothing was parsed.
                discoveryView.hideLoading();
                discoveryView.showError("");
                discoveryView.showColumnList(columns);

            }
        });
    }


    /**
     * Parses the stored article text for one column into a list of maps. Each article object
     * becomes a map from key to the value's toString(), so nested objects or arrays end up as JSON
     * text. Objects with no keys are skipped. Any exception ends parsing and returns the entries
     * collected so far.
     */
    private ArrayList<HashMap<String,String>> getColumnItems(HashMap<Integer, Object> listJsonMap,int key) {
        ArrayList<HashMap<String,String>> response = new ArrayList<>();

        if (listJsonMap != null) {
            try {
                String jsonStr = (String) listJsonMap.get(key);
                // A key missing from the map yields a null string, which fails to parse and leads
                // to the catch, so the result is empty.
                JSONArray newsListJson = new JSONArray(jsonStr);
                if (newsListJson.length() > 0) {
                    int len = newsListJson.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject news = new JSONObject(newsListJson.get(i).toString());
                        HashMap<String, String> map = new HashMap<String, String>();
                        Iterator<String> ite = news.keys();

                        while (ite.hasNext()) {
                            String att = ite.next().toString();
                            String value = news.get(att).toString();
                            map.put(att, value);
                        }
                        if (map.size() > 0)
                            response.add(map);
                    }
                }

            }catch(Exception e){


                e.getStackTrace();
                e.getMessage();
            }

        }

        return response;
    }

    /**
     * Refresh entry point that keeps the list view for finishRefresh and reloads with the offline
     * flag last chosen by stop().
     */
    public void loadNewsList(ListViewOfNews listView) {
        this.listView = listView;
        loadingMore = true;
        loadColumns();
    }

    /**
     * Posts a subscription for the column, together with the device location and user details, and
     * always reports back to topicView with the action "Add". This applies on success, on a body
     * that fails to parse and on request failure, in which case the map is empty.
     */
    public void addTopic(final Column column, final String userId, final String userName,final String deviceId) {

        final HashMap<String, String> response = new HashMap<String, String>();
        final HashMap<String, String> result = new HashMap<String, String>();
        String baseUrl = app.subscribeAddress;
        String path = "topicSub";
        String url = baseUrl + path;

        // The site id and coordinates are turned into strings by concatenating them with "".
        HashMap<String, String> params = DiscoveryApi.buildParamsWithLocation(app.siteId + "",
                column.getColumnId(), app.locationHelper.getLongitude()
                        + "", app.locationHelper.getLatitude() + "",
                app.locationHelper.getAddress(),userId,userName,deviceId);
        DiscoveryManager.getInstance().loadWithParams(url, params
                , new LoadCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String resultTmp) {
                        Log.i(tag,"Add==onSuccess: result" + resultTmp);

                        try {

                            // A bare "true" or "false" body becomes {success: "true"/"false"}. Any
                            // other body is read as a JSON object and copied key by key, so
                            // {"success":true,"msg":"ok"} gives success="true" and msg="ok".
                            if(resultTmp.equals("true")){
                                result.put("success","true");
                            } else if(resultTmp.equals("false")){
                                result.put("success","false");
                            } else {
                                JSONObject Json = new JSONObject(resultTmp);
                                Iterator<String> ite = Json.keys();
                                while (ite.hasNext()) {
                                    String att = ite.next().toString();
                                    String value = Json.get(att).toString();
                                    result.put(att, value);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // topicView has no null check, so setTopicView must be called before
                        // addTopic.
                        topicView.onColumnClicked("Add",column,result);
                    }

                    @Override
                    public void onFailure2(String errroString) {
                        if (discoveryView != null) discoveryView.showError("");
                        topicView.onColumnClicked("Add",column,result);
                    }
                });

    }

    /**
     * Works like addTopic against the "topicSubCancel" path without location parameters, and
     * reports the action as "Cancle".
     */
    public void cancelTopic(final Column column, final String userId,final String deviceId) {
        final HashMap<String, String> response = new HashMap<String, String>();
        final HashMap<String, String> result = new HashMap<String, String>();
        String baseUrl = app.subscribeAddress;
        String path = "topicSubCancel";
        String url = baseUrl + path;
        HashMap<String,String> params = DiscoveryApi.buildParams(app.siteId
                + "", column.getColumnId(), userId,deviceId);
        DiscoveryManager.getInstance().loadWithParams(url, params
                , new LoadCallback<String>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(String resultTmp) {

                        Log.i(tag, "Cancel==onSuccess: result:" + resultTmp);
                        try {
                            if(resultTmp.equals("true")){
                                result.put("success","true");
                            } else if(resultTmp.equals("false")){
                                result.put("success","false");
                            } else {
                                JSONObject Json = new JSONObject(resultTmp);
                                Iterator<String> ite = Json.keys();
                                while (ite.hasNext()) {
                                    String att = ite.next().toString();
                                    String value = Json.get(att).toString();
                                    result.put(att, value);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        topicView.onColumnClicked("Cancle", column, result);
                    }

                    @Override
                    public void onFailure2(String errroString) {
                        if (discoveryView != null) discoveryView.showError("");
                        topicView.onColumnClicked("Cancle", column, result);
                    }
                });
    }

    /**
     * Fetches a column list and sends it to columnListView. In reload mode it replaces the shown
     * columns and then chains one more request for the first column. Otherwise it appends through
     * showMoreColumns. columnListView must be set first.
     */
    private void requestColumns(int columnId) {
        final ArrayList<Column> columns = new ArrayList<>();

        String url = DiscoveryApi.buildColumnsUrl(columnId);

        DiscoveryManager.getInstance().loadUrl(url, new LoadCallback<String>() {
            @Override
            public void onStart() {

                if (reloadColumns) {
                    columnListView.showLoading();
                } else {
                    columnListView.showLoadFailed();
                }

            }

            @Override
            public void onSuccess(String result) {
                // getColumns wraps the columns in {success, data}, as WelcomeRepository reads it.
                ResultBean resultBean = ResultBean.objectFromData(result);
                // Reads the {success, data} wrapper, then turns data back into text and maps it to
                // ColumnsResponse. A null at any step leaves the list empty.
                ColumnsResponse columnsResponse = resultBean != null && resultBean.data != null ? JsonUtil.fromJson(resultBean.data.toString(), ColumnsResponse.class) : null;
                if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                    columns.addAll(columnsResponse.columns);
                }

                if (reloadColumns) {
                    columnListView.showColumns(columns);
                    if(columns != null && columns.size() > 0) {
                        // Example: showColumns(5) sets reload mode, and the reply holds columns 12
                        // and 15. Both are shown, then refreshColumns(12) clears the flag and
                        // requests again, and that reply goes to showMoreColumns.
                        int initColumnId = columns.get(0).getColumnId();
                        refreshColumns(initColumnId);
                    }
                } else {
                    columnListView.showMoreColumns(columns);
                }
            }

            @Override
            public void onFailure2(String errroString) {
                // The error is followed by the same branch as on success, with an empty list.
                columnListView.showError("");
                if (reloadColumns) {
                    columnListView.showColumns(columns);
                } else {
                    columnListView.showMoreColumns(columns);
                }
            }
        });
    }

    /**
     * Reload mode, where the result replaces the columns in columnListView.
     */
    public void showColumns(int columnId) {
        reloadColumns = true;
        requestColumns(columnId);
    }

    /**
     * Append mode. It also runs automatically after a reload succeeds.
     */
    public void refreshColumns(int columnId) {
        reloadColumns = false;
        requestColumns(columnId);
    }

    /**
     * Fetches a keyword and column search whose body is a JSON array of flat objects, converts
     * each object to a string map and then to Column objects for newsListView.
     */
    private void fetchNewsList(String keyword, int columnId) {

        String url = DiscoveryApi.buildSubscribeColsUrl(keyword, columnId);
        DiscoveryManager.getInstance().loadUrlAgain(url, new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                ArrayList<HashMap<String, String>> newsList = new ArrayList<>();

                try {
                    if (!StringUtils.isBlank(result)) {
                        JSONArray newsListJson = new JSONArray(result);
                        // A non-object element fails the cast, and the catch clears the whole
                        // list, so one bad entry discards every result. getColumnItems keeps the
                        // partial results instead.
                        for (int i = 0; i < newsListJson.length(); i++) {
                            HashMap<String, String> temp = new HashMap<>();
                            JSONObject json = (JSONObject) newsListJson.get(i);
                            Iterator<String> ite = json.keys();
                            while (ite.hasNext()) {
                                String att = ite.next().toString();
                                String value = json.get(att).toString();
                                temp.put(att, value);
                            }
                            newsList.add(temp);
                        }
                    } else {
                        newsList.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    newsList.clear();
                }

                // An empty result, whether from a blank body, a parse error or an empty array, is
                // reported as an error together with null columns, the same as a request failure.
                if (newsList.size() > 0) {
                    ArrayList<Column> newsList2 = toColumns(newsList);
                    newsListView.showSortedColumns(newsList2);
                } else {
                    newsListView.showError("");
                    newsListView.showSortedColumns(null);
                }

            }

            @Override
            public void onFailure2(String errroString) {
                newsListView.showError("");
                newsListView.showSortedColumns(null);
            }
        });
    }

    /**
     * Maps the string maps from fetchNewsList onto Column objects. Entries that are null are
     * skipped, so the output can be shorter than the input.
     */
    private ArrayList<Column> toColumns(ArrayList<HashMap<String, String>> newsList) {

        ArrayList<Column> columnsOut = new ArrayList<>();
        if (newsList != null && newsList.size() > 0) {
            int len = newsList.size();
            for (int i = 0; i < len; i++) {
                Column column = new Column();
                HashMap<String, String> one = newsList.get(i);

                if (one != null) {
                    // Integer.parseInt throws on a missing or non-numeric columnId or topCount.
                    // Neither this method nor its caller catches that exception.
                    column.setColumnId(Integer.parseInt(one.get("columnId")));
                    column.setColumnName(one.get("columnName"));
                    column.setColumnImgUrl(one.get("phoneIcon"));
                    column.setPadIcon(one.get(""));
                    column.setLinkUrl(one.get("linkUrl"));
                    column.setColumnTopNum(Integer.parseInt(one.get("topCount")));
                    // Type and style are set only when non-blank, so otherwise Column keeps its
                    // own default.
                    if (!StringUtils.isBlank(one.get("columnType"))) {
                        column.setColumnType(one.get("columnType"));
                    }
                    if (!StringUtils.isBlank(one.get("columnStyle"))) {
                        column.setColumnStyle(one.get("columnStyle"));
                    }
                    column.setColumnValue(one.get("columnvalue"));
                    // Boolean.parseBoolean gives false for null and for any text other than "true"
                    // in any letter case.
                    column.setForbidden(Boolean.parseBoolean(one.get("isForbidden")));
                    column.setDescription(one.get("description"));
                    // The full node name is taken from columnName here, while loadColumns reads it
                    // from "casNames".
                    column.setFullNodeName(one.get("columnName"));
                    columnsOut.add(column);
                }
            }
        }

        return columnsOut;
    }

    /**
     * Public entry point for the sorted-column search. newsListView must be set before it is
     * called.
     */
    public void loadNewsList(String keyword, int columnId) {
        fetchNewsList(keyword, columnId);
    }


}
