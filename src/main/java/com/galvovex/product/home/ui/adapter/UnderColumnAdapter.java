/*
 * Lists the unselected columns on the column customisation screen, showing only each column's name
 * in the same grid item layout. setColumns supplies the list, and the selected-columns adapter
 * passes its own underColumns list there after each deletion. The list must be set before the
 * adapter is attached to a view, because getCount reads it directly.
 */
package com.galvovex.product.home.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.ArrayList;

/**
 * 自定义栏目中未选栏目的列表
 */
public class UnderColumnAdapter extends BaseAdapter {
    private ArrayList<Column> columns;

    private LayoutInflater inflater;
    private String tag;

    @Override
    public Object getItem(int position) {
        return getColumn(position);
    }

    /**
     * Stores the reference only, and the caller calls notifyDataSetChanged afterwards.
     */
    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // Reads the size directly, so calling this before setColumns throws a
        // NullPointerException.
        Log.i(tag, "CustomUnderColumnAdapter--getCount" + columns.size());
        return columns.size();
    }

    public Column getColumn(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnderColumnViewHolder holder = null;

        if (convertView == null) {
            holder = new UnderColumnViewHolder();
            // The inflater is created on the first view from the parent's context, so the adapter
            // needs no context of its own.
            if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.custom_gridview_item, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.custom_item_text);
            convertView.setTag(holder);
        } else {
            holder = (UnderColumnViewHolder) convertView.getTag();
        }

        Column column = getColumn(position);
        // The name is set on every bind, so recycled views always show the current column.
        holder.nameView.setText(column.getColumnName());

        return convertView;
    }


    private class UnderColumnViewHolder {
        private TextView nameView;
    }
}
