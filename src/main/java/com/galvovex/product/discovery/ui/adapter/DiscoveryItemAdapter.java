/*
 * Builds the discovery list with one row per subscribed column held by the application. Each row
 * shows the column's icon and name, plus an embedded list of that column's articles taken from the
 * map given to setColumnItems. Tapping the row header or its more button opens the column screen.
 * Tapping an embedded article turns the clicked object back into a key/value map and passes it to
 * dispatchItemClick, which maps the server's article type to an internal type and routes to the
 * news, image-set, video/ad, special or live screen. dispatchItemClick sets itemList and may
 * replace parentColumn before calling the open methods, which read both fields.
 */
package com.galvovex.product.discovery.ui.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.InfoHelper;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.discovery.ui.NewsDiscoveryDetailActivity;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.ReaderHelper;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.home.ui.adapter.SpecialNewsAdapter;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.LinearLayoutForListView;

import java.util.ArrayList;
import java.util.HashMap;

public class DiscoveryItemAdapter extends BaseAdapter {
    private String tag = "MyDiscoveryItemAdapter";
    private Activity activity;
    private Context context;
    /**
     * Supplies the column id and names sent to the detail screens; dispatchItemClick replaces it
     * with the subscribed column whose name matches the last segment of the clicked item's
     * colName, and keeps the old value when nothing matches.
     */
    private Column parentColumn;
    private int parentColumnId;
    /**
     * Internal type code, one of the typeX constants, computed for the most recent click and
     * overwritten on every dispatch.
     */
    public int articleType;
    /**
     * Articles per column, keyed by column id; a row whose id has no entry gets no embedded
     * adapter.
     */
    HashMap<Integer, ArrayList<HashMap<String, String>>> columnItems = new HashMap<Integer, ArrayList<HashMap<String, String>>>();
    private ReaderApplication app;
    /**
     * Key/value map of the last clicked article, rebuilt from the clicked object's string form on
     * each click.
     */
    private HashMap<String, String> clickedMap = new HashMap<>();// 新闻列表内容
    /**
     * Set by getView for every row it binds, so at click time it holds the value of the last row
     * bound, which dispatchItemClick reports with the view event.
     */
    private String fullNodeName;

    /**
     * The context must be an Activity, because it is cast to one here and used to start every
     * detail screen; any other context throws ClassCastException.
     */
    public DiscoveryItemAdapter(Context context, ReaderApplication app,
                                int parentColumnId, Column parentColumn) {
        this.context = context;
        this.activity = (Activity) context;
        this.app = app;
        this.parentColumnId = parentColumnId;
        this.parentColumn = parentColumn;
    }

    /**
     * Replaces the whole map; the map is read only when a row is bound, so rows already on screen
     * show new items only after they are bound again.
     */
    public void setColumnItems(
            HashMap<Integer, ArrayList<HashMap<String, String>>> columnItems) {
        this.columnItems = columnItems;
    }

    public DiscoveryItemAdapter() {
    }

    // 文章列表中定义的item属性的类型
    final int typeDefault = 0;
    final int typeOne = 1;
    final int typeTwo = 2;
    final int typeThree = 3;
    final int typeFour = 4;
    final int typeFive = 5;
    final int typeSix = 6;
    final int typeSeven = 7;
    final int typeEight = 8;
    final int typeNine = 9;
    final int typeTen = 10;
    final int typeEleven = 11;
    final int typeTwelve = 12;
    final int typeThirteen = 13;

    @Override
    public int getCount() {
        // The row count follows app.subscribedColumns, not columnItems; a null list gives an empty
        // list.
        return app.subscribedColumns == null ? 0 : app.subscribedColumns.size();
    }

    @Override
    public Object getItem(int position) {
        return app.subscribedColumns.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Articles of the row last clicked; dispatchItemClick sets it so that openNewsDetail can send
     * its size as totalCounter.
     */
    private ArrayList<HashMap<String, String>> itemList = new ArrayList<HashMap<String, String>>();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row view is inflated on every call and the passed convertView is ignored, so each
        // bind builds a fresh embedded adapter and fresh listeners.
        convertView = View.inflate(context, R.layout.subscribelist_item, null);
        RelativeLayout columnLayout = (RelativeLayout) convertView
                .findViewById(R.id.subscribelist_item_column);
        NewUIRoundImageView imageView = (NewUIRoundImageView) convertView
                .findViewById(R.id.subscribelist_item_image);
        TextView title = (TextView) convertView
                .findViewById(R.id.subscribelist_item_text);
        View more = convertView.findViewById(R.id.subscribelist_item_more);
        LinearLayoutForListView listView = (LinearLayoutForListView) convertView
                .findViewById(R.id.subscribelist_item_LV);
        final Column column = app.subscribedColumns.get(position);
        if (column != null) {
            final int columnId = column.getColumnId();
            String columnName = column.getColumnName();
            fullNodeName = column.getFullNodeName();
            // Falls back to the plain column name when the column has no full node name.
            if (StringUtils.isBlank(fullNodeName))
                fullNodeName = columnName;
            title.setText(columnName);
            String pic = column.getPhoneIcon();
            // The phone icon is preferred; the pad icon is used only when the phone icon is blank.
            if (StringUtils.isBlank(pic)) {
                pic = column.getPadIcon();
            }
            // While settingsHelper.isEditing is set, the icon is loaded only when isWifi is also
            // set, and otherwise only the header placeholder is shown; when not editing, the icon
            // is always loaded.
            if (app.settingsHelper.isEditing) {
                if (app.settingsHelper.isWifi) {
                    Glide.with(context).load(pic).asBitmap().fitCenter()
                            .placeholder(R.drawable.discovery_listview_header)
                            .into(imageView);
                } else {
                    imageView.setImageResource(R.drawable.discovery_listview_header);
                }
            } else {
                Glide.with(context).load(pic).asBitmap().fitCenter()
                        .placeholder(R.drawable.discovery_listview_header)
                        .into(imageView);
            }
            // When this is null the embedded list gets no adapter, but its click listener below is
            // still attached.
            final ArrayList<HashMap<String, String>> items = columnItems
                    .get(columnId);
            if (items != null) {
                SpecialNewsAdapter specialNewsAdapter = new SpecialNewsAdapter(
                        activity, items, parentColumnId,
                        "",
                        column.getColumnId(),
                        column);
                listView.setAdapter(specialNewsAdapter);
            }

            // item点击事件
            listView.setOnItemClickListener(new LinearLayoutForListView.OnItemClickListener() {
                @Override
                public void onItemClicked(View v, Object obj, int position) {
                    Log.i(tag, "onItemClicked: obj:" + obj + ",position:" + position);
                    // The clicked object is parsed back into a map from its toString form; a null
                    // or empty result leaves the click ignored.
                    clickedMap = ReaderHelper.parseKeyValueString(obj.toString());
                    if (clickedMap != null && clickedMap.size() > 0) {
                        Log.i(tag, "thisMap===" + String.valueOf(clickedMap));
                        dispatchItemClick(clickedMap, items, position);
                    }

                }
            });


        }


        // The header and the more button both open the full column screen for this row's column.
        columnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColumn(column);
            }
        });

        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColumn(column);
            }
        });
        return convertView;
    }

    /**
     * Reports an app event for the column, then starts NewsDiscoveryDetailActivity with the column
     * itself, its id as a string, its name, the adapter's parentColumnId and isFromSubscribe set
     * to true.
     */
    private void openColumn(Column column) {
        EventReporter.getInstance(app).submitAppEvent(
                column.getColumnId());
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        Log.i(tag, "intoColumn: column:" + column);
        mBundle.putString("thisAttID", "" + column.getColumnId());
        mBundle.putSerializable("column", column);
        mBundle.putInt("theParentColumnID", parentColumnId);
        mBundle.putString("columnName", column.getColumnName());
        mBundle.putBoolean("isFromSubscribe", true);
        intent.putExtras(mBundle);
        intent.setClass(activity, NewsDiscoveryDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 跳转到内容详情
     *
     * @param thisMap
     * @param position
     */
    protected void dispatchItemClick(HashMap<String, String> thisMap, final ArrayList<HashMap<String, String>> mListItems, final int position) {
        //提交点击事件
        EventReporter.getInstance(app).submitViewEvent(
                MapUtils.getString(thisMap, "fileId"), fullNodeName);

        // contentUrl is used below only to decide whether a video article opens the news detail
        // screen or the video/ad opener.
        String url = MapUtils.getString(thisMap, "contentUrl");
        String pictureSmall = MapUtils.getString(thisMap, "picSmall");
        if (StringUtils.isBlank(pictureSmall)) {
            pictureSmall = MapUtils.getString(thisMap, "picMiddle");
        }
        // The image is picked in the order picSmall, picMiddle, picBig: for example, a blank
        // picSmall with a set picMiddle gives picMiddle, and both blank gives picBig.
        String pictureBig;
        if (StringUtils.isBlank(pictureSmall)) {
            pictureBig = MapUtils.getString(thisMap, "picBig");
        } else {
            pictureBig = pictureSmall;
        }
        String articleType = MapUtils.getString(thisMap, "articleType");


        String isBigPic = MapUtils.getString(thisMap, "isBigPic");
        // Any nonzero isBigPic replaces the server type with "Big", so it takes precedence over
        // every code below; a non-numeric value throws NumberFormatException.
        if (!StringUtils.isBlank(isBigPic) && Integer.parseInt(isBigPic) != 0) {
            articleType = "Big";
        }

        // Server code to internal type: "7" to typeTwo, "8" to typeThree, "4" to typeFour, "1" to
        // typeFive, "3" to typeSix, "Big" to typeThirteen, "68" to typeSeven, "70" to typeEight,
        // "71" to typeNine, and both "82" and "6" to typeTen. Any other value, including a missing
        // one, falls to typeOne.
        if ("7".equals(articleType)) {
            this.articleType = typeTwo;
        } else if ("8".equals(articleType)) {
            this.articleType = typeThree;
        } else if ("4".equals(articleType)) {
            this.articleType = typeFour;
        } else if ("1".equals(articleType)){
            this.articleType = typeFive;
        } else if ("3".equals(articleType)) {
            this.articleType = typeSix;
        } else if ("Big".equals(articleType)) {
            this.articleType = typeThirteen;
        }else if ("68".equals(articleType)) {
            this.articleType = typeSeven;
        }else if ("70".equals(articleType)) {
            this.articleType = typeEight;
        }else if ("71".equals(articleType)) {
            this.articleType = typeNine;
        }else if ("82".equals(articleType)) {
            this.articleType = typeTen;
        } else if ("6".equals(articleType)) {
            this.articleType = typeTen;
        } else {
            this.articleType = typeOne;
        }
         // Kept for openNewsDetail, which sends its size as totalCounter.
         itemList = mListItems;
        String colName = MapUtils.getString(thisMap, "colName");
        // colName is a path separated by "~", and only its last segment is used: "News~Sports"
        // gives "Sports". A name without "~" is used whole, since lastIndexOf returns -1 and
        // substring(0) returns the full string.
        String parentColName = colName.substring(colName.lastIndexOf("~") + 1);
        // The first subscribed column whose name equals that segment becomes parentColumn; a blank
        // segment never matches.
        for (int i = 0; i < app.subscribedColumns.size(); i++) {
            if (!StringUtils.isBlank(parentColName) && parentColName.equals(app.subscribedColumns.get(i).getColumnName())) {
                parentColumn = app.subscribedColumns.get(i);
                break;
            }
        }
        // Types three and four go to the web/video opener, and one, eight and nine go to the news
        // detail screen. Type two goes to news detail only when its contentUrl contains
        // getArticleContent, and otherwise to the video/ad opener.
        if (DiscoveryItemAdapter.this.articleType == typeFour || DiscoveryItemAdapter.this.articleType == typeThree) {
            // 广告稿
            openVideoOrAd(null, null, thisMap, position);
        } else if (DiscoveryItemAdapter.this.articleType == typeOne
                || DiscoveryItemAdapter.this.articleType == typeEight
                || DiscoveryItemAdapter.this.articleType == typeNine) {
            // 稿件文章
            openNewsDetail(null, null, thisMap, position,
                    pictureBig);
        } else if (DiscoveryItemAdapter.this.articleType == typeTwo) {
            // 视频稿件
            if (url.contains("getArticleContent")) {
                openNewsDetail(null, null, thisMap, position,
                        pictureBig);
            } else {
                openVideoOrAd(null, null, thisMap, position);
            }
        } else if (DiscoveryItemAdapter.this.articleType == typeFive) {
            // 图片集
            openImageViewer(null, null, thisMap, position);
        } else if (DiscoveryItemAdapter.this.articleType == typeSix) {
            // 专题
            openSpecial(thisMap);
        } else if (DiscoveryItemAdapter.this.articleType == typeSeven) {
            // 组图

        } else if (DiscoveryItemAdapter.this.articleType == typeTen) {
            // 直播
            openLive(thisMap);
        } else if (DiscoveryItemAdapter.this.articleType == typeThirteen) {
            // 大图稿件
            // 0--稿件文章，1--图集文章。与articleType一致
            int bigArticleType = StringUtils.isBlank(MapUtils.getString(thisMap, "articleType")) ? 0 : Integer.parseInt(MapUtils.getString(thisMap, "articleType"));
            // For a big-picture item the raw articleType decides: blank or 0 opens the news detail
            // screen, and any other number opens the image viewer. A non-numeric value throws
            // NumberFormatException.
            if (bigArticleType == 0) {
                openNewsDetail(null, null, thisMap, position,
                        pictureBig);
            } else {
                // 图集文章
                openImageViewer(null, null, thisMap, position);
            }
        }


    }


    /**
     * 打开直播
     */

    protected void openLive(HashMap<String, String> thisMap) {
        // Fills a SeeLiving from the map; its fileId is taken from linkID, while the separate
        // newsid extra comes from fileId.
        SeeLiving seeLiving = new SeeLiving();
        Log.i(tag, tag + "-dealLive-thisMap-" + thisMap.toString());

        seeLiving.countPraise = MapUtils.getInt(thisMap, "countPraise");
        seeLiving.fileId = MapUtils.getString(thisMap, "linkID");
        seeLiving.title = MapUtils.getString(thisMap, "title");
        seeLiving.publishtime = MapUtils.getString(thisMap, "publishtime");
        seeLiving.content = MapUtils.getString(thisMap, "attAbstract");
        seeLiving.url = MapUtils.getString(thisMap, "url");
        seeLiving.multimediaLink = MapUtils.getString(thisMap, "multimediaLink");
        Intent myIntent = new Intent(activity, LivingListItemDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("seeLiving", seeLiving);
        // Integer.valueOf throws NumberFormatException when fileId is missing or not numeric, so
        // the live screen is not started in that case.
        bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(thisMap, "fileId")));
        myIntent.putExtras(bundle);
        activity.startActivity(myIntent);

    }

    /**
     * 打开专题
     */

    protected void openSpecial(HashMap<String, String> thisMap) {
        // The special's node id comes from linkID, and the article id comes from fileId.
        String specialNodeID = MapUtils.getString(thisMap, "linkID");

        int newsId = MapUtils.getInt(thisMap, "fileId");

        Intent intent = new Intent(activity, XHSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid", specialNodeID);//专题nodeId
        bundle.putInt("newsid", newsId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 打开文章内容详情
     */
    protected void openNewsDetail(TextView textTitle, TextView textAbstract,
                                  HashMap<String, String> thisMap, int position,
                                  String imageUrl) {

        // The title is greyed only when a view is passed; dispatchItemClick always passes null.
        if (textTitle != null)
            textTitle.setTextColor(Color.parseColor("#a7a7a7"));

        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("imageUrl", imageUrl);
        // parentColumn supplies the columnId and both name extras, so it must be non-null here;
        // the adapter's own parentColumnId is sent separately.
        mBundle.putString("columnId", parentColumn.getColumnId() + "");
        String isPraised = MapUtils.getString(thisMap, "extproperty");

        // Sends the clicked list's size and the passed position: for example, a five-item list
        // tapped at position 2 sends 5 and 2.
        mBundle.putInt("totalCounter", itemList.size());
        mBundle.putInt("currentID", position);
        // The article id goes out under both theNewsID and news_id, and the parent id under both
        // thisParentColumnId and column_id.
        mBundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("thisParentColumnId", parentColumnId);
        mBundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        mBundle.putString("thisParentColumnName", parentColumn.getColumnName());
        mBundle.putString("fullNodeName", parentColumn.getColumnName());

        mBundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("column_id", parentColumnId);
        mBundle.putString("leftImageUrl", imageUrl);
        mBundle.putString("theTitle", MapUtils.getString(thisMap, "title"));

        intent.putExtras(mBundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开图片集浏览
     */
    protected void openImageViewer(TextView textTitle, TextView textAbstract,
                                   HashMap<String, String> thisMap, int position) {
        if (textTitle != null)
            textTitle.setTextColor(Color.parseColor("#a7a7a7"));
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        Log.i(tag, "点击查看某一个图片");
        // Sends the share and content URLs, the article id both as the string fileId and as the
        // int news_id, and the parent column's details.
        mBundle.putString("shareUrl", MapUtils.getString(thisMap, "shareUrl"));
        mBundle.putString("theContentUrl",
                MapUtils.getString(thisMap, "contentUrl"));
        mBundle.putBoolean("isCollect", false);
        mBundle.putString("fileId", MapUtils.getString(thisMap, "fileId"));
        mBundle.putString("columnId", parentColumn.getColumnId() + "");
        mBundle.putInt("theParentColumnId", parentColumnId);
        mBundle.putInt("countPraise", MapUtils.getInt(thisMap, "countPraise"));
        mBundle.putString("theParentColumnName", parentColumn.getColumnName());
        mBundle.putString("version", MapUtils.getString(thisMap, "version"));
        mBundle.putString("title", MapUtils.getString(thisMap, "title"));
        mBundle.putString("articleType",
                MapUtils.getString(thisMap, "articleType"));
        if (parentColumn != null) {
            // Here fullNodeName comes from the column's own full node name, not from the adapter
            // field.
            mBundle.putString("fullNodeName", parentColumn.getFullNodeName());
        }
        mBundle.putInt("news_id", MapUtils.getInt(thisMap, "fileId"));
        mBundle.putInt("column_id", parentColumnId);
        intent.putExtras(mBundle);
        intent.setClass(context, ImageViewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * 打开视频/广告稿件
     */
    protected void openVideoOrAd(TextView textTitle, TextView textAbstract,
                                 HashMap<String, String> thisMap, int position) {
        if (textTitle != null)
            textTitle.setTextColor(Color.parseColor("#a7a7a7"));

        String thisUrl = MapUtils.getString(thisMap, "contentUrl");

        String YouKu = MapUtils.getString(thisMap, "videoUrl");
        Log.i(tag, "要播放的url====" + YouKu);
        // With no videoUrl the item is opened as a web page in LinkWebViewActivity using
        // contentUrl; otherwise the video URL is handed to any installed player.
        if (YouKu == null || YouKu.equals("")) {
            Log.i(tag, "广告稿件中没有视频资源");// 当前选中的广告稿件中不包含视频地址资源
            // 直接跳转到一个新的页面，加载出当前的页面
            // 得保证thisUrl规范是http或者https
            String thisUrlNew = thisUrl;
            if (thisUrl.startsWith("HTTP://")) {
                thisUrlNew = "http" + thisUrl.substring(4);
            } else if (thisUrl.startsWith("HTTPS://")) {
                thisUrlNew = "https" + thisUrl.substring(5);
            }

            Log.i(tag, tag + "-dealAdItemClick-thisMap:" + thisMap.toString());
            Intent intent = new Intent(activity, LinkWebViewActivity.class);
            intent.putExtra("URL", thisUrlNew);
            Bundle mBundle = new Bundle();
            mBundle.putString("shareUrl",
                    MapUtils.getString(thisMap, "contentUrl"));
            mBundle.putInt("theNewsID", MapUtils.getInt(thisMap, "fileId"));
            mBundle.putString("title", MapUtils.getString(thisMap, "title"));
            mBundle.putString("imageUrl",
                    MapUtils.getString(thisMap, "picSmall"));
            mBundle.putString("title", MapUtils.getString(thisMap, "title"));
            mBundle.putString("fullNodeName", parentColumn.getFullNodeName());
            mBundle.putString("isHasShare", "true");

            intent.putExtras(mBundle);
            // A missing target activity is only logged, with no message to the user.
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(tag, "Nothing available to handle " + intent);
            }

        } else {
            Log.i(tag, "广告稿件中有视频资源");// 当前选中的广告稿件中包含视频地址资源
            String VUrl = YouKu;
            // Playback is tried only when InfoHelper.checkNetWork reports a connection; otherwise
            // a network error toast is shown.
            if (InfoHelper.checkNetWork(context)) {
                Log.i(tag, "开始播放视频了");
                Uri uri = Uri.parse(VUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                // setDataAndType sets both the data and the type, so the setType call before it
                // has no separate effect.
                intent.setType("video/*");
                intent.setDataAndType(uri, "video/*");
                try {
                    activity.startActivityForResult(intent, 202);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "该视频无法播放", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

        }

    }
}
