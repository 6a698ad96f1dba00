/*
 * Binds a list of Column objects to search-result rows. Each row shows the column's name,
 * description and picture, plus an add or a cancel icon chosen by whether the application's
 * subscribedColumns list contains that column. Tapping add or cancel sends the column and the
 * stored user keys to homeListener when fromHome is set, and to subscribeListener otherwise, so
 * the matching setter and setKeys must run before any row is clicked. Tapping anywhere else on a
 * row opens NewsDiscoveryDetailActivity with the column in the intent extras. setColumns only
 * swaps the list reference; the adapter never calls notifyDataSetChanged itself.
 */
package com.galvovex.product.discovery.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.home.presenter.SubscribePresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchColumnAdapter extends BaseAdapter {

	private String tag = "SearchDiscoveryColumnAdapter";

	private ReaderApplication application = null;
	private List<String> pendingIds = null;

	private ArrayList<Column> columns;

	private Context context;
	private Activity activity;

	private boolean fromHome;
	private com.galvovex.product.discovery.presenter.DiscoveryPresenter2 subscribeListener;
	private SubscribePresenter homeListener;
	/**
	 * Identity values sent with every subscribe and unsubscribe request; they stay at "-1" and
	 * empty strings until setKeys replaces them.
	 */
	private String userId = "-1";
	private String nickname = "";
	private String deviceId = "";

	/**
	 * The context must be an Activity, because it is cast to one here and the cast throws
	 * ClassCastException otherwise; the columns list is kept by reference.
	 */
	public SearchColumnAdapter(ReaderApplication application, Context context,
							   ArrayList<Column> columns) {
		this.application = application;
		this.activity = (Activity) context;
		this.context = context;
		this.columns = columns;
	}

	public void setFromHome(boolean fromHome) {
		this.fromHome = fromHome;
	}

	public void setSubscribeListener(com.galvovex.product.discovery.presenter.DiscoveryPresenter2 subscribeListener){
		this.subscribeListener = subscribeListener;
	}

	public void setHomeListener(SubscribePresenter homeListener) {
		this.homeListener = homeListener;
	}

	public void setKeys(String userId, String nickname, String deviceId) {
		this.userId = userId;
		this.nickname = nickname;
		this.deviceId = deviceId;
	}

	public void setColumns(ArrayList<Column> columns){
		this.columns = columns;
	}

	/**
	 * A null list counts as zero rows, which keeps ListView from asking getView or getItem for any
	 * position.
	 */
	public int getCount() {
		return columns == null ? 0 : columns.size();
	}

	public Object getItem(int position) {
		return columns.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates a new row on every call instead of reusing convertView, so fresh views and
		// listeners are built for each bind.
		View view = View.inflate(context, R.layout.searchcolumn_listitem, null);

		TextView columnNameView = (TextView) view
				.findViewById(R.id.searchcolumn_item_columnname);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.searchcolumn_item_image);

		final TextView infoView = (TextView) view.findViewById(R.id.searchcolumn_item_info);

		final ImageView addView = (ImageView) view
				.findViewById(R.id.searchcolumn_right_add);
		final ImageView cancelView = (ImageView) view
				.findViewById(R.id.searchcolumn_right_cancel);

		// The click handlers below capture this column and position as final values, so each row
		// acts on the column it was bound to.
		final Column column = columns.get(position);
		if(column != null){
			String columnName = column.getColumnName();
			String description = column.getDescription();
			// A blank name or description leaves whatever text the layout supplies.
			if (!StringUtils.isBlank(columnName)) {
				columnNameView.setText(columnName);
			}
			if (!StringUtils.isBlank(description)) {
				infoView.setText(description);
			}
			String pic = column.getColumnImage();
			// In restricted image mode the picture is only loaded when allowed, otherwise the logo is shown
			if (application.settingsHelper.isEditing) {
				if (application.settingsHelper.isWifi) {
					Glide.with(context).load(pic).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
				} else {
					imageView.setImageResource(R.drawable.nflogo);
				}
			} else {
				Glide.with(context).load(pic).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
			}

			// Membership goes through List.contains, so it relies on Column's equality; a null or
			// empty subscribed list always shows the add icon.
			if (application.subscribedColumns != null && application.subscribedColumns.size() > 0
					&& application.subscribedColumns.contains(column)) {
				addView.setVisibility(View.GONE);
				cancelView.setVisibility(View.VISIBLE);
			} else {
				addView.setVisibility(View.VISIBLE);
				cancelView.setVisibility(View.GONE);
			}
			addView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets the application's isLogged flag before logging and forwarding the
					// subscribe request.
					application.isLogged = true;
					int columnId = column.getColumnId();
					String name = column.getColumnName();
					Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + name);
					// fromHome picks which presenter receives the request; the presenter not
					// picked may be left unset.
					if(fromHome){
						homeListener.subscribeColumn(column,userId,nickname,deviceId);
					}else {
						subscribeListener.addTopic(column,userId,nickname,deviceId);
					}
				}
			});
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					application.isLogged = true;
					int columnId = column.getColumnId();
					String name = column.getColumnName();
					Log.i(tag, "onClick: position:" + position + ",columnId:" + columnId + ",columnName:" + name);
					if(fromHome){
						// Unsubscribing passes no nickname, unlike subscribing.
						homeListener.unsubscribeColumn(column,userId,deviceId);
					}else {
						subscribeListener.cancelTopic(column,userId,deviceId);
					}
				}
			});
		}

			// A row tap passes the detail activity the column id as a string under thisAttID, the
			// Column itself as a Serializable, its name, and isFromSubscribe set to true.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					Bundle bd = new Bundle();
					bd.putString("thisAttID", column.getColumnId() + "");
					bd.putSerializable("column", column);
					bd.putString("columnName", column.getColumnName());
					bd.putBoolean("isFromSubscribe", true);
					it.putExtras(bd);
					it.setClass(context, NewsDiscoveryDetailActivity.class);
					context.startActivity(it);
				}
			});

		return view;
	}
}
