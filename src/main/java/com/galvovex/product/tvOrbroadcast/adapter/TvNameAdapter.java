/*
 * Lists names in rows of a television item layout, each name placed in the row's name text view.
 * The names are generated in the constructor, so the adapter holds eight rows from the start and
 * has no method to change them. getView reuses recycled rows through a ViewHolder kept in the view
 * tag.
 */
package com.galvovex.product.tvOrbroadcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.List;

public class TvNameAdapter extends BaseAdapter {

    private Context context;
    private List<String> names = new ArrayList<>();
    private LayoutInflater inflater;

    public TvNameAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        //for Tv test
        for (int i = 0; i < 8; i++) {
            // Each entry is a fixed title with the loop index appended, e.g. index 3 gives the
            // title followed by 3.
            names.add("猫和老鼠第一集" + i);
        }
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // Child views are looked up only when a row is inflated; recycled rows take them from the
        // tag instead.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_television_item, parent, false);
            viewHolder.nameView = (TypefaceTextViewInCircle) convertView.findViewById(R.id.text_item_televisionName);
            viewHolder.timeView = (TypefaceTextViewInCircle) convertView.findViewById(R.id.text_item_televisionTime);
            viewHolder.stateView = (TypefaceTextViewInCircle) convertView.findViewById(R.id.text_item_televisionState);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String name = names.get(position) + "";

        viewHolder.nameView.setText(name);

        return convertView;
    }

    class ViewHolder {
        TypefaceTextViewInCircle nameView;
        TypefaceTextViewInCircle timeView;
        TypefaceTextViewInCircle stateView;
    }
}
