/*
 * Shows a list of string maps as rows with a photo, a name and a duty line, and opens an article
 * screen when a row is tapped. getView reuses row views through a view holder kept in the view's
 * tag and fills each row from items[position]. Each row gets a click listener that passes its map
 * to openArticle, which packs it into the extras of a PoliticalSituationArticleActivity intent.
 * The two static flags are shared by every instance and are read in getView to choose between
 * loading the url and showing the bundled default drawable.
 */
package com.galvovex.product.politicalSituation.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.bean.Column;
import com.galvovex.product.politicalSituation.ui.PoliticalSituationArticleActivity;
import com.galvovex.product.util.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;

public class PoliticalSituationAdapter extends BaseAdapter {
	
	private String logTag = "PoliticalSituationAdapter"; 

	private ArrayList<HashMap<String, String>> items;
	private Context context;
	private Activity activity;
	private ReaderApplication application = null;
	private String lastImageUrl;
	public static boolean showDefaultPicture = false;
	public static boolean noPictureMode = false;
	private Column mColumn;

	/**
	 * The context is cast to Activity, so it must be one or construction throws
	 * ClassCastException; the list is kept by reference, not copied.
	 */
	public PoliticalSituationAdapter(Context context,ReaderApplication app,
			ArrayList<HashMap<String, String>> items) {
		this.context = context;
		activity = (Activity) context;
		application = app;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The id is just the position, so ids follow the list order rather than the item.
	 */
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoliticalSituationViewHolder holder;
		// A null convertView means a new row: inflate it and cache its child views in a holder set
		// as the tag; otherwise reuse that holder. Reused rows keep the previous row's state,
		// which is why every field below is set again.
		if(convertView == null) {
			holder = new PoliticalSituationViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.politicalsituation_list, parent,false);
			holder.photo = (ImageView) convertView.findViewById(R.id.pslist_photo);
			holder.username = (TextView) convertView.findViewById(R.id.pslist_username);
			holder.info = (TextView) convertView.findViewById(R.id.pslist_info);
			holder.groupDivider = (ImageView) convertView.findViewById(R.id.pslist_group_divider);
			convertView.setTag(holder);           
		} else {
			holder = (PoliticalSituationViewHolder) convertView.getTag();
		}
		

		// Every row hides the divider, including recycled ones that may have shown it before.
		holder.groupDivider.setVisibility(View.GONE);

		final HashMap<String, String> item = items.get(position);

		String name = MapUtils.getString(item, "name");
		holder.username.setText(name);

		String url = MapUtils.getString(item, "url");
		int defaultPhoto = R.drawable.images_album_default_ps_leader1;
		// An empty url shows the default drawable directly, with no network load.
		if (StringUtils2.isEmpty(url))
		{
			holder.photo.setImageResource(defaultPhoto);
		} else {
			
			String imageUrl = "" + url;
			holder.photo.setVisibility(View.VISIBLE);
			// With noPictureMode off, the image loads from the url and the default drawable shows
			// until it arrives.
			if(!noPictureMode)
			{
				if (!StringUtils2.isEmpty(imageUrl)) {
					lastImageUrl = imageUrl;
					StringBuilder strBuilder = new StringBuilder();
					strBuilder.append("TYPE_12===");
					strBuilder.append("imageUrl===");
					strBuilder.append(imageUrl);
					Log.i(logTag,
							strBuilder.toString());

					Glide.with(activity).load(imageUrl).centerCrop().crossFade().placeholder(defaultPhoto).crossFade().into(holder.photo);
				}
			}
			else
			{
				// With noPictureMode on, showDefaultPicture picks the bundled drawable; when it is
				// off the url is still loaded.
				if(showDefaultPicture)
				{
					holder.photo.setImageResource(defaultPhoto);
				}
				else
				{
					if (!StringUtils2.isEmpty(imageUrl))
					{
						lastImageUrl=imageUrl;
						Glide.with(activity).load(imageUrl).centerCrop().placeholder(defaultPhoto).crossFade().into(holder.photo);
					}
				}
			}
		}

		String duty = MapUtils.getString(item, "duty");
		// An empty duty is set to "" so a recycled row does not keep the previous row's text.
		if (!StringUtils2.isEmpty(duty))
			holder.info.setText(duty);
		else {
			holder.info.setText("");
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The listener captures this row's item and reads the image url from it.
					openArticle(item,MapUtils.getString(item, "url"));
			}
		});
		return convertView;
		
	}


	/**
	 * Starts the article screen with the row's columnID as politicalsituationId, the whole map as
	 * thisMap, the given image url and mColumn as column; the map and column go in as Serializable
	 * extras.
	 */
	protected void openArticle(final HashMap<String, String> item,
			String imageUrl) {

		Intent intent = new Intent(activity, PoliticalSituationArticleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("politicalsituationId", MapUtils.getString(item, "columnID"));
		bundle.putSerializable("thisMap", item);
		bundle.putString("imageUrl", imageUrl);
		bundle.putSerializable("column", mColumn);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	private class  PoliticalSituationViewHolder {
        ImageView photo;
        TextView username;
        TextView info;
        ImageView groupDivider;
    }


}
