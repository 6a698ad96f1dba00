/*
 * Builds the rows of a live-update feed, one row per MainEntity, and picks the row shape from the
 * type of the entity's first attachment. Type-0 rows come from getAudioItemView, which keeps one
 * inflated view per fileId and wires a tap-to-play audio control. Other rows reuse the list's
 * convertView and fill either an image grid, backed by a LiveGridImageAdapter from a
 * soft-reference cache, or an inline video player. Every row then gets its author label and
 * avatar, a formatted time, a date header shown only when the date changes from the previous
 * entry, and tinted timeline drawables. Playback state in isPlaying, playingView and
 * lastPlayedView is shared by all audio rows, so starting one clip stops the one before it.
 */
package com.galvovex.product.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.activity.VideoViewActivity;
import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.util.AudioPlayerUtil;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.view.NewUIRoundImageView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LivingListAdapter extends BaseAdapter {

    /**
     * Used both for three or more attachments and for exactly two, so a two-image grid still has
     * three columns.
     */
    final int MAX_COLUMNS = 3;
    final int TYPE_TEXT = 0;
    final int TYPE_VIDEO = 2;
    final int TYPE_IMAGE = 1;
    /**
     * Shares the value 0 with TYPE_TEXT, so type-0 rows take the audio path at the top of getView
     * and later reach the TYPE_TEXT case, which hides the grid.
     */
    final int TYPE_AUDIO = 0;
    private static String TAG = "DetailLivingListAdapter";
    private Context context;
    private ArrayList<LivingResponse.MainEntity> entities;
    /**
     * Grid adapters keyed by fileId, held softly so the garbage collector may clear them under
     * memory pressure; getImageAdapter rebuilds any that were cleared.
     */
    HashMap<Integer, SoftReference<LiveGridImageAdapter>> imageAdapterCache = new HashMap<Integer, SoftReference<LiveGridImageAdapter>>();
    /**
     * Audio row views keyed by fileId and held strongly; the shown code never removes entries, so
     * each audio row keeps its view and holder for the adapter's lifetime.
     */
    HashMap<Integer, View> viewCache = new HashMap<Integer, View>();
    private Drawable tintedDrawable;
    /**
     * The default is replaced by the constructor argument and parsed by Color.parseColor on every
     * tint, so it must be a valid color string.
     */
    private String tintColor = "#D24844";
    /**
     * Audio playback state shared across all audio rows: isPlaying is true between a play start
     * and its completion or a stop by tapping the same clip again.
     */
    private boolean isPlaying;
    private View lastPlayedView;
    private View playingView;

    public void setListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    private OnItemActionListener listener;

    public interface OnItemActionListener{
    }

    private int pendingPosition = 0;

    private boolean grayMode = false;

    public LivingListAdapter(Context context, ArrayList<LivingResponse.MainEntity> entities, String tintColor) {
        this.context = context;
        this.entities = entities;
        this.tintColor = tintColor;
        // Same requirement as in LiveGridImageAdapter: the context must be an Activity of a
        // ReaderApplication.
        grayMode = ((ReaderApplication) ((Activity) context).getApplication()).specialConfig.getTurnGray() == 1;
    }

    @Override
    public int getCount() {
        return entities == null ? 0 : entities.size();
    }

    @Override
    public Object getItem(int position) {
        return entities == null ? null : entities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the first attachment's type. With no attachments it returns -1, which is
     * AdapterView.ITEM_VIEW_TYPE_IGNORE, so those rows are never recycled. Any other returned
     * value must fall in 0 to 2 to match getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        List<LivingResponse.MainEntity.AttachmentsEntity> list = entities.get(position).getAttachments();
        if(list != null && list.size() > 0){
            return list.get(0).getType();
        }

        return -1;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int itemType = getItemViewType(position);
        final LivingViewHolder viewHolder;
        final LivingResponse.MainEntity entity = entities.get(position);
        String audioUrl = entity.getAudioUrl();

        // Audio rows ignore convertView and always get the per-fileId cached view with its holder
        // already in the tag.
        if (itemType == TYPE_AUDIO) {
            convertView = getAudioItemView(position, entity);
            viewHolder = (LivingViewHolder) convertView.getTag();
        } else {
            // A tag check covers views handed back without a holder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = View.inflate(context, R.layout.detail_living_list_item_grid, null);

                viewHolder = new LivingViewHolder();
                viewHolder.avatar = (NewUIRoundImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
                viewHolder.timeText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
                viewHolder.contentText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_content);
                viewHolder.commentGrid = (GridView) convertView.findViewById(R.id.see_detail_living_list_item_comment_gridview);
                viewHolder.dateText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_date);
                viewHolder.positionLayout = (LinearLayout) convertView.findViewById(R.id.one_pos_layout);
                viewHolder.timeIcon = (ImageView) convertView.findViewById(R.id.see_detail_living_list_item_time_icon);
                viewHolder.splitterImage = (ImageView) convertView.findViewById(R.id.left_item_splite_img);
                viewHolder.deleteButton = (ImageView) convertView.findViewById(R.id.detail_living_delete);

                viewHolder.videoPlayer = (JCVideoPlayerStandard) convertView.findViewById(R.id.see_detail_living_list_item_jcvideo_view);
                // (the player's a(true) flag setter has no counterpart in the served player)

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LivingViewHolder) convertView.getTag();
                // Releases the player on a reused view so playback set up for an earlier row does
                // not carry over.
                viewHolder.videoPlayer.release();
            }
        }

        // Built before binding and captured by the grid click listener, so the gallery receives
        // this row's URLs.
        final ArrayList<String> imageUrls = getImageUrls(position);
        viewHolder.timeText.setText(entity.getPublishtime());
        viewHolder.contentText.setText(entity.getContent());

        // Chooses the avatar drawable and a role label prefix for the name from the entity's
        // source type.
        switch (entity.getSourceType()) {
            case 2:
                viewHolder.avatar.setImageResource(R.drawable.comment_icon_head);
                viewHolder.nameText.setText("网友：" + entity.getUser());
                break;
            case 0:
                viewHolder.avatar.setImageResource(R.drawable.live_chair);
                viewHolder.nameText.setText("嘉宾：" + entity.getUser());
                break;
            case 1:
                viewHolder.avatar.setImageResource(R.drawable.live_chair);
                viewHolder.nameText.setText("主持人：" + entity.getUser());
                break;
        }
        String userIcon = entity.getUserIcon();

        // The avatar is replaced from the network only when an icon URL exists; otherwise the
        // drawable chosen in the switch above stays.
        if (!StringUtils2.isEmpty(userIcon)) {
            DrawableRequestBuilder<String> avatarRequest = Glide.with(context)
                    .load(userIcon)
                    .centerCrop()
                    .crossFade();
            if (grayMode) {
                // In gray mode the avatar bitmap itself is converted to grayscale during loading.
                avatarRequest = avatarRequest.bitmapTransform(new jp.wasabeef.glide.transformations.GrayscaleTransformation(context));
            }
            avatarRequest.diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.comment_icon_head)
                    .into(viewHolder.avatar);
        }
        if (grayMode) {
            ((NewUIRoundImageView) viewHolder.avatar).setImageGray(true);
        }
        switch (itemType) {
            case TYPE_TEXT: {
                viewHolder.commentGrid.setVisibility(View.GONE);

            }
            break;
            case TYPE_IMAGE: {

                // An item type of 1 comes from the first attachment, so the list here is non-null
                // and fileSize is at least 1.
                int fileSize = entity.getAttachments().size();
                if (fileSize > 0) {
                    viewHolder.commentGrid.setVisibility(View.VISIBLE);

                    LiveGridImageAdapter adapter;

                    // On a cache hit the adapter keeps the attachment list it was first built
                    // with, and the list passed here is not used.
                    adapter = getImageAdapter(entity.getFileId(), entity.getAttachments());
                    // Example: 5 attachments give 3 columns and setRatio(3), which yields a ratio
                    // of 1. Exactly 2 attachments also give 3 columns with ratio 1. A single
                    // attachment gives 1 column with setRatio(1), which yields 1.72.
                    if (fileSize >= MAX_COLUMNS) {
                        viewHolder.commentGrid.setNumColumns(MAX_COLUMNS);
                        adapter.setRatio(3);
                    } else if (fileSize == 2) {
                        viewHolder.commentGrid.setNumColumns(MAX_COLUMNS);
                        adapter.setRatio(3);
                    } else {
                        viewHolder.commentGrid.setNumColumns(1);
                        adapter.setRatio(1);
                    }
                    viewHolder.commentGrid.setAdapter(adapter);
                    viewHolder.commentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // This position is the grid cell index and shadows the row position.
                            // It indexes the attachments and also imageUrls, since getImageUrls
                            // keeps attachment order.
                            LivingResponse.MainEntity.AttachmentsEntity attachment = entity.getAttachments().get(position);
                            Intent intent = new Intent();
                            if (attachment.getType() == 1) {
                                intent.setClass(context, ImageGalleryActivity.class);
                                // The gallery gets the URLs of all attachments, video ones
                                // included, so the passed index points at the tapped image.
                                intent.putStringArrayListExtra("urls", imageUrls);
                                Log.d("test", imageUrls.size() + "");
                                intent.putExtra("position", position);
                            } else if (attachment.getType() == 2) {
                                intent.setClass(context, VideoViewActivity.class);
                                intent.putExtra("url",attachment.getUrl());
                                intent.putExtra("position", position);
                                onVideoItemClicked(position,viewHolder);
                            }
                            context.startActivity(intent);
                        }

                    });
                } else {
                    viewHolder.commentGrid.setVisibility(View.GONE);
                }

            }
            break;
            case TYPE_VIDEO: {
                // Only the first attachment is played; its poster image is loaded into the
                // player's thumbnail view.
                final List<LivingResponse.MainEntity.AttachmentsEntity> attachments = entity.getAttachments();
                if(attachments.size()>0){
                    viewHolder.commentGrid.setVisibility(View.GONE);
                    viewHolder.videoPlayer.setVisibility(View.VISIBLE);
                    String videoUrl = attachments.get(0).getUrl();
                    // The player is set up for normal (non-fullscreen) layout with an empty title.
                    viewHolder.videoPlayer.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    Glide.with(context)
                            .load(attachments.get(0).getVideoPicPath())
                            .placeholder(R.drawable.list_image_default_header_viewpage_image)
                            .into(viewHolder.videoPlayer.thumbImageView);
                    if (grayMode) {
                        viewHolder.videoPlayer.thumbImageView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    }

                }
            }
            break;
        }
        // The date is kept only when it differs from the previous entry's date
        String currentDate="";
        // The substring calls throw if publishtime is null or shorter than 16 characters; the
        // catch keeps whatever currentDate held at that point. A time of 11 to 15 characters
        // therefore still shows its first 11 characters as the date. Row 0 has no predecessor, so
        // it always keeps its date, while a later row whose first 11 characters match the previous
        // row's gets an empty date and a hidden header.
        try{
            currentDate = entities.get(position).getPublishtime().substring(0, 11);
            String currentTime = entities.get(position).getPublishtime().substring(11, 16);

            String beforeDate = "";
            String beforeTime = "";
            if((position-1) >= 0){
                LivingResponse.MainEntity beforeMainEntity = entities.get(position-1);
                beforeDate = beforeMainEntity.getPublishtime().substring(0,11);
                beforeTime = beforeMainEntity.getPublishtime().substring(11,16);
                if(currentDate.equals(beforeDate)){
                    currentDate="";
                }
                if(currentTime.equals(beforeTime)){
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // Replaces the raw publish time set earlier with the formatted form.
        viewHolder.timeText.setText(DateUtils.formatPublishTime(entities.get(position).getPublishtime()));
        // Every row starts with the full timeline icon; rows that show a date switch to the half
        // icon below.
        setTintedBackground(R.drawable.live_doc, viewHolder.timeIcon);
        if(currentDate == null || "".equals(currentDate)){
            viewHolder.dateText.setVisibility(View.GONE);
        }else{

            viewHolder.dateText.setText(currentDate);
            // A kept date is shown, and the time icon switches to the half drawable.
            viewHolder.dateText.setVisibility(View.VISIBLE);
            viewHolder.timeIcon.setBackgroundResource(R.drawable.live_doc_half);
            setTintedBackground(R.drawable.live_doc_half, viewHolder.timeIcon);
        }
        // The splitter line is tinted with the same color as the time icon.
        setTintedBackground(R.drawable.live_line, viewHolder.splitterImage);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return convertView;
    }

    /**
     * Loads a fresh drawable for each call and tints it with tintColor; only the most recent
     * result stays in the tintedDrawable field.
     */
    private void setTintedBackground(int drawableId, ImageView view) {
        tintedDrawable = DrawableUtils.tintDrawable(context.getResources().getDrawable(
                drawableId), Color.parseColor(tintColor));
        view.setBackgroundDrawable(tintedDrawable);
    }

    /**
     * On a cache hit the view is returned unchanged, so its duration text and click handler keep
     * the entity bound when it was first inflated. The cache key written below comes from
     * entities.get(position), which is this same entity when called from getView.
     */
    private View getAudioItemView(final int position, final LivingResponse.MainEntity entity) {

        View res = viewCache.get(entity.getFileId());
        if (res == null) {
            res = View.inflate(context, R.layout.detail_living_list_item_grid, null);
            final LivingViewHolder viewHolder = new LivingViewHolder();
            viewHolder.avatar = (NewUIRoundImageView) res.findViewById(R.id.see_detail_living_list_item_head);
            viewHolder.nameText = (TextView) res.findViewById(R.id.see_detail_living_list_item_name2);
            viewHolder.timeText = (TextView) res.findViewById(R.id.see_detail_living_list_item_comment_time);
            viewHolder.contentText = (TextView) res.findViewById(R.id.see_detail_living_list_item_comment_content);
            viewHolder.commentGrid = (GridView) res.findViewById(R.id.see_detail_living_list_item_comment_gridview);
            viewHolder.dateText = (TextView) res.findViewById(R.id.see_detail_living_list_item_comment_date);
            viewHolder.timeIcon = (ImageView) res.findViewById(R.id.see_detail_living_list_item_time_icon);
            viewHolder.splitterImage = (ImageView) res.findViewById(R.id.left_item_splite_img);
            viewHolder.deleteButton = (ImageView) res.findViewById(R.id.detail_living_delete);

            // Only views built here show the audio layout.
            viewHolder.audioLayout = res.findViewById(R.id.audio_layout);
            viewHolder.audioLayout.setVisibility(View.VISIBLE);
            viewHolder.durationText = (TextView) res.findViewById(R.id.recorder_time);
            viewHolder.durationText.setText(DateUtils.formatDuration(entity.getAudioDuration()));
            viewHolder.recorderView = res.findViewById(R.id.recorder_length);
            // Trace with clips A and B. First tap on A starts A. A second tap on A while it plays
            // stops it and returns. A tap on B while A plays stops A and starts B. A tap on A
            // after it finished stops nothing audible and plays A again, because isPlaying was
            // cleared on completion.
            viewHolder.recorderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stop the clip that is currently playing, if any
                    if (playingView != null) {
                        lastPlayedView = playingView;
                        playingView.setBackgroundResource(R.drawable.adj);
                        playingView = null;
                        AudioPlayerUtil.stop();
                    }
                    // v is the tapped recorder view; the animation view is looked up inside it.
                    playingView = v.findViewById(R.id.id_recorder_anim);
                    // A second tap on the playing clip only stops it
                    if (lastPlayedView == playingView && isPlaying) {
                        isPlaying = false;
                        return;
                    }

                    playingView.setBackgroundResource(R.drawable.play);
                    // The cast requires R.drawable.play to be an animation-list drawable.
                    AnimationDrawable drawable = (AnimationDrawable) playingView.getBackground();
                    drawable.start();
                    isPlaying = true;
                    // The completion callback reads the playingView field when the clip ends, so
                    // it resets whichever view is current at that moment. playingView stays set
                    // afterwards.
                    AudioPlayerUtil.play(entity.getAudioUrl(), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isPlaying = false;
                            playingView.setBackgroundResource(R.drawable.adj);
                        }
                    });
                }
            });

            res.setTag(viewHolder);
            viewCache.put(entities.get(position).getFileId(), res);
        }
        return res;
    }

    /**
     * Returns the grid adapter cached for fileId, or builds and caches a new one over argsList
     * when there is none or the soft reference was cleared.
     */
    private LiveGridImageAdapter getImageAdapter(final int fileId, List argsList) {
        LiveGridImageAdapter result = null;
        SoftReference<LiveGridImageAdapter> softAdapter = imageAdapterCache.get(fileId);
        if (softAdapter != null) {
            result = softAdapter.get();
            if (result != null) {
                Log.i(TAG, "getImageAdapter,id = " + fileId + " Not null "
                        + ",softAdapter = " + softAdapter + " ,mapsize = " + imageAdapterCache.size());
            }
        }

        if (result == null) {
            result = new LiveGridImageAdapter(context, argsList);
            softAdapter = new SoftReference<LiveGridImageAdapter>(result);
            imageAdapterCache.put(fileId, softAdapter);
            Log.i(TAG, "getImageAdapter,id = " + fileId + " null ,softAdapter = "
                    + softAdapter + " ,mapsize = " + imageAdapterCache.size());
        }
        return result;
    }

    /**
     * Collects attachment URLs in attachment order, video attachments included; returns an empty
     * list when the entity has no attachment list.
     */
    public ArrayList<String> getImageUrls(int position) {
        ArrayList<String> urls = new ArrayList<String>();
        List<LivingResponse.MainEntity.AttachmentsEntity> imgs = entities.get(position).getAttachments();
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); ++i) {
                urls.add(i, imgs.get(i).getUrl());
            }
        } else {
            return urls;
        }
        return urls;
    }

    private void onVideoItemClicked(final int position, LivingViewHolder holder) {
    }

    private class LivingViewHolder {
        ImageView avatar;
        TextView nameText, timeText, contentText, dateText;
        ImageView timeIcon, splitterImage, deleteButton;
        GridView commentGrid;
        /**
         * Only the inflate path in getView fills this field; holders built for audio rows leave it
         * null.
         */
        LinearLayout positionLayout;


        View audioLayout;
        TextView durationText;
        View recorderView;
        JCVideoPlayerStandard videoPlayer;

    }
}
