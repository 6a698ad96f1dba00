/*
 * Wraps a NewsListAdapter and puts a variable number of header rows in front of the news list: a
 * top-story header, a column grid or list, a column image or a live notice view. rebuildItems
 * splits the raw item maps into topItems for the header and bodyItems for the inner adapter,
 * merges ads into both by adOrder, inserts module rows by position, and then sets headerCount from
 * the column style index. getItemViewType gives the first one or two positions extra view types
 * numbered after the inner adapter's own, and getView builds those header views while handing
 * every other position, shifted by headerCount, to the inner adapter.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.home.bean.LiveNotivceModel;
import com.galvovex.product.home.ui.newsFragments.NewsColumnListFragment;
import com.galvovex.product.util.JsonUtil;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.view.ColumnGridView;
import com.galvovex.product.view.ColumnListView;
import com.galvovex.product.view.DynamicHeightImageView;
import com.galvovex.product.view.LiveComingView;
import com.galvovex.product.widget.NewHeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsHeaderWrapperAdapter extends BaseAdapter {


    /**
     * Unfiltered list from the constructor; rebuildItems works on a copy, so this list itself is
     * never reordered or trimmed.
     */
    private ArrayList<HashMap<String, String>> rawItems = null;
    /**
     * Ad maps that rebuildItems writes articleType and picSmall into, and may give a tagged title,
     * so the same maps are changed on each rebuild.
     */
    private ArrayList<HashMap<String, String>> adItems;
    private ArrayList<HashMap<String, String>> topItems = new ArrayList<HashMap<String, String>>();//头部区域的,如头条等推荐的
    private ArrayList<HashMap<String, String>> bodyItems = new ArrayList<HashMap<String, String>>();//剩下的主要内容

    private ArrayList<Column> columns = new ArrayList<Column>();
    private ArrayList<LiveNotivceModel> liveModels = new ArrayList<LiveNotivceModel>();

    // 插入模块信息
    private List<InsertModuleBean> insertModules;

    /**
     * Number of leading rows that are headers rather than inner rows; recomputed at the end of
     * rebuildItems and subtracted from positions passed to the inner adapter.
     */
    int headerCount = 0;

    // 头部推荐栏位的View
    private View headerView;
    /**
     * columnView, smallColumnView and liveView are assigned anew on every getView of their type,
     * so unlike headerView and headerImage they are not reused.
     */
    private View columnView;
    private View smallColumnView;
    private View liveView;
    private DynamicHeightImageView headerImage;
    private View placeholderView;

    private String logTag = "NewsHeaderWrapperAdapter";
    BaseAdapter innerAdapter;
    private ReaderApplication app;
    Column column;
    Activity activity;

    /**
     * Header view type ids placed just after the inner adapter's own type range so they never
     * collide with its ids; they are static, so every instance shares them and each constructor
     * sets them again.
     */
    static int headerViewType;
    static int columnViewType;
    static int smallColumnViewType;
    static int imageViewType;
    static int liveViewType;
    static int specialViewType;

    /**
     * 构造一个适配器的适配器
     *
     * @param context         上下文
     * @param listItems       填列表的所有项目
     * @param column          Column
     * @param fragment        newsColumnListFragment
     * @param adItems         广告栏集合
     * @param onViewEventListener onViewEventListener
     */
    public NewsHeaderWrapperAdapter(Activity context,
                                    ArrayList<HashMap<String, String>> listItems,
                                    Column column,
                                    NewsColumnListFragment fragment,
                                    ArrayList<HashMap<String, String>> adItems,
                                    OnViewEventListener onViewEventListener) {
        this.adItems = adItems;
        app = (ReaderApplication) context.getApplication();

        rawItems = listItems;

        activity = context;
        this.column = column;
        // rebuildItems must run before the inner adapter is built so bodyItems is already filled;
        // it also reads column, which is set just above.
        rebuildItems();

        innerAdapter = new NewsListAdapter(context, bodyItems, this.column.columnId, this.column.getColumnName(), column.getColumnTopNum(), this.column.columnId, this.column.getColumnStyleIndex(), column, fragment, onViewEventListener);
        // With an inner adapter reporting N types, the header types take N to N+5, matching the
        // N+6 returned by getViewTypeCount; for N=3: header 3, column 4, small column 5, image 6,
        // live 7, special 8.
        headerViewType = innerAdapter.getViewTypeCount();
        columnViewType = innerAdapter.getViewTypeCount() + 1;
        smallColumnViewType = innerAdapter.getViewTypeCount() + 2;
        imageViewType = innerAdapter.getViewTypeCount() + 3;
        liveViewType = innerAdapter.getViewTypeCount() + 4;
        specialViewType = innerAdapter.getViewTypeCount() + 5;

    }

    @Override
    public int getCount() {
        // Total rows are the inner rows plus the header rows; headerCount is only current after
        // the last rebuildItems.
        return innerAdapter.getCount() + headerCount;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Header rows have no inner item; other positions are offset by headerCount.
        if (position < headerCount) {
            return null;
        }
        return innerAdapter.getItem(position - headerCount);
    }

    @Override
    public void notifyDataSetChanged() {
        // force the recreationg of the header
        headerImage = null;
        headerView = null;
        columnView = null;
        smallColumnView = null;
        liveView = null;
        placeholderView = null;

        this.rebuildItems();

        super.notifyDataSetChanged();
        innerAdapter.notifyDataSetChanged();
    }

    // 重新设置广告栏数据
    public void setAdItems(ArrayList<HashMap<String, String>> adItems) {
        // Takes effect only on the next rebuildItems, which notifyDataSetChanged runs.
        this.adItems = adItems;
    }

    // 重新设置插入模块信息
    public void setInsertModules(List<InsertModuleBean> insertModules) {
        // Like setAdItems, this is applied only on the next rebuildItems.
        this.insertModules = insertModules;
    }

    private void rebuildItems() {
        // Without raw items nothing is split and headerCount keeps its previous value.
        if (rawItems == null) {
            return;
        }

        ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
        items.addAll(rawItems);

        topItems.clear();
        bodyItems.clear();

        // At most getColumnTopNum items go to the header; 10 items with a top number of 3 put the
        // first 3 module-free items into topItems.
        int maxCount = Math.min(items.size(), this.column.getColumnTopNum());

        // add the top items
        Iterator<HashMap<String, String>> iter = items.iterator();

        // Items with a module key are skipped without counting and stay for the body; removing
        // through the iterator keeps the loop valid while the list shrinks.
        while (iter.hasNext() && topItems.size() < maxCount) {
            HashMap<String, String> item = iter.next();
            //没有含有module
            if (!item.containsKey("module")) {
                topItems.add(item);
                iter.remove();
            }
        }

        // 剩下的全部加到bodyItems中去
        bodyItems.addAll(items);//此时的bodyItem 是剩下的所有item

        //置顶和正文中都需要拼接广告内容

        if (adItems != null) {
            LinkedHashMap<Integer, HashMap<String, String>> topAdItems = new LinkedHashMap<>();
            LinkedHashMap<Integer, HashMap<String, String>> bodyAdIterms = new LinkedHashMap<>();
            // Only the first ad seen for each adOrder within a type is kept; type 1 ads go to the
            // header, type 2 to the body, and other types are dropped. LinkedHashMap keeps
            // first-seen order for the insertion loops.
            for (HashMap<String, String> ad : adItems) {
                switch (MapUtils.getInt(ad, "type")) {
                    case 1:
                        if (topAdItems.get(MapUtils.getInt(ad, "adOrder")) == null) {
                            topAdItems.put(MapUtils.getInt(ad, "adOrder"), ad);
                        }
                        break;
                    case 2:
                        if (bodyAdIterms.get(MapUtils.getInt(ad, "adOrder")) == null) {
                            bodyAdIterms.put(MapUtils.getInt(ad, "adOrder"), ad);
                        }
                        break;
                }
            }

            //顶部广告栏
            for (Map.Entry<Integer, HashMap<String, String>> item : topAdItems.entrySet()) {
                HashMap<String, String> top_ad = item.getValue();
                top_ad.put("articleType", "8");
                top_ad.put("picSmall", top_ad.get("imgUrl"));
                //标签内容显示为推广
                if (!top_ad.get("title").endsWith("]")) {
                    top_ad.put("title", top_ad.get("title") + " [推广]");
                }

                // adOrder is 1-based; a header ad is placed only when there is at least one top
                // item and its slot is at most one past the end: with 3 top items, adOrder 4
                // appends and adOrder 5 is dropped. Each insert grows topItems, so later ads see
                // the larger size.
                if (topItems.size() != 0 && MapUtils.getInt(top_ad, "adOrder") <= topItems.size() + 1) {
                    topItems.add(MapUtils.getInt(top_ad, "adOrder") - 1, top_ad);
                }
            }

            //间隔广告
            for (Map.Entry<Integer, HashMap<String, String>> item : bodyAdIterms.entrySet()) {
                HashMap<String, String> bodyAd = item.getValue();
                bodyAd.put("articleType", "8");
                bodyAd.put("picSmall", bodyAd.get("imgUrl"));

                // Body ads past the end are appended rather than dropped: with 5 body items,
                // adOrder 9 goes last and adOrder 2 lands at index 1.
                if (MapUtils.getInt(bodyAd, "adOrder") > bodyItems.size()) {
                    bodyItems.add(bodyAd);
                } else {
                    bodyItems.add(MapUtils.getInt(bodyAd, "adOrder") - 1, bodyAd);
                }
            }
        }

        // 显示插入列表
        Iterator<HashMap<String, String>> bodyIter = bodyItems.iterator();
        while (bodyIter.hasNext()) {
            HashMap<String, String> item = bodyIter.next();
            // 删除已经存在的插入模块
            if (!StringUtils.isBlank(item.get("module"))) {
                bodyIter.remove();
            }
        }

        if (insertModules != null && insertModules.size() > 1) {
            // 二次排序，position越大的排在前面
            Collections.sort(insertModules, new Comparator<InsertModuleBean>() {
                @Override
                public int compare(InsertModuleBean lhs, InsertModuleBean rhs) {
                    return rhs.position - lhs.position;
                }
            });
        }

        if (insertModules != null && insertModules.size() > 0) {
            for (InsertModuleBean insertModuleBean : insertModules) {

                int bodyCount = bodyItems.size();

                HashMap<String, String> moduleItem = new HashMap<>();
                // The module bean is stored as JSON under the module key, which is how
                // findInsertIndex and the removal pass recognise module rows.
                moduleItem.put("module", JsonUtil.toJson(insertModuleBean));

                int insertIndex = findInsertIndex(bodyItems, insertModuleBean.position);

                bodyItems.add(insertIndex, moduleItem);
            }
        }

        // 根据content_type以及头条的数量计算要展示的header数量
        headerCount = 0;
        if (topItems.size() > 0) {
            headerCount++;
        }
        if (this.column.getColumnStyleIndex() == 227) {
            headerCount++;
        }

        if (this.column.getColumnStyleIndex() == 216) {
            headerCount++;
        }
        if (this.column.getColumnStyleIndex() == 205 && headerCount == 0) {
            headerCount = 1;
        }
        if (this.column.getColumnStyleIndex() == 205) {
            headerCount++;
        }
        // Style 225 adds a row only when live models exist, so setLiveModels must run before the
        // rebuild for it to count.
        if (this.column.getColumnStyleIndex() == 225 && liveModels != null && liveModels.size() > 0) {
            headerCount++;
        }
    }

    //  找到最匹配的插入index
    private int findInsertIndex(ArrayList<HashMap<String, String>> newsList, int insertIndex) {
        // The fallback is the requested position capped at the list size, so a position past the
        // end appends.
        int insertIndexMax = newsList.size() > insertIndex ? insertIndex : newsList.size();

        // Returns the first module row whose position is greater than the requested one, so the
        // new module goes before it, or the index equal to the requested position if a plain item
        // is there first; requesting 3 in a list of 10 plain items returns 3.
        for (int i = 0; i < newsList.size(); i++) {
            HashMap<String, String> item = newsList.get(i);
            if (item.containsKey("module")) {
                // Module rows with a blank value are skipped rather than parsed.
                if (StringUtils.isBlank(item.get("module"))) {
                    continue;
                }
                InsertModuleBean insertModuleBean = JsonUtil.fromJson(item.get("module"), InsertModuleBean.class);
                if (insertModuleBean != null && insertIndex < insertModuleBean.position) {
                    return i;
                }
            } else if (insertIndex == i) {
                return i;
            }
        }
        return insertIndexMax;
    }

    @Override
    public int getViewTypeCount() {
        // Before the inner adapter exists only one type is reported; afterwards the six header
        // types are added to its count.
        return innerAdapter != null ? innerAdapter.getViewTypeCount() + 6 : 1;
    }

    public BaseAdapter getInnerAdapter() {
        return innerAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        // Positions in the body range take the inner type at the shifted index; header positions
        // start at 0 and are then set by the style rules below.
        if (bodyItems.size() > position - headerCount && position - headerCount >= 0) {
            viewType = innerAdapter.getItemViewType(position - headerCount);
        }

        int column_type = column.getColumnStyleIndex();

        // Each style index decides which of the first two positions are header rows; for style 227
        // with top items the header is at 0 and the column grid at 1, and without top items the
        // grid moves to 0.
        switch (column_type) {
            case 227:
                if (position == 0) {
                    if (topItems.size() > 0) {
                        viewType = headerViewType;
                    } else {
                        viewType = columnViewType;
                    }
                } else if (position == 1) {
                    if (topItems.size() > 0) {
                        viewType = columnViewType;
                    }
                }
                break;
            case 215:
                if(position==0){
                    viewType = specialViewType;
                }

                break;
            case 216:
                if( position==0){
                    viewType=imageViewType;
                }
                if( position==1 && topItems.size()>0){
                    viewType=headerViewType;
                }
                break;
            case 205:
                if( position==0){
                    viewType=headerViewType;
                }
                if( position==1){
                    // Style 205 uses the compact column list for two columns or fewer, and the
                    // grid for more or when columns is null.
                    if(columns!=null&&columns.size()<=2){
                        viewType=smallColumnViewType;
                    }else{
                        viewType=columnViewType;
                    }
                }
                break;
            case 225:
                // Style 225 puts the top header first when present and the live view second, or
                // the live view first when there are no top items.
                if(position==0){
                    if(topItems.size()>0){
                        viewType=headerViewType;
                    }else{
                        if(liveModels!=null&&liveModels.size()>0){
                            viewType=liveViewType;
                        }
                    }
                }
                if(position==1){
                    if(topItems.size()>0){
                        if(liveModels!=null&&liveModels.size()>0){
                            viewType=liveViewType;
                        }
                    }
                }
                break;
            default:
                //其他都展示headerView
                if (position == 0 && topItems.size() > 0) {
                    viewType = headerViewType;
                }
                break;
        }
        return viewType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        //根据不同的条目类型,显示不同的view，
        View rvalue = null;
        int itemViewType = getItemViewType(position);
        if (itemViewType == imageViewType) {
            // The column image is built once and reused until notifyDataSetChanged clears it; the
            // isEditing and isWifi settings decide whether the pad icon is loaded or the default
            // logo is shown.
            if (headerImage == null) {
                headerImage = new DynamicHeightImageView(activity);
                headerImage.setHeightRatio(0.4531);
                headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                if (app.settingsHelper.isEditing) {
                    if (app.settingsHelper.isWifi) {
                        Glide.with(activity).load(column.getPadIcon()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_image_default_logo).into(headerImage);
                    } else {
                        headerImage.setImageResource(R.drawable.list_image_default_logo);
                    }
                } else {
                    Glide.with(activity).load(column.getPadIcon()).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_image_default_logo).into(headerImage);
                }
            }
            rvalue = headerImage;
        } else if (itemViewType == headerViewType) {
            // headerView
            if (headerView == null) {
                int topCount = topItems.size();
                Log.i(logTag, "getView: topCount:" + topCount);
                // When getTurnGray is 0 the theme color is used, otherwise the fixed grey, and the
                // flag itself is passed on as well.
                NewHeaderView newHeaderView = new NewHeaderView(activity, column.columnId, column.getColumnName(), "" + column.columnId, topCount, column,
                        app.specialConfig.getTurnGray() == 0 ? app.uiConfig.getThemeColor() : "#999999",
                        app.specialConfig.getTurnGray());
                newHeaderView.setRatio(1.7942);
                // The header is filled from topItems once; later changes show only after
                // notifyDataSetChanged clears headerView.
                newHeaderView.initHeaderInfo(topItems);

                headerView = newHeaderView;
            }
            rvalue = headerView;
        } else if (itemViewType == columnViewType) {
            // Column View
            ColumnGridView columnGridView = new ColumnGridView(activity, columns);
            columnView = columnGridView;
            rvalue = columnView;
        } else if (itemViewType == smallColumnViewType) {
            ColumnListView columnListView = new ColumnListView(activity, columns);
            smallColumnView = columnListView;
            rvalue = smallColumnView;
        } else if (itemViewType == liveViewType) {
            LiveComingView liveView = new LiveComingView(activity, app, liveModels);
            this.liveView = liveView;
            rvalue = this.liveView;
        } else {
            // Use the inner view
            rvalue = innerAdapter.getView(position - headerCount, convertView, viewGroup);//会走到getView  NewsListAdapter
        }
        return rvalue;
    }

    /**
     * Read by getItemViewType and getView; this does not rebuild or notify, so the change shows on
     * the next refresh.
     */
    public void setColumns(ArrayList<Column> columns) {
        this.columns = columns;
    }

    public void setLiveModels(ArrayList<LiveNotivceModel> liveModels) {
        this.liveModels = liveModels;
    }

    /**
     * Replaces the column read by rebuildItems and the view type rules; it is not passed to the
     * inner adapter.
     */
    public void setColumn(Column column) {
        this.column = column;
    }
}
