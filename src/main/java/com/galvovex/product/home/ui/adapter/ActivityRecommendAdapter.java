/*
 * Turns a list of ActivityBean items into news-style rows for a ListView. Each row shows a title,
 * an image and a start time, and opens the item's detail page when clicked. On first use, getView
 * takes the Activity and ReaderApplication from the parent view's context, then relies on them for
 * layout choice, image loading and theme colour. Rows are recycled through a QuestionViewHolder
 * stored in each view's tag.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.campaign.adapter.ActivityAdapter;
import com.galvovex.product.campaign.bean.ActivityBean;
import com.galvovex.product.widget.TagTextView;

import java.util.List;

/**
 * 活动推荐适配器
 */

public class ActivityRecommendAdapter extends BaseAdapter{
    private ReaderApplication app;
    /**
     * Read directly by the adapter; a null list counts as empty, but getItem and getView assume
     * the position lies within it.
     */
    List<ActivityBean> items;
    private Activity activity;

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With one view type that is always 0, every getView call takes the holder branches below.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        QuestionViewHolder viewHolder = null;
        // The parent's context must be an Activity whose application is a ReaderApplication, or
        // these casts fail.
        if (activity == null) {
            activity = (Activity) parent.getContext();
            app = (ReaderApplication) activity.getApplication();
        }
        int itemViewType = getItemViewType(position);
        if (convertView == null) {
            if (itemViewType == 0) {
                // List style 0 picks the standard layout and anything else picks the image-right
                // one. A recycled row keeps the layout chosen when it was inflated, even if the
                // style changes later.
                if (0 == app.globalConfig.getNewsListStyle())
                    convertView = LayoutInflater.from(activity).inflate(R.layout.newslistview_item, parent, false);
                else
                    convertView = LayoutInflater.from(activity).inflate(R.layout.newslistview_image_right_item, parent, false);

                viewHolder = new QuestionViewHolder(convertView);
                convertView.setTag(viewHolder);

            }
        } else {
            if (itemViewType == 0) {
                viewHolder = (QuestionViewHolder)convertView.getTag();
            }
        }

        if (itemViewType == 0 && viewHolder != null) {
            final ActivityBean activityBean=items.get(position);

            String img = activityBean.getAttachments();

            viewHolder.titile.setText(items.get(position).getTitle());

            // The placeholder replaces the image only when isEditing is on and isWifi is off. In
            // every other case Glide loads the attachment URL and falls back to the same
            // placeholder on error.
            if (app.settingsHelper.isEditing) {
                if (app.settingsHelper.isWifi) {
                    Glide.with(activity).load(img).centerCrop().crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .error(R.drawable.list_image_default_big)
                            .into(viewHolder.image);
                } else {
                    viewHolder.image.setImageResource(R.drawable.list_image_default_big);
                }
            } else {
                Glide.with(activity).load(img).centerCrop().crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(R.drawable.list_image_default_big)
                        .into(viewHolder.image);
            }

            // A new listener is set on every bind, so a recycled row opens the bean of the
            // position it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityAdapter.openNewsDetail(activity, activityBean, null);
                }
            });

            if (activityBean.getStatusIndex() == 0) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText("未开始");
                viewHolder.tag.setType(103);
            } else if (1 == activityBean.getStatusIndex()) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText("进行中");
                viewHolder.tag.setType(102);
                // A blank theme colour falls back to the built-in default; a non-blank one must be
                // a string that Color.parseColor accepts.
                viewHolder.tag.setTextColor(Color.parseColor(StringUtils.isBlank(app.uiConfig.getThemeColor()) ? "#D24844" : app.uiConfig.getThemeColor()));
            } else {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText("已结束");
                viewHolder.tag.setType(103);
            }

            viewHolder.tag.setVisibility(View.GONE);

            viewHolder.countJoin.setText(activityBean.getParticipatorNum() + "人参加");
            viewHolder.countJoin.setVisibility(View.GONE);

            // Characters 5 to 15 are kept, so a value shaped yyyy-MM-dd HH:mm:ss becomes MM-dd
            // HH:mm. A start time that is null or shorter than 16 characters throws here.
            viewHolder.startTime.setText(activityBean.getStartTime().substring(5, 16) + "开始");

            viewHolder.detail3.setVisibility(View.GONE);
            viewHolder.detail0.setVisibility(View.GONE);
        }
        return convertView;
    }

    class QuestionViewHolder {
        @Bind(R.id.news_item_image) ImageView image;
        @Bind(R.id.tv_newsitem_tag) TagTextView tag;
        @Bind(R.id.news_item_title) TextView titile;
        @Bind(R.id.detail1) TextView startTime;
        @Bind(R.id.detail2) TextView countJoin;
        @Bind(R.id.detail3) TextView detail3;
        @Bind(R.id.detail0) TextView detail0;

        QuestionViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
