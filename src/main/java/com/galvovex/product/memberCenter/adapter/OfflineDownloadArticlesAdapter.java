/*
 * Lists offline-downloaded articles, each a string map, as title rows, and opens the article
 * detail screen when a row is tapped. Unless showAll is set, at most five rows are shown, which is
 * how OfflineDownloadColumnsAdapter uses it as a preview. The tap handler builds a bundle from the
 * article map, choosing an image URL by fallback and marking the screen as offline.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.newsdetail.NewsDetailService;

import java.util.ArrayList;
import java.util.HashMap;

public class OfflineDownloadArticlesAdapter extends BaseAdapter {
	
	private Context context;
	private ArrayList<HashMap<String,String>> articles;
	private Boolean showAll;
	
	public OfflineDownloadArticlesAdapter(Context context,ArrayList<HashMap<String,String>> articles){
		// Uses the five-row cap.
		this(context, articles, false);
	}

	public OfflineDownloadArticlesAdapter(Context context,ArrayList<HashMap<String,String>> articles, Boolean showAll){
		this.context = context;
		this.articles = articles;
		this.showAll = showAll;
	}
	
	@Override
	public int getCount() {
		// A null list gives 0 rows and showAll gives every article; otherwise the count is the
		// smaller of the size and 5, so 8 articles give 5 rows and 3 give 3.
		if(articles==null){
			return 0;
		}else{
			if(showAll){
				return articles.size();
			}else{
				return articles.size()<=5 ? articles.size() : 5;
			}
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null) {
			holder = (ViewHolder)convertView.getTag();
		}  else {
			convertView = View.inflate(context, R.layout.offline_atriclelist_item, null);
			holder = new ViewHolder(convertView);
		}
		final HashMap<String, String> article = articles.get(position);
		holder.articleTitle.setText(articles.get(position).get("title"));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The image URL falls back from picSmall to picMiddle to picBig and takes the
				// first one that is not blank; if all three are blank, the picBig value is kept.
				String imageUrl = article.get("picSmall");
				if(StringUtils.isBlank(imageUrl)){
					imageUrl = article.get("picMiddle");
				}
				if(StringUtils.isBlank(imageUrl)){
					imageUrl = article.get("picBig");
				}
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("imageUrl", imageUrl);
				bundle.putString("columnId",MapUtils.getString(article,"colID"));
				MapUtils.getString(article,"extproperty");
				// totalCounter is the full article count, not the capped row count.
				bundle.putInt("totalCounter",articles.size());
				// The same map values go out under several keys. fileId goes as theNewsID and
				// news_id, and colID as the string columnId and the ints thisParentColumnId and
				// column_id. colName is put twice, and the image URL goes as both imageUrl and
				// leftImageUrl.
				bundle.putInt("theNewsID",MapUtils.getInt(article,"fileId"));
				bundle.putInt("thisParentColumnId", MapUtils.getInt(article,"colID"));
				bundle.putInt("countPraise",MapUtils.getInt(article,"countPraise"));
				bundle.putString("thisParentColumnName",MapUtils.getString(article,"colName"));
				bundle.putString("fullNodeName", MapUtils.getString(article,"colName"));
				bundle.putInt("news_id", MapUtils.getInt(article,"fileId"));
				bundle.putInt("column_id", MapUtils.getInt(article,"colID"));
				bundle.putString("leftImageUrl",imageUrl );
				bundle.putString("theTitle",MapUtils.getString(article,"title"));
				bundle.putBoolean("isOffline", true);
				intent.putExtras(bundle);
				intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
				context.startActivity(intent);

				// 跳转到到阅读详情
			}
		} );
		
		
		return convertView;
	}

	 class ViewHolder {
		@Bind(R.id.offline_article_title)
		TextView articleTitle;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
