/*
 * Fills a list of campaign activity rows from ActivityBean items and handles taps on each row.
 * getView reuses a ViewHolder kept in the row's tag, writes the title, praise counts, cover image,
 * participant count, start time, status tag and entry badge, then installs click listeners. A row
 * tap goes through openNewsDetail to NewsActivityDetailActivity. A tap on the praise area posts to
 * the event endpoint built by getActivityUrl and buildPraiseParams; on a "true" reply it raises
 * the item's count and records the id in PraiseManager, which isPraised consults on later binds.
 */
package com.galvovex.product.campaign.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.campaign.ui.NewsActivityDetailActivity;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.util.ArticleEvents;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivityAdapter extends BaseAdapter {
    List<ActivityBean> items;
    LayoutInflater inflater;
    Context context;
    /**
     * Uid of the logged-in member at construction time, or null when the application had no
     * account info then. It is not refreshed afterwards and is sent as the praise request's
     * userID.
     */
    private String userId;
    ReaderApplication application;
    Column column;

    /**
     * The application context must be a ReaderApplication or the cast throws. When account info
     * exists, its member is dereferenced without a null check.
     */
    public ActivityAdapter(Context context, List<ActivityBean> items, Column column) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        this.column = column;
        application = (ReaderApplication) this.context.getApplicationContext();
        if(application.getAccountInfo() != null) {
            userId = application.getAccountInfo().getMember().getUid();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable once setItems swaps the list.
        return position;
    }

    public ActivityBean getItemAt(int position) {
        // Unlike getCount this does not tolerate a null list, and an out-of-range position throws.
        return items.get(position);
    }

    public void setItems(List<ActivityBean> items) {
        // Only swaps the reference; the caller has to call notifyDataSetChanged for the list to
        // redraw.
        this.items = items;
    }

    /**
     * holder for convertView
     */
    static class ActivityViewHolder {

        @Bind(R.id.news_item_title)
        TextView titleView;//标题

        @Bind(R.id.heart_count)
        TextView heartCountTV;

        @Bind(R.id.heart_img)
        ImageView heartImageViwe;

        @Bind(R.id.news_item_image)
        ImageView imageView;//图

        @Bind(R.id.time)
        TextView persionCount;//人数

        @Bind(R.id.tv_newsitem_tag)
        TextView tagView;

        @Bind(R.id.target_prise)
        TextView stratTime;//时间

        @Bind(R.id.heart_layout)
        View heart_layout;

        @Bind(R.id.activity_great_count)
        TextView praiseCount;//点赞数

        @Bind(R.id.zan_layout)
        LinearLayout praiseLayout;//点赞的布局

        /**
         * After each bind exactly one of newcommentGreatImage and newcommentGreatCancleImage is
         * visible. The praise click handler reads the visibility of the second to decide whether
         * the item is already praised.
         */
        @Bind(R.id.activity_great_image)
        ImageView newcommentGreatImage;

        @Bind(R.id.activity_great_cancle_image)
        ImageView newcommentGreatCancleImage;//点赞图标



        @Bind(R.id.show_name)
        TypefaceTextViewInCircle showName;

        /**
         * Binding happens once per inflated row; recycled rows reuse the fields filled here.
         */
        ActivityViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the item at position into a new or recycled row. Every per-item widget state is set on
     * each call because a recycled row still carries the previous item's values.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ActivityBean item = items.get(position);
        ActivityViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.newslistview_item_activity, null);
            holder = new ActivityViewHolder(convertView);
            // Hidden once at inflation. Nothing below shows it again, so recycled rows keep it
            // hidden too.
            holder.heart_layout.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ActivityViewHolder) convertView.getTag();
        }
        holder.praiseCount.setText(String.valueOf(item.getCountPraise()));
        holder.titleView.setText(item.getTitle());
        // Both counters show the same getCountPraise value, one in the praise area and one beside
        // the heart.
        holder.heartCountTV.setText(item.getCountPraise() + "");
        // Praised state comes from PraiseManager's local record for this file id, not from the
        // server. The heart listener is attached only for items not yet praised.
        if(isPraised(item.getFileId())){
            holder.heartImageViwe.setImageResource(R.drawable.heart_selected);
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
        }else {
            holder.heartImageViwe.setImageResource(R.drawable.heart_nomal);
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            holder.heart_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ArticleEvents.sendEvent(new ArticleEvents.ActionListener() {
                        @Override
                        public void onSuccess(String message) {
                            // On success the file id is broadcast on the default EventBus as
                            // ActivityHeartClick. This adapter does not change its own views here.
                            EventBus.getDefault().post(new EventMessage.ActivityHeartClick(item.getFileId()));
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure(String message) {

                        }
                    },context, application.getAccountInfo(),item.getFileId());

                }
            });

        }
        //图片
        String imageUrl = item.getAttachments();
        Log.i("ActivityAdapter","imageUrl===="+imageUrl);
        // Image choice works as follows. A blank URL shows the default drawable. Otherwise, when
        // settingsHelper.isEditing is set and isWifi is not, the default drawable is shown too. In
        // every other case Glide loads the URL with the default as placeholder. For example,
        // isEditing true and isWifi false gives the default even when a URL is present.
        if (!StringUtils.isBlank(imageUrl)) {
            if (application.settingsHelper.isEditing) {
                if (application.settingsHelper.isWifi) {
                    Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.imageView);
                } else {
                    holder.imageView.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.list_image_default_big).into(holder.imageView);
            }
        } else {
            holder.imageView.setImageResource(R.drawable.list_image_default_big);
        }
        //人数
        holder.persionCount.setText(item.getParticipatorNum() + "人已参加");

        //时间
        holder.stratTime.setText(item.getStartTime().substring(0, 16) + "开始");

        // Status 0 is shown as not started and 1 as in progress. Every other value, including
        // unknown ones, is shown as ended.
        if (item.getStatusIndex() == 0) {
            holder.tagView.setVisibility(View.VISIBLE);
            //活动未开始
            holder.tagView.setText("活动未开始");
            holder.tagView.setTextColor(context.getResources().getColor(R.color.newslist_abstract));
            holder.tagView.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag);
        } else if (1 == item.getStatusIndex()) {
            holder.tagView.setVisibility(View.VISIBLE);
            //活动进行中
            holder.tagView.setText("活动进行中");
            // Uses the configured theme colour, or #D24844 when it is blank. A non-blank value
            // that Color.parseColor cannot read throws IllegalArgumentException.
            holder.tagView.setTextColor(Color.parseColor(StringUtils.isBlank(application.uiConfig.getThemeColor()) ? "#D24844" : application.uiConfig.getThemeColor()));
            holder.tagView.setBackgroundResource(R.drawable.item_tag_bg);

        } else {
            holder.tagView.setVisibility(View.VISIBLE);
            //活动已结束
            holder.tagView.setText("活动已结束");
            holder.tagView.setTextColor(context.getResources().getColor(R.color.newslist_abstract));
            holder.tagView.setBackgroundResource(R.drawable.bg_corner_inner_transparent_grag);
        }

        // The showName badge appears only when statusEntry is exactly 1, tinted with the same
        // theme colour rule.
        if (item.getStatusEntry() == 1) {
            holder.showName.setVisibility(View.VISIBLE);
            holder.showName.setBackgroundColor(Color.parseColor(StringUtils.isBlank(application.uiConfig.getThemeColor()) ? "#D24844" : application.uiConfig.getThemeColor()));
        } else {
            holder.showName.setVisibility(View.GONE);
        }


        final TextView textView = holder.titleView;

        // A fresh listener per bind captures the current item, so a recycled row opens the item it
        // now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                openNewsDetail(context, item, column);
            }
        });

        if (NewsReadHelper.isAvailable(context)) {
            // The context is cast to Activity here. When the helper reports itself available, the
            // adapter must therefore have been built with an Activity.
            NewsReadHelper.isNewsRead((Activity) context, context, item.getFileId());
        }
        final ActivityViewHolder finalHolder = holder;
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already-praised is judged from the icon visibility set during bind, so a second
                // tap only shows a toast and sends nothing.
                if (finalHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                } else {
                    HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
                    String formal_praiseUrl = getActivityUrl();
                    // userId may be null if no account was present when the adapter was built. The
                    // file id is sent as a string.
                    HashMap params = buildPraiseParams(userId, "" + item.getFileId());
                    httpRequestManager.postData(formal_praiseUrl, params, new LoadCallback<String>() {

                        @Override
                        public void onSuccess(String response) {
                            Log.i("AAA", "prise-onSuccess:" + response);
                            // Only the exact body true counts as success. The count is raised on
                            // the bean itself, so 5 becomes 6. The id is also added to
                            // PraiseManager so isPraised returns true when this row is bound
                            // again.
                            if (response.equals("true")) {
                                int count = item.getCountPraise() + 1;
                                item.setCountPraise(count);
                                PraiseManager.getInstance().addPraise("" + item.getFileId());

                                // Skips the view update when the holder's praiseCount has been
                                // cleared; the bean and PraiseManager are updated either way.
                                if (finalHolder.praiseCount != null) {
                                    finalHolder.newcommentGreatImage.setVisibility(View.GONE);
                                    finalHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                    finalHolder.praiseCount.setText("" + count);
                                }
                            } else {
                                Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFailure2(String response) {
                            Log.i("AAA", "prise-onFail-0:" + response);
                            Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });

        // Applied last so the typeface covers every text set above, on both new and recycled rows.
        ThemeUtils.applyTypeface(context, convertView, application.getTypeface());
        return convertView;

    }

    /**
     * Looks up the id among the praises PraiseManager keeps on this device.
     */
    public boolean isPraised(int id) {
        // The int id is turned into a string key with "" + id, the same form the praise click
        // handler passes to addPraise, so both sides must keep that form.
        return PraiseManager.getInstance().isPraised("" + id);
    }

    /**
     * Packs the article's fields into a Bundle for NewsActivityDetailActivity. The same bean goes
     * under both thisMap and data, so the detail page can read it under either key. fullNodeName
     * is added only when a column is given.
     */
    public static void openNewsDetail(Context context, ActivityBean article, Column column) {

        Log.i("ActivityAdapter", "点击了新闻");

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        //跳到新闻详情页
        Log.i("ActivityAdapter", "此新闻稿件中没有视频信息");
        Log.i("ActivityAdapter", "点击查看新闻详情页");
        bundle.putString("imageUrl", article.getImageUrl());
        Log.i("ActivityAdapter", "在新闻列表中查看某个新闻的imageUrl===="+article.getImageUrl());

        bundle.putBoolean("isScore", false);

        bundle.putBoolean("isMyFocus", false);
        bundle.putBoolean("isSearchResult", false);
        bundle.putInt("theNewsID", article.getFileId());
        bundle.putInt("countPraise", article.getCountPraise());

        if (column != null) {
            bundle.putString("fullNodeName", column.getFullNodeName());
        }

        bundle.putInt("thecommentCount", article.getCountDiscuss());
        bundle.putSerializable("thisMap", article);

        //把活动对象传到详情页
        bundle.putSerializable("data",article);
        bundle.putInt("entryType", article.getEntryType());
        intent.putExtras(bundle);
        intent.setClass(context, NewsActivityDetailActivity.class);


        // From an Activity, the detail page is started for a result with request code 201, which
        // that Activity's onActivityResult sees on return. Any other context starts it without a
        // result.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 201);
        } else {
            context.startActivity(intent);
        }
    }

    private String getActivityUrl () {
        // The string resource and the action are joined with nothing between them, so the resource
        // must end with whatever separator the event path needs.
        String baseUrl = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        String action = "event";
        String url = baseUrl + action;
        return url;
    }

    /**
     * 构造点赞API的请求参数
     *
     * @return HashMap 包含请求参数
     */
    private HashMap buildPraiseParams(String userId, String postId) {

        // The id, type 4 and eventType 1 go in as strings. userID can be null when no account was
        // loaded, and userOtherID carries the application's deviceId.
        HashMap map = new HashMap();
        map.put("id", postId);
        map.put("type", "4");

        map.put("eventType", "1");
        map.put("userID",userId );
        map.put("userOtherID", ReaderApplication.getInstance().deviceId);
        map.put("siteID",String.valueOf( "" + ReaderApplication.siteId));
        return map;
    }

}
