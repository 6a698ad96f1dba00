/*
 * Renders a list of Column rows, each with a name, a description, an image and an add/cancel
 * subscription button, and routes button taps to a MySubscribeColumnPresenter2. When no one is
 * logged in, a tap opens the login screen instead. Tapping the row itself opens the column detail
 * screen. Before any button tap, setSubscribeCallback must have been called and the adapter must
 * have been built with an AddSubColumnActivity2 as its context. A tap first records the column in
 * that activity's pendingColumns, then sends the JSON request.
 */
package com.galvovex.product.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.SubscribeColumnDetailActivity;
import com.galvovex.product.subscribe.presenter.MySubscribeColumnPresenter2;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity2;
import com.galvovex.product.util.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SubscribeColumnAdapter extends BaseAdapter {
    /**
     * Tag used only by the add and cancel click logs below.
     */
    private String logTag = "SearchDiscoveryColumnAdapter";
    private Context context;
    private Activity activity;
    private ReaderApplication application = null;
    private ArrayList<Column> columns;
    private List<String> idList = null;
    /**
     * Starts as "0" and is replaced by setUserInfo. Each logged-in tap also replaces it with the
     * account id when account data exists. Otherwise the last stored value goes into the request.
     */
    private String userId = "0";
    private String searchText = "";
    private int parentColumnId;
    /**
     * The click handlers call this without a null check. If it was never set, the call throws
     * inside their try block, and the error is only printed.
     */
    private MySubscribeColumnPresenter2 subscribeCallback;

    public void setSubscribeCallback(MySubscribeColumnPresenter2 subscribeCallback) {
        this.subscribeCallback = subscribeCallback;
    }

    /**
     * The context is cast to Activity here, so a non-Activity context fails at construction. The
     * click handlers later cast the same object to AddSubColumnActivity2.
     */
    public SubscribeColumnAdapter(ReaderApplication application, Context context, ArrayList<Column> columns) {
        this.application = application;
        this.activity = (Activity) context;
        this.context = context;
        this.columns = columns;
    }

    public void setUserInfo(String userId, int parentColumnId) {
        this.userId = userId;
        this.parentColumnId = parentColumnId;
    }

    /**
     * Only swaps the reference; the list redraws only after notifyDataSetChanged is called on the
     * adapter.
     */
    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so the list view asks for no rows.
        return (columns == null) ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes a non-null list and a position below getCount().
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow the row order and not the column.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored. Each row's listeners
        // therefore capture their own column and position.
        View view = View.inflate(context, R.layout.mysubscribe_listitem, null);
        TextView column_name = (TextView) view.findViewById(R.id.addsubscribe_right_column_name);
        final ImageView column_image = (ImageView) view.findViewById(R.id.addsubscribe_right_column_image);
        TextView column_count = (TextView) view.findViewById(R.id.addsubscribe_right_column_count);
        FrameLayout addLoadingLayout = (FrameLayout) view.findViewById(R.id.addsubscribe_right_fl);
        final TextView column_add = (TextView) view.findViewById(R.id.addsubscribe_right_add);
        final TextView column_add_done = (TextView) view.findViewById(R.id.addsubscribe_right_cancel);
        addLoadingLayout.setVisibility(View.VISIBLE);
        // The theme colour styles only the add button, with a stroked border and matching text.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (application.uiConfig != null && !StringUtils.isBlank(application.uiConfig.getThemeColor())) {
            column_add.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(0, Color.parseColor(application.uiConfig.getThemeColor()), 2, 0.0F, 0.0F, 4.0F));
            column_add.setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
        }
        final Column column = columns.get(position);
        if (column != null) {
            final String columnName = column.getColumnName();
            String columnDesc = column.getDescription();
            final int isSubscribe = column.getIsSubscribe();
            if (!StringUtils.isBlank(columnName)) {
                column_name.setText(columnName);
            }
            if (!StringUtils.isBlank(columnDesc)) {
                column_count.setText(columnDesc);
            }

            // If settingsHelper.isEditing is set, the image is fetched only on Wi-Fi and the logo
            // is shown otherwise. If isEditing is false, the image is always fetched. For example,
            // isEditing true with isWifi false shows only R.drawable.nflogo.
            String curImg = column.getColumnImage();
            //限制图片加载时，按设置决定是否加载栏目图片
            if (application.settingsHelper.isEditing) {
                if (application.settingsHelper.isWifi) {
                    Glide.with(context).load(curImg).centerCrop().crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo).into(column_image);
                } else {
                    column_image.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(context).load(curImg).centerCrop().crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo).into(column_image);
            }
            // Only the value 1 counts as subscribed and shows the cancel button; any other value
            // shows the add button.
            if (isSubscribe == 1) {
                column_add.setVisibility(View.GONE);
                column_add_done.setVisibility(View.VISIBLE);
            } else {
                column_add.setVisibility(View.VISIBLE);
                column_add_done.setVisibility(View.GONE);
            }

            // Neither button's visibility is changed by the tap itself. The row shows the same
            // state until it is rebuilt from an updated Column.
            column_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取登录用户信息
                    if (ReaderApplication.isLogin) {
                        ((AddSubColumnActivity2) activity).pendingColumns.add(column);
                        Account account = application.getAccountInfo();
                        if (account != null && account.getData() != null) {
                            // Writes the field, so the refreshed id is also used by later taps on
                            // any row.
                            userId = account.getData().getId();
                        }
                        application.isLogged = true;
                        int columnId = column.getColumnId();
                        String columnName = column.getColumnName();
                        Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId
                                + ",columnName:" + columnName);
                        try {
                            JSONObject json = new JSONObject();
                            // siteID is taken from appSiteId, not from the static siteId used
                            // elsewhere.
                            json.putOpt("siteID", application.appSiteId);
                            json.putOpt("id", columnId);
                            json.putOpt("userID", userId);
                            // The add and cancel requests carry the same four keys, including type
                            // 1. They differ only in which callback method receives them.
                            json.putOpt("type", 1);
                            subscribeCallback.subscribeTopic(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //未登录
                        Intent mIntent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(mIntent);
                    }
                }
            });
            // Mirrors the add handler but calls cancelTopicSubscription. The column is also
            // appended to pendingColumns, so that list holds both added and cancelled columns.
            column_add_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取登录用户信息
                    if (ReaderApplication.isLogin) {
                        ((AddSubColumnActivity2) activity).pendingColumns.add(column);
                        Account account = application.getAccountInfo();
                        if (account != null && account.getData() != null) {
                            userId = account.getData().getId();
                        }
                        application.isLogged = true;
                        int columnId = column.getColumnId();
                        String columnName = column.getColumnName();
                        Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId
                                + ",columnName:" + columnName);
                        try {
                            JSONObject json = new JSONObject();
                            json.putOpt("siteID", application.appSiteId);
                            json.putOpt("id", columnId);
                            json.putOpt("userID", userId);
                            json.putOpt("type", 1);
                            subscribeCallback.cancelTopicSubscription(json);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        //未登录
                        Intent mIntent = new Intent(context, NewLoginActivity.class);
                        context.startActivity(mIntent);
                    }
                }
            });
        }

        // Set even when the column is null. The detail screen receives the id as an int and the
        // whole Column as a Serializable extra.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("columnId", column.getColumnId());
                bundle.putSerializable("column",column);
                intent.putExtras(bundle);
                intent.setClass(context,SubscribeColumnDetailActivity.class);
                context.startActivity(intent);

            }
        });
        return view;
    }

}
