/*
 * Variant of InteractionAdapter whose rows show a title, a grid of images and a publish time,
 * reusing the parent's items, context, column and openNewsDetail. Tapping the row or any grid cell
 * opens the same detail screen for the row's position.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;
import com.galvovex.product.newsdetail.adapter.LiveGridImageAdapter;
import com.galvovex.product.util.DateUtils;

import java.util.List;

public class InteractionPaikeAdapter extends InteractionAdapter {

    public InteractionPaikeAdapter(Context context, List<InteractionBean> items, Column column) {
        super(context, items, column);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        InteractionBean item = items.get(position);
        PaikeViewHolder viewHolder;
        // Only a view that carries a tag is reused; a view whose tag is null is re-inflated with
        // this row layout.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.interaction_paike_item, null);
            viewHolder = new PaikeViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.paike_title);
            viewHolder.gridView = (GridView) convertView.findViewById(R.id.paike_grid);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.paike_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PaikeViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(item.getTitle());
        // Whether the grid is shown depends on getImageUrl being blank, while the grid cells come
        // from getImageList.
        if (StringUtils.isBlank(item.getImageUrl())) {
            viewHolder.gridView.setVisibility(View.GONE);
        } else {
            List<String> imageList = item.getImageList();
            viewHolder.gridView.setVisibility(View.VISIBLE);
            // A new LiveGridImageAdapter is set on every bind, replacing any adapter left on a
            // recycled row.
            viewHolder.gridView.setAdapter(new LiveGridImageAdapter(context, imageList, 1.25f));
            // The clicked cell index is ignored; any cell opens the detail for the row's position,
            // just as a tap on the row does.
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
                    openNewsDetail(position);
                }
            });
        }
        String formatPublishTime = DateUtils.formatPublishTime(item.getPublishtime());
        viewHolder.timeView.setText(formatPublishTime);
        // Set again on every bind so a recycled row opens the item at its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewsDetail(position);
            }
        });
        return convertView;
    }

    /**
     * Holds the title, grid and time views of this row layout and is stored as the row tag.
     */
    private class PaikeViewHolder {
        TextView titleView;
        GridView gridView;
        TextView timeView;
    }


}
