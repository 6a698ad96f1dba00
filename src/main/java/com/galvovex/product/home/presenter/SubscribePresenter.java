/*
 * Drives a subscription screen. It loads subscribed columns together with their preview items and
 * any inserted modules, posts subscribe and unsubscribe requests, and loads column trees and
 * column item lists. Results go to four view interfaces, SubscribeView, LeftColumnView,
 * ColumnsView and ColumnItemsView, each set through a constructor or setter. Each method uses only
 * some of them, so the matching view must be set before its request returns. Requests go through
 * the NewsRepository and NewsListRepository singletons, with LoadCallback instances that parse
 * JSON using org.json or Gson. Module loads share the modules list and the finishedModules
 * counter, which together decide when the module batch is complete.
 */
package com.galvovex.product.home.presenter;

import android.content.Context;
import android.util.Log;

import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.api.ColumnApi;
import com.galvovex.product.home.api.NewsListRepository;
import com.galvovex.product.home.api.NewsRepository;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.view.ColumnItemsView;
import com.galvovex.product.home.view.ColumnsView;
import com.galvovex.product.home.view.LeftColumnView;
import com.galvovex.product.home.view.SubscribeView;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.beans.ColumnsResponse;
import com.galvovex.product.welcome.presenter.BasePresenter;
import com.galvovex.product.widget.ListViewOfNews;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 处理订阅界面的数据的逻辑
 */
public class SubscribePresenter implements BasePresenter {

    private Context context;
    private SubscribeView view;

    private int columnId;
    private String deviceId;
    private String tag = "NewsSubScribePresenterIml";

    /**
     * Set by stop() from the network check and passed to loadNewsList on each subscribe-list
     * request. attachListView does not refresh it, so it keeps its last value, or false if stop()
     * has not run.
     */
    private boolean offline;
    /**
     * Stays -1 when the two-argument constructor is used.
     */
    private String userId = "-1";
    private ListViewOfNews listView;
    private ReaderApplication application;

    /**
     * Set by attachListView. It gates finishRefresh on the module completion path, while
     * loadSubscribeList checks listView for null instead.
     */
    private boolean listAttached = false;
    /**
     * Decides when a loadColumnList callback runs whether results go to the top-level column
     * callbacks or the sub-column ones.
     */
    private boolean loadingFirst = false;

    private ColumnsView columnsView;
    private LeftColumnView subscribeView;
    private ColumnItemsView columnDataView;

    /**
     * Number of module callbacks received for the current batch. It is reset to 0 once it reaches
     * modules.size().
     */
    private int finishedModules;
    /**
     * Replaced when a subscribe-list response is parsed as far as the Gson step, and read by every
     * ModuleLoadCallback.
     */
    private ArrayList<InsertModuleBean> modules = null;

    /**
     * Leaves view null, columnId 0 and userId -1. Methods that touch view or build the
     * subscribe-list URL need the six-argument constructor, while loadInitialColumns and loadItems
     * only need their own setters.
     */
    public SubscribePresenter(Context context, ReaderApplication application) {

        this.context = context;
        this.application = application;
    }

    public SubscribePresenter(Context context, SubscribeView view, int columnId, String deviceId, String userId, ReaderApplication application) {

        this.context = context;
        this.view = view;
        this.columnId = columnId;
        this.deviceId = deviceId;
        this.userId = userId;
        this.application = application;
    }

	public void setSubscribeView(LeftColumnView subscribeView) {

        this.subscribeView = subscribeView;
    }

    public void setColumnsView(ColumnsView columnsView) {

        this.columnsView = columnsView;
    }

    public void setColumnDataView(ColumnItemsView columnDataView) {

        this.columnDataView = columnDataView;
    }

    /**
     * Shows loading, records whether the network is reachable, and starts a full reload of the
     * subscribe list.
     */
    @Override
    public void stop() {
        view.showLoading();

        if (InfoHelper.checkNetWork(context)){
            offline = false;
        }else{
            offline = true;
        }

        loadSubscribeList();
    }

    /**
     * 加载订阅栏目数据
     */

    private void loadSubscribeList() {

        // Captured by the callback and filled when the response arrives. savedSubscribedItemsInfos
        // keeps each column's raw item JSON string, keyed by columnId, until parseColumnItems
        // turns it into maps.
        final ArrayList<Column> columns = new ArrayList<Column>();
        final HashMap<Integer, ArrayList<HashMap<String, String>>> subscribedColumnItems = new HashMap<Integer, ArrayList<HashMap<String, String>>>();
        final HashMap<Integer, Object> savedSubscribedItemsInfos = new HashMap<Integer, Object>();

        String url = ColumnApi.buildSubscribeViewUrl(application.subscribeAddress, application.siteId,
                userId, deviceId, columnId);

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String response) {

                String jsonString = StringUtils2.normalize(response);

                try {

                    if (!StringUtils.isBlank(jsonString)) {
                        JSONObject jsonObject = new JSONObject(jsonString);
                        // getString throws when list is missing, which jumps to the catch and
                        // leaves columns empty. An exception partway through the loop keeps the
                        // columns already added.
                        String jsonArray = jsonObject.getString("list");
                        JSONArray jArray = new JSONArray(jsonArray);

                        Type type = new TypeToken<ArrayList<InsertModuleBean>>() {
                        }.getType();

                        // optString gives an empty string when modules is absent. Gson returns
                        // null for empty input, so modules becomes null and the no-modules branch
                        // below runs.
                        String modulesJsonString = jsonObject.optString("modules");
                        Gson gson = new Gson();

                        modules = gson.fromJson(modulesJsonString, type);

                        int length = jArray.length();

                        if (length != 0) {

                            for (int i = 0; i < length; i++) {
                                JSONObject jObject = (JSONObject) jArray.get(i);
                                JSONObject column = (JSONObject) jObject.get("column");

                                Column sColumn = new Column();

                                sColumn.setColumnId(column.getInt("columnId"));
                                sColumn.setColumnName(column.getString("columnName"));
                                sColumn.setColumnImgUrl(column.optString("phoneIcon", ""));
                                sColumn.setPadIcon(column.optString("padIcon", ""));
                                sColumn.setLinkUrl(column.optString("linkUrl", ""));
                                // topCount, columnId and columnName are read with throwing
                                // getters, so a column lacking one stops the loop there. The other
                                // fields fall back to opt defaults.
                                sColumn.setColumnTopNum(column.getInt("topCount"));
                                sColumn.setColumnType(String.valueOf(column.optInt("columnType", 0)));
                                sColumn.setColumnStyle(String.valueOf(column.optInt("columnStyle", 0)));
                                sColumn.setColumnValue(column.optString("columnvalue", ""));
                                sColumn.setShowcolumn(column.optBoolean("noShowcolumn", false));
                                sColumn.setForbidden(column.optBoolean("isForbidden", false));
                                sColumn.setDescription(column.optString("description", ""));
                                sColumn.setFullNodeName(column.optString("casNames", ""));
                                sColumn.setRssCount(column.optInt("rssCount", 0));

                                columns.add(sColumn);

                                int columnId = column.getInt("columnId");
                                String listValue = jObject.getString("list");

                                savedSubscribedItemsInfos.put(columnId, listValue);
                            }
                        }

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs even after a parse failure, passing whatever columns were collected,
                // possibly none.
                view.showColumns(columns);

                if (columns == null || columns.size() <= 0) {

                } else {
                    if (savedSubscribedItemsInfos != null) {

                        int subscribedSize = columns.size();
                        for (int i = 0; i < subscribedSize; i++) {

                            Column column = columns.get(i);

                            if (column == null)
                                continue;

                            int id = column.getColumnId();

                            // Each column's items are parsed from its saved string. A column whose
                            // string fails to parse gets an empty list.
                            ArrayList<HashMap<String, String>> columnItems = parseColumnItems(savedSubscribedItemsInfos, id);
                            subscribedColumnItems.put(id, columnItems);

                        }

                    }
                }

                // Always called, with an empty map when no columns were parsed.
                view.showSubColumns(subscribedColumnItems);

                // With modules present, the end of the list refresh is left to ModuleLoadCallback.
                // Without them, showModules gets null and the refresh ends here.
                if (modules != null && modules.size() > 0) {
                    loadModules(modules);
                } else {
                    view.showModules(null);

                    if (listView != null) {
                        listView.finishRefresh();
                    }
                }

                // Called here even while module requests are still running. The last module
                // callback calls it again.
                view.hideLoading();
            }

            @Override
            public void onFailure2(String errorInfo) {
                // On failure the still-empty columns list goes to showColumns, and neither
                // showSubColumns nor showModules is called.
                view.hideLoading();
                view.showError("");

                view.showColumns(columns);
            }
        };

        NewsRepository.getInstance().loadNewsList(offline, url, callback);
    }

    /**
     * 解析某一栏目下的新闻条目
     */
    private ArrayList<HashMap<String, String>> parseColumnItems(HashMap<Integer, Object> items, int columnID) {

        ArrayList<HashMap<String, String>> lists = new ArrayList<HashMap<String, String>>();
        JSONArray jsonArray = null;

        try {
            if (items != null) {

                // The stored value is cast to String. Each array element becomes a flat map of
                // toString values, so nested objects or arrays stay as JSON text and numbers as
                // decimal text.
                jsonArray = new JSONArray((String) items.get(columnID));

                if (jsonArray.length() > 0) {
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        JSONObject entity = new JSONObject(jsonArray.get(i).toString());
                        HashMap<String, String> item = new HashMap<String, String>();
                        Iterator<String> keyIter = entity.keys();
                        while (keyIter.hasNext()) {
                            String key = keyIter.next().toString();
                            String value = entity.get(key).toString();
                            item.put(key, value);
                        }

                        // Elements with no keys are dropped.
                        if (item.size() > 0) {
                            lists.add(item);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Errors are swallowed, so the caller gets the items parsed before the failure, or an
            // empty list.
            e.getStackTrace();
            e.getMessage();
        }

        return lists;
    }

    /**
     * Storing the list and setting listAttached before reloading lets this load's completion end
     * the list refresh. The reload reuses the current offline flag.
     */
    public void attachListView(ListViewOfNews listView) {

        this.listView = listView;
        listAttached = true;

        loadSubscribeList();
    }

    /**
     * 订阅某一个订阅专区
     */
    public void subscribeColumn(final Column column, String userId, String userName, String device) {

        HashMap<String, String> params = new HashMap<String, String>();
        String url = null;

        // Shared by both callbacks and always passed to onSubscribeResult. It stays empty on
        // network failure or when the body is neither true, false nor a JSON object.
        final HashMap<String, String> result = new HashMap<String, String>();

        url = application.subscribeAddress + "topicSub";

        // Longitude, latitude and address are read from application.locationHelper at call time.
        params = ColumnApi.buildModuleParams("" + application.siteId, column.getColumnId(), "1", String.valueOf(application.locationHelper.getLongitude()),
                String.valueOf(application.locationHelper.getLatitude()), application.locationHelper.getAddress(), userId, userName, device);

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                Log.i(tag, "Add==onSuccess: result" + response);

                try {

                    // Plain-text true or false becomes a single success entry, and any other body
                    // is read as a JSON object whose values are stored as strings. A null response
                    // throws inside the try, and the catch absorbs it.
                    if (response.equals("true")) {
                        result.put("success", "true");
                    } else if (response.equals("false")) {
                        result.put("success", "false");
                    } else {
                        JSONObject object = new JSONObject(response);
                        Iterator<String> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            String value = object.get(key).toString();
                            result.put(key, value);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Requires setSubscribeView to have been called. The Add tag tells the view which
                // action finished.
                subscribeView.onSubscribeResult("Add", column, result);
            }

            @Override
            public void onFailure2(String errorInfo) {

                // This path also uses view, so it needs the six-argument constructor.
                view.showError("");
                subscribeView.onSubscribeResult("Add", column, result);
            }
        };

        NewsRepository.getInstance().postNewsList(url, params, callback);
    }


    /**
     * Mirrors subscribeColumn against topicSubCancel, using buildSubscribeParams and the action
     * tag Cancle. The result map follows the same rules.
     */
    public void unsubscribeColumn(final Column column, String userId, String device) {

        HashMap<String, String> params = new HashMap<String, String>();
        String url = null;

        final HashMap<String, String> result = new HashMap<String, String>();

        url = application.subscribeAddress + "topicSubCancel";

        params = ColumnApi.buildSubscribeParams(""

                + application.siteId, column.getColumnId(), userId, device, "1", String.valueOf(application.locationHelper.getLongitude()),
                String.valueOf(application.locationHelper.getLatitude()), application.locationHelper.getAddress());

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                Log.i(tag, "Cancel==onSuccess: result:" + response);

                try {

                    if (response.equals("true")) {
                        result.put("success", "true");
                    } else if (response.equals("false")) {
                        result.put("success", "false");
                    } else {
                        JSONObject object = new JSONObject(response);
                        Iterator<String> iterator = object.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next().toString();
                            String value = object.get(key).toString();
                            result.put(key, value);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                subscribeView.onSubscribeResult("Cancle", column, result);
            }

            @Override
            public void onFailure2(String errorInfo) {
                view.showError("");
                subscribeView.onSubscribeResult("Cancle", column, result);
            }
        };

        NewsRepository.getInstance().postNewsList(url, params, callback);
    }

    private void loadColumnList(int columnID) {
        final ArrayList<Column> columns = new ArrayList<Column>();

        // The URL comes from ColumnApi.buildColumnsUrl alone, not from the application's
        // addresses.
        String url = ColumnApi.buildColumnsUrl(columnID);

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {
                // loadingFirst is read when each callback runs, not when the request is made.
                // Overlapping initial and reload requests both see whichever value was set last.
                if (loadingFirst) {
                    columnsView.showLoading();
                } else {
                    columnsView.showSubColumnsLoading();
                }
            }

            @Override
            public void onSuccess(String response) {
                // A body that JsonUtil cannot map, or one without columns, leaves the list empty,
                // and the view is still notified.
                ColumnsResponse columnsResponse = JsonUtil.fromJson(response, ColumnsResponse.class);

                if (columnsResponse != null && columnsResponse.columns != null && columnsResponse.columns.size() > 0) {
                    columns.addAll(columnsResponse.columns);
                }

                if (loadingFirst) {
                    columnsView.onColumnsLoaded(columns);

                    if (columns != null && columns.size() > 0) {

                        // The first top-level column is treated as selected. reloadColumns clears
                        // loadingFirst and requests that column's children, which arrive through
                        // onSubColumnsLoaded.
                        int columnID = columns.get(0).getColumnId();

                        reloadColumns(columnID);
                    }
                } else {
                    columnsView.onSubColumnsLoaded(columns);
                }
            }

            @Override
            public void onFailure2(String errorInfo) {
                columnsView.showError("");

                if (loadingFirst) {
                    columnsView.onColumnsLoaded(columns);
                } else {
                    columnsView.onSubColumnsLoaded(columns);
                }
            }
        };

        NewsRepository.getInstance().fetchNews(url, callback);
    }

    /**
     * Starts the two-stage load: top-level columns first, then the first column's sub-columns.
     */
    public void loadInitialColumns(int columnID) {
        loadingFirst = true;
        loadColumnList(columnID);
    }

    public void reloadColumns(int columnID) {
        loadingFirst = false;
        loadColumnList(columnID);
    }

    private void loadColumnItems(String url, int columnID) {
        String realUrl = ColumnApi.buildSubscribedColsUrl(url, columnID);

        LoadCallback<String> callback = new LoadCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {
                ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

                try {
                    if (!StringUtils.isBlank(response)) {

                        // The body must be a JSON array of objects, each flattened to a string
                        // map. Invalid JSON or a non-object element throws, and the catch clears
                        // everything parsed so far.
                        JSONArray jsonArray = new JSONArray(response);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                            Iterator<String> keyIter = jsonObj.keys();
                            while (keyIter.hasNext()) {
                                String key = keyIter.next().toString();
                                String value = jsonObj.get(key).toString();
                                map.put(key, value);
                            }

                            items.add(map);
                        }

                    } else {
                        items.clear();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    items.clear();
                }

                if (items.size() > 0) {
                    // convertToColumns runs outside the try, so an exception thrown there is not
                    // caught in this callback.
                    ArrayList<Column> columns = convertToColumns(items);
                    columnDataView.onColumnItemsLoaded(columns);
                } else {
                    // An empty array and a parse error both end here, with showError followed by a
                    // null list.
                    columnDataView.showError("没有数据");
                    columnDataView.onColumnItemsLoaded(null);
                }
            }

            @Override
            public void onFailure2(String errorInfo) {
                columnDataView.showError("");
                columnDataView.onColumnItemsLoaded(null);
            }
        };

        NewsRepository.getInstance().fetchNewsAlt(realUrl, callback);
    }

    /**
     * Maps each flattened item to a Column, skipping null items. columnId and topCount go through
     * Integer.parseInt, so an item missing either throws NumberFormatException out of this method.
     * isForbidden becomes true only for the text true, in any letter case.
     */
    private ArrayList<Column> convertToColumns(ArrayList<HashMap<String, String>> items) {
        ArrayList<Column> columns = new ArrayList<Column>();
        if (items != null && items.size() > 0) {
            int length = items.size();
            for (int i = 0; i < length; i++) {
                Column column = new Column();
                HashMap<String, String> item = items.get(i);
                if (item != null) {
                    column.setColumnId(Integer.parseInt(item.get("columnId")));
                    column.setColumnName(item.get("columnName"));
                    column.setColumnImgUrl(item.get("phoneIcon"));
                    column.setPadIcon(item.get("padIcon"));
                    column.setLinkUrl(item.get("linkUrl"));
                    column.setColumnTopNum(Integer.parseInt(item.get("topCount")));
                    // columnType and columnStyle are set only when non-blank; otherwise Column
                    // keeps whatever values it starts with.
                    if (!StringUtils.isBlank(item.get("columnType"))) {
                        column.setColumnType(item.get("columnType"));
                    }
                    if (!StringUtils.isBlank(item.get("columnStyle"))) {
                        column.setColumnStyle(item.get("columnStyle"));
                    }

                    column.setColumnValue(item.get("columnvalue"));
                    column.setForbidden(Boolean.parseBoolean(item.get("isForbidden")));
                    column.setDescription(item.get("description"));

                    // Takes the columnName value, whereas loadSubscribeList fills this field from
                    // casNames.
                    column.setFullNodeName(item.get("columnName"));
                    columns.add(column);
                }

            }
        }

        return columns;
    }

    public void loadItems(String url, int columnID) {
        loadColumnItems(url, columnID);
    }

    /**
     * One instance per module request. All instances share the presenter's modules list and
     * finishedModules counter.
     */
    class ModuleLoadCallback implements LoadCallback<InsertModuleBean> {
        private InsertModuleBean module;

        public ModuleLoadCallback(InsertModuleBean module) {
            this.module = module;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(InsertModuleBean moduleBean) {
            // Recomputed on every callback from all beans, so only the state at the last callback
            // matters. One bean with null data means showModules is skipped for the whole batch.
            boolean hasData = true;

            for (InsertModuleBean bean : modules) {
                if (bean.data == null) {
                    hasData = false;
                    break;
                }
            }

            // Example: with 3 modules, the third callback raises the count to 3, matches the size,
            // resets it to 0 and runs the completion branch, while the first two callbacks only
            // count.
            finishedModules++;
            if (modules.size() == finishedModules) {
                finishedModules = 0;
                if (hasData) {
                    view.showModules(modules);
                }

                view.hideLoading();

                // Guarded by listAttached rather than by a null check on listView.
                if (listAttached) {
                    listView.finishRefresh();
                }
            }

        }

        /**
         * A failed module load counts as finished, so the completion branch still runs and hides
         * loading.
         */
        @Override
        public void onFailure2(InsertModuleBean moduleBean) {
            onSuccess(moduleBean);
        }
    }

    /**
     * Sends one moduleView request per module, all at once. For example, moduleID 7 with a
     * logged-in member whose uid is 42 gives subscribeAddress plus moduleView?id=7&userID=42, and
     * without an account the userID part is omitted. Completion is counted against the modules
     * field, not this parameter; loadSubscribeList passes the field itself.
     */
    private void loadModules(ArrayList<InsertModuleBean> modules) {
        for (InsertModuleBean module : modules) {
            StringBuffer url = new StringBuffer();
            url.append(application.subscribeAddress);
            url.append("moduleView");

            url.append("?id=");
            url.append(module.moduleID);

            Account account = ReaderApplication.getInstance().getAccountInfo();
            if (account != null) {
                url.append("&userID=");
                url.append(account.getMember().getUid());
            }

            String realUrl = url.toString();

            ModuleLoadCallback callback = new ModuleLoadCallback(module);

            NewsListRepository.getInstance().loadModule(realUrl, module, callback);
        }
    }

}
