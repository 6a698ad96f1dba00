/*
 * Shows a header row followed by a list of string maps, where the header is a
 * PoliticalSituationHeaderView built from headerItem and each later position p shows items[p - 1].
 * Row binding follows the image rules of the plain list adapter, adds a group divider and optional
 * grayscale tint, and sends taps to openArticle. A header tap picks openNewsDetail or openSpecial
 * by the header's articleType; both, like openArticle, first report analytics and submit a browse
 * task, then start an activity. setCurrentColumn must be called before any of these run, because
 * openNewsDetail and openSpecial call methods on currentColumn.
 */
package com.galvovex.product.politicalSituation.adapter;

import android.annotation.SuppressLint;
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
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.politicalSituation.ui.PoliticalSituationArticleActivity;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.widget.PoliticalSituationHeaderView;

import java.util.ArrayList;
import java.util.HashMap;

public class PoliticalSituationMixedAdapter extends BaseAdapter {
	
	private String logTag = "PoliticalSituationAdapter"; 

	private ArrayList<HashMap<String, String>> items;
	private Context context;
	private Activity activity;
	private LayoutInflater inflater = null;
	private boolean hidePhoto = false;
	private ReaderApplication application = null;
	private String parentColumnName;
	private int parentColumnId;
	private int selectedIndex = -1;
	/**
	 * Starts as an empty map, so a header tap before setHeaderItem returns at the size check, and
	 * the header's picture argument is null.
	 */
	private HashMap<String, String> headerItem = new HashMap<String, String>();
	private String lastImageUrl;
	public static boolean showDefaultPicture = false;
	public static boolean noPictureMode = false;
	private Column currentColumn;
	private Column headerColumn;
	private boolean tintImages = false;

	/**
	 * The context must be an Activity because it is cast to one. tintImages is fixed here for the
	 * adapter's lifetime.
	 */
	public PoliticalSituationMixedAdapter(Context context,ReaderApplication app,
			ArrayList<HashMap<String, String>> items,String parentColumnName,
			int parentColumnId, boolean tintImages) {
		this.context = context;
		activity = (Activity) context;
		application = app;
		this.items = items;
		this.parentColumnName = parentColumnName;
		this.parentColumnId = parentColumnId;

		this.inflater = LayoutInflater.from(this.context);
		this.tintImages = tintImages;
	}
	public void setCurrentColumn(Column col) {
		this.currentColumn = col;
	}

	/**
	 * Replacing the header item refreshes the list, so the header is rebuilt with the new picBig.
	 */
	public void setHeaderItem(HashMap<String, String> item) {
		headerItem = item;
		notifyDataSetChanged();
	}

	public void setHeaderColumn(Column headerColumn) {
		this.headerColumn = headerColumn;
	}
	/**
	 * Unlike setHeaderItem, this does not refresh the list; the caller must call
	 * notifyDataSetChanged itself.
	 */
	public void setItems(ArrayList<HashMap<String, String>> items) {
		this.items = items;
	}
	// 第一行为头部视图
	public int getCount() {
		// A null list gives zero rows, so not even the header shows. Example: 3 items give a count
		// of 4, with positions 1 to 3 showing items 0 to 2.
		return items == null ? 0 : items.size()+1;
	}

	public Object getItem(int position) {
		if(position==0) return null;
		// Returns items[position - 1], the row that getView shows at the same position.
		return items.get(position-1);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewTag")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MixedViewHolder holder;

		// The header is built anew on every call and convertView is ignored, so it is never
		// reused.
		if (position == 0) {
			PoliticalSituationHeaderView view = new PoliticalSituationHeaderView(context, headerItem.get("picBig"),application, parentColumnName, parentColumnId, headerColumn);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (headerItem == null || headerItem.size() <= 0) return;
					// A missing articleType and types other than "0" and "3" do nothing.
					switch (String.valueOf(headerItem.get("articleType"))) {
						case "0":
							openNewsDetail(headerItem);
							break;
						case "3":
							openSpecial(headerItem);
							break;
					}
				}
			});
			return view;
		}
		
		// The holder is stored under the layout id as tag key. A recycled header view has no such
		// tag, so it fails the instanceof check and a new row is inflated instead of being reused.
		if (convertView != null
				&& convertView.getTag(R.layout.politicalsituation_list) instanceof MixedViewHolder)  {
			Log.i("AAA", "AAA-mytopic-getView-2:");
			holder = (MixedViewHolder)convertView.getTag(R.layout.politicalsituation_list);
		} else {
			convertView = inflater.inflate(R.layout.politicalsituation_list,
					parent, false);
			holder = new MixedViewHolder();
			holder.groupDivider = (ImageView) convertView.findViewById(R.id.pslist_group_divider);
			holder.photo = (ImageView) convertView.findViewById(R.id.pslist_photo);
			holder.username = (TextView) convertView.findViewById(R.id.pslist_username);
			holder.info = (TextView) convertView.findViewById(R.id.pslist_info);
			holder.text = (TextView) convertView.findViewById(R.id.pslist_text);
			
			convertView.setTag(R.layout.politicalsituation_list, holder);
		}
		


		// Subtracts one because position 0 is the header.
		final HashMap<String, String> item = items.get(position-1);
		Log.i(logTag, "PoliticalSituationAdapter===thisMap===" + item.toString());

		String name = MapUtils.getString(item, "name");
		holder.username.setText(name);

		// Declared final so the click listener can capture it.
		final String url = MapUtils.getString(item, "url");
		int groupId = MapUtils.getInt(item, "groupID");
		Log.i(logTag, logTag + "getView===groupIdInt==0==" + groupId);
		// A groupID of 1000 or more shows the divider unless this is the last row. Example: with 5
		// items getCount is 6, so position 5 is last and gets no divider even if its groupID is
		// 1200.
		if(groupId>=1000&&position<getCount()-1){
			holder.groupDivider.setVisibility(View.VISIBLE);
		}
		else{
			holder.groupDivider.setVisibility(View.GONE);
		}

		if(hidePhoto) holder.photo.setVisibility(View.GONE);
		else {
			int defaultPhoto = R.drawable.images_album_default_ps_leader1;
			// An empty url shows the default drawable directly, with no network load.
			if (StringUtils2.isEmpty(url))
			{
				holder.photo.setImageResource(defaultPhoto);
			} else {

				String imageUrl = "" + url;
				holder.photo.setVisibility(View.VISIBLE);
				// With noPictureMode off, the image loads from the url with the default drawable
				// as placeholder; with it on, showDefaultPicture picks the bundled drawable, and
				// otherwise the url is still loaded.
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
						Glide.with(activity).load(imageUrl).centerCrop().crossFade().placeholder(defaultPhoto).into(holder.photo);
					}
				}
				else
				{
					if(showDefaultPicture)
					{
						holder.photo.setImageResource(defaultPhoto);
					}
					else
					{
						if (!StringUtils2.isEmpty(imageUrl))
						{
							lastImageUrl=imageUrl;
							Glide.with(activity).load(imageUrl).centerCrop().crossFade().placeholder(defaultPhoto).into(holder.photo);
						}
					}
				}
			}
		}

		// Since tintImages never changes after construction, either every row gets the grayscale
		// filter or none does, so a recycled row needs no reset.
		if (tintImages)
			holder.photo.setColorFilter(DrawableUtils.createGrayscaleFilter());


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
				// The click opens the article with this row's image url.
				openArticle(item,url);
			}
		});
		return convertView;
	}


	/**
	 * Records a view event keyed by fileId and colName and submits a browse task, then opens
	 * XHSpecialActivity. It passes linkID as the node id, the thumbnail from
	 * NewsListAdapter.getThumbUrl and fileId as newsid.
	 */
	protected void openSpecial(final HashMap<String, String> item)
	{
		EventReporter.getInstance(application).submitViewEvent(MapUtils.getString(item, "fileId"), MapUtils.getString(item, "colName"));

		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		Intent intent = new Intent(context, XHSpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("specialnodeid", MapUtils.getString(item, "linkID"));
		bundle.putString("title", MapUtils.getString(item, "title"));
		bundle.putString("imageUrl", NewsListAdapter.getThumbUrl(item));
		bundle.putString("fullNodeName",currentColumn.getFullNodeName());
		bundle.putInt("newsid", MapUtils.getInt(item, "fileId"));
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * Reports the click and view event for fileId, submits a browse task and opens the news detail
	 * activity. The bundle carries fileId under both theNewsID and news_id, and the current column
	 * id under columnId as a string and under thisParentColumnId and column_id as an int.
	 */
	protected void openNewsDetail(final HashMap<String, String> item)
	{
		AnalyticsEventSubmitter.getInstance(application).reportArticleClickFull(MapUtils.getString(item, "fileId"), MapUtils.getString(item, "colName"), false);

		EventReporter.getInstance(application).submitViewEvent(MapUtils.getString(item, "fileId"), MapUtils.getString(item, "colName"));

		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
        bundle.putString("columnId", currentColumn.getColumnId() + "");
        MapUtils.getString(item, "extproperty");
        bundle.putInt("theNewsID", MapUtils.getInt(item, "fileId"));
        bundle.putInt("thisParentColumnId", currentColumn.getColumnId());
        bundle.putInt("countPraise", MapUtils.getInt(item, "countPraise"));//点赞
        bundle.putString("thisParentColumnName", currentColumn.getColumnName());
        bundle.putString("fullNodeName", currentColumn.getFullNodeName());
		bundle.putInt("news_id", MapUtils.getInt(item, "fileId"));//稿件id
		bundle.putInt("column_id", currentColumn.getColumnId());
		bundle.putString("leftImageUrl", NewsListAdapter.getThumbUrl(item));
		bundle.putString("theTitle", MapUtils.getString(item, "title"));
		intent.putExtras(bundle);
		intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
		context.startActivity ( intent );
	}
	/**
	 * Reports the click by the item's id and the parent column name, then opens the article
	 * screen. It passes the row's columnID, the parent column id and name, the whole map, the
	 * image url and currentColumn.
	 */
	protected void openArticle(final HashMap<String, String> item,
			String imageUrl) {
		AnalyticsEventSubmitter.getInstance(application).reportArticleClick(MapUtils.getString(item, "id"), parentColumnName);

		Intent intent = new Intent(activity,PoliticalSituationArticleActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("politicalsituationId", MapUtils.getString(item, "columnID"));
		bundle.putInt("parentColumnId", parentColumnId);
		bundle.putString("parentColumnName", parentColumnName);
		bundle.putSerializable("thisMap", item);
		bundle.putString("imageUrl", imageUrl);
		bundle.putSerializable("column", currentColumn);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

    /**
     * Caches a row's child views, stored under the layout id tag so getView can tell rows apart
     * from the header view.
     */
    public class MixedViewHolder {
		public ImageView photo;
		public TextView username;
		public TextView info;
		public TextView text;
		public ImageView groupDivider;
	}

}
