/*
 * Fetches the user's subscribed columns and hands them to a ColumnCallback. The reply is a JSON
 * array whose entries hold a column object, an article list and a publish time. loadMySubscribe
 * turns each entry into a Column and uses parseListItems to turn the entry's list into articles.
 * Each article becomes a map of string fields, keyed in the result by column id. setView must be
 * called first, because the callback is used without a null check.
 */
package com.galvovex.product.subscribe.presenter;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.subscribe.service.SubscribeService;
import com.galvovex.product.subscribe.callback.ColumnCallback;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySubscribeColumnPresenter implements BasePresenter {

    private Context context;
    private ReaderApplication application;

    private ColumnCallback view;
    private String logTag = "MySubcribeColumnPresenterIml";

    public MySubscribeColumnPresenter(Context context, ReaderApplication application) {
        this.context = context;
        this.application = application;
    }

    public void setView(ColumnCallback view) {
        this.view = view;
    }

    @Override
    public void stop() {

    }

    //网络请求：获取我的订阅栏目
    public void loadMySubscribe(final String userID) {
        // Created per call and filled only inside the reply callback.
        final ArrayList<Column> columns = new ArrayList<Column>();
        final HashMap<Integer, Object> rawLists = new HashMap<Integer, Object>();
        final HashMap<Integer, ArrayList<HashMap<String, String>>> articlesMap =
                new HashMap<Integer, ArrayList<HashMap<String, String>>>();

        String url = application.subscribeAddress + "mySubscribe?userID=" + userID + "&siteID=" + application.appSiteId;
        SubscribeService.getInstance().getSubcribeListData(url, new LoadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if (!StringUtils.isBlank(result)) {

                        JSONArray array = new JSONArray(result);
                        for (int i = 0, ii = array.length(); i < ii; i++) {
                            JSONObject jsonObj = array.getJSONObject(i);
                            //Column 和 List
                            if (jsonObj != null) {
                                // getString throws when an entry has no "column" key, which ends
                                // the loop. Only the entries parsed before it are delivered.
                                Column column = Column.objectFromData(jsonObj.getString("column"));
                                String list = jsonObj.optString("list");
                                // optString yields an empty string for a missing key, so absent
                                // fields do not throw here.
                                String publishTime = jsonObj.optString("publishtime");
                                if (column != null) {
                                    //设置当前栏目的发布时间
                                    column.setPublishtime(publishTime);
                                    // A column id that occurs twice overwrites its raw list and
                                    // articles, while columns keeps both Column objects.
                                    int key = column.getColumnId();
                                    rawLists.put(key, list);
                                    columns.add(column);
                                    if (rawLists != null && rawLists.size() > 0) {
                                        ArrayList<HashMap<String, String>> articles = parseListItems(rawLists, key);
                                        articlesMap.put(key, articles);
                                    }
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    view.onColumnsMapped(columns, articlesMap);
                }
                view.onColumnsMapped(columns, articlesMap);
            }

            @Override
            public void onFailure2(String string) {
                // On failure the callback still fires, with an empty list and an empty map.
                view.onColumnsMapped(columns, articlesMap);
            }

            @Override
            public void onStart() {

            }
        });

    }
    //解析当前栏目下文章
    private ArrayList<HashMap<String, String>> parseListItems(
            HashMap<Integer, Object> rawLists, int key) {

        // Turns the raw list string stored under key into article maps. A missing or empty string
        // fails JSON parsing and returns an empty list. Any exception is swallowed, and the
        // articles parsed before it are kept.
        ArrayList<HashMap<String, String>> articles = new ArrayList<HashMap<String, String>>();

        if (rawLists != null) {
            try {
                //当前栏目下的文章
                JSONArray array = new JSONArray((String) rawLists.get(key));
                if (array.length() > 0) {
                    for (int i = 0, ii = array.length(); i < ii; i++) {

                        // Each element is re-parsed from its string form, so a non-object element
                        // throws and stops parsing at that point.
                        JSONObject obj = new JSONObject(array.get(i).toString());
                        HashMap<String, String> item = new HashMap<String, String>();
                        Iterator<?> iterator = obj.keys();
                        while (iterator.hasNext()) {
                            String keyi = iterator.next().toString();
                            // Nested objects and arrays are kept as their JSON text, and numbers
                            // are kept as their string form.
                            String val = obj.get(keyi).toString();
                            item.put(keyi, val);
                        }
                        // Elements with no fields are skipped.
                        if (item.size() > 0) {
                            articles.add(item);
                        }
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
                e.getMessage();
            }
        }
        return articles;
    }
}
