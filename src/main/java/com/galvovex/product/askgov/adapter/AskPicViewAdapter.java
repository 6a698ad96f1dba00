/*
 * Shows a grid of picture cells, each loading its image with Glide and showing a video flag for
 * type 1 entries. Taps go to a single OnPicClickListener with the tapped cell's position. Holders
 * are created through ButterKnife binding and reused through the view tag.
 */
package com.galvovex.product.askgov.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.util.DrawableUtils;

import java.util.List;

/**
 * 问政图片
 */
public class AskPicViewAdapter extends BaseAdapter {

    /**
     * Must be non-null, because getCount and getItem use it directly.
     */
    private List<AskGovGrideBean> items;
    private final Context context;
    /**
     * Must be set before any cell is tapped, because the click handler calls it without a null
     * check.
     */
    private OnPicClickListener listener;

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

    public AskPicViewAdapter(Context context, List<AskGovGrideBean> items) {
        this.items = items;
        this.context = context;
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int finalPosition = position;
        MyViewHolder holder;
        View view = null;
        if (convertView == null || convertView.getTag() == null) {
            view = View.inflate(context, R.layout.ask_pic_item_layout, null);
            holder = new MyViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (MyViewHolder) view.getTag();
        }


        if (items != null && items.get(position) != null) {
            // Type 1 marks a video cover; any other type hides the flag, which also resets cells
            // that are reused.
            if (items.get(position).getType() == 1) {
                //显示视频标识
                holder.item_video_flag.setVisibility(View.VISIBLE);
            } else {
                holder.item_video_flag.setVisibility(View.GONE);
            }
            String img = items.get(position).getPicUrl();

            // The image is cropped to fill the cell and cached on disk in both original and
            // transformed forms, with a placeholder shown until it loads.
            Glide.with(context).load(img).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(holder.item_img);
        }

        // Gray mode is read from the application on every bind rather than once at construction.
        if (ReaderApplication.getInstance().specialConfig.getTurnGray() == 1){
            holder.item_img.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPicClick(finalPosition);
            }
        });
        return view;
    }

    public class MyViewHolder {
        @Bind(R.id.item_img)
        ImageView item_img;
        @Bind(R.id.item_video_flag)
        ImageView item_video_flag;


        MyViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface OnPicClickListener {
        void onPicClick(int position);
    }

}
