/*
 * Binds a list of InteractionBean rows into list items, each showing a title, an optional image, a
 * formatted publish time and an answered tag, and opens a detail screen when a row is tapped.
 * getView reuses recycled rows through a view holder kept in the row tag. openNewsDetail packs the
 * tapped item and the shared column into intent extras for NewsDetailService.NewsDetailActivity.
 * setItems does not notify observers, so a caller that replaces the list needs to call
 * notifyDataSetChanged afterwards. Fields are protected so a subclass can bind its own row layout
 * and still reuse openNewsDetail.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.InteractionBean;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.DateUtils;

import java.util.List;

public class InteractionAdapter extends BaseAdapter {
    protected Context context;
    protected List<InteractionBean> items;
    /**
     * Column sent with every detail screen opened from this list; openNewsDetail reads its id, so
     * it must be non-null before a row is tapped.
     */
    protected Column column;

    public InteractionAdapter(Context context, List<InteractionBean> items, Column column) {
        this.context = context;
        this.items = items;
        this.column = column;
    }

    public void setItems(List<InteractionBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of throwing.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // Unlike getCount, this assumes items is non-null, since the list only asks for positions
        // below getCount.
        InteractionBean item = items.get(position);
        InteractionViewHolder viewHolder;
        // A recycled view with no tag is re-inflated, so the holder cast in the else branch only
        // runs on rows that carry a stored holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.askgov_item, null);
            viewHolder = new InteractionViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            viewHolder.answeredTagView = (TextView) convertView.findViewById(R.id.is_answered_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (InteractionViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(item.getTitle());

        // A blank image URL hides the image with GONE; the VISIBLE call in the other branch is
        // needed because the row may be recycled from one that was hidden.
        if (StringUtils.isBlank(item.getImageUrl())) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);

            // With the isEditing setting on, the image loads only on Wifi and otherwise shows the
            // nflogo placeholder; with it off, the image always loads. A failed load also falls
            // back to nflogo.
            if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                    Glide.with(context).load(item.getImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo)
                            .into(viewHolder.imageView);
                } else {
                    viewHolder.imageView.setImageResource(R.drawable.nflogo);
                }
            } else {
                Glide.with(context).load(item.getImageUrl()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo)
                        .into(viewHolder.imageView);
            }
        }

        String formatPublishTime = DateUtils.formatPublishTime(item.getPublishtime());
        viewHolder.timeView.setText(formatPublishTime);
        // Only an exact match of the fixed status text shows the tag; INVISIBLE rather than GONE
        // keeps the row layout the same either way.
        if ("已回答".equals(item.getIsAnswered())) {
            viewHolder.answeredTagView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.answeredTagView.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on every bind, so a recycled row opens the item at its current
        // position, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNewsDetail(position);
            }
        });

        return convertView;
    }

    /**
     * theNewsID and news_id carry the same file id, countPraise, thisParentColumnName and
     * fullNodeName are sent as fixed zero or empty values, and totalCounter is the size of the
     * whole list, not the position.
     */
    protected void openNewsDetail(final int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("column", column);
        bundle.putInt("totalCounter", items.size());
        bundle.putInt("theNewsID", items.get(position).getFileId());
        bundle.putInt("countPraise", 0);
        bundle.putString("thisParentColumnName", "");
        bundle.putString("fullNodeName", "");
        bundle.putInt("news_id", items.get(position).getFileId());
        bundle.putInt("column_id", column.getColumnId());
        bundle.putString("leftImageUrl", items.get(position).getImageUrl());
        bundle.putString("theTitle", items.get(position).getTitle());
        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Caches the row's child views and is stored as the row tag, so findViewById runs once per
     * inflated row.
     */
    private class InteractionViewHolder {
        TextView titleView;

        ImageView imageView;
        TextView timeView;
        TextView answeredTagView;
    }
}
