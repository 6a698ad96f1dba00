/*
 * Shows a list of posts, each a string map given by setData, for one account whose name and avatar
 * from setUserInfo appear on every row. getView reuses or inflates a row and fills its
 * DynamicViewHolder with time, text, counts and either one picture or a three-column grid. It then
 * wires the like button to setPraise, share to shareArticle, and the comment area and the row to
 * openDetail. The fields praised, praiseCount and commentCount are shared by all rows and are
 * overwritten on each bind and by a successful like. setData does not refresh the list, so callers
 * must notify the adapter.
 */
package com.galvovex.product.subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.ImageViewActivity;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.adapter.LiveGridImageAdapter;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.digital.guard.RepeatClickGuard;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.SelfadaptionImageView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SMDynamicListAdapter extends BaseAdapter {

    private Context context;
    private ReaderApplication app;
    /**
     * Kept by reference, not copied; setPraise writes new countPraise values back into these maps.
     */
    private ArrayList<HashMap<String, String>> mData;
    /**
     * Passed unchanged to the detail screen by openDetail.
     */
    private Column column;
    final int VIEW_TYPE_0 = 0;
    final int VIEW_TYPE_1 = 1;
    final int VIEW_TYPE_2 = 2;

    private String sortKey = "-1";
    /**
     * Empty defaults mean getView skips setting the name and avatar until setUserInfo gives
     * non-blank values.
     */
    private String nickname="";
    private String headerUrl="";

    /**
     * One set of values for the whole adapter: each getView call overwrites them with the row
     * being bound, and a successful like overwrites praised, so they reflect the latest row
     * touched, not any particular row.
     */
    private boolean praised=false;
    private int praiseCount=0;
    private int commentCount=0;
    public SMDynamicListAdapter(Context context, ReaderApplication app, Column column) {
        this.context = context;
        this.app = app;
        this.column = column;

    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged; getView reads from it
     * directly, so the caller must refresh the list after this.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        mData = data;
    }
    /**
     * The same nickname and avatar URL are shown on every row; sortKey is only stored.
     */
    public void setUserInfo(String sortKey, String nickname, String headerUrl){
        this.sortKey = sortKey;
        this.nickname = nickname;
        this.headerUrl = headerUrl;
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before setData.
        return null == mData ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // The position must lie within the list; an out-of-range position throws from
        // ArrayList.get.
        return null == mData ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DynamicViewHolder holder;
        // A recycled row is reused only if it still carries its holder as tag; otherwise a new row
        // is inflated, and its holder, bound through ButterKnife, is stored as the tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(context, R.layout.dynamiclist_normal, null);
            holder = new DynamicViewHolder(convertView);
           convertView.setTag(holder);
        } else {
           holder = (DynamicViewHolder) convertView.getTag();
        }
        // Final copy of the holder, so the anonymous click listeners below can reach this row's
        // views.
        final DynamicViewHolder boundHolder = holder;
        // mData is non-null here because getCount reported this position from it.
        final HashMap<String, String> map = mData.get(position);
        // A null entry leaves a recycled row showing its previous post and listeners.
        if(map!=null){
            // Blank values leave whatever a recycled row already shows.
            if(!StringUtils.isBlank(nickname)){
                holder.userName.setText(nickname);
            }
            if(!StringUtils.isBlank(headerUrl)){
                Glide.with(context)
                    .load(headerUrl)
                    .asBitmap()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.nflogo)
                    .into(holder.userHeaderView);
            }
            String time = MapUtils.getString(map, "publishtime");
            holder.timeView.setText(DateUtils.formatPublishTime(time));
            String content = MapUtils.getString(map, "content");
            // The text view is hidden, not just emptied, when content is blank, so rows without
            // text take no space.
            if(holder.contentView!=null&&!StringUtils.isBlank(content)){
                holder.contentView.setVisibility(View.VISIBLE);
                holder.contentView.setText(content);
            }else {
                if(holder.contentView!=null){
                    holder.contentView.setVisibility(View.GONE);
                }

            }
            // The icon state comes from PraiseManager's record for this fileId rather than from
            // the map, so likes stored by addPraise in setPraise show up on every later bind.
            praised = PraiseManager.getInstance().isPraised(""+ MapUtils.getString(map, "fileId")+"");
            if (praised) {
                holder.prise.setVisibility(View.GONE);
                holder.canclePrise.setVisibility(View.VISIBLE);
            } else {
                holder.prise.setVisibility(View.VISIBLE);
                holder.canclePrise.setVisibility(View.GONE);
            }
            // Counts come from the map; setPraise increments countPraise in that same map, so a
            // rebind after a like shows the new number.
            praiseCount = MapUtils.getInt(map, "countPraise");
            holder.priseNum.setText(praiseCount + "");
            commentCount = MapUtils.getInt(map, "countDiscuss");
            holder.commentNum.setText(commentCount + "");

            //视频
            holder.layout.setVisibility(View.VISIBLE);
            // All media parts start hidden, so a recycled row does not keep the previous post's
            // video, picture or grid.
            holder.videoLayout.setVisibility(View.GONE);
            holder.onlyPicView.setVisibility(View.GONE);
            holder.gridView.setVisibility(View.GONE);
            // The video frame depends only on videoUrl and not on the picture count, so a row can
            // show a video and pictures together.
            if(!StringUtils.isBlank(MapUtils.getString(map, "videoUrl"))){
                holder.videoLayout.setVisibility(View.VISIBLE);
            }
            //图集和单图
            int picCounter=0;
            String picCount  = MapUtils.getString(map, "picCount");
            // A blank picCount means zero pictures; a non-numeric value makes Integer.valueOf
            // throw NumberFormatException out of getView.
            if(!StringUtils.isBlank(picCount)){
                picCounter = Integer.valueOf(picCount);
            }
            // Example: picCount "1" shows pic0 alone, "4" shows a grid built from pic0 to pic3,
            // and "0" or blank shows neither.
            if(picCounter==1){
                holder.onlyPicView.setVisibility(View.VISIBLE);
                String url = MapUtils.getString(map, "pic0");
                // With a blank pic0 the single view stays visible and keeps its current drawable.
                if(!StringUtils.isBlank(url)){
                    Glide.with(context)
                            .load(url)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(holder.onlyPicView);
                }

            }else if(picCounter>1){
                holder.gridView.setVisibility(View.VISIBLE);
                ArrayList<String> urls = getPicUrls(map);
                // A new grid adapter is built on every bind; the column count and the ratio are
                // both 3.
                LiveGridImageAdapter adapterGrid = new LiveGridImageAdapter(context, urls);
                holder.gridView.setNumColumns(3);
                adapterGrid.setRatio(3);
                holder.gridView.setAdapter(adapterGrid);
                // Any cell opens ImageViewActivity for the whole post; the tapped cell's position
                // is not put in the bundle.
                holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent i = new Intent();
                        Bundle b = new Bundle();
                        b.putString("shareUrl", MapUtils.getString(map, "shareUrl"));
                        b.putString("theContentUrl",MapUtils.getString(map, "contentUrl"));
                        b.putBoolean("isCollect", false);
                        b.putString("fileId", MapUtils.getString(map, "fileId"));
                        b.putString("columnId", MapUtils.getString(map, "columnId"));
                        b.putInt("theParentColumnId", MapUtils.getInt(map,"thisParentColumnId"));
                        b.putInt("countPraise",MapUtils.getInt(map,"countPraise"));
                        b.putString("theParentColumnName", MapUtils.getString(map,"thisParentColumnName"));
                        b.putString("version", MapUtils.getString(map,"version"));
                        b.putString("title",MapUtils.getString(map,"title"));
                        b.putString("articleType",MapUtils.getString(map,"articleType"));
                        // news_id and column_id repeat fileId and thisParentColumnId as ints read
                        // through MapUtils.getInt.
                        b.putInt("news_id", MapUtils.getInt(map,"fileId"));
                        b.putInt("column_id", MapUtils.getInt(map,"thisParentColumnId"));
                        i.putExtras(b);
                        i.setClass(context, ImageViewActivity.class);
                        context.startActivity(i);
                    }
                });
            }

            /**
             * 替换图片点赞的监听处理
             */
            holder.prise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // RepeatClickGuard drops a tap that follows the previous one too closely, so
                    // rapid taps are ignored.
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    } else {
                        // Reads the praise state stored for this row's own fileId.
                        if (!PraiseManager.getInstance().isPraised(""+ MapUtils.getString(map, "fileId")+"")) {
                            // Only an unliked post starts the request; tapping an already liked
                            // post does nothing.
                            setPraise(true, map, boundHolder.priseNum, boundHolder.prise, boundHolder.canclePrise);

                        }
                    }

                }
            });

            /**
             * 取消赞的逻辑
             */
            holder.canclePrise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RepeatClickGuard.isShortRepeat()) {
                        return;
                    }
                    // setPraise with false sends no request and only shows a message, so the like
                    // stays recorded in PraiseManager.
                    setPraise(false, map, boundHolder.priseNum, boundHolder.prise, boundHolder.canclePrise);

                }
            });

            holder.commentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen with an empty image URL, the same action as tapping
                    // the row.
                    openDetail(map, "");
                }
            });
            // 分享
            holder.share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares with no preset channel.
                    shareArticle(map);
                }
            });
            // Set on every bind, replacing the listener for the post this recycled row showed
            // before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetail(map, "");

                }
            });

        }
        // Returned even for a null entry, so the list still gets a row for that position.
        return convertView;
    }

    /**
     * 获取图片集的url
     */
    private ArrayList<String> getPicUrls(HashMap<String, String> map) {
        // Walks pic0 to pic(n-1), where n is picCount, and skips blank entries, so the list can be
        // shorter than n. For picCount "3" with pic1 blank, it holds pic0 and pic2. A null map or
        // blank picCount gives an empty list.
        ArrayList<String> picList = new ArrayList<>();
        if(map!=null){
            int picCounter=0;
            String picCount  = MapUtils.getString(map, "picCount");
            if(!StringUtils.isBlank(picCount)){
                picCounter = Integer.valueOf(picCount);
            }
            for(int i=0;i<picCounter;i++){
                String url = MapUtils.getString(map, "pic"+i);
                if(!StringUtils.isBlank(url)){
                    picList.add(url);
                }
            }
        }
        return picList;
    }
    public void shareArticle(HashMap<String, String> itemContent) {
        // A null channel is passed through to ShareSdkUtils.
        shareArticleTo(null, itemContent);
    }

    /**
     * Reports the share to both event services first, then builds the link from channelUrl, a
     * slash, the fileId and a siteID query. For example, fileId 123 gives channelUrl/123?siteID=
     * followed by the site id. Title and description are both the post content, and the image and
     * url are passed empty.
     */
    public void shareArticleTo(String channel, final HashMap<String, String> itemContent) {
        // 默认 类型的分享事件上报
        AnalyticsEventSubmitter.getInstance(app).reportArticleShare("" +
                MapUtils.getString(itemContent, "fileId"), "");
        EventReporter.getInstance(app).submitFinishEvent("" +
                MapUtils.getString(itemContent, "fileId"), "");
        String shareurl = "";
        String title ="";
        String description ="";
        String img ="";
        String url = "";
        shareurl = app.channelUrl + "/" + MapUtils.getString(itemContent, "fileId") + "?siteID="
                + ReaderApplication.siteId;
        title =description= MapUtils.getString(itemContent, "content");

        ShareSdkUtils.getInstance(context).showShareWithPlatform(title, description, img, url, shareurl, channel);
    }
    /**
     * With isPraise true, posts a like event for the current account, or for user id "0" when no
     * account is signed in. On a "true" reply it records the like, swaps the icons and adds one to
     * countPraise in the map and on screen. Any other reply, or a failure, shows the failure toast
     * and changes nothing. With isPraise false it only shows a fixed message. The views updated
     * are those captured when the listener was created.
     */
    public void setPraise(boolean isPraise, final HashMap<String, String> configMap, final TypefaceTextView praiseTextView, final ImageView prise, final ImageView cancle) {

        if (isPraise) {
            Account account = ReaderApplication.getInstance().getAccountInfo();
            NewsDetailRepository2.getInstance().postEvent((account != null ? account.getMember().getUserid() : "0"), "" + MapUtils.getString(configMap,"fileId"), 0, new LoadCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String eventResult) {
                    // Only the exact string "true" counts as success; null or any other text is
                    // handled as a failure.
                    if (eventResult != null && eventResult.equals("true")) {
                        praised = PraiseManager.getInstance().addPraise(""+MapUtils.getString(configMap,"fileId"));
                        ToastUtils.showShort(context, context.getResources().getString(R.string.prise_sucess));
                        // The icons follow addPraise's return value rather than assuming success,
                        // so a false return keeps the like button shown while the count still
                        // rises.
                        if (praised) {
                            prise.setVisibility(View.GONE);
                            cancle.setVisibility(View.VISIBLE);
                        } else {
                            prise.setVisibility(View.VISIBLE);
                            cancle.setVisibility(View.GONE);
                        }

                        // Written back into the row's map so later binds and openDetail read the
                        // new count; a stored "7" becomes "8".
                        configMap.put("countPraise",(MapUtils.getInt(configMap,"countPraise") + 1)+"");
                        praiseTextView.setText((configMap.get("countPraise")) + "");
                    } else {
                        ToastUtils.showShort(context, context.getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onFailure2(String errorString) {
                    ToastUtils.showShort(context, context.getResources().getString(R.string.prise_failed));
                }

            });
        } else {
            // Reached from the cancel button; no request is made.
            ToastUtils.showShort(context, "您已经点过赞了");
        }

    }
    /**
     * 打开详情页
     */
    protected void openDetail(HashMap<String, String> configMap, String imageUrl) {
        AnalyticsEventSubmitter.getInstance(app).reportArticleClickFull(MapUtils.getString(configMap, "fileId"),  "",false);
        EventReporter.getInstance(app).submitViewEvent( MapUtils.getString(configMap, "fileId"), "");
        // 提交浏览阅读新闻的积分
        app.taskSubmitter.submitTask(context,
                TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT,  MapUtils.getString(configMap, "fileId"));

        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putString("imageUrl", imageUrl);

        b.putString("columnId", "");
        MapUtils.getString(configMap,"extproperty");
        // totalCounter is the size of the whole list, not the number of this post's pictures.
        b.putInt("totalCounter", mData.size());
        b.putInt("theNewsID", MapUtils.getInt(configMap,"fileId"));
        b.putInt("thisParentColumnId", -1);
        b.putInt("countPraise",MapUtils.getInt(configMap,"countPraise"));
        b.putString("thisParentColumnName", "");
        b.putString("fullNodeName", "");
        b.putInt("news_id", MapUtils.getInt(configMap,"fileId"));
        b.putInt("column_id", -1);
        b.putString("leftImageUrl", imageUrl);
        b.putString("theTitle", MapUtils.getString(configMap,"title"));
        // The adapter's Column is sent as a Serializable extra.
        b.putSerializable("column",column);
        b.putBoolean("scribeArticle",false);//是否订阅号文章
        b.putBoolean("dynamicArticle",true);//是否公众动态文章
        i.putExtras(b);
        i.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(i);
    }
   /**
    * Holds the views of one row so getView can reuse them without repeated lookups. Its fields are
    * assigned by the matching view binder through ButterKnife.bind in the constructor, and every
    * id must exist in the dynamiclist_normal layout.
    */
   public class  DynamicViewHolder{
       @Bind(R.id.dynamic_list_item_head)
       NewUIRoundImageView userHeaderView; // 公众头像
       @Bind(R.id.dynamic_list_item_name)
       TextView userName; // 公众名称
       @Bind(R.id.dynamic_list_item_time)
       TextView timeView; // 时间
       @Bind(R.id.dynamic_list_item_content)
       TextView contentView; // 动态内容

       //图片
       @Bind(R.id.dynamic_list_item_layout)
       FrameLayout layout;
       @Bind(R.id.dynamic_list_item_gridview)
       NoScrollGridView gridView; // 图片
       @Bind(R.id.dynamic_list_item_onlypic)
       SelfadaptionImageView onlyPicView; // 单一图片
       //视频
       @Bind(R.id.dynamic_list_item_video)
       FrameLayout videoLayout;
       @Bind(R.id.dynamic_list_item_videoimage)
       SelfadaptionImageView videoImageView; // 视频截图

       @Bind(R.id.dynamic_bottom_prise)
       ImageView prise;
       @Bind(R.id.dynamic_bottom_cancleprise)
       ImageView canclePrise;
       @Bind(R.id.dynamic_bottom_priseNum)
       TypefaceTextView priseNum;
       @Bind(R.id.dynamic_bottom_comment)
       LinearLayout commentLayout;
       @Bind(R.id.dynamic_bottom_commentNum)
       TypefaceTextView commentNum;
       @Bind(R.id.dynamic_bottom_share)
       LinearLayout share;

       DynamicViewHolder(View view){
           ButterKnife.bind(this, view);
       }
    }
}
