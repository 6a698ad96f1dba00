/*
 * Binds a list of submitted topics to recycled row views, one ViewHolder per row, and sends taps
 * on a row to an audit screen or a detail screen depending on the review status. getView first
 * builds one picture list from the bean's image URLs followed by its video cover URLs. The size of
 * that list picks which of three image layouts is shown. It then paints the status badge and
 * defers the content-length check until layout has measured the text. Last, it wires click
 * listeners that hand the bean to openTopicAudit, openNewsDetail or openMedia. The gray setting is
 * read once in the constructor and, when on, is applied at the end of getView so it overrides the
 * status colors.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.newsdetail.NewsDetailService;
import com.galvovex.product.newsdetail.TopicAuditActivity;
import com.galvovex.product.newsdetail.TopicImageViewActivity;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicInAdapter extends BaseAdapter {

    private String logTag = "TopicInItemAdapter";

    /**
     * Needs to be an Activity context, because every open method calls startActivity on it without
     * adding FLAG_ACTIVITY_NEW_TASK.
     */
    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<TopicInBean> topics;

    private ReaderApplication app;
    /**
     * Fixed for the adapter's lifetime; only the two-argument constructor can set it.
     */
    private boolean isGrayMode = false;

    /**
     * Leaves context and topics null, so getCount and getView on an instance built this way throw
     * a NullPointerException.
     */
    public TopicInAdapter() {
    }
    public TopicInAdapter(Context context, List<TopicInBean> topics) {
        this.context = context;
        this.topics = topics;
        app = ReaderApplication.getInstance();
        // Gray mode turns on only when the application's special config reports exactly 1.
        if (app.specialConfig.getTurnGray() == 1) {
            isGrayMode = true;
        }
    }


    @Override
    public int getCount() {
        return topics.size();
    }

    @Override
    public Object getItem(int position) {
        return topics.get(position);
    }

    /**
     * The position doubles as the id, so ids shift when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final TopicInAdapter.ViewHolder viewHolder;
        View view = convertView;
        // A null convertView means a fresh row: inflate it and cache its child views in a
        // ViewHolder stored as the tag. Otherwise the recycled row's holder is reused, so any view
        // state not set again below carries over from the row it last showed.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_topic_attention, parent, false);
            viewHolder = new TopicInAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (TopicInAdapter.ViewHolder) view.getTag();
        }

        final TopicInBean bean = topics.get(position);
        // Status 0 is the default, so a null bean gets the pending badge, and the switch below
        // reaches the count branch, which reads the bean, only when a bean exists.
        int itemType = 0;

        if (bean != null) {
            // collectImageUrls always returns a list, never null, so the null checks below always
            // pass and only the size chooses the layout.
            final List<String> urls = collectImageUrls(bean);
            viewHolder.moreLayout.setTag(Integer.valueOf(position));
            itemType = bean.getStatus();
            if (urls != null && urls.size() == 0) {
                viewHolder.singleImageLayout.setVisibility(View.GONE);
                viewHolder.doubleImageLayout.setVisibility(View.GONE);
                viewHolder.tripleImageLayout.setVisibility(View.GONE);
            } else if (urls != null && urls.size() == 1) {
                // Exactly one picture: only the single layout is visible.
                viewHolder.singleImageLayout.setVisibility(View.VISIBLE);
                viewHolder.doubleImageLayout.setVisibility(View.GONE);
                viewHolder.tripleImageLayout.setVisibility(View.GONE);
                // The cast requires the layout to declare this view as SelfadaptionRoundImageView;
                // any other type throws ClassCastException here.
                SelfadaptionRoundImageView img_topic_attention_one = (SelfadaptionRoundImageView) viewHolder.singleImage;
                img_topic_attention_one.setRatio(1.8f);
                // The play icon marks a layout that holds a video cover. With one picture it shows
                // when imgUrl is null or empty, because that picture then came from the video
                // list.
                if (bean.getImgUrl() != null && bean.getImgUrl().size() >= 1) {
                    viewHolder.singleVideoIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.singleVideoIcon.setVisibility(View.VISIBLE);
                }
                // Glide caches both source and transformed images on disk and shows the
                // placeholder until the load finishes; loading into a recycled ImageView replaces
                // that view's earlier request.
                Glide.with(context)
                        .load(urls.get(0))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(viewHolder.singleImage);

            } else if (urls != null && urls.size() == 2) {
                viewHolder.singleImageLayout.setVisibility(View.GONE);
                viewHolder.doubleImageLayout.setVisibility(View.VISIBLE);
                viewHolder.tripleImageLayout.setVisibility(View.GONE);
                SelfadaptionRoundImageView img_topic_attention_two_first = (SelfadaptionRoundImageView) viewHolder.doubleFirstImage;
                img_topic_attention_two_first.setRatio(0.86f);
                SelfadaptionRoundImageView img_topic_attention_two_second = (SelfadaptionRoundImageView) viewHolder.doubleSecondImage;
                img_topic_attention_two_second.setRatio(0.86f);
                // Example: one image plus one video gives two pictures and imgUrl size 1 is below
                // 2, so the icon shows; two images give imgUrl size 2 and hide it.
                if (bean.getImgUrl() != null && bean.getImgUrl().size() >= 2) {
                    viewHolder.doubleVideoIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.doubleVideoIcon.setVisibility(View.VISIBLE);
                }

                Glide.with(context)
                        .load(urls.get(0))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(viewHolder.doubleFirstImage);

                Glide.with(context)
                        .load(urls.get(1))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(viewHolder.doubleSecondImage);

            } else if (urls != null && urls.size() >= 3) {
                // Three or more pictures: only the first three are drawn. For five images, indexes
                // 0 to 2 are shown and the rest are reached through the more area set in the
                // layout listener.
                viewHolder.singleImageLayout.setVisibility(View.GONE);
                viewHolder.doubleImageLayout.setVisibility(View.GONE);
                viewHolder.tripleImageLayout.setVisibility(View.VISIBLE);
                SelfadaptionRoundImageView img_topic_attention_three_first = (SelfadaptionRoundImageView) viewHolder.tripleFirstImage;
                img_topic_attention_three_first.setRatio(0.86f);
                SelfadaptionRoundImageView img_topic_attention_three_second = (SelfadaptionRoundImageView) viewHolder.tripleSecondImage;
                img_topic_attention_three_second.setRatio(1.8f);
                SelfadaptionRoundImageView img_topic_attention_three_third = (SelfadaptionRoundImageView) viewHolder.tripleThirdImage;
                img_topic_attention_three_third.setRatio(1.8f);
                // Example: two images and two videos give four pictures; imgUrl size 2 is below 3,
                // so the icon shows because the third slot holds a video cover.
                if (bean.getImgUrl() != null && bean.getImgUrl().size() >= 3) {
                    viewHolder.tripleVideoIcon.setVisibility(View.GONE);
                } else {
                    viewHolder.tripleVideoIcon.setVisibility(View.VISIBLE);
                }

                Glide.with(context)
                        .load(urls.get(0))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(viewHolder.tripleFirstImage);

                Glide.with(context)
                        .load(urls.get(1))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(viewHolder.tripleSecondImage);

                Glide.with(context)
                        .load(urls.get(2))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(viewHolder.tripleThirdImage);
            }
        }

        // Status picks the badge color, icon and label: 0 is pending review, 1 is passed and 2 is
        // not passed. Only the passed state shows the like and comment counts.
        switch (itemType) {
            case 0:
                viewHolder.auditStateLayout.setBackgroundColor(Color.parseColor("#ffebe5f9"));
                viewHolder.auditStateImage.setImageResource(R.drawable.img_topic_wait_audit);
                viewHolder.auditStateText.setTextColor(Color.parseColor("#9270E7"));
                viewHolder.auditStateText.setText("待审核");
                viewHolder.bottomNumberLayout.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.auditStateLayout.setBackgroundColor(Color.parseColor("#ffcde8f9"));
                viewHolder.auditStateImage.setImageResource(R.drawable.img_topic_pass);
                viewHolder.auditStateText.setTextColor(Color.parseColor("#0499F3"));
                viewHolder.auditStateText.setText("已通过");
                viewHolder.bottomNumberLayout.setVisibility(View.VISIBLE);
                // Counts above 9999 are capped for display: 12000 shows "9999+", while 9999 shows
                // as is.
                String praiseTemp = bean.getCountPraise() + "";
                String prise = (bean.getCountPraise() > 9999) ? "9999+" : praiseTemp;
                String discussTemp = bean.getCountDiscuss() + "";
                String discuss = (bean.getCountDiscuss() > 9999) ? "9999+" : discussTemp;
                viewHolder.likeNumberText.setText(prise);
                viewHolder.commentNumberText.setText(discuss);
                break;
            case 2:
                viewHolder.auditStateLayout.setBackgroundColor(Color.parseColor("#fffee4dd"));
                viewHolder.auditStateImage.setImageResource(R.drawable.img_topic_refuse);
                viewHolder.auditStateText.setTextColor(Color.parseColor("#F15A30"));
                viewHolder.auditStateText.setText("未通过");
                viewHolder.bottomNumberLayout.setVisibility(View.GONE);
                break;
        }

        // Title and content are set before the listener is registered, so the next layout pass
        // measures this bean's text.
        if (bean != null) {
            viewHolder.titleText.setText(bean.getTopic());
            viewHolder.contentText.setText(bean.getContent());
            // Each bind replaces the row's previous layout listener, and the listener removes
            // itself after its first pass, so only the current bean decides the arrow and
            // more-area visibility.
            if (viewHolder.contentLayoutListener != null) {
                ViewTreeObserver oldObserver = viewHolder.contentText.getViewTreeObserver();
                if (oldObserver.isAlive()) {
                    oldObserver.removeGlobalOnLayoutListener(viewHolder.contentLayoutListener);
                }
            }
            viewHolder.contentLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    // isAlive is checked because removing a listener from an observer that is no
                    // longer alive throws IllegalStateException.
                    ViewTreeObserver observer = viewHolder.contentText.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeGlobalOnLayoutListener(this);
                    }
                    // The field is cleared only while it still points at this listener, so a newer
                    // listener registered by a later bind is not lost.
                    if (viewHolder.contentLayoutListener == this) {
                        viewHolder.contentLayoutListener = null;
                    }
                    // measureText gives the pixel width of the whole content drawn on one line,
                    // and comparing it with four times the view's width estimates whether it wraps
                    // past four lines. Example: width 300 px and content measuring 1500 px give
                    // 1500 > 1200, so the arrow shows and the more area hides. The view width is
                    // only known after layout, which is why this check runs in a layout listener.
                    TextPaint paint = viewHolder.contentText.getPaint();
                    paint.setTextSize(viewHolder.contentText.getTextSize());
                    // 得到使用该paint写上text的时候,像素为多少
                    int textLength = (int) paint.measureText(bean.getContent());
                    // Resetting the text here re-applies this bean's content.
                    viewHolder.contentText.setText(bean.getContent());
                    // Content longer than four lines shows the expand arrow instead of the "more" area
                    if (textLength > viewHolder.contentText.getWidth() * 4) {
                        viewHolder.contentMoreImage.setVisibility(View.VISIBLE);
                        viewHolder.moreLayout.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.contentMoreImage.setVisibility(View.INVISIBLE);
                        // More than three image URLs means pictures beyond the three slots, so the
                        // more area shows: four images show it, three hide it. Only imgUrl is
                        // counted here, not video covers.
                        if (bean.getImgUrl() != null && bean.getImgUrl().size() > 3) {
                            viewHolder.moreLayout.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.moreLayout.setVisibility(View.INVISIBLE);
                        }
                    }
                }

            };
            // Runs on the content view's next global layout and then removes itself.
            viewHolder.contentText.getViewTreeObserver().addOnGlobalLayoutListener(viewHolder.contentLayoutListener);

        }

        // The publish time is read as epoch milliseconds and formatted as month-day hour:minute in
        // the device's default time zone. The label keeps its previous text if the result is
        // empty.
        String pubTimeText = formatTime(Long.valueOf(bean.getPubTime()), "MM-dd HH:mm");
        if (!TextUtils.isEmpty(pubTimeText)) {
            viewHolder.publishTimeText.setText(pubTimeText);
        }

        // Row tap: pending (0) and rejected (2) topics open the audit screen, and every other
        // status opens the detail screen. The arrow and the more area below use the same rule.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getStatus() == 0 || bean.getStatus() == 2) {
                    openTopicAudit(bean);
                } else {
                    openNewsDetail(bean);
                }
            }
        });

        // Each picture tap passes its slot index to openMedia. openMedia opens the image viewer
        // when that index is within imgUrl and otherwise plays the first video.
        viewHolder.singleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedia(bean.getTopic(), bean, 0);

            }
        });

        viewHolder.doubleFirstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedia(bean.getTopic(), bean, 0);
            }
        });

        // In the double layout, index 1 is a video cover whenever imgUrl has only one entry, so
        // this tap then plays the video.
        viewHolder.doubleSecondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedia(bean.getTopic(), bean, 1);
            }
        });

        viewHolder.tripleFirstImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedia(bean.getTopic(), bean, 0);
            }
        });

        viewHolder.tripleSecondImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedia(bean.getTopic(), bean, 1);
            }
        });

        // Index 2 only exists in the triple layout; with fewer than three image URLs it falls to
        // the video branch of openMedia.
        viewHolder.tripleThirdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMedia(bean.getTopic(), bean, 2);
            }
        });

        viewHolder.contentMoreImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getStatus() == 0 || bean.getStatus() == 2) {
                    openTopicAudit(bean);
                } else {
                    openNewsDetail(bean);
                }
            }
        });

        viewHolder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.getStatus() == 0 || bean.getStatus() == 2) {
                    openTopicAudit(bean);
                } else {
                    openNewsDetail(bean);
                }
            }
        });

        // Runs after the status switch, so the gray background and white text replace the status
        // colors, and each picture view gets a grayscale color filter.
        if (isGrayMode) {
            viewHolder.auditStateImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            viewHolder.auditStateLayout.setBackgroundColor(Color.parseColor("#999999"));
            viewHolder.auditStateText.setTextColor(Color.WHITE);
            viewHolder.singleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            viewHolder.doubleFirstImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            viewHolder.doubleSecondImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            viewHolder.tripleFirstImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            viewHolder.tripleSecondImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            viewHolder.tripleThirdImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        return view;
    }

    /**
     * Images come first and video covers after them, which matches the index rule in openMedia: an
     * index below the imgUrl size is an image and any later index is a video. A new list is
     * returned, empty when the bean is null or has no media.
     */
    public List<String> collectImageUrls(TopicInBean bean) {
        ArrayList<String> images = new ArrayList<>();
        if (bean != null && bean.getImgUrl() != null && bean.getImgUrl().size() > 0) {
            for (String url : bean.getImgUrl()) {
                images.add(url);
            }
        }

        if (bean != null && bean.getVideos() != null && bean.getVideos().size() > 0) {
            for (TopicInBean.TopicVideo url : bean.getVideos()) {
                images.add(url.getPicUrl());
            }
        }
        return images;
    }

    /**
     * Returns without opening anything when the bean or its imgUrl list is null.
     */
    public void openMedia(String topicTitle, TopicInBean bean, int index) {
        if (bean == null || bean.getImgUrl() == null) {
            return;
        }
        // Example: with imgUrl size 2, index 1 opens the viewer at position 1, while index 2 goes
        // to the video branch.
        if (bean.getImgUrl().size() > index) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTopic", true);
            bundle.putString("topicTitle", topicTitle);
            bundle.putString("topicImageUrl", "");
            // The cast needs the list's runtime class to be Serializable, as ArrayList is. The
            // whole image list is passed so the viewer can page from the tapped position.
            bundle.putSerializable("topicArrayList", (Serializable) bean.getImgUrl());
            bundle.putInt("topicImgPosition", index);
            intent.putExtras(bundle);
            intent.setClass(context, TopicImageViewActivity.class);
            context.startActivity(intent);
        } else {
            // Nothing opens without videos, and only the first video is used, whichever slot was
            // tapped.
            if (bean.getVideos() == null || bean.getVideos().size() == 0) {
                return;
            }
            // The cover URL goes in as the path and the video URL as videoPath, both taken from
            // the first video.
            String videoJson = bean.getVideos().get(0).getUrl();
            Intent intent = new Intent(context, ImageDelActivity.class);
            intent.putExtra("mediaType", "video");
            intent.putExtra("position", 0);
            intent.putExtra("path", bean.getVideos().get(0).getPicUrl());
            intent.putExtra("videoPath", videoJson);
            intent.putExtra("qaDetailFlag", true);
            context.startActivity(intent);
        }
    }

    /**
     * The bean goes into the extras under "data", which putSerializable accepts only because
     * TopicInBean is Serializable; the isTopic flag is set to true.
     */
    public void openNewsDetail(final TopicInBean bean) {
        Intent intent = new Intent(context, NewsDetailService.NewsDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isTopic", true);
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Uses the same "data" key as openNewsDetail but sets no isTopic flag.
     */
    public void openTopicAudit(final TopicInBean bean) {
        Intent intent = new Intent(context, TopicAuditActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A Long passed to SimpleDateFormat.format is taken as milliseconds since the epoch and
     * formatted in the default locale and time zone. A new formatter is built on each call, so no
     * formatter state is shared between calls. An invalid pattern throws IllegalArgumentException.
     */
    public String formatTime(Long time, String pattern) {
        String result = "";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        result = format.format(time);
        return result;
    }

    /**
     * Caches each child view lookup so findViewById runs once per inflated row rather than on
     * every bind.
     */
    private class ViewHolder {
        LinearLayout auditStateLayout;
        ImageView auditStateImage;
        TextView auditStateText;
        TextView titleText;
        TextView contentText;
        ImageView contentMoreImage;
        RelativeLayout singleImageLayout;
        ImageView singleImage;
        LinearLayout doubleImageLayout;
        ImageView doubleFirstImage;
        ImageView doubleSecondImage;
        LinearLayout tripleImageLayout;
        ImageView tripleFirstImage;
        ImageView tripleSecondImage;
        ImageView tripleThirdImage;
        LinearLayout bottomLayout;
        TextView publishTimeText;
        LinearLayout bottomNumberLayout;
        TextView commentNumberText;
        TextView likeNumberText;
        ImageView singleVideoIcon;
        ImageView doubleVideoIcon;
        ImageView tripleVideoIcon;
        RelativeLayout moreLayout;
        /**
         * Holds the layout listener still pending for this row, so a rebind can remove it before
         * adding a new one; it is null once the listener has run.
         */
        ViewTreeObserver.OnGlobalLayoutListener contentLayoutListener;

        /**
         * Each lookup is cast to the expected view type, so changing a view's type in the layout
         * throws ClassCastException when the row is first inflated.
         */
        public ViewHolder(View convertView) {
            auditStateLayout = (LinearLayout) convertView.findViewById(R.id.ll_audit_state);
            auditStateImage = (ImageView) convertView.findViewById(R.id.img_audit_state);
            auditStateText = (TextView) convertView.findViewById(R.id.tv_audit_state);
            titleText = (TextView) convertView.findViewById(R.id.topic_item_title);
            contentText = (TextView) convertView.findViewById(R.id.topic_item_content);
            contentMoreImage = (ImageView) convertView.findViewById(R.id.img_content_more);
            singleImageLayout = (RelativeLayout) convertView.findViewById(R.id.ll_topic_attention_one);
            singleImage = (ImageView) convertView.findViewById(R.id.img_topic_attention_one);
            doubleImageLayout = (LinearLayout) convertView.findViewById(R.id.ll_topic_attention_two);
            doubleFirstImage = (ImageView) convertView.findViewById(R.id.img_topic_attention_two_first);
            doubleSecondImage = (ImageView) convertView.findViewById(R.id.img_topic_attention_two_second);
            tripleImageLayout = (LinearLayout) convertView.findViewById(R.id.ll_topic_attention_three);
            tripleFirstImage = (ImageView) convertView.findViewById(R.id.img_topic_attention_three_first);
            tripleSecondImage = (ImageView) convertView.findViewById(R.id.img_topic_attention_three_second);
            tripleThirdImage = (ImageView) convertView.findViewById(R.id.img_topic_attention_three_third);
            bottomLayout = (LinearLayout) convertView.findViewById(R.id.topic_attention_item_bottom);
            publishTimeText = (TextView) convertView.findViewById(R.id.topic_attention_publish_time);
            bottomNumberLayout = (LinearLayout) convertView.findViewById(R.id.ll_topic_bottom_number);
            commentNumberText = (TextView) convertView.findViewById(R.id.topic_attention_commit_number);
            likeNumberText = (TextView) convertView.findViewById(R.id.topic_attention_like_number);
            singleVideoIcon = (ImageView) convertView.findViewById(R.id.img_topic_video_icon_one);
            doubleVideoIcon = (ImageView) convertView.findViewById(R.id.img_topic_video_icon_two);
            tripleVideoIcon = (ImageView) convertView.findViewById(R.id.img_topic_video_icon_three);
            moreLayout = (RelativeLayout) convertView.findViewById(R.id.rl_more);
        }
    }


}
