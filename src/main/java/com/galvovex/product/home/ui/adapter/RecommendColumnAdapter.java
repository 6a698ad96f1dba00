/*
 * Binds a list of recommended columns into rows with a name, description, image and subscribe
 * control, and acts as the ColumnCallback of its own MySubscribeColumnPresenter2. When the user is
 * logged in, a tap on the add view queues the row position and sends a subscribe request as JSON.
 * onColumnToggled later takes the oldest queued position, updates that column's isSubscribe flag,
 * the app's subscribed list and its saved copy, and rebinds every row. Tapping the row or the
 * cancel view opens the column detail screen instead. Gray and night styling are read once in the
 * constructor and stay fixed for the adapter's life.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.SubscribeColumnDetailActivity;
import com.galvovex.product.subscribe.callback.ColumnCallback;
import com.galvovex.product.subscribe.presenter.MySubscribeColumnPresenter2;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ThemeColorUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.NewUIRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class RecommendColumnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ColumnCallback{

    private String logTag = "RecommendColumnAdapter";
    private LayoutInflater inflater;
    private ReaderApplication app;
    /**
     * Captured once in the constructor, so a later change to the app's gray setting needs a new
     * adapter.
     */
    private boolean grayMode = false;
    private boolean darkStyle = false;

    /**
     * Overwritten by every bind with the holder just bound; the click listeners capture column and
     * position instead of reading this field.
     */
    private ColumnViewHolder viewHolder;
    Context context;
    List<Column> columns ;
    List<Integer> subscribedIds = new ArrayList<>();
    private MySubscribeColumnPresenter2 subscribePresenter;

    public RecommendColumnAdapter(Context context, List<Column> dataList) {
        this.context = context;
        this.columns = dataList;
        app = ReaderApplication.getInstance();
        inflater = LayoutInflater.from(context);
        subscribePresenter = new MySubscribeColumnPresenter2(this.context, app);
        // Results of the presenter's requests come back through this adapter's ColumnCallback
        // methods.
        subscribePresenter.setView(this);
        ReaderApplication readerApplication = ReaderApplication.getInstance();
        if (readerApplication != null && readerApplication.specialConfig != null) {
            // Only a getTurnGray() of exactly 1 turns gray mode on; a missing application or
            // config leaves it false.
            grayMode = readerApplication.specialConfig.getTurnGray() == 1 ;
        }
        darkStyle = app.nightMode;
    }


    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ColumnViewHolder(inflater.inflate(R.layout.recommend_column_item, parent, false));

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        viewHolder = (ColumnViewHolder) holder;

        // columns is read in place, and getItemCount returns its size, which keeps position in
        // range.
        final Column column = columns.get(position);
        // An empty name leaves the text view as the recycled holder had it.
        if (!StringUtils2.isEmpty(column.getColumnName())) {
            viewHolder.columnName.setText(column.getColumnName());
            if(darkStyle) {
                ThemeColorUtil.setNightTextColor(context,viewHolder.columnName);
            }
        }

        int isSubscribe = column.getIsSubscribe();
        // Color.parseColor throws IllegalArgumentException for an unparseable theme color string.
        // The cast on the next line requires the add view's background to be a GradientDrawable,
        // such as a shape drawable.
        viewHolder.addView.setTextColor(Color.parseColor(app.uiConfig.getThemeColor()));
        ((GradientDrawable) viewHolder.addView.getBackground()).setStroke(1, Color.parseColor(app.uiConfig.getThemeColor()));
        // Only isSubscribe == 1 shows the cancel view; any other value, such as 0, shows the add
        // view.
        if (isSubscribe == 1) {
                viewHolder.addView.setVisibility(View.GONE);
                viewHolder.cancleView.setVisibility(View.VISIBLE);

        } else {
                viewHolder.addView.setVisibility(View.VISIBLE);
                viewHolder.cancleView.setVisibility(View.GONE);

        }
        viewHolder.rssCount.setText(column.getDescription());

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The detail screen receives both the column id and the whole Column, so Column
                // must stay Serializable.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("columnId", column.getColumnId());
                bundle.putSerializable("column",column);
                intent.putExtras(bundle);
                intent.setClass(context, SubscribeColumnDetailActivity.class);
                context.startActivity(intent);
            }
        });

        // A blank URL shows the placeholder. When settingsHelper.isEditing is set, the image loads
        // only if isWifi is also set and the placeholder shows otherwise; with isEditing unset,
        // the image always loads.
        String imageUrl = column.getColumnImage();
        if(!StringUtils.isBlank(imageUrl)) {
            // image loading may be restricted by the app settings
            if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                    Glide.with(context).load(column.getColumnImage()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(viewHolder.columnImage);
                } else {
                    viewHolder.columnImage.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(context).load(column.getColumnImage()).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.nflogo)
                        .into(viewHolder.columnImage);
            }
        }else {
            viewHolder.columnImage.setImageResource(R.drawable.nflogo);
        }

        // No else branch is needed because grayMode and darkStyle do not change after
        // construction, so every holder gets the same styling.
        if(grayMode) {
            viewHolder.columnImage.setImageGray(true);
        }
        if(darkStyle) {
            viewHolder.layout_CardView.setCardBackgroundColor(Color.parseColor("#333333"));
        }

        viewHolder.addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(ReaderApplication.isLogin) {
                    Account acount = app .getAccountInfo();
                    // userId is a field, so a missing account or account data sends the last id
                    // read, initially null. With a null id, putOpt leaves out the userID key.
                    if(null != acount && acount.getData() != null){
                        userId = acount.getData().getId();
                    }

                    // The position is queued so onColumnToggled pairs each result with the oldest
                    // tap still waiting for one.
                    pendingPositions.add(position);
                    app.isLogged = true;
                    int columnId = column.getColumnId();
                    String columnName = column.getColumnName();
                    Log.i(logTag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + columnName);
                    try {
                        // 传id
                        JSONObject object = new JSONObject();
                        // siteID is taken from appSiteId.
                        object.putOpt("siteID", app.appSiteId);
                        // putOpt stores a key only when its value is non-null; type is always sent
                        // as the fixed value 1.
                        object.putOpt("id", columnId);
                        object.putOpt("userID", userId);
                        object.putOpt("type", 1);

                        // The result arrives later through onColumnToggled, which matches it to
                        // the queued position.
                        subscribePresenter.subscribeTopic(object);
                    } catch (Exception e) {
                        // An exception while building or sending the request is printed and
                        // otherwise ignored.
                        e.printStackTrace();
                    }
                }  else {
                    Intent intent =new Intent(context,
                            NewLoginActivity.class);
                    context.startActivity(intent);
                }
            }
        });

        // The cancel view does not unsubscribe directly; like the row itself, it opens the detail
        // screen with the column.
        viewHolder.cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("columnId", column.getColumnId());
                bundle.putSerializable("column",column);
                intent.putExtras(bundle);
                intent.setClass(context, SubscribeColumnDetailActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return columns == null ? 0 : columns.size();
    }

    /**
     * Left empty because this adapter reacts only to toggle results; the other list callbacks
     * below are empty as well.
     */
    @Override
    public void onColumnsMapped(ArrayList<Column> columns, HashMap<Integer, ArrayList<HashMap<String, String>>> allTagsByColumnId) {

    }

    @Override
    public void onColumnToggled(String action, boolean isSuccess) {
        // Pending taps are answered first in, first out: after taps on rows 2 and then 5, the
        // first result applies to row 2. remove(0) is the index overload, and the list must not be
        // empty when a result arrives.
        position = pendingPositions.remove(0);
        if (isSuccess) {
            // Action strings are compared exactly; a result with any other action only consumes
            // its queued position.
            if ("Add".equals(action)) {
                ToastUtils.showShort(context, "订阅成功");
                // 在栏目中根据索引设置为已经订阅
                columns.get(position).setIsSubscribe(1);
                // The shared Column object has been marked, so the rebind shows the cancel view
                // for that row.
                this.notifyDataSetChanged();
                // 添加订阅
                app.subscribedColumns.add(columns.get(position));
                // 保存订阅栏目数据
                app.saveSubscribedColumns();
                int columnId = columns.get(position).getColumnId();
                // The column id goes to the task submitter as a decimal string, so 42 becomes
                // "42".
                app.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.SUBCIRB, columnId + "");

            } else if ("Cancle".equals(action)) {
                ToastUtils.showShort(context, "取消订阅成功");

                // 在栏目中根据索引设置为取消订阅
                columns.get(position).setIsSubscribe(0);
                // 保存订阅栏目数据
                app.saveSubscribedColumns();
                this.notifyDataSetChanged();
                // 删除订阅
                app.subscribedColumns.remove(columns.get(position));
            }
        } else {
            // On failure only a toast is shown; the column's flag and the app's subscribed list
            // stay as they were.
            if ("Add".equals(action)) {
                ToastUtils.showShort(context, "订阅失败，请重试");
            } else if ("Cancle".equals(action)) {
                ToastUtils.showShort(context, "取消订阅失败，请重试");
            }
        }
    }

    @Override
    public void onColumnsReady(ArrayList<Column> columns) {

    }

    @Override
    public void onColumnsLoaded(int delCount, ArrayList<Column> columns) {

    }

    @Override
    public void onColumnTreeLoaded(int count, ArrayList<Column> columns, HashMap<Column, ArrayList<Column>> subMap) {

    }

    private String userId;
    /**
     * Holds the last position taken from pendingPositions; onColumnToggled reassigns it before
     * every use.
     */
    private int position;
    /**
     * Row positions of subscribe requests still waiting for a result, oldest first.
     */
    private List<Integer> pendingPositions = new ArrayList<>();

    /**
     * Bound by the generated RecommendColumnAdapter$ColumnViewHolder$$ViewBinder, so every bound
     * id must exist in recommend_column_item.
     */
    static class ColumnViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.column_iamge)
        NewUIRoundImageView columnImage;
        @Bind(R.id.column_title)
        TextView columnName;
        @Bind(R.id.rssCount)
        TextView rssCount;
        @Bind(R.id.addsubscribe_right_fl)
        FrameLayout subscribeLayout;
        @Bind(R.id.addsubscribe_right_add)
        TextView addView;
        @Bind(R.id.addsubscribe_right_cancel)
        TextView cancleView;
        @Bind(R.id.column_layout)
        View layout;
        @Bind(R.id.cardview)
        CardView layout_CardView;

        ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
