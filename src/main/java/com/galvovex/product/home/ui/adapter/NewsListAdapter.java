/*
 * Binds article rows, each a HashMap of strings, to ListView item views and opens a matching
 * screen when a row is tapped. getItemViewType turns a row's articleType, bigPic and picture
 * fields, or an embedded module JSON, into a type code. getView then either returns a
 * position-cached module view from buildRecommendView, or inflates a layout in createItemView and
 * lets the holder in the view's tag fill it through bindData. The inner holder classes share the
 * adapter's state, including dataList, column and countDownTimers. Taps go through handleClick to
 * the open and deal methods, and wenjuan links finish asynchronously in showScore by way of
 * PollPresenter.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.GlobalArticlesRecommendActivity;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.SubscribeColumnDetailActivity;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.newsdetail.bean.WenJuanScoreBean;
import com.galvovex.product.newsdetail.presenter.PollPresenter;
import com.galvovex.product.newsdetail.view.ScoreView;
import com.galvovex.product.subscribe.ui.AddSubColumnActivity2;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.core.cache.CacheManager;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.ReadRecordHelper;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.video.SpanUtil;
import com.galvovex.product.view.RecommendLiveHeaderView;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 文章列表适配器
 */
public class NewsListAdapter extends ArrayAdapter implements ScoreView {
	/**
	 * The constructors set this to the context's parent Activity when it has one, otherwise to the
	 * context itself. Detail screens are started from it, and the application object is read from
	 * it.
	 */
	Activity activity;
	/**
	 * The Activity passed in, kept as a Context for inflation, resources, Glide and toasts.
	 */
	Context context;
	private OnViewEventListener callback;
	/**
	 * getItemViewType stores each result here before returning it. For a position outside the list
	 * it returns the stored value unchanged, so such a call repeats the last computed type, or 0
	 * before the first call.
	 */
	public int viewType;

	/**
	 * Returned by getViewTypeCount. ListView needs every code that getItemViewType returns to be
	 * below this count, and the highest code defined below is 28.
	 */
	final int viewTypeCount = 29;

	/**
	 * Type codes are plain ints. getItemViewType picks one per row, createItemView chooses the
	 * layout and holder class from it, and bindData and handleClick switch on it again. Codes 13
	 * to 16 and 23 are the inserted recommendation modules that isLiveType recognises, and those
	 * rows never go through createItemView. No constant here uses code 0.
	 */
	final int typeNewsItem = 1;
	final int typeAdItem = 2;
	final int typeNewsNormal = 3;
	final int typeAdImage = 4;
	final int typeNewsImage = 5;
	final int typeAdSingle = 6;
	final int typeNewsVideo = 7;
	final int typeAdVideo = 8;
	final int typeNewsSpecial = 9; //广告
	final int typeSpecialLeft = 11;
	final int typeActivityBig = 24;
	final int typeArticleList = 12;
	final int typeVideoBig = 10; //大视频列表项
	final int typeNewsMixed = 21;
	final int typeVoteBig = 22;
	final int typeVoteBigList = 25;
	final int typeTopicLeft = 26;
	final int typeTopicDown = 27;
	final int typeImagesOne = 28;

	/**
	 * Module types come only from the type field of a row's module JSON: 0 column, 1 subscribe, 2
	 * articles, 3 specials and 4 live, as mapped in getItemViewType.
	 */
	final int typeRecommendColumn = 13; //推荐的栏目
	final int typeRecommendSubscribe = 14;
	final int typeRecommendArticles = 15;
	final int typeRecommendSpecials = 16;
	final int typeRecommendLive = 23;
	final int typeActivityLeft = 17;
	final int typeSpecialBig = 18;
	final int typeVoteMini = 19;
	final int typeLiveItem = 20; //直播列表

	/**
	 * Scratch list used only inside getItemViewType. It collects the row's non-empty picture URLs
	 * so their count can be checked, and it is cleared near the end of that method so the next row
	 * starts from zero.
	 */
	private List<String> imageUrls = new ArrayList<>();
	final String imagePageTag = "NewsImagePage";
	private LayoutInflater inflater = null;
	/**
	 * The rows are held by reference. The constructors also hand the list to ArrayAdapter, but
	 * getCount, getItem and getView read only this field. So setDataList and setDataAndColumn
	 * change what is shown without touching the list ArrayAdapter was given.
	 */
	private ArrayList<HashMap<String, String>> dataList = null, cachedList = new ArrayList<HashMap<String, String>>();
	private String siteUrl = null;
	/**
	 * parentColumnId is the page's column id, passed to detail screens as column_id and
	 * thisParentColumnId. followCount holds the last countFollow parsed for a topic row, and it is
	 * the base the follow callback adds one to.
	 */
	private int parentColumnId = 0, followCount;

	private float ratioValue = 0f;

	/**
	 * True when the column's style index is -1. It goes out with the analytics click reports sent
	 * by the open methods and dealAdItemClick.
	 */
	private boolean isColumnStyleDefault;
	/**
	 * 当前 Column的父columnName
	 */
	private String parentColumnName="";
	/**
	 * Taken from the activity. Its uiConfig, globalConfig, settingsHelper and specialConfig
	 * objects drive colors, layout style, image ratios and image loading rules throughout binding.
	 */
	private ReaderApplication application = null;
	/**
	 * columnIdParam starts as "&columnId=" and the constructors append the special column id, so
	 * 12 gives "&columnId=12". That whole query fragment is what the detail bundles carry under
	 * the columnId key. sizeParam gets the list image size resource and the city code appended.
	 * dealSpecial sets specialNodeId. casNames stays empty unless a column is given.
	 */
	private String sizeParam = "&size=", columnIdParam = "&columnId=", specialNodeId, casNames = "";
	/**
	 * isScore is recomputed from extproperty on each openNewsDetail or openVideoDetail call.
	 * nightMode is copied from the application once, at construction.
	 */
	private boolean hasSelection = false, flagUnused = false, isScore, nightMode = false;
	private int lastPosition = 0, styleIndex;

	/**
	 * Read only when a live module view is first built. A view already in viewCache keeps its
	 * header until notifyDataSetChanged clears the cache.
	 */
	private boolean recommendEnabled = true;
	/**
	 * myFocusData and isMyFocus travel together: the detail bundles include the focus data only
	 * when isMyFocus is true.
	 */
	private FocusData myFocusData;
	/**
	 * The current column, possibly null. It decides the style-225 and the -1000/-2000 special
	 * cases in getItemViewType and bindData. New values from setColumn or setDataAndColumn take
	 * effect as rows are next typed and bound.
	 */
	private Column column;
	private String fullNodeName;

	/**
	 * isGrayMode is read once from the special config, where 1 means gray, and it turns image
	 * loads grayscale. showMediaIcon is reset inside every bindData call. fromSubscribe decides
	 * which events follow a topic unfollow. scribeArticle is only forwarded in detail bundles.
	 */
	private boolean isMyFocus = false, scribeArticle = false, isGrayMode = false, showMediaIcon = true, fromSubscribe = false;
	/**
	 * dealAdItemClick sets these just before it starts the poll load, and showScore reads them
	 * later, so the tapped row and wenjuanId outlive the asynchronous call. A second such tap
	 * before the first result arrives replaces both.
	 */
	private HashMap<String, String> currentMap = null;
	private String wenjuanId = "";
	/**
	 * Running vote countdowns keyed by list position. bindData puts each timer it starts here,
	 * replacing any earlier entry for that position. cancelTimers stops every stored timer and
	 * empties the map.
	 */
	private SparseArray<CountDownTimer> countDownTimers = new SparseArray<CountDownTimer>();
	/**
	 * A row whose fileId equals this value gets a click listener on its lastPositionView that asks
	 * the fragment to refresh. The default is -1, and the value applies to rows bound after it is
	 * set.
	 */
	private int selectedFileId = -1;

	/**
	 * Null when the adapter is built through a constructor that passes no fragment. In that case
	 * the lastPositionView listener does nothing.
	 */
	private final NewsColumnListFragment fragment;

	/**
	 * Module views keyed by list position. buildRecommendView builds each one once, and later
	 * getView calls return it as it is. notifyDataSetChanged clears the map so modules are rebuilt
	 * after the data changes.
	 */
	private HashMap<Integer,View> viewCache;

	/**
	 * 构造
	 *
	 * @param context
	 * @param list       文章列表
	 * @param columnId   当前View所在页面的columnID
	 * @param columnName 当前View所在页面的columnName
	 * @param showType   未使用
	 * @param column     当前Column
	 */
	public NewsListAdapter(Activity context, ArrayList<HashMap<String, String>> list, int columnId, String columnName, int showType , int specailColumnId, int styleIndex, Column column, NewsColumnListFragment mFragment, OnViewEventListener callback) {
		// Resource id 0 is passed because getView inflates its own layouts and never lets
		// ArrayAdapter inflate one.
		super(context, 0, list);
		this.callback = callback;
		this.fragment = mFragment;
		viewCache = new HashMap<>();
		// A style index of -1 marks the column as default-styled for the analytics click reports.
		if(column!=null&&column.getColumnStyleIndex()==-1){
			isColumnStyleDefault = true;
		}
		this.styleIndex = styleIndex;
		// An Activity embedded in a parent uses the parent for starting screens and for
		// getApplication.
		this.activity = context.getParent()==null?context:context.getParent();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dataList = list;
		this.application = (ReaderApplication) this.activity.getApplication();
		this.siteUrl = this.application.homeAddress;
		// A turnGray value of 1 in specialConfig switches image loading to grayscale for the life
		// of this adapter.
		isGrayMode = (this.application.specialConfig.getTurnGray()==1)?true:false;
		nightMode = this.application.nightMode;
		this.parentColumnId = columnId;
		this.parentColumnName = columnName;
		// Appends the id to the "&columnId=" prefix once, so the field becomes a ready query
		// fragment.
		this.columnIdParam+=specailColumnId;
		// Builds "&size=", then the size string resource, then "&resolution=", then the city code.
		// For a size string "300" and city code 5 the field reads "&size=300&resolution=5".
		this.sizeParam = sizeParam+context.getString(R.string.NewsListTopImageSize)+"&resolution="+ application.cityCode;
		this.column = column;
		Log.i("NewsAdapter", "currentColumn===" + column);
		// Without a column, fullNodeName falls back to the page's column name and casNames stays
		// empty.
		if(column!=null){
			this.fullNodeName=column.getFullNodeName();
			this.casNames = column.getCasNames();
		}else{
			this.fullNodeName=parentColumnName;
		}
	}

	/**
	 * 构造
	 *
	 * @param context
	 * @param list       文章列表
	 * @param columnId   当前View所在页面的columnID
	 * @param columnName 当前View所在页面的columnName
	 * @param showType   未使用
	 * @param column     当前Column
	 */
	public NewsListAdapter(Activity context, ArrayList<HashMap<String, String>> list, int columnId, String columnName, int showType , int specailColumnId, int styleIndex, Column column, NewsColumnListFragment mFragment, OnViewEventListener callback, boolean flagUnused) {
		// Repeats the setup of the constructor above step for step. The fromSubscribe constructor
		// delegates here and then assigns its own field itself.
		super(context, 0, list);
		this.callback = callback;
		this.fragment = mFragment;
		viewCache = new HashMap<>();
		if(column!=null&&column.getColumnStyleIndex()==-1){
			isColumnStyleDefault = true;
		}
		this.styleIndex = styleIndex;
		this.activity = context.getParent()==null?context:context.getParent();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dataList = list;
		this.application = (ReaderApplication) this.activity.getApplication();
		this.siteUrl = this.application.homeAddress;
		isGrayMode = (this.application.specialConfig.getTurnGray()==1)?true:false;
		nightMode = this.application.nightMode;
		this.parentColumnId = columnId;
		this.parentColumnName = columnName;
		this.columnIdParam+=specailColumnId;
		this.sizeParam = sizeParam+context.getString(R.string.NewsListTopImageSize)+"&resolution="+ application.cityCode;
		this.column = column;
		Log.i("NewsAdapter", "currentColumn===" + column);
		if(column!=null){
			this.fullNodeName=column.getFullNodeName();
			this.casNames = column.getCasNames();
		}else{
			this.fullNodeName=parentColumnName;
		}
	}

	public void setSelectedFileId(int fileId){
		this.selectedFileId = fileId;
	}

	/**
	 * 构造方法
	 *
	 * @param context
	 * @param list
	 */
	public NewsListAdapter(Activity context, ArrayList<HashMap<String, String>> list, int columnId, String columnName, int showType , int specailColumnId, int styleIndex, Column column, OnViewEventListener callback) {
		// Delegates with a null fragment, so the lastPositionView refresh listener does nothing
		// for adapters built this way.
		this(context, list, columnId, columnName, showType, specailColumnId, styleIndex,  column, null, callback);
	}

	/**
	 * 构造方法
	 *
	 * @param context
	 * @param list
	 * @param fromSubscribe 决定取消关注后发送的事件
	 */
	public NewsListAdapter(Activity context, ArrayList<HashMap<String, String>> list, int columnId, String columnName, int showType , int specailColumnId, int styleIndex, Column column, OnViewEventListener callback, boolean fromSubscribe) {
		// The delegated overload receives the flag but does not assign fromSubscribe, so it is
		// stored here after delegation.
		this(context, list, columnId, columnName, showType, specailColumnId, styleIndex,  column, null, callback, fromSubscribe );
		this.fromSubscribe = fromSubscribe;
	}

	/**
	 * 构造方法
	 *
	 * @param context
	 * @param list
	 * @param parentColumnId
	 * @param parentColumnName 当前Column的parentColumn Name
	 */
	public NewsListAdapter(Activity context, ArrayList<HashMap<String, String>> list, int parentColumnId, String parentColumnName, int specialColumnId, Column column, OnViewEventListener callback) {
		// Fills showType and styleIndex with 0 and delegates.
		this(context, list, parentColumnId, parentColumnName, 0, specialColumnId, 0, column, callback);
	}

	public void setRecommendEnabled(boolean recommendEnabled) {
		this.recommendEnabled = recommendEnabled;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The global typeface is applied to the recycled view, if any, before the row type is
		// known.
		ThemeUtils.applyTypeface(context, convertView, application.getTypeface()); //设置全局样式

		// This local shadows the field. getItemViewType has just stored the same value in the
		// field too, and buildRecommendView then sees that value when it asks about position - 1.
		int viewType = getItemViewType(position);

		// Module rows skip recycling entirely: the view comes from viewCache or is built fresh,
		// and convertView is ignored. The module JSON is parsed again here on every call.
		if (isLiveType(viewType)) {
			//插入的推荐模块
			Log.i("AAA", "AAA-city-currentID:" + position);
			Log.i("AAA", "AAA-city-dataListsize:" + dataList.size());
			return buildRecommendView(position, JsonUtil.fromJson(dataList.get(position).get("module"), InsertModuleBean.class), viewType);
		} else {
			// A missing view, or one without a holder tag, is inflated anew. ListView only offers
			// a recycled view produced for the same type code, so a tagged view already has the
			// right layout.
			if (convertView == null || convertView.getTag() == null) {
				convertView = createItemView(viewType, convertView, parent);
			}
			// The holder's runtime class decides which bindData runs. MultiImageHolder and
			// SingleImageHolder add image loading after the shared binding.
			NewsItemHolder holder = (NewsItemHolder) convertView.getTag();
			Log.i("AAA", "AAA-city-dataListsize:" + dataList.size());
			// The whole list and the position are passed along so the follow callbacks can later
			// write back into this row.
			holder.bindData(dataList.get(position), context, convertView, application, viewType, dataList, position);
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged(){
		// Cached module views are keyed by position, so they are dropped after the base
		// notification. The next getView for a module position rebuilds its view against the new
		// data.
		super.notifyDataSetChanged();
		viewCache.clear();
	}

	/**
	 * 构建推荐模块视图，填入数据
	 *
	 * @return
	 */
	private View buildRecommendView(final int position, final InsertModuleBean module, int viewType) {
		// When the module JSON does not yield a bean, this returns null to getView.
		if (module == null) {
			return null;
		}

		// Everything below, up to the return, runs only when no view is cached for this position.
		// A cached view is returned as it was left, including its header, adapters and listener.
		View view = viewCache.get(position);

		// Asks whether the row above is also a module. At position 0 this asks about position -1,
		// and getItemViewType answers with the type getView just stored, which is this module's
		// own type, so the result is true.
		boolean previousLive = isLiveType(getItemViewType(position - 1));

		if (view == null) {
			view = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);
			LinearLayout titleView = (LinearLayout) view.findViewById(R.id.recommend_title_view);
			RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recommend_recycler_view);
			ListView listView = (ListView) view.findViewById(R.id.recommend_list_view);
			LinearLayout liveColumn = (LinearLayout) view.findViewById(R.id.recommend_livecolumn_layout);
			// Column, articles and specials modules scroll horizontally in the RecyclerView, with
			// item spacing from settings. Live modules use the header container. The remaining
			// type, the subscribe module, uses the embedded ListView without dividers.
			if (viewType == typeRecommendColumn || viewType == typeRecommendArticles || viewType == typeRecommendSpecials) {
				LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
				linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
				recyclerView.setLayoutManager(linearLayoutManager);
				recyclerView.addItemDecoration(new SpaceItemDecoration(application.settingsHelper.recommendItemMargin));
				recyclerView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				liveColumn.setVisibility(View.GONE);
			} else if (viewType == typeRecommendLive) {
				listView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.GONE);
				liveColumn.setVisibility(View.VISIBLE);
			} else {
				listView.setDividerHeight(0);
				listView.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				liveColumn.setVisibility(View.GONE);
			}

			if (viewType == typeRecommendLive) {
				if (recommendEnabled) {
					ArrayList<Column> list = new ArrayList<>();
					try {
						// module.columns is turned into its string form and parsed again as a JSON
						// array. Blank entries, and entries Column.objectFromData cannot build,
						// are skipped. A parse error keeps whatever was read before it.
						if (module.columns != null) {
							JSONArray columnStrs = new JSONArray(module.columns.toString());
							int listsize = columnStrs.length();
							for (int i = 0; i < listsize; i++) {
								String columnStr = columnStrs.getString(i);
								if (!StringUtils.isBlank(columnStr)) {
									Column column = Column.objectFromData(columnStr);
									if (column != null) {
										list.add(column);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Columns per row: 1 for showType 1, 2 for showType 2, six for 3 and eight for
					// 4, rounded up. Example: 7 columns with showType 3 give 7 / 6 = 1 with
					// remainder 1, so rows = 2. An empty list or a non-positive showType leaves
					// count 0 and rows 1. Any other showType gives rows 0.
					int count = 0;
					int rows = 1;
					int remain = 0;
					if (list.size() > 0 && module.showType > 0) {
						count = list.size();
						if (module.showType == 1 || module.showType == 2) {
							remain = count % module.showType;
							rows = count / module.showType;
						} else if (module.showType == 3) {
							remain = count % 6;
							rows = count / 6;
						} else if (module.showType == 4) {
							remain = count % 8;
							rows = count / 8;
						} else {
							remain = 0;
							rows = 0;
						}
						if (remain != 0) {
							rows = rows + 1;
						}
					}
					// The header receives every parsed column and the showType. The ratio chosen
					// next is set on it before it is added to the container.
					RecommendLiveHeaderView headerView = new RecommendLiveHeaderView(context, list, module.showType);
					// The ratio depends on markType (2 versus any other value) and on whether more
					// than one row is needed. For a single row of showType 3 or 4, it also depends
					// on whether count exceeds 3 or 4. Example: markType 2, showType 3 and 5
					// columns give one row with count above 3, so 1.975. A showType outside 1 to 4
					// sets no ratio.
					if (module.markType == 2) {
						if (rows > 1) {
							if (module.showType == 1) {
								headerView.setRatio(2.467);
							} else if (module.showType == 2) {
								headerView.setRatio(2.778);
							} else if (module.showType == 3) {
								headerView.setRatio(1.804);
							} else if (module.showType == 4) {
								headerView.setRatio(1.804);
							}
						} else {
							if (module.showType == 1) {
								headerView.setRatio(2.64);
							} else if (module.showType == 2) {
								headerView.setRatio(3.0);
							} else if (module.showType == 3) {
								if (count > 3) {
									headerView.setRatio(1.975);
								} else {
									headerView.setRatio(3.676);
								}
							} else if (module.showType == 4) {
								if (count > 4) {
									headerView.setRatio(1.975);
								} else {
									headerView.setRatio(3.676);
								}
							}
						}
					} else {
						// This table is used for every markType other than 2 and covers the same
						// cases. For example, showType 1 on a single row gives 2.155 here instead
						// of 2.64.
						if (rows > 1) {
							if (module.showType == 1) {
								headerView.setRatio(2.038);
							} else if (module.showType == 2) {
								headerView.setRatio(2.245);
							} else if (module.showType == 3) {
								headerView.setRatio(1.704);
							} else if (module.showType == 4) {
								headerView.setRatio(1.704);
							}
						} else {
							if (module.showType == 1) {
								headerView.setRatio(2.155);
							} else if (module.showType == 2) {
								headerView.setRatio(2.388);
							} else if (module.showType == 3) {
								if (count > 3) {
									headerView.setRatio(1.785);
								} else {
									headerView.setRatio(3.099);
								}
							} else if (module.showType == 4) {
								if (count > 4) {
									headerView.setRatio(1.785);
								} else {
									headerView.setRatio(3.099);
								}
							}
						}
					}
					// Added once, when the cached view is first built. Nothing is added while
					// recommendEnabled is false.
					liveColumn.addView(headerView);
				}
			} else if (viewType == typeRecommendColumn) {
				// Columns are parsed the same way as for live modules, and the result feeds a
				// RecommendColumnAdapter in the horizontal list.
				ArrayList<Column> list = new ArrayList<>();
				try {
					if (module.columns != null) {
						JSONArray columnStrs = new JSONArray(module.columns.toString());
						int listsize = columnStrs.length();
						for (int i = 0; i < listsize; i++) {
							String columnStr = columnStrs.getString(i);
							if (!StringUtils.isBlank(columnStr)) {
								Column column = Column.objectFromData(columnStr);
								if (column != null) {
									list.add(column);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				RecommendColumnAdapter columnAdapter = new RecommendColumnAdapter(context, list);
				recyclerView.setAdapter(columnAdapter);
			} else if (viewType == typeRecommendSubscribe) {
				// list stays null when the module has no articles or they fail to parse. column
				// stays a blank Column when no column entry parses. Both still go to the nested
				// adapter.
				ArrayList<HashMap<String, String>> list = null;
				Column column = new Column();
				NewsListAdapter newsListAdapter;
				try {
					list = module.articles != null ? ReaderHelper.parseJsonList(module.articles.toString()) : null;
					ArrayList<Column> columns = new ArrayList<>();
					try {
						if (module.columns != null) {
							JSONArray columnStrs = new JSONArray(module.columns.toString());
							int listsize = columnStrs.length();
							for (int i = 0; i < listsize; i++) {
								String columnStr = columnStrs.getString(i);
								if (!StringUtils.isBlank(columnStr)) {
									Column mColumn = Column.objectFromData(columnStr);
									if (mColumn != null) {
										columns.add(mColumn);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (columns.size() > 0) {
						column = columns.get(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The nested NewsListAdapter uses the nine-argument constructor, so it has no
				// fragment. It takes its column's id as both the parent and the special column id,
				// and the column's style index as styleIndex.
				newsListAdapter = new NewsListAdapter(activity, list, column.getColumnId(), column.getColumnName(), 0,
					column.getColumnId(), column.getColumnStyleIndex(), column, callback);
				listView.setAdapter(newsListAdapter);
			} else if (viewType == typeRecommendArticles) {
				// Articles and specials modules both parse module.articles into row maps. A parse
				// failure leaves the list null for the adapter.
				ArrayList<HashMap<String, String>> list = null;
				try {
					list = module.articles != null ? ReaderHelper.parseJsonList(module.articles.toString()) : null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				RecommendArticlesAdapter articlesAdapter = new RecommendArticlesAdapter(context, list);
				recyclerView.setAdapter(articlesAdapter);
			} else if (viewType == typeRecommendSpecials) {
				ArrayList<HashMap<String, String>> list = null;
				try {
					list = module.articles != null ? ReaderHelper.parseJsonList(module.articles.toString()) : null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				RecommendSpecialsAdapter specialsAdapter = new RecommendSpecialsAdapter(context, list);
				recyclerView.setAdapter(specialsAdapter);
			}

			// The view is cached before its header is styled below. That styling runs only on this
			// first build.
			viewCache.put(position, view);

			// Night mode recolors the module title. Day mode keeps the layout's color.
			TextView titleTextView = (TextView) view.findViewById(R.id.news_item_title);
			if (titleTextView != null) {
				if (nightMode) {
					titleTextView.setTextColor(context.getResources().getColor(R.color.night_999999));
				}
				titleTextView.setText(module.moduleName);
			}
			View showMore = view.findViewById(R.id.show_more);
			TextView moreText = (TextView) view.findViewById(R.id.modult_right_text);
			if (nightMode) {
				moreText.setTextColor(context.getResources().getColor(R.color.night_999999));
			}
			ImageView moreImage = (ImageView) view.findViewById(R.id.module_right_icon);
			ImageView thumbImageView = (ImageView) view.findViewById(R.id.news_item_image);
			View thumbImageViewDefault = view.findViewById(R.id.news_item_image_default);
			TextView markView = (TextView) view.findViewById(R.id.news_item_mark);
			thumbImageView.setVisibility(View.GONE);
			markView.setVisibility(View.GONE);
			thumbImageViewDefault.setVisibility(View.GONE);
			// markColor shows a solid block in the theme color. Otherwise the text mark with
			// module.markTag appears only for the three horizontal types. The block color and the
			// mark text are applied only when a theme color is configured.
			if (module.markColor) {
				thumbImageView.setVisibility(View.GONE);
				markView.setVisibility(View.GONE);
				thumbImageViewDefault.setVisibility(View.VISIBLE);
				if (application != null && application.uiConfig != null && !StringUtils.isBlank(application.uiConfig.getThemeColor())) {
					thumbImageViewDefault.setBackgroundColor(Color.parseColor(application.uiConfig.getThemeColor()));
				}
			} else {
				thumbImageView.setVisibility(View.GONE);
				thumbImageViewDefault.setVisibility(View.GONE);
				if (viewType == typeRecommendColumn || viewType == typeRecommendArticles || viewType == typeRecommendSpecials) {
					markView.setVisibility(View.VISIBLE);
					if (application != null && application.uiConfig != null && !StringUtils.isBlank(application.uiConfig.getThemeColor())) {
						markView.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(Color.parseColor(application.uiConfig.getThemeColor()), Color.parseColor(application.uiConfig.getThemeColor()), 0, 0F, 0F, 4f));
						markView.setText(module.markTag);
					}
				}
			}

			// For live modules with recommendEnabled, markType overrides the choice above. 0 shows
			// the text mark and 1 the solid block. 2 hides the whole title bar, including the
			// title and show-more.
			if (viewType == typeRecommendLive) {
				if (recommendEnabled) {
					if (module.markType == 0) {
						thumbImageView.setVisibility(View.GONE);
						thumbImageViewDefault.setVisibility(View.GONE);
						markView.setVisibility(View.VISIBLE);
						titleView.setVisibility(View.VISIBLE);
						if (application != null && application.uiConfig != null && !StringUtils.isBlank(application.uiConfig.getThemeColor())) {
							markView.setBackgroundDrawable(DrawableUtils.createStrokedDrawable(Color.parseColor(application.uiConfig.getThemeColor()), Color.parseColor(application.uiConfig.getThemeColor()), 0, 0F, 0F, 4f));
							markView.setText(module.markTag);
						}
					} else if (module.markType == 1) {
						thumbImageView.setVisibility(View.GONE);
						markView.setVisibility(View.GONE);
						thumbImageViewDefault.setVisibility(View.VISIBLE);
						titleView.setVisibility(View.VISIBLE);
						if (application != null && application.uiConfig != null && !StringUtils.isBlank(application.uiConfig.getThemeColor())) {
							thumbImageViewDefault.setBackgroundColor(Color.parseColor(application.uiConfig.getThemeColor()));
						}
					} else if (module.markType == 2) {
						titleView.setVisibility(View.GONE);
						thumbImageView.setVisibility(View.GONE);
						markView.setVisibility(View.GONE);
						thumbImageViewDefault.setVisibility(View.GONE);
						titleTextView.setVisibility(View.GONE);
						showMore.setVisibility(View.GONE);
					}
				}
			}

			// Subscribe modules show the first parsed column's pad icon instead of a mark. The app
			// logo appears on load error, and gray mode adds a grayscale transform.
			if (viewType == typeRecommendSubscribe) {
				Column column = new Column();
				ArrayList<Column> columns = new ArrayList<>();
				try {
					if (module.columns != null) {
						JSONArray columnStrs = new JSONArray(module.columns.toString());
						int listsize = columnStrs.length();
						for (int i = 0; i < listsize; i++) {
							String columnStr = columnStrs.getString(i);
							if (!StringUtils.isBlank(columnStr)) {
								Column mColumn = Column.objectFromData(columnStr);
								if (mColumn != null) {
									columns.add(mColumn);
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (columns.size() > 0) {
					column = columns.get(0);
				}
				thumbImageView.setVisibility(View.VISIBLE);
				markView.setVisibility(View.GONE);
				thumbImageViewDefault.setVisibility(View.GONE);
				if (column != null) {
					if (isGrayMode) {
						Glide.with(context)
							.load(column.getPadIcon())
							.centerCrop()
							.crossFade()
							.bitmapTransform(new GrayscaleTransformation(context))
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.error(R.drawable.nflogo)
							.into(thumbImageView);
					} else {
						Glide.with(context)
							.load(column.getPadIcon())
							.centerCrop()
							.crossFade()
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.error(R.drawable.nflogo)
							.into(thumbImageView);
					}
				}
			}

			// Live modules never show show-more. Column and articles modules show the text link.
			// Specials show it only with at least 10 articles, so 9 articles hide both text and
			// icon. The subscribe module shows the icon instead.
			if (viewType == typeRecommendLive) {
				if (showMore != null) {
					showMore.setVisibility(View.GONE);
				}
			} else {
				if (showMore != null) {
					if (viewType == typeRecommendColumn || viewType == typeRecommendArticles) {
						moreText.setVisibility(View.VISIBLE);
						moreImage.setVisibility(View.GONE);
					} else if (viewType == typeRecommendSpecials) {
						try {
							if (module != null && module.articles != null) {
								ArrayList<HashMap<String, String>> list = ReaderHelper.parseJsonList(module.articles.toString());
								if (list != null && list.size() >= 10) {
									moreText.setVisibility(View.VISIBLE);
									moreImage.setVisibility(View.GONE);
								} else {
									moreText.setVisibility(View.GONE);
									moreImage.setVisibility(View.GONE);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						moreText.setVisibility(View.GONE);
						moreImage.setVisibility(View.VISIBLE);
					}
					// Taps that RepeatClickGuard reports as a short repeat are dropped. The first
					// column is parsed again from module.columns on each tap. The switch uses the
					// viewType captured when this view was first built.
					showMore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (RepeatClickGuard.isShortRepeat()) {
								return;
							}

							Column column = new Column();
							try {
								ArrayList<Column> columns = new ArrayList<>();
								try {
									if (module.columns != null) {
										JSONArray columnStrs = new JSONArray(module.columns.toString());
										int listsize = columnStrs.length();
										for (int i = 0; i < listsize; i++) {
											String columnStr = columnStrs.getString(i);
											if (!StringUtils.isBlank(columnStr)) {
												Column mColumn = Column.objectFromData(columnStr);
												if (mColumn != null) {
													columns.add(mColumn);
												}
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (columns.size() > 0) {
									column = columns.get(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							switch (viewType) {
								case typeRecommendColumn:
									// Column modules start AddSubColumnActivity2 with
									// theParentColumnId 0. The module's own columns are not
									// passed.
									Intent intent = new Intent(context, AddSubColumnActivity2.class);
									Bundle bundle = new Bundle();
									bundle.putInt("theParentColumnId", 0);
									intent.putExtras(bundle);
									context.startActivity(intent);
									break;
								// Subscribe modules open SubscribeColumnDetailActivity for the
								// first column, passing its id and the serialized Column. With no
								// parsed column, a blank Column is sent.
								case typeRecommendSubscribe:
									Intent toAddArticleActivity = new Intent();
									Bundle bundlePost = new Bundle();
									bundlePost.putInt("columnId", column.getColumnId());
									bundlePost.putSerializable("column", column);
									toAddArticleActivity.putExtras(bundlePost);
									toAddArticleActivity.setClass(context, SubscribeColumnDetailActivity.class);
									activity.startActivity(toAddArticleActivity);
									break;
								// Articles modules open XHSpecialActivity with the first column's
								// specialColumn as the node id and its columnId as newsid.
								case typeRecommendArticles:
									Intent toArticleActivity = new Intent(activity, XHSpecialActivity.class);
									Bundle articleBundle = new Bundle();
									articleBundle.putString("specialnodeid", column.specialColumn + "");
									articleBundle.putInt("newsid", column.columnId);
									toArticleActivity.putExtras(articleBundle);
									activity.startActivity(toArticleActivity);
									break;
								// Specials modules open GlobalArticlesRecommendActivity with the
								// module id and name.
								case typeRecommendSpecials:
									Intent toSpecialActivity = new Intent(activity, GlobalArticlesRecommendActivity.class);
									if (module != null) {
										toSpecialActivity.putExtra("moduleID", module.module);
										toSpecialActivity.putExtra("moduleName", module.moduleName);
									} else {
										toSpecialActivity.putExtra("moduleID", 0);
										toSpecialActivity.putExtra("moduleName", "全局稿件推荐");
									}
									activity.startActivity(toSpecialActivity);
									break;
								default:
									break;
							}
						}
					});
				}
			}

			// In night mode both dividers take the dark divider color.
			View topDivider = view.findViewById(R.id.item_top_divider);
			View bottomDivider = view.findViewById(R.id.item_bottom_divider);

			if (nightMode) {
				bottomDivider.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
				topDivider.setBackgroundColor(context.getResources().getColor(R.color.night_1E1E1E));
			}

			// The top divider is hidden when the row above is also a module, so stacked modules do
			// not show two dividers between them.
			if (previousLive) {
				if (topDivider != null) {
					topDivider.setVisibility(View.GONE);
				}
			} else {
				if (topDivider != null) {
					topDivider.setVisibility(View.VISIBLE);
				}
			}
		}

		return view;
	}


	/**
	 * Inflates the layout for a type and fills a holder with its child views. The holder is stored
	 * as the view's tag so getView can reuse it. Several layouts have a left and a right variant,
	 * chosen by the global news list style, with 0 picking the first. typeNewsNormal and
	 * typeNewsMixed break out of the switch to the multi-image layout at the end. Any unlisted
	 * type returns convertView unchanged.
	 */
	private View createItemView (int viewType, View convertView, ViewGroup parent){
		NewsItemHolder holder;
		switch (viewType) {
			// The large-image variants and the ad type share one card layout and a NewsHolder,
			// which also carries the live badge views.
			case typeAdItem:
			case typeAdImage:
			case typeAdSingle:
			case typeAdVideo:
			case typeNewsSpecial:
				convertView = inflater.inflate(R.layout.store_ad_item, parent, false);
				holder = new NewsHolder();
				holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				holder.lastPositionView = convertView.findViewById(R.id.lastposition);
				holder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
				holder.imageView = (SelfadaptionRoundImageView) convertView.findViewById(R.id.iamgelist_iv1);
				holder.specialTagView = (TextView) convertView.findViewById(R.id.special_item_tag);
				holder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
				holder.detailView0 = (TextView) convertView.findViewById(R.id.detail0);
				holder.detailView1 = (TextView) convertView.findViewById(R.id.detail1);
				holder.detailView2 = (TextView) convertView.findViewById(R.id.detail2);
				holder.detailView3 = (TextView) convertView.findViewById(R.id.detail3);
				holder.readCountIcon = (ImageView) convertView.findViewById(R.id.readCount_ico);
				holder.imageCountView = (TextView) convertView.findViewById(R.id.image_count);
				holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
				holder.durationView = (TextView) convertView.findViewById(R.id.video_length);
				holder.splitLine = convertView.findViewById(R.id.splite_line);
				// holder was created as a NewsHolder just above, so this cast reaches the live
				// badge fields that only NewsHolder declares.
				NewsHolder holder1 = (NewsHolder) holder;
				holder1.liveIcon = (ImageView) convertView.findViewById(R.id.news_item_livestatus_image);
				holder1.liveStatusView = (TextView) convertView.findViewById(R.id.livestatus);
				holder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(holder);
				convertView.setTag(holder);
				return convertView;
			case typeActivityBig:
				//大活动项
				convertView = inflater.inflate(R.layout.activity_list_item_big, parent, false);
				// Large activity rows use an ActivityHolder so bindData can fill the activity time
				// and status views.
				ActivityHolder activityBigHolder = new ActivityHolder();
				activityBigHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				activityBigHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.activity_item_cardview);
				activityBigHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_activity_item_bigPic);
				activityBigHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
				activityBigHolder.activityTimeView = (TextView) convertView.findViewById(R.id.activity_start_end_time);
				activityBigHolder.activityStatusView = (TextView) convertView.findViewById(R.id.activity_status);
				activityBigHolder.tagView = (TextView) convertView.findViewById(R.id.activity_tag);
				activityBigHolder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(activityBigHolder);
				convertView.setTag(activityBigHolder);
				return convertView;
			case typeNewsNormal:
			case typeNewsMixed:
				break;
			// Plain news, special news, video and article-list rows share the news layout with the
			// image on the left or right. The same NewsHolder fields are looked up in either
			// variant.
			case typeNewsItem:
			case typeNewsImage:
			case typeNewsVideo:
			case typeArticleList:
				if (application.globalConfig.getNewsListStyle() == 0) {
					convertView = inflater.inflate(R.layout.newslistview_item, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.newslistview_image_right_item, parent, false);
				}

				holder = new NewsHolder();
				holder.specialTagView = (TextView) convertView.findViewById(R.id.special_item_tag);
				holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				holder.mediaIcon = (ImageView) convertView.findViewById(R.id.news_item_mediaicon);
				holder.lastPositionView = convertView.findViewById(R.id.lastposition);
				holder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
				holder.titleNoImgView = (TextView) convertView.findViewById(R.id.news_item_title_no_img);
				holder.specialLayout = (LinearLayout) convertView.findViewById(R.id.layout_item_special);
				holder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
				holder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
				holder.detailView0 = (TextView) convertView.findViewById(R.id.detail0);
				holder.detailView1 = (TextView) convertView.findViewById(R.id.detail1);
				holder.detailView2 = (TextView) convertView.findViewById(R.id.detail2);
				holder.detailView3 = (TextView) convertView.findViewById(R.id.detail3);
				holder.readCountIcon = (ImageView) convertView.findViewById(R.id.readCount_ico);
				holder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
				holder.splitLine = convertView.findViewById(R.id.splite_line);
				holder1 = (NewsHolder) holder;
				holder1.spaceView = convertView.findViewById(R.id.news_item_image_title_space);
				holder1.liveIcon = (ImageView) convertView.findViewById(R.id.news_item_livestatus_image);
				holder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(holder);
				convertView.setTag(holder);
				return convertView;
			// Activity rows use a small-picture layout with the image on the left or right, and an
			// ActivityHolder.
			case typeSpecialLeft:
				if (application.globalConfig.getNewsListStyle() == 0) {
					convertView = inflater.inflate(R.layout.activity_list_item_special_left, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.activity_list_item_special_right, parent, false);
				}
				ActivityHolder activitySpecialLeftHolder = new ActivityHolder();
				activitySpecialLeftHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				activitySpecialLeftHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.activity_item_cardview);
				activitySpecialLeftHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView_activity_item_smallPic);
				activitySpecialLeftHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
				activitySpecialLeftHolder.activityTimeView = (TextView) convertView.findViewById(R.id.activity_start_end_time);
				activitySpecialLeftHolder.activityStatusView = (TextView) convertView.findViewById(R.id.activity_status);
				activitySpecialLeftHolder.tagView = (TextView) convertView.findViewById(R.id.activity_tag);
				activitySpecialLeftHolder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(activitySpecialLeftHolder);
				convertView.setTag(activitySpecialLeftHolder);
				return convertView;
			case typeVideoBig:
				//大视频项
				convertView = inflater.inflate(R.layout.newslistview_video_big_item, parent, false);
				holder = new NewsHolder();
				holder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				holder.lastPositionView = convertView.findViewById(R.id.lastposition);
				holder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
				holder.imageView = (SelfadaptionRoundImageView) convertView.findViewById(R.id.iamgelist_iv1);
				holder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
				holder.detailView0 = (TextView) convertView.findViewById(R.id.detail0);
				holder.detailView1 = (TextView) convertView.findViewById(R.id.detail1);
				holder.detailView2 = (TextView) convertView.findViewById(R.id.detail2);
				holder.detailView3 = (TextView) convertView.findViewById(R.id.detail3);
				holder.readCountIcon = (ImageView) convertView.findViewById(R.id.readCount_ico);
				holder.imageCountView = (TextView) convertView.findViewById(R.id.image_count);
				holder.videoIcon = (ImageView) convertView.findViewById(R.id.video_icon);
				holder.durationView = (TextView) convertView.findViewById(R.id.video_length);
				holder.splitLine = convertView.findViewById(R.id.splite_line);
				holder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(holder);
				convertView.setTag(holder);
				return convertView;
			// Topic rows with the image at the side. The count and note texts are colored gray
			// once here, and bindData only toggles their visibility.
			case typeTopicLeft:
				if (application.globalConfig.getNewsListStyle() == 0) {
					convertView = inflater.inflate(R.layout.layout_topic_image_left, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.layout_topic_image_right, parent, false);
				}
				TopicHolder topicLeftHolder = new TopicHolder();
				topicLeftHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				topicLeftHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				topicLeftHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
				topicLeftHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
				topicLeftHolder.tagView = (TextView) convertView.findViewById(R.id.topic_tag);
				topicLeftHolder.followCountView = (TextView) convertView.findViewById(R.id.topic_attention_number);
				topicLeftHolder.attentionNoteView = (TextView) convertView.findViewById(R.id.topic_attention_note);
				topicLeftHolder.qaCountView = (TextView) convertView.findViewById(R.id.topic_in_number);
				topicLeftHolder.inNoteView = (TextView) convertView.findViewById(R.id.topic_in_note);
				topicLeftHolder.attentionButton = (TextView) convertView.findViewById(R.id.topic_attention);

				topicLeftHolder.followCountView.setTextColor(Color.parseColor("#999999"));
				topicLeftHolder.attentionNoteView.setTextColor(Color.parseColor("#999999"));
				topicLeftHolder.qaCountView.setTextColor(Color.parseColor("#999999"));
				topicLeftHolder.inNoteView.setTextColor(Color.parseColor("#999999"));

				topicLeftHolder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(topicLeftHolder);
				convertView.setTag(topicLeftHolder);
				return convertView;
			// The topic layout with the image below colors the same texts near-white instead.
			case typeTopicDown:
				convertView = inflater.inflate(R.layout.layout_topic_image_down, parent, false);
				TopicHolder topicDownHolder = new TopicHolder();
				topicDownHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				topicDownHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				topicDownHolder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
				topicDownHolder.imageView = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
				topicDownHolder.tagView = (TextView) convertView.findViewById(R.id.topic_tag);
				topicDownHolder.followCountView = (TextView) convertView.findViewById(R.id.topic_attention_number);
				topicDownHolder.attentionNoteView = (TextView) convertView.findViewById(R.id.topic_attention_note);
				topicDownHolder.qaCountView = (TextView) convertView.findViewById(R.id.topic_in_number);
				topicDownHolder.inNoteView = (TextView) convertView.findViewById(R.id.topic_in_note);
				topicDownHolder.attentionButton = (TextView) convertView.findViewById(R.id.topic_attention);

				topicDownHolder.followCountView.setTextColor(Color.parseColor("#FFFEFE"));
				topicDownHolder.attentionNoteView.setTextColor(Color.parseColor("#FFFEFE"));
				topicDownHolder.qaCountView.setTextColor(Color.parseColor("#FFFEFE"));
				topicDownHolder.inNoteView.setTextColor(Color.parseColor("#FFFEFE"));

				topicDownHolder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(topicDownHolder);
				convertView.setTag(topicDownHolder);
				return convertView;
			// Single-image rows keep a second image view in a SingleImageHolder, which loads it
			// after the shared binding.
			case typeImagesOne:
				if (application.globalConfig.getNewsListStyle() == 0) {
					convertView = inflater.inflate(R.layout.layout_images_item_one, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.layout_images_item_one_right, parent, false);
				}

				SingleImageHolder singleImageHolder = new SingleImageHolder();
				singleImageHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				singleImageHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				singleImageHolder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
				singleImageHolder.imageView = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
				singleImageHolder.imageView2 = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
				singleImageHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);

				singleImageHolder.detailView0 = (TextView) convertView.findViewById(R.id.detail0);
				singleImageHolder.detailView1 = (TextView) convertView.findViewById(R.id.detail1);
				singleImageHolder.detailView2 = (TextView) convertView.findViewById(R.id.detail2);
				singleImageHolder.detailView3 = (TextView) convertView.findViewById(R.id.detail3);
				singleImageHolder.readCountIcon = (ImageView) convertView.findViewById(R.id.readCount_ico);
				singleImageHolder.imageCountView = (TextView) convertView.findViewById(R.id.image_count);
				singleImageHolder.splitLine = convertView.findViewById(R.id.splite_line);
				singleImageHolder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(singleImageHolder);
				convertView.setTag(singleImageHolder);
				return convertView;
			// Vote rows use a VoteHolder so bindData can fill the time and status and run the
			// countdown.
			case typeVoteBig:
				if (application.globalConfig.getNewsListStyle() == 0) {
					convertView = inflater.inflate(R.layout.listview_vote_item, parent, false);
				} else {
					convertView = inflater.inflate(R.layout.listview_vote_item_right, parent, false);
				}
				VoteHolder voteBigHolder = new VoteHolder();
				voteBigHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				voteBigHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				voteBigHolder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
				voteBigHolder.imageView = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
				voteBigHolder.tagView = (TextView) convertView.findViewById(R.id.vote_tag);
				voteBigHolder.startTimeView = (TextView) convertView.findViewById(R.id.vote_time);
				voteBigHolder.voteStatusView = (TextView) convertView.findViewById(R.id.vote_status);
				voteBigHolder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(voteBigHolder);
				convertView.setTag(voteBigHolder);
				return convertView;
			case typeVoteBigList:
				convertView = inflater.inflate(R.layout.listview_vote_item_big, parent, false);
				VoteHolder voteBigListHolder = new VoteHolder();
				voteBigListHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				voteBigListHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				voteBigListHolder.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
				voteBigListHolder.imageView = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
				voteBigListHolder.countLayout = (RelativeLayout) convertView.findViewById(R.id.rl_count);
				voteBigListHolder.countView = (TextView) convertView.findViewById(R.id.vote_count);
				// The count bar's background alpha is set to 200 out of 255.
				voteBigListHolder.countLayout.getBackground().setAlpha(200);
				voteBigListHolder.tagView = (TextView) convertView.findViewById(R.id.vote_tag);
				voteBigListHolder.startTimeView = (TextView) convertView.findViewById(R.id.vote_time);
				voteBigListHolder.voteStatusView = (TextView) convertView.findViewById(R.id.vote_status);
				voteBigListHolder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(voteBigListHolder);
				convertView.setTag(voteBigListHolder);
				return convertView;
			case typeLiveItem:
				//直播项
				convertView = inflater.inflate(R.layout.newslistview_live_item, parent, false);
				// Live rows use a NewsHolder for the status badge, the type icon and the
				// image-title spacer.
				NewsItemHolder newsLiveHolder = new NewsHolder();
				newsLiveHolder.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
				newsLiveHolder.mediaIcon = (ImageView) convertView.findViewById(R.id.news_item_mediaicon);
				newsLiveHolder.lastPositionView = convertView.findViewById(R.id.lastposition);
				newsLiveHolder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
				newsLiveHolder.abstractView = (TextView) convertView.findViewById(R.id.news_item_abstract);
				newsLiveHolder.imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
				newsLiveHolder.detailView0 = (TextView) convertView.findViewById(R.id.detail0);
				newsLiveHolder.detailView1 = (TextView) convertView.findViewById(R.id.detail1);
				newsLiveHolder.detailView2 = (TextView) convertView.findViewById(R.id.detail2);
				newsLiveHolder.detailView3 = (TextView) convertView.findViewById(R.id.detail3);
				newsLiveHolder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
				newsLiveHolder.readCountIcon = (ImageView) convertView.findViewById(R.id.readCount_ico);
				holder1 = (NewsHolder) newsLiveHolder;
				holder1.liveStatusView = (TextView) convertView.findViewById(R.id.livestatus);
				holder1.liveIcon = (ImageView) convertView.findViewById(R.id.news_item_livestatus_image);
				holder1.spaceView = convertView.findViewById(R.id.news_item_image_title_space);
				newsLiveHolder.dividerView = convertView.findViewById(R.id.mews_item_divider);
				applyCardMargin(newsLiveHolder);
				convertView.setTag(newsLiveHolder);
				return convertView;
			default:
				return convertView;
		}
		//多图列表项
		convertView = inflater.inflate(R.layout.imagelistview_item, parent, false);
		// Multi-image rows, for typeNewsNormal and typeNewsMixed, use a MultiImageHolder with
		// three image views.
		MultiImageHolder holderNormal = new MultiImageHolder();
		holderNormal.cardLayout = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
		holderNormal.lastPositionView = convertView.findViewById(R.id.lastposition);
		holderNormal.titleView = (TextView) convertView.findViewById(R.id.imagelist_tv);
		holderNormal.imageView = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
		holderNormal.secondImage = (ImageView) convertView.findViewById(R.id.iamgelist_iv2);
		holderNormal.thirdImage = (ImageView) convertView.findViewById(R.id.iamgelist_iv3);
		holderNormal.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
		holderNormal.detailView0 = (TextView) convertView.findViewById(R.id.detail0);
		holderNormal.detailView1 = (TextView) convertView.findViewById(R.id.detail1);
		holderNormal.detailView2 = (TextView) convertView.findViewById(R.id.detail2);
		holderNormal.detailView3 = (TextView) convertView.findViewById(R.id.detail3);
		holderNormal.readCountIcon = (ImageView) convertView.findViewById(R.id.readCount_ico);
		holderNormal.imageCountView = (TextView) convertView.findViewById(R.id.image_count);
		holderNormal.splitLine = convertView.findViewById(R.id.splite_line);
		holderNormal.dividerView = convertView.findViewById(R.id.mews_item_divider);
		applyCardMargin(holderNormal);
		convertView.setTag(holderNormal);
		return convertView;
	}

	/**
	 * When the card setting is on, the card layout gets the configured margin on the left, top and
	 * right, and none at the bottom, so consecutive cards are one margin apart. It runs only at
	 * inflation, so a changed setting reaches only newly inflated views. Exceptions are printed
	 * and swallowed.
	 */
	private void applyCardMargin(NewsItemHolder holder) {
		try {
			if (application.settingsHelper.isCard) {
				if(holder.cardLayout!=null){
					int cardMargin = application.settingsHelper.cardMargin;
					// The new params copy the card's current width and height before the margins
					// are set.
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.cardLayout.getLayoutParams());
					layoutParams.setMargins(cardMargin, cardMargin, cardMargin, 0);
					holder.cardLayout.setLayoutParams(layoutParams);
				}else{
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(holder.cardLayout.getLayoutParams());
					layoutParams.setMargins(0, 0, 0, 0);
					holder.cardLayout.setLayoutParams(layoutParams);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 处理直播列表项事件
	 *
	 * @param thisMap
	 */
	protected void dealLive(HashMap<String, String> thisMap) {
		// Reports the view event and submits a browse task before navigating, as dealSpecial does.
		EventReporter.getInstance(ReaderApplication.getInstance())
			.submitEvent(MapUtils.getString(thisMap, "fileId"), 0, 0, null);
		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
			MapUtils.getString(thisMap, "fileId"));

		// The SeeLiving takes its fileId from linkID, while the bundle's newsid is the row's own
		// fileId.
		SeeLiving seeLiving = new SeeLiving();
		Log.i("NewsAdapter", "NewsAdapter-dealLive-thisMap-" + thisMap.toString());
		seeLiving.countPraise = MapUtils.getInt(thisMap, "countPraise");
		seeLiving.fileId = MapUtils.getString(thisMap, "linkID");
		seeLiving.title = MapUtils.getString(thisMap, "title");
		seeLiving.publishtime = MapUtils.getString(thisMap, "publishtime");
		seeLiving.content = MapUtils.getString(thisMap, "attAbstract");
		seeLiving.url = MapUtils.getString(thisMap, "url");
		seeLiving.multimediaLink = MapUtils.getString(thisMap, "multimediaLink");
		Intent intent = new Intent(activity, LivingListItemDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("seeLiving", seeLiving);
		bundle.putString("sourceType", "1");
		// A blank or non-numeric fileId makes Integer.valueOf throw here, and the live screen is
		// not opened.
		bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(thisMap, "fileId")));
		bundle.putInt("column_id", parentColumnId);
		bundle.putString("casNames", casNames);
		bundle.putString("fullNodeName", fullNodeName);
		// The cover URL is the first non-blank of picSmall, picMiddle and picBig.
		bundle.putString("titleImageUrl", getCoverUrl(thisMap));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}


	/**
	 * 处理专题列表项事件
	 *
	 * @param thisMap
	 */
	protected void dealSpecial(HashMap<String, String> thisMap) {
		EventReporter.getInstance(ReaderApplication.getInstance())
			.submitEvent(MapUtils.getString(thisMap, "fileId"), 0, 0, null);
		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
			MapUtils.getString(thisMap, "fileId"));

		// linkID is kept in the specialNodeId field and sent as the special node id. The thumbnail
		// URL uses the same small, middle, big fallback.
		specialNodeId = MapUtils.getString(thisMap, "linkID");
		Intent intent = new Intent(activity, XHSpecialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("specialnodeid", specialNodeId);
		bundle.putString("title", MapUtils.getString(thisMap, "title"));
		bundle.putString("imageUrl", getThumbUrl(thisMap));
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putInt("newsid", MapUtils.getInt(thisMap, "fileId"));
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}

	/**
	 * Replaces the rows without notifying the ListView. A notifyDataSetChanged call is needed for
	 * the change to show and for cached module views to be dropped.
	 */
	public void setDataList(ArrayList<HashMap<String, String>> list) {
		this.dataList = list;
	}

	/**
	 * Same as setDataList, but it also swaps the column used for the style and id checks.
	 */
	public void setDataAndColumn(ArrayList<HashMap<String, String>> list, Column column) {
		this.column = column;
		this.dataList = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public long getItemId(int position){
		// Ids are positions, so a row's id changes when rows are inserted or removed above it.
		return position;
	}

	@Override
	public int getViewTypeCount(){
		return viewTypeCount;
	}

	/**
	 * 根据数据所在位置，获得该项的布局类型
	 *
	 * @param position
	 * @return
	 */
	@Override
	public int getItemViewType(int position) {

		// Out-of-range positions, including the -1 that buildRecommendView asks about, return the
		// last computed type unchanged.
		if(position < 0 || position >= dataList.size()){
			return viewType;
		}

		HashMap<String, String> thisMap = dataList.get(position);
		String articType = MapUtils.getString(thisMap, "articleType");

		// A blank bigPic counts as 0. A non-blank value that is not a number throws
		// NumberFormatException here, and nothing in this method catches it.
		boolean noBigPic = StringUtils.isBlank(MapUtils.getString(thisMap, "bigPic"));
		int bigPic = noBigPic ? 0 : Integer.parseInt(MapUtils.getString(thisMap, "bigPic"));

		// Each non-empty picture URL is counted for the single-image rule below. isHasPic instead
		// needs all three URLs to be non-blank.
		String picBig = MapUtils.getString(thisMap, "picBig");
		if (!TextUtils.isEmpty(picBig)) {
			imageUrls.add(picBig);
		}
		String picMiddle = MapUtils.getString(thisMap, "picMiddle");
		if (!TextUtils.isEmpty(picMiddle)) {
			imageUrls.add(picMiddle);
		}
		String picSmall = MapUtils.getString(thisMap, "picSmall");
		if (!TextUtils.isEmpty(picSmall)) {
			imageUrls.add(picSmall);
		}
		boolean isHasPic = (!StringUtils.isBlank(picBig) && !StringUtils.isBlank(picMiddle) && !StringUtils.isBlank(picSmall));

		// An embedded module takes precedence over articleType. A module type outside 0 to 4
		// leaves the previous call's type in the field, and the rules below then start from it.
		if(!StringUtils.isBlank(thisMap.get("module")))
		{
			InsertModuleBean insertModule = JsonUtil.fromJson(thisMap.get("module"), InsertModuleBean.class);
			if (insertModule.type == 0) {
				viewType = typeRecommendColumn; //推荐栏目
			} else if (insertModule.type == 1) {
				viewType = typeRecommendSubscribe;
			} else if (insertModule.type == 2) {
				viewType = typeRecommendArticles;
			} else if (insertModule.type == 3) {
				viewType = typeRecommendSpecials;
			} else if (insertModule.type == 4) {
				viewType = typeRecommendLive;
			}
		}else{
			// articleType 7 and 72 map to typeSpecialLeft, 8 to typeNewsSpecial, 10 to
			// typeTopicLeft, 1 to typeNewsNormal, 3 to typeNewsImage, 6 to typeNewsVideo, 2 to
			// typeArticleList and 14 to typeVoteBig. The values 12 and 4, any other value, and a
			// missing one all give typeNewsItem.
			if ("7".equals(articType)) {
				viewType = typeSpecialLeft;
			} else if ("8".equals(articType)) {
				viewType = typeNewsSpecial; //广告
			} else if ("10".equals(articType)) {
				viewType = typeTopicLeft;
			} else if ("1".equals(articType)) {
				viewType = typeNewsNormal;
			} else if ("3".equals(articType)) {
				viewType = typeNewsImage;
			} else if ("72".equals(articType)) {
				viewType = typeSpecialLeft;
			} else if ("6".equals(articType)) {
				viewType = typeNewsVideo;
			} else if ("2".equals(articType)) {
				viewType = typeArticleList;
			} else if ("14".equals(articType)) {
				viewType = typeVoteBig;
			} else if ("12".equals(articType)) {
				viewType = typeNewsItem;
			} else if ("4".equals(articType)) {
				viewType = typeNewsItem;
			} else {
				viewType = typeNewsItem;
			}
		}

		// bigPic 1 or 2 switches a base type to its large variant. The checks run in order and
		// each sees the result of the ones before, so a type changed here is not matched by a
		// later rule for the base type.
		if( viewType == typeNewsItem && (bigPic == 1||bigPic == 2)){
			viewType = typeAdItem;
		}
		if(viewType == typeTopicLeft && (bigPic == 1||bigPic == 2)){
			viewType = typeTopicDown;
		}
		if(viewType==typeNewsVideo && (bigPic==1||bigPic==2)){
			viewType =typeAdVideo;
		}
		if(viewType==typeNewsNormal && (bigPic==1||bigPic==2)){
			viewType= typeAdImage;
		}

		// A typeNewsNormal row with at most one picture becomes typeImagesOne. Example:
		// articleType "1" with only picSmall set gives a size of 1. A row that bigPic has already
		// turned into typeAdImage is not affected.
		if(viewType == typeNewsNormal && (imageUrls.size() == 0 || imageUrls.size() == 1)) {
			viewType= typeImagesOne;
		}

		// Emptied here so the next row's count starts at zero.
		imageUrls.clear();
		// typeNewsImage also switches on bigPic 3, unlike the other types.
		if(viewType==typeNewsImage && (bigPic==1||bigPic==2||bigPic==3)){
			viewType = typeAdSingle;
		}

		if(viewType==typeSpecialLeft && (bigPic==1||bigPic==2)){
			viewType = typeActivityBig;
		}
		if(viewType==typeVoteBig && (bigPic==1||bigPic==2)){
			viewType = typeVoteBigList;
		}
		// In style-225 columns both video variants become typeLiveItem. This runs after the bigPic
		// video rule, so it catches either variant.
		if ((viewType == typeNewsVideo || viewType == typeAdVideo) && column != null && column.getColumnStyleIndex() == 225) {
			viewType = typeLiveItem;
		}
		if(viewType==typeArticleList && (bigPic==1||bigPic==2)){
			viewType = typeVideoBig;
		}
		// A plain news row with all three pictures uses the multi-image layout. Example:
		// articleType "12" with no bigPic and with picSmall, picMiddle and picBig all set ends as
		// typeNewsMixed. The same row with bigPic 1 stays typeAdItem.
		if(viewType==typeNewsItem && (isHasPic==true )){
			viewType = typeNewsMixed;
		}

		return viewType;
	}

	/**
	 * There is no bounds check, so an out-of-range position throws from the list.
	 */
	public HashMap<String, String> getItemMap(int position) {
		return dataList.get(position);
	}

	@Override
	public Object getItem(int position) {
		return getItemMap(position);
	}


	/**
	 * Base holder: every view any layout may have, left null when a layout lacks it, plus binding
	 * and click routing. Subclasses add layout-specific views. MultiImageHolder and
	 * SingleImageHolder extend bindData to load extra images after the shared binding.
	 */
	private class NewsItemHolder {
		Drawable background = null;
		TextView titleView = null;
		TextView titleNoImgView = null;
		LinearLayout specialLayout = null;
		ImageView imageView = null;
		TextView abstractView = null;
		TextView detailView0 = null;
		TextView detailView1 = null;
		TextView detailView2 = null;
		TextView detailView3 = null;
		ImageView readCountIcon = null;
		TextView tagView = null;

		LinearLayout cardLayout = null;

		/**
		 * bindData only ever hides this view, and on the selected row it also adds a refresh
		 * listener.
		 */
		View lastPositionView = null;

		ImageView mediaIcon = null; //媒体文件（音/视频）的标识
		TextView imageCountView = null;
		TextView durationView = null;
		ImageView videoIcon = null;
		TextView specialTagView = null;
		View splitLine = null; //分隔线
		View spareView = null;

		/**
		 * Self reference so the anonymous CountDownTimer created in bindData can reach this
		 * holder's startTimeView.
		 */
		NewsItemHolder holder = this;

		View dividerView = null;

		/**
		 * Records the tap and routes it by type. The read record is saved for every type except
		 * typeNewsImage and typeAdSingle, and every type marks the fileId as read before
		 * navigating. The default branch covers typeNewsItem, typeAdItem, typeNewsMixed,
		 * typeSpecialLeft and typeActivityBig. There, articleType 4 or 12 is handled like an ad,
		 * and anything else opens the article detail.
		 */
		public final void handleClick(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, String url, int type) {
			if (type != typeNewsImage && type != typeAdSingle) {
				ReadRecordHelper.saveRecord(thisMap);
			}

			NewsReadHelper.markNewsRead(activity, context, MapUtils.getInt(thisMap, "fileId"));
			switch (type) {
				case typeNewsNormal:
				case typeAdImage:
				case typeImagesOne:
					openImageDetail(titleView, abstractView, thisMap);
					break;
				case typeNewsImage:
				case typeAdSingle:
					dealSpecial(thisMap);
					break;
				case typeNewsVideo:
				case typeAdVideo:
				case typeLiveItem:
					dealLive(thisMap);
					break;
				case typeNewsSpecial:
					dealAdItemClick(titleView, abstractView, thisMap);
					break;
				case typeArticleList:
				case typeVideoBig:
					openVideoDetail(titleView, abstractView, thisMap, url);
					break;
				case typeTopicLeft:
				case typeTopicDown:
					openTopicDetail(titleView, abstractView, thisMap);
					break;
				case typeVoteBig:
				case typeVoteBigList:
					openVoteDetail(titleView, abstractView, thisMap, url);
					break;
				default:
					if (MapUtils.getInt(thisMap, "articleType") != 4 && MapUtils.getInt(thisMap, "articleType") != 12) {
						openNewsDetail(titleView, abstractView, thisMap, url);
					}else {
						dealAdItemClick(titleView, abstractView, thisMap);
					}
			}
		}


		/**
		 * Builds the text for one meta slot and shows the slot only when that text is non-blank.
		 * metaType 0 is the publish time, 1 the comment count, 2 the click count and 3 the source,
		 * which falls back to the app name. Ad rows always hide the slot.
		 */
		public void bindMetaItem(int viewType, TextView metaTextView, int metaType, HashMap<String, String> thisMap) {
			String text = null;

			switch (metaType) {
				case 0:
					String publishtime = MapUtils.getString(thisMap, "publishtime");
					// Columns -1000 and -2000 never show a time. Otherwise the column's publish
					// time config decides: 1 hides, 2 shows, and 0 defers to the global
					// showPubTime flag. Any other value leaves text null, which hides the slot.
					// Without a column, only the global flag counts.
					if (column != null) {
						if (column.getColumnId() == -1000 || column.getColumnId() == -2000) {
							text = "";
						} else {
							switch (column.getPublishTimeConfig()) {
								case 0:
									if (application.globalConfig.getShowPubTime() == 1) {
										text = !TextUtils.isEmpty(publishtime) ? DateUtils.formatRelativeTime(publishtime) : "";
									} else {
										text = "";
									}
									break;
								case 1: //不显示
									text = "";
									break;
								case 2: //显示
									text = !TextUtils.isEmpty(publishtime) ? DateUtils.formatRelativeTime(publishtime) : "";
									break;
								default:
									break;
							}

						}
					} else {
						if (application.globalConfig.getShowPubTime() == 1) {
							text = !TextUtils.isEmpty(publishtime) ? DateUtils.formatRelativeTime(publishtime) : "";
						} else {
							text = "";
						}
					}
					break;
				case 1:
					String countDiscuss = MapUtils.getString(thisMap, "countDiscuss");
					text = countDiscuss + "人评论";
					break;
				case 2:
					String countClicks = MapUtils.getString(thisMap, "countClick");
					// Style-225 columns show the raw count with the participant suffix. Counts
					// above 9999 are shown in ten-thousands with one truncated decimal: 123456
					// gives 123456 / 10000 = 12 and (123456 % 10000) / 1000 = 3, so "12.3" with
					// the 万 suffix. Smaller counts show as received. A non-numeric count makes
					// parseInt throw.
					if (column != null && column.getColumnStyleIndex() == 225) {
						text = countClicks + "人参与";
					} else if (column != null) {
						if (column.getColumnId() == -1000 || column.getColumnId() == -2000) {
							text = "";
						} else {
							// The column's click config follows the same 0, 1, 2 scheme as its
							// publish time config.
							switch (column.getCountClickConfig()) {
								case 0:
									if (application.globalConfig.getShowCountClick() == 1) {
										int tempCountClicks = !TextUtils.isEmpty(countClicks) ? Integer.parseInt(countClicks) : 0;
										if (tempCountClicks > 9999) {
											text = tempCountClicks / 10000 + "." + (tempCountClicks % 10000) / 1000 + "万";
										} else {
											text = "" + countClicks;
										}
									} else {
										text = "";
									}
									break;
								case 1: //不显示
									text = "";
									break;
								case 2: //显示
									int tempCountClicks = !TextUtils.isEmpty(countClicks) ? Integer.parseInt(countClicks) : 0;
									if (tempCountClicks > 9999) {
										text = tempCountClicks / 10000 + "." + (tempCountClicks % 10000) / 1000 + "万";
									} else {
										text = "" + countClicks;
									}
									break;
								default:
									break;
							}

						}
					} else {
						if (application.globalConfig.getShowCountClick() == 1) {
							int tempCountClicks = !TextUtils.isEmpty(countClicks) ? Integer.parseInt(countClicks) : 0;
							if (tempCountClicks > 9999) {
								text = tempCountClicks / 10000 + "." + (tempCountClicks % 10000) / 1000 + "万";
							} else {
								text = "" + countClicks;
							}
						} else {
							text = "";
						}
					}
					break;
				case 3:
					String sourceString = MapUtils.getString(thisMap, "source");
					// A blank source shows the app name.
					if (StringUtils.isBlank(sourceString)) {
						sourceString = context.getResources().getString(R.string.app_name);
					}
					text = sourceString;
					break;
				default:
					break;
			}

			if (metaTextView != null) {
				// The ad check comes first, so ad rows hide every meta slot even when text was
				// built.
				if (viewType == typeNewsSpecial) {
					//广告在列表不展示文字
					metaTextView.setVisibility(View.GONE);
				} else if (!StringUtils.isBlank(text)) {
					metaTextView.setText(text);
					metaTextView.setVisibility(View.VISIBLE);
				} else {
					metaTextView.setVisibility(View.GONE);
				}
			}

		}

		/**
		 * Fills one row from its map, in this order: titles and tag, then the image ratio and
		 * thumbnail for the type, then the media, live, topic, vote and activity badges, the meta
		 * slots, the picture count and the click listener. The read coloring comes last and can
		 * override colors set earlier. Each step touches only the views this holder has.
		 */
		public void bindData(HashMap<String, String> thisMap, Context context, View view, ReaderApplication application, int viewType, ArrayList<HashMap<String, String>> dataList, int position) {
			// The divider color follows the application's night mode on each bind.
			if(dividerView!=null) {
				if (application != null && application.nightMode) {
					dividerView.setBackgroundColor(context.getResources().getColor(R.color.night_404040));
				}else{
					dividerView.setBackgroundColor(context.getResources().getColor(R.color.background_list));
				}
			}

			String title = MapUtils.getString(thisMap, "title"); //标题
			String tag = MapUtils.getString(thisMap, "tag"); //标签
			String videoUrl = MapUtils.getString(thisMap, "videoUrl");
			String themeColor = application.uiConfig.getThemeColor();
			String copyrightText = "";
			try {
				int copyright = Integer.valueOf(MapUtils.getString(thisMap, "copyRight"));
				if(copyright == 1){
					copyrightText="原创";
				}else{
					copyrightText="";
				}
			}catch (Exception e){
			}

			if (titleView != null) {
				titleView.setVisibility(View.VISIBLE);
				// The label and two spaces precede the title, and only the label is highlighted in
				// the theme color. A blank title leaves the view's previous text in place.
				if (!TextUtils.isEmpty(copyrightText) && !TextUtils.isEmpty(title)) {
					//标题头加一个文字+空格
					String titleSpan = copyrightText+"  "+title;
					List<SpanUtil.HighlightSpan> spans = new ArrayList<>();
					SpanUtil.HighlightSpan span = new SpanUtil.HighlightSpan(copyrightText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, Color.parseColor(themeColor), Color.parseColor(themeColor), 5, false, true);
					spans.add(span);
					CharSequence charSequence = SpanUtil.buildSpannable(context, titleSpan, spans);
					titleView.setText(charSequence);
				}else if(!TextUtils.isEmpty(title)) {
					titleView.setText(title);
				}
			}

			// titleNoImgView gets the same text and a line limit by list style, but it is hidden
			// just after. Only the no-image path for typeNewsItem further down shows it again.
			if (titleNoImgView != null) {
				if (!TextUtils.isEmpty(copyrightText) && !TextUtils.isEmpty(title)) {
					//标题头加一个文字+空格
					String titleSpan = copyrightText+"  "+title;
					List<SpanUtil.HighlightSpan> spans = new ArrayList<>();
					SpanUtil.HighlightSpan span = new SpanUtil.HighlightSpan(copyrightText, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, Color.parseColor(themeColor), Color.parseColor(themeColor), 5, false, true);
					spans.add(span);
					CharSequence charSequence = SpanUtil.buildSpannable(context, titleSpan, spans);
					titleNoImgView.setText(charSequence);
				}else if(!TextUtils.isEmpty(title)) {
					titleNoImgView.setText(title);
				}
				// Style 1 allows three lines, and every other style two.
				if (application.globalConfig.getNewsListStyle() == 0) {
					titleNoImgView.setMaxLines(2);
				} else if (application.globalConfig.getNewsListStyle() == 1) {
					titleNoImgView.setMaxLines(3);
				} else {
					titleNoImgView.setMaxLines(2);
				}
			}

			if (titleNoImgView != null) {
				titleNoImgView.setVisibility(View.GONE);
			}

			// Reset to visible on each bind. Only the no-image typeNewsItem path further down
			// hides it.
			if(specialLayout!=null) {
				specialLayout.setVisibility(View.VISIBLE);
			}

			// Column -2000 uses a black card in both modes. Other columns use the day or night
			// card color.
			if(cardLayout!=null){
				if(application!=null&&application.nightMode){
					if(column!=null&&column.getColumnId()==-2000){
						cardLayout.setBackgroundColor(context.getResources().getColor(R.color.black));
					}else {
						cardLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_night));
					}
				}else{
					if(column!=null&&column.getColumnId()==-2000){
						cardLayout.setBackgroundColor(context.getResources().getColor(R.color.black));
					}else{
						cardLayout.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
					}
				}
			}

			// Multiple tags separated by semicolons show only the first: "a;b" shows "a".
			if (!StringUtils.isBlank(tag) && tag.contains(";")) {//多个tag进行第一个tag展示
				String[] split = tag.split(";");
				if (split != null && split.length > 0) {
					tag = split[0];
				}
			}
			if (tagView != null) {
				Log.i("NewsAdapter", "tag===" + tag);
				// Ad rows always show the fixed ad label. Live rows hide the tag even when one is
				// set.
				if (viewType == NewsListAdapter.this.typeNewsSpecial) {
					tagView.setText("广告");
					tagView.setVisibility(View.VISIBLE);
				} else if (viewType == NewsListAdapter.this.typeLiveItem) {
					if (!StringUtils.isBlank(tag)) {
						tagView.setText(tag);
						tagView.setVisibility(View.GONE);
					} else {
						tagView.setVisibility(View.GONE);
					}
				} else {
					// The split line next to the tag follows the tag's visibility.
					if (!StringUtils.isBlank(tag)) {
						tagView.setText(tag);
						tagView.setVisibility(View.VISIBLE);
						if (splitLine != null) {
							splitLine.setVisibility(View.VISIBLE);
						}
					} else {
						tagView.setVisibility(View.GONE);
						if (splitLine != null) {
							splitLine.setVisibility(View.GONE);
						}
					}
				}

				if (!StringUtils.isBlank(application.uiConfig.getThemeColor())) {
					String themeColor2 = application.uiConfig.getThemeColor();
				}
				boolean isGrayMode = NewsListAdapter.this.isGrayMode;
				// The tag gets a rounded gray pill, darker in night mode, and a fixed gray text
				// color.
				if(nightMode){
					Drawable bg = DrawableUtils.createStrokedDrawable(context.getResources().getColor(R.color.night_404040), context.getResources().getColor(R.color.night_404040), 3, 0F, 0F, 4f);
					tagView.setBackgroundDrawable(bg);
				}else {
					Drawable bg = DrawableUtils.createStrokedDrawable(Color.parseColor("#EFEFEF"), Color.parseColor("#EFEFEF"), 3, 0F, 0F, 4f);
					tagView.setBackgroundDrawable(bg);
				}

				tagView.setTextColor(context.getResources().getColor(R.color.text_color_999));
			}

			// The special tag shows only on typeNewsImage and typeAdSingle rows, which dealSpecial
			// opens on click.
			if (viewType == NewsListAdapter.this.typeNewsImage || viewType == NewsListAdapter.this.typeAdSingle) {
				if (specialTagView != null) {
					specialTagView.setVisibility(View.VISIBLE);
				}
			} else {
				if (specialTagView != null) {
					specialTagView.setVisibility(View.GONE);
				}
			}
			String thumbUrl = null;
			//根据不同类型来设置图片的展现
			switch (viewType) {
				// Chooses the thumbnail and image shape by type. thumbUrl is also what the click
				// listener passes on. Large and topic types size a SelfadaptionRoundImageView by
				// bigPic: 1 uses the big ratio, 2 the tall ratio, 3 the ad ratio, and anything
				// else follows the list style.
				case typeAdImage:
				case typeAdVideo:
				case typeAdSingle:
				case typeAdItem:
				case typeVideoBig:
				case typeTopicLeft:
				case typeTopicDown:
					thumbUrl = NewsListAdapter.getCoverUrl(thisMap);
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						if (!StringUtils.isBlank(MapUtils.getString(thisMap, "bigPic"))) {
							if (MapUtils.getString(thisMap, "bigPic").equals("1")) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
							} else if (MapUtils.getString(thisMap, "bigPic").equals("2")) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.tallImageRatio);
							} else if (MapUtils.getString(thisMap, "bigPic").equals("3")) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.adImageRatio);
							} else if (application.globalConfig.getNewsListStyle() == 0) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.smallImageRatio);
								titleView.setMaxLines(2);
							} else if (application.globalConfig.getNewsListStyle() == 1) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
								titleView.setMaxLines(3);
							} else {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.defaultImageRatio);
								titleView.setMaxLines(2);
							}
						} else {
							// With a blank bigPic, list style 1 ends with the big ratio and three
							// title lines. Any other style ends with the default ratio and two
							// lines, because the second if/else always runs last.
							if (application.globalConfig.getNewsListStyle() == 0) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.smallImageRatio);
								titleView.setMaxLines(2);
							}
							if (application.globalConfig.getNewsListStyle() == 1) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
								titleView.setMaxLines(3);
							} else {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.defaultImageRatio);
								titleView.setMaxLines(2);
							}
						}

					}

					break;
				// Multi-image rows leave thumbUrl null because MultiImageHolder loads its own
				// three images.
				case typeNewsNormal:
					thumbUrl = null;
					break;
				// Style 1 ends with the big ratio and three lines, any other style with the
				// default ratio and two lines. The thumbnail is then the first non-blank picture.
				case typeNewsItem:
				case typeNewsVideo:
				case typeArticleList:
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						if (application.globalConfig.getNewsListStyle() == 0) {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.smallImageRatio);
							titleView.setMaxLines(2);
						}
						if (application.globalConfig.getNewsListStyle() == 1) {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
							titleView.setMaxLines(3);
						} else {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.defaultImageRatio);
							titleView.setMaxLines(2);
						}
					}
					thumbUrl = NewsListAdapter.getThumbUrl(thisMap);
					break;
				// The casts assume the SingleImageHolder created for this type, and its second
				// image view gets the ratio. thumbUrl stays null because SingleImageHolder loads
				// that image itself.
				case typeImagesOne:  //对比新闻
					if (application.globalConfig.getNewsListStyle() == 0) {
						((SelfadaptionRoundImageView) ((SingleImageHolder) this).imageView2).setRatio(application.settingsHelper.smallImageRatio);
						titleView.setMaxLines(2);
					}
					if (application.globalConfig.getNewsListStyle() == 1) {
						((SelfadaptionRoundImageView) ((SingleImageHolder) this).imageView2).setRatio(application.settingsHelper.bigImageRatio);
						titleView.setMaxLines(3);
					} else {
						((SelfadaptionRoundImageView) ((SingleImageHolder) this).imageView2).setRatio(application.settingsHelper.defaultImageRatio);
						titleView.setMaxLines(2);
					}
					thumbUrl = null;
					break;
				// Live rows always use the big ratio and the cover URL.
				case typeLiveItem:
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
					}
					thumbUrl = NewsListAdapter.getCoverUrl(thisMap);
					break;
				// Ad rows use a fixed ratio of 2.
				case typeNewsSpecial:
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						((SelfadaptionRoundImageView) imageView).setRatio(2f);
					}
					thumbUrl = NewsListAdapter.getThumbUrl(thisMap);
					break;
				// Mixed rows only cap the title at two lines.
				case typeNewsMixed:
					if (titleView != null) {
						titleView.setMaxLines(2);
					}
					thumbUrl = NewsListAdapter.getThumbUrl(thisMap);
					break;
				// Vote list rows use the big ratio for bigPic 1 or a blank value, and the tall
				// ratio for 2. Other values keep the view's previous ratio.
				case typeVoteBigList: //大投票列表
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						if (!StringUtils.isBlank(MapUtils.getString(thisMap, "bigPic"))) {
							if (MapUtils.getString(thisMap, "bigPic").equals("1")) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
							} else if (MapUtils.getString(thisMap, "bigPic").equals("2")) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.tallImageRatio);
							}
						} else {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
						}
					}
					thumbUrl = NewsListAdapter.getCoverUrl(thisMap);
					break;
				case typeVoteBig:
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						if (application.globalConfig.getNewsListStyle() == 0) {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.smallImageRatio);
							titleView.setMaxLines(2);
						}
						if (application.globalConfig.getNewsListStyle() == 1) {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
							titleView.setMaxLines(3);
						} else {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.defaultImageRatio);
							titleView.setMaxLines(2);
						}
					}
					thumbUrl = NewsListAdapter.getThumbUrl(thisMap);
					break;
				// Activity rows follow the same bigPic rules as the large types, except that 3
				// gets no ad ratio.
				case typeSpecialLeft:
				case typeActivityBig:
					thumbUrl = NewsListAdapter.getCoverUrl(thisMap);
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						if (!StringUtils.isBlank(MapUtils.getString(thisMap, "bigPic"))) {
							if (MapUtils.getString(thisMap, "bigPic").equals("1")) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
							} else if (MapUtils.getString(thisMap, "bigPic").equals("2")) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.tallImageRatio);
							} else {
								if (application.globalConfig.getNewsListStyle() == 0) {
									((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.smallImageRatio);
									titleView.setMaxLines(2);
								}
								if (application.globalConfig.getNewsListStyle() == 1) {
									((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
									titleView.setMaxLines(3);
								} else {
									((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.defaultImageRatio);
									titleView.setMaxLines(2);
								}
							}
						} else {
							if (application.globalConfig.getNewsListStyle() == 0) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.smallImageRatio);
								titleView.setMaxLines(2);
							}
							if (application.globalConfig.getNewsListStyle() == 1) {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
								titleView.setMaxLines(3);
							} else {
								((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.defaultImageRatio);
								titleView.setMaxLines(2);
							}
						}

					}
					break;
				// typeNewsImage rows land here and get the list-style ratio and the thumbnail URL.
				default:
					if (imageView != null && imageView instanceof SelfadaptionRoundImageView) {
						if (application.globalConfig.getNewsListStyle() == 0) {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.smallImageRatio);
							titleView.setMaxLines(2);
						}
						if (application.globalConfig.getNewsListStyle() == 1) {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
							titleView.setMaxLines(3);
						} else {
							((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.defaultImageRatio);
							titleView.setMaxLines(2);
						}
					}
					thumbUrl = NewsListAdapter.getThumbUrl(thisMap);
					break;
			}
			// Reset before the image step, then reassigned by type further down.
			showMediaIcon = true;
			if (imageView != null) {
				// With a URL, the placeholder is set first so a recycled view does not keep the
				// previous row's picture while Glide loads. When settingsHelper.isEditing is set,
				// pictures load only while isWifi is true, and the placeholder stays otherwise.
				// Gray mode adds a grayscale transform.
				if (!StringUtils.isBlank(thumbUrl)) {
					if (this instanceof NewsHolder) {
						if (((NewsHolder) this).spaceView != null) {
							((NewsHolder) this).spaceView.setVisibility(View.VISIBLE);
						}
					}
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(R.drawable.nflogo);// 先设置默认图片
					Log.d("lcy", "NewsAdapter imageUrl == " + thumbUrl);
					Log.i("NewsAdapter", "setData: isSetOpen:"+ application.settingsHelper.isEditing+",isConnWIFI:"+ application.settingsHelper.isWifi);
					if (application.settingsHelper.isEditing) {
						if (application.settingsHelper.isWifi) {
							if (isGrayMode) {
								Glide.with(context).load(thumbUrl).skipMemoryCache(false).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context)).error(R.drawable.nflogo)
									.into(imageView);
							} else {
								Glide.with(context).load(thumbUrl).skipMemoryCache(false).centerCrop().crossFade().error(R.drawable.nflogo)
									.into(imageView);
							}

						} else {
							imageView.setImageResource(R.drawable.nflogo);
						}
					} else {
						if (isGrayMode) {
							Glide.with(context).load(thumbUrl).skipMemoryCache(false).centerCrop()
								.crossFade().bitmapTransform(new GrayscaleTransformation(context)).error(R.drawable.nflogo)
								.into(imageView);
						} else {
							Glide.with(context).load(thumbUrl).skipMemoryCache(false).centerCrop().crossFade().error(R.drawable.nflogo)
								.into(imageView);
						}

					}

				} else {
					// Without a URL the placeholder is shown, and Glide is still called with the
					// blank value.
					imageView.setImageResource(R.drawable.nflogo);
					if (isGrayMode) {
						Glide.with(context).load(thumbUrl).skipMemoryCache(false).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context)).error(R.drawable.nflogo)
							.into(imageView);
					} else {
						Glide.with(context).load(thumbUrl).skipMemoryCache(false).centerCrop().crossFade().error(R.drawable.nflogo)
							.into(imageView);
					}
					// Large, video-big and activity types keep the image view visible even without
					// a picture.
					if (viewType == typeAdImage || viewType == typeAdVideo || viewType == typeAdItem || viewType == typeAdSingle || viewType == typeVideoBig || viewType == typeSpecialLeft || viewType == typeActivityBig) {
						imageView.setVisibility(View.VISIBLE);
					}else if (viewType == typeNewsItem) {
						if (this instanceof NewsHolder) {
							if (((NewsHolder) this).spaceView != null) {
								((NewsHolder) this).spaceView.setVisibility(View.GONE);
							}
						}
						// A news item without a picture switches to the no-image title. The image,
						// the spacer, the regular title and the special layout are hidden, and
						// titleNoImgView is shown.
						imageView.setVisibility(View.GONE);
						if (application.globalConfig.getNewsListStyle() == 0) {
							titleView.setMaxLines(2);
						}
						if (application.globalConfig.getNewsListStyle() == 1) {
							titleView.setMaxLines(3);
						} else {
							titleView.setMaxLines(2);
						}
						if (titleView != null) {
							titleView.setVisibility(View.GONE);//将标题隐藏

						}
						//显示无图标题
						if (titleNoImgView != null) {
							titleNoImgView.setVisibility(View.VISIBLE);
						}
						if (specialLayout != null) {
							specialLayout.setVisibility(View.GONE);
						}
					}
				}
			}
			// Only article-list and large-video rows show the media icon, and this flag decides
			// the block below.
			if (viewType == typeArticleList || viewType == typeVideoBig) {
				showMediaIcon = true; //只有列表模式的音视频才需要展示媒体图标
			} else {
				showMediaIcon = false; //其他都不需要
			}

			Log.i("NewsAdapter", "setData: isShowMediaIcon:" + showMediaIcon);
			// A videoUrl ending in ".mp3" gets the audio icon, and any other value the video icon.
			if (!StringUtils.isBlank(videoUrl) && showMediaIcon) { //显示媒体图标
				if (mediaIcon != null) {
					//判断视频还是音频
					if (videoUrl.endsWith(".mp3")) {
						mediaIcon.setImageResource(R.drawable.media_icon_mp3);
					} else {
						mediaIcon.setImageResource(R.drawable.media_icon);
					}
					mediaIcon.setVisibility(View.VISIBLE);
				}
			} else {
				// These two types show the video icon even without a videoUrl. Other types keep
				// the icon's space but make it invisible.
				if (viewType == typeArticleList || viewType == typeVideoBig) {
					if (mediaIcon != null) {
						mediaIcon.setImageResource(R.drawable.media_icon);
						mediaIcon.setVisibility(View.VISIBLE);
					}
				} else {
					if (mediaIcon != null) {
						mediaIcon.setVisibility(View.INVISIBLE);
					}
				}
			}
			// "duration" is read as seconds. Example: 3725 gives 1:02:05.
			if (viewType == typeVideoBig) {
				int totalSeconds = MapUtils.getInt(thisMap, "duration");
				int totalMinutes = totalSeconds / 60;
				int hours = totalMinutes / 60;
				String hourStr = hours > 0 ? hours + ":" : "";
				int minute = totalMinutes % 60;
				String minuteStr = minute < 10 ? "0" + minute + ":" : minute + ":";
				int second = totalSeconds % 60;
				String secondStr = second < 10 ? "0" + second : second + "";
				Log.e("NewsAdapter", "time = " + hours + minute + second);
				durationView.setText(hourStr + minuteStr + secondStr);
				// The duration text is set but its view stays hidden. Only the play icon is shown.
				durationView.setVisibility(View.GONE);
				videoIcon.setVisibility(View.VISIBLE);
			} else {
				if (durationView != null) {
					durationView.setVisibility(View.GONE);
				}
			}
			// For NewsHolder rows with an info JSON, live_status 0 to 4 picks the badge text and
			// background. live_type picks the icon: video for non-zero and image for 0, with
			// separate drawables for live rows. A parse failure hides both badge and icon. Without
			// info, both are left as they were.
			if (this instanceof NewsHolder) {
				String info = MapUtils.getString(thisMap, "info");
				if (!StringUtils.isBlank(info)) {
					try {
						org.json.JSONObject jsonObject = new org.json.JSONObject(info);
						int live_type = jsonObject.optInt("live_type");

						// optInt gives 0 for a missing key, so a missing live_status shows the
						// upcoming badge.
						int live_status = jsonObject.optInt("live_status");
						if (((NewsHolder) this).liveStatusView != null){
							((NewsHolder) this).liveStatusView.setVisibility(View.VISIBLE);
						}
						if (((NewsHolder) this).liveIcon != null){
							((NewsHolder) this).liveIcon.setVisibility(View.VISIBLE);
						}
						Drawable bg;
						switch (live_status){
							case 0:
								if (((NewsHolder) this).liveStatusView != null){
									bg = DrawableUtils.createStrokedDrawable(Color.parseColor(application.uiConfig.getThemeColor()), Color.parseColor(application.uiConfig.getThemeColor()), 0, 0F, 0F, CommonUtils.dp2px(context,3f));
									((NewsHolder) this).liveStatusView.setBackgroundDrawable(bg);
									((NewsHolder) this).liveStatusView.setText("直播将开始");
								}
								break;
							case 1:
								if (((NewsHolder) this).liveStatusView != null){
									bg = DrawableUtils.createStrokedDrawable(Color.parseColor(application.uiConfig.getThemeColor()), Color.parseColor(application.uiConfig.getThemeColor()), 0, 0F, 0F, CommonUtils.dp2px(context,3f));
									((NewsHolder) this).liveStatusView.setBackgroundDrawable(bg);
									((NewsHolder) this).liveStatusView.setText("直播进行中");
								}
								break;
							// Statuses 2 and 4 show the same ended badge.
							case 2:
								if (((NewsHolder) this).liveStatusView != null){
									((NewsHolder) this).liveStatusView.setBackgroundResource(R.drawable.bg_corner_live_end);
									((NewsHolder) this).liveStatusView.setText("直播已结束");
								}
								break;
							case 3:
								if (((NewsHolder) this).liveStatusView != null){
									// In gray mode the replay badge uses the theme color instead
									// of its own drawable.
									if (isGrayMode) {
										bg = DrawableUtils.createStrokedDrawable(Color.parseColor(application.uiConfig.getThemeColor()), Color.parseColor(application.uiConfig.getThemeColor()), 0, 0F, 0F, CommonUtils.dp2px(context,3f));
										((NewsHolder) this).liveStatusView.setBackgroundDrawable(bg);
									} else {
										((NewsHolder) this).liveStatusView.setBackgroundResource(R.drawable.bg_corner_live_back);
									}
									((NewsHolder) this).liveStatusView.setText("直播回看");
								}

								break;
							case 4:
								if (((NewsHolder) this).liveStatusView != null){
									((NewsHolder) this).liveStatusView.setBackgroundResource(R.drawable.bg_corner_live_end);
									((NewsHolder) this).liveStatusView.setText("直播已结束");
								}
								break;
							default:
								break;
						}
						if (live_type != 0){
							if (((NewsHolder) this).liveIcon != null){
								if (viewType == typeLiveItem) {
									((NewsHolder) this).liveIcon.setImageResource(R.drawable.livestatus_video);
								}else {
									((NewsHolder) this).liveIcon.setImageResource(R.drawable.livestatus_news_video);
								}
							}
						}else {
							if (((NewsHolder) this).liveIcon != null){
								if (viewType == typeLiveItem) {
									((NewsHolder) this).liveIcon.setImageResource(R.drawable.livestatus_image);
								}else {
									((NewsHolder) this).liveIcon.setImageResource(R.drawable.livestatus_news_image);
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						if (((NewsHolder) this).liveStatusView != null){
							((NewsHolder) this).liveStatusView.setVisibility(View.GONE);
						}
						if (((NewsHolder) this).liveIcon != null){
							((NewsHolder) this).liveIcon.setVisibility(View.GONE);
						}
					}
				}
			}

			//-----------------------话题格式适配-----------------
			if (this instanceof TopicHolder) {
				// Topic rows without a tag show the follow and participation counts. With a tag,
				// only the tag shows. Only typeTopicLeft toggles these views, and typeTopicDown
				// keeps the layout's visibility.
				if (StringUtils.isBlank(tag) && viewType == typeTopicLeft) {
					tagView.setVisibility(View.GONE);
					((TopicHolder) this).followCountView.setVisibility(View.VISIBLE);
					((TopicHolder) this).attentionNoteView.setVisibility(View.VISIBLE);
					((TopicHolder) this).qaCountView.setVisibility(View.VISIBLE);
					((TopicHolder) this).inNoteView.setVisibility(View.VISIBLE);
				} else if (viewType == typeTopicLeft) {
					tagView.setVisibility(View.VISIBLE);
					((TopicHolder) this).followCountView.setVisibility(View.GONE);
					((TopicHolder) this).qaCountView.setVisibility(View.GONE);
					((TopicHolder) this).attentionNoteView.setVisibility(View.GONE);
					((TopicHolder) this).inNoteView.setVisibility(View.GONE);
				}
				// Counts above 9999 show as "9999+". A non-numeric value makes parseInt throw.
				// followCount keeps the parsed follow count.
				if (!TextUtils.isEmpty(MapUtils.getString(thisMap, "countFollow"))) {
					followCount = Integer.parseInt(MapUtils.getString(thisMap, "countFollow"));
					if (Integer.parseInt(MapUtils.getString(thisMap, "countFollow")) > 9999) {
						((TopicHolder) this).followCountView.setText("9999+");
					} else {
						((TopicHolder) this).followCountView.setText(MapUtils.getString(thisMap, "countFollow"));
					}
				}
				if (!TextUtils.isEmpty(MapUtils.getString(thisMap, "countQA"))) {
					if (Integer.parseInt(MapUtils.getString(thisMap, "countQA")) > 9999) {
						((TopicHolder) this).qaCountView.setText("9999+");
					} else {
						((TopicHolder) this).qaCountView.setText(MapUtils.getString(thisMap, "countQA"));
					}
				}

				// isAttention "0" means not yet followed and shows a filled theme-color button.
				// Any other value shows the outlined followed state.
				if ("0".equals(MapUtils.getString(thisMap, "isAttention"))) {//关注
					Drawable bg = DrawableUtils.createStrokedDrawable(Color.parseColor(application.uiConfig.getThemeColor()), Color.parseColor(application.uiConfig.getThemeColor()), 0, 0F, 0F, 55f);
					((TopicHolder) this).attentionButton.setBackgroundDrawable(bg);
					((TopicHolder) this).attentionButton.setText("关注");
					((TopicHolder) this).attentionButton.setTextColor(Color.parseColor("#ffffff"));

				} else {//已关注
					Drawable bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor(application.uiConfig.getThemeColor()), 2, 0F, 0F, 55f);
					((TopicHolder) this).attentionButton.setBackgroundDrawable(bg);
					((TopicHolder) this).attentionButton.setText("已关注");
					((TopicHolder) this).attentionButton.setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
				}
				((TopicHolder) this).attentionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						// Needs a logged-in account with an id; otherwise the login screen opens.
						// Both requests send the site id, the topic id from linkID, the user id,
						// type 3 and the article id. They go to topicSub or topicSubCancel under
						// homeAddress, depending on the row's current isAttention.
						Account mAccount = ReaderApplication.getInstance().getAccountInfo();
						if (mAccount != null && mAccount.getData() != null && !TextUtils.isEmpty(mAccount.getData().getId())) {
							if ("0".equals(MapUtils.getString(thisMap, "isAttention"))) {
								HashMap<String, Object> params = new HashMap<>();
								params.put("siteID", "" + ReaderApplication.getInstance().appSiteId);
								params.put("id", MapUtils.getInt(thisMap, "linkID"));
								params.put("userID", mAccount.getData().getId());
								params.put("type", 3);
								params.put("articleID", MapUtils.getInt(thisMap, "fileId"));

								HttpRequestManager.getInstance().getMemberData(ReaderApplication.getInstance().homeAddress + "/topicSub", params, new LoadCallback() {
									@Override
									public void onStart() {
									}

									@Override
									public void onSuccess(Object result) {
										ResultBean o = (ResultBean) result;
										if (o != null && o.getData() != null) {
											try {
												boolean isSuccess = new org.json.JSONObject(o.getData().toString()).getBoolean("result");
												// On success the row at the bound position is
												// updated in place: isAttention becomes "1" and
												// countFollow grows by one, so "41" becomes "42". A
												// toast follows, then an event with code 4000
												// carrying the fileId, and the followed button
												// style.
												if (isSuccess) {
													dataList.get(position).put("isAttention", "1");
													if (!TextUtils.isEmpty(MapUtils.getString(dataList.get(position), "countFollow"))) {
														followCount = Integer.parseInt(MapUtils.getString(dataList.get(position), "countFollow"));
													}
													dataList.get(position).put("countFollow", followCount + 1 + "");
													int fileId = MapUtils.getInt(dataList.get(position), "fileId");
													ToastUtils.showShort(NewsListAdapter.this.context, "关注成功");
													MemberSession.IntPairBoxR intPair = new MemberSession.IntPairBoxR(4000, 0, fileId);
													EventBus.getDefault().post(intPair);

													Drawable bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor(application.uiConfig.getThemeColor()), 2, 0F, 0F, 55f);
													((TextView) view).setBackgroundDrawable(bg);
													((TextView) view).setText("已关注");
													((TextView) view).setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
												}
											} catch (JSONException e) {
												e.printStackTrace();
											}
										}
									}

									@Override
									public void onFailure2(Object o) {
									}
								});
							} else {
								final HashMap<String, Object> params = new HashMap<>();
								params.put("siteID", "" + ReaderApplication.getInstance().appSiteId);
								params.put("id", MapUtils.getInt(thisMap, "linkID"));
								params.put("userID", mAccount.getData().getId());
								params.put("type", 3);
								params.put("articleID", MapUtils.getInt(thisMap, "fileId"));

								HttpRequestManager.getInstance().getMemberData(ReaderApplication.getInstance().homeAddress + "/topicSubCancel", params, new LoadCallback() {
									@Override
									public void onStart() {

									}

									@Override
									public void onSuccess(Object result) {
										ResultBean o = (ResultBean) result;
										try {
											if (o == null || o.getData() == null) {
												return;
											}
											boolean isSuccess = new org.json.JSONObject(o.getData().toString()).getBoolean("result");
											if (isSuccess) {
												// On success only isAttention is written back. The
												// events depend on fromSubscribe. When it is false,
												// one event with code 400007 is posted. When it is
												// true, an event with code 4001 is posted plus a
												// sticky one with 400002. All carry the fileId.
												dataList.get(position).put("isAttention", "0");
												int fileId = MapUtils.getInt(dataList.get(position), "fileId");
												int columnId = MapUtils.getInt(dataList.get(position), "linkID");
												ToastUtils.showShort(NewsListAdapter.this.context, "已取消关注");

												if (!fromSubscribe) {
													MemberSession.IntPairBoxR intPair = new MemberSession.IntPairBoxR(400007, 0, fileId);
													EventBus.getDefault().post(intPair);
												} else {
													MemberSession.IntPairBoxR intPair = new MemberSession.IntPairBoxR(4001, 0, fileId);
													EventBus.getDefault().post(intPair);

													MemberSession.IntPairBoxR intPair2 = new MemberSession.IntPairBoxR(400002, 0, fileId);
													EventBus.getDefault().postSticky(intPair2);
												}
											}
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}

									@Override
									public void onFailure2(Object o) {
									}
								});
							}
						} else {
							Intent intentPost = new Intent(NewsListAdapter.this.context, NewLoginActivity.class);
							NewsListAdapter.this.context.startActivity(intentPost);
						}
					}
				});
			}
			//-----------------------投票、活动格式适配-----------------
			if (viewType == typeVoteBig || viewType == typeVoteBigList|| viewType == typeSpecialLeft||viewType == typeActivityBig) {
				// Vote and activity rows read startDate and endDate from the info JSON as
				// millisecond timestamps and compare them with System.currentTimeMillis. optLong
				// gives 0 for missing keys. Both dates are formatted as yyyy-MM-dd for display.
				String info = MapUtils.getString(thisMap, "info");
				if (!StringUtils.isBlank(info)) {
					try {
						org.json.JSONObject jsonObject = new org.json.JSONObject(info);
						long voteStartDate = jsonObject.optLong("startDate");
						long voteEndDate = jsonObject.optLong("endDate");
						Log.i("NewsAdapter", "setData: voteStartDate:" + voteStartDate + ",voteEndDate:" + voteEndDate);

						String voteEndDateTime = DateUtils.formatTimestamp(voteEndDate, "yyyy-MM-dd");
						String voteStartDateTime = DateUtils.formatTimestamp(voteStartDate, "yyyy-MM-dd");


						String activityEndTime = DateUtils.formatTimestamp(voteEndDate, "yyyy-MM-dd");
						String activityStartTime = DateUtils.formatTimestamp(voteStartDate, "yyyy-MM-dd");


						// With a tag, large vote list rows still show the end date while small
						// vote rows hide it. Without a tag, both show the date with the end
						// suffix.
						if (viewType == typeVoteBig || viewType == typeVoteBigList) {
							if (!StringUtils.isBlank(voteEndDateTime)) {
								if (((VoteHolder) this).startTimeView != null) {
									if (!StringUtils.isBlank(tag)) {
										//优先展示首页配置tag内容
										if(viewType == typeVoteBigList) {
											((VoteHolder) this).startTimeView.setVisibility(View.VISIBLE);
											((VoteHolder) this).startTimeView.setText(voteEndDateTime + " 结束");
										}else {
											if (((VoteHolder) this).startTimeView != null) {
												((VoteHolder) this).startTimeView.setVisibility(View.GONE);
											}
										}
									} else {
										((VoteHolder) this).startTimeView.setVisibility(View.VISIBLE);
										String info1 = voteEndDateTime + " 结束";
										((VoteHolder) this).startTimeView.setText(info1);
									}
								}
							}
						}
						if (viewType == typeVoteBigList) {
							// A countUser above 999999 shows as "999999+".
							int votes = jsonObject.optInt("countUser");
							if (((VoteHolder) this).countView != null) {
								if (votes > 999999) {
									((VoteHolder) this).countView.setText("当前参与投票总次数" + "999999+");
								} else {
									((VoteHolder) this).countView.setText("当前参与投票总次数" + votes);
								}
							}
						}

						//活动逻辑
						long currentTimeMillis = System.currentTimeMillis();
						// Before the start time, activities show the start date and a will-start
						// outline badge. Otherwise they show the end date. As with votes, a tag
						// hides the time on the small layout but not on the large one.
						if (viewType == typeSpecialLeft||viewType == typeActivityBig) {
							if (currentTimeMillis < voteStartDate) {
								if (((ActivityHolder) this).activityTimeView != null) {
									if (!StringUtils.isBlank(tag)) {
										if(viewType == typeActivityBig) {
											((ActivityHolder) this).activityTimeView.setVisibility(View.VISIBLE);
											((ActivityHolder) this).activityTimeView.setText(activityStartTime + " 开始");
										}else {
											((ActivityHolder) this).activityTimeView.setVisibility(View.GONE);
										}
									} else {
										((ActivityHolder) this).activityTimeView.setVisibility(View.VISIBLE);
										((ActivityHolder) this).activityTimeView.setText(activityStartTime + " 开始");
									}
								}
								if (((ActivityHolder) this).activityStatusView != null) {
									((ActivityHolder) this).activityStatusView.setVisibility(View.VISIBLE);
									((ActivityHolder) this).activityStatusView.setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
									Drawable bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor(application.uiConfig.getThemeColor()), 2, 0F, 0F, dpToPx(context, 4f));
									((ActivityHolder) this).activityStatusView.setBackgroundDrawable(bg);
									((ActivityHolder) this).activityStatusView.setText("活动将开始");
								}
							} else {
								if (((ActivityHolder) this).activityTimeView != null) {
									if (!StringUtils.isBlank(tag)) {
										if(viewType == typeActivityBig) {
											((ActivityHolder) this).activityTimeView.setVisibility(View.VISIBLE);
											((ActivityHolder) this).activityTimeView.setText(activityEndTime + " 结束");
										}else {
											((ActivityHolder) this).activityTimeView.setVisibility(View.GONE);
										}
									} else {
										((ActivityHolder) this).activityTimeView.setVisibility(View.VISIBLE);
										((ActivityHolder) this).activityTimeView.setText(activityEndTime + " 结束");
									}
								}
							}
						}

						// The state follows the time. Before startDate, the will-start badge shows
						// in the theme color. After endDate, a gray ended badge shows, with a
						// darker outline in night mode. Otherwise the running badge shows. In the
						// first two states any old vote timer on this holder is cancelled.
						if (currentTimeMillis < voteStartDate) {//未开始
							if (viewType == typeVoteBig || viewType == typeVoteBigList) {
								if (((VoteHolder) this).voteStatusView != null) {
									((VoteHolder) this).voteStatusView.setVisibility(View.VISIBLE);
									((VoteHolder) this).voteStatusView.setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
									Drawable bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor(application.uiConfig.getThemeColor()), 2, 0F, 0F, dpToPx(context, 4f));
									((VoteHolder) this).voteStatusView.setBackgroundDrawable(bg);
									if (((VoteHolder) this).voteTimer != null) {
										((VoteHolder) this).voteTimer.cancel();
									}
									((VoteHolder) this).voteStatusView.setText("投票将开始");

								}
							}
						} else if (currentTimeMillis > voteEndDate) {//已结束
							// After the end, the vote date text follows the same tag rule as
							// above.
							if (viewType == typeVoteBig || viewType == typeVoteBigList) {
								if (((VoteHolder) this).voteStatusView != null) {
									((VoteHolder) this).voteStatusView.setVisibility(View.VISIBLE);
									((VoteHolder) this).voteStatusView.setTextColor(Color.parseColor("#999999"));
									Drawable bg;
									if (nightMode) {
										bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor("#666666"), 2, 0F, 0F, dpToPx(context, 4f));
									} else {
										bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor("#C9C9C9"), 2, 0F, 0F, dpToPx(context, 4f));
									}
									((VoteHolder) this).voteStatusView.setBackgroundDrawable(bg);
									((VoteHolder) this).voteStatusView.setText("投票已结束");
									if (((VoteHolder) this).voteTimer != null) {
										((VoteHolder) this).voteTimer.cancel();
									}
									if (!StringUtils.isBlank(voteEndDateTime)) {
										if (((VoteHolder) this).startTimeView != null) {
											if (!StringUtils.isBlank(tag)) {
												//优先展示首页配置tag内容
												if(viewType == typeVoteBigList) {
													((VoteHolder) this).startTimeView.setVisibility(View.VISIBLE);
													((VoteHolder) this).startTimeView.setText(voteEndDateTime + " 结束");
												}else {
													if (((VoteHolder) this).startTimeView != null) {
														((VoteHolder) this).startTimeView.setVisibility(View.GONE);
													}
												}
											} else {
												((VoteHolder) this).startTimeView.setVisibility(View.VISIBLE);
												String info1 = voteEndDateTime + " 结束";
												((VoteHolder) this).startTimeView.setText(info1);
											}
										}
									}
								}
							} else if ((viewType == typeActivityBig || viewType == typeSpecialLeft) && ((ActivityHolder) this).activityStatusView != null) {
								((ActivityHolder) this).activityStatusView.setVisibility(View.VISIBLE);
								((ActivityHolder) this).activityStatusView.setTextColor(Color.parseColor("#999999"));
								Drawable bg;
								if (nightMode) {
									bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor("#666666"), 2, 0F, 0F, dpToPx(context, 4f));
								} else {
									bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor("#C9C9C9"), 2, 0F, 0F, dpToPx(context, 4f));
								}
								((ActivityHolder) this).activityStatusView.setBackgroundDrawable(bg);
								((ActivityHolder) this).activityStatusView.setText("活动已结束");
							}
						} else {//进行中
							// While a vote runs, its badge uses the theme color. With a tag only
							// the small layout hides the time. Otherwise a countdown takes the
							// time view's place.
							if (viewType == typeVoteBig || viewType == typeVoteBigList) {
								if (((VoteHolder) this).voteStatusView != null) {
									((VoteHolder) this).voteStatusView.setVisibility(View.VISIBLE);
									((VoteHolder) this).voteStatusView.setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
									Drawable bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor(application.uiConfig.getThemeColor()), 2, 0F, 0F, dpToPx(context, 4f));
									((VoteHolder) this).voteStatusView.setBackgroundDrawable(bg);
									((VoteHolder) this).voteStatusView.setText("投票进行中");
									if (!StringUtils.isBlank(voteEndDateTime)) {
										if (((VoteHolder) this).startTimeView != null) {
											if (!StringUtils.isBlank(tag) && viewType != typeVoteBigList) {
												if (((VoteHolder) this).startTimeView != null) {
													((VoteHolder) this).startTimeView.setVisibility(View.GONE);
												}
											} else {
												((VoteHolder) this).startTimeView.setVisibility(View.VISIBLE);
												// The countdown runs only while time remains. With
												// endDate 90,000 ms ahead, the timer gets about 90
												// seconds, writes the remaining time into
												// startTimeView once a second, then clears it.
												long voteEndDatetimestamp = voteEndDate;
												voteEndDatetimestamp -= System.currentTimeMillis(); //剩余时间
												if (voteEndDatetimestamp > 0) {
													if (((VoteHolder) this).voteTimer != null) {
														((VoteHolder) this).voteTimer.cancel();
													}
													((VoteHolder) this).voteTimer = new CountDownTimer(voteEndDate - System.currentTimeMillis(), 1000) {
														@Override
														public void onTick(long millisUntilFinished) {
															((VoteHolder) holder).startTimeView.setText(DateUtils.formatRemaining(millisUntilFinished));
														}

														@Override
														public void onFinish() {
															((VoteHolder) holder).startTimeView.setText("");
														}
													};
													((VoteHolder) this).voteTimer.start();
													// Registered by position so cancelTimers can stop
													// it. The holder keeps its own reference, which is
													// cancelled before a new timer starts on rebinding.
													countDownTimers.put(position, ((VoteHolder) this).voteTimer);
												}
											}
										}
									}

								}
							} else if ((viewType == typeActivityBig || viewType == typeSpecialLeft) && ((ActivityHolder) this).activityStatusView != null) {
								((ActivityHolder) this).activityStatusView.setVisibility(View.VISIBLE);
								((ActivityHolder) this).activityStatusView.setTextColor(Color.parseColor(application.uiConfig.getThemeColor()));
								Drawable bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor(application.uiConfig.getThemeColor()), 2, 0F, 0F, dpToPx(context, 4f));
								((ActivityHolder) this).activityStatusView.setBackgroundDrawable(bg);
								((ActivityHolder) this).activityStatusView.setText("活动进行中");
							}
						}
						// A vote without a start date (0) hides both the status and the time.
						if ((viewType == typeVoteBig || viewType == typeVoteBigList) && voteStartDate ==0)
						{//没有投票时间不展示
							((VoteHolder) this).voteStatusView.setVisibility(View.GONE);
							((VoteHolder) this).startTimeView.setVisibility(View.GONE);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					//活动没有配置时间，显示已结束
					if (viewType == typeSpecialLeft||viewType == typeActivityBig) {
						// Activities with no info are shown as ended with an empty time text. The
						// small layout hides the time when a tag is set.
						if (((ActivityHolder) this).activityStatusView != null) {
							((ActivityHolder) this).activityStatusView.setVisibility(View.VISIBLE);
							((ActivityHolder) this).activityStatusView.setTextColor(Color.parseColor("#999999"));
							Drawable bg;
							if (nightMode) {
								bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor("#666666"), 2, 0F, 0F, dpToPx(context, 4f));
							} else {
								bg = DrawableUtils.createStrokedDrawable(0, Color.parseColor("#C9C9C9"), 2, 0F, 0F, dpToPx(context, 4f));
							}
							((ActivityHolder) this).activityStatusView.setBackgroundDrawable(bg);
							((ActivityHolder) this).activityStatusView.setText("活动已结束");
						}
						if (((ActivityHolder) this).activityTimeView != null) {
							if (!StringUtils.isBlank(tag)) {
								if(viewType == typeActivityBig) {
									((ActivityHolder) this).activityTimeView.setVisibility(View.VISIBLE);
									((ActivityHolder) this).activityTimeView.setText("");
								}else {
									((ActivityHolder) this).activityTimeView.setVisibility(View.GONE);
								}
							} else {
								((ActivityHolder) this).activityTimeView.setVisibility(View.VISIBLE);
								((ActivityHolder) this).activityTimeView.setText("");
							}
						}
					}
				}
			}

			// Style-225 columns, votes and activities take their slots from getCategoryIds, which
			// returns an empty list, so their detail views keep what the layout or an earlier bind
			// set. Other rows follow settingsHelper.layoutOrder. Each of up to four ids picks the
			// metaType for detailView0 to detailView3, and slots beyond the list are hidden.
			// Example: order [0, 3] shows time and source and hides slots 2 and 3.
			List<Integer> categoryIds = null;

			if (column != null && column.getColumnStyleIndex() == 225) {
				categoryIds = getCategoryIds();
			} else if (viewType == typeVoteBig || viewType == typeVoteBigList) {
				categoryIds = getCategoryIds();
			} else if (viewType == typeSpecialLeft||viewType == typeActivityBig) {
				categoryIds = getCategoryIds();
			} else {
				categoryIds = application.settingsHelper.layoutOrder;
			}

			if (categoryIds != null && categoryIds.size() > 0) {
				if (categoryIds.size() > 0) {
					bindMetaItem(viewType, detailView0, categoryIds.get(0), thisMap);
				}

				if (categoryIds.size() > 1) {
					bindMetaItem(viewType, detailView1, categoryIds.get(1), thisMap);
				} else {
					if (detailView1 != null) {
						detailView1.setVisibility(View.GONE);
					}
				}

				if (categoryIds.size() > 2) {
					bindMetaItem(viewType, detailView2, categoryIds.get(2), thisMap);
				} else {
					if (detailView2 != null) {
						detailView2.setVisibility(View.GONE);
					}
				}

				if (categoryIds.size() > 3) {
					bindMetaItem(viewType, detailView3, categoryIds.get(3), thisMap);
				} else {
					if (detailView3 != null) {
						detailView3.setVisibility(View.GONE);
					}
				}
			}

			// A non-numeric picCount is caught and counts as 0.
			String pcStr = MapUtils.getString(thisMap, "picCount");

			int picCount = 0;

			try {
				picCount = !TextUtils.isEmpty(pcStr) ? Integer.valueOf(pcStr) : 0;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The text is set only for a positive count, but visibility is then decided by type
			// alone. Multi-image, typeAdImage and typeImagesOne rows show the counter view, and
			// every other type hides it.
			if (imageCountView != null) {
				if (picCount > 0) {
					imageCountView.setText(picCount + "图");
					imageCountView.setVisibility(View.VISIBLE);
				} else {
					imageCountView.setVisibility(View.GONE);
				}
				if (viewType == typeNewsNormal || viewType == typeAdImage || viewType == typeImagesOne) {
					imageCountView.setVisibility(View.VISIBLE);
				} else {
					imageCountView.setVisibility(View.GONE);
				}
			}

			/**
			 * 点击跳转对应详情
			 */
			final String clickImageUrl = thumbUrl;
			// The listener is replaced on every bind so a tap uses this row's map and type. Fast
			// repeat taps are dropped.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (RepeatClickGuard.isShortRepeat()) {
						return;
					}
					handleClick(titleView, abstractView, thisMap, clickImageUrl, viewType);
				}
			});

			// When read tracking is available, titles switch between the read and unread colors
			// from settings, following night mode. Style-225 columns, column -2000 and
			// typeVideoBig rows always use white titles. Read abstracts turn light gray.
			if (NewsReadHelper.isAvailable(context)) {
				if (NewsReadHelper.isNewsRead(activity, context,
					MapUtils.getInt(thisMap, "fileId"))) {
					if (titleView != null) {
						if (column != null && column.getColumnStyleIndex() == 225) {
							titleView.setTextColor(Color.parseColor("#FFFFFF"));
						} else if (column != null && column.getColumnId() == -2000) {
							titleView.setTextColor(Color.parseColor("#FFFFFF"));

						} else {
							if (viewType == typeVideoBig) {
								titleView.setTextColor(Color.parseColor("#FFFFFF"));
							} else {
								if (application != null && application.nightMode) {
									titleView.setTextColor(application.settingsHelper.titleIsReadNightColor);
									if (titleNoImgView != null) {
										titleNoImgView.setTextColor(application.settingsHelper.titleIsReadNightColor);
									}
								} else {
									titleView.setTextColor(application.settingsHelper.titleIsReadColor);
									if (titleNoImgView != null) {
										titleNoImgView.setTextColor(application.settingsHelper.titleIsReadColor);
									}
								}
							}
						}
					}
					if (abstractView != null) {
						abstractView.setTextColor(Color.parseColor("#a7a7a7"));
					}
				} else {
					if (titleView != null) {
						if (column != null && column.getColumnStyleIndex() == 225) {
							titleView.setTextColor(Color.parseColor("#FFFFFF"));
						} else if (column != null && column.getColumnId() == -2000) {
							titleView.setTextColor(Color.parseColor("#FFFFFF"));
						} else {
							if (viewType == typeVideoBig) {
								titleView.setTextColor(Color.parseColor("#FFFFFF"));
							} else {
								if (application != null && application.nightMode) {
									titleView.setTextColor(application.settingsHelper.titleNightColor);
									if (titleNoImgView != null) {
										titleNoImgView.setTextColor(application.settingsHelper.titleNightColor);
									}
								} else {
									titleView.setTextColor(application.settingsHelper.titleColor);
									if (titleNoImgView != null) {
										titleNoImgView.setTextColor(application.settingsHelper.titleColor);
									}
								}
							}
						}
					}
					if (abstractView != null) {
						abstractView.setTextColor(application.settingsHelper.titleColor);
					}
				}

			}

			// A row whose fileId matches selectedFileId gets a lastPositionView listener that
			// refreshes the fragment. In both cases the view is hidden. A non-numeric fileId makes
			// Integer.valueOf throw.
			if (!StringUtils.isBlank(thisMap.get("fileId"))) {
				int fileId = Integer.valueOf(thisMap.get("fileId"));
				if (selectedFileId == fileId){
					if (lastPositionView != null){
						lastPositionView.setVisibility(View.GONE);
						lastPositionView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if(fragment!=null){
									fragment.onRefreshData();
								}
							}
						});
					}
				}else {
					if (lastPositionView != null){
						lastPositionView.setVisibility(View.GONE);
					}
				}
			}
		}
	}

	/**
	 * Reports the click to analytics and to the event reporter, submits a browse task, then opens
	 * the article detail screen. The bundle carries the row's ids and title and the page's column
	 * context.
	 */
	protected void openNewsDetail(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, String leftImageUrl) {
		Log.i("NewsAdapter", "NewsAdapter: casNames:" + casNames);
		AnalyticsEventSubmitter.getInstance(application).reportArticleClickFull(MapUtils.getString(thisMap, "fileId"), casNames, isColumnStyleDefault);
		EventReporter.getInstance(ReaderApplication.getInstance())
			.submitEvent(MapUtils.getString(thisMap, "fileId"), 0, 0, null);
		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
			MapUtils.getString(thisMap, "fileId"));

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", leftImageUrl);
		bundle.putString("columnId", columnIdParam);

		// isScore is true when extproperty contains "integral". Only then is the whole dataList
		// serialized into the bundle.
		String propertyStr = MapUtils.getString(thisMap, "extproperty");
		if (propertyStr == null || StringUtils.isBlank(propertyStr)) {
			isScore = false;
		} else {
			isScore = propertyStr.contains("integral");
		}
		bundle.putBoolean("isScore", isScore);
		if (isScore) {
			bundle.putSerializable("dataList", dataList);
		}

		// The focus data travels only in my-focus mode.
		bundle.putBoolean("isMyFocus", isMyFocus);
		if (isMyFocus) {
			bundle.putSerializable("myfocusData", myFocusData);
		}

		// totalCounter is the size of the whole list, modules included.
		bundle.putInt("totalCounter", dataList.size());
		bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
		bundle.putInt("thisParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putString("casNames", casNames);

		bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));

		bundle.putInt("column_id", parentColumnId);

		bundle.putString("leftImageUrl", leftImageUrl);
		bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
		bundle.putBoolean("scribeArticle", scribeArticle);
		bundle.putSerializable("column", column);
		bundle.putString("articleType", MapUtils.getString(thisMap, "articleType"));

		String articleType = MapUtils.getString(thisMap, "articleType");
		// Rows with articleType 7 also pass their live info JSON and linkID. A blank or
		// non-numeric linkID makes Integer.valueOf throw.
		if (!StringUtils.isBlank(articleType)
			&& articleType.equals("7")) {
			bundle.putString("liveInfo", MapUtils.getString(thisMap, "info"));
			bundle.putInt("linkID", Integer.valueOf(MapUtils.getString(thisMap, "linkID")));
		}

		intent.putExtras(bundle);

		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);

		activity.startActivity(intent);

	}

	/**
	 * 投票稿件详情
	 *
	 * @param titleView
	 * @param abstractView
	 * @param thisMap
	 * @param leftImageUrl
	 */
	protected void openVoteDetail(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, String leftImageUrl) {
		// Sends the same context as openNewsDetail without the score data, and marks the detail as
		// a vote article.
		AnalyticsEventSubmitter.getInstance(application).reportArticleClickFull(MapUtils.getString(thisMap, "fileId"), casNames, isColumnStyleDefault);
		EventReporter.getInstance(ReaderApplication.getInstance())
			.submitEvent(MapUtils.getString(thisMap, "fileId"), 0, 0, null);
		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
			MapUtils.getString(thisMap, "fileId"));

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", leftImageUrl);
		bundle.putString("columnId", columnIdParam);

		bundle.putBoolean("isMyFocus", isMyFocus);
		if (isMyFocus) {
			bundle.putSerializable("myfocusData", myFocusData);
		}

		bundle.putInt("totalCounter", dataList.size());
		bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
		bundle.putInt("thisParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putString("casNames", casNames);

		bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));

		bundle.putInt("column_id", parentColumnId);

		bundle.putString("leftImageUrl", leftImageUrl);
		bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
		bundle.putString("articleType", MapUtils.getString(thisMap, "articleType"));
		bundle.putBoolean("scribeArticle", scribeArticle);
		bundle.putBoolean("isVoteArticle", true);
		bundle.putSerializable("column",column);
		intent.putExtras(bundle);

		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);

		activity.startActivity(intent);
	}

	/**
	 * 图集话题
	 *
	 * @param titleView
	 * @param abstractView
	 * @param thisMap
	 */
	protected void openTopicDetail(TextView titleView, TextView abstractView, HashMap<String, String> thisMap) {

		// Unlike the other openers, this sends no image URL. linkID, picSmall and the abstract go
		// instead, and the detail is marked as a topic.
		AnalyticsEventSubmitter.getInstance(application).reportArticleClickFull(MapUtils.getString(thisMap, "fileId"), casNames, isColumnStyleDefault);
		EventReporter.getInstance(ReaderApplication.getInstance())
			.submitEvent(MapUtils.getString(thisMap, "fileId"), 0, 0, null);
		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
			MapUtils.getString(thisMap, "fileId"));

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putString("columnId", columnIdParam);

		bundle.putBoolean("isMyFocus", isMyFocus);
		if (isMyFocus) {
			bundle.putSerializable("myfocusData", myFocusData);
		}

		bundle.putInt("totalCounter", dataList.size());
		bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
		bundle.putInt("thisParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putString("casNames", casNames);

		bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));

		bundle.putInt("column_id", parentColumnId);
		bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
		bundle.putString("articleType", MapUtils.getString(thisMap, "articleType"));
		bundle.putInt("linkID", MapUtils.getInt(thisMap, "linkID"));
		bundle.putString("picSmall", MapUtils.getString(thisMap, "picSmall"));
		bundle.putString("attAbstract", MapUtils.getString(thisMap, "attAbstract"));
		bundle.putBoolean("scribeArticle", scribeArticle);
		bundle.putBoolean("isTopic", true);
		bundle.putSerializable("column", column);
		intent.putExtras(bundle);

		intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);

		activity.startActivity(intent);
	}


	/**
	 * Opens DetailVideoActivity. The bundle has the same score and list fields as openNewsDetail
	 * but carries neither the focus data nor the column.
	 */
	protected void openVideoDetail(TextView titleView, TextView abstractView, HashMap<String, String> thisMap, String leftImageUrl) {
		AnalyticsEventSubmitter.getInstance(application).reportArticleClickFull(MapUtils.getString(thisMap, "fileId"), casNames, isColumnStyleDefault);
		EventReporter.getInstance(ReaderApplication.getInstance())
			.submitEvent(MapUtils.getString(thisMap, "fileId"), 0, 0, null);
		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
			MapUtils.getString(thisMap, "fileId"));

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		bundle.putString("imageUrl", leftImageUrl);
		bundle.putString("columnId", columnIdParam);

		String propertyStr = MapUtils.getString(thisMap, "extproperty");
		if (propertyStr == null || StringUtils.isBlank(propertyStr)) {
			isScore = false;
		} else {
			isScore = propertyStr.contains("integral");
		}

		bundle.putBoolean("isScore", isScore);
		if (isScore) {
			bundle.putSerializable("dataList", dataList);
		}

		bundle.putInt("totalCounter", dataList.size());
		bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
		bundle.putInt("thisParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle.putString("thisParentColumnName", parentColumnName);
		bundle.putString("fullNodeName", fullNodeName);
		bundle.putString("casNames", casNames);

		bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
		bundle.putInt("column_id", parentColumnId);
		bundle.putString("leftImageUrl", leftImageUrl);


		intent.putExtras(bundle);

		intent.setClass(activity, DetailVideoActivity.class);

		activity.startActivity(intent);

	}


	/**
	 * Opens ImageViewActivity with the share and content URLs, and with fileId as a string rather
	 * than an int. fullNodeName comes from the column, so it is left out without one. leftImageUrl
	 * is derived from the row's pictures because no URL is passed in.
	 */
	protected void openImageDetail(TextView titleView, TextView abstractView, HashMap<String, String> thisMap) {
		AnalyticsEventSubmitter.getInstance(application).reportArticleClickFull(MapUtils.getString(thisMap, "fileId"), casNames, isColumnStyleDefault);
		EventReporter.getInstance(ReaderApplication.getInstance())
			.submitEvent(MapUtils.getString(thisMap, "fileId"), 0, 0, null);
		application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
			MapUtils.getString(thisMap, "fileId"));

		Intent intent = new Intent();

		Bundle bundle = new Bundle();
		Log.i("NewsAdapter", "点击查看某一个图片");
		bundle.putString("shareUrl", MapUtils.getString(thisMap, "shareUrl"));
		bundle.putString("theContentUrl", MapUtils.getString(thisMap, "contentUrl"));
		bundle.putBoolean("isCollect", false);
		bundle.putString("fileId", MapUtils.getString(thisMap, "fileId"));
		bundle.putString("columnId", columnIdParam);

		bundle.putInt("theParentColumnId", parentColumnId);
		bundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
		bundle.putString("theParentColumnName", parentColumnName);

		bundle.putString("version", MapUtils.getString(thisMap, "version"));

		bundle.putString("title", MapUtils.getString(thisMap, "title"));
		bundle.putString("articleType", MapUtils.getString(thisMap, "articleType"));

		if (column != null) {
			bundle.putString("fullNodeName", column.getFullNodeName());
		}
		bundle.putString("casNames", casNames);

		bundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));

		bundle.putInt("column_id", parentColumnId);
		bundle.putString("leftImageUrl", getThumbUrl(thisMap));

		intent.putExtras(bundle);

		intent.setClass(context, ImageViewActivity.class);

		activity.startActivity(intent);
	}

	/**
	 * Handles ad rows and other link rows. wenjuan links take a separate asynchronous path. Other
	 * rows play their videoUrl in an external player, or open contentUrl, falling back to url, in
	 * the in-app web view.
	 */
	protected void dealAdItemClick(TextView titleView, TextView abstractView, HashMap<String, String> thisMap) {
		AnalyticsEventSubmitter.getInstance(application).reportArticleClickFull(MapUtils.getString(thisMap, "fileId"), casNames, isColumnStyleDefault);
		EventReporter.getInstance(ReaderApplication.getInstance())
			.submitEvent(MapUtils.getString(thisMap, "fileId"), 0, 0, null);

		String contentUrl = MapUtils.getString(thisMap, "contentUrl");
		// When contentUrl contains the host string checked here, its last path segment becomes
		// wenjuanId. For example, a URL ending "/s/abc/" loses the trailing slash and gives "abc".
		// This path does not submit the browse task.
		if (!TextUtils.isEmpty(contentUrl) && contentUrl.contains("www.wenjuan.com")) {
			String tempUrl = contentUrl;
			if ("/".equals(String.valueOf(tempUrl.charAt(tempUrl.length() - 1)))) {
				tempUrl = tempUrl.substring(0, tempUrl.length() - 1);
			}
			wenjuanId = tempUrl.substring(tempUrl.lastIndexOf("/") + 1);

			currentMap = thisMap;
			// PollPresenter receives this adapter as its ScoreView. showScore then finishes the
			// tap using the currentMap and wenjuanId set just above.
			PollPresenter pollPresenter = new PollPresenter(context, this);
			pollPresenter.loadPoll(wenjuanId);
		} else {
			application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
				MapUtils.getString(thisMap, "fileId"));

			// 获取视频的url
			String url = MapUtils.getString(thisMap, "videoUrl");
			Log.i("NewsAdapter", "要播放的url====" + url);
			// A non-empty videoUrl takes precedence over any link.
			if (url != null && !url.equals("")) {
				Log.i("NewsAdapter", "广告稿件中有视频资源");
				if (InfoHelper.checkNetWork(context)) {
					Log.i("NewsAdapter", "开始播放视频了");
					Uri path = Uri.parse(url);
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.setType("video/*");
					intent.setDataAndType(path, "video/*");
					// 播放视频
					try {
						activity.startActivityForResult(intent, 202);
					} catch (ActivityNotFoundException e) {
						Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(context, context.getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
				}

			} else {
				Log.i("NewsAdapter", "广告稿件中没有视频资源");
				//contentUrl为空时使用url
				if (StringUtils.isBlank(contentUrl))
					contentUrl = MapUtils.getString(thisMap, "url");
				//协议头转为小写
				if (contentUrl.startsWith("HTTP://"))
					contentUrl = "http" + contentUrl.substring(4);
				else if (contentUrl.startsWith("HTTPS://"))
					contentUrl = "https" + contentUrl.substring(5);
				Log.i("NewsAdapter", "NewsAdapter-dealAdItemClick-thisMap:" + thisMap.toString());
				Intent intent = new Intent(activity, LinkWebViewActivity.class);
				intent.putExtra("URL", contentUrl);

				Bundle bundle = new Bundle();

				// The vType value is read between the last "vType=" and the last "&uid". If "&uid"
				// is missing, the value runs to the end of the URL.
				if (contentUrl.contains("vote.html?")) {
					String str = "vType=";
					int uidIndex = contentUrl.lastIndexOf("&uid");
					String strFrom = contentUrl.substring(contentUrl.lastIndexOf(str) + str.length(),
						uidIndex >= 0 ? uidIndex : contentUrl.length());
					Log.i("NewsAdapter", "NewsAdapter--vType--" + strFrom);
					// A vType of "0" requires login. For a logged-in member, the userid goes in
					// the bundle as uid. Otherwise a toast and the login screen replace the web
					// view, and the method returns.
					if (strFrom != null && strFrom.equals("0")) {
						if (ReaderApplication.isLogin) {
							Account account = ReaderApplication.getInstance().getAccountInfo();
							if (account != null && account.getMember() != null) {
								bundle.putString("uid", account.getMember().getUserid()); //传递uid
							}
						} else {
							Toast.makeText(context, "请登录后再进行投票", Toast.LENGTH_SHORT).show();
							Intent intentComment = new Intent(activity, NewLoginActivity.class);
							activity.startActivity(intentComment);
							return;
						}
					}
				}

				// columnId here is an int, the column's id or 0 without a column, unlike the query
				// fragment the detail screens get.
				if (column != null) {
					bundle.putInt("columnId", column.getColumnId());
				} else {
					bundle.putInt("columnId", 0);
				}
				bundle.putString("shareUrl", MapUtils.getString(thisMap, "contentUrl"));

				bundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
				bundle.putString("title", MapUtils.getString(thisMap, "title"));
				bundle.putString("imageUrl", MapUtils.getString(thisMap, "picSmall"));

				bundle.putString("title", MapUtils.getString(thisMap, "title"));
				bundle.putString("fullNodeName", fullNodeName);
				bundle.putString("casNames", casNames);
				bundle.putString("isHasShare", "true");
				intent.putExtras(bundle);

				// A missing web view activity is only logged.
				try {
					activity.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					Log.w("NewsAdapter",
						"Nothing available to handle " + intent);
				}
			}
		}

	}

	public void setMyFocus(boolean isMyFocus) {
		this.isMyFocus = isMyFocus;
	}

	public void setMyFocusData(FocusData myFocusData) {
		this.myFocusData = myFocusData;
	}

	/**
	 * Returns the first non-blank of picSmall, picMiddle and picBig. When all are blank it returns
	 * whatever picBig held.
	 */
	public static String getThumbUrl(HashMap<String, String> thisMap) {
		String picOrigUrl = MapUtils.getString(thisMap, "picSmall");
		if (StringUtils.isBlank(picOrigUrl)) {
			picOrigUrl = MapUtils.getString(thisMap, "picMiddle");
			if (StringUtils.isBlank(picOrigUrl)) {
				picOrigUrl = MapUtils.getString(thisMap, "picBig");
			}
		}
		return picOrigUrl;
	}

	/**
	 * Same order and same result as getThumbUrl.
	 */
	public static String getCoverUrl(HashMap<String, String> thisMap) {
		String picOrigUrl = MapUtils.getString(thisMap, "picSmall");
		if (StringUtils.isBlank(picOrigUrl)) {
			picOrigUrl = MapUtils.getString(thisMap, "picMiddle");
			if (StringUtils.isBlank(picOrigUrl)) {
				picOrigUrl = MapUtils.getString(thisMap, "picBig");
			}
		}
		return picOrigUrl;
	}

	/**
	 * Returns a fresh empty list on each call, so the bindData callers bind no meta slots from it.
	 */
	private ArrayList<Integer> getCategoryIds() {
		return new ArrayList<Integer>();
	}

	/**
	 * Finishes a wenjuan tap. A null bean opens the web view with an empty URL. Status 1 with
	 * reward type 1 or 2 requires a login, and a null URL stops with a toast. Next, a cache entry
	 * per site and user holds a JSON array of ids, which decides whether the score check and the
	 * task submission apply. Finally the web view opens with the row's share data.
	 */
	@Override
	public void showScore(WenJuanScoreBean scoreBean) {
		if (scoreBean == null) {
			Intent intent = new Intent(activity, LinkWebViewActivity.class);
			intent.putExtra("URL", "");
			activity.startActivity(intent);
		} else {
			Account account = ReaderApplication.getInstance().getAccountInfo();
			String userId = "";
			if (account != null && account.getData() != null
				&& !TextUtils.isEmpty(account.getData().getId())) {
				userId = account.getData().getId();
			}
			// Example: status 1, reward type 2 and no account id show the login toast and return.
			if (scoreBean.getStatus() == 1
				&& (scoreBean.getRewardType() == 1 || scoreBean.getRewardType() == 2)
				&& TextUtils.isEmpty(userId)) {
				ToastUtils.showShort(context, "请先登录客户端");
				return;
			}

			String entireUrl = scoreBean.getUrl();
			if (entireUrl == null) {
				ToastUtils.showShort(context, "问卷稿件访问失败");
				return;
			}
			// The key joins the site id and the user id; site 1 and user "u9" give
			// "wenjuan_siteID_1_userId_u9". With no account, the user part is empty.
			String wenjuanCache = CacheManager.getInstance(context)
				.getAsString("wenjuan_siteID_" + ReaderApplication.siteId + "_userId_" + userId);
			List<String> wenjuanList = null;
			// Ids already in the cached list skip the score check. Otherwise status 1 with reward
			// type 2 needs mScore to be at least rewardScore; 30 against 50 shows the shortage
			// toast and returns. An empty or absent cache entry applies the check without looking
			// at ids.
			if (!TextUtils.isEmpty(wenjuanCache)) {
				wenjuanList = JSONObject.parseArray(wenjuanCache, String.class);
				if (wenjuanList != null && !wenjuanList.contains(wenjuanId)) {
					if (scoreBean.getStatus() == 1 && scoreBean.getRewardType() == 2 && scoreBean.getmScore() < scoreBean.getRewardScore()) {
						ToastUtils.showShort(context, "积分抵扣不足");
						return;
					}
				}
			} else {
				if (scoreBean.getStatus() == 1 && scoreBean.getRewardType() == 2 && scoreBean.getmScore() < scoreBean.getRewardScore()) {
					ToastUtils.showShort(context, "积分抵扣不足");
					return;
				}
			}
			// The WENJUAN task is submitted for status 1 when the id is not in the cached list, or
			// when there is no list.
			if (wenjuanList != null) {
				if (!wenjuanList.contains(wenjuanId)) {
					if (scoreBean.getStatus() == 1) {
						application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.WENJUAN, wenjuanId);
					}
				}
			} else {
				if (scoreBean.getStatus() == 1) {
					application.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.WENJUAN, wenjuanId);
				}
			}


			Intent intent = new Intent(activity, LinkWebViewActivity.class);
			intent.putExtra("URL", entireUrl);

			Bundle bundle = new Bundle();
			if (column != null) {
				bundle.putInt("columnId", column.getColumnId());
			} else {
				bundle.putInt("columnId", 0);
			}
			// The row details come from currentMap, which dealAdItemClick set before the load.
			bundle.putString("shareUrl", MapUtils.getString(this.currentMap, "contentUrl"));

			bundle.putInt("theNewsID", MapUtils.getInt(this.currentMap, "fileId"));
			bundle.putString("title", MapUtils.getString(this.currentMap, "title"));
			bundle.putString("imageUrl", MapUtils.getString(this.currentMap, "picSmall"));
			bundle.putString("title", MapUtils.getString(this.currentMap, "title"));
			bundle.putString("fullNodeName", fullNodeName);
			bundle.putString("casNames", casNames);
			bundle.putString("isHasShare", "true");
			intent.putExtras(bundle);

			activity.startActivity(intent);
		}
	}

	public void setScribeArticle(boolean scribeArticle) {
		this.scribeArticle = scribeArticle;
	}

	/**
	 * Takes effect on later typing and binding; rows already on screen keep their state until they
	 * are bound again.
	 */
	public void setColumn(Column column) {
		this.column = column;
	}


	/**
	 * 取消所有倒计时
	 */
	public void cancelTimers() {
		// Stops every timer stored by bindData and empties the map. Holders keep their own
		// references, and the next bind of a vote row cancels the old one before starting a new
		// one.
		if (countDownTimers.size() > 0) {
			for (int i = 0; i < countDownTimers.size(); i++) {
				int position = countDownTimers.keyAt(i);
				CountDownTimer countDownTimer = countDownTimers.get(position);
				if (countDownTimer != null) {
					countDownTimer.cancel();
				}
			}
		}
		countDownTimers.clear();
	}

	/**
	 * Rounds to the nearest pixel: 4 dp at density 2.625 gives 10.5 + 0.5 = 11.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	/**
	 * 是否为插入的推荐模块类型
	 */
	private boolean isLiveType(int viewType) {
		// Despite its name, this is true for all five inserted module types, not only the live
		// one.
		return viewType == typeRecommendColumn || viewType == typeRecommendSubscribe || viewType == typeRecommendArticles
			|| viewType == typeRecommendSpecials || viewType == typeRecommendLive;
	}

	/**
	 * The shared binding runs first. Then the three image views take picSmall, picMiddle and
	 * picBig in that order. Each view is reset to the placeholder and shown, and a blank URL keeps
	 * the placeholder.
	 */
	private final class MultiImageHolder extends NewsItemHolder {
		ImageView secondImage = null;
		ImageView thirdImage = null;
		private MultiImageHolder() {
		}

		@Override
		public void bindData(HashMap<String, String> thisMap, Context context, View view, ReaderApplication application, int viewType, ArrayList<HashMap<String, String>> dataList, int position) {
			super.bindData(thisMap, context, view, application, viewType, dataList, position);
			ArrayList<String> urls = new ArrayList<>();
			ArrayList<ImageView> imageViews = new ArrayList<>();

			// As in the base class, the ratio ends as the big one for list style 1 and the default
			// one for any other style.
			if (imageView != null) {
				if (application.globalConfig.getNewsListStyle() == 0) {
					((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.smallImageRatio);
				}
				if (application.globalConfig.getNewsListStyle() == 1) {
					((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.bigImageRatio);
				} else {
					((SelfadaptionRoundImageView) imageView).setRatio(application.settingsHelper.defaultImageRatio);
				}
			}
			imageViews.add(imageView);

			if (secondImage != null) {
				if (application.globalConfig.getNewsListStyle() == 0) {
					((SelfadaptionRoundImageView) secondImage).setRatio(application.settingsHelper.smallImageRatio);
				}
				if (application.globalConfig.getNewsListStyle() == 1) {
					((SelfadaptionRoundImageView) secondImage).setRatio(application.settingsHelper.bigImageRatio);
				} else {
					((SelfadaptionRoundImageView) secondImage).setRatio(application.settingsHelper.defaultImageRatio);
				}
			}
			imageViews.add(secondImage);

			if (thirdImage != null) {
				if (application.globalConfig.getNewsListStyle() == 0) {
					((SelfadaptionRoundImageView) thirdImage).setRatio(application.settingsHelper.smallImageRatio);
				}
				if (application.globalConfig.getNewsListStyle() == 1) {
					((SelfadaptionRoundImageView) thirdImage).setRatio(application.settingsHelper.bigImageRatio);
				} else {
					((SelfadaptionRoundImageView) thirdImage).setRatio(application.settingsHelper.defaultImageRatio);
				}
			}
			imageViews.add(thirdImage);

			// urls always holds three entries, possibly blank, matching the three image views.
			urls.add(MapUtils.getString(thisMap, "picSmall"));
			urls.add(MapUtils.getString(thisMap, "picMiddle"));
			urls.add(MapUtils.getString(thisMap, "picBig"));

			for (int i = 0; i < imageViews.size(); i++) {
				imageViews.get(i).setImageResource(R.drawable.nflogo);
				imageViews.get(i).setVisibility(View.VISIBLE);

				if (urls.size() > 0 && i < urls.size()) {
					String url = urls.get(i);
					if (!StringUtils.isBlank(url)) {
						imageViews.get(i).setVisibility(View.VISIBLE);
						// With isEditing set, images load only on Wi-Fi. Without it, gray mode
						// applies a grayscale color filter to the view after the load starts,
						// instead of a bitmap transform.
						if (application.settingsHelper.isEditing) {
							if (application.settingsHelper.isWifi) {
								if (isGrayMode) {
									Glide.with(activity).load(url).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context))
										.diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.nflogo)
										.into(imageViews.get(i));
								} else {
									Glide.with(activity).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
										.error(R.drawable.nflogo)
										.into(imageViews.get(i));
								}
							} else {
								imageViews.get(i).setImageResource(R.drawable.nflogo);
							}
						} else {
							Glide.with(activity).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
								.error(R.drawable.nflogo)
								.into(imageViews.get(i));
							if (isGrayMode) {
								imageViews.get(i).setColorFilter(DrawableUtils.createGrayscaleFilter());
							}
						}
					}
				} else {
					//一个图片是 只需显示一个图片 ，其他隐藏
					imageViews.get(i).setVisibility(View.INVISIBLE);
				}
			}
		}

	}


	/**
	 * Adds the image-title spacer and the live status badge and icon used by the ad, news and live
	 * layouts.
	 */
	final class NewsHolder extends NewsItemHolder {
		View spaceView;
		TextView liveStatusView;
		ImageView liveIcon;
	}

	/**
	 * Adds the follow and participation counts, their notes and the follow button.
	 */
	final class TopicHolder extends NewsItemHolder {
		TextView inNoteView;
		TextView attentionButton;
		TextView followCountView;
		TextView attentionNoteView;
		TextView qaCountView;
	}

	/**
	 * Adds the time and status views that bindData sets from the info dates.
	 */
	final class ActivityHolder extends NewsItemHolder {
		TextView activityTimeView = null;//活动的时间
		TextView activityStatusView = null;//活动的状态
	}

	/**
	 * Adds the time, status and count views, plus this holder's running countdown, which is
	 * cancelled before a new one starts on rebinding.
	 */
	final class VoteHolder extends NewsItemHolder {
		TextView startTimeView = null;
		TextView voteStatusView = null;//投票的状态
		RelativeLayout countLayout = null;
		TextView countView = null;//投票参与次数
		CountDownTimer voteTimer =null ;
	}

	/**
	 * The shared binding leaves thumbUrl null for typeImagesOne, so the second image view is
	 * filled only here, from the first non-empty of picSmall, picMiddle and picBig.
	 */
	private final class SingleImageHolder extends NewsItemHolder {
		ImageView imageView2 = null;
		private SingleImageHolder() {
		}

		@Override
		public void bindData(HashMap<String, String> thisMap, Context context, View view, ReaderApplication application, int viewType, ArrayList<HashMap<String, String>> dataList, int position) {
			super.bindData(thisMap, context, view, application, viewType, dataList, position);
			ArrayList<String> urls = new ArrayList<>();
			ArrayList<ImageView> imageViews = new ArrayList<>();

			imageViews.add(imageView2);
			String picSmall = MapUtils.getString(thisMap, "picSmall");
			if (!TextUtils.isEmpty(picSmall)) {
				urls.add(picSmall);
			}
			String picMiddle = MapUtils.getString(thisMap, "picMiddle");
			if (!TextUtils.isEmpty(picMiddle)) {
				urls.add(picMiddle);
			}
			String picBig = MapUtils.getString(thisMap, "picBig");
			if (!TextUtils.isEmpty(picBig)) {
				urls.add(picBig);
			}


			// The placeholder is set first so a recycled view does not keep the previous row's
			// picture. With no picture, the placeholder stays.
			imageView2.setImageResource(R.drawable.nflogo);
			if (urls.size() > 0) {
				String url = urls.get(0);
				if (!StringUtils.isBlank(url)) {
					if (application.settingsHelper.isEditing) {
						if (application.settingsHelper.isWifi) {
							if (isGrayMode) {
								Glide.with(activity).load(url).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context))
									.diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.nflogo)
									.into(imageViews.get(0));
							} else {
								Glide.with(activity).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
									.error(R.drawable.nflogo)
									.into(imageViews.get(0));
							}
						}else {
							imageViews.get(0).setImageResource(R.drawable.nflogo);
						}
					} else {
						// Outside isEditing, gray mode uses a color filter on the view rather than
						// a transform.
						Glide.with(activity).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL)
							.error(R.drawable.nflogo)
							.into(imageViews.get(0));
						if (isGrayMode) {
							imageViews.get(0).setColorFilter(DrawableUtils.createGrayscaleFilter());
						}
					}
				}
			}
		}

	}
}
