/*
 * Shows campaign rows, each with a title, heart count, like state, image, expiry date, target
 * heart count and a status tag. Tapping the heart sends a like through ArticleEvents only while
 * the campaign has not expired. A successful like posts an IndexBox event carrying the fileId, and
 * a failure shows a toast. Tapping the row reports a view event and opens the news detail activity
 * with a bundle built from the row and the column. The static getRecruitStatus and isExpired
 * methods decide the status tag and whether liking is allowed, using the same one-day grace rule.
 */
package com.galvovex.product.home.ui.adapter;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.memberCenter.event.MemberSession;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.ArticleEvents;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class FupinAdapter extends BaseAdapter {

    /**
     * Each row is a string map with keys such as "fileId", "title", "countPraise", "targetPraise",
     * "expiryDate" and the three picture sizes.
     */
    List<HashMap<String, String>> items;
    LayoutInflater inflater;
    Context context;
    Column column;
    ReaderApplication app;

    @Override
    public Object getItem(int position) {
        // Unlike the position-only getItemId, this returns the row map itself.
        return getRow(position);
    }

    public FupinAdapter(Context context, List<HashMap<String, String>> linePic, Column column) {
        this.context = context;
        this.items = linePic;
        this.inflater = LayoutInflater.from(context);
        this.column = column;
        // The application context must be a ReaderApplication for this cast to succeed.
        app = (ReaderApplication) this.context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public HashMap<String, String> getRow(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FupinViewHolder holder;
        final HashMap<String, String> item = items.get(position);
        if (convertView == null) {
            // All child views are looked up once here and kept in the holder, so recycled views
            // skip findViewById.
            convertView = inflater.inflate(R.layout.newslistview_item_fupin, null);
            holder = new FupinViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.news_item_title);
            holder.heartCountView = (TextView) convertView.findViewById(R.id.heart_count);
            holder.heartImageView = (ImageView) convertView.findViewById(R.id.heart_img);
            holder.newsImageView = (ImageView) convertView.findViewById(R.id.news_item_image);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.tagView = (TextView) convertView.findViewById(R.id.tv_newsitem_tag);
            holder.targetPriseView = (TextView) convertView.findViewById(R.id.target_prise);
            holder.heartLayout = convertView.findViewById(R.id.heart_layout);
            convertView.setTag(holder);
        } else {
            holder = (FupinViewHolder) convertView.getTag();
        }
        final View rootView = convertView;

        final TextView titleView = holder.titleView;

        titleView.setText(MapUtils.getString(item, "title"));
        holder.heartCountView.setText(MapUtils.getString(item, "countPraise"));

        //根据是否已点赞显示爱心图标

        if (isLiked(MapUtils.getInt(item, "fileId"))) {
            holder.heartImageView.setImageResource(R.drawable.heart_selected);
        } else {
            holder.heartImageView.setImageResource(R.drawable.heart_nomal);
        }
        // Expiry is checked at click time, not at bind time, so a row that was bound before its
        // deadline can still refuse the like later.
        holder.heartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isExpired(MapUtils.getString(item, "expiryDate"))) {
                    ArticleEvents.performAction(new ArticleEvents.ActionListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(String result) {
                            // On success the list itself is not updated, and subscribers to
                            // IndexBox receive the fileId instead.
                            EventBus.getDefault().post(new MemberSession.IndexBox(MapUtils.getInt(item, "fileId")));
                        }

                        @Override
                        public void onFailure(String result) {
                            ToastUtils.showShort(context, "点赞失败：" + result);
                        }
                    }, context, app.getAccountInfo(), MapUtils.getInt(item, "fileId"), MapUtils.getString(item, "expiryDate"));
                } else {
                    ToastUtils.showShort(context, "募集已结束");
                }
            }
        });
        // Picks the first non-blank picture in the order big, middle, small.
        String imageUrl = MapUtils
                .getString(item, "picBig");
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = MapUtils
                    .getString(item, "picMiddle");
        }
        if (StringUtils.isBlank(imageUrl)) {
            imageUrl = MapUtils
                    .getString(item, "picSmall");
        }
        // When settingsHelper.isEditing is on and isWifi is off, only the default picture is shown
        // and nothing is downloaded.
        if (app.settingsHelper.isEditing) {
            if (app.settingsHelper.isWifi) {
                Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_image_default_big).into(holder.newsImageView);
            } else {
                holder.newsImageView.setImageResource(R.drawable.list_image_default_big);
            }
        } else {
            Glide.with(context).load(imageUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.list_image_default_big).into(holder.newsImageView);
        }

        holder.timeView.setText("截止日期:" + MapUtils.getString(item, "expiryDate"));
        holder.targetPriseView.setText("目标爱心数:" + MapUtils.getString(item, "targetPraise"));
        // The status tag uses the same expiry rule as the heart click.
        String tag = getRecruitStatus(MapUtils.getString(item, "expiryDate"), MapUtils.getInt(item, "targetPraise"), MapUtils.getInt(item, "countPraise"));
        holder.tagView.setText(tag);


        //打开新闻详情
        final String finalImageUrl = imageUrl;
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNews(titleView, null, item, position, finalImageUrl);
            }
        });

        // The cast requires that the adapter was built with an Activity as its context. Read rows
        // get grey titles and unread rows get dark titles.
        if (NewsReadHelper.isAvailable(context)) {
            if (NewsReadHelper.isNewsRead((Activity) context, context, MapUtils.getInt(item, "fileId"))) {
                if (holder.titleView != null) {
                    holder.titleView.setTextColor(Color.parseColor("#a7a7a7"));
                }
            } else {
                if (holder.titleView != null) {
                    holder.titleView.setTextColor(Color.parseColor("#414347"));
                }
            }
        }

        return convertView;
    }

    //募集标签
    public static String getRecruitStatus(String endTime, int targetNumber, int actualPraise) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        if (isExpired(endTime)) {
            return targetNumber > actualPraise ? "募集结束" : "募集成功";
        } else {
            return "募集中";
        }
    }

    //截止时间判断
    public static boolean isExpired(String endTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isExpired = false;
        try {
            Date endDate = sdf.parse(endTime);
            Calendar c = Calendar.getInstance();
            c.setTime(endDate);
            c.add(Calendar.DAY_OF_YEAR, 1);//加一天
            Date afterDate = c.getTime();
            if (new Date().after(afterDate)) {
                isExpired = true;
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
        }
        return isExpired;
    }

    //判断是否点赞
    public boolean isLiked(int fileId) {
        boolean isLiked = false;
        if (app.blockedIds != null) {
            if (app.blockedIds.contains(fileId)) {
                isLiked = true;
            }
        }
        return isLiked;
    }

    protected void openNews(TextView fileCode, TextView readCount,
                            HashMap<String, String> news_selected, int pos, String leftImageUrl) {
        // The view event is reported before any navigation happens, using the fileId string and
        // the column's full node name.
        EventReporter.getInstance(app).submitViewEvent(MapUtils.getString(news_selected, "fileId"), column.getFullNodeName());

        // Greys the title at once so the row looks read without waiting for a rebind.
        if (fileCode != null) {
            fileCode.setTextColor(Color.parseColor("#a7a7a7"));
        }

        Log.i("FupinAdapter", "点击了新闻");

        MapUtils.getString(news_selected, "contentUrl");

        Log.i("FupinAdapter", "此新闻稿件中没有视频信息");

        Intent newsDetailIntent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("imageUrl", leftImageUrl);
        bundle.putString("columnId", column.getColumnId() + "");
        bundle.putBoolean("isScore", false);
        // Sends the list size and the tapped position so the detail screen knows where this item
        // sits.
        bundle.putInt("totalCounter", items.size());
        bundle.putInt("currentID", pos);

        bundle.putInt("theNewsID", MapUtils.getInt(news_selected, "fileId"));
        bundle.putInt("thisParentColumnId", column.getColumnId());
        bundle.putInt("countPraise", MapUtils.getInt(news_selected, "countPraise"));

        bundle.putString("thisParentColumnName", column.getColumnName());
        bundle.putString("fullNodeName", column.getFullNodeName());
        bundle.putInt("news_id", MapUtils.getInt(news_selected, "fileId"));
        bundle.putInt("column_id", column.getColumnId());
        bundle.putString("leftImageUrl", leftImageUrl);
        bundle.putString("theTitle", MapUtils.getString(news_selected, "title"));
        // Also writes "100" into the row map itself, so later reads of this row see the new
        // articleType.
        news_selected.put("articleType", "100");
        bundle.putString("articleType", "100");
        newsDetailIntent.putExtras(bundle);
        newsDetailIntent.setClass(context, NewsDetailService.NewsDetailActivity.class);
        context.startActivity(newsDetailIntent);
    }

    /**
     * Filled once when a row view is inflated and then reused through the view's tag.
     */
    class FupinViewHolder {
        TextView titleView = null;
        TextView heartCountView = null;
        ImageView heartImageView = null;
        ImageView newsImageView = null;
        TextView timeView = null;
        TextView tagView = null;
        TextView targetPriseView = null;
        View heartLayout;
    }
}
