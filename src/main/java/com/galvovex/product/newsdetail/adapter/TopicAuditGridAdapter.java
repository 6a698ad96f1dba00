/*
 * Shows a list of image URLs as rounded, self-sizing grid cells, each loaded and center-cropped by
 * Glide behind the shared default placeholder. Only the last cell can carry a video badge, and the
 * flag given to the constructor switches it on or off. Every cell gets a grayscale filter when the
 * application's gray setting is on. Cells are recycled through a holder kept in the view's tag.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.util.List;

public class TopicAuditGridAdapter extends BaseAdapter {
    private Context context;
    private List<String> dataList;
    private boolean grayMode = false;
    private boolean showVideoIcon;

    public TopicAuditGridAdapter(Context c, List<String> dataList, boolean showVideoIcon) {
        this.context = c;
        this.dataList = dataList;
        this.showVideoIcon = showVideoIcon;
        // The gray setting is read through the application singleton, so the context need not be
        // an Activity.
        grayMode = ReaderApplication.getInstance().specialConfig.getTurnGray() == 1;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicAuditViewHolder viewHolder;
        if (convertView == null) {
            // Inflating against the parent without attaching gives the cell the parent's layout
            // params, as AdapterView requires.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_topic_audit_gridview_item, parent,
                    false);
            viewHolder = new TopicAuditViewHolder();
            viewHolder.image = (SelfadaptionRoundImageView) convertView.findViewById(R.id.imageView);
            viewHolder.videoIcon = (ImageView) convertView.findViewById(R.id.img_topic_audit_video_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TopicAuditViewHolder) convertView.getTag();
        }

        // Only the last item can carry the video icon
        if (dataList != null && dataList.size() >= 1 && position == dataList.size() - 1){
            if(showVideoIcon){
                viewHolder.videoIcon.setVisibility(View.VISIBLE);
            }else{
                viewHolder.videoIcon.setVisibility(View.GONE);
            }
        }
        // Each URL is center-cropped, cached at every disk level and cross-faded in over the
        // default placeholder.
        Glide.with(context).load(dataList.get(position)).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.default_grid).into(viewHolder.image);
        // grayMode is fixed when the adapter is built, so every bound cell gets the same filter
        // choice.
        if (grayMode) {
            viewHolder.image.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
        return convertView;
    }

    public class TopicAuditViewHolder {
        SelfadaptionRoundImageView image;
        ImageView videoIcon;
    }

}
