/*
 * Binds a list of option strings into grid cells and highlights each cell whose position appears
 * in selectedPositions: selected cells get white text on one background, the rest dark text on
 * another. Highlighting is worked out again on every getView, so a recycled cell always matches
 * the current selection.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.product.R;

import java.util.ArrayList;

/**
 * 不喜欢选项的网格适配器
 */
public class UnenjoyGridAdapter extends BaseAdapter {

    private ArrayList<String> items;
    private Context context;

    // 选中的项目位置
    private ArrayList<Integer> selectedPositions;

    private LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UnenjoyViewHolder viewHolder;
        View rvalue;

        // Only a new cell gets a fresh holder; a recycled cell brings the holder stored in its
        // tag.
        if (convertView == null) {
            viewHolder = new UnenjoyViewHolder();
            rvalue = inflater.inflate(R.layout.unenjoy_gridview_item, parent, false);
            rvalue.setTag(viewHolder);
        } else {
            rvalue = convertView;
            viewHolder = (UnenjoyViewHolder) convertView.getTag();
        }

        // The text view is looked up on every bind, including for reused cells.
        viewHolder.textView = (TextView) rvalue.findViewById(R.id.unenjoy_item_text);
        viewHolder.textView.setText(items.get(position));

        // matchedPosition stays -1 unless the position is in the selection; with selection [2, 5],
        // position 5 matches while position 3 keeps -1, which never equals a real position, so
        // that cell is drawn unselected.
        int matchedPosition = -1;
        if (selectedPositions != null && selectedPositions.size() > 0) {
            for (int i1 = 0, len = selectedPositions.size(); i1 < len; i1++) {
                int temp = selectedPositions.get(i1);
                if (temp == position) {
                    matchedPosition = temp;
                    break;
                }
            }
        }
        // Both branches set text color and background, so a recycled cell never keeps the look of
        // its previous position.
        if (position == matchedPosition) {
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.textView.setBackgroundResource(R.drawable.border_bg_textview_cornner2);
        } else {
            viewHolder.textView.setTextColor(Color.parseColor("#333333"));
            viewHolder.textView.setBackgroundResource(R.drawable.border_bg_textview_cornner);
        }

        return rvalue;
    }

    class UnenjoyViewHolder{
        TextView textView;
    }

}
