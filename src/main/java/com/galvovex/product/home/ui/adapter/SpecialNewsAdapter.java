/*
 * Binds article records, each a HashMap of string fields, to ListView rows of many layouts, and
 * opens the matching detail screen when a row is tapped. The constructor fixes the column style
 * and the header-article count. rebuildIndices then splits dataList into header records, shown
 * together at position 0, and the rest, shown one per row. getCount, getItemViewType and getView
 * share one position-to-record mapping that depends on the style. getItemViewType also stores the
 * record's bigPic value in bigPicMode, which getView reads while binding, so it has to run first.
 * Taps go through the open* methods, which report a view event before starting an activity.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.bean.Weather;
import com.galvovex.product.digital.guard.MapParser;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.view.CardListView;
import com.galvovex.product.view.ColumnBannerView;
import com.galvovex.product.view.DynamicHeightImageView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.NewHeaderView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialNewsAdapter extends ArrayAdapter {
	/**
	 * ListView requires every value returned by getItemViewType to lie in 0..count-1. The largest
	 * type constant is TYPE_BIG_NEWS_ALT with 18, so this count must stay above the largest value
	 * when a type is added. Type numbers do not follow declaration order: 18 is declared before 16
	 * and 17.
	 */
	final int VIEW_TYPE_COUNT = 19;// 需要统计一共有多少种布局，ListView的item布局复用
	// 顶部头条
	final int TYPE_WIDGET = 0;

	/**
	 * Default row type. getItemViewType also returns it when the mapped data index is negative or
	 * the articleType matches no known value. A bigPic of 1 turns it into TYPE_BIG_NEWS.
	 */
	final int TYPE_NEWS_TEXT = 1;
	// 活动
	final int TYPE_ACTIVITY = 2;
	// 图文广告类型
	final int TYPE_AD = 3;

	/**
	 * Chosen for articleType "4". Rows of this type, and of its big variant, open contentUrl
	 * through openAdLink instead of the article detail screen.
	 */
	final int TYPE_NEWS_TAGGED = 4;
	// 图片列表
	final int TYPE_IMAGE_LIST = 5;

	/**
	 * Chosen for articleType "3". These rows show a picture and an abstract, and open
	 * XHSpecialActivity through openSpecialNews using the record's linkID.
	 */
	final int TYPE_NEWS_PLAIN = 6;
	// 投票类别
	final int TYPE_BALLOT = 7;

	final int TYPE_EMPTY = 8;

	/**
	 * Chosen for articleType "71". The row shows a keyWord line and a discount marker driven by
	 * the record's extproperty.
	 */
	final int TYPE_VIEWSPOT = 9;

	/**
	 * Chosen for articleType "6". These rows open LivingListItemDetailActivity through
	 * openLivingDetail.
	 */
	final int TYPE_NEWS_COMMENT = 10;

	final int TYPE_RESERVED = 11;

	final int TYPE_SPECIAL_IMAGE = 12;
	// 大图
	final int TYPE_BIG_IMAGE = 13;

	/**
	 * Returned only for position 0 of a style-216 column. The row is a DynamicHeightImageView
	 * showing the current column's pad icon.
	 */
	final int TYPE_HEADER_IMAGE = 14;
	// 带大图的文章
	final int TYPE_BIG_NEWS = 15;

	/**
	 * Big-picture variant of TYPE_NEWS_TAGGED, selected when the record's bigPic is 1. It keeps
	 * the openAdLink click route.
	 */
	final int TYPE_BIG_NEWS_ALT = 18;

	/**
	 * Big-picture variant of TYPE_NEWS_COMMENT for bigPic 1. It is bound by the same case and
	 * opened through openLivingDetail.
	 */
	final int TYPE_BIG_NEWS_COMMENT = 16;
	/**
	 * Big-picture variant of TYPE_IMAGE_LIST for bigPic 1. It inflates xinhua_imagelist_big and
	 * loads a single middle-or-larger picture into the first image view.
	 */
	final int TYPE_BIG_IMAGE_LIST = 17;

	final String imagePageTag = "NewsImagePage";
	// 当前栏目样式ID
	private int columnStyleId;
	// 当前栏目样式：205
	final String style205Key = String.valueOf(205);
	/**
	 * Style keys are compared as strings against String.valueOf(columnStyleId), so they match the
	 * ints 205 and 212 exactly. Style 216 is compared as an int elsewhere.
	 */
	final String style212Key = String.valueOf(212);

	private LayoutInflater inflater = null;
	/**
	 * The caller's list is held by reference, not copied. After the caller changes it,
	 * rebuildIndices must run before the next layout pass so that topIndices and normalIndices
	 * still point at valid positions.
	 */
	private ArrayList<HashMap<String, String>> dataList = null;
	/**
	 * Cleared and refilled on every bind of the header row from the records listed in topIndices,
	 * then handed to NewHeaderView.initHeaderInfo.
	 */
	private ArrayList<HashMap<String, String>> topItems = null;
	private ArrayList<HashMap<String, String>> imageDataList;
	/**
	 * Taken from ReaderApplication.homeAddress and prefixed to any picture path that does not
	 * contain "http" anywhere. For example, a picSmall of "img/a.jpg" becomes homeAddress followed
	 * by "img/a.jpg".
	 */
	private String imageBaseUrl = null;

	// 当前栏目ID
	private int parentColumnId = 0;
	// 当前所在栏目名称
	private String parentColumnName = "";
	private ReaderApplication app = null;
	private String sizeParam = "&size=";
	/**
	 * Completed in the constructor by appending columnId; columnId 12 gives "&columnId=12". The
	 * whole string is passed to the header views and stored in detail bundles under the key
	 * "columnId".
	 */
	private String columnIdParam = "&columnId=";
	private int columnId;
	// 头条设置的条数
	private int topArticleNum;
	// 是否使用新头条
	private String newHeaderSetting;
	// 当前栏目
	private Column currentColumn;

	private int spareIndex = 0;
	/**
	 * dataList indices not claimed by the header, in ascending order. For styles other than 205,
	 * 212 and 216, the n-th non-header row shows dataList.get(normalIndices.get(n)).
	 */
	private List normalIndices = new ArrayList();
	public String[] topImageUrls;
	/**
	 * The first topArticleNum dataList indices, in order. These records feed the header widget
	 * instead of ordinary rows.
	 */
	private List<Integer> topIndices = new ArrayList<Integer>();
	Context context;
	// 是否展示简洁样式
	private boolean isCompactMode = false;
	private boolean isTextOnlyMode = false;
	// 字体切换
	private SharedPreferences fontPrefs;
	/**
	 * Static, so one value is shared by all adapters, and each constructor resets it to -1.
	 * getView changes typefaces only for 0 (system default) or 1 (application typeface), so -1
	 * leaves each layout's typeface in place.
	 */
	public static int fontStyle;
	//判断是否为移动网络
	public static boolean isMobileNetwork;
	//判断是否为无图
	public static boolean isNoImageMode;
	//记住上次打开的活动底部结束代码条的活动的id
	private String lastEndedActivityId = "";
	//添加搜索关键字
	private List<String> searchKeywords = null;
	//天气实体，默认为空
	private Weather weather;
	private ArrayList<Column> columns = new ArrayList<Column> ();
	private boolean headerEnabled;
	//专题ID
	private String specialNodeId;
	/**
	 * Top-level activity used for Glide, resources and startActivity. It is the parent when the
	 * constructing activity is embedded in another one, otherwise that activity itself.
	 */
	Activity activity;
	public List<ImageView> imageViews;
	/**
	 * Last type computed by getItemViewType. It carries over to the next call when the mapped
	 * index is at or past dataList.size(), because that path returns the field without assigning
	 * it.
	 */
	public int itemType;
	String tag;
	private String fullNodeName;
	private boolean hideImages = false;
	/**
	 * Per-row scratch values kept as fields, so they carry over between rows. A record with a
	 * blank isRel reuses the relationType left by the row bound before it.
	 */
	private int relationType = 0;
	private String tagText = "";
	/**
	 * Recomputed in openNewsDetail from the tapped record's extproperty just before it is put in
	 * the bundle.
	 */
	private boolean isScore;
	private boolean pendingFlag=false;
	/**
	 * Set as a side effect of getItemViewType from the record's bigPic field, and read by
	 * getView's bind cases. A record with a blank bigPic keeps the previous record's value, so the
	 * picture mode can follow the row laid out before it.
	 */
	private int bigPicMode=0;
	/**
	 * Points at the most recently created header image view. That view is created without a tag
	 * and is never recycled, so the TYPE_HEADER_IMAGE bind always targets the view returned in the
	 * same call.
	 */
	private DynamicHeightImageView headerImage;

	/**
	 * enableStatus is the column style id; styles 216, 205 and 212 ignore topArticleNum. The field
	 * assignments run in an order rebuildIndices depends on: dataList and this.topArticleNum must
	 * be set before it runs.
	 */
	public SpecialNewsAdapter(Activity activity,
			ArrayList<HashMap<String, String>> data, int parentColumnId,
			String parentColumnName, int topArticleNum, int columnId,
			int enableStatus, Column currentColumn) {
		super(activity, 0, data);

		this.columnStyleId = enableStatus;
		if("NewsImagePage".equals(""+enableStatus))
			topArticleNum = 0;

		this.activity = activity.getParent() == null ? activity : activity
				.getParent();
		this.context = activity;
		inflater = LayoutInflater.from(context);
		dataList = data;

		// 216、205、212 栏目样式不设置头条条数
		if (216!=enableStatus&&205!=enableStatus&&212!=enableStatus) {
			this.topArticleNum = topArticleNum;
		} else {
			this.topArticleNum = 0;
		}
		Log.i("SpecialNewsAdapter", "AAA-this.topArticleNum:" + this.topArticleNum);
		app = (ReaderApplication) this.activity.getApplication();
		imageBaseUrl = app.homeAddress;
		this.parentColumnId = parentColumnId;
		this.parentColumnName = parentColumnName;
		this.columnId = columnId;
		this.columnIdParam += columnId;
		// Builds a query fragment of the form "&size=<NewsListTopImageSize
		// resource>&resolution=<cityCode>" from the resource string and the application's
		// cityCode.
		sizeParam += context.getString(R.string.NewsListTopImageSize)
				+ "&resolution=" + app.cityCode;
		newHeaderSetting = context.getString(R.string.isNewHeaderView);
		isMobileNetwork = isMobileNetwork(context);
		// The detected network type is replaced by true at once. In no-image mode the placeholders
		// are therefore shown until isMobileNetwork(Context) runs again.
		isMobileNetwork = true;
		Log.i("SpecialNewsAdapter", "is2Gor3G===" + isMobileNetwork);
		// Must follow the assignments of dataList and this.topArticleNum above. It may lower
		// topArticleNum when dataList holds fewer records.
		rebuildIndices();
		fontPrefs = activity.getSharedPreferences("fontSytleMsg", Context.MODE_PRIVATE);
		fontStyle = -1;
		this.currentColumn = currentColumn;
		Log.i("SpecialNewsAdapter","currentColumn==="+this.currentColumn);
		// fullNodeName is reported with every view event and passed to the detail screens. Without
		// a Column, the parent column name is used.
		if(currentColumn!=null){
			fullNodeName = currentColumn.getFullNodeName();
		}else {
			fullNodeName = parentColumnName;
		}
		// Allocated last. The header bind clears and refills this list, so it must exist before
		// the first getView for position 0.
		topItems = new ArrayList<HashMap<String, String>>();
	}

	/**
	 * Convenience constructor with no header articles and style 0. Every record becomes a row
	 * mapped through normalIndices, and position 0 is an ordinary row.
	 */
	public SpecialNewsAdapter(Activity parentActivity,
			ArrayList<HashMap<String, String>> resultData, int parentColumnId,
			String parentColumnName, int columnId, Column currentColumn) {
		this(parentActivity, resultData, parentColumnId, parentColumnName, 0,
				columnId, 0, currentColumn);
	}
	// 重建顶部图片列表索引
	public void rebuildIndices() {
		// Splits dataList into the first topArticleNum positions and all the others, then shrinks
		// topArticleNum to the number actually taken. With 6 records and topArticleNum 3, top is
		// [0,1,2] and normal is [3,4,5]. With 2 records, top is [0,1], normal is empty and
		// topArticleNum becomes 2. The reduced count is stored, so a later call made after the
		// list grows still starts from 2.
		topIndices.clear();
		normalIndices.clear();

		// The loop stops when the list runs out or topArticleNum indices are taken. With
		// topArticleNum 0 the size check matches immediately and nothing is taken. A negative
		// value never matches, so every index becomes a top index.
		for (int i = 0; i < dataList.size() && !(topIndices.size() == topArticleNum); i++) {
			topIndices.add(new Integer(i));
		}

		topArticleNum = topIndices.size();
		// A set gives constant-time membership checks for the second pass, which walks every
		// record once in order.
		Set topIndicesSet = new HashSet();
		for (Integer i : topIndices)
			topIndicesSet.add(i.intValue());
		int i = 0;
		for (Object o : dataList) {
			if (!topIndicesSet.contains(i)) {
				normalIndices.add(new Integer(i));
			}
			i++;
		}

	}

	/**
	 * 把头条序号转换成 dataList 中的下标
	 * 
	 * @param index
	 *            头条序号
	 * @return dataList 中的下标，超出范围时返回 -1
	 */
	public int getTopIndex(int index) {
		// Valid arguments run from 0 to topIndices.size()-1. The header bind loops only up to
		// topArticleNum, which rebuildIndices keeps equal to that size.
		if (topIndices.size() <= index)
			return -1;
		return topIndices.get(index).intValue();
	}
	/**
	 * 把getView方法的position转换成 dataList的索引
	 * 
	 * @param index
	 *            当前选择的行号（getView(position,...)的position）
	 * @return 转换后的索引，dataList.get(index)获取真正所需的实体
	 */
	public int getDataIndex(int index) {
		// Style 216: getView and getItemViewType remove the header image row themselves, so the
		// index passes through unchanged.
		if(216==columnStyleId){
			return index;
		}
		// Styles 205 and 212 always have topArticleNum 0 after the constructor. Callers therefore
		// pass the raw position, and this branch removes the widget row: position 3 maps to
		// dataList index 2.
		if (style205Key.equals(String.valueOf(columnStyleId)) || style212Key.equals(String.valueOf(columnStyleId))) {
			if (topArticleNum==0) {
				return index - 1;
			}else{
				return index;
			}
		} else {
			// Other styles: callers have already removed the header row, so index n is the n-th
			// non-header record. With topArticleNum 3, position 1 arrives as 0 and maps to
			// normalIndices.get(0) = 3. An index past the end of the list returns -1.
			if (index>=normalIndices.size()) {
				return -1;
			}
			return (Integer) normalIndices.get(index);
		}
	}

	@Override
	public int getCount() {
		// Style 216 shows one header image row plus one row per record: 3 records give 4 rows, and
		// 10 records give 11, capped to 5. A null list still yields the header row.
		if (216 == columnStyleId) {
			int count = dataList == null ? 1 : dataList.size() + 1;
			return count > 5 ? 5 : count;
		}
		// Plain styles: an empty list shows nothing, not even a header. Without header articles
		// each record is a row, so 3 records give 3. With header articles, the remaining records
		// get rows plus one header row: 10 records and topArticleNum 3 give 10 - 3 + 1 = 8, capped
		// to 5. A null list, or one no longer than the header count, gives the header row alone.
		if (!style205Key.equals(String.valueOf(columnStyleId)) && !style212Key.equals(String.valueOf(columnStyleId))) {
			if (dataList != null && dataList.size() == 0) {
				return 0;
			}
			if (topArticleNum == 0) {
				int count = dataList != null && dataList.size() > topArticleNum ? dataList.size() - topArticleNum : 1;
				return count > 5 ? 5 : count;
			}
			int count = dataList != null && dataList.size() > topArticleNum ? dataList.size() - topArticleNum + 1 : 1;
			return count > 5 ? 5 : count;
		}
		// Styles 205 and 212 show the widget row plus one row per record, so 2 records give 3
		// rows. A null list gives the widget row alone. As in every branch, the result is capped
		// at 5.
		if (topArticleNum == 0) {
			int count = dataList == null ? 1 : dataList.size() + 1;
			return count > 5 ? 5 : count;
		}
		int count = dataList != null && dataList.size() > topArticleNum ? dataList.size() - topArticleNum + 2 : 2;
		return count > 5 ? 5 : count;
	}

	/**
	 * Works in three passes. It finds the row type, then obtains a view and holder: inflated fresh
	 * when convertView is null or untagged, otherwise taken from the tag. Finally it binds the
	 * record for that type and attaches a click listener. Recycling relies on ListView offering
	 * only a convertView created for the same type, so each reuse cast matches the holder made for
	 * that type.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View viewResult = null;
		// Called first so that bigPicMode reflects this row's record by the time the bind cases
		// below read it.
		final int viewType = getItemViewType(position);
		WidgetHolder widgetHolder = null;
		HeaderHolder headerHolder = null;
		ActivityHolder activityHolder = null;
		AdHolder adHolder = null;
		ImageListHolder imageListHolder = null;
		NewsItemHolder newsHolder = null;
		BallotHolder ballotHolder = null;
		NewsViewspotHolder viewspotHolder = null;
		ImageBigViewHolder imageBigHolder = null;
		CardHolder cardHolder=null;

		// SpecialNewsAdapter循环使用ViewHolder优化
		if(convertView==null || convertView.getTag() == null){
			switch (viewType) {
				// 此类型仅在第一个item出现
				case TYPE_WIDGET:
					// Column styles 205 and 212 get self-contained header views. ColumnBannerView
					// receives headerEnabled and weather only here, when the view is created; the
					// reuse path does not pass them again.
					if(currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")){
						viewResult = new ColumnBannerView(context, parentColumnId,
								parentColumnName, columnIdParam, currentColumn,app,headerEnabled,weather);
						widgetHolder = new WidgetHolder();
						widgetHolder.widgetView = (ColumnBannerView) viewResult;
						viewResult.setTag(widgetHolder);
					}else if(currentColumn!=null && currentColumn.getColumnStyle().equalsIgnoreCase("212")){

						cardHolder = new CardHolder();
						viewResult = new CardListView(context, null, parentColumnId, parentColumnName, columnIdParam);	
						cardHolder.cardView = (CardListView) viewResult;
						viewResult.setTag(cardHolder);
					}else{
						// Plain styles show NewHeaderView only when the resource setting is "yes".
						// Its colour is the configured theme colour unless turnGray is non-zero,
						// in which case grey #999999 is used. Otherwise the incoming convertView
						// is returned unchanged.
						if (newHeaderSetting != null && newHeaderSetting.equals("yes")) {
							viewResult = new NewHeaderView(context, parentColumnId,
									parentColumnName, columnIdParam, topArticleNum,currentColumn,app.specialConfig.getTurnGray()==0?app.uiConfig.getThemeColor():"#999999",app.specialConfig.getTurnGray());
							headerHolder = new HeaderHolder();
							headerHolder.headerView = (NewHeaderView) viewResult;
							headerHolder.headerView.setRatio(1.3333);
							viewResult.setTag(headerHolder);
						} else {
							viewResult = convertView;
						}
					}

					break;
				case TYPE_NEWS_TEXT:
				case TYPE_NEWS_TAGGED:
				case TYPE_NEWS_COMMENT:
					newsHolder = new NewsItemHolder();
					// A non-empty searchKeywords list switches the article types to the compact
					// search_listview_item layout, which exposes only title and time. The holder's
					// other fields stay null, which is why later binding checks several of them
					// for null.
					if (searchKeywords != null && searchKeywords.size() > 0) {
						viewResult = inflater.inflate(
								R.layout.search_listview_item, parent, false);
						newsHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						newsHolder.time=(TextView)viewResult.findViewById(R.id.time);
						viewResult.setTag(newsHolder);
					} else {
						viewResult = inflater.inflate(
								R.layout.specialnewslistview_item, parent, false);
						newsHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						newsHolder.abstractText = (TextView) viewResult
								.findViewById(R.id.news_item_abstract);
						newsHolder.image = (ImageView) viewResult
								.findViewById(R.id.news_item_image);
						newsHolder.time=(TextView)viewResult.findViewById(R.id.time);
						newsHolder.tag = (TextView) viewResult.findViewById(R.id.tv_newsitem_tag);
						newsHolder.readCount = (TextView)viewResult.findViewById(R.id.readCount_tv);
						newsHolder.commentCount = (TextView)viewResult.findViewById(R.id.commentCount_tv);
						newsHolder.stationView = viewResult.findViewById(R.id.new_station);
						viewResult.setTag(newsHolder);
					}
					break;
				// Same layout as the text types, but no comment count view is looked up, and the
				// station view is found under the id station instead of new_station.
				case TYPE_NEWS_PLAIN:
					newsHolder = new NewsItemHolder();
					if (searchKeywords != null && searchKeywords.size() > 0) {
						viewResult = inflater.inflate(
								R.layout.search_listview_item, parent, false);
						newsHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						newsHolder.time=(TextView)viewResult.findViewById(R.id.time);
						viewResult.setTag(newsHolder);
					} else {
						viewResult = inflater.inflate(
								R.layout.specialnewslistview_item, parent, false);
						newsHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						newsHolder.abstractText = (TextView) viewResult
								.findViewById(R.id.news_item_abstract);
						newsHolder.image = (ImageView) viewResult
								.findViewById(R.id.news_item_image);
						newsHolder.time=(TextView)viewResult.findViewById(R.id.time);
						newsHolder.tag = (TextView) viewResult.findViewById(R.id.tv_newsitem_tag);
						newsHolder.stationView = viewResult.findViewById(R.id.station);
						newsHolder.readCount = (TextView)viewResult.findViewById(R.id.readCount_tv);
						viewResult.setTag(newsHolder);
					}
					break;
				case TYPE_ACTIVITY:
					activityHolder = new ActivityHolder();
					if (searchKeywords != null && searchKeywords.size() > 0) {
						viewResult = inflater.inflate(
								R.layout.search_listview_item, parent, false);
						activityHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						activityHolder.time=(TextView)viewResult.findViewById(R.id.time);
						viewResult.setTag(null);
					} else {
						viewResult = inflater.inflate(
								R.layout.activitylist_item, parent, false);
						activityHolder.image = (ImageView) viewResult
								.findViewById(R.id.imageView_top);
						activityHolder.title = (TextView) viewResult
								.findViewById(R.id.news_item_title);
						activityHolder.time = (TextView) viewResult
								.findViewById(R.id.activity_start_end_time);
						activityHolder.endLine=(TextView)viewResult.findViewById(R.id.end_line);
						activityHolder.endAssist=(TextView)viewResult.findViewById(R.id.end_assist);
						activityHolder.status = (TextView) viewResult
								.findViewById(R.id.activity_status);
						viewResult.setTag(activityHolder);
					}
					break;
				// Ads have no search-mode layout. They always use store_ad_item, with a
				// SelfadaptionImageView whose ratio is set during binding.
				case TYPE_AD:
					viewResult = inflater.inflate(R.layout.store_ad_item, parent,
							false);
					adHolder = new AdHolder();
					adHolder.title = (TextView) viewResult
							.findViewById(R.id.imagelist_tv);
					adHolder.readCount=(TextView)viewResult.findViewById(R.id.readCount_tv);
					adHolder.image=(SelfadaptionImageView)viewResult.findViewById(R.id.iamgelist_iv1);
					adHolder.tag = (TextView)viewResult.findViewById(R.id.tv_newsitem_tag);
					viewResult.setTag(adHolder);
					break;
				case TYPE_IMAGE_LIST:
				case TYPE_BIG_IMAGE_LIST:
					imageListHolder = new ImageListHolder();
					if (searchKeywords != null && searchKeywords.size() > 0) {
						viewResult = inflater.inflate(
								R.layout.search_listview_item, parent, false);
						imageListHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						imageListHolder.time=(TextView)viewResult.findViewById(R.id.time);
						viewResult.setTag(null);
					} else {
						// Both list types share one holder and only the layout differs. The two
						// layouts must declare the same view ids, because the title is later set
						// without a null check.
						if(viewType == TYPE_IMAGE_LIST){
							viewResult = inflater.inflate(
									R.layout.specialimagelistview_item, parent, false);
						}else if(viewType == TYPE_BIG_IMAGE_LIST){
							viewResult = inflater.inflate(
									R.layout.xinhua_imagelist_big, parent, false);
						}

						imageListHolder.title = (TextView) viewResult.findViewById(R.id.imagelist_tv);
						imageListHolder.image1= (ImageView) viewResult.findViewById(R.id.iamgelist_iv1);
						imageListHolder.image2= (ImageView) viewResult.findViewById(R.id.iamgelist_iv2);
						imageListHolder.image3 = (ImageView) viewResult.findViewById(R.id.iamgelist_iv3);
						imageListHolder.time= (TextView) viewResult.findViewById(R.id.time);
						imageListHolder.tag = (TextView) viewResult.findViewById(R.id.tv_newsitem_tag);
						imageListHolder.readCount = (TextView) viewResult.findViewById(R.id.readCount_tv);
						imageListHolder.commentCount = (TextView)viewResult.findViewById(R.id.commentCount_tv);
						imageListHolder.stationLayout = (LinearLayout)viewResult.findViewById(R.id.image_station);
						viewResult.setTag(imageListHolder);
					}
					break;
				/**
				 * 大图
				 */
				case TYPE_BIG_IMAGE:
					if (searchKeywords != null && searchKeywords.size() > 0) {
						viewResult = inflater.inflate(
								R.layout.search_listview_item, parent, false);
						imageBigHolder = new ImageBigViewHolder();
						imageBigHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						imageBigHolder.time = (TextView) viewResult.findViewById(R.id.time);
						viewResult.setTag(null);
					} else {
						imageBigHolder = new ImageBigViewHolder();
						// Inflated without a parent, unlike the other types, so the root layout
						// parameters of gjdw_imagelist_big1 are not applied.
						viewResult = inflater.inflate(
								R.layout.gjdw_imagelist_big1, null);
						imageBigHolder.image1 = (ImageView) viewResult.findViewById(R.id.iamgelist_iv1);
						imageBigHolder.commentCount = (TextView) viewResult.findViewById(R.id.commentCount_tv);
						imageBigHolder.image2 = (ImageView) viewResult.findViewById(R.id.iamgelist_iv2);
						imageBigHolder.image3 = (ImageView) viewResult.findViewById(R.id.iamgelist_iv3);
						imageBigHolder.gridLayout = (RelativeLayout) viewResult.findViewById(R.id.grid_linearlayout);
						imageBigHolder.title = (TextView) viewResult
								.findViewById(R.id.image_item_textview);
						imageBigHolder.picCount = (TextView) viewResult.findViewById(R.id.count_pic_tv);
						imageBigHolder.time = (TextView) viewResult.findViewById(R.id.time);
						imageBigHolder.readCount = (TextView) viewResult.findViewById(R.id.readCount_tv);
						imageBigHolder.tag = (TextView) viewResult.findViewById(R.id.tv_newsitem_tag);
						imageBigHolder.stationView = viewResult.findViewById(R.id.new_station);
						viewResult.setTag(imageBigHolder);
					}
					break;

				case TYPE_HEADER_IMAGE:
					headerImage = new DynamicHeightImageView(context);
					headerImage.setHeightRatio(0.4531);
					headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					viewResult = headerImage;
					break;
				case TYPE_BIG_NEWS:
				case TYPE_BIG_NEWS_COMMENT:
				case TYPE_BIG_NEWS_ALT:
					// The three big-news types share xinhua_newlist_big. Which click action each
					// one gets is decided later from viewType.
					if (searchKeywords != null && searchKeywords.size() > 0) {
						viewResult = inflater.inflate(
								R.layout.search_listview_item, parent, false);
						newsHolder = new NewsItemHolder();
						newsHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						newsHolder.time=(TextView)viewResult.findViewById(R.id.time);
						viewResult.setTag(newsHolder);
					} else {
						viewResult = inflater.inflate(
								R.layout.xinhua_newlist_big, parent, false);
						newsHolder = new NewsItemHolder();
						newsHolder.title = (TextView) viewResult
								.findViewById(R.id.news_item_title);
						newsHolder.abstractText = (TextView) viewResult
								.findViewById(R.id.news_item_abstract);
						newsHolder.image = (ImageView) viewResult
								.findViewById(R.id.news_item_image);
						newsHolder.time=(TextView)viewResult.findViewById(R.id.time);
						newsHolder.tag = (TextView) viewResult.findViewById(R.id.tv_newsitem_tag);
						newsHolder.readCount = (TextView)viewResult.findViewById(R.id.readCount_tv);					
						newsHolder.commentCount = (TextView)viewResult.findViewById(R.id.commentCount_tv);					
						newsHolder.stationView = viewResult.findViewById(R.id.new_station);
						viewResult.setTag(newsHolder);
					}
					break;
				// Ballots have no search-mode variant and always inflate ballotlistview_item.
				case TYPE_BALLOT:
					ballotHolder = new BallotHolder();
					viewResult = inflater.inflate(R.layout.ballotlistview_item, parent,
							false);
					ballotHolder.image = (ImageView) viewResult
							.findViewById(R.id.ballot_imageView_top);
					ballotHolder.title = (TextView) viewResult
							.findViewById(R.id.ballot_item_title);
					ballotHolder.abstractText = (TextView) viewResult
							.findViewById(R.id.ballot_item_abstract);
					viewResult.setTag(ballotHolder);
					break;
				case TYPE_VIEWSPOT:
					if (searchKeywords != null && searchKeywords.size() > 0) {
						viewResult = inflater.inflate(
								R.layout.search_listview_item, parent, false);
						viewspotHolder = new NewsViewspotHolder();
						viewspotHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						viewspotHolder.time=(TextView)viewResult.findViewById(R.id.time);
						viewResult.setTag(null);
					} else {
						viewResult = inflater.inflate(
								R.layout.newslistview_item_viewspot, parent, false);
						viewspotHolder = new NewsViewspotHolder();
						viewspotHolder.title = (TextView) viewResult.findViewById(R.id.news_item_title);
						viewspotHolder.abstractText = (TextView) viewResult.findViewById(R.id.news_item_abstract);
						viewspotHolder.image = (ImageView) viewResult.findViewById(R.id.news_item_image);
						viewspotHolder.time = (TextView) viewResult.findViewById(R.id.time);
						viewspotHolder.tag = (TextView) viewResult.findViewById(R.id.tv_newsitem_tag);
						viewspotHolder.readCount = (TextView) viewResult.findViewById(R.id.readCount_tv);					
						viewspotHolder.discountText = (TextView) viewResult.findViewById(R.id.tv_newsitem_discount);					
						viewspotHolder.positionText = (TextView) viewResult.findViewById(R.id.tv_newsitem_position);					
						viewResult.setTag(viewspotHolder);
					}

					break;
				// Types without a creation branch, TYPE_EMPTY among them, pass convertView
				// through, and it may be null.
				default:
					viewResult = convertView;
					break;
			}
		} else {
			// Reuse path: the tag set at creation is cast back to the holder for this type.
			// TYPE_NEWS_COMMENT is grouped with the other NewsItemHolder types further down, so
			// the grouping differs from the creation switch but the holder class is the same.
			switch (viewType) {
				case TYPE_WIDGET:
					if(currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("205")){
						widgetHolder = (WidgetHolder) convertView.getTag();
					}else if(currentColumn!=null && currentColumn.getColumnStyle().equalsIgnoreCase("212")){
						cardHolder = (CardHolder) convertView.getTag();
					}else{
						if (newHeaderSetting != null && newHeaderSetting.equals("yes")) {
							headerHolder = (HeaderHolder) convertView.getTag();
						}
					}
					viewResult = convertView;
					break;
				case TYPE_NEWS_TEXT:
				case TYPE_NEWS_TAGGED:
					newsHolder = (NewsItemHolder) convertView.getTag();
					viewResult = convertView;
					break;
				case TYPE_ACTIVITY:
					activityHolder = (ActivityHolder) convertView.getTag();
					viewResult = convertView;
					break;
				case TYPE_AD:
					adHolder = (AdHolder) convertView.getTag();
					viewResult = convertView;
					break;
				case TYPE_IMAGE_LIST:
				case TYPE_BIG_IMAGE_LIST:
					imageListHolder = (ImageListHolder) convertView.getTag();
					viewResult = convertView;
					break;
				case TYPE_BIG_IMAGE:
					imageBigHolder = (ImageBigViewHolder) convertView.getTag();
					viewResult = convertView;
					break;
				case TYPE_NEWS_COMMENT:
				case TYPE_NEWS_PLAIN:
				case TYPE_BIG_NEWS:
				case TYPE_BIG_NEWS_COMMENT:
				case TYPE_BIG_NEWS_ALT:
					newsHolder = (NewsItemHolder) convertView.getTag();
					viewResult = convertView;
					break;
				case TYPE_VIEWSPOT:
					viewspotHolder = (NewsViewspotHolder) convertView.getTag();
					viewResult = convertView;
					break;
				case TYPE_BALLOT:
					ballotHolder = (BallotHolder) convertView.getTag();
					viewResult = convertView;
					break;
				case TYPE_RESERVED:
					EmptyHolder emptyHolder = (EmptyHolder) convertView.getTag();
					viewResult = convertView;
					break;
				default:
					viewResult = convertView;
					break;
			}
		}

		// 设置文本内容
		switch (viewType) {
			// Styles 205 and 212 bind themselves inside their header views, so nothing is set for
			// them here. Otherwise the first topArticleNum records, located through getTopIndex,
			// are gathered into topItems on every bind and handed to the NewHeaderView.
			case TYPE_WIDGET: {
				if (currentColumn != null &&( currentColumn.getColumnStyle().equalsIgnoreCase("205")||currentColumn.getColumnStyle().equalsIgnoreCase("212"))) {

				}else{
					imageViews = new ArrayList<ImageView>();
					topImageUrls = new String[topArticleNum];
					imageDataList = new ArrayList<HashMap<String, String>>();
					HashMap<String, String> thisMap;
					int dataIndex;
					topItems.clear();
					for (int i = 0; i < topArticleNum; i++) {
						dataIndex = getTopIndex(i);
						thisMap = dataList.get(dataIndex);
						topItems.add(thisMap);
					}

					if(headerHolder!=null&& headerHolder.headerView!=null && currentColumn!=null && currentColumn.getColumnStyle().equalsIgnoreCase("205")){
						widgetHolder.widgetView.bindTopImages(imageViews, topImageUrls);
					}else if(headerHolder!=null&&headerHolder.headerView!=null && newHeaderSetting != null && newHeaderSetting.equals("yes")){
						headerHolder.headerView.initHeaderInfo(topItems);
					}
				}
				break;
			}
			case TYPE_NEWS_TEXT:
			case TYPE_NEWS_TAGGED:
			case TYPE_BIG_NEWS:
			case TYPE_BIG_NEWS_ALT: {
				// Maps the list position to a dataList index. Style 216 drops the header image row
				// directly; other styles drop the header row only when header articles exist, then
				// go through getDataIndex. For a plain style with topArticleNum 3, position 2
				// becomes getDataIndex(1) = normalIndices.get(1) = 4.
				final int currentID = 216==columnStyleId?position-1:getDataIndex(position-(topArticleNum>0?1:0));
				Log.i("AAA","AAA-city-currentID:"+currentID);
				Log.i("AAA","AAA-city-dataListsize:"+dataList.size());
				// The record is fetched before the holder check. A -1 from getDataIndex throws
				// here, so getCount must never report more rows than the mapping covers.
				final HashMap<String, String> thisMap = dataList.get(currentID);
				String title = MapUtils.getString(thisMap, "title");
				String publishTime = MapUtils.getString(thisMap, "publishtime");

				String displayTime = DateUtils.formatPublishTime(publishTime);
				if (newsHolder == null) {
					break;
				}
				if (newsHolder.time != null) {
					newsHolder.time.setText(displayTime);
				}

				String pageViewCount=  MapUtils.getString(thisMap, "countClick");
				String commentCount = MapUtils.getString(thisMap, "commentCount");

				holderState(newsHolder, true, true, true);
				if(newsHolder.readCount != null){
					newsHolder.readCount.setText(pageViewCount+"人阅读");
				}
				if(newsHolder.commentCount != null){
					newsHolder.commentCount.setText(commentCount);
				}
				newsHolder.title.setText((CharSequence) title);

				if (newsHolder.tag != null) {
					// isRel chooses the tag source: 0 uses the record's tag field, 1 uses the part
					// of colName after its last "~", so "A~B~C" gives "C" and a name without "~"
					// is kept whole. isRel must be a decimal integer when present. tagText is then
					// reset to empty before the visibility check, so the tag and station views end
					// up hidden on this row.
					String isRel=MapUtils.getString(thisMap, "isRel");
					if(!StringUtils.isBlank(isRel)){
						relationType=Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
					}
					if(relationType==0){
						tagText=MapUtils.getString(thisMap, "tag");
					}else if(relationType==1){
						tagText=MapUtils.getString(thisMap, "colName");
						tagText=tagText.substring(tagText.lastIndexOf("~")+1);
					}
					Log.i("SpecialNewsAdapter","tag==="+tagText);
					tagText="";
					if(!StringUtils.isBlank(tagText)){
						newsHolder.tag.setText(tagText);
						newsHolder.tag.setVisibility(View.VISIBLE);
						newsHolder.stationView.setVisibility(View.VISIBLE);
					}else{
						newsHolder.tag.setVisibility(View.GONE);
						newsHolder.stationView.setVisibility(View.GONE);
					}
				}
				// Ends as the absolute picture URL passed to the detail screen on tap, or empty
				// when no picture is loaded.
				String thisPrefix;
				if (!isTextOnlyMode) {
					// bigPicMode 0 prefers the small picture and falls back to middle, then big.
					// The big layout below prefers middle, then big, then small. Each blank size
					// falls through to the next.
					if(bigPicMode==0){
						String imageUrl = MapUtils.getString(thisMap, "picSmall");
						if (StringUtils.isBlank(imageUrl)) {
							imageUrl = MapUtils.getString(thisMap, "picMiddle");
						}
						if (StringUtils.isBlank(imageUrl)) {
							imageUrl = MapUtils.getString(thisMap, "picBig");
						}
						// With no picture, the image view is hidden and reset to the nflogo
						// placeholder, so a recycled row shows no stale picture.
						if (StringUtils.isBlank(imageUrl) || newsHolder.image == null) {
							if (newsHolder.image != null) {
								newsHolder.image.setVisibility(View.GONE);
								newsHolder.image.setImageResource(R.drawable.nflogo);
							}
							thisPrefix = "";
						} else {
							thisPrefix = "" + imageUrl;
							newsHolder.image.setVisibility(View.VISIBLE);
							// Load rule used throughout getView: outside no-image mode the picture
							// always loads. In no-image mode it loads only when isMobileNetwork is
							// false; otherwise the placeholder stays. The placeholder is set
							// before each Glide call so a recycled view does not show the previous
							// row's picture while loading, and Glide shows the error drawable if
							// the load fails.
							if (!isNoImageMode) {
								if (thisPrefix.indexOf("http") < 0) {
									thisPrefix = imageBaseUrl + thisPrefix;
								}
								newsHolder.image.setImageResource(R.drawable.nflogo);
								if (!StringUtils.isBlank(thisPrefix)) {
									Log.d("tkm", "NewsAdapter imageUrl == " + thisPrefix);
									Glide.with(activity)
											.load(thisPrefix)
											.centerCrop()
											.crossFade()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.error(R.drawable.nflogo)
											.into(newsHolder.image);
								}
							} else if (isMobileNetwork) {
								newsHolder.image.setImageResource(R.drawable.nflogo);
								thisPrefix = "";
							} else {
								if (thisPrefix.indexOf("http") < 0) {
									thisPrefix = imageBaseUrl + thisPrefix;
								}
								newsHolder.image.setImageResource(R.drawable.nflogo);
								if (!StringUtils.isBlank(thisPrefix)) {
									Log.d("tkm", "NewsAdapter imageUrl == " + thisPrefix);
									Glide.with(activity)
											.load(thisPrefix)
											.centerCrop()
											.crossFade()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.error(R.drawable.nflogo)
											.into(newsHolder.image);
								}
							}
						}
					}
					else{
						String imageUrl = MapUtils.getString(thisMap, "picMiddle");
						if (StringUtils.isBlank(imageUrl)) {
							imageUrl = MapUtils.getString(thisMap, "picBig");
						}
						if (StringUtils.isBlank(imageUrl)) {
							imageUrl = MapUtils.getString(thisMap, "picSmall");
						}
						// In big-picture mode a record without pictures keeps the image view
						// visible, unlike the small layout above, which hides it.
						if (StringUtils.isBlank(imageUrl) || newsHolder.image == null) {
							if (newsHolder.image != null) {
								newsHolder.image.setVisibility(View.VISIBLE);
							}
							thisPrefix = "";
						} else {
							thisPrefix = "" + imageUrl;
							newsHolder.image.setVisibility(View.VISIBLE);
							if (!isNoImageMode) {
								if (thisPrefix.indexOf("http") < 0) {
									thisPrefix = imageBaseUrl + thisPrefix;
								}
								newsHolder.image.setImageResource(R.drawable.list_image_default_big);
								if (!StringUtils.isBlank(thisPrefix)) {
									Log.d("tkm", "NewsAdapter imageUrl == " + thisPrefix);
									Glide.with(activity)
											.load(thisPrefix)
											.crossFade()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.error(R.drawable.list_image_default_big)
											.into(newsHolder.image);
								}
							} else if (isMobileNetwork) {
								newsHolder.image.setImageResource(R.drawable.list_image_default_big);
								thisPrefix = "";
							} else {
								if (thisPrefix.indexOf("http") < 0) {
									thisPrefix = imageBaseUrl + thisPrefix;
								}
								newsHolder.image.setImageResource(R.drawable.list_image_default_big);
								if (!StringUtils.isBlank(thisPrefix)) {
									Log.d("tkm", "NewsAdapter imageUrl == " + thisPrefix);
									Glide.with(activity)
											.load(thisPrefix)
											.crossFade()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.error(R.drawable.list_image_default_big)
											.into(newsHolder.image);
								}
							}
						}
					}
				} else {
					// Text-only mode alternates row backgrounds by data index parity: index 4 gets
					// white and index 5 gets fix_item.
					switch (currentID % 2) {
						case 0:
							viewResult
									.setBackgroundColor(context.getResources().getColor(
											R.color.white));
							break;
						case 1:
							viewResult.setBackgroundColor(context.getResources().getColor(
									R.color.fix_item));
							break;
					}
					thisPrefix = "";
				}

				// fontStyle 0 restores the default typeface. fontStyle 1 applies the application
				// typeface, but only when neither compact nor text-only mode is on. Under style 0,
				// text-only mode leaves the time view untouched.
				if (fontStyle == 0) {
					if (isTextOnlyMode) {
						newsHolder.title.setTypeface(Typeface.DEFAULT);
						newsHolder.abstractText.setTypeface(Typeface.DEFAULT);
					}else{
						newsHolder.title.setTypeface(Typeface.DEFAULT);
						newsHolder.abstractText.setTypeface(Typeface.DEFAULT);
						newsHolder.time.setTypeface(Typeface.DEFAULT);
					}
				} else if (fontStyle == 1 && !isCompactMode && !isTextOnlyMode) {
					newsHolder.title.setTypeface(app.getTypeface());
					newsHolder.abstractText.setTypeface(app.getTypeface());
					newsHolder.time.setTypeface(app.getTypeface());
				}

				TextView titleView = (newsHolder == null ? null : newsHolder.title);
				TextView abstractView = (newsHolder == null ? null : newsHolder.abstractText);
				final TextView titleRef = titleView;
				final TextView abstractRef = abstractView;
				// The views and the URL are copied into final locals because the anonymous
				// listener captures them. The listener is replaced on every bind, so a recycled
				// row always opens the record it currently shows.
				final String imageUrlRef = thisPrefix;
				viewResult.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.i("SpecialNewsAdapter", "SpecialNewsAdapter4-type-"+getItemViewType(position));
						// Tagged types (articleType "4" and its big variant) open their contentUrl
						// through openAdLink. The others open the article detail screen with the
						// picture URL computed above.
						if(TYPE_NEWS_TAGGED!=viewType&&TYPE_BIG_NEWS_ALT!=viewType){
							openNewsDetail(titleRef, abstractRef,thisMap,currentID,imageUrlRef);
						}else{
							openAdLink(titleRef, abstractRef,thisMap,currentID);
						}
					}
				});
				// Read state colours: when NewsReadHelper reports the record's fileId as read, the
				// title and abstract turn grey #a7a7a7. Otherwise the title is #414347 and the
				// abstract #8A8D94, or #3D7FBE in text-only mode. Both states set colours
				// explicitly, so a recycled row does not keep the previous record's colours.
				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(thisMap, "fileId"))) {
						if (newsHolder.title != null)
							newsHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						if (newsHolder.abstractText != null)
							newsHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
					} else {
						if (newsHolder.title != null)
							newsHolder.title.setTextColor(Color.parseColor("#414347"));
						if (isTextOnlyMode) {
							if (newsHolder.abstractText != null)
								newsHolder.abstractText.setTextColor(Color.parseColor("#3D7FBE"));
						} else {
							if (newsHolder.abstractText != null)
								newsHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
						}

					}
				}
				break;
			}
			case TYPE_ACTIVITY: {
				final int currentIDActivity = 216 == columnStyleId ? position - 1 : getDataIndex(position - (topArticleNum > 0 ? 1 : 0));
				final HashMap<String, String> currentActivitiesMap = dataList
						.get(currentIDActivity);
				String strActivityTitle = MapUtils.getString(currentActivitiesMap, "title");
				if (activityHolder == null) {
					break;
				}
				// The activity title is set before the hideImages check, even though that mode
				// then hides the title view.
				activityHolder.title.setText((CharSequence) strActivityTitle);
				String activitiesImageUrl;
				// hideImages collapses the row's image, status, title and time views, and sends an
				// empty picture URL to the detail screen.
				if (hideImages) {
					activityHolder.image.setVisibility(View.GONE);
					activityHolder.status.setVisibility(View.GONE);
					if (activityHolder.countText != null) {
						activityHolder.countText.setVisibility(View.GONE);
					}
					activityHolder.title.setVisibility(View.GONE);
					activityHolder.time.setVisibility(View.GONE);
					activitiesImageUrl = "";
				}else{
					String activitiesPic = MapUtils.getString(currentActivitiesMap, "picSmall");
					if (StringUtils.isBlank(activitiesPic)) {
						activitiesPic = MapUtils.getString(currentActivitiesMap, "picMiddle");
					}
					if (StringUtils.isBlank(activitiesPic)) {
						activitiesPic = MapUtils.getString(currentActivitiesMap, "picBig");
					}
					if (!StringUtils.isBlank(activitiesPic)) {
						activitiesImageUrl = "" + activitiesPic;
						activityHolder.image.setVisibility(View.VISIBLE);
						if (!isNoImageMode) {
							if (activitiesImageUrl.indexOf("http") < 0) {
								activitiesImageUrl = imageBaseUrl + activitiesImageUrl;
							}
							if (!StringUtils.isBlank(activitiesImageUrl)) {
								Glide.with(activity)
										.load(activitiesImageUrl)
										.centerCrop()
										.crossFade()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.nflogo)
										.into(activityHolder.image);
							}
						} else if (isMobileNetwork) {
							activityHolder.image.setBackgroundResource(R.drawable.default_grid);
							activitiesImageUrl = "";
						} else {
							if (activitiesImageUrl.indexOf("http") < 0) {
								activitiesImageUrl = imageBaseUrl + activitiesImageUrl;
							}
							if (!StringUtils.isBlank(activitiesImageUrl)) {
								Glide.with(activity)
										.load(activitiesImageUrl)
										.centerCrop()
										.crossFade()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.nflogo)
										.into(activityHolder.image);
							}
						}
					} else {
						activityHolder.image.setVisibility(View.GONE);
						activitiesImageUrl = "";
					}
				}
				String extproperty = MapUtils.getString(currentActivitiesMap,
						"extproperty");
				// extproperty has its first and last characters dropped before JSON parsing; for
				// example, text wrapped in one pair of square brackets around an object yields
				// that object. A parse failure leaves object null, so the reads below throw and
				// are caught. A missing key stops the reads at that key, and the remaining values
				// keep their initial null or empty values.
				if (extproperty.length() > 0) {
					extproperty = extproperty.substring(1, extproperty.length() - 1);
					JSONObject object = null;
					try {
						object = new JSONObject(extproperty);
					} catch (JSONException e2) {
						e2.printStackTrace();
					}
					String endTimeStr = null;
					//活动起始日期
					String stratTime = null;
					//活动参与数
					String inteCount="";
					String nowCount="";
					try {
						endTimeStr = object.getString("endTime");
						stratTime = object.getString("stratTime");
						inteCount = object.getString("inteCount");
						nowCount = object.getString("nowCount");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (activityHolder.countText != null) {
						activityHolder.countText.setText(nowCount+"/"+inteCount);
					}

					activityHolder.time.setVisibility(View.VISIBLE);
					// The start time is shown after the label 活动时间 (activity time). It reads
					// "null" when stratTime could not be read.
					activityHolder.time.setText("活动时间:"+stratTime);
					activityHolder.time.setTextColor(activity.getResources().getColor(R.color.activity_start_end_time));
					// The status compares the parsed endTime, in yyyy-MM-dd HH:mm form, with the
					// current time. A later end shows 进行中 (in progress) on the
					// activity_status_background colour; otherwise it shows 已结束 (ended) on grey. A
					// null or unparsable endTime throws into the empty catch, leaving the status
					// text as it was.
					Date curDate = new Date();
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");
					Date endDate;
					try {
						String activityStatus;
						endDate = format.parse(endTimeStr);
						if (endDate.after(curDate)) {
							activityStatus = "进行中";
							activityHolder.status.setBackgroundColor(activity.getResources()
									.getColor(R.color.activity_status_background));
						} else {
							activityStatus = "已结束";
							activityHolder.status.setBackgroundColor(Color.GRAY);
							String endActivityId = currentIDActivity + "";
							//为空时是第一次读取
							if ("".equals(lastEndedActivityId) || endActivityId.equals(lastEndedActivityId)) {
								activityHolder.endLine.setVisibility(View.VISIBLE);
								activityHolder.endAssist.setVisibility(View.VISIBLE);
								//记录前一个活动
								lastEndedActivityId = endActivityId;
							}
						}
						activityHolder.status.setText(activityStatus);
					} catch (Exception e1) {
					}
					activityHolder.endLine.setVisibility(View.GONE);
					activityHolder.endAssist.setVisibility(View.GONE);
				} else {
					activityHolder.time.setVisibility(View.GONE);
				}
				if (fontStyle == 0) {
					activityHolder.title.setTypeface(Typeface.DEFAULT);
					activityHolder.time.setTypeface(Typeface.DEFAULT);
					activityHolder.status.setTypeface(Typeface.DEFAULT);
					activityHolder.endLine.setTypeface(Typeface.DEFAULT);
				} else if (fontStyle == 1) {
					// Loads the typeface from the assets on every bind of an activity row, while
					// the other cases reuse app.getTypeface().
					Typeface typeface = Typeface.createFromAsset(  
							activity.getAssets(), "fonts/FZLTZHUNH_GB18030_YS.ttf");
					activityHolder.title.setTypeface(typeface);
					activityHolder.time.setTypeface(typeface);
					activityHolder.status.setTypeface(typeface);
					activityHolder.endLine.setTypeface(typeface);
				}
				final String currentActContentUrl = MapUtils.getString(currentActivitiesMap,
						"contentUrl");
				TextView textView = (activityHolder == null ? null
						: activityHolder.title);
				final TextView textViewRef = textView;
				// Activities whose contentUrl contains "getArticleContent" open in the article
				// detail screen. Any other URL opens through openAdLink without the picture URL.
				if (currentActContentUrl.contains("getArticleContent")) {
					final int positionRef = currentIDActivity;
					final String activitiesImageUrlRef = activitiesImageUrl;
					viewResult.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							openNewsDetail(textViewRef, null,currentActivitiesMap,positionRef,activitiesImageUrlRef);
						}
					});
				} else {
					final int positionRef = currentIDActivity;
					viewResult.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							openAdLink(textViewRef, null,currentActivitiesMap,positionRef);
						}
					});

				}
				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(currentActivitiesMap, "fileId"))) {
						if (activityHolder.title != null) {
							activityHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (activityHolder.time != null) {
							activityHolder.time.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (activityHolder.title != null) {
							activityHolder.title.setTextColor(Color.parseColor("#414347"));
						}
						if (activityHolder.time != null) {
							activityHolder.time.setTextColor(Color.parseColor("#8A8D94"));
						}

					}
				}
				break;
			}
			case TYPE_AD: {
				int currentIDAd = 216 == columnStyleId ? position - 1 : getDataIndex(position - (topArticleNum > 0 ? 1 : 0));

				final HashMap<String, String> currentItemMap = dataList.get(currentIDAd);
				if (adHolder == null) {
					break;
				}
				// The read count is shown with the suffix 人阅读 (people read), as in the other
				// article rows.
				adHolder.title.setText((CharSequence) MapUtils.getString(currentItemMap,
						"title"));
				adHolder.readCount.setText(MapUtils.getString(currentItemMap, "countClick") + "人阅读");

				if (adHolder.tag != null) {
					String isRel=MapUtils.getString(currentItemMap, "isRel");
					if(!StringUtils.isBlank(isRel)){
						relationType=Integer.parseInt(MapUtils.getString(currentItemMap, "isRel"));
					}
					if(relationType==0){
						tagText=MapUtils.getString(currentItemMap, "tag");
					}else if(relationType==1){
						tagText=MapUtils.getString(currentItemMap, "colName");
						tagText=tagText.substring(tagText.lastIndexOf("~")+1);
					}
					tagText="";
					if(!StringUtils.isBlank(tagText)){
						adHolder.tag.setText(tagText);
						adHolder.tag.setVisibility(View.VISIBLE);
					}else{
						adHolder.tag.setVisibility(View.GONE);
					}
				}

				// Ads prefer the middle picture, then small, then big.
				String pic = MapUtils.getString(currentItemMap, "picMiddle");
				if (StringUtils.isBlank(pic)) {
					pic = MapUtils.getString(currentItemMap, "picSmall");
				}
				if (StringUtils.isBlank(pic)) {
					pic = MapUtils.getString(currentItemMap, "picBig");
				}
				adHolder.image.setRatio(3.0f);
				if (!StringUtils.isBlank(pic)) {
					String thisPrefix = "" + pic;
					adHolder.image.setVisibility(View.VISIBLE);
					if (!isNoImageMode) {
						if (thisPrefix.indexOf("http") < 0) {
							thisPrefix = imageBaseUrl + thisPrefix;
						}
						adHolder.image.setImageResource(R.drawable.list_image_default_logo);
						if (!StringUtils.isBlank(thisPrefix)) {
							Glide.with(activity)
									.load(thisPrefix)
									.centerCrop()
									.crossFade()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.nflogo)
									.into(adHolder.image);
						}
					} else {
						if (isMobileNetwork) {
							adHolder.image.setImageResource(R.drawable.list_image_default_logo);
						} else {
							if (thisPrefix.indexOf("http") < 0) {
								thisPrefix = imageBaseUrl + thisPrefix;
							}
							if (!StringUtils.isBlank(thisPrefix)) {
								Log.d("tkm", "NewsAdapter imageUrl == " + thisPrefix);
								Glide.with(activity)
										.load(thisPrefix)
										.centerCrop()
										.crossFade()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.nflogo)
										.into(adHolder.image);
							}
						}
					}
				}else{
					// Without any picture, the default logo is set as the background and the view
					// keeps its current visibility.
					adHolder.image.setBackgroundResource(R.drawable.list_image_default_logo);
				}
				final int currentIDRef = currentIDAd;
				viewResult.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Ads always open through openAdLink with no title view, so the title
						// colour does not change on tap.
						openAdLink(null,null,currentItemMap,currentIDRef);
					}
				});

				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(currentItemMap, "fileId"))) {
						if (adHolder.title != null) {
							adHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (adHolder.title != null) {
							adHolder.title.setTextColor(Color.parseColor("#414347"));
						}
					}
				}
				break;
			}
			case TYPE_IMAGE_LIST:
			case TYPE_BIG_IMAGE_LIST: {
				final int currentID4 = 216 == columnStyleId ? position - 1 : getDataIndex(position - (topArticleNum > 0 ? 1 : 0));

				final HashMap<String, String> currentItemMap4 = dataList.get(currentID4);
				String title = MapUtils.getString(currentItemMap4, "title");
				if(imageListHolder == null){
					break;
				}
				imageListHolder.title.setText((CharSequence) title);
				String publishTime2 = MapUtils.getString(currentItemMap4, "publishtime");
				String displayTime2 = DateUtils.formatPublishTime(publishTime2);
				// publishtime is formatted by DateUtils.formatPublishTime before display, as in
				// the news and viewspot rows.
				imageListHolder.time.setText((CharSequence) displayTime2);
				String isRel4 =MapUtils.getString(currentItemMap4, "isRel");
				if(!StringUtils.isBlank(isRel4)){
					relationType=Integer.parseInt(MapUtils.getString(currentItemMap4, "isRel"));
				}
				if(relationType==0){
					tagText=MapUtils.getString(currentItemMap4, "tag");
				}else if(relationType==1){
					tagText=MapUtils.getString(currentItemMap4, "colName");
					tagText=tagText.substring(tagText.lastIndexOf("~")+1);
				}
				tagText="";
				if (!StringUtils.isBlank(tagText)) {
					imageListHolder.tag.setText(tagText);
					imageListHolder.tag.setVisibility(View.VISIBLE);
					imageListHolder.stationLayout.setVisibility(View.VISIBLE);
				} else {
					imageListHolder.tag.setVisibility(View.GONE);
					imageListHolder.stationLayout.setVisibility(View.GONE);
				}
				String pageViewCount4 = MapUtils.getString(currentItemMap4, "countClick");
				if(imageListHolder.readCount != null){
					imageListHolder.readCount.setText(pageViewCount4+"人阅读");
				}
				String commentCount4 = MapUtils.getString(currentItemMap4, "commentCount");
				if(imageListHolder.commentCount != null){
					imageListHolder.commentCount.setText(commentCount4);
				}
				ArrayList<String> resultList = new ArrayList<String>();
				ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();
				imageViewList.add(imageListHolder.image1);
				imageViewList.add(imageListHolder.image2);
				imageViewList.add(imageListHolder.image3);
				// Small mode collects up to three thumbnails from pic0, pic1 and pic2, skipping
				// blank ones. It appends ".2" to each and loads it as given, without the
				// imageBaseUrl prefix. With only pic0 and pic2 present, image1 and image2 get them
				// and image3 is not touched on this bind.
				if(bigPicMode==0) {
					String pic0 = MapUtils.getString(currentItemMap4, "pic0");
					if (!StringUtils.isBlank(pic0)) {
						resultList.add(pic0 + ".2");
					}

					String pic1 = MapUtils.getString(currentItemMap4, "pic1");
					if (!StringUtils.isBlank(pic1)) {
						resultList.add(pic1 + ".2");
					}

					String pic2 = MapUtils.getString(currentItemMap4, "pic2");
					if (!StringUtils.isBlank(pic2)) {
						resultList.add(pic2 + ".2");
					}

					if (resultList.size() > 0) {
						for (int i = 0; i < resultList.size(); i++) {

							imageViewList.get(i).setImageResource(R.drawable.nflogo);

							if (!isNoImageMode) {
								String pic0_temp = resultList.get(i);
								if (!pic0_temp.equals("")) {
									Glide.with(activity).load(pic0_temp).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).
											error(R.drawable.nflogo).
											into(imageViewList.get(i));
								}else
								{
									imageViewList.get(i).setImageResource(R.drawable.nflogo);
								}

							} else {

								if (isMobileNetwork) {
									imageViewList.get(i).setImageResource(R.drawable.nflogo);
								} else {
									String pic0_temp = resultList.get(i);
									if (!pic0_temp.equals("")) {
										Glide.with(activity).load(pic0_temp).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).
												error(R.drawable.nflogo).
												into(imageViewList.get(i));
									}else
									{
										imageViewList.get(i).setImageResource(R.drawable.nflogo);
									}
								}
							}
						}
					}
				}else{
					// Big mode uses one picture, chosen middle then big then small, so only image1
					// is loaded. An empty entry leaves the big default image in place.
					String imageUrl5 = MapUtils.getString(currentItemMap4, "picMiddle");
					if (StringUtils.isBlank(imageUrl5)) {
						imageUrl5 = MapUtils.getString(currentItemMap4, "picBig");
					}
					resultList.add(StringUtils.isBlank(imageUrl5) ? MapUtils.getString(currentItemMap4, "picSmall") : imageUrl5);
					if (resultList.size() > 0) {
						for (int i = 0; i < resultList.size(); i++) {

							imageViewList.get(i).setImageResource(R.drawable.list_image_default_big);

							if (!isNoImageMode) {
								String pic0_temp = resultList.get(i);
								if (!pic0_temp.equals("")) {
									Glide.with(activity).load(pic0_temp).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).
											error(R.drawable.list_image_default_big).
											into(imageViewList.get(i));
								}else
								{
									imageViewList.get(i).setImageResource(R.drawable.list_image_default_big);
								}

							} else {

								if (!isMobileNetwork) {
									String pic0_temp = resultList.get(i);
									if (!pic0_temp.equals("")) {
										Glide.with(activity).load(pic0_temp).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).
												error(R.drawable.list_image_default_big).
												into(imageViewList.get(i));
									}else
									{
										imageViewList.get(i).setImageResource(R.drawable.list_image_default_big);
									}
								}
							}
						}
					}
				}
				if(fontStyle == 0){
					imageListHolder.title.setTypeface(Typeface.DEFAULT);
				}else if(fontStyle == 1){
					imageListHolder.title.setTypeface(app.getTypeface());
				}


				final TextView textViewRef4 = imageListHolder.title;
				viewResult.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Image list rows always open ImageViewActivity through openImageDetail.
						openImageDetail(textViewRef4, null,currentItemMap4,currentID4);
					}
				});

				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(currentItemMap4, "fileId"))) {
						if (imageListHolder.title != null) {
							imageListHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (imageListHolder.title != null) {
							imageListHolder.title.setTextColor(Color.parseColor("#414347"));
						}
					}
				}
				break;
			}
			case TYPE_NEWS_PLAIN: {
				int currentIDPlain = 216 == columnStyleId ? position - 1 : getDataIndex(position - (topArticleNum > 0 ? 1 : 0));
				final HashMap<String, String> plainMap = dataList.get(currentIDPlain);
				if (newsHolder == null) {
					break;
				}
				// Plain rows hide the time view and show the abstract in its place.
				newsHolder.title.setText((CharSequence) MapUtils.getString(plainMap, "title"));
				newsHolder.time.setVisibility(View.GONE);
				String plainPic = MapUtils.getString(plainMap, "picMiddle");
				if (StringUtils.isBlank(plainPic)) {
					plainPic = MapUtils.getString(plainMap, "picBig");
				}
				if (StringUtils.isBlank(plainPic)) {
					plainPic = MapUtils.getString(plainMap, "picSmall");
				}
				Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-TYPE_7-imageName-" + plainPic);
				if (!StringUtils.isBlank(plainPic)) {
					newsHolder.image.setVisibility(View.VISIBLE);
					if (!isNoImageMode) {
						if (plainPic.indexOf("http") < 0) {
							plainPic = imageBaseUrl + plainPic;
						}
						if (!StringUtils.isBlank(plainPic)) {
							Glide.with(activity)
									.load(plainPic)
									.crossFade()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.list_image_default_big)
									.into(newsHolder.image);
						}
					} else if (isMobileNetwork) {
						newsHolder.image.setImageResource(R.drawable.list_image_default_big);
					} else {
						// In no-image mode on a non-mobile network, a relative path is cleared
						// instead of prefixed, so this branch loads only absolute picture URLs.
						if (plainPic.indexOf("http") < 0) {
							plainPic = "";
						}
						if (!StringUtils.isBlank(plainPic)) {
							Glide.with(activity)
									.load(plainPic)
									.crossFade()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.list_image_default_big)
									.into(newsHolder.image);
						}
					}
				} else {
					// Without a picture the view stays visible and shows the big default image.
					newsHolder.image.setVisibility(View.VISIBLE);
					newsHolder.image.setImageResource(R.drawable.list_image_default_big);
				}
				// The abstract falls back to the title when attAbstract is blank. Ballot and
				// comment rows below follow the same rule.
				String plainAbstract = MapUtils.getString(plainMap, "attAbstract");
				if (!StringUtils.isBlank(plainAbstract)) {
					newsHolder.abstractText.setText(plainAbstract);
				} else {
					newsHolder.abstractText.setText((CharSequence) MapUtils.getString(plainMap, "title"));
				}
				String plainCountClick = MapUtils.getString(plainMap, "countClick");
				holderState(newsHolder, true, true, true);
				if (newsHolder.readCount != null) {
					newsHolder.readCount.setText(plainCountClick + "人阅读");
				}
				// The tag text computed here, or 专题 (special topic) when blank, is overwritten by
				// the three lines after the if-else. On return the tag is empty and both views are
				// hidden.
				if (newsHolder.tag != null && newsHolder.stationView != null) {
					String isRel = MapUtils.getString(plainMap, "isRel");
					if (!StringUtils.isBlank(isRel)) {
						relationType = Integer.parseInt(MapUtils.getString(plainMap, "isRel"));
					}
					if (relationType == 0) {
						tagText = MapUtils.getString(plainMap, "tag");
					} else if (relationType == 1) {
						tagText = MapUtils.getString(plainMap, "colName");
						tagText = tagText.substring(tagText.lastIndexOf("~") + 1);
					}
					if (!StringUtils.isBlank(tagText)) {
						newsHolder.tag.setText(tagText);
						newsHolder.tag.setVisibility(View.VISIBLE);
						newsHolder.stationView.setVisibility(View.VISIBLE);
					} else {
						newsHolder.tag.setText("专题");
						newsHolder.tag.setVisibility(View.VISIBLE);
						newsHolder.stationView.setVisibility(View.VISIBLE);
					}
					newsHolder.tag.setText("");
					newsHolder.tag.setVisibility(View.GONE);
					newsHolder.stationView.setVisibility(View.GONE);
				}
				if (fontStyle == 0) {
					newsHolder.title.setTypeface(Typeface.DEFAULT);
					newsHolder.abstractText.setTypeface(Typeface.DEFAULT);
				} else if (fontStyle == 1) {
					newsHolder.title.setTypeface(app.getTypeface());
					newsHolder.abstractText.setTypeface(app.getTypeface());
				}
				MapUtils.getString(plainMap, "contentUrl");
				viewResult.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Plain rows open a special-topic screen, and the record's linkID becomes
						// the specialnodeid extra.
						openSpecialNews(plainMap);
					}
				});
				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(plainMap, "fileId"))) {
						if (newsHolder.title != null) {
							newsHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (newsHolder.abstractText != null) {
							newsHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (newsHolder.title != null) {
							newsHolder.title.setTextColor(Color.parseColor("#414347"));
						}
						if (newsHolder.abstractText != null) {
							newsHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
						}
					}
				}
				break;
			}
			case TYPE_BALLOT: {
				int currentID6 = 216 == columnStyleId ? position - 1 : getDataIndex(position - (topArticleNum > 0 ? 1 : 0));

				final HashMap<String, String> currentItemMap6 = dataList.get(currentID6);
				if (ballotHolder == null) {
					break;
				}
				ballotHolder.title.setText((CharSequence) MapUtils.getString(currentItemMap6,
						"title"));
				String ballotAbstract = MapUtils.getString(currentItemMap6, "attAbstract");
				if (!StringUtils.isBlank(ballotAbstract)){
					ballotHolder.abstractText.setText(ballotAbstract);
				}else{
					ballotHolder.abstractText.setText(
							(CharSequence) MapUtils.getString(currentItemMap6, "title"));
				}
				String imageUrl6 = MapUtils.getString(currentItemMap6, "picSmall");
				if (StringUtils.isBlank(imageUrl6)) {
					imageUrl6 = MapUtils.getString(currentItemMap6, "picMiddle");
				}
				if (StringUtils.isBlank(imageUrl6)) {
					imageUrl6 = MapUtils.getString(currentItemMap6, "picBig");
				}
				// The ballot case tests no-image mode first but keeps the same rule as the other
				// rows: pictures load unless no-image mode is on and the network counts as mobile.
				if (!StringUtils.isBlank(imageUrl6)) {
					String thisPrefix6 = "" + imageUrl6;
					ballotHolder.image.setVisibility(View.VISIBLE);
					if (isNoImageMode) {
						if (isMobileNetwork) {
							ballotHolder.image.setBackgroundResource(R.drawable.list_image_default_logo);
						} else {
							if (thisPrefix6.indexOf("http") < 0) {
								thisPrefix6 = imageBaseUrl + thisPrefix6;
							}
							if(!StringUtils.isBlank(thisPrefix6)){
								Glide.with(activity)
										.load(thisPrefix6)
										.centerCrop()
										.crossFade()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.nflogo)
										.into(ballotHolder.image);
							}

						}
					} else {
						if (thisPrefix6.indexOf("http") < 0) {
							thisPrefix6 = imageBaseUrl + thisPrefix6;
						}
						if(!StringUtils.isBlank(thisPrefix6)){
							Glide.with(activity)
									.load(thisPrefix6)
									.centerCrop()
									.crossFade()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.nflogo)
									.into(ballotHolder.image);
						}
					}
				} else {

					ballotHolder.image.setVisibility(View.GONE);
				}
				if(fontStyle == 0){
					ballotHolder.title.setTypeface(Typeface.DEFAULT);
					ballotHolder.abstractText.setTypeface(Typeface.DEFAULT);
				}
				else if(fontStyle == 1){
					ballotHolder.title.setTypeface(app.getTypeface());
					ballotHolder.abstractText.setTypeface(app.getTypeface());
				}
				viewResult.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// onItemClicked has an empty body here, so a ballot tap does nothing
						// unless a subclass overrides it.
						onItemClicked(currentItemMap6);
					}
				});
				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(currentItemMap6, "fileId"))) {
						if (ballotHolder.title != null) {
							ballotHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (ballotHolder.abstractText != null) {
							ballotHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (ballotHolder.title != null) {
							ballotHolder.title.setTextColor(Color.parseColor("#414347"));
						}
						if (ballotHolder.abstractText != null) {
							ballotHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
						}

					}
				}
				break;
			}
			case TYPE_EMPTY: {
				// articleType 70 rows are looked up but not bound. The row keeps whatever view
				// came in, or an empty view when none did.
				if (viewResult == null) {
					viewResult = new View(context);
				}
				int currentIDEmpty = 216==columnStyleId?position-1:getDataIndex(position-(topArticleNum>0?1:0));
				final HashMap<String, String> currentMap = dataList.get(currentIDEmpty);
				break;
			}
			case TYPE_VIEWSPOT: {
				int currentID7 = 216 == columnStyleId ? position - 1 : getDataIndex(position - (topArticleNum > 0 ? 1 : 0));

				final HashMap<String, String> currentItemMap7 = dataList.get(currentID7);
				String viewspottitle = MapUtils.getString(currentItemMap7, "title");
				String viewspotPublishTime = MapUtils.getString(currentItemMap7, "publishtime");
				String diviewspotsplayTime = DateUtils.formatPublishTime(viewspotPublishTime);
				String extproperty7 = MapUtils.getString(currentItemMap7, "extproperty");
				String keyWord = MapUtils.getString(currentItemMap7, "keyWord");
				if(viewspotHolder == null){
					break;
				}
				// keyWord fills the position line, and a blank keyWord hides it.
				if (!StringUtils.isBlank(keyWord)) {
					viewspotHolder.positionText.setText(keyWord);
					viewspotHolder.positionText.setVisibility(View.VISIBLE);
				}else {
					viewspotHolder.positionText.setVisibility(View.GONE);
				}
				Boolean hotelType = false;
				HashMap<String, String> extpropertyMap;
				// extproperty is parsed with MapParser.parseJsonMap. A non-blank discountUrl in
				// the result shows the discount marker; a blank extproperty or a null parse result
				// hides it.
				if (!StringUtils.isBlank(extproperty7)) {
					extpropertyMap = MapParser.parseJsonMap(extproperty7);
				} else {
					extpropertyMap = null;
				}
				//有优惠地址时显示优惠标识
				if (extpropertyMap != null) {
					if (!StringUtils.isBlank(MapUtils.getString(extpropertyMap, "discountUrl"))) {
						viewspotHolder.discountText.setVisibility(View.VISIBLE);
					} else {
						viewspotHolder.discountText.setVisibility(View.GONE);
					}
				} else {
					viewspotHolder.discountText.setVisibility(View.GONE);
				}
				viewspotHolder.time.setText(diviewspotsplayTime);
				// This read count comes from readCount, not from countClick as in the other
				// article rows, and is shown without the 人阅读 suffix.
				String pageViewCount7 = MapUtils.getString(currentItemMap7, "readCount");
				if(viewspotHolder.readCount != null){
					viewspotHolder.readCount.setText(pageViewCount7);
				}
				viewspotHolder.title.setText((CharSequence) viewspottitle);
				if(viewspotHolder.tag != null){
					String isRel7=MapUtils.getString(currentItemMap7, "isRel");
					if(!StringUtils.isBlank(isRel7)){
						relationType=Integer.parseInt(MapUtils.getString(currentItemMap7, "isRel"));
					}
					if(relationType==0){
						tagText=MapUtils.getString(currentItemMap7, "tag");
					}else if(relationType==1){
						tagText=MapUtils.getString(currentItemMap7, "colName");
						tagText=tagText.substring(tagText.lastIndexOf("~")+1);
					}
					// Unlike the news rows, tagText is not cleared here, so the tag derived from
					// isRel shows whenever it is non-blank.
					if(!StringUtils.isBlank(tagText)){
						viewspotHolder.tag.setText(tagText);
						viewspotHolder.tag.setVisibility(View.VISIBLE);
					}else{
						viewspotHolder.tag.setVisibility(View.GONE);
					}
				}
				String imageUrl7 = MapUtils.getString(currentItemMap7, "picSmall");
				if (StringUtils.isBlank(imageUrl7)) {
					imageUrl7 = MapUtils.getString(currentItemMap7, "picMiddle");
				}
				if (StringUtils.isBlank(imageUrl7)) {
					imageUrl7 = MapUtils.getString(currentItemMap7, "picBig");
				}
				String thisPrefix7;
				if (!StringUtils.isBlank(imageUrl7)) {
					thisPrefix7 = "" + imageUrl7;
					viewspotHolder.image.setVisibility(View.VISIBLE);
					if (isNoImageMode) {
						if (isMobileNetwork) {
							viewspotHolder.image.setImageResource(R.drawable.list_image_default_logo);
							thisPrefix7 = "";
						} else {
							if (thisPrefix7.indexOf("http") < 0) {
								thisPrefix7 = imageBaseUrl + thisPrefix7;
							}
							viewspotHolder.image.setImageResource(R.drawable.list_image_default_logo);
							if (!StringUtils.isBlank(thisPrefix7)) {
								Log.d("tkm", "NewsAdapter imageUrl == " + thisPrefix7);
								Glide.with(activity)
										.load(thisPrefix7)
										.centerCrop()
										.crossFade()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.nflogo)
										.into(viewspotHolder.image);
							}
						}
					} else {
						if (thisPrefix7.indexOf("http") < 0) {
							thisPrefix7 = imageBaseUrl + thisPrefix7;
						}
						viewspotHolder.image.setImageResource(R.drawable.list_image_default_logo);
						if (!StringUtils.isBlank(thisPrefix7)) {
							Log.d("tkm", "NewsAdapter imageUrl == " + thisPrefix7);
							Glide.with(activity)
									.load(thisPrefix7)
									.centerCrop()
									.crossFade()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.nflogo)
									.into(viewspotHolder.image);
						}
					}
				} else {
					viewspotHolder.image.setVisibility(View.GONE);
					thisPrefix7 = "";
				}
				// Compact mode changes only the title and time, and text-only mode only the title
				// and abstract. The application typeface is skipped in both modes.
				if(fontStyle == 0){
					if (isCompactMode){
						viewspotHolder.title.setTypeface(Typeface.DEFAULT);
						viewspotHolder.time.setTypeface(Typeface.DEFAULT);
					}else if(isTextOnlyMode){
						viewspotHolder.title.setTypeface(Typeface.DEFAULT);
						viewspotHolder.abstractText.setTypeface(Typeface.DEFAULT);
					}else{
						viewspotHolder.title.setTypeface(Typeface.DEFAULT);
						viewspotHolder.abstractText.setTypeface(Typeface.DEFAULT);
						viewspotHolder.time.setTypeface(Typeface.DEFAULT);
					}
				}
				else if(fontStyle == 1 && !isCompactMode && !isTextOnlyMode){
					viewspotHolder.title.setTypeface(app.getTypeface());
					viewspotHolder.abstractText.setTypeface(app.getTypeface());
					viewspotHolder.time.setTypeface(app.getTypeface());
				}

				TextView titleView7 = (viewspotHolder==null?null:viewspotHolder.title);
				TextView abstractView7 = (viewspotHolder==null?null:viewspotHolder.abstractText);
				final TextView titleRef7 = titleView7;
				final TextView abstractRef7 = abstractView7;
				final int positionRef7 = currentID7;
				final String imageUrlRef = thisPrefix7;
				viewResult.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Viewspot rows open the article detail screen with the absolute picture
						// URL, or an empty one when no picture was loaded.
						openNewsDetail(titleRef7, abstractRef7,currentItemMap7,positionRef7,imageUrlRef);
					}
				});
				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(currentItemMap7, "fileId"))) {
						if (viewspotHolder.title != null) {
							viewspotHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (viewspotHolder.abstractText != null) {
							viewspotHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (viewspotHolder.title != null) {
							viewspotHolder.title.setTextColor(Color.parseColor("#414347"));
						}
						if (isTextOnlyMode) {
							if (viewspotHolder.abstractText != null) {
								viewspotHolder.abstractText.setTextColor(Color.parseColor("#3D7FBE"));
							}
						} else {
							if (viewspotHolder.abstractText != null) {
								viewspotHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
							}
						}

					}
				}
				break;
			}
			case TYPE_NEWS_COMMENT:
			case TYPE_BIG_NEWS_COMMENT: {
				int currentIDCommet = 216==columnStyleId?position-1:getDataIndex(position-(topArticleNum>0?1:0));

				final HashMap<String, String> thisMap = dataList.get(currentIDCommet);

				if (newsHolder == null) {
					break;
				}

				newsHolder.title.setText(
						(CharSequence) MapUtils.getString(thisMap, "title"));
				// Same picture order as the news rows: small first in small mode, middle first in
				// big mode. The small layout hides the image view when no picture exists.
				if(bigPicMode==0){
					String pic = MapUtils.getString(thisMap, "picSmall");
					if (StringUtils.isBlank(pic)) {
						pic = MapUtils.getString(thisMap, "picMiddle");
					}
					if (StringUtils.isBlank(pic)) {
						pic = MapUtils.getString(thisMap, "picBig");
					}
					if (!StringUtils.isBlank(pic)) {
						newsHolder.image.setVisibility(View.VISIBLE);
						if (!isNoImageMode) {

							if (pic.indexOf("http") < 0) {
								pic = imageBaseUrl + pic;
							}
							newsHolder.image.setImageResource(R.drawable.nflogo);
							if (!StringUtils.isBlank(pic)) {
								Log.i("SpecialNewsAdapter", "TYPE_11===imageUrl===" + pic);
								Glide.with(activity)
										.load(pic)
										.centerCrop()
										.crossFade()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.nflogo)
										.into(newsHolder.image);

							} else {
								newsHolder.image.setVisibility(View.GONE);
								newsHolder.image.setImageResource(R.drawable.nflogo);
							}

						} else {
							if (isMobileNetwork) {
								newsHolder.image.setImageResource(R.drawable.nflogo);
							} else {
								if (pic.indexOf("http") < 0) {
									pic = imageBaseUrl + pic;
								}
								if (!StringUtils.isBlank(pic)) {
									Glide.with(activity)
											.load(pic)
											.centerCrop()
											.crossFade()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.error(R.drawable.nflogo)
											.into(newsHolder.image);
								}
							}
						}
					} else {
						newsHolder.image.setVisibility(View.GONE);
						newsHolder.image.setImageResource(R.drawable.nflogo);
					}
				}else{
					String pic = MapUtils.getString(thisMap, "picMiddle");
					if (StringUtils.isBlank(pic)) {
						pic = MapUtils.getString(thisMap, "picBig");
					}
					if (StringUtils.isBlank(pic)) {
						pic = MapUtils.getString(thisMap, "picSmall");
					}
					if (!StringUtils.isBlank(pic)) {
						newsHolder.image.setVisibility(View.VISIBLE);
						if (!isNoImageMode) {
							if (pic.indexOf("http") < 0) {
								pic = imageBaseUrl + pic;
							}
							newsHolder.image.setImageResource(R.drawable.list_image_default_big);
							if (!StringUtils.isBlank(pic)) {
								Log.i("SpecialNewsAdapter", "TYPE_11===imageUrl===" + pic);
								Glide.with(activity)
										.load(pic)
										.centerCrop()
										.crossFade()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.list_image_default_big)
										.into(newsHolder.image);

							}

						} else {
							if (isMobileNetwork) {
								newsHolder.image.setImageResource(R.drawable.list_image_default_big);
							} else {
								if (pic.indexOf("http") < 0) {
									pic = imageBaseUrl + pic;
								}
								if (!StringUtils.isBlank(pic)) {
									Glide.with(activity)
											.load(pic)
											.centerCrop()
											.crossFade()
											.diskCacheStrategy(DiskCacheStrategy.ALL)
											.error(R.drawable.list_image_default_big)
											.into(newsHolder.image);
								}
							}
						}
					} else {
						newsHolder.image.setVisibility(View.VISIBLE);
					}
				}

				String abstractString = MapUtils.getString(thisMap, "attAbstract");
				if (!StringUtils.isBlank(abstractString)){
					newsHolder.abstractText.setText(abstractString);
				}else{
					newsHolder.abstractText.setText(
							(CharSequence) MapUtils.getString(thisMap, "title"));
				}
				// The comment rows always set the time view, so it must exist in every layout
				// these types can use.
				String newsPublishTime = MapUtils.getString(thisMap, "publishtime");

				String newsDisplayTime = DateUtils.formatPublishTime(newsPublishTime);
				Log.i("SpecialNewsAdapter", "TYPE_11===displayTime===" + newsDisplayTime);
				newsHolder.time.setText((CharSequence) newsDisplayTime);
				String newscountClick = MapUtils.getString(thisMap, "countClick");

				if(newsHolder.readCount != null){
					newsHolder.readCount.setText(newscountClick+"人阅读");
				}

				if(newsHolder.tag != null){
					String isRel=MapUtils.getString(thisMap, "isRel");
					if(!StringUtils.isBlank(isRel)){
						relationType=Integer.parseInt(MapUtils.getString(thisMap, "isRel"));
					}
					if(relationType==0){
						tagText=MapUtils.getString(thisMap, "tag");
					}else if(relationType==1){
						tagText=MapUtils.getString(thisMap, "colName");
						tagText=tagText.substring(tagText.lastIndexOf("~")+1);
					}
					tagText="";
					if(!StringUtils.isBlank(tagText)){
						newsHolder.tag.setText(tagText);
						newsHolder.tag.setVisibility(View.VISIBLE);
						newsHolder.stationView.setVisibility(View.VISIBLE);
					}else{
						newsHolder.tag.setVisibility(View.GONE);
						newsHolder.stationView.setVisibility(View.GONE);
					}
				}

				if (fontStyle == 0) {
					newsHolder.title.setTypeface(Typeface.DEFAULT);
					newsHolder.abstractText.setTypeface(Typeface.DEFAULT);
				} else if (fontStyle == 1) {
					newsHolder.title.setTypeface(app.getTypeface());
					newsHolder.abstractText.setTypeface(app.getTypeface());
				}
				MapUtils.getString(thisMap, "contentUrl");
				viewResult.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Comment-type rows open the living detail screen from the record alone,
						// with no picture URL.
						openLivingDetail(thisMap);
					}
				});
				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(thisMap, "fileId"))) {
						if (newsHolder.title != null) {
							newsHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						}
						if (newsHolder.abstractText != null) {
							newsHolder.abstractText.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (newsHolder.title != null) {
							newsHolder.title.setTextColor(Color.parseColor("#414347"));
						}
						if (newsHolder.abstractText != null) {
							newsHolder.abstractText.setTextColor(Color.parseColor("#8A8D94"));
						}

					}
				}
				break;
			}
			case TYPE_SPECIAL_IMAGE: {
				int currentIDSpecial = 216 == columnStyleId ? position - 1 : getDataIndex(position - (topArticleNum > 0 ? 1 : 0));
				MapUtils.getString(dataList.get(currentIDSpecial), "title");
				break;
			}
			case TYPE_BIG_IMAGE: {
				ArrayList<String> imagearray;
				final int currentID5 = 216 == columnStyleId ? position - 1 : getDataIndex(position - (topArticleNum > 0 ? 1 : 0));

				Log.i("SpecialNewsAdapter","image执行了getview方法，position==="+position);
				final HashMap<String, String> currentItemMap5 = dataList.get(currentID5);
				MapUtils.getString(currentItemMap5, "fileId");
				// newsLinkUrl holds the raw picSmall value. It is what openNewsDetail receives as
				// the picture URL for articleType 0, without the imageBaseUrl prefix.
				final String newsLinkUrl = MapUtils.getString(currentItemMap5, "picSmall");
				String title5 = MapUtils.getString(currentItemMap5, "title");
				MapUtils.getString(currentItemMap5, "picCount");
				String publishTime5 = MapUtils.getString(currentItemMap5, "publishtime");
				String displayTime5 = DateUtils.formatPublishTime(publishTime5);
				String pageViewCount5 = MapUtils.getString(currentItemMap5, "countClick");
				if(imageBigHolder == null){
					break;
				}
				// Each text view is set only when present, because the search layout for this type
				// provides only title and time.
				String commentCount5 = MapUtils.getString(currentItemMap5, "commentCount");
				if(imageBigHolder.commentCount != null){
					imageBigHolder.commentCount.setText(commentCount5);
				}
				if(imageBigHolder.title != null){
					imageBigHolder.title.setText((CharSequence) title5);
				}
				if(imageBigHolder.readCount != null){
					imageBigHolder.readCount.setText(pageViewCount5+"人阅读");
				}
				if(imageBigHolder.time != null){
					imageBigHolder.time.setText((CharSequence) displayTime5);
				}

				if(imageBigHolder.tag != null){
					String isRel5=MapUtils.getString(currentItemMap5, "isRel");
					if(!StringUtils.isBlank(isRel5)){
						relationType=Integer.parseInt(MapUtils.getString(currentItemMap5, "isRel"));
					}
					if(relationType==0){
						tagText=MapUtils.getString(currentItemMap5, "tag");
					}else if(relationType==1){
						tagText=MapUtils.getString(currentItemMap5, "colName");
						tagText=tagText.substring(tagText.lastIndexOf("~")+1);
					}
					Log.i("SpecialNewsAdapter","category==="+tagText);
					tagText="";
					if(!StringUtils.isBlank(tagText)){
						imageBigHolder.tag.setText(tagText);
						imageBigHolder.tag.setVisibility(View.VISIBLE);
						imageBigHolder.stationView.setVisibility(View.VISIBLE);
					}else{
						imageBigHolder.tag.setVisibility(View.GONE);
						imageBigHolder.stationView.setVisibility(View.GONE);
					}
				}


				String extproperty5 = MapUtils.getString(currentItemMap5, "extproperty");
				if(extproperty5!=null&&!StringUtils.isBlank(extproperty5)){
					HashMap<String, String> detailsMap = MapParser.parseBracketedMap(extproperty5);
					if(detailsMap!=null&&detailsMap.size()>0){
						MapUtils.getInt(detailsMap, "detailsStyle");
					}
				}
				imagearray = new ArrayList<String>();

				ArrayList<ImageView> imageViewList = new ArrayList<ImageView>();
				imageViewList.add(imageBigHolder.image1);
				imageViewList.add(imageBigHolder.image2);
				imageViewList.add(imageBigHolder.image3);

				String images = MapUtils.getString(currentItemMap5, "threePhotosUrl");
				Log.i("SpecialNewsAdapter","images==="+images);
				if(images!=null){
					try {
						if (!images.trim().equals("")) {
							Log.i("SpecialNewsAdapter","imageTemp==="+images.substring(images.indexOf("[") + 1,
									images.lastIndexOf("]")));
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}


				String thispic = MapUtils.getString(currentItemMap5, "picMiddle");
				if (StringUtils.isBlank(thispic)) {
					thispic = MapUtils.getString(currentItemMap5, "picBig");
				}
				if (StringUtils.isBlank(thispic)) {
					thispic = MapUtils.getString(currentItemMap5, "picSmall");
				}
				// The big picture goes into image1 only, and it is loaded as given, without the
				// imageBaseUrl prefix used by the other rows.
				if (!StringUtils.isBlank(thispic)) {
					Log.i("SpecialNewsAdapter","大图稿件有图片");
					if (!isNoImageMode) {
						imageViewList.get(0)
								.setImageResource(R.drawable.list_image_default_big);
						if (!StringUtils.isBlank(thispic)) {
							Log.d("tkm", "NewsAdapter imageUrl == " + "");
							Glide.with(activity)
									.load(thispic)
									.crossFade()
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.into(imageViewList.get(0));
						}
					} else {
						if (isMobileNetwork) {
							imageViewList.get(0)
									.setImageResource(R.drawable.list_image_default_big);
						} else {
							imageViewList.get(0)
									.setImageResource(R.drawable.list_image_default_big);
							if (!StringUtils.isBlank(thispic)) {
								Log.d("tkm", "NewsAdapter imageUrl == " + "");
								Glide.with(activity)
										.load(thispic)
										.centerCrop()
										.crossFade()
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.list_image_default_big)
										.into(imageViewList.get(0));
							}
						}

					}
				} else {
					Log.i("SpecialNewsAdapter","大图稿件没有图片");
					imageViewList.get(0)
							.setImageResource(R.drawable.list_image_default_big);
				}

				// 文章类型
				int articleType = 1;
				String articleTypeStr = MapUtils.getString(currentItemMap5, "articleType");
				if (!StringUtils.isBlank(articleTypeStr)) {
					articleType = Integer.parseInt(MapUtils
							.getString(currentItemMap5, "articleType"));
				}
				final TextView textViewRef5 = imageBigHolder.title==null?null:imageBigHolder.title;
				final int articleTypeRef = articleType;
				viewResult.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (articleTypeRef==0) {
							openNewsDetail(textViewRef5, null,currentItemMap5,currentID5,newsLinkUrl);
						}
						else if(articleTypeRef==6){
							openLivingDetail(currentItemMap5);
						}
						else {
							openImageDetail(textViewRef5, null,currentItemMap5,currentID5);
						}
					}
				});

				if (NewsReadHelper.isAvailable(context)) {
					if (NewsReadHelper.isNewsRead(activity, context, MapUtils.getInt(currentItemMap5, "fileId"))) {
						if (imageBigHolder.title != null) {
							imageBigHolder.title.setTextColor(Color.parseColor("#a7a7a7"));
						}
					} else {
						if (imageBigHolder.title != null) {
							imageBigHolder.title.setTextColor(Color.parseColor("#414347"));
						}

					}
				}

				break;
			}
			case TYPE_HEADER_IMAGE: {
				// Shows the current Column's pad icon in the header image. If the load fails,
				// Glide shows list_image_default_logo.
				String imageUrl = currentColumn != null ? currentColumn.getPadIcon() : "";
				Glide.with(activity).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_image_default_logo).into(headerImage);
				break;
			}
			default:
				break;
		}

		return viewResult;
	}
	private void holderState(NewsItemHolder mlist, boolean readCount_status, boolean content_status, boolean readCount_bottom_status) {
	}

	protected void onItemClicked(HashMap<String, String> stringStringHashMap) {
	}

	/**
	 * Uses the position directly as a dataList index, without the header offset or the
	 * normalIndices mapping that getView applies.
	 */
	public HashMap<String, String> getItemMap(int position) {
		return dataList.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reports a view event and a BROWSE_NEWS_CONTENT task for the record's fileId, greys the
	 * tapped title, then starts NewsDetailService.NewsDetailActivity. The bundle carries the
	 * record's ids, the list size and the tapped data index.
	 */
	protected void openNewsDetail(TextView titleView, TextView abstractView,
			final HashMap<String, String> currentMap, int currentID, String imageUrlRef) {
		// The event and task are submitted before startActivity is called, so a tap is recorded
		// even if the detail screen does not open.
		EventReporter.getInstance(app).submitViewEvent(MapUtils.getString(currentMap, "fileId"), fullNodeName);
		app.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(currentMap, "fileId"));
		if (titleView != null) {
			// Greys the tapped title at once, in the same colour the read-state check gives read
			// records on the next bind.
			titleView.setTextColor(Color.parseColor("#a7a7a7"));
		}
		String imageUrl = imageUrlRef;
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", imageUrl);//图片地址
		bundle.putString("columnId", columnIdParam);//栏目id

		String extproperty = MapUtils.getString(currentMap,
				"extproperty");
		// When extproperty contains the text "integral", isScore is set and the whole dataList is
		// serialised into the bundle too. The intent therefore grows with the number of records.
		if (extproperty != null && !StringUtils.isBlank(extproperty)) {
			isScore = extproperty.contains("integral");
		}else {
			isScore =false;
		}
		bundle.putBoolean("isScore", isScore);
		if (isScore){
			bundle.putSerializable("dataList", dataList);
		}
		// currentID is the record's dataList index, not its ListView position. totalCounter is the
		// full list size, header records included.
		bundle.putInt("totalCounter", dataList.size());//总数
		bundle.putInt("currentID", currentID);//当前数据下标
		bundle.putInt("theNewsID", MapUtils.getInt(currentMap, "fileId"));//id
		bundle.putInt("thisParentColumnId", parentColumnId);
		bundle.putInt("countPraise",  MapUtils.getInt(currentMap, "countPraise"));
		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putInt("news_id", MapUtils.getInt(currentMap, "fileId"));
		bundle.putInt("column_id", parentColumnId);
		bundle.putString("leftImageUrl", imageUrl);//左图地址
		bundle.putString("theTitle", MapUtils.getString(currentMap, "title"));
		intent.putExtras(bundle);
		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Starts ImageViewActivity with the record's share and content URLs, ids, version and
	 * articleType. fullNodeName is put only when a Column is present, unlike openNewsDetail and
	 * openAdLink, which use the field instead.
	 */
	protected void openImageDetail(TextView titleView, TextView abstractView,
			final HashMap<String, String> currentMap, int currentID) {
		EventReporter.getInstance(app).submitViewEvent(MapUtils.getString(currentMap, "fileId"), fullNodeName);
		app.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(currentMap, "fileId"));
		if (titleView != null) {	
			titleView.setTextColor(Color.parseColor("#a7a7a7"));
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		Log.i("SpecialNewsAdapter", "点击查看某一个图片");
		bundle.putString("shareUrl", MapUtils.getString(currentMap, "shareUrl"));
		bundle.putString("theContentUrl", MapUtils.getString(currentMap, "contentUrl"));
		bundle.putBoolean("isCollect", false);
		bundle.putString("fileId", MapUtils.getString(currentMap, "fileId"));
		bundle.putString("columnId", columnIdParam);
		bundle.putInt("theParentColumnId", parentColumnId);
		bundle.putInt("countPraise",  MapUtils.getInt(currentMap, "countPraise"));
		bundle.putString("theParentColumnName", parentColumnName);
		bundle.putString("version", MapUtils.getString(currentMap, "version"));
		bundle.putString("title", MapUtils.getString(currentMap, "title"));
		bundle.putString("articleType", MapUtils.getString(currentMap, "articleType"));
		if(currentColumn != null){
			bundle.putString("fullNodeName", currentColumn.getFullNodeName());
		}
		bundle.putInt("news_id", MapUtils.getInt(currentMap, "fileId"));
		bundle.putInt("column_id", parentColumnId);
		intent.putExtras(bundle);
		intent.setClass(context, ImageViewActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Copies the display fields into a SeeLiving object for LivingListItemDetailActivity. Its
	 * fileId comes from linkID, while the newsid extra is the record's own fileId parsed with
	 * Integer.valueOf, which throws NumberFormatException if fileId is blank or not an integer.
	 */
	protected void openLivingDetail(final HashMap<String, String> currentMap) {
		EventReporter.getInstance(app).submitViewEvent(MapUtils.getString(currentMap, "fileId"), fullNodeName);
		app.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(currentMap, "fileId"));

		SeeLiving seeLiving = new SeeLiving();
		Log.i("SpecialNewsAdapter","SpecialNewsAdapter-dealLive-thisMap-"+currentMap.toString());
		seeLiving.countPraise = MapUtils.getInt(currentMap, "countPraise");
		seeLiving.fileId = MapUtils.getString(currentMap,
				"linkID");
		seeLiving.title = MapUtils.getString(currentMap, "title");
		seeLiving.publishtime = MapUtils.getString(currentMap,
				"publishtime");
		seeLiving.content = MapUtils.getString(currentMap,
				"attAbstract");
		seeLiving.url = MapUtils.getString(currentMap, "url");
		seeLiving.multimediaLink = MapUtils.getString(currentMap, "multimediaLink");
		Intent intent = new Intent(activity,
				LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", seeLiving);
		bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(currentMap,
				"fileId")));
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

	/**
	 * Stores the record's linkID in specialNodeId, then starts XHSpecialActivity with it and the
	 * record's fileId.
	 */
	protected void openSpecialNews(final HashMap<String, String> currentMap) {
		EventReporter.getInstance(app).submitViewEvent(MapUtils.getString(currentMap, "fileId"), fullNodeName);
		app.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,MapUtils.getString(currentMap, "fileId"));
		specialNodeId=MapUtils.getString(currentMap, "linkID");
		Intent intent = new Intent(activity,
				XHSpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("specialnodeid", specialNodeId);
		bundle.putInt("newsid", MapUtils.getInt(currentMap,"fileId"));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Two paths: a non-empty videoUrl is handed to any installed video player after a network
	 * check; otherwise contentUrl opens in LinkWebViewActivity. Both paths report the view event
	 * and grey the title first.
	 */
	protected void openAdLink(TextView titleView, TextView abstractView,
			final HashMap<String, String> currentMap, int currentID) {
		EventReporter.getInstance(app).submitViewEvent(MapUtils.getString(currentMap, "fileId"), fullNodeName);
		app.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(currentMap, "fileId"));
		if (titleView != null) {
			titleView.setTextColor(Color.parseColor("#a7a7a7"));
		}
		String url = MapUtils.getString(currentMap, "contentUrl");
		//判断是否播放广告稿件中的视频
		String videoUrl = MapUtils.getString(currentMap, "videoUrl");
		Log.i("SpecialNewsAdapter","要播放的url===="+videoUrl);
		// A null or empty videoUrl takes the web view path.
		if (videoUrl!=null&&!videoUrl.equals("")) {
			Log.i("SpecialNewsAdapter","广告稿件中有视频资源");
			// 判断是否有网络连接
			if (InfoHelper.checkNetWork(context)) {
				// 调转至播放界面
				Log.i("SpecialNewsAdapter","开始播放视频了");
				Uri uri = Uri.parse(videoUrl);
				// setDataAndType sets the URI and the MIME type together, since setType alone
				// clears the data URI. If no player is installed, the ActivityNotFoundException
				// becomes a toast saying 该视频无法播放 (the video cannot be played).
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.setType("video/*");
				intent.setDataAndType(uri, "video/*");
				try {
					activity.startActivityForResult(intent, 202);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						context,
						context.getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}

		}else{
			Log.i("SpecialNewsAdapter","广告稿件中没有视频资源");
			if (url.startsWith("HTTP://")) {
				url = "http" + url.substring(4);
			}else if (url.startsWith("HTTPS://")) {
				url = "https" + url.substring(5);
			}
			Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-dealAdItemClick-thisMap:" + currentMap.toString());
			Intent intent = new Intent(activity,
					LinkWebViewActivity.class);
			// The URL goes in as a direct extra under "URL" and the rest goes in a bundle.
			// shareUrl is the original contentUrl, taken before the scheme was lowered.
			intent.putExtra("URL", url);
			Bundle bundle = new Bundle();
			bundle.putString("shareUrl",  MapUtils.getString(currentMap, "contentUrl"));
			bundle.putInt("theNewsID", MapUtils.getInt(currentMap, "fileId"));
			bundle.putString("title", MapUtils.getString(currentMap, "title"));
			bundle.putString("imageUrl",  MapUtils.getString(currentMap, "picSmall"));
			bundle.putString("title", MapUtils.getString(currentMap, "title"));
			// Without a Column, the fullNodeName field set in the constructor is used.
			bundle.putString("fullNodeName", currentColumn != null ? currentColumn.getFullNodeName() : fullNodeName);
			bundle.putString("isHasShare", "true");
			intent.putExtras(bundle);

			try {
				// If no activity can handle the intent, the tap only logs a warning.
				activity.startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				Log.w("SpecialNewsAdapter", "Nothing available to handle " + intent);
			}
		}
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		int topArticleType = topArticleNum;
		int topArticleTypeAlt = topArticleNum;
		if (216==columnStyleId&&position==0) {
			itemType = TYPE_HEADER_IMAGE;
			return itemType;
		}
		if (style205Key.equals(String.valueOf(columnStyleId)) && position==0) {
			itemType = TYPE_WIDGET;
			return itemType;
		}
		if (style212Key.equals(String.valueOf(columnStyleId)) && position==0) {
			itemType = TYPE_WIDGET;
			return itemType;
		}
		// For plain styles with header articles, position 0 assigns TYPE_WIDGET to itemType and
		// falls through to the final return instead of returning here.
		if (topArticleNum != 0 && position == 0) {

			itemType = TYPE_WIDGET;
		} else {

			int nCnt = topArticleNum > 0 ? 1 : 0;

			int currentID = getDataIndex(position - nCnt);
			// For a style-216 column, getDataIndex returns the position unchanged, so one is
			// subtracted here for the header image row: position 1 maps to record 0. This lines up
			// with getView only while the Column's style string matches columnStyleId, because
			// getView subtracts based on columnStyleId alone.
			if(currentColumn!=null&&currentColumn.getColumnStyle().equalsIgnoreCase("216")){
				currentID = currentID-1;
			}
			Log.i("SpecialNewsAdapter", "position===" + position + ",nCnt===" + nCnt + ",currentID===" + currentID);
			// A negative index, such as -1 from getDataIndex past the end of normalIndices,
			// returns the default text type without touching itemType.
			if (currentID < 0) {
				return TYPE_NEWS_TEXT;
			}
			// At or beyond dataList.size() nothing is assigned, and the previous itemType is
			// returned.
			if (currentID < dataList.size()) {
				HashMap<String, String> dataItem = dataList.get(currentID);
				String articleType = MapUtils.getString(dataItem, "articleType");
				Log.i("SpecialNewsAdapter", "SpecialNewsAdapter-headerType===" + articleType);
				// bigPic must be a decimal integer when present, because Integer.parseInt throws
				// otherwise. Only the value 1 triggers the big variants below.
				if (!StringUtils.isBlank(MapUtils.getString(dataItem, "bigPic"))) {
					bigPicMode = Integer.parseInt(MapUtils.getString(dataItem, "bigPic"));
				}
				if ("7".equals(articleType)) {
					itemType = TYPE_ACTIVITY;
				} else if ("8".equals(articleType)) {
					itemType = TYPE_AD;
				} else if ("4".equals(articleType)) {
					itemType = TYPE_NEWS_TAGGED;
				} else if ("1".equals(articleType)) {

					itemType = TYPE_IMAGE_LIST;
				} else if ("3".equals(articleType)) {
					itemType = TYPE_NEWS_PLAIN;
				} else if ("68".equals(articleType)) {
					itemType = TYPE_BALLOT;
				} else if ("70".equals(articleType)) {
					itemType = TYPE_EMPTY;
				} else if ("71".equals(articleType)) {
					itemType = TYPE_VIEWSPOT;
				} else if ("72".equals(articleType)) {
					itemType = TYPE_ACTIVITY;
				} else if ("6".equals(articleType)) {
					itemType = TYPE_NEWS_COMMENT;
				} else {
					itemType = TYPE_NEWS_TEXT;
				}

				// Big variants are applied after the articleType mapping. Types 7, 8, 3, 68, 70,
				// 71 and 72 have no big form and are left as mapped.
				if(TYPE_NEWS_TAGGED == itemType && 1 == bigPicMode){
					itemType = TYPE_BIG_NEWS_ALT;
				}
				if(TYPE_NEWS_TEXT == itemType && 1 == bigPicMode){
					itemType = TYPE_BIG_NEWS;
				}
				if(TYPE_NEWS_COMMENT == itemType && 1 == bigPicMode){
					itemType = TYPE_BIG_NEWS_COMMENT;
				}
				if(TYPE_IMAGE_LIST == itemType && 1 == bigPicMode){
					itemType = TYPE_BIG_IMAGE_LIST;
				}
			}
		}
		return itemType;
	}

	protected void onItemBound(HashMap<String, String> stringStringHashMap,
			String currentContentUrl) {
	}

	/**
	 * 判断当前是否为移动网络
	 * 
	 * @param context
	 * @return 移动网络时返回true，WIFI或出错时返回false
	 */
	public static boolean isMobileNetwork(Context context) {
		// 获得网络状态管理器
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active. That failure, or a null
			// extra info on the non-wifi path, is caught, and the method returns false without
			// updating the static field.
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			// Only the type name wifi, in any case, counts as non-mobile; every other type sets
			// the flag to true.
			if (activeNetInfo.getTypeName().toLowerCase()
					.equalsIgnoreCase("wifi")) {
				// WIFI
				isMobileNetwork = false;
			} else {
				// MOBILE
				activeNetInfo.getExtraInfo().toLowerCase();
				isMobileNetwork = true;
			}
			return isMobileNetwork;
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Holder for gjdw_imagelist_big1 rows. The search layout fills only title and time, which is
	 * why the bind checks each text view for null.
	 */
	static class ImageBigViewHolder {
		ImageView image1;
		ImageView image2;
		ImageView image3;
		TextView title;
		TextView picCount;
		TextView readCount;
		TextView commentCount;
		TextView time;
		TextView tag;
		RelativeLayout gridLayout;
		View stationView;
	}

	private static final class ThumbHolder {
		ImageView image = null;
		TextView title = null;
		TextView summary = null;
	}
	/**
	 * Holds the CardListView used as the header row of style 212.
	 */
	private static final class CardHolder {
		CardListView cardView = null;
	}
	/**
	 * Holds the ColumnBannerView used as the header row of style 205.
	 */
	private static final class WidgetHolder {
		ColumnBannerView widgetView = null;
	}
	/**
	 * Holds the NewHeaderView used as the header row of plain styles when the resource setting is
	 * "yes".
	 */
	private static final class HeaderHolder {
		NewHeaderView headerView = null;
	}
	private static final class EmptyHolder {}
	/**
	 * Views of newslistview_item_viewspot. discountText marks records with a discount URL, and
	 * positionText shows the record's keyWord.
	 */
	private static final class NewsViewspotHolder {
		TextView readCount = null;
		TextView title = null;
		TextView abstractText = null;
		ImageView image = null;
		TextView time = null;
		TextView tag = null;
		TextView discountText=null;
		TextView positionText=null;
	}
	private static final class ButtonHolder {
		Button button;
		ImageView image;
		TextView title;
		TextView summary;
		TextView time;
	}
	/**
	 * Views of ballotlistview_item, bound from the title, attAbstract and the first available
	 * picture size.
	 */
	private static final class BallotHolder {
		TextView title = null;
		TextView abstractText = null;
		ImageView image = null;
		TextView label = null;
	}
	/**
	 * Shared by both image list layouts. stationLayout holds the tag area and is hidden together
	 * with the tag.
	 */
	private static final class ImageListHolder {
		public TextView commentCount;
		TextView title = null;
		TextView time = null;
		TextView tag = null;
		TextView readCount = null;
		ImageView image1 = null;
		ImageView image2 = null;
		ImageView image3 = null;
		LinearLayout stationLayout = null;
	}
	/**
	 * countText is never assigned from the layout, so binding code checks it for null before
	 * use.
	 */
	private static final class ActivityHolder {
		ImageView image = null;
		TextView title = null;
		TextView time = null;
		TextView status = null;
		TextView endLine = null;
		TextView endAssist = null;
		TextView countText = null;
	}
	/**
	 * Views of store_ad_item. The image is a SelfadaptionImageView so that the bind can set its
	 * ratio before loading.
	 */
	private static final class AdHolder {
		TextView title = null;
		TextView tag = null;
		TextView readCount = null;
		SelfadaptionImageView image = null;
	}

	/**
	 * Shared by the text, tagged, plain, comment and big news layouts, and by their search
	 * variants, in which only title and time are set.
	 */
	private static final class NewsItemHolder {
		View stationView;
		TextView readCount = null;
		TextView commentCount = null;
		TextView title = null;
		TextView abstractText = null;
		ImageView image = null;
		TextView time = null;
		TextView tag = null;
	}
}
