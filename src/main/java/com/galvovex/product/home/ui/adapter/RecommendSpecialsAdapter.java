/*
 * Shows a list of article maps in a RecyclerView, each row with a title and a thumbnail, and
 * routes a tapped article to a screen chosen by its numeric article type. onBindViewHolder fills a
 * row from the map at that position and attaches a listener that passes the same map to
 * openArticle. openArticle sends the click to three reporters, then calls one of the open methods.
 * Each open method builds a Bundle of extras from map keys and starts an activity. Gray mode is
 * read once in the constructor and, when on, renders every thumbnail in grayscale.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.home.ui.XHSpecialActivity;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.LinkWebViewActivity;
import com.galvovex.product.newsdetail.LivingListItemDetailActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.bean.SeeLiving;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.TaskSubmitUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendSpecialsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each map holds string values under keys such as title, fileId, articleType and the pic keys.
     * The constructor stores the caller's list itself, not a copy.
     */
    private ArrayList<HashMap<String , String>> items = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private ReaderApplication app;
    /**
     * Fixed at construction from the special config's turn-gray value being 1. A later config
     * change does not reach an adapter already built.
     */
    private boolean grayMode=false;

    /**
     * The raw list is assigned without a check. Any element that is not a HashMap of strings
     * throws ClassCastException when its row is bound.
     */
    public RecommendSpecialsAdapter(Context context , ArrayList items){
        this.context = context ;
        this.items = items ;
        this.app = app.getInstance() ;
        this.inflater = LayoutInflater.from(context) ;
        grayMode=app.specialConfig.getTurnGray()==1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createArticlesViewHolder(parent , viewType) ;
    }




    /**
     * Every row uses the same layout and viewType is ignored, which is why onBindViewHolder can
     * cast any holder to ArticlesViewHolder.
     */
    public ArticlesViewHolder createArticlesViewHolder( ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.recommend_specials_item, parent, false);
        return new ArticlesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder , final int position){

        ArticlesViewHolder articlesViewHolder = (ArticlesViewHolder) holder;
        // A null map resets nothing, so a recycled row keeps showing its previous title and image.
        final HashMap<String, String> map = items.get(position);
        if (null != map) {
            String title = MapUtils.getString(map, "title");
            articlesViewHolder.columnName.setText(title);
            String url = getImageUrl(map);
            // The listener captures this map, so a tap opens the data the row was bound with, not
            // whatever sits at that position later.
            articlesViewHolder.layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openArticle(map);
                }
            });



            // A blank or null URL becomes an empty string before loading; nflogo is set as the
            // error image for a failed load.
            if (StringUtils.isBlank(url)) {
                url = "";
            }
            // Both branches use the same crop, cache and error settings; they differ only in the
            // grayscale transformation.
            if(grayMode) {
                Glide.with(context).load(url).centerCrop().crossFade().bitmapTransform(new GrayscaleTransformation(context)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).into(articlesViewHolder.columnImage);
            }else {
                Glide.with(context).load(url).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).into(articlesViewHolder.columnImage);
            }
        }

    }


    /**
     * Falls back from picSmall to picMiddle to picBig. For example, a blank picSmall, a missing
     * picMiddle and a set picBig yields picBig. If all three are blank, the picBig result is
     * returned as it is.
     */
    public static String getImageUrl(HashMap<String, String> thisMap) {
        String picSmall = MapUtils.getString(thisMap, "picSmall");

        if (StringUtils.isBlank(picSmall)) {
            picSmall = MapUtils.getString(thisMap, "picMiddle");
            if (StringUtils.isBlank(picSmall)) {
                picSmall = MapUtils.getString(thisMap, "picBig");
            }
        }
        return picSmall;
    }



    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * Does nothing for a blank articleType. Otherwise the type must parse as an integer: "abc"
     * throws NumberFormatException before any report is sent.
     */
    public void openArticle(HashMap<String, String> map) {
        String sourceType = MapUtils.getString(map, "articleType");
        if (!StringUtils2.isBlank(sourceType)) {
            int colType = Integer.parseInt(sourceType);

            // All three reports are keyed by fileId and run for every non-blank type, including
            // the default branch, before any screen opens.
            com.galvovex.product.util.AnalyticsEventSubmitter.getInstance(app)
                    .reportArticleClickFull(MapUtils.getString(map, "fileId"),
                            MapUtils.getString(map, "colName"), false);

            EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(
                    MapUtils.getString(map, "fileId"), 0, 0, null);
            app.taskSubmitter.submitTask(this.context,
                    TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,
                    MapUtils.getString(map, "fileId"));
            // 1 opens the image viewer, 2 video, 3 special topic, 6 live, 7 live news, and 8 and
            // 72 a web link. Types 4, 12, 14 and any other number open the news detail.
            switch (colType) {
                case 1:
                case 12:
                    // Only type 1 breaks inside this block. Type 12 skips it and falls through
                    // into case 14, so articleType "12" opens the news detail.
                    if (colType == 1) {
                        openImage(map);
                        break;
                    }

                case 14:
                    openNewsDetail(map);
                    break;
                case 2:
                    openVideo(map);
                    break;
                case 4:
                    openNewsDetail(map);
                    break;
                case 3:
                    openSpecial(map);
                    break;
                case 8:
                case 72://只是能打开URL地址
                    openLinkWebView(map);
                    break;

                case 6:
                    openLiving(map);
                    break;
                case 7:
                    openLiveNewsDetail(map);
                    break;
                default:
                    openNewsDetail(map);
                    break;
            }
        }
    }

    /**
     * 打开图片detail
     *
     */
    protected void openImage(HashMap<String, String> thisMap) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Both column ids are fixed at -1 because the row carries no column; only fileId is passed
        // on, as news_id.
        int theColumnID = -1;
        int theParentColumnId = -1;
        int theNewsID = MapUtils.getInt(thisMap, "fileId");
        bundle.putInt("column_id", theColumnID); // 栏目ID
        bundle.putInt("theParentColumnId", theParentColumnId); // 父栏目ID
        bundle.putInt("news_id", theNewsID); // 新闻ID

        intent.putExtras(bundle);
        intent.setClass(context, ImageViewActivity.class);

        context.startActivity(intent);
    }

    /**
     * 打开专题detail
     *
     * @param thisMap
     */
    protected void openSpecial(HashMap<String, String> thisMap) {
        // linkID, not fileId, names the special node; fileId goes separately as newsid. The image
        // uses the same small, middle, big fallback as the row thumbnail.
        String columId = MapUtils.getString(thisMap, "linkID");

        Intent intent = new Intent(
                context,
                XHSpecialActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("specialnodeid", columId);
        bundle.putString("title", MapUtils.getString(thisMap, "title"));
        bundle.putString("imageUrl", getImageUrl(thisMap));
        bundle.putInt("newsid", MapUtils.getInt(thisMap, "fileId"));
        intent.putExtras(bundle);

        context.startActivity(intent);

    }

    /**
     * contentUrl serves as both the page to load and the share URL. isHasShare is passed as the
     * string "true", not a boolean.
     */
    protected void openLinkWebView(HashMap<String, String> thisMap) {
        String contentUrl = MapUtils.getString(thisMap, "contentUrl");


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("URL", contentUrl);
        bundle.putString("shareUrl", MapUtils.getString(thisMap, "contentUrl"));
        bundle.putInt("fileId", MapUtils.getInt(thisMap, "fileId"));
        bundle.putString("title", MapUtils.getString(thisMap, "title"));
        bundle.putString("imageUrl", MapUtils.getString(thisMap, "picSmall"));
        bundle.putString("title", MapUtils.getString(thisMap, "title"));
        bundle.putString("isHasShare", "true");
        intent.putExtras(bundle);
        intent.setClass(context, LinkWebViewActivity.class);

        context.startActivity(intent);
    }

    /**
     * 打开视频detail
     *
     * @param map
     */
    protected void openVideo(HashMap<String, String> map) {
        // colID is sent three times, once as the string columnId and twice as an int. fileId
        // likewise goes out as both theNewsID and news_id.
        int colId = MapUtils.getInt(map, "colID");

        Intent intent = new Intent(context,
                DetailVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imageUrl", MapUtils.getString(map, "picSmall"));
        bundle.putString("columnId", colId + "");
        String videoUrl = MapUtils.getString(map, "extproperty");
        bundle.putInt("theNewsID", MapUtils.getInt(map, "fileId"));
        bundle.putInt("thisParentColumnId", colId);
        bundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        bundle.putInt("news_id", MapUtils.getInt(map, "fileId"));
        bundle.putInt("column_id", colId);
        bundle.putString("leftImageUrl", MapUtils.getString(map, "picSmall"));
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 打开直播detail
     *
     * @param thisMap
     */
    protected void openLiving(HashMap<String, String> thisMap) {
        // Packs the row into a serializable SeeLiving, whose fileId is taken from linkID. The
        // article's own fileId goes out separately as newsid, and sourceType is always "1".
        SeeLiving seeLiving = new SeeLiving();
        Log.i("RecommendSpecialsAdapter", "RecommendSpecialsAdapter-dealLive-thisMap-" + thisMap.toString());
        seeLiving.countPraise = MapUtils.getInt(thisMap, "countPraise");
        seeLiving.fileId = MapUtils.getString(thisMap, "linkID");
        seeLiving.title = MapUtils.getString(thisMap, "title");
        seeLiving.publishtime = MapUtils.getString(thisMap, "publishtime");
        seeLiving.content = MapUtils.getString(thisMap, "attAbstract");
        seeLiving.url = MapUtils.getString(thisMap, "url");
        seeLiving.multimediaLink = MapUtils.getString(thisMap, "multimediaLink");

        Intent intent = new Intent(context,
                LivingListItemDetailActivity.class);
        Bundle mbundle = new Bundle();
        mbundle.putSerializable("seeLiving", seeLiving);
        mbundle.putString("sourceType", "1");
        // Integer.valueOf throws NumberFormatException for a null or non-numeric fileId, after the
        // click reports have already been sent.
        mbundle.putInt("newsid", Integer.valueOf(MapUtils.getString(thisMap, "fileId")));
        intent.putExtras(mbundle);
        context.startActivity(intent);
    }

    /**
     * fullNodeName is always sent empty. The thumbnail comes from NewsListAdapter.getThumbUrl, not
     * from getImageUrl.
     */
    protected void openNewsDetail(HashMap<String, String> thisMap) {


        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        int theNewsID = MapUtils.getInt(thisMap, "fileId");
        int countPraise = MapUtils.getInt(thisMap, "countPraise");
        String fullNodeName ="";

        bundle.putInt("theNewsID", theNewsID);
        bundle.putInt("countPraise", countPraise);
        bundle.putString("fullNodeName", fullNodeName);
        bundle.putInt("news_id", theNewsID);
        bundle.putString("leftImageUrl", NewsListAdapter.getThumbUrl(thisMap));
        bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));

        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * 直播新闻type7
     *
     * @param thisMap
     */
    protected void openLiveNewsDetail(HashMap<String, String> thisMap) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        int theNewsID = MapUtils.getInt(thisMap, "fileId");
        int countPraise = MapUtils.getInt(thisMap, "countPraise");
        String fullNodeName ="";

        bundle.putInt("theNewsID", theNewsID);
        bundle.putInt("countPraise", countPraise);
        bundle.putString("fullNodeName", fullNodeName);
        bundle.putInt("news_id", theNewsID);
        bundle.putString("leftImageUrl", NewsListAdapter.getThumbUrl(thisMap));
        bundle.putString("theTitle", MapUtils.getString(thisMap, "title"));
        //特有
        bundle.putString("articleType", MapUtils.getString(thisMap, "articleType"));
        bundle.putString("liveInfo", MapUtils.getString(thisMap, "info"));
        // Adds articleType, info and linkID to the plain news-detail extras. linkID must be a
        // numeric string or Integer.valueOf throws.
        bundle.putInt("linkID", Integer.valueOf(MapUtils.getString(thisMap, "linkID")));

        intent.putExtras(bundle);
        intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(intent);
    }
    /**
     * The fields are filled by ButterKnife.bind through the generated ViewBinder. layout is the
     * whole row and receives the click listener.
     */
    static class ArticlesViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.column_iamge)
        ImageView columnImage;
        @Bind(R.id.column_title)
        TextView columnName;
        @Bind(R.id.column_layout)
        View layout;
        ArticlesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
