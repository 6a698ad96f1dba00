/*
 * Fetches the current user's subscribed columns and stores them in application.subscribedColumns.
 * It then persists the list with saveSubscribedColumns and reads it back with
 * loadSubscribedColumns. Nothing is reported to the caller, and a failed request leaves the stored
 * subscriptions unchanged.
 */
package com.galvovex.product.subscribe.presenter;

import android.content.Context;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.subscribe.service.SubscribeService;
import com.galvovex.product.subscribe.callback.EmptyCallback;
import com.galvovex.product.util.ShadeViewUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订阅数据加载
 * 获取当前用户的订阅信息
 */
public class SubscribeDataLoader {
    private Context context;
    private ReaderApplication application;

    private EmptyCallback view;

    /**
     * The application comes from ReaderApplication.getInstance(), not from a parameter.
     */
    public SubscribeDataLoader(Context context) {
        this.context = context;
        application = ReaderApplication.getInstance();
        view = new ShadeViewUtil(context, application);
    }

    //获取我的订阅栏目
    public void loadMySubscribe(final String userID) {
        // Holds every column parsed from the reply and is used to replace the global list.
        final ArrayList<Column> columns = new ArrayList<Column>();
        final HashMap<Integer, Object> rawLists = new HashMap<Integer, Object>();

        final HashMap<String, String> result = new HashMap<String, String>();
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
                                // getString throws when an entry lacks "column". The exception is
                                // swallowed, and the columns already stored by earlier iterations
                                // stay persisted.
                                Column column = Column.objectFromData(jsonObj.getString("column"));
                                String list = jsonObj.optString("list");
                                String publishTime = jsonObj.optString("publishtime");
                                if (column != null) {
                                    //设置当前栏目的发布时间
                                    column.setPublishtime(publishTime);
                                    int key = column.getColumnId();
                                    rawLists.put(key, list);
                                    if (columns != null) {
                                        columns.add(column);
                                    }
                                }
                                // Once at least one column is parsed, the global list is replaced
                                // by everything accumulated so far.
                                if (columns != null && columns.size() > 0) {
                                    application.subscribedColumns.clear();
                                    application.subscribedColumns.addAll(columns);
                                }

                                // Saves and then reloads on each iteration.
                                application.saveSubscribedColumns();
                                application.loadSubscribedColumns();

                            }
                        }
                        // Runs after the loop even for an empty array. An empty array clears the
                        // stored subscriptions and persists the empty list, while a blank reply
                        // leaves them untouched.
                        application.subscribedColumns.clear();
                        application.subscribedColumns.addAll(columns);
                        application.saveSubscribedColumns();
                        application.loadSubscribedColumns();
                    }
                } catch (Exception e) {
                }
            }

            // Failures are ignored, so the stored subscriptions keep their previous contents.
            @Override
            public void onFailure2(String string) {

            }

            @Override
            public void onStart() {

            }
        });
    }

}
