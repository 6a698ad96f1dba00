/*
 * Builds a horizontal strip of share targets for a picture card and routes taps on them to saving
 * or sharing. Construction inflates the layout, fills the channel list with a save-to-album entry
 * plus each social channel enabled by a boolean resource, and binds that list to the adapter.
 * setupShareClick must then run to attach tap handling that works on the card view passed in. A
 * social tap captures the card to an image path kept for later taps, records the share, hands the
 * image to the share dispatcher and calls the listener set through setOnClick to close the sheet.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.share.ShareDispatcher;
import com.galvovex.product.newsdetail.adapter.BottomShareRecyclerViewAdapter;
import com.galvovex.product.newsdetail.bean.BottomShareBean;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.AnalyticsEventSubmitter;

import java.util.ArrayList;
import java.util.List;

public class SharePicCardChannelsView extends LinearLayout {
    public Context context;
    View rootView;

    /**
     * Entries in display order; the adapter is built on this same list and the click handler
     * indexes it by adapter position, so the two must stay in step.
     */
    List<BottomShareBean> channels = new ArrayList<>();
    BottomShareRecyclerViewAdapter channelAdapter;
    RecyclerView channelRecycler;
    /**
     * Path of the card image captured for social sharing; it is set on the first capture and
     * reused by every later channel tap on this view, so a card changed afterwards is not captured
     * again.
     */
    String cachedPicPath;

    /**
     * Optional; each null check below means that with no listener, dismissal is simply skipped.
     */
    CancelListener cancelListener;

    public SharePicCardChannelsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SharePicCardChannelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public SharePicCardChannelsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public void initView() {
        // Inflated without a parent and attached with addView at the end, so the LayoutParams set
        // here are what give it the parent's width and a height that wraps its content.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_share_bottom_pic_card_channels, null, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(lp);

        channelRecycler = (RecyclerView) rootView.findViewById(R.id.recycle_share_bottom);

        ((TextView) rootView.findViewById(R.id.tv_share_pic_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

        ReaderApplication reader = ReaderApplication.getInstance();
        // A turnGray value of 1 is passed to the adapter as isHideShareIcon.
        boolean isHideShareIcon = (reader.specialConfig.getTurnGray() == 1);

        channels.clear();
        // Save-to-album is added unconditionally, so it always sits at position 0.
        channels.add(new BottomShareBean("保存相册", R.drawable.share_savepic));

        if (null != reader) {

            // Each channel appears only when its boolean resource is true, and always in this
            // order; for example, with only isShowWechat and isShowQQ true, the list is save,
            // WeChat friends, QQ friends at positions 0, 1 and 2.
            if (context.getResources().getBoolean(R.bool.isShowWechatMoments)) {
                channels.add(new BottomShareBean("朋友圈", R.drawable.share_wechantmoment));
            }

            if (context.getResources().getBoolean(R.bool.isShowWechat)) {
                channels.add(new BottomShareBean("微信好友", R.drawable.share_wechat));
            }

            if (context.getResources().getBoolean(R.bool.isShowSina)) {
                channels.add(new BottomShareBean("新浪微博", R.drawable.share_sina));
            }

            if (context.getResources().getBoolean(R.bool.isShowQQ)) {
                channels.add(new BottomShareBean("QQ好友", R.drawable.share_qq));
            }

           if (context.getResources().getBoolean(R.bool.isShowDingding)) {

                channels.add(new BottomShareBean("钉钉", R.drawable.dingding));
            }

            if (context.getResources().getBoolean(R.bool.isShowQZone)) {
                channels.add(new BottomShareBean("QQ空间", R.drawable.share_qzone));
            }
        }

        // The layout manager lays the items out in a single horizontal row.
        channelAdapter = new BottomShareRecyclerViewAdapter(context, channels, isHideShareIcon);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        channelRecycler.setLayoutManager(layoutManager);
        channelRecycler.setAdapter(channelAdapter);

        addView(rootView);
    }

    /**
     * Sets the adapter's item click listener; des is handed to ShareDispatcher.shareImage with the
     * image, while articleId and articleTitle are used only for the share record.
     */
    public void setupShareClick(final SharePicCardView cardView, final String des, final int articleId, final String articleTitle) {
        channelAdapter.setShareItemClickListener(new BottomShareRecyclerViewAdapter.ShareItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Channels are told apart by the drawable id stored in each entry, read through
                // getIconUrl, so every case label must match the drawable used when the entry was
                // added in initView; an id with no case does nothing.
                int icon = channels.get(position).getIconUrl();
                switch (icon) {
                    case R.drawable.share_savepic:
                        // For save to album, the share is recorded before checking checkStoragePermission,
                        // so it is logged even when the image cannot be saved.
                        saveShareRecord(articleId, articleTitle);
                        if (cardView.checkStoragePermission(context)) {
                            // Argument 0 is used for the album save and its return value is
                            // ignored, so this capture does not fill cachedPicPath.
                            cardView.captureCard(context, 0);
                        }
                        break;

                    case R.drawable.share_wechat:
                        if (cardView.checkStoragePermission(context)) {
                            // Only the first social share captures the card, with argument 1;
                            // later taps reuse the stored path, even for a different channel.
                            if (StringUtils.isBlank(cachedPicPath)) {
                                cachedPicPath = cardView.captureCard(context, 1);
                            }
                            // Unlike the album case, the record is written here only after the
                            // permission check passes.
                            saveShareRecord(articleId, articleTitle);
                            ShareDispatcher.getInstance(SharePicCardChannelsView.this.context).shareImage(des, cachedPicPath, Wechat.NAME);
                        }

                        // The sheet is dismissed even when checkStoragePermission is false and nothing was
                        // shared.
                        if (cancelListener != null)
                            cancelListener.onCancel();
                        break;

                    // Same sequence as the WeChat friends case, with the WeChat Moments platform
                    // name.
                    case R.drawable.share_wechantmoment:
                        if (cardView.checkStoragePermission(context)) {
                            if (StringUtils.isBlank(cachedPicPath)) {
                                cachedPicPath = cardView.captureCard(context, 1);
                            }
                            saveShareRecord(articleId, articleTitle);
                            ShareDispatcher.getInstance(SharePicCardChannelsView.this.context).shareImage(des, cachedPicPath, WechatMoments.NAME);
                        }

                        if (cancelListener != null)
                            cancelListener.onCancel();
                        break;

                    case R.drawable.share_qq:
                        if (cardView.checkStoragePermission(context)) {
                            if (StringUtils.isBlank(cachedPicPath)) {
                                cachedPicPath = cardView.captureCard(context, 1);
                            }
                            saveShareRecord(articleId, articleTitle);
                            ShareDispatcher.getInstance(SharePicCardChannelsView.this.context).shareImage(des, cachedPicPath, QQ.NAME);
                        }

                        if (cancelListener != null)
                            cancelListener.onCancel();
                        break;

                    case R.drawable.share_qzone:
                        if (cardView.checkStoragePermission(context)) {
                            if (StringUtils.isBlank(cachedPicPath)) {
                                cachedPicPath = cardView.captureCard(context, 1);
                            }
                            saveShareRecord(articleId, articleTitle);
                            ShareDispatcher.getInstance(SharePicCardChannelsView.this.context).shareImage(des, cachedPicPath, QZone.NAME);
                        }

                        if (cancelListener != null)
                            cancelListener.onCancel();
                        break;

                    case R.drawable.share_sina:
                        if (cardView.checkStoragePermission(context)) {
                            if (StringUtils.isBlank(cachedPicPath)) {
                                cachedPicPath = cardView.captureCard(context, 1);
                            }
                            saveShareRecord(articleId, articleTitle);
                            ShareDispatcher.getInstance(SharePicCardChannelsView.this.context).shareImage(des, cachedPicPath, SinaWeibo.NAME);
                        }

                        if (cancelListener != null)
                            cancelListener.onCancel();
                        break;

                    // Same as the other social cases; all six share the one cached image.
                    case R.drawable.dingding:
                        if (cardView.checkStoragePermission(context)) {
                            if (StringUtils.isBlank(cachedPicPath)) {
                                cachedPicPath = cardView.captureCard(context, 1);
                            }
                            saveShareRecord(articleId, articleTitle);
                            ShareDispatcher.getInstance(SharePicCardChannelsView.this.context).shareImage(des, cachedPicPath, Dingding.NAME);
                        }

                        if (cancelListener != null)
                            cancelListener.onCancel();
                        break;
                }
            }
        });
    }

    /**
     * Reports the share twice: once as an article share with id and title turned into strings, and
     * once through EventReporter with the fixed arguments 0 and 2. A null title becomes the text
     * "null" through the string concatenation.
     */
    public void saveShareRecord(int articleId, String articleTitle) {
        AnalyticsEventSubmitter.getInstance(ReaderApplication.getInstance()).reportArticleShare(articleId + "", articleTitle + "");
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(articleId + "", 0, 2, null);
    }

    /**
     * Stores the listener used to dismiss the sheet; a later call replaces the earlier one, and
     * passing null turns dismissal off.
     */
    public void setOnClick(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Called by the cancel text and after each social channel tap, but not after saving to the
     * album.
     */
    public interface CancelListener {
        void onCancel();
    }
}
