/*
 * Shows a list of collected items, each a string map, as rows with an icon and a title. getView
 * inflates a row or reuses one, keeps its views in a ViewHolder bound by ButterKnife and stored as
 * the row's tag, and then fills the title from the "theTitle" key and the icon from "theIcon".
 * Whether the icon is loaded also depends on two flags read from the application's settings helper
 * each time a row is bound.
 */
package com.galvovex.product.memberCenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.view.SelfadaptionImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
    private Context appContext;
    private Activity activity;
    private String logTag = "CollectAdapterV1";

    public CollectAdapter(Activity context, ArrayList<HashMap<String, String>> items) {
        this.activity = context;
    	// Image loads use the application context, so Glide ties these requests to the
    	// application's lifetime rather than to this activity.
    	this.appContext=activity.getApplicationContext();
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view that has no holder tag is treated like no view at all, and a fresh row
        // is inflated.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.mycollent_listview_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        HashMap item = items.get(position);
        String title = MapUtils.getString(item, "theTitle");
        if(!StringUtils2.isBlank(title.trim())){
            holder.tvMycollentItemTitle.setText(title);
        }

        final String theicon = MapUtils.getString(item, "theIcon");
        if (!StringUtils2.isBlank(theicon)) {
            holder.imgMycollentItemIcon.setVisibility(View.VISIBLE);
            // Only the case where isEditing is true and isWifi is false skips the load, and there
            // Glide.clear cancels any request on the view and drops its image. Every other case
            // loads the URL with a cross-fade, center-cropped.
            if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                if (ReaderApplication.getInstance().settingsHelper.isWifi) {
					Glide.with(appContext).load(theicon).crossFade().centerCrop().into(holder.imgMycollentItemIcon);
                } else {
                    Glide.clear(holder.imgMycollentItemIcon);
                }
            } else {
				Glide.with(appContext).load(theicon).crossFade().centerCrop().into(holder.imgMycollentItemIcon);
            }
        } else {
            Log.i(logTag,"稿件中没有图片");
            // With no icon URL the image view is set to GONE, so it takes no space in the row.
            holder.imgMycollentItemIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller must do that
     * for the rows to refresh.
     */
    public void setItems(ArrayList<HashMap<String, String>> items) {
        this.items = items;
    }

    public class ViewHolder {
        @Bind(R.id.img_mycollent_item_icon)
        SelfadaptionImageView imgMycollentItemIcon;//图片
        @Bind(R.id.tv_mycollent_item_title)
        TextView tvMycollentItemTitle;//标题

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
