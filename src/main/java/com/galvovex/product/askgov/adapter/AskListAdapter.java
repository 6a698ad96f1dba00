/*
 * Binds a list of question items to rows that show a title, a group tag, a publish time, a
 * reply-status badge and a grid of picture and video-cover thumbnails. The constructor reads the
 * signed-in user, gray mode and theme colour from the application once, so later config changes do
 * not reach an existing adapter. getView recolours each row for night or day mode and builds a
 * fresh thumbnail adapter per row. Row taps and thumbnail taps both go through openDetail, which
 * reports an event and then opens the detail screen for that item.
 */
package com.galvovex.product.askgov.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.askgov.bean.AskGovBean;
import com.galvovex.product.askgov.bean.AskGovGrideBean;
import com.galvovex.product.bean.Column;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.List;

public class AskListAdapter extends BaseAdapter {

    private Context context;
    //当前的Activity
    private Activity activity;
    //当前显示的数据
    private List<AskGovBean> items;
    private Column column;
    private ReaderApplication app;
    private boolean grayMode;
    private String themeColor;

    /**
     * When true, getView never touches the badge's visibility, so the badge keeps whatever
     * visibility the layout or the recycled row last had.
     */
    private boolean hideReplyStatus = false;
    /**
     * Stays null when there is no account or the account has no member.
     */
    private String userId;


    public AskListAdapter(Context context, Activity activity, List<AskGovBean> items, Column column, boolean hideReplyStatus) {
        this.activity = activity;
        this.items = items;
        this.column = column;
        // The activity must be non-null and its application must be a ReaderApplication, otherwise
        // this cast throws ClassCastException.
        this.app = (ReaderApplication) this.activity.getApplication();
        this.context = context;
        Account account = app.getAccountInfo();
        if (account != null) {
            if (account.getMember() != null)
                userId = account.getMember().getUserid();
        }

        // A turnGray value of 1 turns gray mode on. The theme colour is then replaced by a fixed
        // gray, so every badge drawn from themeColor is gray too.
        grayMode = app.specialConfig.getTurnGray() == 1 ? true : false;
        if (grayMode) {
            themeColor = "#999999";
        } else {
            themeColor = app.uiConfig.getThemeColor();
        }

        this.hideReplyStatus = hideReplyStatus;
    }

    /**
     * Only swaps the reference; callers must call notifyDataSetChanged themselves for the list to
     * redraw.
     */
    public void setItems(ArrayList<AskGovBean> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The position comes from the list view and must lie within items; this bean feeds every
        // step below.
        AskGovBean item = items.get(position);
        AskViewHolder holder;
        // A recycled view without a holder tag is treated like no view at all and is inflated
        // afresh, so the cast in the else branch only sees views this adapter tagged.
        if (convertView == null || convertView.getTag() == null) {
            convertView = View.inflate(activity, R.layout.ask_list_item_view, null);
            holder = new AskViewHolder();
            holder.titleView = (TypefaceTextViewInCircle) convertView.findViewById(R.id.titleTv);
            holder.picGridView = (MyGridView) convertView.findViewById(R.id.pic_gridview);
            holder.timeView = (TypefaceTextView) convertView.findViewById(R.id.timeView);
            holder.tagView = (TypefaceTextView) convertView.findViewById(R.id.tagView);
            holder.replyStatusView = (TypefaceTextView) convertView.findViewById(R.id.replyStatuView);
            holder.itemBackground = (RelativeLayout) convertView.findViewById(R.id.layout_askgov_item_bg);
            holder.divider = convertView.findViewById(R.id.view_divider);
            convertView.setTag(holder);
        } else {
            holder = (AskViewHolder) convertView.getTag();
        }

        ThemeUtils.applyTypeface(activity, convertView, ReaderApplication.getInstance().getTypeface());

        // Colours are set in both branches because a recycled row may still carry the other mode's
        // colours.
        if (app != null && app.nightMode) {
            holder.itemBackground.setBackgroundColor(context.getResources().getColor(R.color.night_262626));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.night_999999));
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.night_404040));
        } else {
            holder.itemBackground.setBackgroundColor(context.getResources().getColor(R.color.card_bg_day));
            holder.titleView.setTextColor(context.getResources().getColor(R.color.askgov_text_color));
            holder.divider.setBackgroundColor(context.getResources().getColor(R.color.background_list));
        }

        // Any exception while building or applying the tag background is printed and swallowed, so
        // the row still binds and the tag keeps whatever background it had.
        try {
            Drawable gradientDrawable;
            if (app != null && app.nightMode) {
                gradientDrawable = DrawableUtils.createStrokedDrawable(context.getResources().getColor(R.color.night_404040),
                        context.getResources().getColor(R.color.night_404040),
                        1, 0, 0, 8);
                holder.tagView.setBackgroundDrawable(gradientDrawable);
            } else {
                gradientDrawable = DrawableUtils.createStrokedDrawable(Color.parseColor("#EFEFEF"),
                        Color.parseColor("#EFEFEF"),
                        1, 0, 0, 8);
                holder.tagView.setBackgroundDrawable(gradientDrawable);
            }
            holder.tagView.setBackgroundDrawable(gradientDrawable);
            holder.tagView.setTextColor(context.getResources().getColor(R.color.text_color_999));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.tagView.setText(item.getGroupName());
        holder.titleView.setText(item.getTitle());
        if (items != null && items.get(position) != null) {
            //图片 和视频封面
            List<AskGovGrideBean> gridbeans = new ArrayList<>();
            // Each non-blank picture becomes a type 0 cell and blank entries are dropped. The grid
            // is made visible here, but whether it stays visible is decided only after the videos
            // are added.
            if (items.get(position).getPics() != null
                    && items.get(position).getPics().size() > 0) {
                holder.picGridView.setVisibility(View.VISIBLE);
                for (String pic : items.get(position).getPics()) {
                    if (!StringUtils.isBlank(pic)) {
                        AskGovGrideBean gridbean = new AskGovGrideBean(pic, 0);
                        gridbeans.add(gridbean);
                    }
                }
            }
            List<AskGovBean.VideoBean> videos = items.get(position).getVideos();
            if (videos != null && videos.size() > 0) {
                for (AskGovBean.VideoBean videoBean : videos) {
                    if (videoBean != null && !StringUtils.isBlank(videoBean.getUrl())) {
                        // A video counts only when its URL is non-blank, yet the cell shows its
                        // cover picUrl and is marked type 1 so the thumbnail adapter draws a video
                        // flag. Example: pics [a, ""] plus one video with a URL give two cells, a
                        // (type 0) and the cover (type 1).
                        AskGovGrideBean gridbean = new AskGovGrideBean(videoBean.getPicUrl(), 1);
                        gridbeans.add(gridbean);
                    }
                }
            }
            // A new thumbnail adapter is built on every bind, so a recycled grid never shows
            // another row's media. Any thumbnail tap opens the same detail as the row, whichever
            // picture was hit.
            if (gridbeans.size() > 0) {
                holder.picGridView.setVisibility(View.VISIBLE);
                AskPicViewAdapter picViewAdapter = new AskPicViewAdapter(context, gridbeans);
                holder.picGridView.setAdapter(picViewAdapter);
                picViewAdapter.setOnPicClickListener(new AskPicViewAdapter.OnPicClickListener() {
                    @Override
                    public void onPicClick(int picPosition) {
                        openDetail(position);
                    }
                });
            } else {
                holder.picGridView.setVisibility(View.GONE);
            }
        } else {
            holder.picGridView.setVisibility(View.GONE);
        }

        //格式化一下日期
        String formatTimeString = DateUtils.formatPublishTime(item.getPublishtime());
        holder.timeView.setText(formatTimeString);

        //回复状态
        if (item.aStatus <= 2) {
            // Status 2 or below shows the pending label and 3 shows the replied label, both in the
            // theme colour with white text. Status 4 shows the rejected label in red. Any other
            // value leaves the badge text and colours as they were.
            setStatusBadge(themeColor, "#FFFFFF", holder.replyStatusView, "待回复");
        } else if (item.aStatus == 3) {
            setStatusBadge(themeColor, "#FFFFFF", holder.replyStatusView, "已回复");
        } else if (item.aStatus == 4) {
            setStatusBadge("#F50000", "#F50000", holder.replyStatusView, "不通过");
        }

        // When the badge is shown, it is visible only for status 3; INVISIBLE rather than GONE
        // keeps the badge's space in the layout.
        if (!hideReplyStatus) {
            //只显示已回复的已靠
            if (item.aStatus == 3) {
                holder.replyStatusView.setVisibility(View.VISIBLE);
            } else {
                holder.replyStatusView.setVisibility(View.INVISIBLE);
            }
        }

        // The listener captures this bind's position and is replaced on each rebind, so a recycled
        // view opens the item it currently shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetail(position);
            }
        });


        return convertView;
    }

    /**
     * In gray mode every colour argument is overridden with gray, so the red rejected badge also
     * turns gray.
     */
    private void setStatusBadge(String badgeColor, String textColor, TypefaceTextView tagTv, String tagTex) {
        //画标签,当前只是用了统一主题的颜色
        Drawable drawable = DrawableUtils.createStrokedDrawable(Color.parseColor(grayMode ? "#999999" : themeColor),
                Color.parseColor(grayMode ? "#999999" : badgeColor),
                2, 0, 0, 6);
        tagTv.setBackgroundDrawable(drawable);
        tagTv.setTextColor(Color.parseColor(grayMode ? "#999999" : textColor));
        tagTv.setText(tagTex);
    }

    private void openDetail(int position) {
        // The event is sent before the screen opens, keyed by the item's fileId as a string, with
        // event type 9.
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(items.get(position).fileId + "", 9, 0, null);
        AskGovBean askGovBean = items.get(position);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The detail screen receives the discussion rule from config, the item, the column and
        // articleType fixed at "101". The item and the column must be Serializable for
        // putSerializable.
        bundle.putInt("AskDiscuss", app.qaConfig.getDiscussRule());
        bundle.putSerializable("askGovBean", askGovBean);
        bundle.putSerializable("column", column);
        bundle.putString("articleType", "101");
        intent.putExtras(bundle);
        intent.setClass(activity, NewsDetailService.NewsDetailActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Caches one row's views so that findViewById runs only when a row is inflated.
     */
    private class AskViewHolder {
        private TypefaceTextViewInCircle titleView;
        private TypefaceTextView timeView;
        private TypefaceTextView tagView;
        private TypefaceTextView replyStatusView;
        private MyGridView picGridView;
        private RelativeLayout itemBackground;
        private View divider;
    }
}
