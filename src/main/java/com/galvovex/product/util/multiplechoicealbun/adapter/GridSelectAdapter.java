package com.galvovex.product.util.multiplechoicealbun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.view.SelfadaptionImageView;

import java.util.List;

/**
 * Grid of the pictures (or the video) picked for a submission. A path containing "default"
 * ("camera_default") is the add tile; with thumbnails the paths are videos, shown by their
 * thumbnail and a play mark.
 */
public class GridSelectAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> paths;
    private final List<String> thumbnails;

    public GridSelectAdapter(Context context, List<String> paths) {
        this(context, paths, null);
    }

    public GridSelectAdapter(Context context, List<String> paths, List<String> thumbnails) {
        this.context = context;
        this.paths = paths;
        this.thumbnails = thumbnails;
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String path = paths.get(position);
        boolean isVideo = thumbnails != null && !path.contains("default");
        if (isVideo && position < thumbnails.size()) {
            path = thumbnails.get(position);
        }
        return bindItem(context, convertView, path, isVideo);
    }

    /**
     * One grid cell (item_grid_select_img): the add tile, or the picture at path (a local file or
     * a URL), with the play mark for a video.
     */
    static View bindItem(Context context, View convertView, String path, boolean isVideo) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_select_img, null);
        }
        SelfadaptionImageView imageView = (SelfadaptionImageView) convertView.findViewById(R.id.row_gridview_imageview);
        imageView.setRatio(1);
        convertView.findViewById(R.id.pic_item_close).setVisibility(View.GONE);
        ImageView videoFlag = (ImageView) convertView.findViewById(R.id.row_video);
        if (path == null || path.contains("default")) {
            videoFlag.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.icon_addpic_unfocused);
        } else {
            videoFlag.setVisibility(isVideo ? View.VISIBLE : View.GONE);
            videoFlag.setImageResource(R.drawable.ic_media_play);
            String url = path.contains("://") ? path : "file://" + path;
            Glide.with(context).load(url).placeholder(R.drawable.default_grid).centerCrop().into(imageView);
        }
        return convertView;
    }
}
