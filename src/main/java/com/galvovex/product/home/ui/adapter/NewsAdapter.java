/*
 * Turns a list of article maps into rows for a news column list. getItemViewType reads each map's
 * module, articleType and bigPic entries to choose a row type. getView then does one of two
 * things. For an embedded module it builds a panel once per position and caches it. For any other
 * row it inflates a layout whose holder binds the title, tag, image, info lines and read colour.
 * Tapping a row goes through openItemDetail to an article, gallery, topic, live or ad screen, and
 * each of these first reports a view event and a browse task. The itemViewType field is shared
 * state: getView sets it through getItemViewType just before binding, and bind reads it.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import org.greenrobot.eventbus.EventBus;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.adapter.AskListAdapter;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.FocusData;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.data.QuestionFollowHelper;
import com.galvovex.product.subscribe.adapter.RecommendXYSelfMediaAdapter;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;
import com.galvovex.product.subscribe.ui.SelfMediaSubscribeDetailActivity;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TagTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NewsAdapter extends ArrayAdapter {
    /**
     * Row view type codes. getItemViewType maps each row to one of these, and openItemDetail and
     * bind switch on them. The codes 13 to 19 are the embedded module panels that isInsertType
     * recognises.
     */
    final int typeLive = 20;
    final int typeNormal = 1;
    final int typeNormalBigPic = 2;
    final int typeImageList = 3;
    final int typeImageListBigPic = 4;
    final int typeTopicList = 5;
    final int typeAdPic = 6;
    final int typeLiveList = 7;
    final int typeLiveImage = 8;
    final int typeAd = 9;
    final int typeActivity = 11;
    final int typeVideo = 12;
    final int typeAdImage = 10;
    final int typeInsertColumn = 13;
    final int typeInsertRecommendColumn = 14;
    final int typeInsertAsk = 15;
    final int typeInsertAskGov = 16;
    final int typeInsertActivity = 17;
    final int typeInsertSelfMedia = 18;
    final int typeInsertColumnTopic = 19;
    /**
     * typeLiveDetail holds the same value as typeLive, 20, and getViewTypeCount returns it.
     */
    final int typeLiveDetail = 20;
    final String imagePageName = "NewsImagePage";
    /**
     * Holds the type most recently computed by getItemViewType. For a position outside the list,
     * getItemViewType returns this value unchanged. ItemHolder.bind reads this field rather than
     * its viewType parameter to pick the tag label.
     */
    public int itemViewType;
    /**
     * The hosting parent activity when there is one, otherwise the activity passed in. Every
     * detail screen is started from this activity.
     */
    Activity activity;
    /**
     * The activity exactly as passed in. It is used for inflation, resources, toasts and most
     * Glide loads.
     */
    Context context;
    private FocusData myFocusData;
    private String lastKey = "";
    private boolean isFirstLoad;
    private LayoutInflater inflater = null;
    /**
     * The rows shown. getCount, getItem and getItemViewType read this list rather than the list
     * handed to the ArrayAdapter superclass, so updateData can swap it out.
     */
    private ArrayList<HashMap<String, String>> items = null;
    private ArrayList<HashMap<String, String>> extraItems = new ArrayList<HashMap<String, String>>();
    private String appKey = null;
    private int parentColumnId = 0;
    private String parentColumnName = "";
    private String specialNodeId;
    private boolean hasExtra;
    private int pendingCount;
    private ReaderApplication app = null;
    /**
     * Completed in the constructor as "&size=" followed by a size resource and "&resolution=" with
     * the app's city code.
     */
    private String sizeQuery = "&size=";
    /**
     * Becomes "&columnId=" followed by the column id. This whole query fragment, not a bare id, is
     * what the detail screens receive as "columnId".
     */
    private String columnQuery = "&columnId=";
    /**
     * Recomputed on every openNewsDetail call from the clicked item's extproperty entry.
     */
    private boolean isScore;
    /**
     * Starts false. When it is true, openNewsDetail also passes myFocusData to the detail screen.
     */
    private boolean isMyFocus = false;
    /**
     * The column's full node name, or the parent column name when no column was given. It is sent
     * with view events and passed to detail screens.
     */
    private String fullNodeName;
    private ArrayList<String> tagList = new ArrayList<String>();
    private HashMap<String, Object> extraData = new HashMap<String, Object>();
    private Column column;
    /**
     * An item whose fileId equals this value shows the "last position" marker, and tapping that
     * marker refreshes the fragment.
     */
    private int currentFileId;
    /**
     * Holds module panels keyed by list position, so each panel is built only once.
     * notifyDataSetChanged empties it so the panels rebuild from the current data.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * True only when the column style string is "-1". It is forwarded to the article-click
     * analytics call.
     */
    private boolean hasDefaultStyle;
    private OnViewEventListener taskHelper;
    /**
     * The style index used for nested article lists when no column is set.
     */
    private int styleIndex;
    UnenjoyGridAdapter callback = null;

    /**
     * May be null. It is only used to ask for a data refresh when the last-position marker is
     * tapped.
     */
    private final NewsColumnListFragment columnFragment;


    /**
     * Column data comes from currentColumn when it is non-null, otherwise from parentColumnName.
     * columnId and styleIndex are only folded into the query fragment and into the nested-list
     * fallback.
     */
    public NewsAdapter(Activity activity, ArrayList<HashMap<String, String>> item, int parentColumnId,
                       String parentColumnName, int currentFileId, int columnId, int styleIndex, Column currentColumn,
                       NewsColumnListFragment columnFragment, OnViewEventListener taskHelper) {
        super(activity, 0, item);

        this.columnFragment = columnFragment;
        viewCache = new HashMap<Integer, View>();
        // getColumnStyle is compared as a string, case-insensitively, against "-1".
        if (currentColumn != null && currentColumn.getColumnStyle().equalsIgnoreCase("-1"))
            hasDefaultStyle = true;
        this.styleIndex = styleIndex;
        // Activity.getParent is non-null only for an activity embedded in a host activity. In that
        // case launches go through the host.
        this.activity = (activity.getParent() == null ? activity : activity.getParent());
        this.context = activity;
        this.inflater = LayoutInflater.from(context);
        this.items = item;
        this.app = (ReaderApplication) this.activity.getApplication();
        appKey = this.app.homeAddress;
        this.parentColumnId = parentColumnId;
        this.parentColumnName = parentColumnName;
        // For example, a columnId of 42 makes columnQuery "&columnId=42".
        this.columnQuery += columnId;
        this.sizeQuery += context.getString(R.string.NewsListTopImageSize) + "&resolution=" + app.cityCode;
        this.column = currentColumn;

        Log.i("NewsAdapter", "currentColumn===" + column);
        // The constructor logs the column before this check, so a null column is allowed here and
        // falls back to the parent column name.
        if (currentColumn != null) {
            this.fullNodeName = column.getFullNodeName();
        } else {
            this.fullNodeName = parentColumnName;
        }
        this.taskHelper = taskHelper;
    }

    /**
     * Returns the same map as getItemData, taken from items.
     */
    @Override
    public Object getItem(int position) {
        return getItemData(position);
    }

    /**
     * Module panels skip the recycling path and come from the per-position cache. Every other row
     * reuses convertView when it carries a holder tag, and otherwise inflates a new view for its
     * type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // convertView may be null on a first pass, and the view actually returned may be a
        // different, freshly inflated one.
        ThemeUtils.applyTypeface(context, convertView, app.getTypeface());
        int viewType = getItemViewType(position);
        // The module JSON is parsed again on every call, even when the cached panel is returned
        // unchanged.
        if (isInsertType(viewType)) {
            Log.i("AAA", "AAA-city-currentID:" + position);
            Log.i("AAA", "AAA-city-dataListsize:" + items.size());
            return createInsertModuleView(position, JsonUtil.fromJson(items.get(position).get("module"), InsertModuleBean.class), viewType);
        }

        ItemHolder holder = null;
        // A recycled view without a tag is passed on to inflateItemView, which normally inflates a
        // fresh view anyway.
        if (convertView != null && convertView.getTag() != null) {
            view = convertView;
        } else {
            view = inflateItemView(viewType, convertView, parent);
        }
        // Calling getItemViewType just above left itemViewType set to this row's type, and bind
        // depends on that for its tag label.
        holder = (ItemHolder) view.getTag();
        Log.i("AAA", "AAA-city-dataListsize:" + items.size());
        holder.bind(items.get(position), context, view, this.app, viewType, position);
        return view;
    }


    /**
     * Clearing the cache after the superclass call means the redraw it triggers rebuilds module
     * panels from the current items.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        viewCache.clear();
    }

    /**
     * Builds the panel only when the cache has no view for this position. The layout holds both a
     * horizontal RecyclerView and a vertical ListView, and only one of them is shown, depending on
     * the module type. The panel's title, tag, show-more link and top divider are also set only
     * while building, so a cached panel keeps them until the cache is cleared.
     */
    private View createInsertModuleView(int position, final InsertModuleBean module, int viewType) {
        View convertView = viewCache.get(position);
        // Hides this panel's top divider when the row above is also a module panel. For example,
        // with panels at rows 4 and 5, row 5 has no top divider. For row 0 the lookup at position
        // -1 returns whatever itemViewType held before.
        boolean isTopDiver = isInsertType(getItemViewType(position - 1));
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.newslistview_item_recommend_articlecolumn, null);
            RecyclerView recommendRecyclerView = (RecyclerView) convertView.findViewById(R.id.recommend_recycler_view);
            ListView isListView = (ListView) convertView.findViewById(R.id.recommend_list_view);

            boolean isShowMore;
            // Recommend-column, ask, activity and self-media modules scroll horizontally with
            // spaced items and never offer the show-more link. The other module types use the
            // vertical list.
            if (viewType == typeInsertRecommendColumn || viewType == typeInsertAsk || viewType == typeInsertActivity || viewType == typeInsertSelfMedia) {
                isShowMore = false;
                LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recommendRecyclerView.setLayoutManager(layoutManager);
                recommendRecyclerView.addItemDecoration(new SpaceItemDecoration(app.settingsHelper.recommendItemMargin));
                recommendRecyclerView.setVisibility(View.VISIBLE);
                isListView.setVisibility(View.GONE);
            } else {
                // A zero divider height leaves the spacing between nested rows to the nested
                // adapter's own layouts.
                isShowMore = true;
                isListView.setDividerHeight(0);
                isListView.setVisibility(View.VISIBLE);
                recommendRecyclerView.setVisibility(View.GONE);
            }

            switch (viewType) {
                case typeInsertColumn:
                    String columnData = module.data.list; //获取item数据
                    ArrayList<HashMap<String, String>> columnList = null;
                    // A parse failure is only logged, which leaves columnList null for the nested
                    // adapter.
                    try {
                        if (!StringUtils.isBlank(columnData)) {
                            columnList = ReaderHelper.parseJsonList(columnData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The nested list uses this adapter's column for its name, id and style, or the
                    // parent column and style index when no column is set, and passes 0 as the
                    // current file id.
                    isListView.setAdapter(new NewsListAdapter(activity, columnList, parentColumnId, column != null ? column.getColumnName() : parentColumnName, 0, column != null ? column.getColumnId() : parentColumnId, column != null ? column.getColumnStyleIndex() : styleIndex, column, taskHelper));
                    break;
                case typeInsertRecommendColumn:
                    Type type = new TypeToken<ArrayList<Column>>() {
                    }.getType();
                    ArrayList<Column> columns = (ArrayList<Column>) new Gson().fromJson(module.data.list, type);
                    // Each column whose id appears in the comma-separated subIDs string is added
                    // to the app's subscribed columns, and only when that collection exists. For
                    // example, subIDs "12,34" adds the parsed columns with ids 12 and 34. A null
                    // or non-numeric subIDs value is caught, and any columns added before the
                    // failure stay added.
                    Set<Integer> subSet = new HashSet();
                    if (app.subscribedColumns != null) {
                        String subIDs = module.subIDs;
                        try {
                            String[] splitArray = subIDs.split(",");
                            for (String str : splitArray) {
                                subSet.add(Integer.valueOf(str));
                            }

                            for (Column column : columns) {
                                if (subSet.contains(column.getColumnId())) {
                                    app.subscribedColumns.add(column);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The adapter is set with the parsed columns whether or not the subscription
                    // step succeeded.
                    recommendRecyclerView.setAdapter(new RecommendColumnAdapter(context, columns));
                    break;
                case typeInsertAsk:
                    // Followed-question ids are refreshed only when the module carries a non-blank
                    // id list.
                    String subIds = module.subIDs;
                    if (!StringUtils.isBlank(subIds)) {
                        QuestionFollowHelper.updateFollowedIds(subIds);
                    }
                    Type questionLists = new TypeToken<ArrayList<QuestionListBean>>() {
                    }.getType();
                    ArrayList<QuestionListBean> qBeans = (ArrayList<QuestionListBean>) new Gson().fromJson(module.data.list, questionLists);
                    recommendRecyclerView.setAdapter(new RecommendAskAdapter(context, qBeans, null, module));
                    break;
                case typeInsertAskGov:
                    // A throwaway column with style 222 is the only column data the ask list
                    // adapter receives.
                    Column column3 = new Column();
                    column3.setColumnStyle(222);
                    isListView.setAdapter(new AskListAdapter(context, activity, JsonUtil.parseAskGovBeans(module.data.list), column3, false));
                    break;
                case typeInsertActivity:
                    Type activityLists = new TypeToken<ArrayList<ActivityBean>>() {
                    }.getType();
                    // Unlike the other branches, this one parses through JsonUtil.fromJsonType
                    // instead of a new Gson.
                    ArrayList<ActivityBean> aBeans = (ArrayList<ActivityBean>) JsonUtil.fromJsonType(module.data.list, activityLists);
                    recommendRecyclerView.setAdapter(new RecommendActivityAdapter(context, aBeans, null, module));
                    break;
                case typeInsertSelfMedia:
                    Type xyLists = new TypeToken<ArrayList<XYSelfMediaBean.XYEntity>>() {
                    }.getType();
                    // No adapter is set when the module is null or the list parses to null, which
                    // leaves the horizontal list empty.
                    if (module != null) {
                        ArrayList<XYSelfMediaBean.XYEntity> xyEntityList = (ArrayList<XYSelfMediaBean.XYEntity>) new Gson().fromJson(module.data.list, xyLists);
                        if (xyEntityList != null) {
                            recommendRecyclerView.setAdapter(new RecommendXYSelfMediaAdapter(context, app, xyEntityList, taskHelper, module.showMore()));
                        }
                    }
                    break;
                case typeInsertColumnTopic:
                    String dataTopic = module.data.list; //获取item数据
                    // A synthetic column is built from the module's name and, when present, its
                    // target column's id and style. The nested article list is then configured
                    // from it.
                    Column currentColumn = new Column();
                    currentColumn.setColumnName(module.name);
                    if (module.targetColumn != null) {
                        currentColumn.setColumnId(module.targetColumn.id);
                        currentColumn.setColumnStyle(module.targetColumn.style);
                    }
                    ArrayList<HashMap<String, String>> datalist = null;
                    try {
                        if (!StringUtils.isBlank(dataTopic)) {
                            datalist = ReaderHelper.parseJsonList(dataTopic);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    NewsListAdapter newsListAdapter = new NewsListAdapter(activity, datalist, parentColumnId, currentColumn.getColumnName(), 0, currentColumn.getColumnId(), currentColumn.getColumnStyleIndex(), currentColumn, taskHelper);
                    newsListAdapter.setScribeArticle(true);
                    isListView.setAdapter(newsListAdapter);
                    break;
                default:
                    break;
            }

            // The panel is cached before its header views are filled. This is harmless because the
            // same view object is filled next.
            viewCache.put(position, convertView);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.news_item_image);
            View defaultImage = convertView.findViewById(R.id.news_item_image_default);
            // Only column-topic panels show the target column's icon, with the logo as
            // placeholder. The other types show the default image view instead.
            if (viewType == typeInsertColumnTopic) {
                imageView.setVisibility(View.VISIBLE);
                defaultImage.setVisibility(View.GONE);
                if (module.targetColumn != null) {
                    String imageUrl = module.targetColumn.icon;
                    Glide.with(context).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.nflogo).into(imageView);
                }

            } else {
                imageView.setVisibility(View.GONE);
                defaultImage.setVisibility(View.VISIBLE);
            }
            TextView title = (TextView) convertView.findViewById(R.id.news_item_title);
            if (title != null) {
                title.setText(module.name);
            }

            TextView tagTextView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
            if (tagTextView != null) {
                tagTextView.setText(module.mark);// 标签
            }

            View labelGroup = convertView.findViewById(R.id.show_more);
            if (labelGroup != null) {
                // The link shows only for vertical-list types whose module asks for it. Its
                // listener is attached either way.
                if (isShowMore && module.showMore()) {
                    labelGroup.setVisibility(View.VISIBLE);
                } else {
                    labelGroup.setVisibility(View.GONE);
                }

                labelGroup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // RepeatClickGuard drops a tap that follows the previous one too closely,
                        // so a double tap opens only one screen.
                        if (RepeatClickGuard.isShortRepeat()) {
                            return;
                        }
                        handleInsertModuleClick(module);
                    }
                });
            }

            View topDiver = convertView.findViewById(R.id.item_top_divider);
            if (isTopDiver) {
                if (topDiver != null) {
                    topDiver.setVisibility(View.GONE);
                }
            } else {
                if (topDiver != null) {
                    topDiver.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Each module type has its own target. Type 0 goes to the target column. Types 1 to 4 open a
     * synthetic column with a fixed style: 215, 107, 222 and 221. Type 6 opens the self-media
     * detail screen. Type 5 and any other type fall to the default and do nothing. Types 1 and 6
     * read targetColumn without a null check.
     */
    private void handleInsertModuleClick(InsertModuleBean module) {

        Column itemColumn = new Column();
        switch (module.type) {
            case 0:
                if (module.targetColumn != null) {
                    // Searches the app's column list for the target id. When the id is found, the
                    // click switches to that tab instead of opening a new screen. For example, a
                    // match at the third column posts a ChangePageEvent with index 2.
                    int j = 0;
                    for (Column column : ReaderApplication.columnList) {
                        if (column.getColumnId() == module.targetColumn.id) {
                            EventBus.getDefault().post(new EventMessage.ChangePageEvent(false, j));
                            return;
                        }
                        j++;
                    }
                    // This is reached only when no tab matches, so the column opens as a separate
                    // page built from the module's name and target.
                    itemColumn.setColumnName(module.name);
                    itemColumn.setColumnStyle(module.targetColumn.style);
                    itemColumn.setColumnId(module.targetColumn.id);
                    ColumnUtil.openColumn(context, itemColumn);

                }
                break;
            case 1:
                itemColumn.setColumnName(module.name);
                itemColumn.setColumnId(module.targetColumn.id);
                itemColumn.setColumnStyle(215);
                ColumnUtil.openColumn(context, itemColumn);
                break;
            case 2:
                itemColumn.setColumnName(module.name);
                itemColumn.setColumnStyle(107);
                ColumnUtil.openColumn(context, itemColumn);
                break;
            case 3:
                itemColumn.setColumnName(module.name);
                itemColumn.setColumnStyle(222);
                ColumnUtil.openColumn(context, itemColumn);

                break;
            case 4:
                itemColumn.setColumnName(module.name);
                itemColumn.setColumnStyle(221);
                ColumnUtil.openColumn(context, itemColumn);

                break;
            // The target column id is sent twice, as the "xyID" string and inside a new entity
            // that carries only that id.
            case 6:
                Intent mIntent = new Intent(context, SelfMediaSubscribeDetailActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("xyID", module.targetColumn.id + "");
                XYSelfMediaBean.XYEntity entity = new XYSelfMediaBean.XYEntity();
                entity.setXyID(module.targetColumn.id + "");
                mBundle.putSerializable("entity", entity);
                mIntent.putExtras(mBundle);
                context.startActivity(mIntent);
                break;
            default:
                break;

        }
    }

    /**
     * Inflates the layout for a row type and caches its child views in a holder stored as the
     * view's tag. getView then reads that tag back. Every holder except the activity holder gets
     * the card background and margins. An unlisted type returns convertView unchanged.
     */
    private View inflateItemView(int viewType, View convertView, ViewGroup parent) {
        View view = null;
        switch (viewType) {
            // The three-picture row uses a MultiImageHolder so that bind can fill all three image
            // views.
            case typeImageList:
                view = inflater.inflate(R.layout.imagelistview_item, parent, false);
                MultiImageHolder multiImageHolder = new MultiImageHolder();
                multiImageHolder.cardView = (LinearLayout) view.findViewById(R.id.news_item_cardview);
                multiImageHolder.lastPosition = view.findViewById(R.id.lastposition);
                multiImageHolder.title = (TextView) view.findViewById(R.id.imagelist_tv);
                multiImageHolder.image = (ImageView) view.findViewById(R.id.iamgelist_iv1);
                multiImageHolder.secondImage = (ImageView) view.findViewById(R.id.iamgelist_iv2);
                multiImageHolder.thirdImage = (ImageView) view.findViewById(R.id.iamgelist_iv3);
                multiImageHolder.tagView = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);
                multiImageHolder.detailView0 = (TextView) view.findViewById(R.id.detail0);
                multiImageHolder.detailView1 = (TextView) view.findViewById(R.id.detail1);
                multiImageHolder.detailView2 = (TextView) view.findViewById(R.id.detail2);
                multiImageHolder.detailView3 = (TextView) view.findViewById(R.id.detail3);
                multiImageHolder.imageCount = (TextView) view.findViewById(R.id.image_count);

                applyCardStyle(multiImageHolder);
                view.setTag(multiImageHolder);
                break;
            case typeNormal:
            case typeTopicList:
            case typeLiveList:
            case typeVideo:
                // The global news list style picks the layout. Style 0 uses newslistview_item, and
                // any other value uses the image-on-the-right layout. Both fill the same
                // CardHolder fields.
                if(app.globalConfig.getNewsListStyle() == 0){
                    view = inflater.inflate(R.layout.newslistview_item, parent, false);
                }else{
                    view = inflater.inflate(R.layout.newslistview_image_right_item, parent, false);
                }
                CardHolder cardHolder = new CardHolder();
                cardHolder.cardView = (LinearLayout) view.findViewById(R.id.news_item_cardview);
                cardHolder.mediaIcon = (ImageView) view.findViewById(R.id.news_item_mediaicon);
                cardHolder.lastPosition = view.findViewById(R.id.lastposition);
                cardHolder.title = (TextView) view.findViewById(R.id.news_item_title);
                cardHolder.abstractText = (TextView) view.findViewById(R.id.news_item_abstract);
                cardHolder.image = (ImageView) view.findViewById(R.id.news_item_image);
                cardHolder.detailView0 = (TextView) view.findViewById(R.id.detail0);
                cardHolder.detailView1 = (TextView) view.findViewById(R.id.detail1);
                cardHolder.detailView2 = (TextView) view.findViewById(R.id.detail2);
                cardHolder.detailView3 = (TextView) view.findViewById(R.id.detail3);
                cardHolder.tagView = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);
                cardHolder.titleSpace = view.findViewById(R.id.news_item_image_title_space);

                applyCardStyle(cardHolder);
                view.setTag(cardHolder);
                break;
            case typeNormalBigPic:
            case typeAdPic:
            case typeAdImage:
            case typeLiveImage:
            case typeImageListBigPic:
            case typeAd:
                // All big-image, ad and live-image rows share the store_ad_item layout. Its first
                // image view is a SelfadaptionImageView, so bind can set its aspect ratio.
                view = inflater.inflate(R.layout.store_ad_item, parent, false);
                ItemHolder adCardHolder = new CardHolder();
                adCardHolder.cardView = (LinearLayout) view.findViewById(R.id.news_item_cardview);
                adCardHolder.lastPosition = view.findViewById(R.id.lastposition);
                adCardHolder.title = (TextView) view.findViewById(R.id.imagelist_tv);
                adCardHolder.image = (SelfadaptionImageView) view.findViewById(R.id.iamgelist_iv1);
                adCardHolder.tagView = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);
                adCardHolder.detailView0 = (TextView) view.findViewById(R.id.detail0);
                adCardHolder.detailView1 = (TextView) view.findViewById(R.id.detail1);
                adCardHolder.detailView2 = (TextView) view.findViewById(R.id.detail2);
                adCardHolder.detailView3 = (TextView) view.findViewById(R.id.detail3);
                adCardHolder.imageCount = (TextView) view.findViewById(R.id.image_count);
                adCardHolder.videoIcon = (ImageView) view.findViewById(R.id.video_icon);
                adCardHolder.videoLength = (TextView) view.findViewById(R.id.video_length);

                applyCardStyle(adCardHolder);
                view.setTag(adCardHolder);
                break;
            // The activity row has no card view and skips applyCardStyle. Its extra time and
            // status fields are filled in, but bind does not touch them.
            case typeActivity:
                view = inflater.inflate(R.layout.activitylist_item, parent, false);
                ActivityHolder activityHolder = new ActivityHolder();
                activityHolder.image = (ImageView) view.findViewById(R.id.imageView_top);
                activityHolder.title = (TextView) view.findViewById(R.id.news_item_title); //从布局文件中获取名称
                activityHolder.startEndTime = (TextView) view.findViewById(R.id.activity_start_end_time);
                activityHolder.endLine = (TextView) view.findViewById(R.id.end_line);
                activityHolder.endAssist = (TextView) view.findViewById(R.id.end_assist);
                activityHolder.status = (TextView) view.findViewById(R.id.activity_status);
                activityHolder.lastPosition = view.findViewById(R.id.lastposition);
                view.setTag(activityHolder);
                break;
            // The live row uses the same holder fields as a normal card, inflated from the live
            // item layout.
            case typeLive:
                view = inflater.inflate(R.layout.newslistview_live_item, parent, false);
                ItemHolder cardHolder1 = new CardHolder();
                cardHolder1.cardView = (LinearLayout) view.findViewById(R.id.news_item_cardview);
                cardHolder1.mediaIcon = (ImageView) view.findViewById(R.id.news_item_mediaicon);
                cardHolder1.lastPosition = view.findViewById(R.id.lastposition);
                cardHolder1.title = (TextView) view.findViewById(R.id.news_item_title);
                cardHolder1.abstractText = (TextView) view.findViewById(R.id.news_item_abstract);
                cardHolder1.image = (ImageView) view.findViewById(R.id.news_item_image);
                cardHolder1.detailView0 = (TextView) view.findViewById(R.id.detail0);
                cardHolder1.detailView1 = (TextView) view.findViewById(R.id.detail1);
                cardHolder1.detailView2 = (TextView) view.findViewById(R.id.detail2);
                cardHolder1.detailView3 = (TextView) view.findViewById(R.id.detail3);
                cardHolder1.tagView = (TagTextView) view.findViewById(R.id.tv_newsitem_tag);
                ((CardHolder) cardHolder1).titleSpace = view.findViewById(R.id.news_item_image_title_space);

                applyCardStyle(cardHolder1);
                view.setTag(cardHolder1);
                break;
            default:
                view = convertView;
                break;
        }

        return view;
    }

    /**
     * Gives a card a pressed-state background and, in card mode, outer margins. Any exception is
     * only logged, leaving the card without the rest of its styling.
     */
    @SuppressWarnings("deprecation")
    private void applyCardStyle(ItemHolder cardHolder) {
        try {
            int white = context.getResources().getColor(R.color.background_list);
            int primary = context.getResources().getColor(R.color.gray);

            // From API 21 the background is a ripple over the card colour, using the list
            // background colour when pressed and gray otherwise.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int[] colors = {white, primary};
                int[][] states = {{android.R.attr.state_pressed}, {}};
                ColorStateList colorList = new ColorStateList(states, colors);
                cardHolder.background = new RippleDrawable(colorList, new ColorDrawable(app.settingsHelper.cardBgColor), null);
            } else {
                // Before API 21 the background falls back to a state list: the list background
                // colour when focused, and the card colour in every other state.
                cardHolder.background = new StateListDrawable();
                ((StateListDrawable) cardHolder.background).addState(new int[]{android.R.attr.state_focused}, context.getResources().getDrawable(R.color.background_list));
                ((StateListDrawable) cardHolder.background).addState(new int[]{}, new ColorDrawable(app.settingsHelper.cardBgColor));
            }
            cardHolder.cardView.setBackgroundDrawable(cardHolder.background);
            // In card mode each card gets the configured margin on the left, top and right and
            // none at the bottom, so the gap between cards equals one margin.
            if (app.settingsHelper.isCard) {
                if (cardHolder.cardView != null) {
                    int margin = app.settingsHelper.cardMargin;
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(cardHolder.cardView.getLayoutParams());
                    linearLayoutParams.setMargins(margin, margin, margin, 0);
                    cardHolder.cardView.setLayoutParams(linearLayoutParams);
                } else {
                    LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(cardHolder.cardView.getLayoutParams());
                    linearLayoutParams.setMargins(0, 0, 0, 0);
                    cardHolder.cardView.setLayoutParams(linearLayoutParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Caches one row's child views. Fields a layout lacks stay null, and each use checks for that.
     * bind fills the row for one article map, and openItemDetail routes a tap to the matching
     * screen.
     */
    private class ItemHolder {
        Drawable background = null;
        TextView title = null;
        ImageView image = null;
        TextView abstractText = null;
        TextView detailView0 = null;
        TextView detailView1 = null;
        TextView detailView2 = null;
        TextView detailView3 = null;
        TagTextView tagView = null;
        LinearLayout cardView = null;
        View lastPosition = null;
        ImageView mediaIcon = null;
        TextView imageCount = null;
        TextView videoLength = null;
        ImageView videoIcon = null;

        /**
         * Topic rows, including big-image topics, open the topic page. Image-list rows open the
         * gallery. Ads open a video or a link. Live rows open the live detail. Everything else,
         * including video and activity rows, opens the article detail.
         */
        public final void openItemDetail(TextView title,
                                         TextView abstractText, HashMap<String, String> onClickMap,
                                         String imageUrl, int viewType) {
            switch (viewType) {
                case typeTopicList:
                case typeAdPic:
                    openSpecialPage(onClickMap);
                    break;
                case typeImageList:
                case typeImageListBigPic:
                    openImageView(title, abstractText, onClickMap);
                    break;
                case typeAd:
                    openVideoOrLink(title, abstractText, onClickMap);
                    break;
                case typeLiveList:
                case typeLiveImage:
                    openLiveDetail(onClickMap);
                    break;
                default:
                    openNewsDetail(title, abstractText, onClickMap, imageUrl);
                    break;
            }
        }

        /**
         * The info slot code picks what the slot shows. Code 0 is the formatted publish time, 1
         * the comment count plus a fixed label, 2 the read count plus a fixed label, and 3 the
         * source. Any other code, or a blank result, hides the view.
         */
        public void bindInfoText(TextView infoView, int type, HashMap<String, String> article) {
            String detail = null;
            switch (type) {
                case 0:
                    detail = DateUtils.formatPublishTime(MapUtils.getString(article, "publishtime"));
                    break;
                case 1:
                    detail = MapUtils.getString(article, "countDiscuss") + "人评论";
                    break;
                case 2:
                    detail = MapUtils.getString(article, "countClick") + "人阅读";
                    break;
                case 3:
                    detail = MapUtils.getString(article, "source");
                    break;
                default:
                    break;
            }
            if (infoView != null) {
                if (!StringUtils.isBlank(detail)) {
                    infoView.setText(detail);
                    infoView.setVisibility(View.VISIBLE);
                } else {
                    infoView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Binds one row in a set order: title, tag, image, up to four info lines from the
         * configured layout order, click listener, read colouring, and then the last-position
         * marker.
         */
        public void bind(final HashMap<String, String> onClickMap, Context context, View convertView,
                         ReaderApplication localApp, final int viewType, int position) {
            String title = MapUtils.getString(onClickMap, "title");
            String tag = MapUtils.getString(onClickMap, "tag");
            this.title.setText(title);
            if (tagView != null) {
                Log.i("NewsAdapter", "tag===" + tag);
                // This condition tests a constant empty string and is false every time, so the tag
                // always comes from the row type in itemViewType.
                if (!StringUtils.isBlank("")) {
                    tagView.setText("");
                    tagView.setVisibility(View.VISIBLE);
                    tagView.setType(200);
                } else {
                    // Ad rows get an ad label with tag type 101. Topic and live rows get their own
                    // labels with tag type 200. Any other row hides the tag.
                    if (itemViewType == typeAd) {
                        tagView.setText("广告");
                        tagView.setVisibility(View.VISIBLE);
                        tagView.setType(101);
                    } else if (itemViewType == typeTopicList || itemViewType == typeAdPic) {
                        tagView.setText("专题");
                        tagView.setVisibility(View.VISIBLE);
                        tagView.setType(200);
                    } else if (itemViewType == typeLiveList || itemViewType == typeLiveImage) {
                        tagView.setText("直播");
                        tagView.setVisibility(View.VISIBLE);
                        tagView.setType(200);
                    } else {
                        tagView.setVisibility(View.GONE);
                    }
                }
            }
            String imageUrl;
            switch (viewType) {
                // Three-picture rows leave imageUrl null, so the single image here is hidden and
                // MultiImageHolder.bind fills the three picture views itself.
                case typeImageList:
                    imageUrl = null;
                    break;
                // Big-image rows prefer the middle picture and use the big image ratio. Ads use
                // the ad ratio, and everything else uses the small picture and ratio.
                case typeNormalBigPic:
                case typeImageListBigPic:
                case typeAdPic:
                case typeLiveImage:
                    imageUrl = getMiddlePicUrl(onClickMap);
                    if (image != null && image instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) image).setRatio(localApp.settingsHelper.bigImageRatio);
                    }
                    break;
                case typeAd:
                    imageUrl = getMiddlePicUrl(onClickMap);
                    if (image != null && image instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) image).setRatio(localApp.settingsHelper.adImageRatio);
                    }
                    break;
                default:
                    if (image != null && image instanceof SelfadaptionImageView) {
                        ((SelfadaptionImageView) image).setRatio(localApp.settingsHelper.smallImageRatio);
                    }
                    imageUrl = getSmallPicUrl(onClickMap);
                    break;
            }
            // Rows without a picture hide both the image and the title spacer, so the title takes
            // the full width.
            if (!StringUtils.isBlank(imageUrl) && image != null) {
                if (this instanceof CardHolder) {
                    CardHolder cardHolder = (CardHolder) this;
                    if (cardHolder.titleSpace != null) {
                        cardHolder.titleSpace.setVisibility(View.VISIBLE);
                    }
                }
                image.setVisibility(View.VISIBLE);
                // The logo is set before loading so a recycled view does not flash its previous
                // article's picture.
                image.setImageResource(R.drawable.nflogo);
                if (!StringUtils.isBlank(imageUrl)) {
                    Log.d("NewsImage", "NewsAdapter imageUrl == " + imageUrl);
                    // In editing mode pictures load only over Wi-Fi, and otherwise the logo stays.
                    // Outside editing mode they always load.
                    if (localApp.settingsHelper.isEditing) {

                        if (localApp.settingsHelper.isWifi) {
                            Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).into(image);
                        } else {
                            image.setImageResource(R.drawable.nflogo);
                        }

                    } else {
                        Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).into(image);

                    }
                }

            } else {
                if (image != null) {
                    if (this instanceof CardHolder) {
                        CardHolder cardHolder = (CardHolder) this;
                        if (cardHolder.titleSpace != null) {
                            cardHolder.titleSpace.setVisibility(View.GONE);
                        }
                    }
                    image.setVisibility(View.GONE);
                }
            }

            // Slot i of layoutOrder drives detailView i, for up to four slots. For example, [3, 0]
            // puts the source in detail0 and the publish time in detail1, and leaves detail2 and
            // detail3 as they were.
            List<Integer> items = localApp.settingsHelper.layoutOrder;
            if (items != null && items.size() > 0) {
                if (items.size() > 0) {
                    bindInfoText(detailView0, items.get(0), onClickMap);
                }
                if (items.size() > 1) {
                    bindInfoText(detailView1, items.get(1), onClickMap);
                }
                if (items.size() > 2) {
                    bindInfoText(detailView2, items.get(2), onClickMap);
                }
                if (items.size() > 3) {
                    bindInfoText(detailView3, items.get(3), onClickMap);
                }
            }
            // The chosen image URL is captured so the detail screen receives the same picture the
            // row showed. It is null for three-picture rows.
            final String clickUrl = imageUrl;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    openItemDetail(ItemHolder.this.title, abstractText, onClickMap, clickUrl, viewType);
                }
            });
            // Read-state colouring applies only when NewsReadHelper is available. Read articles
            // get the read title colour and a red abstract, and unread ones get the normal title
            // colour.
            if (NewsReadHelper.isAvailable(context)) {
                if (NewsReadHelper.isNewsRead(activity, context,
                        MapUtils.getInt(onClickMap, "fileId"))) {
                    if (this.title != null)
                        this.title.setTextColor(localApp.settingsHelper.titleIsReadColor);
                    if (abstractText != null)
                        abstractText.setTextColor(Color.parseColor("#F54343"));
                } else {
                    if (this.title != null)
                        this.title.setTextColor(localApp.settingsHelper.titleColor);
                    if (abstractText != null)
                        abstractText.setTextColor(localApp.settingsHelper.titleColor);
                }
            }

            // fileId is parsed straight from the map, so a missing or non-numeric entry throws
            // NumberFormatException here.
            int fileId = Integer.valueOf(onClickMap
                    .get("fileId"));
            // lastPosition is used without a null check, so every layout given a holder by
            // inflateItemView must contain the lastposition view.
            if (currentFileId == fileId) {
                lastPosition.setVisibility(View.VISIBLE);
                lastPosition.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (columnFragment != null) {
                            columnFragment.onRefreshData();
                        }
                    }
                });
            } else {
                lastPosition.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Adds the spacer beside the title that bind shows or hides together with the row image.
     */
    final class CardHolder extends ItemHolder {
        View titleSpace;
    }

    /**
     * Holds the extra views of the activity row layout.
     */
    final class ActivityHolder extends ItemHolder {
        TextView startEndTime = null; //活动具体时间
        TextView status = null; //活动状态
        TextView endLine = null; //活动左边竖线
        TextView endAssist = null; //活动左边辅助圆
    }

    /**
     * Fills the three picture views of an image-list row after the base binding has run.
     */
    private final class MultiImageHolder extends ItemHolder {
        ImageView secondImage = null;
        ImageView thirdImage = null;

        @Override
        public void bind(HashMap<String, String> onClickMap, Context context, View convertView,
                         ReaderApplication localApp, int viewType, int position) {
            // The base bind leaves the first image view hidden, because this row type has no
            // single image URL.
            super.bind(onClickMap, context, convertView, localApp, viewType, position);
            ArrayList<String> imageUrls = new ArrayList<String>();
            ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
            imageViews.add(image);
            imageViews.add(secondImage);
            imageViews.add(thirdImage);

            // Present pictures are compacted in order. With pic0 and pic2 set, they go into the
            // first and second image views, and the later views past the count are hidden.
            String picOne = MapUtils.getString(onClickMap, "pic0");
            if (!StringUtils.isBlank(picOne))
                imageUrls.add(picOne + ".0");
            String picTwo = MapUtils.getString(onClickMap, "pic1");
            if (!StringUtils.isBlank(picTwo))
                imageUrls.add(picTwo + ".0");
            String picThree = MapUtils.getString(onClickMap, "pic2");
            if (!StringUtils.isBlank(picThree))
                imageUrls.add(picThree + ".0");

            // Hides the views past the picture count, starting at index 1 even when there are no
            // pictures, since the base bind already hid the first one. For example, two pictures
            // hide only the third view.
            for (int i = Math.max(imageUrls.size(), 1); i < imageViews.size(); i++) {
                imageViews.get(i).setVisibility(View.INVISIBLE);
            }
            // Each shown view gets the logo first and then follows the same editing and Wi-Fi rule
            // as the single-image row.
            if (imageUrls.size() > 0) {
                for (int i = 0; i < imageUrls.size(); i++) {
                    imageViews.get(i).setImageResource(R.drawable.nflogo);
                    String url = imageUrls.get(i);
                    if (!url.equals("")) {
                        imageViews.get(i).setVisibility(View.VISIBLE);
                        if (localApp.settingsHelper.isEditing) {
                            if (localApp.settingsHelper.isWifi) {
                                Glide.with(activity).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).into(imageViews.get(i));
                            } else {
                                imageViews.get(i).setImageResource(R.drawable.nflogo);
                            }

                        } else {
                            Glide.with(activity).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).into(imageViews.get(i));
                        }
                    } else {
                        imageViews.get(i).setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Opens a live item. The SeeLiving object takes its id from linkID, not fileId, while fileId
     * becomes the "newsid" extra.
     */
    protected void openLiveDetail(HashMap<String, String> thisMap) {
        EventReporter.getInstance(app).submitViewEvent(
                MapUtils.getString(thisMap, "fileId"), fullNodeName);
        app.taskSubmitter.submitTask(context,
                TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
                MapUtils.getString(thisMap, "fileId"));
        // Praise count, title, publish time, abstract, URL and media link are copied from the map
        // into the object sent to the live detail screen.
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
        // A missing or non-numeric fileId throws NumberFormatException here, after the events have
        // already been reported.
        bundle.putInt("newsid",
                Integer.valueOf(MapUtils.getString(thisMap, "fileId")));// 新闻id
        bundle.putString("fullNodeName", fullNodeName);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    /**
     * 打开专题
     *
     * @param thisMap 专题节点Map对象
     */
    protected void openSpecialPage(HashMap<String, String> thisMap) {
        EventReporter.getInstance(app).submitViewEvent(
                MapUtils.getString(thisMap, "fileId"), fullNodeName);
        app.taskSubmitter.submitTask(context,
                TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
                MapUtils.getString(thisMap, "fileId"));

        // The topic node id comes from linkID and is also kept in specialNodeId.
        specialNodeId = MapUtils.getString(thisMap, "linkID");
        Intent intent;
        intent = new Intent(activity, XHSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid", specialNodeId);// 专题节点id
        bundle.putString("title", MapUtils.getString(thisMap, "title"));
        bundle.putInt("newsid", MapUtils.getInt(thisMap, "fileId"));// 新闻id
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    /**
     * Only swaps the list and the column. The display does not change until notifyDataSetChanged
     * runs, and that call also clears the module panel cache.
     */
    public void updateData(ArrayList<HashMap<String, String>> item, Column currentColumn) {
        this.column = currentColumn;
        this.items = item;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Reports 20, the value of typeLiveDetail.
        return typeLiveDetail;
    }


    /**
     * Picks a row type in two steps. A non-blank module entry decides first, mapping module types
     * 0 to 6 onto codes 13 to 19. Otherwise articleType decides, and any unlisted value becomes a
     * normal row. A bigPic of 1 then upgrades normal, live, image-list and topic rows to their
     * big-image variants. The result is stored in itemViewType.
     */
    @Override
    public int getItemViewType(int position) {
        // A position outside the list leaves itemViewType untouched and returns its previous
        // value.
        if (position >= 0 && position < items.size()) {
            String articleType;
            HashMap<String, String> articlemap = items.get(position);
            articleType = MapUtils.getString(articlemap, "articleType");
            // A blank bigPic counts as 0. A non-numeric bigPic throws NumberFormatException.
            int bigPic = 0;
            if (!StringUtils.isBlank(MapUtils.getString(articlemap, "bigPic")))
                bigPic = Integer.parseInt(MapUtils.getString(articlemap,
                        "bigPic"));
            if (!StringUtils.isBlank(articlemap.get("module"))) {
                InsertModuleBean module = JsonUtil.fromJson(articlemap.get("module"), InsertModuleBean.class);
                // A module type outside 0 to 6 matches no branch and keeps the previous
                // itemViewType.
                if (module.type == 0) {
                    itemViewType = typeInsertColumn;
                } else if (module.type == 1) {
                    itemViewType = typeInsertRecommendColumn;
                } else if (module.type == 2) {
                    itemViewType = typeInsertAsk;
                } else if (module.type == 3) {
                    itemViewType = typeInsertAskGov;
                } else if (module.type == 4) {
                    itemViewType = typeInsertActivity;
                } else if (module.type == 5) {
                    itemViewType = typeInsertSelfMedia;
                } else if (module.type == 6) {
                    itemViewType = typeInsertColumnTopic;
                }
            } else if ("7".equals(articleType)) {
                // Article types 7 and 72 both produce activity rows.
                itemViewType = typeActivity;// 活动
            } else if ("8".equals(articleType)) { // 广告
                itemViewType = typeAd;
            } else if ("1".equals(articleType)) { // 旧版图集新闻
                itemViewType = typeImageList;
            } else if ("3".equals(articleType)) { // 专题
                itemViewType = typeTopicList;
            } else if ("72".equals(articleType)) {//活动
                itemViewType = typeActivity;
            } else if ("6".equals(articleType)) {//专栏内的直播
                itemViewType = typeLiveList;
            } else if ("2".equals(articleType)) {//视频
                itemViewType = typeVideo;
            } else {
                itemViewType = typeNormal;
            }

            // The upgrades are checked in sequence, but each one starts from a different base
            // type, so at most one applies. For example, articleType "3" with bigPic "1" becomes a
            // topic row and then a big-image topic row.
            if (itemViewType == typeNormal && bigPic == 1) { // 大图
                itemViewType = typeNormalBigPic;
            }
            // Live rows also become image rows, without bigPic, when the column style string is
            // "225".
            if (itemViewType == typeLiveList && ((column != null && column.getColumnStyle().equalsIgnoreCase("225")) || bigPic == 1)) {
                itemViewType = typeLiveImage;
            }
            if (itemViewType == typeImageList && bigPic == 1) { // 大图
                itemViewType = typeImageListBigPic;
            }
            if (itemViewType == typeTopicList && bigPic == 1) { // 大图
                itemViewType = typeAdPic;
            }
        }
        // The value is returned from the field so that callers and bind see the same result.
        return itemViewType;
    }

    /**
     * get article item by its index.
     */
    public HashMap<String, String> getItemData(int i) {
        // Has no bounds check, so a position outside the list throws.
        return items.get(i);
    }

    /**
     * 打开一个新闻
     *
     * @param title      新闻标题
     * @param abstracts  新闻摘要
     * @param onClickMap 点击的新闻节点Map对象
     * @param imageUrl   点击的
     */
    protected void openNewsDetail(TextView title, TextView abstracts,
                                  HashMap<String, String> onClickMap, String imageUrl) {
        // Reports the click and the view, and submits the browse task, before starting the screen.
        // The title is greyed at once to mark the item as read.
        AnalyticsEventSubmitter.getInstance(app).reportArticleClickFull(MapUtils.getString(onClickMap, "fileId"), fullNodeName, hasDefaultStyle);
        EventReporter.getInstance(app).submitViewEvent(
                MapUtils.getString(onClickMap, "fileId"), fullNodeName);
        app.taskSubmitter.submitTask(context,
                TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
                MapUtils.getString(onClickMap, "fileId"));
        if (title != null) {
            title.setTextColor(Color.parseColor("#a7a7a7"));
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", imageUrl);
        // Passes the query fragment built in the constructor, not a bare column id.
        bundle.putString("columnId", columnQuery);

        // The item is treated as scored when its extproperty mentions integral. A null or blank
        // extproperty resets isScore to false.
        String extproperty = MapUtils.getString(onClickMap, "extproperty");
        if (extproperty != null && !StringUtils.isBlank(extproperty)) {
            isScore = extproperty.contains("integral");
        } else {
            isScore = false;
        }
        bundle.putBoolean("isScore", isScore);// 是否有积分
        // Only scored items send the entire row list along with them.
        if (isScore) {
            bundle.putSerializable("dataList", items);// 有积分的话将所有新闻列表传递过去

        }
        bundle.putBoolean("isMyFocus", isMyFocus);
        if (isMyFocus) {
            bundle.putSerializable("myfocusData", myFocusData);
        }
        // The total counter is the number of rows currently in the list, including module panels.
        bundle.putInt("totalCounter", items.size());
        bundle.putInt("theNewsID", MapUtils.getInt(onClickMap, "fileId"));// 新闻id
        bundle.putInt("thisParentColumnId", parentColumnId);// 上级栏目id
        bundle.putInt("countPraise", MapUtils.getInt(onClickMap, "countPraise"));
        bundle.putString("thisParentColumnName", parentColumnName);
        bundle.putString("fullNodeName", fullNodeName);
        bundle.putInt("news_id", MapUtils.getInt(onClickMap, "fileId"));//获取点击新闻标识
        bundle.putInt("column_id", parentColumnId);

        // The row's image URL is sent under both imageUrl and leftImageUrl.
        bundle.putString("leftImageUrl", imageUrl);


        bundle.putString("theTitle", MapUtils.getString(onClickMap, "title"));// 新闻标题
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);

    }

    /**
     * 图集
     *
     * @param title      新闻标题
     * @param abstracts  新闻摘要
     * @param onClickMap 点击的图集节点Map对象
     */
    protected void openImageView(TextView title, TextView abstracts,
                                 HashMap<String, String> onClickMap) {
        // The gallery follows the same reporting and read-greying steps as openNewsDetail before
        // building its own extras.
        AnalyticsEventSubmitter.getInstance(app).reportArticleClickFull(MapUtils.getString(onClickMap, "fileId"), fullNodeName, hasDefaultStyle);
        EventReporter.getInstance(app).submitViewEvent(
                MapUtils.getString(onClickMap, "fileId"), fullNodeName);
        app.taskSubmitter.submitTask(context,
                TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
                MapUtils.getString(onClickMap, "fileId"));
        if (title != null) {
            title.setTextColor(Color.parseColor("#a7a7a7"));
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        Log.i("NewsAdapter", "点击查看某一个图片");
        // Share and content URLs, version and articleType come from the item map. The collection
        // flag is always sent as false.
        bundle.putString("shareUrl", MapUtils.getString(onClickMap, "shareUrl"));
        bundle.putString("theContentUrl",
                MapUtils.getString(onClickMap, "contentUrl"));
        bundle.putBoolean("isCollect", false);// 是否收藏
        bundle.putString("fileId", MapUtils.getString(onClickMap, "fileId"));// 新闻id
        bundle.putString("columnId", columnQuery);
        bundle.putInt("theParentColumnId", parentColumnId);// 上级栏目id
        bundle.putInt("countPraise", MapUtils.getInt(onClickMap, "countPraise"));
        bundle.putString("theParentColumnName", parentColumnName);
        bundle.putString("version", MapUtils.getString(onClickMap, "version"));
        bundle.putString("title", MapUtils.getString(onClickMap, "title"));
        bundle.putString("articleType",
                MapUtils.getString(onClickMap, "articleType"));
        // fullNodeName is passed only when a column is set, unlike openNewsDetail, which passes
        // the field.
        if (column != null) {
            bundle.putString("fullNodeName", column.getFullNodeName());
        }
        bundle.putInt("news_id", MapUtils.getInt(onClickMap, "fileId"));//获取点击新闻标识
        bundle.putInt("column_id", parentColumnId);
        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 视频或者外部链接
     *
     * @param title      新闻标题
     * @param abstracts  新闻摘要
     * @param onClickMap 点击的图集节点Map对象
     */
    protected void openVideoOrLink(TextView title, TextView abstracts,
                                   HashMap<String, String> onClickMap) {
        // Ad rows play their video when videoUrl is non-empty and the network is up. Otherwise
        // they open their contentUrl in the in-app web view.
        AnalyticsEventSubmitter.getInstance(app).reportArticleClickFull(MapUtils.getString(onClickMap, "fileId"), fullNodeName, hasDefaultStyle);
        EventReporter.getInstance(app).submitViewEvent(
                MapUtils.getString(onClickMap, "fileId"), fullNodeName);
        app.taskSubmitter.submitTask(context,
                TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
                MapUtils.getString(onClickMap, "fileId"));

        if (title != null) {
            title.setTextColor(Color.parseColor("#a7a7a7"));
        }

        String contentUrl = MapUtils.getString(onClickMap, "contentUrl");
        String videoUrl = MapUtils.getString(onClickMap, "videoUrl");
        Log.i("NewsAdapter", "要播放的url====" + videoUrl);
        // A null or empty video URL goes to the web link branch.
        if (videoUrl != null && !videoUrl.equals("")) {//当广告中有视频资源时
            Log.i("NewsAdapter", "广告稿件中有视频资源");
            // Without a network connection only the network error toast appears, and no screen is
            // started.
            if (InfoHelper.checkNetWork(context)) {
                Log.i("NewsAdapter", "开始播放视频了");
                Uri uri = Uri.parse(videoUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // setDataAndType replaces the type set just above and sets the URI and the video
                // MIME type together, for an external player.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setType("video/*");
                intent.setDataAndType(uri, "video/*");
                try {
                    // The activity is started for a result with request code 202. When no player
                    // is installed, a toast is shown instead.
                    this.activity.startActivityForResult(intent, 202);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }
        } else {//广告稿件中无视频资源，打开LinkWebViewActivity来加载url
            Log.i("NewsAdapter", "广告稿件中没有视频资源");
            if (contentUrl.startsWith("HTTP://")) {
                contentUrl = "http" + contentUrl.substring("HTTP".length());
            } else if (contentUrl.startsWith("HTTPS://")) {
                contentUrl = "https" + contentUrl.substring("HTTPS".length());
            }
            Log.i("NewsAdapter", "NewsAdapter-dealAdItemClick-thisMap:" + onClickMap.toString());
            // The web view receives the adjusted URL as "URL", while the share URL keeps the
            // contentUrl exactly as stored.
            Intent intent = new Intent(this.activity, LinkWebViewActivity.class);
            intent.putExtra("URL", contentUrl);
            Bundle mBundle = new Bundle();
            mBundle.putString("shareUrl", MapUtils.getString(onClickMap, "contentUrl"));
            mBundle.putInt("theNewsID", MapUtils.getInt(onClickMap, "fileId"));
            mBundle.putString("title", MapUtils.getString(onClickMap, "title"));
            mBundle.putString("imageUrl", MapUtils.getString(onClickMap, "picSmall"));
            mBundle.putString("title", MapUtils.getString(onClickMap, "title"));
            if (column != null) {
                mBundle.putString("fullNodeName", column.getFullNodeName());
            }
            mBundle.putString("isHasShare", "true");
            intent.putExtras(mBundle);

            // When no activity handles the intent, the error is only logged.
            try {
                this.activity.startActivity(intent);
            } catch (android.content.ActivityNotFoundException ex) {
                Log.w("NewsAdapter", "Nothing available to handle " + intent);
            }
        }

    }


    /**
     * Tries picSmall, then picMiddle, then picBig, and returns the first non-blank one. For
     * example, an item with only picBig set returns picBig. The result is blank when all three are
     * blank.
     */
    public static String getSmallPicUrl(HashMap<String, String> article) {
        String picUrl = MapUtils.getString(article, "picSmall");
        if (StringUtils.isBlank(picUrl)) {
            picUrl = MapUtils.getString(article, "picMiddle");
        }
        if (StringUtils.isBlank(picUrl)) {
            picUrl = MapUtils.getString(article, "picBig");
        }
        return picUrl;
    }

    /**
     * The same fallback, but in the order picMiddle, picBig, picSmall, which suits big-image rows.
     */
    public static String getMiddlePicUrl(HashMap<String, String> article) {
        String picUrl = MapUtils.getString(article, "picMiddle");
        if (StringUtils.isBlank(picUrl)) {
            picUrl = MapUtils.getString(article, "picBig");
        }
        if (StringUtils.isBlank(picUrl)) {
            picUrl = MapUtils.getString(article, "picSmall");
        }
        return picUrl;
    }

    /**
     * True for the seven module codes 13 to 19. getView and the divider check use it to send these
     * rows down the cached panel path.
     */
    private boolean isInsertType(int viewType) {
        return viewType == typeInsertColumn || viewType == typeInsertRecommendColumn ||
                viewType == typeInsertAsk || viewType == typeInsertAskGov ||
                viewType == typeInsertActivity || viewType == typeInsertColumnTopic ||
                viewType == typeInsertSelfMedia;
    }
}
