/*
 * Drives a picker grid of chosen pictures and videos plus one add cell, which is recognised by a
 * URL or video thumbnail containing "default". Each real cell gets a close button that removes its
 * entry from the shared list and redraws. Before redrawing, it appends a new add cell when fewer
 * than nine entries remain and no add cell exists. Removing a video also posts a DeleteEvent with
 * the removed position on the default EventBus. Paths without a URI scheme are loaded as local
 * files.
 */
package com.galvovex.product.askgov.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.askgov.bean.DeleteEvent;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.view.SelfadaptionImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GridImageAdapter extends BaseAdapter {

    /**
     * Shared with the caller by reference; close buttons change it in place, so the caller sees
     * both removals and any add cell appended here.
     */
    private ArrayList<AskGovGrideBean> items;
    private Context context;

    public GridImageAdapter(Context context, ArrayList<AskGovGrideBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<AskGovGrideBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridViewHolder holder;
        // Any recycled view is assumed to carry a GridViewHolder tag, which holds because every
        // view inflated here is tagged.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_select_img, null);
            holder = new GridViewHolder();
            holder.imageView = (SelfadaptionImageView) convertView.findViewById(R.id.row_gridview_imageview);
            holder.imageView.setRatio(1);
            holder.videoFlag = (ImageView) convertView.findViewById(R.id.row_video);
            holder.closeButton = (ImageView) convertView.findViewById(R.id.pic_item_close);
            holder.titleView = (TextView) convertView.findViewById(R.id.row_title);
            convertView.setTag(holder);
        } else {
            holder = (GridViewHolder) convertView.getTag();
        }
        AskGovGrideBean data = items.get(position);
        // getMediaType must be non-null for equals; entries whose media type is not "video" fall
        // through to the branches that test getUrl.
        if (data != null && data.getMediaType().equals("video") && position < items.size()) {
            //视频

            if (data.getVideoThumbnail().contains("default")) {
                //默认视频添加图片的logo
                holder.videoFlag.setVisibility(View.INVISIBLE);
                holder.closeButton.setVisibility(View.INVISIBLE);
                // With an empty model the load fails and Glide leaves the add-picture placeholder
                // in the cell. The close button is hidden, so the add cell cannot be removed.
                Glide.with(context).load("").crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.icon_addpic_unfocused)
                        .into(holder.imageView);
            } else {
                if (TextUtils.isEmpty(Uri.parse(data.getVideoThumbnail()).getScheme())) {
                    Glide.with(context).load("file://" + data.getVideoThumbnail()).crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_grid)
                            .into(holder.imageView);
                } else {
                    Glide.with(context).load(data.getVideoThumbnail()).crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.default_grid)
                            .into(holder.imageView);
                }
                //显示logo
                holder.videoFlag.setVisibility(View.VISIBLE);
                holder.closeButton.setVisibility(View.VISIBLE);
            }

            // The handler removes the entry at the position captured at this bind;
            // notifyDataSetChanged then rebinds every cell with fresh positions.
            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //移出该位置视频的数据,并通知界面更新
                    items.remove(position);
                    //添加默认图片位GridImageAdapter
                    if (items.size() < 9 && !containsDefaultPic(items)) {
                        // Both arguments contain "default", so containsDefaultPic finds this entry
                        // afterwards. Example: removing one of nine real entries leaves eight and
                        // no add cell, so one is appended and the grid shows nine again. Removing
                        // a from [a, b, add] leaves [b, add], and nothing is appended.
                        items.add(new AskGovGrideBean("camera_default", "camera_default", "picture", 2));
                    }
                    notifyDataSetChanged();
                    // The event carries the removed index and is posted only for videos, not for
                    // pictures.
                    EventBus.getDefault().post(new DeleteEvent(position));

                }
            });
        } else if (position < items.size() && items.get(position).getUrl().contains("default")) {
            //默认图片添加图片的logo
            holder.videoFlag.setVisibility(View.INVISIBLE);
            holder.closeButton.setVisibility(View.INVISIBLE);
            Glide.with(context).load("").crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.icon_addpic_unfocused)
                    .into(holder.imageView);
        } else if (position < items.size()) {
            //图片
            //不显示logo
            holder.videoFlag.setVisibility(View.INVISIBLE);
            // Real pictures get a close button but no video flag.
            holder.closeButton.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(Uri.parse(items.get(position).getUrl()).getScheme())) {
                Glide.with(context).load("file://" + items.get(position).getUrl()).crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_grid)
                        .into(holder.imageView);
            } else {
                Glide.with(context).load(items.get(position).getUrl()).crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.default_grid)
                        .into(holder.imageView);
            }

            if (ReaderApplication.getInstance().specialConfig.getTurnGray() == 1) {
                holder.imageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }


            holder.closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    items.remove(position);
                    //添加默认图片位GridImageAdapter
                    if (items.size() < 9 && !containsDefaultPic(items)) {
                        items.add(new AskGovGrideBean("camera_default", "camera_default", "picture", 2));
                    }
                    notifyDataSetChanged();
                }
            });
        }

        // The grayscale filter goes on every cell in gray mode, including video and add cells.
        if (ReaderApplication.getInstance().specialConfig.getTurnGray() == 1) {
            holder.imageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        return convertView;
    }

    static class GridViewHolder {
        SelfadaptionImageView imageView;
        ImageView videoFlag;
        ImageView closeButton;
        TextView titleView;
    }


    //判断ArrayList是否已经存在默认图片
    public boolean containsDefaultPic(ArrayList<AskGovGrideBean> askGovGrideBeen) {
        // A linear scan that stops at the first entry whose URL contains "default"; null entries
        // are skipped, but a null URL would throw.
        for (AskGovGrideBean askGovGrideBean : askGovGrideBeen) {
            if (askGovGrideBean != null && askGovGrideBean.getUrl().contains("default")) {
                return true;
            }
        }
        return false;
    }

}
