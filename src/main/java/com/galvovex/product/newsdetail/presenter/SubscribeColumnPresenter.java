/*
 * Loads a column and its subscribable sub-columns for a user through SubscribeService and hands
 * both to a ColumnView. The request URL is built from the app's subscribe address and site id. The
 * response is parsed into a Column, whose subColumns JSON is then parsed entry by entry into
 * Column objects set to style 201. Any failure, empty body or parse error leads to
 * showColumns(null, null), so the view sees one outcome per request.
 */
package com.galvovex.product.newsdetail.presenter;

import android.content.Context;

import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.newsdetail.view.ColumnView;
import com.galvovex.product.subscribe.service.SubscribeService;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.welcome.presenter.BasePresenter;

import java.util.ArrayList;

import org.json.JSONArray;

public class SubscribeColumnPresenter implements BasePresenter {

    private ColumnView view;
    private Context context;
    private ReaderApplication app;

    public SubscribeColumnPresenter(Context context, ReaderApplication app) {
        this.context = context;
        this.app = app;
    }

    /**
     * Must be called before loadSubColumns, since every callback path uses view without a null
     * check.
     */
    public void setView(ColumnView view) {
        this.view = view;
    }

    public void loadSubColumns(String userId, int columnId) {
        // For example userId 5 and columnId 3 give
        // <subscribeAddress>subscribeSubCols?userID=5&siteID=<appSiteId>&columnID=3; no value is
        // URL-encoded.
        final StringBuilder builder = new StringBuilder();
        builder.append(app.subscribeAddress)
                .append("subscribeSubCols?")
                .append("userID=").append(userId)
                .append("&siteID=").append(app.appSiteId)
                .append("&columnID=").append(columnId);
        SubscribeService.getInstance().getSubcribeListData(builder.toString(), new LoadCallback<String>() {
            @Override
            public void onFailure2(String s) {
                view.showColumns(null, null);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    if (!StringUtils2.isEmpty(response)) {
                        Column column = Column.objectFromData(response);
                        if (column != null) {
                            ArrayList<Column> list = new ArrayList<Column>();
                            // A null getSubColumns() throws here, and the catch below handles it
                            // as a failed load.
                            String subColumns = column.getSubColumns().toString();
                            JSONArray jsonArray = new JSONArray(subColumns);
                            if (jsonArray.length() > 0) {
                                int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    // Each entry is read as JSON text, and empty entries are
                                    // skipped by the check below.
                                    String subColumn = jsonArray.optString(i);
                                    if (!StringUtils2.isEmpty(subColumn)) {
                                        Column subColumnObj = Column.objectFromData(subColumn);
                                        if (subColumnObj != null) {
                                            // Every sub-column that parses gets style 201 before
                                            // it is added.
                                            subColumnObj.setColumnStyle(201);
                                        }
                                        // Added even when parsing returned null, so the list can
                                        // hold null entries.
                                        list.add(subColumnObj);
                                    }
                                }
                            }
                            // An empty sub-column array still shows the column, together with an
                            // empty list.
                            view.showColumns(column, list);
                        } else {
                            view.showColumns(null, null);
                        }
                    } else {
                        view.showColumns(null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    view.showColumns(null, null);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void stop() {

    }
}
