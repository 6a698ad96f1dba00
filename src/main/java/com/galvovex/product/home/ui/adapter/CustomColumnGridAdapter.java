/*
 * Backs the grid of selected columns on the column customisation screen. The first fixedCount
 * columns are locked, so they get grey text, a card background and no delete icon. When the static
 * editing flag is on, every other item shows a delete icon. Tapping that icon moves the column
 * into underColumns (unless one with the same name is already there), refreshes the
 * unselected-column adapter and removes the column from this grid. It then caches snapshots of
 * both lists in WelcomeRepository and notifies the listener. The static selectedPosition and
 * editing fields are shared by every instance. app, context, inflater, underAdapter, gridView and
 * listener must be set before views are bound or clicked.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.view.DragGridView;
import com.galvovex.product.welcome.model.WelcomeRepository;
import com.galvovex.product.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

public class CustomColumnGridAdapter extends BaseAdapter {
    /**
     * Called after each deletion, and this adapter always passes true.
     */
    public interface OnEditChangeListener {
        public void onEditChanged(boolean isEditing);
    }

    class GridItemHolder {
        /**
         * The holder only carries these two views, because getView looks them up again on every
         * bind.
         */
        TextView textView;
        ImageView imageView;

    }

    ReaderApplication app;
    private ArrayList<Column> columns;
    /**
     * Deleted columns are appended to this list, and the same list object is handed to
     * underAdapter.
     */
    public ArrayList<Column> underColumns;

    private Context context;
    private LayoutInflater inflater;
    protected String tag;
    /**
     * Static, so the highlighted index is shared by every instance, and it indexes into columns.
     */
    public static int selectedPosition = 0;
    public static boolean editing;
    /**
     * The number of leading columns that are locked.
     */
    private int fixedCount;

    /**
     * Part of both cache keys written on deletion.
     */
    private int columnGroupId;

    private String selectedName;
    public UnderColumnAdapter underAdapter;
    private GridView gridView;

    private OnEditChangeListener listener;

    @Override
    public int getCount() {
        // A null list is treated as an empty grid.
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
        GridItemHolder holder = null;
        if (convertView == null) {
            holder = new GridItemHolder();
            convertView = inflater.inflate(R.layout.custom_gridview_item, parent, false);
            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
        }
        holder.textView = (TextView) convertView.findViewById(R.id.custom_item_text);
        holder.imageView = (ImageView) convertView.findViewById(R.id.custom_item_image);

        if (selectedPosition == position) {
            selectedName = holder.textView.getText().toString();
            holder.textView.setTextColor(context.getResources().getColor(R.color.theme_color));
        } else {
            if (app.nightMode) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_color_333));
            }
        }

        // The clamp runs after the current view is coloured, so it only affects later binds. With
        // 5 columns and selectedPosition 7, the value resets to 0.
        if (selectedPosition > getCount() - 1 || selectedPosition < 0) {
            selectedPosition = 0;
        }
        holder.textView.setText(columns.get(position).getColumnName());

        // 固定栏目使用灰色文字和卡片背景
        if (position < fixedCount && !TextUtils.isEmpty(columns.get(position).getColumnName())) {
            if (app.nightMode) {
                holder.textView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                holder.textView.setTextColor(context.getResources().getColor(R.color.text_color_999));
            }
            holder.textView.setBackgroundResource(R.color.cardBgColor);
        }
        // Delete icons appear only on columns past the fixed ones, and only while editing.
        if (editing && (position >= fixedCount)) {
            holder.imageView.setVisibility(View.VISIBLE);
            DragGridView.editMode = true;
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Column column = columns.get(position);
                    boolean equal = false;
                    // The check compares names across the whole list. A column whose name is
                    // already present is not added twice, but it is still removed from columns.
                    for (Column c : underColumns) {
                        if (c.getColumnName().equals(column.getColumnName())) {
                            equal = true;
                        }
                    }
                    if (!equal) {
                        underColumns.add(column);
                    }
                    Log.i(tag, "underColumns.size()===" + underColumns.size());
                    for (int i = 0; i < underColumns.size(); i++) {
                        Log.i(tag, "i==" + i + ",==" + underColumns.get(i).toString());
                    }
                    // Keeps the highlight on the same column after removal. With the selection at
                    // 3, deleting 1 moves it to 2, and deleting 3 itself also moves it to 2.
                    if (selectedPosition > -1 && selectedPosition >= position) {
                        selectedPosition--;
                    }
                    underAdapter.setColumns(underColumns);
                    underAdapter.notifyDataSetChanged();

                    // position is the index captured at bind time, and the notifyDataSetChanged
                    // below rebinds the views so that later clicks capture the shifted indices.
                    columns.remove(position);
                    gridView.setSelection(underAdapter.getCount() - 1);

                    notifyDataSetChanged();

                    // Copies both lists into new ArrayLists so that later edits do not change the
                    // cached responses, although the Column objects themselves are shared.
                    ColumnsResponse newColumnsResponse = new ColumnsResponse();
                    newColumnsResponse.columns = new ArrayList<>();
                    newColumnsResponse.columns.addAll(columns);

                    ColumnsResponse unColumnsResponse = new ColumnsResponse();
                    unColumnsResponse.columns = new ArrayList<>();
                    unColumnsResponse.columns.addAll(underColumns);
                    for (Column column1 : columns) {
                        Log.i(tag, tag + "AAAA-0:" + column1.getColumnName());
                    }

                    for (Column column1 : underColumns) {
                        Log.i(tag, tag + "AAAA-1:" + column1.getColumnName());
                    }
                    // Both keys combine the group and the site. Group 3 on site 1 gives
                    // "cache_selected_columns_3_siteID_1".
                    WelcomeRepository.getInstance().cache.put("cache_selected_columns_" + columnGroupId + "_siteID_" + ReaderApplication.siteId, newColumnsResponse);
                    WelcomeRepository.getInstance().cache.put("cache_unselected_columns_" + columnGroupId + "_siteID_" + ReaderApplication.siteId, unColumnsResponse);

                    listener.onEditChanged(true);
                }
            });
        } else {
            holder.imageView.setVisibility(View.GONE);
            // This static flag is rewritten on every bind, so it holds the state of the last item
            // bound.
            DragGridView.editMode = false;
        }

        return convertView;
    }

}
