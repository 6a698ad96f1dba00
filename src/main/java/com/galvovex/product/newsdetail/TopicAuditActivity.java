/*
 * Shows one submitted topic, read-only, together with its review state, using the TopicInBean
 * passed in under the "data" extra. initArguments stores the bean and initData caches the
 * gray-mode switch. initListeners then fills every view from those two fields. It merges image
 * URLs and video cover URLs into one list, picks the one-, two- or three-slot layout or the grid
 * by the list's size, colours the state banner by status, and wires taps to openPreview.
 * openPreview maps a tapped index back onto the bean, opening the image viewer for an index inside
 * the image list and the first video otherwise.
 */
package com.galvovex.product.newsdetail;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.newsdetail.adapter.TopicAuditGridAdapter;
import com.galvovex.product.newsdetail.bean.TopicInBean;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.multiplechoicealbun.ImageDelActivity;
import com.galvovex.product.view.SelfadaptionRoundImageView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TopicAuditActivity extends BaseActivity{
    @Bind(R.id.ll_audit_state)
    LinearLayout ll_audit_state;
    @Bind(R.id.img_audit_state)
    ImageView img_audit_state;
    @Bind(R.id.tv_audit_state)
    TextView tv_audit_state;
    @Bind(R.id.topic_item_title)
    TextView topic_item_title;
    @Bind(R.id.topic_item_content)
    TextView topic_item_content;
    @Bind(R.id.ll_topic_attention_one)
    RelativeLayout ll_topic_attention_one;
    /**
     * initListeners casts this view and the five other attention image slots to
     * SelfadaptionRoundImageView to call setRatio. The layout must therefore declare that view
     * class for these ids, or the cast throws at runtime.
     */
    @Bind(R.id.img_topic_attention_one)
    ImageView img_topic_attention_one;
    @Bind(R.id.ll_topic_attention_two)
    LinearLayout ll_topic_attention_two;
    @Bind(R.id.img_topic_attention_two_first)
    ImageView img_topic_attention_two_first;
    @Bind(R.id.img_topic_attention_two_second)
    ImageView img_topic_attention_two_second;

    @Bind(R.id.ll_topic_attention_three)
    LinearLayout ll_topic_attention_three;
    @Bind(R.id.img_topic_attention_three_first)
    ImageView img_topic_attention_three_first;
    @Bind(R.id.img_topic_attention_three_second)
    ImageView img_topic_attention_three_second;
    @Bind(R.id.img_topic_attention_three_third)
    ImageView img_topic_attention_three_third;

    /**
     * There is one video marker per fixed layout. Each is shown when at least one slot of that
     * layout holds a video cover rather than an image.
     */
    @Bind(R.id.img_topic_video_icon_one)
    ImageView img_topic_video_icon_one;
    @Bind(R.id.img_topic_video_icon_two)
    ImageView img_topic_video_icon_two;
    @Bind(R.id.img_topic_video_icon_three)
    ImageView img_topic_video_icon_three;
    /**
     * Used only when there are more than three media entries. initListeners only ever sets it
     * VISIBLE, so in every other case it keeps whatever visibility the layout gives it.
     */
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.topic_attention_item_bottom)
    LinearLayout topic_attention_item_bottom;
    @Bind(R.id.topic_attention_publish_time)
    TextView topic_attention_publish_time;
    @Bind(R.id.ll_topic_bottom_number)
    LinearLayout ll_topic_bottom_number;
    @Bind(R.id.topic_attention_commit_number)
    TextView topic_attention_commit_number;
    @Bind(R.id.topic_attention_like_number)
    TextView topic_attention_like_number;
    @Bind(R.id.topic_refuse_reson)
    TextView topic_refuse_reson;
    @Bind(R.id.topic_update)
    TextView topic_update;

    /**
     * initListeners replaces this with the bean's status. Any value other than 0, 1 or 2 matches
     * no branch, so the banner keeps the look the layout defines.
     */
    private int status = 0;//0-待审核;1-已通过;2-未通过
    /**
     * Created only in the grid case, and null when a topic has three or fewer media entries.
     */
    private TopicAuditGridAdapter gridAdapter = null;
    /**
     * Set by initArguments from the "data" extra. It is the source for every view and is also
     * forwarded unchanged to CommitTopicActivity.
     */
    private TopicInBean topicBean = null;
    /**
     * True only when the application's special config reports getTurnGray() == 1. It recolours the
     * banner, tints the fixed image slots and changes the edit button background.
     */
    private boolean grayMode = false;


    /**
     * Clears the shared header title view found by id and caches the gray-mode flag once. Later
     * code reads the field instead of the config.
     */
    @Override
    protected void initData() {
        TextView tv_home_title = (TextView) findViewById(R.id.tv_home_title);
        tv_home_title.setText("");
        grayMode = ReaderApplication.getInstance().specialConfig.getTurnGray()==1;
    }

    /**
     * Fills every view from topicBean as well as attaching the click handlers, so topicBean and
     * grayMode must both be set before it runs.
     */
    @Override
    protected void initListeners() {
        // collectMediaUrls puts every image URL first and then one cover URL per video. With n
        // images, any list index at or past n is therefore a video cover, and both the video-icon
        // checks and openPreview rely on this order. The list is never null, so only its size
        // picks the branch.
        if (topicBean !=null){
            //审核状态
            status = topicBean.getStatus();
            //附件
            List<String> list = collectMediaUrls(topicBean);
            //图片处理
            if (list != null && list.size() == 0) {
                //没有图片
                ll_topic_attention_one.setVisibility(View.GONE);
                // With no media all three fixed holders are hidden, and the grid is left as the
                // layout has it.
                ll_topic_attention_two.setVisibility(View.GONE);
                ll_topic_attention_three.setVisibility(View.GONE);
            } else if (list != null && list.size() == 1) {
                //一张图片
                ll_topic_attention_one.setVisibility(View.VISIBLE);
                ll_topic_attention_two.setVisibility(View.GONE);
                ll_topic_attention_three.setVisibility(View.GONE);
                //大图处理
                ((SelfadaptionRoundImageView) img_topic_attention_one).setRatio(1.8f);
                // Example: one video and no images gives a list of size 1 and an image list of
                // size 0, so the check fails and the video icon is shown. The icon is also shown
                // when getImgUrl() is null.
                if (topicBean.getImgUrl() != null && topicBean.getImgUrl().size() >= 1) {
                    img_topic_video_icon_one.setVisibility(View.GONE);
                } else {
                    img_topic_video_icon_one.setVisibility(View.VISIBLE);
                }
                // Glide loads asynchronously and shows list_image_default until the load finishes.
                // It centre-crops to fill the slot and caches both source and resized data on
                // disk.
                Glide.with(context)
                        .load(list.get(0))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(img_topic_attention_one);
            } else if (list != null && list.size() == 2) {
                //两张图片
                ll_topic_attention_one.setVisibility(View.GONE);
                ll_topic_attention_two.setVisibility(View.VISIBLE);
                ll_topic_attention_three.setVisibility(View.GONE);
                //大图处理
                ((SelfadaptionRoundImageView) img_topic_attention_two_first).setRatio(0.86f);
                ((SelfadaptionRoundImageView) img_topic_attention_two_second).setRatio(0.86f);
                // Example: one image plus one video gives two entries with an image count of 1, so
                // the second entry is a cover and the icon is shown. Two images and one video
                // instead make three entries and take the three-slot branch.
                if (topicBean.getImgUrl() != null && topicBean.getImgUrl().size() >= 2) {
                    img_topic_video_icon_two.setVisibility(View.GONE);
                } else {
                    img_topic_video_icon_two.setVisibility(View.VISIBLE);
                }
                Glide.with(context)
                        .load(list.get(0))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(img_topic_attention_two_first);
                Glide.with(context)
                        .load(list.get(1))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(img_topic_attention_two_second);
            } else if (list != null && list.size() == 3) {
                //三张图片
                ll_topic_attention_one.setVisibility(View.GONE);
                ll_topic_attention_two.setVisibility(View.GONE);
                ll_topic_attention_three.setVisibility(View.VISIBLE);
                //大图处理
                ((SelfadaptionRoundImageView) img_topic_attention_three_first).setRatio(0.86f);
                ((SelfadaptionRoundImageView) img_topic_attention_three_second).setRatio(1.8f);
                ((SelfadaptionRoundImageView) img_topic_attention_three_third).setRatio(1.8f);
                // The first slot uses ratio 0.86 and the other two use 1.8. The icon stays hidden
                // only when all three entries are images.
                if (topicBean.getImgUrl() != null && topicBean.getImgUrl().size() >= 3) {
                    img_topic_video_icon_three.setVisibility(View.GONE);
                } else {
                    img_topic_video_icon_three.setVisibility(View.VISIBLE);
                }
                Glide.with(context)
                        .load(list.get(0))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(img_topic_attention_three_first);
                Glide.with(context)
                        .load(list.get(1))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(img_topic_attention_three_second);
                Glide.with(context)
                        .load(list.get(2))
                        .centerCrop()
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.list_image_default)
                        .into(img_topic_attention_three_third);
            } else if (list != null && list.size() > 3) {
                //大于三张图片
                boolean hasVideo = false;
                // The grid adapter gets a single hasVideo flag for the whole list. Example: four
                // images and one video give 4 < 5, so the flag is true. If getImgUrl() is null the
                // flag stays false, even when every entry is a video cover.
                if (topicBean.getImgUrl() != null && topicBean.getImgUrl().size() < list.size()) {
                    hasVideo = true;
                }
                gridAdapter = new TopicAuditGridAdapter(TopicAuditActivity.this, list, hasVideo);
                gridView.setAdapter(gridAdapter);
                gridView.setVisibility(View.VISIBLE);

                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid positions index the merged list, which is the index space
                        // openPreview expects.
                        openPreview(topicBean.getTopic(), topicBean, position);
                    }
                });
            }

        }
        // Counts are set in the waiting and passed states, but only the passed state shows their
        // row.
        if (status==0){
            // Gray mode later overwrites this background and the text colour, so the gray-mode
            // block must stay after the status branches.
            ll_audit_state.setBackgroundColor(Color.parseColor("#ffebe5f9"));
            img_audit_state.setImageResource(R.drawable.img_topic_wait_audit);
            tv_audit_state.setTextColor(Color.parseColor("#9270E7"));
            tv_audit_state.setText("待审核");
            ll_topic_bottom_number.setVisibility(View.GONE);
            topic_attention_like_number.setText(""+topicBean.getCountPraise());
            topic_attention_commit_number.setText(""+topicBean.getCountDiscuss());
        }else if (status==1){
            ll_audit_state.setBackgroundColor(Color.parseColor("#ffcde8f9"));
            img_audit_state.setImageResource(R.drawable.img_topic_pass);
            tv_audit_state.setTextColor(Color.parseColor("#0499F3"));
            tv_audit_state.setText("已通过");
            ll_topic_bottom_number.setVisibility(View.VISIBLE);
            topic_attention_like_number.setText(""+topicBean.getCountPraise());
            topic_attention_commit_number.setText(""+topicBean.getCountDiscuss());
        }else if (status==2){
            // A refused topic hides the counts row, and its count texts keep whatever the layout
            // holds.
            ll_audit_state.setBackgroundColor(Color.parseColor("#fffee4dd"));
            img_audit_state.setImageResource(R.drawable.img_topic_refuse);
            tv_audit_state.setTextColor(Color.parseColor("#F15A30"));
            tv_audit_state.setText("未通过");
            ll_topic_bottom_number.setVisibility(View.GONE);
        }
        topic_item_title.setText(topicBean.getTopic());
        topic_item_content.setText(topicBean.getContent());
        // formatTime treats the value as milliseconds since the epoch, in the device's default
        // time zone. Example: 86400000 in a UTC zone gives "2 January 1970, 00:00". When the
        // result is empty, the layout's publish-time text is kept.
        String formatTime = formatTime(Long.valueOf(topicBean.getPubTime()), "yyyy-MM-dd HH:mm");
        if (!TextUtils.isEmpty(formatTime)) {
            topic_attention_publish_time.setText("提交时间："+formatTime);
        }
        // Reads the bean's status directly instead of the status field. Waiting topics get no edit
        // button, while passed and refused topics get one.
        if (topicBean.getStatus()==0) {
            topic_update.setVisibility(View.GONE);
        }else{
            topic_update.setVisibility(View.VISIBLE);
            if (grayMode){
                topic_update.setBackgroundColor(getResources().getColor(R.color.isGray_color));
            }
            topic_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the whole bean under "data", the same key that initArguments reads.
                    Intent intent=new Intent(TopicAuditActivity.this,CommitTopicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", topicBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }


        // Each fixed-layout tap passes its slot index into the merged list, because slot order
        // matches list order in every layout. For example, the third slot of the three-slot layout
        // is index 2.
        img_topic_attention_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview(topicBean.getTopic(),topicBean, 0);
            }
        });
        img_topic_attention_two_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview(topicBean.getTopic(),topicBean, 0);
            }
        });
        img_topic_attention_two_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview(topicBean.getTopic(),topicBean, 1);
            }
        });
        img_topic_attention_three_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview(topicBean.getTopic(),topicBean, 0);
            }
        });
        img_topic_attention_three_second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview(topicBean.getTopic(),topicBean, 1);
            }
        });
        img_topic_attention_three_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPreview(topicBean.getTopic(),topicBean, 2);
            }
        });


        // Runs last so that it overrides the status colours set above. The grayscale filter goes
        // on every fixed image slot, visible or not, while grid cells get no filter here.
        if(grayMode) {
            img_audit_state.setColorFilter(DrawableUtils.createGrayscaleFilter());
            ll_audit_state.setBackgroundColor(Color.parseColor("#999999"));
            tv_audit_state.setTextColor(Color.WHITE);
            img_topic_attention_one.setColorFilter(DrawableUtils.createGrayscaleFilter());
            img_topic_attention_two_first.setColorFilter(DrawableUtils.createGrayscaleFilter());
            img_topic_attention_two_second.setColorFilter(DrawableUtils.createGrayscaleFilter());
            img_topic_attention_three_first.setColorFilter(DrawableUtils.createGrayscaleFilter());
            img_topic_attention_three_second.setColorFilter(DrawableUtils.createGrayscaleFilter());
            img_topic_attention_three_third.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }
    }
    /**
     * Decides by comparing position with the image count. A position below getImgUrl().size()
     * opens TopicImageViewActivity on the full image list at that index. Any other position plays
     * the topic's first video, whichever cover was tapped: with 2 images and 2 videos, tapping
     * index 3 still opens video 0. When getImgUrl() is null nothing opens, even for a video.
     */
    public void openPreview(String title, TopicInBean data, int position) {
        if (data != null && data.getImgUrl() != null) {
            if (data.getImgUrl().size() > position) {
                TopicInBean topicBean = data;
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isTopic", true);
                bundle.putString("topicTitle", title);
                bundle.putString("topicImageUrl", "");
                // Only the image URLs are sent, not the merged list. That is enough because
                // position is below the image count here, so topicImgPosition points at the same
                // entry the tapped slot showed.
                bundle.putSerializable("topicArrayList", (Serializable) topicBean.getImgUrl());
                bundle.putInt("topicImgPosition", position);
                intent.putExtras(bundle);
                intent.setClass(context, TopicImageViewActivity.class);
                context.startActivity(intent);
            } else {
                // Returns without opening anything when the topic has no videos.
                TopicInBean.TopicVideo videos = null;
                if (data.getVideos() != null && data.getVideos().size() != 0) {
                    videos = data.getVideos().get(0);
                } else {
                    return;
                }
                String url = videos.getUrl();
                // Sends the video to ImageDelActivity in video mode, with the cover URL as path
                // and the stream URL as videoPath. position is always 0 because only the first
                // video is ever opened.
                Intent intent = new Intent(context, ImageDelActivity.class);
                intent.putExtra("mediaType", "video");
                intent.putExtra("position", 0);
                intent.putExtra("path", data.getVideos()
                        .get(0)
                        .getPicUrl());
                intent.putExtra("videoPath", url);
                intent.putExtra("qaDetailFlag", true);
                context.startActivity(intent);
            }
        }
    }
    /**
     * Builds a new list on each call: every image URL in order, then each video's cover URL from
     * getPicUrl, not the video URL. Null data or null or empty lists add nothing, so the result
     * can be empty but never null. Example: images [a, b] and one video with cover c give [a, b,
     * c].
     */
    public List<String> collectMediaUrls(TopicInBean data) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (data != null && data.getImgUrl() != null&&data.getImgUrl().size()>0) {
            for (String imageUrl : data.getImgUrl()) {
                arrayList.add(imageUrl);
            }
        }
        if (data != null && data.getVideos() != null&&data.getVideos().size()>0) {
            for (TopicInBean.TopicVideo video : data.getVideos()) {
                arrayList.add(video.getPicUrl());
            }
        }
        return arrayList;
    }

    /**
     * Reads the bean from the "data" extra. A missing key leaves topicBean null.
     */
    @Override
    protected void initArguments(Bundle bundle) {
        topicBean = (TopicInBean) bundle.getSerializable("data");
    }

    /**
     * Creates a new SimpleDateFormat on each call, using the default locale and time zone.
     * DateFormat.format accepts a Number and treats it as epoch milliseconds.
     */
    public String formatTime(Long time, String pattern) {
        return new SimpleDateFormat(pattern).format(time);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_audit;
    }

    @Override
    protected boolean showBackArrow() {
        return true;
    }

    /**
     * Supplies no title to the base class, and initData separately blanks tv_home_title.
     */
    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public boolean isImmersive() {
        return false;
    }
}
