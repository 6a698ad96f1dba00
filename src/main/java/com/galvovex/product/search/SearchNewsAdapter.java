/*
 * Feeds search results, each a map of string fields, to a ListView one row at a time. getView
 * reuses the ViewHolder tagged on a recycled row and formats the publish time. When keywords are
 * set, it highlights them in the title as HTML. It also draws the first tag as a colored label,
 * using the theme color or a default red, or gray when the gray setting was on at construction.
 */
package com.galvovex.product.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.KeywordHighlighter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchNewsAdapter extends BaseAdapter {
	private Context context;
	private List<String> keywords = null;
	public ArrayList<HashMap<String, String>> newsList = new ArrayList<>();
	private boolean grayMode = false;
	private ReaderApplication app;

	/**
	 * The context must be an Activity, because its Application is reached through a cast. Gray
	 * mode is read only once here, so a later change to that setting needs a new adapter.
	 */
	public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> newsList) {
		this.context = context;
		this.newsList = newsList;
		app = (ReaderApplication) ((Activity) context).getApplication();
		grayMode=app.specialConfig.getTurnGray()==1;
	}

	/**
	 * Replaces the list reference, not a copy, and asks the ListView to redraw.
	 */
	public void setNewsList(ArrayList<HashMap<String, String>> newsList) {
		this.newsList = newsList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row without a tag is inflated anew, since only rows built here carry a
		// ViewHolder tag.
		if (convertView == null || convertView.getTag() == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.search_listview_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, String> item = newsList.get(position);
		String title = MapUtils.getString(item, "title");

		String time = DateUtils.formatPublishTime(MapUtils.getString(item, "publishtime"));
		if (keywords != null && keywords.size() > 0) {
			// Html.fromHtml turns the returned markup into styled text; without keywords the raw
			// title is set as is, so any markup in it shows as plain text.
			final String highlight = KeywordHighlighter.highlight(keywords, title);
			viewHolder.newsItemTitle.setText(Html.fromHtml(highlight));
		} else {
			viewHolder.newsItemTitle.setText(title);
		}

		String tag = MapUtils.getString(item, "tag");
		// Only the first ';'-separated part is shown: "A;B" gives "A", while ";B" gives an empty
		// first part, so the label is hidden.
		if (!StringUtils.isBlank(tag) && tag.contains(";")) {
			String[] strArray = tag.split(";");
			if (strArray != null && strArray.length > 0) {
				tag = strArray[0];
			}
		}
		String tagColor;

		// Color.parseColor throws on text it cannot read, so a non-blank theme color must be a
		// valid color string.
		if (StringUtils.isBlank(app.uiConfig.getThemeColor())) {
			tagColor="#D24844";
		}else{
			tagColor=app.uiConfig.getThemeColor();
		}
		if(grayMode){
			tagColor="#999999";
		}
		Drawable drawable= DrawableUtils.createStrokedDrawable(Color.parseColor(tagColor), Color.parseColor(tagColor),3,0,0,4);
		viewHolder.tagView.setBackgroundDrawable(drawable);
		viewHolder.tagView.setTextColor(Color.WHITE);
		if (StringUtils.isBlank(tag)) {
			viewHolder.tagView.setVisibility(View.GONE);
		} else {
			viewHolder.tagView.setVisibility(View.VISIBLE);
			viewHolder.tagView.setText(tag);
		}

		viewHolder.time.setText(time);

		return convertView;
	}

	static class ViewHolder {
		@Bind(R.id.news_item_title)
		TextView newsItemTitle;
		@Bind(R.id.time)
		TextView time;
		@Bind(R.id.news_item_image)
		ImageView imageView;
		@Bind(R.id.tv_newsitem_tag)
		TextView tagView;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Stored for the next getView; no redraw is requested here, so set keywords before setNewsList
	 * or notifyDataSetChanged.
	 */
	public void setKeywords(List<String> keywords) {
		this.keywords = keywords;
	}
}
