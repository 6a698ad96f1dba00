/*
 * Lists offline-downloaded columns. Each row holds the column name, a nested list previewing that
 * column's articles and a "more" link. columns and articleLists run in parallel, so row n uses
 * columns.get(n) and articleLists.get(n). Each bind gives the nested list a new
 * OfflineDownloadArticlesAdapter with its five-row cap, and "more" opens
 * OfflineDownloadMoreActivity with the column's whole article list and name.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.ui.OfflineDownloadMoreActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDownloadColumnsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Column> columns;
    /**
     * Holds one article list per column at the same index. It must have at least as many entries
     * as columns, because getCount counts columns.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> articleLists;

    public OfflineDownloadColumnsAdapter(Context context,
                                         ArrayList<Column> columns,
                                         ArrayList<ArrayList<HashMap<String, String>>> articleLists) {
        this.context = context;
        this.columns = columns;
        this.articleLists = articleLists;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ArrayList<HashMap<String, String>> articleList = articleLists.get(position);
        ViewHolder holder;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.offline_column_item, null);
            holder = new ViewHolder(convertView);
        }

        // Any exception while reading the name, such as from a null column, falls back to a label
        // built from the position, so row 3 gets "栏目3".
        try {
            holder.columnName.setText(columns.get(position).getColumnName());
        } catch (Exception e) {
            holder.columnName.setText("栏目" + position);
        }


        OfflineDownloadArticlesAdapter adapter = new OfflineDownloadArticlesAdapter(context, articleList);
        holder.listView.setAdapter(adapter);

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, OfflineDownloadMoreActivity.class);

                Bundle bundle = new Bundle();
                // An ArrayList of HashMaps of Strings is Serializable, so the whole list travels
                // in the bundle.
                bundle.putSerializable("list", articleList);
                bundle.putString("columnName", columns.get(position).getColumnName());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.offline_column_name)
        TextView columnName;
        @Bind(R.id.offline_more)
        TextView more;
        @Bind(R.id.offline_article_list)
        ListView listView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
