/*
 * Lists columns found by a search; each row shows a name, description and icon, plus an add or
 * cancel button picked by whether the application's subscribed column list contains that column.
 * The buttons hand the column and the stored user fields to the SubscribePresenter given by
 * setCallback, and tapping the row opens HomeColumnNewsListActivity for that column. setCallback
 * must be called before any button is tapped, and setUser before if the default user values should
 * not be sent. Rows are inflated fresh on every getView.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.presenter.SubscribePresenter;
import com.galvovex.product.home.ui.HomeColumnNewsListActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchColumnAdapter extends BaseAdapter {

    private String logTag = "SearchColumnAdapter";

    private ReaderApplication app = null;

    /**
     * 当前的上下文
     */
    private Context context;
    /**
     * 存放栏目的集合
     */
    private ArrayList<Column> columns;

    private Activity activity;

    private SubscribePresenter subscribeCallback;

    private List<String> pendingIds = null;
    /**
     * Default values are sent with subscribe calls until setUser replaces them.
     */
    private String userId = "-1", userName = "", deviceId = "";

    /**
     * The context is cast to Activity, so it must be one.
     */
    public SearchColumnAdapter(ReaderApplication application, Context context, ArrayList<Column> columns) {
        super();
        this.app = application;
        this.activity = (Activity) context;
        this.context = context;
        this.columns = columns;
    }

    public void setCallback(SubscribePresenter callback) {
        this.subscribeCallback = callback;
    }

    public void setUser(String userId, String userName, String deviceId) {
        this.userId = userId;
        this.userName = userName;
        this.deviceId = deviceId;
    }

    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // A null list means no rows; setColumns does not notify, so callers refresh the list after
        // replacing it.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not reused; a new row is inflated every time, so no state from another
        // row carries over.
        convertView = View.inflate(context, R.layout.searchcolumn_listitem, null);
        TextView columnNameTextView = (TextView) convertView.findViewById(R.id.searchcolumn_item_columnname);
        ImageView imageIcon = (ImageView) convertView.findViewById(R.id.searchcolumn_item_image);
        TextView itemInfo = (TextView) convertView.findViewById(R.id.searchcolumn_item_info);
        ImageView itemAdd = (ImageView) convertView.findViewById(R.id.searchcolumn_right_add);
        ImageView itemCancel = (ImageView) convertView.findViewById(R.id.searchcolumn_right_cancel);

        final Column column = columns.get(position);
        // A null entry gets no text, icon or button listeners bound.
        if (column != null) {
            String columnName = column.getColumnName();
            String description = column.getDescription();
            // A blank name or description leaves the layout's default text in place.
            if (!StringUtils.isBlank(columnName)) {
                columnNameTextView.setText(columnName);
            }
            if (!StringUtils.isBlank(description)) {
                itemInfo.setText(description);
            }

            String padIconUrl = column.getPadIcon();
            // The pad icon is preferred, and the phone icon is used when it is blank.
            if (StringUtils.isBlank(padIconUrl)) {
                padIconUrl = column.getPhoneIcon();
            }
            // With isEditing on, the icon loads only on Wifi and otherwise shows the nflogo
            // placeholder; a failed load also shows it.
            if (app.settingsHelper.isEditing) {
                if (app.settingsHelper.isWifi) {
                    Glide.with(context).load(padIconUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo)
                            .into(imageIcon);
                } else {
                    imageIcon.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(context).load(padIconUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo)
                        .into(imageIcon);
            }


            // contains depends on how Column defines equality; a null or empty subscribed list
            // always shows the add button.
            if (app.subscribedColumns != null && app.subscribedColumns.size() > 0
                    && app.subscribedColumns.contains(column)) {
                itemAdd.setVisibility(View.GONE);
                itemCancel.setVisibility(View.VISIBLE);
            } else {
                itemAdd.setVisibility(View.VISIBLE);
                itemCancel.setVisibility(View.GONE);
            }

            itemAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Both buttons set the application-wide isLogged flag before calling the
                    // presenter.
                    app.isLogged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // Sends the values set by setUser, or "-1" and two empty strings if it was
                    // never called.
                    subscribeCallback.subscribeColumn(column, userId, userName, deviceId);
                }
            });
            itemCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    app.isLogged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    // Unsubscribe takes no user name, unlike subscribe.
                    subscribeCallback.unsubscribeColumn(column, userId, deviceId);
                }
            });
        }

        // 跳转至栏目页面
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent();
                Bundle mBundle = new Bundle();
                // The column id is also sent as a string under thisAttID, next to the serialized
                // column and its name, with isFromSubscribe set to true.
                mBundle.putString("thisAttID", column.getColumnId() + "");
                mBundle.putSerializable("column", column);
                mBundle.putString("columnName", column.getColumnName());
                mBundle.putBoolean("isFromSubscribe", true);
                mIntent.putExtras(mBundle);
                mIntent.setClass(context, HomeColumnNewsListActivity.class);
                context.startActivity(mIntent);
            }
        });

        return convertView;
    }
}
