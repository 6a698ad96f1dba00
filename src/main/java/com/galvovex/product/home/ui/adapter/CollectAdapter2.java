/*
 * Turns a list of string maps into rows of a collected-items list and fills each row's title,
 * formatted publish time and answered flag according to the column type string passed in. Types
 * "6" and "9" show a grey flag when a row is answered, and type "5" never shows the flag. Clicking
 * a row opens the news detail activity only for types "8" and "9". The holder class finds each
 * child view once and caches it on the recycled row view. setItems replaces the backing list, and
 * getCount, getView and the click handler all read that list.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectAdapter2 extends BaseAdapter {
    /**
     * Each row is a string map, read through MapUtils with keys such as "title", "publishtime",
     * "isAnswered" and "fileId".
     */
    private List<HashMap<String, String>> items = null;

    private Activity activity;
    private Context context;

    private String tag = "CollectAdapterV2";

    /**
     * Compared as a string against "5", "6", "8" and "9" to choose both the binding branch and
     * whether a click navigates.
     */
    private String columnType;
    /**
     * Sent to the detail screen as a string, inside a Column that carries nothing else.
     */
    private final int columnStyle;

    private SharedPreferences prefs;
    public int fontStyle;
    private boolean enabled = false;

    private ReaderApplication app;

    private AlertDialog.Builder dialogBuilder;

    public CollectAdapter2(Activity activity, List<HashMap<String, String>> items, String style, int columnStyle) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        this.items = items;
        this.columnType = style;
        this.columnStyle = columnStyle;

        prefs = activity.getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
        // Read once at construction, and 0 when nothing has been saved, so later changes to the
        // preference are not seen by this adapter.
        fontStyle = prefs.getInt("fontSytle", 0);

        app = (ReaderApplication) this.activity.getApplication();

        dialogBuilder = new AlertDialog.Builder(activity);
    }

    /**
     * Only the reference is swapped, so the list redraws only after the caller calls
     * notifyDataSetChanged.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the row map, so the row data has to be read from
        // items.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectViewHolder holder = null;

        final int count = getCount();

        // Fetched before the view is bound so that the binding and the click listener below
        // capture the same row.
        final HashMap<String, String> map = items.get(position);
        Log.i(tag, "收藏中位置为" + position + "的map===" + map);

        // A new view gets a holder stored as its tag, and a recycled view returns that same
        // holder, so the cached TextViews always belong to this view.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.adapter_item_collect, parent, false);
            holder = new CollectViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CollectViewHolder) convertView.getTag();
        }

        // 非共有视图
        TextView titleView = holder.getTitleView();
        TextView timeView = holder.getTimeView();
        TextView flagView = holder.getFlagView();

        if (!StringUtils.isBlank(columnType) && columnType.equals("6")) {
            final String theTitle = MapUtils.getString(map, "title");
            String timeStr = MapUtils.getString(map, "publishtime");

            String isAnswered = MapUtils.getString(map, "isAnswered");

            // A blank title leaves whatever text the possibly recycled view already shows.
            if (titleView != null && !StringUtils.isBlank(theTitle)) {
                titleView.setText(theTitle);
            }

            // The time is formatted before the blank check, so the check applies to the formatted
            // text.
            timeStr = DateUtils.formatPublishTime(timeStr);
            if (timeView != null && !StringUtils.isBlank(timeStr)) {
                timeView.setText(timeStr);
            }

            // The flag shows only when isAnswered equals the answered marker exactly, and any
            // other value, including a missing one, hides it. INVISIBLE keeps the flag's space, so
            // the title and time stay in place.
            if (flagView != null && "已回答".equals(isAnswered)) {
                flagView.setText(isAnswered);

                flagView.setVisibility(View.VISIBLE);
                flagView.setTextColor(activity.getResources().getColor(R.color.gray));
                flagView.setBackgroundResource(R.drawable.item_tag_bg_gray);
            } else {
                if (flagView != null) {
                    flagView.setVisibility(View.INVISIBLE);
                }
            }
        } else if (!StringUtils.isBlank(columnType) && columnType.equals("9")) {
            final String theTitle = MapUtils.getString(map, "title");
            String timeStr = MapUtils.getString(map, "publishtime");
            String isAnswered = MapUtils.getString(map, "isAnswered");

            if (titleView != null && !StringUtils.isBlank(theTitle)) {
                titleView.setText(theTitle);
            }

            timeStr = DateUtils.formatPublishTime(timeStr);
            if (timeView != null && !StringUtils.isBlank(timeStr)) {
                timeView.setText(timeStr);
            }

            if (flagView != null && "已回答".equals(isAnswered)) {
                flagView.setText(isAnswered);

                flagView.setVisibility(View.VISIBLE);
                flagView.setTextColor(activity.getResources().getColor(R.color.gray));
                flagView.setBackgroundResource(R.drawable.item_tag_bg_gray);
            } else {
                if (flagView != null) {
                    // Unlike type "6", type "9" uses GONE, which removes the flag's space from the
                    // row.
                    flagView.setVisibility(View.GONE);
                }
            }
        } else if (!StringUtils.isBlank(columnType) && columnType.equals("5")) {
            final String theTitle = MapUtils.getString(map, "title");
            String timeStr = MapUtils.getString(map, "publishtime");

            if (titleView != null && !StringUtils.isBlank(theTitle)) {
                titleView.setText(theTitle);
            }

            timeStr = DateUtils.formatPublishTime(timeStr);
            if (timeView != null && !StringUtils.isBlank(timeStr)) {
                timeView.setText(timeStr);
            }

            // Type "5" has no answered state, so the flag is always hidden here.
            flagView.setVisibility(View.INVISIBLE);
        }

        Log.d(tag, map.toString());

        // Each bind installs a new listener in place of the one left by the view's previous row,
        // so a click always acts on the current map.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String articleType = MapUtils.getString(map, "articleType");
                // Clicks on rows of any other column type do nothing.
                if ("8".equals(columnType) || "9".equals(columnType)) {
                    Intent newsDetailIntent = new Intent();
                    Bundle bundle = new Bundle();
                    Column column = new Column();
                    column.setColumnStyle("" + columnStyle);
                    bundle.putSerializable("column", column);
                    // Counts the list as it is at click time, not at bind time.
                    bundle.putInt("totalCounter", items.size());
                    // The row's fileId goes under both theNewsID and news_id, while the praise
                    // count and column names are sent as fixed zero and empty values.
                    bundle.putInt("theNewsID", MapUtils.getInt(map, "fileId"));

                    bundle.putInt("countPraise", 0);
                    bundle.putString("thisParentColumnName", "");
                    bundle.putString("fullNodeName", "");
                    bundle.putInt("news_id", MapUtils.getInt(map, "fileId"));

                    newsDetailIntent.putExtras(bundle);
                    newsDetailIntent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
                    activity.startActivity(newsDetailIntent);
                }
            }
        });

        return convertView;
    }

    /**
     * 列表项视图的缓存
     */
    private class CollectViewHolder {
        // ----------------- 共有的视图元素 -----------------
        private View rootView = null;
        // ----------------- 非共有的视图元素 -----------------
        private TextView titleView = null;
        private TextView timeView = null;
        private TextView flagView = null;

        /**
         * Keeps only the root view, and each getter looks up its child by id on first use and
         * caches it, so each lookup runs at most once per holder.
         */
        public CollectViewHolder(View view) {
            rootView = view;
        }

        public TextView getTitleView() {
            if (titleView == null) {
                titleView = (TextView) rootView.findViewById(R.id.collect_adapter_item_title);
            }
            return titleView;
        }

        public TextView getTimeView() {
            if (timeView == null) {
                timeView = (TextView) rootView.findViewById(R.id.collect_adapter_time);
            }
            return timeView;
        }

        public TextView getFlagView() {
            if (flagView == null) {
                flagView = (TextView) rootView.findViewById(R.id.collect_adapter_flag);
            }
            return flagView;
        }


    }
}
