/*
 * Builds the subscription page list. Each row shows a column's icon and name under a header that
 * opens the column, then one tappable title per article found for that column's id in the map
 * given to setArticlesByColumnId. Rows whose column name starts with the module prefix show only
 * the module name parsed from the rest of that name. Article taps open the news detail screen with
 * the bundle built in openArticle. The setters do not notify, so the caller refreshes the list
 * after setting data.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.util.OnViewEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Subscription page rows: one row per subscribed column with its latest articles under it. A
 * column named "module:" + JSON is an insert-module placeholder and shows the module's name.
 * Without setColumns the application's subscribed columns are shown.
 */
public class ColumnListAdapter extends BaseAdapter {

    private static final String MODULE_PREFIX = "module:";

    private final Context context;
    private final ReaderApplication app;
    /**
     * Only passed on to the detail screen as thisParentColumnId.
     */
    private final int parentColumnId;
    private final Column parentColumn;
    private final OnViewEventListener eventListener;
    /**
     * Starts as the same reference as the application's subscribed list until setColumns replaces
     * it.
     */
    private List<Column> columns;
    /**
     * Articles keyed by column id; a column with no entry shows no article rows.
     */
    private HashMap<Integer, ArrayList<HashMap<String, String>>> articlesByColumnId = new HashMap<>();
    private boolean showLiveHeader;

    public ColumnListAdapter(Context context, ReaderApplication app, int parentColumnId, Column parentColumn, OnViewEventListener eventListener) {
        this.context = context;
        this.app = app;
        this.parentColumnId = parentColumnId;
        this.parentColumn = parentColumn;
        this.eventListener = eventListener;
        this.columns = app.subscribedColumns;
    }

    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    public void setArticlesByColumnId(HashMap<Integer, ArrayList<HashMap<String, String>>> articlesByColumnId) {
        // A null map becomes an empty one, so the lookup in getView never meets null.
        this.articlesByColumnId = articlesByColumnId == null ? new HashMap<Integer, ArrayList<HashMap<String, String>>>() : articlesByColumnId;
    }

    public void setShowLiveHeader(boolean showLiveHeader) {
        this.showLiveHeader = showLiveHeader;
    }

    @Override
    public int getCount() {
        return columns == null ? 0 : columns.size();
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay with a column when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subscribe_column_list_item, parent, false);
        }
        View header = convertView.findViewById(R.id.subscribe_column_header);
        ImageView icon = (ImageView) convertView.findViewById(R.id.subscribe_column_icon);
        TextView name = (TextView) convertView.findViewById(R.id.subscribe_column_name);
        LinearLayout articlesLayout = (LinearLayout) convertView.findViewById(R.id.subscribe_column_articles);
        // A recycled row still holds the previous column's article rows, so they are cleared
        // first.
        articlesLayout.removeAllViews();
        final Column column = columns.get(position);
        if (column == null) {
            return convertView;
        }
        String columnName = column.getColumnName();
        if (columnName != null && columnName.startsWith(MODULE_PREFIX)) {
            // The text after the prefix is JSON for the module; if parsing gives null, the name is
            // left empty.
            InsertModuleBean module = JsonUtil.fromJson(columnName.substring(MODULE_PREFIX.length()), InsertModuleBean.class);
            name.setText(module == null ? "" : module.moduleName);
            icon.setVisibility(View.GONE);
            // Clears a header listener left by a recycled column row; module rows get no articles.
            header.setOnClickListener(null);
            return convertView;
        }
        name.setText(columnName);
        icon.setVisibility(View.VISIBLE);
        Glide.with(context).load(column.getPhoneIcon()).centerCrop().error(R.drawable.default_image).into(icon);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumnUtil.openColumn(context, column);
            }
        });
        // getColumnId() is boxed to Integer for the lookup, matching the map's keys.
        ArrayList<HashMap<String, String>> articles = articlesByColumnId.get(column.getColumnId());
        if (articles != null) {
            for (final HashMap<String, String> article : articles) {
                TextView title = new TextView(context);
                // Padding is given in pixels, not dp.
                title.setPadding(0, 8, 0, 8);
                title.setText(MapUtils.getString(article, "title"));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openArticle(column, article);
                    }
                });
                articlesLayout.addView(title);
            }
        }
        return convertView;
    }

    private void openArticle(Column column, HashMap<String, String> article) {
        Intent intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        // The article id goes under both theNewsID and news_id.
        bundle.putInt("theNewsID", MapUtils.getInt(article, "fileId"));
        bundle.putInt("news_id", MapUtils.getInt(article, "fileId"));
        bundle.putInt("column_id", column.getColumnId());
        bundle.putInt("thisParentColumnId", parentColumnId);
        // thisParentColumnName is filled with this column's name, not the parent's.
        bundle.putString("thisParentColumnName", column.getColumnName());
        bundle.putString("theTitle", MapUtils.getString(article, "title"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
