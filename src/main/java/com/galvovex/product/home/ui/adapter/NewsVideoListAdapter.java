/*
 * Binds a list of news videos, each a HashMap of string fields, to rows that hold an inline
 * JCVideoPlayer, a tag badge, a comment-count badge, a praise control and a share button. getView
 * inflates or reuses a row, styles it once through initHolder, and ViewHolder.bind fills it and
 * wires its clicks to openDetail, showSharePopup and praise. The adapter keeps one shared record
 * of the playing row (videoPlayer, playingPosition, videoPlaying): the start-button listener in
 * bind sets it, and onScroll, stopPlayback, pauseVideo, isFullScreen, releasePlayer and the
 * EventBus handler read or clear it. The constructor registers with EventBus, so releasePlayer has
 * to run to unregister the adapter. Sharing builds a URL from the share template plus encoded JSON
 * and passes it to ShareSDK or the system chooser.
 */
package com.galvovex.product.home.ui.adapter;

import android.app.Activity;
import org.greenrobot.eventbus.EventBus;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.base.BaseActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.helper.MapUtils;
import com.galvovex.product.helper.NewsReadHelper;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.newsdetail.DetailVideoActivity;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.share.ShareSdkUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.TaskSubmitUtil;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ThemeUtils;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.crypto.CryptoUtil;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TagTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;
import com.galvovex.product.widget.listvideo.VideoSuperPlayer;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 描述: 新闻视频列表适配器.<br>
 */
public class NewsVideoListAdapter extends ArrayAdapter<HashMap<String, String>> implements AbsListView.OnScrollListener {
    private final LayoutInflater inflater;
    private List<HashMap<String, String>> dataList = null;
    private Activity activity = null;
    private Column column = null;
    /**
     * Application singleton; its nightMode, uiConfig, settingsHelper and templateConfig drive
     * backgrounds, colours, card layout and share URLs throughout the adapter.
     */
    com.galvovex.product.ReaderApplication app = null;
    /**
     * Read by onScroll for the visible position range, instead of the AbsListView passed to
     * onScroll.
     */
    ListViewOfNews listView = null;

    /**
     * Adapter position of the row whose player was last started; -1 means no row is recorded as
     * playing.
     */
    private int playingPosition = -1;
    /**
     * Set just before openDetail and sent as "isFromList": true when the play overlay was tapped,
     * false for a row tap or a tap on an already-praised icon.
     */
    private boolean fromList = false;
    /**
     * Grey mode, taken from specialConfig.getTurnGray() == 1; this is a different flag from
     * app.nightMode, which picks the row and popup background colours.
     */
    private boolean nightMode = false;
    /**
     * Shared by every row and rewritten on each bind, so after a bind it holds the last theme
     * colour resolved there.
     */
    public String themeColor = "#D24844";
    /**
     * Replaced by a new PopupWindow on every share tap; the listeners close over this field to
     * dismiss the latest one.
     */
    private PopupWindow sharePopup;
    /**
     * Window attributes captured in the constructor; showSharePopup lowers their alpha to dim the
     * screen and the dismiss listener restores it.
     */
    private WindowManager.LayoutParams windowParams;
    private Window window;

    /**
     * Player of the row most recently started from its start button; stays set after playback
     * stops until releasePlayer clears it.
     */
    public JCVideoPlayerStandard videoPlayer;
    /**
     * True between a start-button tap that left the player playing or preparing and the next stop,
     * scroll-out or release.
     */
    private boolean videoPlaying;
    /**
     * Handle of the last praise request; both praise callbacks return early while it is null.
     */
    private Call praiseCall = null;
    /**
     * Adapter-wide counter: praise() overwrites it with the row's count, and a successful response
     * increments it.
     */
    private int praiseCount = 0;
    /**
     * userId and userName are copied verbatim into the JSON that encodeShareData builds for share
     * URLs.
     */
    private String userId = "0";
    private String userName = "0";

    /**
     * Sent as "colId" in share data; openDetail uses column.getColumnId() instead.
     */
    private int columnId = 0;

    /**
     * bind appends the row's player here each time a row is bound.
     */
    private List<Object> playerList = new ArrayList<>();

    /**
     * Registers this instance with EventBus so getVideoFullScreen receives String events;
     * releasePlayer is the matching unregister.
     */
    public NewsVideoListAdapter(Activity activity, List<HashMap<String, String>> dataList, Column col, ListViewOfNews list,
                                String userId, String userName, int columnId) {
        super(activity, 0, dataList);
        EventBus.getDefault().register(this);

        inflater = LayoutInflater.from(activity);
        this.userId = userId;
        this.userName = userName;
        this.columnId = columnId;
        this.dataList = dataList;
        this.activity = activity;
        this.column = col;
        this.app = ReaderApplication.getInstance();
        this.listView = list;
        // Grey mode is read once here, so a later change to turnGray does not reach an adapter
        // that already exists.
        this.nightMode = app.specialConfig.getTurnGray() == 1;

        // Window and its attributes are cached for the share popup's dimming; the activity must
        // already have a window when this runs.
        window = this.activity.getWindow();
        windowParams = window.getAttributes();
    }

    /**
     * Reuses convertView only when it carries a ViewHolder tag; otherwise inflates a fresh row,
     * caches its views in a new holder and styles it once with initHolder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ThemeUtils.applyTypeface(activity, convertView, app.getTypeface());

        ViewHolder holder;
        // A recycled view without a tag is treated as new, so every row that reaches the else
        // branch is known to hold a ViewHolder.
        if (null == convertView || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.newslist_videocolumn_item, parent, false);
            holder = new ViewHolder();

            holder.itemBackgroundLayout = (FrameLayout) convertView.findViewById(R.id.layout_video_item_bg);

            holder.commentViewerLayout = (FrameLayout) convertView.findViewById(R.id.img_btn_commont_viewer);
            holder.videoView = (JCVideoPlayerStandard) convertView.findViewById(R.id.jcvideo_videoview);
            holder.tipsText = (TypefaceTextViewInCircle) convertView.findViewById(R.id.textview_video_tips);
            holder.praiseCountText = (TypefaceTextViewInCircle) convertView.findViewById(R.id.tv_video_praise_num);
            holder.praiseIcon = (ImageView) convertView.findViewById(R.id.img_video_praise);
            holder.praiseLayout = (FrameLayout) convertView.findViewById(R.id.layout_video_praise);

            holder.cardView = (LinearLayout) convertView.findViewById(R.id.news_item_cardview);
            holder.titleText = (TextView) convertView.findViewById(R.id.imagelist_tv);
            holder.abstractText = (TextView) convertView.findViewById(R.id.news_item_abstract);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.iamgelist_iv1);
            holder.readCountText = (TextView) convertView.findViewById(R.id.listvideo_readcount);
            holder.commentCountText = (TextView) convertView.findViewById(R.id.listvideo_commentCount);
            holder.timeText = (TextView) convertView.findViewById(R.id.listvideo_time);
            holder.sourceText = (TextView) convertView.findViewById(R.id.listvideo_source);

            holder.tagText = (TagTextView) convertView.findViewById(R.id.tv_newsitem_tag);
            holder.videoIcon = convertView.findViewById(R.id.video_icon);
            holder.playerView = (VideoSuperPlayer) convertView.findViewById(R.id.item_video_view);
            // Same view id as commentViewerLayout above, so both fields point at one view; hiding
            // comments in bind also hides this play overlay.
            holder.clickOverlay = (FrameLayout) convertView.findViewById(R.id.img_btn_commont_viewer);
            holder.shareImage = (ImageView) convertView.findViewById(R.id.video_share_img);

            holder.lengthText = (TextView) convertView.findViewById(R.id.video_length);
            // initHolder runs only for new holders, so the item background and card margins are
            // applied once per inflated row, not on every scroll.
            initHolder(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // 设置背景色
        if (app != null && app.nightMode) {
            holder.itemBackgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.night_1E1E1E));
        } else {
            holder.itemBackgroundLayout.setBackgroundColor(activity.getResources().getColor(R.color.background));
        }

        if (holder.videoView != null) {
            // Recycled rows may still show a player UI left in a playing or paused state;
            // resetting it to NORMAL before bind makes the row show its idle thumbnail.
            holder.videoView.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_NORMAL);
        }
        holder.bind(dataList.get(position), activity, convertView, app, position);
        return convertView;
    }

    /**
     * 描述: 初始化列表项UI设置.<br>
     */
    public void initHolder(ViewHolder holder) {
        // Builds the row's pressed/focused background only when the holder has none yet, then
        // applies card margins; any exception is printed and swallowed so a styling failure does
        // not stop the row from being shown.
        try {
            if (holder.itemBackground == null) {
                int pressedColor = activity.getResources().getColor(R.color.background_list);
                int focusedColor = activity.getResources().getColor(
                        R.color.gray);
                // From Lollipop on, a RippleDrawable uses background_list while pressed and gray
                // otherwise as ripple colour, over a cardBgColor fill; older versions get a
                // StateListDrawable showing background_list while focused and cardBgColor
                // otherwise.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // item点击效果
                    int[] attrs = new int[]{android.R.attr.state_pressed};
                    ColorStateList csl = new ColorStateList(
                            new int[][]{attrs, new int[]{}},
                            new int[]{pressedColor, focusedColor});
                    holder.itemBackground = new RippleDrawable(
                            csl,
                            new ColorDrawable(app.settingsHelper.cardBgColor),
                            null);
                } else {
                    holder.itemBackground = new StateListDrawable();
                    ((StateListDrawable) holder.itemBackground).addState(
                            new int[]{android.R.attr.state_focused},
                            activity.getResources().getDrawable(
                                    R.color.background_list));
                    ((StateListDrawable) holder.itemBackground).addState(
                            new int[]{},
                            new ColorDrawable(
                                    app.settingsHelper.cardBgColor));
                }
                holder.cardView.setBackgroundDrawable(holder.itemBackground);
            }
            // In card mode the card gets equal left, top and right margins and none at the bottom,
            // so vertical spacing between rows comes from the top margin alone.
            if (app.settingsHelper.isCard) {
                if (holder.cardView != null) {
                    int margins = app.settingsHelper.cardMargin;
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            holder.cardView.getLayoutParams());
                    params.setMargins(margins, margins, margins, 0);
                    holder.cardView.setLayoutParams(params);
                } else {
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            holder.cardView.getLayoutParams());
                    params.setMargins(0, 0, 0, 0);
                    holder.cardView.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of one row so getView can skip findViewById on reuse; inner class, so bind
     * and its listeners read and write the adapter's fields directly.
     */
    class ViewHolder {

        Drawable itemBackground = null;
        TextView titleText = null;
        ImageView coverImage = null;
        TextView abstractText = null;
        TextView timeText = null;
        TextView readCountText = null;
        TextView commentCountText = null;
        TextView sourceText = null;

        TagTextView tagText = null;
        LinearLayout cardView = null;
        VideoSuperPlayer playerView = null;
        View videoIcon = null;
        View clickOverlay = null;
        ImageView shareImage = null;
        TextView lengthText = null;
        JCVideoPlayerStandard videoView;
        FrameLayout itemBackgroundLayout;
        TextView tipsText;
        FrameLayout commentViewerLayout;
        ImageView praiseIcon;
        TextView praiseCountText;
        FrameLayout praiseLayout;

        /**
         * Fills one row from its map and replaces all listeners, so a recycled row never keeps
         * callbacks bound to an earlier item; position is captured for the start-button listener.
         */
        public void bind(final HashMap<String, String> map,
                         final Context context, View convertView, ReaderApplication app, final int position) {

            // Theme colour resolution: uiConfig colour if present, then forced to #999999 in grey
            // mode.
            if (app.uiConfig != null && !StringUtils2.isBlank(app.uiConfig.getThemeColor())) {
                themeColor = app.uiConfig.getThemeColor();
            }
            if (nightMode) {
                themeColor = "#999999";
            }
            // Falls back to the default unless '#' appears only at index 0; e.g. "D24844" gives -1
            // and "#12#34" gives 3, both reset to #D24844.
            if (themeColor.lastIndexOf("#") != 0) {
                themeColor = "#D24844";
            }

            String title = MapUtils.getString(map, "title");
            String tag = MapUtils.getString(map, "tag");
            titleText.setText(title);
            titleText.setVisibility(View.GONE);

            // Only the first ';'-separated segment is shown: "hot;video" becomes "hot". For ";"
            // split returns an empty array, so the tag becomes "" and the badge is hidden.
            if (!StringUtils.isBlank(tag)) {
                if (tag.contains(";")) {
                    String[] tagvalue = tag.split(";");
                    if (tagvalue != null && tagvalue.length > 0) {
                        tag = tagvalue[0];
                    } else {
                        tag = "";
                    }
                }
            } else {
                tag = "";
            }

            if (tipsText != null && !StringUtils.isBlank(tag)) {
                tipsText.setVisibility(View.VISIBLE);
                tipsText.setText(tag);
            } else {
                tipsText.setVisibility(View.GONE);
                tipsText.setText("");
            }

            if (nightMode) {
                tipsText.setBackgroundResource(R.drawable.video_tips_bg_gray);
            }


            // discussClosed == 1 hides this layout, which is also clickOverlay, so the
            // play-overlay tap is gone for such items.
            if (MapUtils.getInt(map, "discussClosed") == 1) {   // 1为关闭评论
                commentViewerLayout.setVisibility(View.GONE);
            } else {
                commentViewerLayout.setVisibility(View.VISIBLE);
            }

            // Computed once and captured by the click listeners below so the detail screen and the
            // share popup get the same image as the list.
            final String coverUrl = getCoverUrl(map);
            readCountText.setVisibility(View.GONE);
            timeText.setVisibility(View.GONE);
            sourceText.setVisibility(View.GONE);
            // Type 1 shows the discussion count as a badge: "0" hides it and any value above 999
            // shows as "999+".
            setMetaText(commentCountText, 1, map);
            lengthText.setVisibility(View.GONE);

            // 设置各个新闻item的背景图颜色
            String colorHex1;
            String colorHex2;
            if (StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                if (!nightMode) {
                    colorHex2 = "#D24844";
                } else {
                    colorHex2 = "#999999";
                }
            } else {
                if (!nightMode) {
                    colorHex2 = app.uiConfig.getThemeColor();
                } else {
                    colorHex2 = "#999999";
                }
            }
            int colors2 = Color.parseColor(colorHex2);
            if (StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                if (!nightMode) {
                    colorHex1 = "#D24844";
                } else {
                    colorHex1 = "#999999";
                }
            } else {
                if (!nightMode) {
                    colorHex1 = app.uiConfig.getThemeColor();
                } else {
                    colorHex1 = "#999999";
                }
            }
            int colors1 = Color.parseColor(colorHex1);
            // Corner size 40 gives the comment-count badge, and 10 below gives the tag badge,
            // their different rounding.
            float cornerSize = 40f;
            Drawable drawable = DrawableUtils.createStrokedDrawable(colors2, colors1, 0, 0f, 0f, cornerSize);
            commentCountText.setBackgroundDrawable(drawable);
            commentCountText.setTextColor(Color.WHITE);

            String colorHex4;
            String colorHex3;
            if (StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                if (!nightMode) {
                    colorHex4 = "#D24844";
                } else {
                    colorHex4 = "#999999";
                }
            } else {
                if (!nightMode) {
                    colorHex4 = app.uiConfig.getThemeColor();
                } else {
                    colorHex4 = "#999999";
                }
            }
            int colors4 = Color.parseColor(colorHex4);
            if (StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                if (!nightMode) {
                    colorHex3 = "#D24844";
                } else {
                    colorHex3 = "#999999";
                }
            } else {
                if (!nightMode) {
                    colorHex3 = app.uiConfig.getThemeColor();
                } else {
                    colorHex3 = "#999999";
                }
            }
            int colors3 = Color.parseColor(colorHex3);
            float cornerSize2 = 10f;
            Drawable drawable2 = DrawableUtils.createStrokedDrawable(colors4, colors3, 0, 0f, 0f, cornerSize2);
            tipsText.setBackgroundDrawable(drawable2);

            // 各个新闻item点击事件
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    fromList = false;
                    openDetail(titleText, abstractText, map, coverUrl);
                }
            });
            // 点击播放事件
            clickOverlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fromList = true;
                    openDetail(titleText, abstractText, map, coverUrl);
                }
            });

            // 分享
            shareImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showSharePopup(v, map, coverUrl);
                }
            });

            // newsId is the key for PraiseManager lookups and the praise request; countPraise is
            // parsed with Integer.parseInt, so the map must hold a decimal integer under that key.
            final String newsId = MapUtils.getString(map, "fileId");
            final int countPraise = Integer.parseInt(MapUtils.getString(map, "countPraise"));
            // 点赞信息更新
            boolean isPrised = PraiseManager.getInstance().isPraised(newsId + "");
            // The icon reflects PraiseManager's record at bind time, but the count comes from the
            // map, which praise() updates after a success.
            updatePraiseView(praiseIcon, praiseCountText, countPraise, isPrised);

            // Praise state is read again at tap time; an unpraised item sends a praise request,
            // while an already-praised one opens the detail screen instead of undoing the praise.
            praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isPrised = PraiseManager.getInstance().isPraised(newsId + "");
                    if (!isPrised) {
                        praise(activity, praiseCountText, praiseIcon, isPrised, newsId, countPraise, map);
                    } else {
                        fromList = false;
                        openDetail(titleText, abstractText, map, coverUrl);
                    }
                }
            });

            // 已读标记更新
            if (NewsReadHelper.isAvailable(context)) {
                NewsReadHelper.markNewsRead(activity, context, MapUtils.getInt(map, "fileId"));
            }

            String copyRight = "";

            try {
                int copyRightNum = Integer.valueOf(MapUtils.getString(map, "copyRight"));
                if (copyRightNum == 1) {
                    copyRight = "原创";
                }
            } catch (Exception e) {
            }

            String videoUrl = map.get("videoUrl");
            // A duration of 0 or below keeps "00:00" as the total-time text; positive values go
            // through DateUtils.formatDuration.
            int duration = MapUtils.getInt(map, "duration");
            String durationStr = "00:00";
            if (duration > 0) {
                durationStr = DateUtils.formatDuration(duration);
            }

            // Row setup for the inline player: hide its back button, show duration and title, then
            // set the video URL with the normal list layout.
            playerList.add(videoView);
            videoView.backButton.setVisibility(View.GONE);
            videoView.totalTimeTextView.setText(durationStr);
            videoView.titleTextView.setText(title);

            videoView.setUp(videoUrl, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, new Object[]{""});
            // Cover goes into the player's thumbnail: grey mode applies a grayscale transform,
            // load errors show nflogo, and a blank cover URL shows list_image_default without a
            // Glide request.
            if (!StringUtils.isBlank(coverUrl)) {
                if (nightMode) {
                    Glide.with(context).load(coverUrl).centerCrop().crossFade()
                            .bitmapTransform(new GrayscaleTransformation(context))
                            .diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).
                            into(videoView.thumbImageView);
                } else {
                    Glide.with(context).load(coverUrl).centerCrop().crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nflogo).
                            into(videoView.thumbImageView);
                }

            } else {
                videoView.thumbImageView.setImageResource(R.drawable.list_image_default);
            }

            // The start button still plays or pauses; afterwards the row reports whether its
            // player is now playing.
            videoView.startButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoView.onClick(v);
                    // PREPARING counts as started so the row is recorded before the media has
                    // begun; any other state after the click clears the record.
                    boolean started = videoView.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING
                            || videoView.currentState == JCVideoPlayer.CURRENT_STATE_PREPARING;
                    if (started) {
                        videoPlaying = true;
                        // Recorded adapter-wide so onScroll, pauseVideo, isFullScreen and the
                        // fullscreen EventBus handler act on this row's player.
                        videoPlayer = videoView;
                        playingPosition = position;

                        lengthText.setVisibility(View.GONE);
                    } else {
                        videoPlaying = false;
                        playingPosition = -1;
                    }
                }
            });
        }

        /**
         * Maps a type code to a text and shows it, hiding the view when the text is blank: 0
         * publish time, 1 discussion count, 2 play count, 3 source with app name fallback, 5
         * duration; any other code leaves text null and hides the view.
         */
        public void setMetaText(TextView textview, int type, HashMap<String, String> map) {
            String text = null;
            switch (type) {
                case 0: // 发布时间
                    text = MapUtils.getString(map, "publishtime");//时间
                    text = DateUtils.formatPublishTime(text);
                    break;
                case 1: // 评论数
                    text = MapUtils.getString(map, "countDiscuss");//文章评论数
                    // Non-blank counts must be decimal integers here; e.g. "0" becomes "" and is
                    // hidden, "1500" shows "999+", and "42" shows as is.
                    if (!StringUtils.isBlank(text) && Integer.parseInt(text) == 0) {
                        text = "";
                    } else if (!StringUtils.isBlank(text) && Integer.parseInt(text) > 999) {
                        text = "999+";
                    }
                    break;
                case 2: // 播放次数
                    text = MapUtils.getString(map, "countClick") + "次播放";
                    break;
                case 3: // 来源
                    text = MapUtils.getString(map, "source");
                    if (StringUtils.isBlank(text)) {
                        text = activity.getResources().getString(
                                R.string.app_name);
                    }
                    break;

                case 5:
                    int duration = MapUtils.getInt(map, "duration");
                    String durationStr = null;
                    // A zero or negative duration leaves durationStr null, which hides the view.
                    if (duration > 0) {
                        durationStr = DateUtils.formatDuration(duration);
                    }
                    text = durationStr;
                    break;
            }
            if (textview != null) {

                if (!StringUtils.isBlank(text)) {
                    textview.setText(text);
                    textview.setVisibility(View.VISIBLE);
                } else {
                    textview.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Picks the first non-blank of picMiddle, picBig and picSmall; if all are blank the last
         * lookup's value is returned and callers treat it as blank.
         */
        String getCoverUrl(HashMap<String, String> map) {
            String url = MapUtils.getString(map, "picMiddle");
            if (StringUtils.isBlank(url)) {
                url = MapUtils.getString(map, "picBig");
            }
            if (StringUtils.isBlank(url)) {
                url = MapUtils.getString(map, "picSmall");
            }
            return url;
        }
    }

    /**
     * Stops inline playback when the playing row scrolls out of the range first visible - 1 to
     * last visible - 1, unless the player is fullscreen. E.g. with positions 5 to 9 visible the
     * range is 4 to 8: a playing row 3 is released, while rows 4 and 8 keep playing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // 播放的时候滚动列表
        if ((playingPosition < listView.getFirstVisiblePosition() - 1 || playingPosition > listView.getLastVisiblePosition() - 1)
                && videoPlaying
                && (videoPlayer == null || videoPlayer != null && videoPlayer.currentScreen != JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN)) {

            // Clearing the record before releaseAllVideos and notifyDataSetChanged keeps the
            // refreshed rows from being treated as playing; getView then resets their players to
            // NORMAL.
            playingPosition = -1;
            videoPlaying = false;
            if (videoPlayer != null) {
                JCVideoPlayer.releaseAllVideos();
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Releases every player but leaves videoPlayer and playingPosition as they are, so
     * isFullScreen and pauseVideo still see that reference.
     */
    public void stopPlayback() {

        if (videoPlayer != null) {
            JCVideoPlayer.releaseAllVideos();
            videoPlaying = false;
        }
    }

    /**
     * Pauses the shared media player directly and sets the player UI to PAUSE; nothing happens
     * unless the recorded player is currently PLAYING.
     */
    public void pauseVideo() {
        if (videoPlayer != null) {
            if (videoPlayer.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                JCMediaManager.instance().mediaPlayer.pause();
                videoPlayer.setUiWitStateAndScreen(JCVideoPlayer.CURRENT_STATE_PAUSE);
            }
        }
    }

    /**
     * False when no player has been recorded; otherwise true only when that player is in
     * fullscreen mode.
     */
    public boolean isFullScreen() {
        if (videoPlayer != null) {
            return videoPlayer.currentScreen == JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN;
        }
        return false;
    }

    /**
     * The progress timer is cancelled before the player is stopped, so none of them run against
     * a released player. The reference is then cleared so later calls skip this block. The
     * creating screen calls this at destroy, so the adapter also leaves the EventBus here.
     */
    public void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.cancelProgressTimer();
            JCVideoPlayer.releaseAllVideos();
            videoPlayer.release();
            videoPlayer = null;
            videoPlaying = false;
        }
        // Unregistering happens even when no player was recorded, so it holds for adapters that
        // never played anything.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Description: open detail. <br>
     */
    protected void openDetail(TextView titleText, TextView abstractText,
                              HashMap<String, String> map, String imageUrl) {
        // 上报阅读事件
        AnalyticsEventSubmitter.getInstance(app).reportArticleClickFull(MapUtils.getString(map, "fileId"),
                this.column.getCasNames(), false);
        // 统计上报
        EventReporter.getInstance(app).submitViewEvent(MapUtils.getString(map, "fileId"), column.getFullNodeName());
        // Reporting runs before navigation: an article-click report, a view event and a
        // browse-task submission, all keyed by the item's fileId.
        app.taskSubmitter.submitTask(activity, TaskSubmitUtil.TaskType.BROWSE_NEWS_CONTENT, MapUtils.getString(map, "fileId"));
        // The bundle repeats several values under different keys (fileId as theNewsID and news_id,
        // column id as thisParentColumnId and column_id, image as imageUrl and leftImageUrl), so
        // each key one of them reads stays populated.
        Intent intent = new Intent();
        Bundle mBundle = new Bundle();
        mBundle.putString("imageUrl", imageUrl);
        mBundle.putString("columnId", column.getColumnId() + "");

        MapUtils.getString(map, "extproperty");
        boolean isScore = false;
        mBundle.putBoolean("isScore", isScore);
        // totalCounter is the size of the whole list, not the item's position.
        mBundle.putInt("totalCounter", dataList.size());

        mBundle.putInt("theNewsID", MapUtils.getInt(map, "fileId"));
        mBundle.putInt("thisParentColumnId", column.getColumnId());
        mBundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        mBundle.putString("thisParentColumnName", column.getColumnName());
        mBundle.putString("fullNodeName", column.getFullNodeName());

        mBundle.putInt("news_id", MapUtils.getInt(map, "fileId"));
        mBundle.putInt("column_id", column.getColumnId());
        mBundle.putString("leftImageUrl", imageUrl);

        mBundle.putInt("countPraise", MapUtils.getInt(map, "countPraise"));
        // fromList is read at this moment, so it has to be set by the caller immediately before
        // openDetail, as the click listeners in bind do.
        mBundle.putBoolean("isFromList", fromList);
        intent.putExtras(mBundle);
        intent.setClass(activity, DetailVideoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Description: 生成分享的URL. <br>
     */
    public String getShareUrl(HashMap<String, String> map) {
        // Returns "" when the app, its template config or the template's url2 is missing;
        // otherwise url2 + "?data=" + encoded share data.
        String url;
        if (app == null
                || app.templateConfig == null
                || StringUtils.isBlank(app.templateConfig.getShareTemplate()
                .getUrl2())) {
            url = "";
        } else {
            url = app.templateConfig.getShareTemplate().getUrl2()
                    + "?data="
                    + this.encodeShareData(true,map);
        }
        return url;
    }

    /**
     * Builds a JSON object of article, column, site, user and app fields and encodes its bytes
     * with CryptoUtil; a non-numeric fileId or articleType throws inside the try, so the method
     * returns "" and the share URL ends with "?data=".
     */
    private String encodeShareData(boolean isShare, HashMap<String, String> map) {
        String shareString = "";
        try {
            JsonObject jo = new JsonObject();
            jo.addProperty("articleId", Integer.parseInt(MapUtils.getString(map, "fileId")));
            jo.addProperty("rootUrl", app.homeAddress);
            jo.addProperty("articleType", Integer.parseInt(MapUtils.getString(map, "articleType")));
            jo.addProperty("colId", columnId);
            jo.addProperty("siteId", app.appSiteId);
            jo.addProperty("linkId", 0);
            jo.addProperty("isShare", isShare);
            jo.addProperty("systemType", 0);
            jo.addProperty("appVersion", ReaderApplication.versionName);
            jo.addProperty("userId", userId);
            jo.addProperty("userName", userName);
            jo.addProperty("appId", activity.getString(R.string.app_Id));
            String jsonString = jo.toString();
            shareString = CryptoUtil.encode(jsonString.getBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return shareString;
    }

    /**
     * Shows a focusable bottom popup with one entry per share target, dims the window while it is
     * open and restores full opacity when it is dismissed by any route.
     */
    private void showSharePopup(View v, final HashMap<String, String> map, final String imageUrl) {
        ImageView wechatmoments, wechat, share_qq, share_qzone, share_sinaweibo;
        LinearLayout popwindow_wechatmoments, popwindow_wechat, popwindow_qq, popwindow_qzone, popwindow_sinaweibo;
        TextView share_to_wechatmoments, share_to_wechat, share_to_sinaweibo, share_to_qq, share_to_qzone, share_to_more;

        View popView = View.inflate(activity, R.layout.layout_activity_share,
                null);
        // The popup is focusable and outside-touchable, so a tap outside or back closes it and
        // triggers the dismiss listener below.
        sharePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sharePopup.setOutsideTouchable(true);
        if (app != null && app.nightMode) {
            popView.setBackgroundColor(activity.getResources().getColor(R.color.night_1E1E1E));
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        } else {
            popView.setBackgroundColor(activity.getResources().getColor(R.color.background));
            sharePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        // Dimming goes through the cached window attributes; the dismiss listener writes alpha 1
        // back to the same object, so both must refer to this window.
        windowParams.alpha = 0.7f;// 设置灰暗程度
        window.setAttributes(windowParams);// 设置阴影
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        sharePopup.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // 关闭事件
        sharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                windowParams.alpha = 1f;
                window.setAttributes(windowParams);
            }
        });

        popwindow_wechatmoments = (LinearLayout) popView
                .findViewById(R.id.popwindow_wechatmoments);
        popwindow_wechat = (LinearLayout) popView
                .findViewById(R.id.popwindow_wechat);
        wechatmoments = (ImageView) popView.findViewById(R.id.share_wechatmoments);
        wechat = (ImageView) popView.findViewById(R.id.share_wechat);
        share_sinaweibo = (ImageView) popView.findViewById(R.id.share_sina);
        share_qq = (ImageView) popView.findViewById(R.id.share_qq);
        share_qzone = (ImageView) popView.findViewById(R.id.share_qzone);
        popwindow_qq = (LinearLayout) popView.findViewById(R.id.popwindow_qq);
        popwindow_qzone = (LinearLayout) popView
                .findViewById(R.id.popwindow_qzone);
        popwindow_sinaweibo = (LinearLayout) popView
                .findViewById(R.id.popwindow_sinaweibo);
        LinearLayout popwindow_more_share = (LinearLayout) popView.findViewById(R.id.popwindow_more_share);


        // 分享字体
        share_to_wechatmoments = (TextView) popView.findViewById(R.id.tv_share_wechatmoments);
        share_to_wechat = (TextView) popView.findViewById(R.id.tv_share_wechat);
        share_to_sinaweibo = (TextView) popView.findViewById(R.id.tv_share_sina);
        share_to_qq = (TextView) popView.findViewById(R.id.tv_share_qq);
        share_to_qzone = (TextView) popView.findViewById(R.id.tv_share_qzone);
        share_to_more = (TextView) popView.findViewById(R.id.tv_share_more);

        // 分享滤镜
        if (nightMode) {
            wechatmoments.setColorFilter(DrawableUtils.createGrayscaleFilter());
            wechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_sinaweibo.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
            share_qzone.setColorFilter(DrawableUtils.createGrayscaleFilter());
        }

        // 分享字体颜色
        if (app != null && app.nightMode) {
            share_to_wechatmoments.setTextColor(activity.getResources().getColor(R.color.night_999999));
            share_to_wechat.setTextColor(activity.getResources().getColor(R.color.night_999999));
            share_to_sinaweibo.setTextColor(activity.getResources().getColor(R.color.night_999999));
            share_to_qq.setTextColor(activity.getResources().getColor(R.color.night_999999));
            share_to_qzone.setTextColor(activity.getResources().getColor(R.color.night_999999));
            share_to_more.setTextColor(activity.getResources().getColor(R.color.night_999999));
        }

        app.getSharedPreferences("NightModeMsg", Context.MODE_PRIVATE).getBoolean("nightState", false);

        // Each platform entry shares through ShareSDK with that platform's name and then dismisses
        // the popup, which also restores the window alpha.
        popwindow_wechatmoments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareTo(WechatMoments.NAME, map, imageUrl);
                sharePopup.dismiss();
            }
        });
        popwindow_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTo(Wechat.NAME, map, imageUrl);
                sharePopup.dismiss();
            }
        });
        popwindow_qq.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(QQ.NAME, map, imageUrl);
                sharePopup.dismiss();
            }
        });
        popwindow_qzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(QZone.NAME, map, imageUrl);
                sharePopup.dismiss();
            }
        });
        popwindow_sinaweibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareTo(SinaWeibo.NAME, map, imageUrl);
                sharePopup.dismiss();
            }
        });

        // The "more" entry bypasses ShareSDK and sends the title and share URL, separated by a
        // newline, as plain text to the system chooser.
        popwindow_more_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareTitle = map.get("title");
                String url = getShareUrl(map);
                Intent shareIntent = new Intent("android.intent.action.SEND");
                String content = shareTitle + "\n" + url;
                shareIntent.putExtra("android.intent.extra.TEXT", content);
                shareIntent.setType("text/plain");
                activity.startActivity(Intent.createChooser(shareIntent, "分享到"));
            }
        });

    }

    /**
     * Does nothing for a null map; otherwise reports the share and a finish event, then asks
     * ShareSdkUtils to share the title, subtitle, cover image and share URL to the named platform.
     */
    public void shareTo(String name, HashMap<String, String> map, String imageUrl) {
        if (map == null) {
            return;
        }
        int theNewsID = MapUtils.getInt(map, "fileId");
        String fullNodeName = column.getFullNodeName();
        String casNames = column.getCasNames();
        String url = getShareUrl(map);
        String desc = map.get("subtitle");
        String shareTitle = map.get("title");
        AnalyticsEventSubmitter.getInstance(app).reportArticleShare(theNewsID + "", casNames);

        // 统计埋点上报
        EventReporter.getInstance(app).submitFinishEvent(theNewsID + "", fullNodeName);

        try {
            if (desc != null) {
                desc = desc.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareSdkUtils.getInstance(activity).showShareWithPlatform(
                shareTitle,
                desc, "", imageUrl, url, name);
    }

    /**
     * <br>
     * 根据全屏标识更新播放器返回按钮
     */
    @Subscribe
    public void getVideoFullScreen(String flag) {
        // EventBus delivers any String posted on the default bus here; only "1" (show the back
        // button) and "0" (hide it) change anything, and only while a player is recorded.
        if (StringUtils.isBlank(flag)) {
            return;
        }
        if (flag.equals("1")) {
            if (videoPlayer != null) {
                videoPlayer.backButton.setVisibility(View.VISIBLE);
            }
        } else if (flag.equals("0")) {
            // 非全屏状态下
            if (videoPlayer != null) {
                videoPlayer.backButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sends a praise request for newsId with the logged-in member's uid, or "0" when there is no
     * account; activity must be a BaseActivity because it is cast to one for the account.
     */
    private void praise(final Activity activity, final TextView praiseCountText, final ImageView praiseIcon,
                        boolean isPrised, final String newsId, int countPraise, final HashMap<String, String> map) {
        // The shared counter starts from this row's count; e.g. a row showing 12 that succeeds
        // becomes 13 on screen and in the map.
        praiseCount = countPraise;
        if (!isPrised) {
            Account account = ((BaseActivity) activity).getAccount2();
            String uid = "0";
            if (account != null) {
                uid = account.getMember().getUid();
            }
            praiseCall = NewsDetailRepository2.getInstance().postEvent(uid, newsId + "", 0, new LoadCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (praiseCall == null) {
                        return;
                    }
                    // Only a response body equal to "true" counts as success; any other value,
                    // including null, shows the failure toast.
                    if (result != null && result.equals("true")) {
                        // 数据库添加点赞新闻编号
                        Uri uri = PriseProvider.CONTENT_URI;
                        ContentValues values = new ContentValues();
                        // Recording the news id through PriseProvider is what later lets
                        // PraiseManager report the item as praised, so bind shows the praised icon
                        // after scrolling back.
                        values.put("PRISED_NEWSID", newsId);
                        activity.getContentResolver().insert(uri, values);

                        praiseCount = praiseCount + 1;
                        updatePraiseView(praiseIcon, praiseCountText, praiseCount, true);

                        // Writing the new count into the row map makes the next bind of this item
                        // show the incremented value instead of the old one.
                        MapUtils.putIfNotBlank(map, "countPraise", String.valueOf(praiseCount));
                        // 点赞成功
                        ToastUtils.showShort(activity, activity.getResources().getString(R.string.prise_sucess));
                    } else {
                        ToastUtils.showShort(activity, activity.getResources().getString(R.string.prise_failed));
                    }
                }

                @Override
                public void onFailure2(String msg) {
                    if (praiseCall == null) {
                        return;
                    }
                    ToastUtils.showShort(activity, activity.getResources().getString(R.string.prise_failed));
                }

                @Override
                public void onStart() {

                }
            });
        } else {
            // bind only calls praise() after finding the item unpraised, so this message is
            // reached only by other callers.
            ToastUtils.showShort(activity, "您已经点过赞了");
        }
    }

    /**
     * A count of 0 or below hides the number and shows the unpraised icon whatever isPrised says;
     * positive counts show the number, capped as "999+" above 999, with the praised icon greyed in
     * grey mode.
     */
    public void updatePraiseView(ImageView praiseIcon, TextView tvPraise, int countPraise, boolean isPrised) {
        if (countPraise > 0) {
            tvPraise.setVisibility(View.VISIBLE);
            if (countPraise > 999) {
                tvPraise.setText("999+");
            } else {
                tvPraise.setText(countPraise + "");
            }
            if (isPrised) {
                praiseIcon.setImageResource(R.drawable.great_cancel_button);
                if (nightMode) {
                    praiseIcon.setColorFilter(DrawableUtils.createGrayscaleFilter());
                }
            } else {
                praiseIcon.setImageResource(R.drawable.great_button);
            }
        } else {
            praiseIcon.setImageResource(R.drawable.great_button);
            tvPraise.setVisibility(View.GONE);

        }
    }
}
