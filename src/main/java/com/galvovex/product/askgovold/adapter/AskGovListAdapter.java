/*
 * Binds question beans into news-style list rows, each showing a title, an optional thumbnail, a
 * formatted publish time and a tag for answered items. getView reuses rows through a ViewHolder
 * stored in the view tag. It picks one of two row layouts from the global list style and loads
 * thumbnails with Glide. Whether an image loads, and whether it is drawn in grayscale, depends on
 * app settings. Tapping a row calls openDetail, which packs that bean and the adapter's column
 * into a Bundle and opens the detail activity. The items list may be swapped through setItems.
 */
package com.galvovex.product.askgovold.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TagTextView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

public class AskGovListAdapter extends BaseAdapter {
    private Activity activity;
    private List<AskGovBean> items;
    private Column column;
    private ReaderApplication app;
    /**
     * Read once in the constructor, so a later change to the turn-gray setting only affects
     * adapters created after it. A value of 1 enables grayscale; anything else does not.
     */
    private final boolean grayMode;

    public AskGovListAdapter(Activity activity, List<AskGovBean> items, Column column) {
        this.activity = activity;
        this.items = items;
        this.column = column;
        app = (ReaderApplication) this.activity.getApplication();
        grayMode = app.specialConfig.getTurnGray() == 1;
    }

    /**
     * Only replaces the reference. The caller has to call notifyDataSetChanged for the list to
     * redraw.
     */
    public void setItems(ArrayList<AskGovBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null items list is treated as empty, so the list shows no rows instead of throwing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AskGovBean item = items.get(position);
        ViewHolder holder;
        // A recycled view without a tag is treated like no view at all and is inflated fresh,
        // because the holder is needed below.
        if ((convertView == null) || (convertView.getTag() == null)) {
            // The layout is chosen only when a row is inflated. A recycled row keeps the layout it
            // was first built with, even if the style setting changes later.
            if (app.globalConfig.getNewsListStyle() == 0) {
                convertView = View.inflate(activity, R.layout.newslistview_item, null);
            } else {
                convertView = View.inflate(activity, R.layout.newslistview_image_right_item, null);
            }

            holder = new ViewHolder();
            holder.spaceView = (View) convertView.findViewById(R.id.news_item_image_title_space);
            holder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
            holder.imageView = (SelfadaptionImageView) convertView.findViewById(R.id.news_item_image);
            // Fixes the image's ratio at 1.5333. The exact effect depends on
            // SelfadaptionImageView.
            holder.imageView.setRatio(1.5333f);
            holder.timeView = (TextView) convertView.findViewById(R.id.detail0);
            holder.tagView = (TagTextView) convertView.findViewById(R.id.tv_newsitem_tag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ThemeUtils.applyTypeface(activity, convertView, ReaderApplication.getInstance().getTypeface());

        holder.titleView.setText(item.getTitle());
        if (StringUtils.isBlank(item.getImageUrl())) {
            holder.imageView.setVisibility(View.GONE);
            // spaceView may be absent from the chosen layout, hence the null checks. It is hidden
            // together with the image when there is no URL.
            if (holder.spaceView != null) {
                holder.spaceView.setVisibility(View.GONE);
            }
        } else {
            if (holder.spaceView != null) {
                holder.spaceView.setVisibility(View.VISIBLE);
            }
            holder.imageView.setVisibility(View.VISIBLE);
            // When isEditing is on, images load only when isWifi is also true. Otherwise the
            // placeholder is shown without any network request. When isEditing is off, images
            // always load.
            if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                    // Grayscale mode adds a GrayscaleTransformation. DiskCacheStrategy.ALL keeps
                    // both the source and the transformed image in the disk cache.
                    if (grayMode) {
                        Glide.with(activity).load(item.getImageUrl()).centerCrop().crossFade()
                                .bitmapTransform(new Transformation[]{new GrayscaleTransformation(activity)})
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.nflogo).into(holder.imageView);
                    } else {
                        Glide.with(activity).load(item.getImageUrl()).centerCrop().crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(R.drawable.nflogo).into(holder.imageView);
                    }
                } else {// 未允许加载图片
                    holder.imageView.setImageResource(R.drawable.nflogo);
                }
            } else {
                if (grayMode) {
                    Glide.with(activity).load(item.getImageUrl()).centerCrop().crossFade()
                            .bitmapTransform(new Transformation[]{new GrayscaleTransformation(activity)})
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo).into(holder.imageView);
                } else {
                    Glide.with(activity).load(item.getImageUrl()).centerCrop().crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo).into(holder.imageView);
                }
            }
        }
        // The publish time is formatted by DateUtils before display.
        String timeStr = DateUtils.formatPublishTime(item.getPublishtime());
        holder.timeView.setText(timeStr);
        // Only an aStatus of exactly 3 shows the tag, with a fixed label and tag type 101.
        if (item.aStatus == 3) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText("已回复");
            holder.tagView.setType(101);
        } else {
            // INVISIBLE rather than GONE keeps the tag's space, so row layout stays the same
            // whether or not the tag shows.
            holder.tagView.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind so a recycled row opens the position it currently
        // shows, not the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });
        return convertView;
    }

    /**
     * Looks up the bean again by position at click time. If items was replaced without a redraw,
     * this may pick a different bean or throw IndexOutOfBoundsException.
     */
    private void openDetail(int position) {
        AskGovBean askGovBean = items.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("askGovBean", askGovBean);
        bundle.putSerializable("column", column);
        // The keys "askGovBean", "column" and "articleType" are what the detail activity receives.
        // articleType is passed as the string "101".
        bundle.putString("articleType", "101");
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById. spaceView can be null
     * when the layout lacks it.
     */
    private class ViewHolder {
        TextView titleView;
        SelfadaptionImageView imageView;
        TextView timeView;
        TagTextView tagView;
        View spaceView;
    }
}
