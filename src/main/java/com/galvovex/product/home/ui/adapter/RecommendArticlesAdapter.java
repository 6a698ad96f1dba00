/*
 * Shows recommended articles, each a string map, as cards with thumbnail, title, publish time and
 * read count, and opens a matching screen when a card is tapped. Gray and night display flags are
 * read from the application once in the constructor, and they then steer how each card's image and
 * colors are drawn. onBindViewHolder picks the thumbnail with getPicUrl, loads it with Glide along
 * one of three paths chosen by platform version and gray mode, and formats the read count. A tap
 * goes to openArticle, which reports the click and dispatches on articleType to an open method.
 * Each open method packs map fields into a Bundle and starts an activity.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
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
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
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
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.RoundedCornerTransform;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ThemeColorUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendArticlesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private Context context;
  private LayoutInflater inflater;
  private ArrayList<HashMap<String, String>> articles = new ArrayList<>();
  private ReaderApplication app;
  /**
   * Both flags are fixed at construction, so a change to the gray setting or night mode only shows
   * in a new adapter.
   */
  private boolean grayMode = false;
  private boolean darkMode = false;

  /**
   * The raw list is stored unchecked and each element is treated as a string-to-string map; a null
   * list gives zero items.
   */
  public RecommendArticlesAdapter(Context context, ArrayList articles) {
    super();
    this.context = context;
    this.articles = articles;
    app = ReaderApplication.getInstance();
    this.inflater = LayoutInflater.from(context);
    grayMode = app.specialConfig.getTurnGray() == 1 ? true : false;
    darkMode = app.nightMode;
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    return createArticlesViewHolder(parent, viewType);
  }

  public ArticlesViewHolder createArticlesViewHolder(ViewGroup parent, int viewType) {
    View v = inflater.inflate(R.layout.recommend_articles_item, parent, false);
    return new ArticlesViewHolder(v);
  }

  /**
   * Adding 0.5 before the int cast rounds to the nearest pixel: 6 dp at density 2.625 is 15.75,
   * plus 0.5 is 16.25, stored as 16.
   */
  public static int dpToPx(Context context, float dp) {
    float density = context.getResources().getDisplayMetrics().density;
    return (int)(dp * density + 0.5f);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ArticlesViewHolder mHolder = (ArticlesViewHolder)holder;
    final HashMap<String, String> item = articles.get(position);
    // The listener captures this position's map, replacing whatever listener a recycled holder
    // carried.
    mHolder.layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        openArticle(item);
      }
    });
    if (item != null) {
      // 单图新闻
      String columnNameStr = MapUtils.getString(item, "title");
      // Concatenating with an empty string means a null title is displayed as the text null
      // instead of passing null to setText.
      mHolder.columnName.setText("" + columnNameStr);
      if(darkMode){
        ThemeColorUtil.setNightTextColor(context,mHolder.columnName);
      }
      String thumbUrl = getPicUrl(item);
      // A blank or missing URL is normalized to the empty string, so Glide is never handed null.
      if (StringUtils.isBlank(thumbUrl)) {
        thumbUrl = "";
      }
      // Below Lollipop, the card's compat and corner-overlap padding are switched off and rounding
      // is done on the bitmap by RoundedCornerTransform, with an 8 dp radius converted to pixels.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
        mHolder.cardview.setUseCompatPadding(false);
        mHolder.cardview.setPreventCornerOverlap(false);
        RoundedCornerTransform transform = new RoundedCornerTransform(context, dpToPx(context, 8));
        transform.setCorners(false, false, true, true);
        Glide.with(context).load(thumbUrl)
            .asBitmap()
            .centerCrop()
            .skipMemoryCache(true)
            //设置磁盘缓存策略
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(R.drawable.nflogo)
            .error(R.drawable.nflogo)
            .transform(transform)
            //设置目标
            .into(mHolder.columnImage);
        // On this path gray mode is a color filter on the ImageView, while the bitmap itself
        // carries only the rounding transform.
        if (grayMode) {
          mHolder.columnImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
      }
      else {
        // From Lollipop on, gray mode is applied to the decoded bitmap by GrayscaleTransformation;
        // neither of these two paths sets a placeholder, only an error drawable.
        if (grayMode) {
          Glide.with(context).load(thumbUrl)
              .centerCrop()
              .crossFade()
              .bitmapTransform(new GrayscaleTransformation(context))
              //设置磁盘缓存策略
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .error(R.drawable.nflogo)
              //设置目标
              .into(mHolder.columnImage);
        }
        else {
          Glide.with(context).load(thumbUrl)
              .centerCrop()
              .crossFade()
              //设置磁盘缓存策略
              .diskCacheStrategy(DiskCacheStrategy.ALL)
              .error(R.drawable.nflogo)
              //设置目标
              .into(mHolder.columnImage);
        }
      }
      // Night mode darkens the card background here; the title color was already switched above.
      if(darkMode){
        mHolder.cardview.setCardBackgroundColor(Color.parseColor("#333333"));
      }
      // countClick should hold an integer string. An empty, missing or non-numeric value is shown
      // as 0.
      String countView = MapUtils.getString(item, "countClick");
      int readCount = 0;
      try {
        readCount = Integer.parseInt(countView);
      } catch (NumberFormatException e) {
        countView = "0";
      }
      // Counts over 9999 are shown in units of 10,000 with one truncated decimal: 123456 gives wan
      // 12 and qian 3, so "12.3万", and 19999 gives "1.9万", not 2.0; smaller counts keep the
      // original string.
      if(readCount>9999){
        int wan = readCount/10000;
        int qian = readCount%10000/1000;
        countView =  wan+"."+qian+"万";
      } else {
        countView =  ""+countView;
      }
      mHolder.readView.setText(countView+"阅读");
      String timestr = MapUtils.getString(item, "publishtime");
      mHolder.timeView.setText(DateUtils.formatPublishTime(timestr));
    }
  }

  /**
   * Tries picSmall, then picMiddle, then picBig, moving on while the value is blank; if all three
   * are blank, the picBig value is returned as read, so callers must handle a blank result.
   */
  public static String getPicUrl(HashMap<String, String> thisMap) {
    String imageUrl20 = MapUtils.getString(thisMap, "picSmall");

    if (StringUtils.isBlank(imageUrl20)) {
      imageUrl20 = MapUtils.getString(thisMap, "picMiddle");
    }

    if (StringUtils.isBlank(imageUrl20)) {
      imageUrl20 = MapUtils.getString(thisMap, "picBig");
    }
    return imageUrl20;
  }


  @Override public int getItemCount() {
    return articles == null ? 0 : articles.size();
  }

  /**
   * ButterKnife.bind fills every field in the constructor, so all views are ready once the holder
   * exists.
   */
  static class ArticlesViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.column_layout) View layout;
    @Bind(R.id.column_iamge) ImageView columnImage;
    @Bind(R.id.column_title) TextView columnName;
    @Bind(R.id.time) TextView timeView;
    @Bind(R.id.read_count) TextView readView;
    @Bind(R.id.cardview) CardView cardview;

    ArticlesViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }
  }

  /**
   * When articleType is missing or empty nothing happens, not even reporting. Otherwise the click
   * is reported by fileId through analytics, the event reporter and a browse task before the
   * switch opens a screen.
   */
  public void openArticle(HashMap<String, String> article){

    String articleTypeStr = MapUtils.getString(article, "articleType");
    if(StringUtils2.isEmpty(articleTypeStr)){
      return;
    }
    // A non-numeric articleType makes parseInt throw NumberFormatException here, before anything
    // is reported.
    int articleType = Integer.parseInt(articleTypeStr);
    AnalyticsEventSubmitter.getInstance(app).reportArticleClickFull(MapUtils.getString(article, "fileId"), MapUtils.getString(article, "colName"), false);
    EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(MapUtils.getString(article, "fileId"),0,0,null);
    app.taskSubmitter.submitTask(context, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT , MapUtils.getString(article, "fileId"));

    // Types 0, 14 and any unlisted value open the plain news detail; 4, 7, 8, 12 and 72 all open
    // the web link screen; 1, 2, 3 and 6 each have their own screen.
    switch (articleType){
      case 0: //图文
        openNewsDetail(article);
        break;
      case 1:  //组图
        openImageViewer(article);
        break;
      case 2:  //视频
        openVideo(article);
        break;
      case 3:  //专题
        openSpecialPage(article);
        break;
      case 4:  //外链
        openWebLink(article);
        break;
      case 14:  //音频
        openNewsDetail(article);
        break;
      case 6:  //直播
        openLiving(article);
        break;
      case 7:
        openWebLink(article);
        break;
      case 8:
        openWebLink(article);
        break;
      case 72:  //投票
        openWebLink(article);
        break;
      case 12:  //互动链接
        openWebLink(article);
        break;
      default:
        openNewsDetail(article);
        break;
    }
  }
  /**
   * 打开组图
   */
  protected void openImageViewer(HashMap<String, String> article) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    // Both column ids are sent as -1, leaving news_id, taken from fileId, as the only article
    // reference.
    bundle.putInt("column_id", -1);
    bundle.putInt ("theParentColumnId",-1);
    bundle.putInt ("news_id", MapUtils.getInt(article, "fileId"));
    intent.putExtras(bundle);
    intent.setClass(context, ImageViewActivity.class);
    context.startActivity(intent);
  }
  /***
   * 打开专题文章
   */
  protected void openSpecialPage(HashMap<String, String> article) {
    // The special page is keyed by linkID rather than fileId; fileId still goes along as newsid,
    // and the header image comes from getPicUrl.
    String linkId = MapUtils.getString(article, "linkID");
    Intent intent = new Intent(context, XHSpecialActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("specialnodeid", linkId);
    bundle.putString("title", MapUtils.getString(article, "title"));
    bundle.putString("imageUrl", getPicUrl(article));
    bundle.putInt("newsid", MapUtils.getInt(article, "fileId"));
    intent.putExtras(bundle);
    context.startActivity(intent);
  }

  protected void openWebLink(HashMap<String, String> article) {
    // contentUrl serves as both the page URL and the share URL, and the share flag is passed as
    // the string "true", not as a boolean.
    String contentUrl = MapUtils.getString(article, "contentUrl");
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putString("URL", contentUrl);
    bundle.putString("shareUrl", MapUtils.getString(article, "contentUrl"));
    bundle.putInt("fileId", MapUtils.getInt(article, "fileId"));
    bundle.putString("title", MapUtils.getString(article, "title"));
    bundle.putString("imageUrl", MapUtils.getString(article, "picSmall"));
    bundle.putString("title", MapUtils.getString(article, "title"));
    bundle.putString("isHasShare", "true");
    intent.putExtras(bundle);
    intent.setClass(context, LinkWebViewActivity.class);
    context.startActivity(intent);
  }

  protected void openVideo(HashMap<String, String> article) {
    // colID is sent as a string under columnId and as an int under thisParentColumnId and
    // column_id, and fileId goes under both theNewsID and news_id.
    int column_id = MapUtils.getInt(article, "colID");
    //播放视频
    Intent intent = new Intent(context, DetailVideoActivity.class);
    Bundle bundle = new Bundle();
    bundle.putString("imageUrl", MapUtils.getString(article, "picSmall"));
    bundle.putString("columnId", column_id + "");
    String metaData = MapUtils.getString(article, "extproperty");
    bundle.putInt("theNewsID", MapUtils.getInt(article, "fileId"));
    bundle.putInt("thisParentColumnId", column_id);//column_id
    bundle.putInt("countPraise",MapUtils.getInt(article, "countPraise"));//countPraise
    bundle.putInt("news_id", MapUtils.getInt(article, "fileId"));//fileid
    bundle.putInt("column_id", column_id);//column_id
    bundle.putString("leftImageUrl", MapUtils.getString(article, "picSmall"));//imageurl

    intent.putExtras(bundle);
    context.startActivity(intent);
  }
  /***
   * 打开直播
   */
  protected void openLiving(HashMap<String, String> article) {
    // The SeeLiving fileId is taken from the article's linkID, while the article's own fileId goes
    // into the bundle as newsid.
    SeeLiving selectLiving = new SeeLiving();
    Log.i("RecommendArticlesAdapter", "RecommendArticlesAdapter-dealLive-thisMap-" + article.toString());
    selectLiving.countPraise = MapUtils.getInt(article, "countPraise"); // 点赞数
    selectLiving.fileId = MapUtils.getString(article, "linkID"); // fileId
    selectLiving.title = MapUtils.getString(article, "title");
    selectLiving.publishtime = MapUtils.getString(article, "publishtime");
    selectLiving.content = MapUtils.getString(article, "attAbstract");
    selectLiving.url = MapUtils.getString(article, "url");
    selectLiving.multimediaLink = MapUtils.getString(article, "multimediaLink");
    Intent intent = new Intent(context, LivingListItemDetailActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable("seeLiving", selectLiving);
    bundle.putString("sourceType", "1");
    // Integer.valueOf throws NumberFormatException when fileId is not a numeric string.
    bundle.putInt("newsid", Integer.valueOf(MapUtils.getString(article, "fileId")));
    intent.putExtras(bundle);
    context.startActivity(intent);
  }
  /***
   * 普通文章
   */
  protected void openNewsDetail(HashMap<String, String> article) {
    // Used for types 0, 14 and every unlisted type; fileId goes under both theNewsID and news_id,
    // and the thumbnail comes from NewsListAdapter.getThumbUrl instead of getPicUrl.
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putInt("theNewsID", MapUtils.getInt(article, "fileId"));
    bundle.putInt("countPraise",MapUtils.getInt(article, "countPraise"));
    bundle.putString("fullNodeName", "");
    bundle.putInt("news_id", MapUtils.getInt(article, "fileId"));
    bundle.putString("leftImageUrl", NewsListAdapter.getThumbUrl(article));
    bundle.putString("theTitle", MapUtils.getString(article, "title"));
    intent.putExtras(bundle);
    intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
    context.startActivity(intent);
  }
}
