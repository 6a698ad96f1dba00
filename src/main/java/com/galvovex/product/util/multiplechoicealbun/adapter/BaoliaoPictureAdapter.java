package com.galvovex.product.util.multiplechoicealbun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galvovex.product.home.bean.BaoliaoBean;

import java.util.ArrayList;

/**
 * Grid of the media picked for a tip-off: a bean whose url contains "default" is the add tile,
 * a video (mediaType 1) is shown by its picture with a play mark.
 */
public class BaoliaoPictureAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<BaoliaoBean> items;

    public BaoliaoPictureAdapter(Context context, ArrayList<BaoliaoBean> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<BaoliaoBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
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
        BaoliaoBean bean = items.get(position);
        boolean isVideo = bean.getMediaType() == 1 && bean.getUrl() != null && !bean.getUrl().contains("default");
        String path = isVideo ? bean.getPictureUrl() : bean.getUrl();
        return GridSelectAdapter.bindItem(context, convertView, path, isVideo);
    }
}
