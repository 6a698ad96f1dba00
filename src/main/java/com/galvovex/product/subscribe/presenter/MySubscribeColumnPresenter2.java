/*
 * Fetches a user's subscribable columns, searches them, and subscribes to or cancels topics, all
 * through the SubscribeService singleton at URLs built on app.subscribeAddress. Each request's
 * JSON reply is parsed inside its LoadCallback and reported to the ColumnCallback given by
 * setView. setView must run before any reply arrives, because every callback path calls view
 * without a null check. Each outcome, failures included, reaches the view with a fallback value:
 * -1 and null for the column load, the list parsed so far for search, and false for subscribe
 * toggles.
 */
package com.galvovex.product.subscribe.presenter;

import android.content.Context;
import android.net.Uri;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.subscribe.service.SubscribeService;
import com.galvovex.product.subscribe.callback.ColumnCallback;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySubscribeColumnPresenter2 implements BasePresenter {


    private String TAG = "MySubcribeColumnPresenterIml";
    private Context context;
    private ReaderApplication app;
    private ColumnCallback view;

    public MySubscribeColumnPresenter2(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    public void setView(ColumnCallback view) {
        this.view = view;
    }

    @Override
    public void stop() {

    }

    /**
     * The reply's hasSubscribeCatCol flag picks the shape. With 0, "columns" is a flat list of
     * Column strings. With 1, each entry is a parent object with columnId, columnName and its own
     * "subColumns" array. For example,
     * {"hasSubscribeCatCol":1,"columns":[{"columnId":5,"columnName":"A","subColumns":[]}]} yields
     * one parent column 5, which maps to an empty child list.
     */
    public void loadSubscribeColumns(final String userId, final int columnId) {
        // A new map is made on every call. It is keyed by the same Column instances placed in
        // columnsList, so the view can look up children with those objects.
        final HashMap<Column, ArrayList<Column>> columnsMap = new HashMap<>();
        // The site comes from app.appSiteId.
        String address = app.subscribeAddress + "subscribeMore?userID=" + userId + "&siteID=" + app.appSiteId + "&columnID=" + columnId;
        SubscribeService.getInstance().getSubcribeListData(address, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!StringUtils.isBlank(result)) {
                        JSONObject jPaper = new JSONObject(result);
                        int hasSubscribeCatCol = jPaper.optInt("hasSubscribeCatCol");
                        // optInt returns 0 when the flag is missing or not numeric, so such
                        // replies take the flat branch.
                        if (hasSubscribeCatCol == 0) {
                            JSONArray jsonArray = jPaper.optJSONArray("columns");
                            final ArrayList<Column> columnsList = new ArrayList<>();
                            if (jsonArray != null) {
                                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                                    String columnStr = jsonArray.getString(i);
                                    // Blank entries and entries that Column.objectFromData turns
                                    // into null are skipped rather than ending the loop.
                                    if (!StringUtils.isBlank(columnStr)) {
                                        Column column = Column.objectFromData(columnStr);
                                        if (column != null) columnsList.add(column);
                                    }
                                }
                            }

                            // The flat case reports a flag of 0 and never fills columnsMap.
                            view.onColumnsLoaded(hasSubscribeCatCol, columnsList);

                        } else if (hasSubscribeCatCol == 1) {
                            JSONArray jsonArray = jPaper.optJSONArray("columns");
                            final ArrayList<Column> columnsList = new ArrayList<>();

                            if (jsonArray != null) {
                                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                                    // getJSONObject throws on any element that is not an object.
                                    // That sends the whole reply to the catch block, which reports
                                    // -1.
                                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                                    if (jsonObj != null) {
                                        // Parent columns are built by hand and carry only an id
                                        // and a name, unlike the children, which go through
                                        // objectFromData.
                                        Column col = new Column();
                                        col.setColumnId(jsonObj.optInt("columnId"));
                                        col.setColumnName(jsonObj.optString("columnName"));
                                        columnsList.add(col);
                                        JSONArray subJsonArray = jsonObj.optJSONArray("subColumns");
                                        ArrayList<Column> subList = new ArrayList<>();
                                        if (subJsonArray != null) {
                                            int subSize = subJsonArray.length();
                                            for (int j = 0; j < subSize; j++) {
                                                String subColStr = subJsonArray.getString(j);
                                                if (!StringUtils.isBlank(subColStr)) {
                                                    Column subCol = Column.objectFromData(subColStr);
                                                    if (subCol != null) subList.add(subCol);
                                                }
                                            }
                                        }

                                        // A parent with no subColumns array still gets an empty
                                        // list, so every parent in columnsList has a map entry.
                                        columnsMap.put(col, subList);
                                    }
                                }
                            }


                            view.onColumnTreeLoaded(hasSubscribeCatCol, columnsList, columnsMap);

                        } else {

                            // Any other flag value, such as 2, is reported the same way as a
                            // failed request.
                            view.onColumnsLoaded(-1, null);
                        }

                    } else {
                        view.onColumnsLoaded(-1, null);
                    }

                } catch (Exception ex) {
                    // Columns parsed before the exception are dropped. The view gets only -1 and
                    // null.
                    ex.printStackTrace();
                    view.onColumnsLoaded(-1, null);
                }
            }

            @Override
            public void onFailure2(String result) {

                view.onColumnsLoaded(-1, null);
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * The reply is a bare JSON array of Column strings. Only the search key is URI-encoded, so
     * special characters in it cannot break the query string.
     */
    public void searchColumns(String userID, int columnId, String key) {

        // The success, exception and failure paths share this list. As a result, the view always
        // receives a non-null list, which is empty on failure. If parsing throws after two
        // columns, those two are still delivered.
        final ArrayList<Column> searchColumns = new ArrayList<>();

        String address = app.subscribeAddress + "subscribeSearch?userID=" +
                userID + "&siteID=" + app.appSiteId + "&columnID=" + columnId + "&key=" + Uri.encode(key);

        SubscribeService.getInstance().getSubcribeListData(address, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    if (!StringUtils.isBlank(result)) {
                        JSONArray jsonArray = new JSONArray(result);
                        for (int i = 0, size = jsonArray.length(); i < size; i++) {
                            String columnStr = jsonArray.optString(i);
                            if (!StringUtils.isBlank(columnStr)) {
                                Column column = Column.objectFromData(columnStr);
                                if (column != null) searchColumns.add(column);
                            }
                        }
                    }
                    view.onColumnsReady(searchColumns);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    view.onColumnsReady(searchColumns);
                }
            }

            @Override
            public void onFailure2(String result) {

                view.onColumnsReady(searchColumns);
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * Posts jSubItem to topicSub. Only a reply whose "result" is true counts as success. A blank
     * or malformed reply counts as false.
     */
    public void subscribeTopic(JSONObject jSubItem) {
        String address = app.subscribeAddress + "topicSub";
        SubscribeService.getInstance().addSubscribe(address, jSubItem, new LoadCallback<String>() {
            @Override
            public void onSuccess(String results) {
                boolean result = false;
                try {
                    if (!StringUtils.isBlank(results)) {
                        JSONObject jResults = new JSONObject(results);
                        result = jResults.optBoolean("result");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The view is told the outcome first. A SUBCIRB task is then submitted only when
                // the subscribe succeeded.
                view.onColumnToggled("Add", result);
                if (result) {
                    app.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.SUBCIRB);
                }
            }

            @Override
            public void onFailure2(String errorEvent) {

                view.onColumnToggled("Add", false);
            }

            @Override
            public void onStart() {

            }
        });

    }

    /**
     * Mirrors subscribeTopic against topicSubCancel and reports under the "Cancle" tag. It submits
     * no task on success.
     */
    public void cancelTopicSubscription(JSONObject jSubItem) {
        String address = app.subscribeAddress + "topicSubCancel";
        SubscribeService.getInstance().addSubscribe(address, jSubItem, new LoadCallback<String>() {
            @Override
            public void onSuccess(String results) {
                boolean result = false;
                try {
                    if (!StringUtils.isBlank(results)) {
                        JSONObject jResults = new JSONObject(results);
                        result = jResults.optBoolean("result");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                view.onColumnToggled("Cancle", result);
            }

            @Override
            public void onFailure2(String errorEvent) {

                view.onColumnToggled("Cancle", false);
            }

            @Override
            public void onStart() {

            }
        });

    }

}
