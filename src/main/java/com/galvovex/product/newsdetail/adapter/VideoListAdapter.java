/*
 * Feeds one ListView on a video article screen with three kinds of rows. The header row shows the
 * article's title, byline, praise, collect and share controls. An optional block holds the
 * recommended articles, as a section title row plus a row hosting a nested NewsListAdapter, and
 * each comment gets one row after that. Position arithmetic in getCount, getItem and
 * getItemViewType maps list positions to these rows, and getView inflates or recycles the matching
 * holder and binds it. Callers push new data through the update methods, each ending in
 * notifyDataSetChanged. Praise state is kept in PraiseManager, the PraiseStore cache and the
 * PriseProvider content provider, while collect requests go to the NewsDetailPresenter and their
 * outcome returns through updateCollectState.
 */
package com.galvovex.product.newsdetail.adapter;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.bean.Column;
import com.galvovex.product.comment.adapter.ReplyCommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.ui.adapter.NewsListAdapter;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.api.NewsDetailRepository2;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.newsdetail.bean.NewsDetailResponse;
import com.galvovex.product.newsdetail.collect.NewsDetailPresenter;
import com.galvovex.product.newsdetail.view.NewsDetailView;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.EventReporter;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.AnalyticsEventSubmitter;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.util.ProcessUtil;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;
import com.galvovex.product.widget.MoreExpandTextview;
import com.galvovex.product.widget.MyListView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 视频稿件
 */
public class VideoListAdapter extends BaseAdapter {
    /**
     * Article ID used for the header praise, collect, share reporting and the comment screen
     * extras.
     */
    private int newsId;
    private Activity activity;
    private Context context;
    private int columnId;
    /**
     * getView treats the first hotCount entries as hot comments and the rest as latest ones when
     * it places the section titles.
     */
    private List<Comment> comments;
    private NewsDetailView presenter;

    /**
     * Set by updateCollectState so that the next bind of the recommendation row skips refreshing
     * its nested adapter. It is cleared when that row or the last row is bound.
     */
    private boolean dataChanged = false;
    private int recommendCount = 0;
    private int commentCount = 0;

    private int hotCount;

    private NewsDetailResponse newsDetail;
    private String title;
    /**
     * Only forwarded to the reply list screen as an extra.
     */
    private int discussClosed;
    private ArrayList<HashMap<String, String>> recommendList;
    private LayoutInflater inflater;

    private com.galvovex.product.ReaderApplication app;
    /**
     * One Animation instance is shared by every comment row. It is cancelled before each use so an
     * animation still running from one row does not carry over to another.
     */
    private Animation praiseAnimation;

    /**
     * Runs comment deletes and is given the CommentInputListener passed to the constructor; the
     * reply adapters also receive it.
     */
    private com.galvovex.product.comment.presenter.CommentPresenter commentHandler;

    /**
     * Local store of praised comments. A hit on a comment's ID decides which praise icon and which
     * count that comment's row shows.
     */
    private PraiseStore praiseCache;

    /**
     * Handle of the last article-praise request; its callbacks return early while this is null.
     */
    private Call praiseCall;

    /**
     * Compared with app.discussConfig.getCountNew() to decide whether the last comment row offers
     * the link to the full comment screen.
     */
    private int newCommentCount;

    private com.galvovex.product.newsdetail.collect.NewsDetailPresenter collectHandler;

    private boolean praised = false;
    /**
     * Resolved once in the constructor; used for dividers and for tinting icons in gray mode.
     */
    private String themeColor;
    private final boolean turnGray;
    private String currentUserId;
    private String shareImageUrl;
    private String imageUrl = "";
    /**
     * Article praise count from the last header bind. It keeps its previous value, starting at 0,
     * when newsDetail is null.
     */
    private int praiseCount = 0;
    private String fullNodeName;

    /**
     * collectState and collectTag are handed back unchanged to addCollect. collecting blocks
     * another collect request and is only reset by updateCollectState.
     */
    private int collectState = 0;
    private String collectTag = "0";
    private boolean collected = false;
    private boolean collecting = false;
    private String userId = "0";
    /**
     * Takes effect on the next bind only, since it does not notify the list.
     */
    public void setNewCommentCount(int newCommentCount) {
        this.newCommentCount = newCommentCount;
    }

    /**
     * A null list leaves only the fixed rows, because getCount and getItem read the list directly
     * rather than commentCount.
     */
    public void updateComments(List<Comment> comments,int hotCount) {
        this.comments = comments;
        this.hotCount = hotCount;
        if(comments != null) {
            this.commentCount = comments.size();
        }
        this.notifyDataSetChanged();
    }

    /**
     * Moving between an empty and a non-empty list shifts every comment row by two positions,
     * since the title and nested-list rows exist only while there are recommendations. The nested
     * adapter made at the first bind is not rebuilt here.
     */
    public void updateRecommendList(ArrayList<HashMap<String, String>> recommendList) {
        this.recommendList = recommendList;
        if(recommendList != null) {
            this.recommendCount = recommendList.size();
        }
        this.notifyDataSetChanged();
    }

    /**
     * newsDetail must be non-null, since its title and discussClosed are read at once. The header
     * row redraws from it on the next bind, while newsLink and previewLink are not stored.
     */
    public void updateNewsDetail(String newsLink, String previewLink, NewsDetailResponse newsDetail) {
        this.title = newsDetail.title;
        this.discussClosed = newsDetail.discussClosed;
        this.newsDetail = newsDetail;
        this.notifyDataSetChanged();
    }

    /**
     * Stores the presenter's collect result and sets dataChanged. The next header bind then shows
     * the new icon, and the next recommendation-row bind skips refreshing its nested adapter.
     */
    public void updateCollectState(boolean collect,String tag, int collectState, boolean collecting){
        ProcessUtil.logInfo("test55","====="+collect);
        this.collected = collect;
        this.collectTag = tag;
        this.collectState = collectState;
        this.collecting = collecting;
        dataChanged = true;
        this.notifyDataSetChanged();
    }

    private ReplyCallback replyCallback;

    /**
     * Receives the Comment whose reply button was tapped, passed as Object.
     */
    public interface ReplyCallback {
        void onReply(Object target);
    }

    /**
     * context must be an Activity whose application object is a ReaderApplication, since both are
     * cast without checks.
     */
    public VideoListAdapter(Context context,
                            int columnId,
                            ArrayList<HashMap<String, String>> recommendList,
                            List<Comment> comments,
                            int hotCount,
                            NewsDetailView presenter,
                            NewsDetailResponse newsDetail,
                            int artileId,
                            ReplyCallback replyCallback,
                            String currentUserId,
                            String userId,
                            CommentInputListener deleteView,
                            String shareImageUrl,
                            String title, int discussClosed,
                            NewsDetailPresenter collectPresenter,
                            String fullNodeName,
                            String imageUrl,
                            int newCommentCount
                            ) {
        this.context = context;
        this.activity = (Activity) context;
        this.columnId = columnId;
        this.comments = comments;
        this.hotCount = hotCount;
        this.newsDetail = newsDetail;
        this.newsId = artileId;
        this.shareImageUrl = shareImageUrl;
        this.fullNodeName = fullNodeName;
        this.imageUrl = imageUrl;

        if(this.comments != null) {
            this.commentCount = this.comments.size();
        }

        this.recommendList = recommendList;
        if(recommendList != null) {
            this.recommendCount = recommendList.size();
        }

        this.app = (ReaderApplication) context.getApplicationContext();

        // Each adapter opens its own PraiseStore on this context.
        praiseCache = new PraiseStore(context);
        praiseAnimation = AnimationUtils.loadAnimation(context,
                R.anim.dianzan);
        this.presenter = presenter;
        this.inflater = LayoutInflater.from(context);
        this.replyCallback = replyCallback;
        this.currentUserId = currentUserId;
        this.userId = userId;
        turnGray = app.specialConfig.getTurnGray() == 1;
        // A blank configured color falls back to "#D24844", and gray mode replaces it with
        // "#999999". Any value longer than seven characters is then replaced by the default; for
        // example "#FF112233" has nine characters, so the default is used. "#999999" has seven
        // characters, so gray mode survives that check.
        themeColor = StringUtils.isBlank(app.uiConfig.getThemeColor()) ? "#D24844" : app.uiConfig.getThemeColor();
        if(turnGray){
            themeColor = "#999999";
        }
        if (themeColor.length() > 7) {
            themeColor = "#D24844";
        }
        // The delete listener given here is what commentHandler works with when a deletion is
        // confirmed.
        commentHandler = new CommentPresenter();
        commentHandler.setDeleteView(deleteView);

        collectHandler = collectPresenter;

        this.newCommentCount = newCommentCount;
    }

    /**
     * combine recommendList and comments
     */
    @Override
    public int getCount() {
        // Counts three fixed rows when there are recommendations (header, section title, nested
        // list) and only the header row otherwise, then adds one row per comment. For example, 5
        // recommendations and 4 comments give 3 + 4 = 7 rows. No recommendations and 4 comments
        // give 1 + 4 = 5 rows.
        this.totalCount=0;
        if(recommendList != null && recommendList.size() > 0) {
            this.totalCount += 3;
        }else{
            this.totalCount += 1;
        }

        if(comments != null && comments.size() > 0) {
            this.totalCount += comments.size();
        }
        return this.totalCount;
    }

    /**
     * Refreshed by every getCount call; getView calls getCount first, so this matches the current
     * data when the more-comments link is decided.
     */
    private int totalCount = 0;

    @Override
    public Object getItem(int position) {
        // Fixed rows return null, and comment rows subtract the number of fixed rows before them.
        // For example, with recommendations position 5 yields comments.get(2); without them it
        // yields comments.get(4). This mapping must stay in step with getCount and
        // getItemViewType.
        if(position == 0){
            return null;
        }else if(recommendList != null && recommendList.size() > 0) {
            if(position == 1){
                return null;
            }else if(position ==2){
                return null;
            }else{
                return comments.get(position - 3);
            }
        }else{
            return comments.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    /**
     * ListView requires each value from getItemViewType to be below getViewTypeCount, which is why
     * the count is 5 when the largest constant is 4.
     */
    private final static int RECOMMEND_HEAD_INFO_TYPE = 4;
    private final static int RECOMMEND_TAG_TYPE = 0;
    private final static int RECOMMEND_TYPE = 1;
    private final static int COMMENT_TYPE = 3;

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors getItem: position 0 is always the header, 1 and 2 are the recommendation rows
        // only while the list has entries, and everything after is a comment.
        if(position == 0){
            return RECOMMEND_HEAD_INFO_TYPE;
        }else if(recommendList != null && recommendList.size() > 0){
            if(position == 1){
                return RECOMMEND_TAG_TYPE;
            }else if(position ==2){
                return RECOMMEND_TYPE;
            }else{
                return COMMENT_TYPE;
            }
        }else{
            return COMMENT_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int itemType = getItemViewType(position);
        // Binding the last row clears dataChanged, so one collect update affects at most one pass
        // over the rows. The getCount call here also refreshes totalCount, which the comment
        // branch reads further down.
        if (position == getCount()-1){
            dataChanged = false;
        }

        RecommendViewHolder recommendViewHolder = null;
        RecommendTagHolder recommendTagHolder = null;
        CommentViewHolder commentViewHolder = null;
        RecommendHeaderInfo recommendHeaderInfo = null;
        // A new row is inflated for its type, with its holder stored as the tag. A recycled row
        // already carries a holder of the same type, because ListView only passes back views whose
        // type matches getItemViewType.
        if(convertView == null) {
            switch (itemType) {
                case RECOMMEND_TAG_TYPE:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.video_list_recommend_header, parent, false);
                    recommendTagHolder = new RecommendTagHolder(convertView);
                    convertView.setTag(recommendTagHolder);
                    break;
                case RECOMMEND_TYPE:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.video_list_recommend_item, parent, false);
                    recommendViewHolder = new RecommendViewHolder(convertView);
                    convertView.setTag(recommendViewHolder);
                    break;
                case COMMENT_TYPE:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.xdkb_newcomment_list_item, parent, false);
                    commentViewHolder = new CommentViewHolder(convertView);
                    convertView.setTag(commentViewHolder);
                    break;
                case RECOMMEND_HEAD_INFO_TYPE:
                    convertView = LayoutInflater.from(context).inflate(
                            R.layout.video_list_recommend_header_info, parent, false);
                    recommendHeaderInfo = new RecommendHeaderInfo(convertView);
                    convertView.setTag(recommendHeaderInfo);
                    break;
            }
        }else{
            switch (itemType) {
                case RECOMMEND_TAG_TYPE:
                    recommendTagHolder = (RecommendTagHolder) convertView.getTag();
                    break;
                case RECOMMEND_TYPE:
                    recommendViewHolder = (RecommendViewHolder) convertView.getTag();
                    break;
                case COMMENT_TYPE:
                    commentViewHolder = (CommentViewHolder) convertView.getTag();
                    break;
                case RECOMMEND_HEAD_INFO_TYPE:
                    recommendHeaderInfo = (RecommendHeaderInfo) convertView.getTag();
                    break;
            }
        }

        switch (itemType) {
            case RECOMMEND_TAG_TYPE:
                if(recommendTagHolder != null){
                    recommendTagHolder.fl_comment_head.setVisibility(View.VISIBLE);
                    // The divider takes themeColor, and the title container is shown only while
                    // recommendations exist.
                    recommendTagHolder.splite_line.setBackgroundColor(Color.parseColor(themeColor));
                    if (recommendList != null && recommendList.size() > 0) {
                        recommendTagHolder.fl_comment_head.setVisibility(View.VISIBLE);
                    } else {
                        recommendTagHolder.fl_comment_head.setVisibility(View.GONE);
                    }
                }
                break;
            case RECOMMEND_TYPE:
                if (recommendViewHolder != null) {
                    if(recommendList != null && recommendList.size()>0) {
                        // The nested NewsListAdapter is created once, from the list present at the
                        // first bind, and attached to this row's list view. Later binds only ask
                        // it to refresh, unless dataChanged was set by updateCollectState.
                        if (recommendAdapter == null) {
                            recommendAdapter = buildRecommendAdapter(recommendList);
                            recommendViewHolder.recommendListView.setAdapter(recommendAdapter);
                        } else {
                            if(!dataChanged){
                                recommendAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
                // Clearing here means only the first recommendation-row bind after a collect
                // update skips the refresh.
                if (dataChanged) {
                    dataChanged = false;
                }
                break;
            case COMMENT_TYPE:
                if (commentViewHolder != null) {

                    if(comments != null && comments.size() > 0) {
                        Comment item = (Comment) getItem(position);

                        // Section titles: the first hot comment gets "热门评论" (hot comments) and the
                        // first latest comment gets "最新评论" (latest comments). With recommendations
                        // and hotCount 2, position 3 shows the hot title, position 4 shows none
                        // and position 5 shows the latest title. With hotCount 0, the first
                        // comment at position 3 gets the latest title, since 3 equals hotCount +
                        // 3.
                        if (recommendList != null && recommendList.size() > 0) {
                            if (position == 3 && hotCount > 0) {
                                commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                                commentViewHolder.commentListHeader.setText("热门评论");
                            } else if (position == (hotCount + 3)) {
                                commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                                commentViewHolder.commentListHeader.setText("最新评论");
                            } else {
                                commentViewHolder.flCommentHead.setVisibility(View.GONE);
                            }
                        } else {
                            // Same rule without recommendations, where comments start at position
                            // 1; with hotCount 2, positions 1 and 3 get titles.
                            if (position == 1 && hotCount > 0) {
                                commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                                commentViewHolder.commentListHeader.setText("热门评论");
                            } else if (position == (hotCount + 1)) {
                                commentViewHolder.flCommentHead.setVisibility(View.VISIBLE);
                                commentViewHolder.commentListHeader.setText("最新评论");
                            } else {
                                commentViewHolder.flCommentHead.setVisibility(View.GONE);
                            }
                        }

                        commentViewHolder.splite_line.setBackgroundColor(Color.parseColor(themeColor));
                        // Reset before the reply section decides, so a recycled row does not keep
                        // the link from the comment it showed before.
                        commentViewHolder.moreReplyText.setVisibility(View.GONE);
                        int commentUserID = item.getUserID();
                        // The delete action shows only on the current user's own comments. The IDs
                        // are compared as strings, so currentUserId must not be null.
                        if (currentUserId.equals(commentUserID + "")) {
                            commentViewHolder.deleteView.setVisibility(View.VISIBLE);
                        } else {
                            commentViewHolder.deleteView.setVisibility(View.GONE);
                        }
                        // Listeners are set again on every bind so each one captures this row's
                        // comment, not the one the recycled view showed last.
                        commentViewHolder.reply.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                replyCallback.onReply(item);
                            }
                        });

                        commentViewHolder.tipoffs.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new com.galvovex.product.comment.ui.ReportPopupWindow(context, parent, item.id);
                            }
                        });

                        commentViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // confirmDialog is passed as it stands; when it is null,
                                // showDeleteConfirm builds a fresh dialog builder each time.
                                showDeleteConfirm(context, confirmDialog, item);
                            }
                        });
                        // The link to the full comment screen appears only on the very last row,
                        // and only when newCommentCount exceeds app.discussConfig.getCountNew().
                        // For example, 3 fixed rows and 4 comments with hotCount 2 give totalCount
                        // 7. Position 6 is then the last row and is at least 3, so the link shows
                        // if newCommentCount is above the configured count.
                        if (position >= hotCount + 1 && position == totalCount - 1) {
                            if (newCommentCount > 0 && newCommentCount > app.discussConfig.getCountNew()) {
                                commentViewHolder.tv_check_more_comments.setVisibility(View.VISIBLE);
                            } else {
                                commentViewHolder.tv_check_more_comments.setVisibility(View.GONE);
                            }
                        } else {
                            commentViewHolder.tv_check_more_comments.setVisibility(View.GONE);
                        }

                        commentViewHolder.tv_check_more_comments.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A tap that RepeatClickGuard reports as a quick repeat is
                                // ignored; the same guard fronts the header's praise, collect and
                                // share buttons.
                                if (com.galvovex.product.digital.guard.RepeatClickGuard.isShortRepeat()) return;
                                openCommentActivity(false, shareImageUrl, title, fullNodeName);
                            }
                        });

                        // The user name passes through the mobile-number masking helper before
                        // display.
                        commentViewHolder.textNewcommentAuthor.setText(CommonUtils.maskMobileNumber(item.getUserName()));
                        commentViewHolder.textNewcommentContent.setText(item.getContent());

                        // Without top replies the nested reply list is hidden. Otherwise it gets a
                        // new ReplyCommentAdapter on every bind, sharing commentHandler.
                        if (item.getTopDiscuss() == null) {
                            commentViewHolder.replyLv.setVisibility(View.GONE);
                        } else {
                            commentViewHolder.replyLv.setVisibility(View.VISIBLE);

                            ReplyCommentAdapter replyCommentAdapter = new ReplyCommentAdapter(context, app, item, item.getTopDiscuss(), currentUserId, commentHandler);
                            commentViewHolder.replyLv.setAdapter(replyCommentAdapter);
                            Log.d("getTopDiscuss", "getTopDiscuss-size:" + item.getTopDiscuss().toString());
                            // More than one reply shows the link to the full reply list. It is
                            // colored with the raw configured theme color when one is set, not
                            // with the resolved themeColor field.
                            if (item.getTopDiscuss().size() > 1) {
                                commentViewHolder.moreReplyText.setVisibility(View.VISIBLE);
                                if (app != null && app.uiConfig != null && !StringUtils.isBlank(app.uiConfig.getThemeColor())) {
                                    commentViewHolder.moreReplyText.setTextColor(Color.parseColor(app.uiConfig.getThemeColor()));
                                }

                                commentViewHolder.moreReplyText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The reply list screen receives the parent comment, its
                                        // ID, its article ID, discussClosed, type 0, the share
                                        // image URL and the title.
                                        Intent intent = new Intent(context, CommentReplyListActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("parentComment", item);
                                        bundle.putInt("parentId", item.getId());
                                        bundle.putString("theNewsID", item.getArticleId());
                                        bundle.putInt("discussClosed", discussClosed);
                                        bundle.putInt("type", 0);
                                        bundle.putString("imageUrl", shareImageUrl);
                                        bundle.putString("title", title);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    }
                                });
                            }
                        }
                        // A comment found in the praise cache shows the praised icon and the count
                        // stored with it. Otherwise the row shows the unpraised icon and the count
                        // carried by the comment itself.
                        int praiseNum = 0;
                        Comment qryComment = praiseCache.queryComment(item.getId());
                        if (qryComment != null) {
                            commentViewHolder.newcommentGreatImage.setVisibility(View.GONE);
                            commentViewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                            praiseNum = qryComment.getCountPraise();
                        } else {
                            commentViewHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
                            commentViewHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
                            praiseNum = item.getCountPraise();
                        }


                        // A count of zero hides the number with INVISIBLE, so its space is kept
                        // and the row layout does not shift.
                        if (praiseNum > 0) {
                            commentViewHolder.newcommentGreatCount.setText(String.valueOf(praiseNum));
                            commentViewHolder.newcommentGreatCount.setVisibility(View.VISIBLE);
                        } else {
                            commentViewHolder.newcommentGreatCount.setVisibility(View.INVISIBLE);
                        }
                        commentViewHolder.textNewcommentTime.setText(DateUtils.formatRelativeTime(item.getCreated()));

                        // While settingsHelper.isEditing is set, avatars load only when
                        // settingsHelper.isWifi is true and show the default head otherwise.
                        // Without isEditing they always load. Glide shows the default head while
                        // loading and on error.
                        if ((app.settingsHelper.isEditing)) {
                            if (app.settingsHelper.isWifi) {
                                Glide.with(context)
                                        .load(item.getUserIcon())
                                        .asBitmap()
                                        .placeholder(R.drawable.comment_icon_head)
                                        .error(R.drawable.comment_icon_head)
                                        .centerCrop()
                                        .into(commentViewHolder.newcommentUserPhoto);
                            } else {
                                commentViewHolder.newcommentUserPhoto
                                        .setImageResource(R.drawable.comment_icon_head);
                            }

                        } else {
                            Glide.with(context)
                                    .load(item.getUserIcon())
                                    .asBitmap()
                                    .placeholder(R.drawable.comment_icon_head)
                                    .error(R.drawable.comment_icon_head)
                                    .centerCrop()
                                    .into(commentViewHolder.newcommentUserPhoto);
                        }

                        // Gray mode turns the avatar, the action texts and the praised icon gray.
                        if (turnGray) {
                            commentViewHolder.newcommentUserPhoto.setImageGray(true);
                            commentViewHolder.reply.setTextColor(context.getResources().getColor(R.color.isGray_color));
                            commentViewHolder.tipoffs.setTextColor(context.getResources().getColor(R.color.isGray_color));
                            commentViewHolder.dianzanTv.setTextColor(context.getResources().getColor(R.color.isGray_color));
                            commentViewHolder.newcommentGreatCancleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
                        }

                        // Final copy of the holder for the network callback below.
                        final CommentViewHolder commentHolder = commentViewHolder;
                        if (praiseAnimation != null) {
                            praiseAnimation.cancel();
                        }
                        // The praise pop-up text starts hidden and is shown only while its
                        // animation runs.
                        commentViewHolder.dianzanTv.setVisibility(View.GONE);
                        commentViewHolder.commentPriseFl.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // PraiseManager, not the local cache, decides whether a repeat
                                // praise is refused with the "already praised" toast.
                                if (PraiseManager.getInstance().isPraised(item.getId() + "")) {
                                    Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                Log.i("AAA", "prise--0:");

                                // The uid stays "0" for guests and also when reading the member
                                // uid throws.
                                String uid = "0";
                                if (ReaderApplication.isLogin) {// 已经登录
                                    try {
                                        uid = app.getAccountInfo().getMember().getUid();
                                    } catch (Exception e) {
                                        Log.e("TAG", e.getMessage());
                                    }
                                }

                                HashMap<String, String> map = buildPraiseParams(uid, item.getId() + "");

                                // Posts the praise to the "event" endpoint with the parameters
                                // from buildPraiseParams.
                                HttpRequestManager.getInstance().postData(getPraiseUrl(), map, new LoadCallback<String>(){
                                    @Override
                                    public void onSuccess(String result) {
                                        Log.i("AAA", "prise-onSuccess:" + result);
                                        // The response's data field is parsed as JSON and its
                                        // "result" value is read. If that parse throws, result
                                        // keeps the raw response text, which must then equal
                                        // "true" to count as success.
                                        ResultBean resultObj = ResultBean.objectFromData(result);
                                        try {
                                            result = new JSONObject(resultObj.getData().toString()).optString("result");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        if (result.equals("true")) {
                                            // The increment happens on the comment object before
                                            // insertComment below, so the comment handed to the
                                            // cache already carries the new count.
                                            int prise = item.getCountPraise();
                                            prise++;
                                            item.setCountPraise(prise);
                                            // The row captured at bind time gets the praised icon,
                                            // the new count and the pop-up animation.
                                            if (commentHolder.newcommentGreatCount != null) {
                                                commentHolder.newcommentGreatImage.setVisibility(View.GONE);
                                                commentHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                                if(turnGray){
                                                    commentHolder.newcommentGreatCancleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
                                                }
                                                if (praiseAnimation != null) {
                                                    praiseAnimation.cancel();
                                                }
                                                commentHolder.dianzanTv.setVisibility(View.VISIBLE);
                                                commentHolder.dianzanTv.startAnimation(praiseAnimation);
                                                commentHolder.newcommentGreatCount.setText(prise + "");
                                                commentHolder.newcommentGreatCount.setVisibility(View.VISIBLE);

                                                // A Handler on the calling thread's looper hides the
                                                // pop-up text again after 1000 ms.
                                                android.os.Handler handler = new android.os.Handler();
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        commentHolder.dianzanTv.setVisibility(View.GONE);
                                                    }
                                                }, 1000);
                                            }
                                            // 将点赞评论存入数据库
                                            praiseCache.insertComment(item);


                                            // The comment ID is also recorded in PriseProvider
                                            // under PRISED_NEWSID.
                                            Uri priseUri = PriseProvider.CONTENT_URI;
                                            ContentValues values = new ContentValues();
                                            values.put("PRISED_NEWSID", item.getId());
                                            context.getContentResolver().insert(priseUri, values);
                                        } else {
                                            Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onFailure2(String errorMsg) {
                                        Log.i("AAA", "prise-onFail-0:" + errorMsg);
                                        Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                });
                            }

                        });

                        // getAttachments must not return null. Fewer than three images use their
                        // count as columns and a 1.5 ratio for LiveGridImageAdapter; three or more
                        // use 3 columns and 1.0. For example, 2 images give 2 columns at 1.5, 5
                        // images give 3 columns at 1.0, and none gives 0 columns with an empty
                        // grid.
                        final ArrayList<Comment.Attachment> object = item.getAttachments();
                        final ArrayList<String> imageUrls = new ArrayList<>();
                        int columnsSize = object.size() < 3 ? object.size() : 3;
                        float prop = object.size() < 3 ? 1.5f : 1.f;
                        for (int i = 0; i < object.size(); i++) {
                            imageUrls.add(object.get(i).url);
                        }

                        commentViewHolder.imgGrid.setNumColumns(columnsSize);
                        commentViewHolder.imgGrid.setAdapter(new LiveGridImageAdapter(context, imageUrls, prop));
                        commentViewHolder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Opens the gallery with every image URL of this comment and the
                                // tapped index, so it can page through the others.
                                Intent intent = new Intent(context, ImageGalleryActivity.class);
                                intent.putStringArrayListExtra("urls", imageUrls);
                                Log.d("test", imageUrls.size() + "");
                                intent.putExtra("position", position);
                                context.startActivity(intent);
                            }
                        });
                    }
                }
                break;
            case RECOMMEND_HEAD_INFO_TYPE:
                if(recommendHeaderInfo != null){
                    // Fields read here must be present: the subtitle, author and source are
                    // converted with toString. Otherwise the bind throws.
                    if(newsDetail != null){

                        // The play count is shown with the "次播放" (plays) suffix.
                        recommendHeaderInfo.title.setText(newsDetail.title);
                        String publishTime = DateUtils.formatPublishTime(newsDetail.publishtime);
                        recommendHeaderInfo.time.setText(publishTime);
                        recommendHeaderInfo.readCount.setText(newsDetail.countClick + "次播放");

                        // The cleaned article text fills the expandable description, which is
                        // hidden when nothing is left.
                        String content = StringUtils2.cleanText(newsDetail.content);
                        if (!StringUtils.isBlank(content)) {
                            recommendHeaderInfo.expand_tv1.setText(content);
                            recommendHeaderInfo.expand_tv1.setVisibility(View.VISIBLE);
                        } else {
                            recommendHeaderInfo.expand_tv1.setVisibility(View.GONE);
                        }
                        // praiseCount is taken here and shown by setPraiseState further down.
                        praiseCount = newsDetail.countPraise;
                    }
                    if(newsDetail != null){

                        // Each optional line is hidden when its value is blank, so no empty label
                        // shows.
                        if(!StringUtils.isBlank(newsDetail.getLeadTitle())){
                            recommendHeaderInfo.primersTitleTv.setVisibility(View.VISIBLE);
                            recommendHeaderInfo.primersTitleTv.setText(""+newsDetail.getLeadTitle());
                        }else{
                            recommendHeaderInfo.primersTitleTv.setVisibility(View.GONE);
                        }

                        if(!StringUtils.isBlank(newsDetail.getSubtitle().toString())){
                            recommendHeaderInfo.subTitleTv.setVisibility(View.VISIBLE);
                            recommendHeaderInfo.subTitleTv.setText(""+newsDetail.getSubtitle().toString());
                        }else{
                            recommendHeaderInfo.subTitleTv.setVisibility(View.GONE);
                        }

                        // Builds one line from the date, author and source. Author and source
                        // longer than 10 characters are cut to 10 plus "..."; a 12-character
                        // source, for example, becomes its first 10 characters followed by "...".
                        // Each part is prefixed with four spaces and its label ("作者" author, "来源"
                        // source). The line is hidden only when all three parts are blank.
                        String timeStr = DateUtils.formatDateWithPattern(newsDetail.getPublishtime(),"yyyy-MM-dd");
                        if(StringUtils.isBlank(timeStr)){
                            timeStr = "";
                        }
                        String authorStr = newsDetail.getAuthor().toString();
                        if(!StringUtils.isBlank(authorStr)){
                            if(authorStr.length()>10){
                                authorStr = authorStr.substring(0,10)+"...";
                            }
                            authorStr = "    作者:"+authorStr;
                        }else{
                            authorStr = "";
                        }
                        String scourceStr = newsDetail.getSource().toString();
                        if(!StringUtils.isBlank(scourceStr)){
                            if(scourceStr.length()>10){
                                scourceStr = scourceStr.substring(0,10)+"...";
                            }
                            scourceStr = "    来源:"+scourceStr;
                        }else{
                            scourceStr = "";
                        }
                        if(!StringUtils.isBlank(timeStr+authorStr+scourceStr)){
                            recommendHeaderInfo.publishTimeTv.setVisibility(View.VISIBLE);
                            recommendHeaderInfo.publishTimeTv.setText(timeStr+authorStr+scourceStr);
                        }else{
                            recommendHeaderInfo.publishTimeTv.setVisibility(View.GONE);
                        }

                        // Editor and responsible editor get the labels "编辑" and "责任编辑"; the
                        // reporter gets "记者".
                        String editor = newsDetail.getEditor();
                        if(!StringUtils.isBlank(editor)){
                            recommendHeaderInfo.editorTv.setText("编辑:"+editor);
                            recommendHeaderInfo.editorTv.setVisibility(View.VISIBLE);
                        }else{
                            recommendHeaderInfo.editorTv.setVisibility(View.GONE);
                        }
                        String mainEditor = newsDetail.getLiability();
                        if(!StringUtils.isBlank(mainEditor)){
                            recommendHeaderInfo.mainEditorTv.setText("责任编辑:"+mainEditor);
                            recommendHeaderInfo.mainEditorTv.setVisibility(View.VISIBLE);
                        }else{
                            recommendHeaderInfo.mainEditorTv.setVisibility(View.GONE);
                        }

                        if(!StringUtils.isBlank(newsDetail.getReporter())){
                            String reporter = newsDetail.getReporter();
                            recommendHeaderInfo.reporterTv.setVisibility(View.VISIBLE);
                            recommendHeaderInfo.reporterTv.setText("记者:"+reporter);
                        }else{
                            recommendHeaderInfo.reporterTv.setVisibility(View.GONE);
                        }
                    }

                    // Share icons follow their resource flags, and the whole share row hides when
                    // all four are off.
                    updateShareVisibility(recommendHeaderInfo.share_wechat,
                            recommendHeaderInfo.share_wechatmemonts,
                            recommendHeaderInfo.share_sina,
                            recommendHeaderInfo.share_qq,
                            recommendHeaderInfo.share_layout);
                    if (turnGray){
                        recommendHeaderInfo.share_wechat.setColorFilter(DrawableUtils.createGrayscaleFilter());
                        recommendHeaderInfo.share_wechatmemonts.setColorFilter(DrawableUtils.createGrayscaleFilter());
                        recommendHeaderInfo.share_sina.setColorFilter(DrawableUtils.createGrayscaleFilter());
                        recommendHeaderInfo.share_qq.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    }

                    // praised is read again from PraiseManager on every header bind, so it
                    // reflects praises recorded outside this adapter.
                    praised = PraiseManager.getInstance().isPraised(newsId + "");
                    setPraiseState(praised, recommendHeaderInfo.great_tv, praiseCount);

                    final RecommendHeaderInfo header = recommendHeaderInfo;
                    recommendHeaderInfo.great_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (com.galvovex.product.digital.guard.RepeatClickGuard.isShortRepeat()) return;
                            // Guests post with uid "0". A logged-in account must have non-null
                            // data, since its uid is read without a check.
                            if (!praised) {
                                Account account = app.getAccountInfo();
                                Log.i("VideoListAdapter", "VideoListAdapter-account-"+ new com.google.gson.Gson().toJson(account));
                                praiseCall=NewsDetailRepository2.getInstance().postEvent(account == null ? "0" : account.getData().getUid() , newsId + "", 0, new LoadCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {
                                        // Both callbacks return early while praiseCall is null.
                                        if(praiseCall==null)
                                            return;
                                        Log.i("VideoListAdapter", "VideoListAdapter-dealPrise-onSuccess:" + result);
                                        if (result != null && result.equals("true")) {
                                            // A confirmed praise is reported to analytics and
                                            // stored in PriseProvider before the button changes.
                                            AnalyticsEventSubmitter.getInstance(app).reportArticleLike(newsId + "", fullNodeName);

                                            // 将点赞新闻id插入数据库
                                            Uri articleUri = PriseProvider.CONTENT_URI;
                                            ContentValues values = new ContentValues();
                                            values.put("PRISED_NEWSID", newsId);
                                            context.getContentResolver().insert(articleUri, values);
                                            praised = true;
                                            // The new count is read back from the button text plus
                                            // one, so 12 becomes 13. That text must be a plain
                                            // integer, which setPraiseState keeps true by writing
                                            // count + "".
                                            setPraiseState(praised, header.great_tv, Integer.valueOf(header.great_tv.getText().toString().trim()) + 1);
                                            // A sticky post stays available to EventBus
                                            // subscribers that register after it is sent.
                                            EventBus.getDefault().postSticky(new EventMessage.PraiseMessage(true));
                                            ToastUtils.showShort(context, context.getResources().getString(R.string.prise_sucess));
                                        } else {
                                            ToastUtils.showShort(context, context.getResources().getString(R.string.prise_failed));
                                        }
                                    }

                                    @Override
                                    public void onFailure2(String errorMsg) {
                                        if(praiseCall==null)
                                            return;
                                        Log.i("VideoListAdapter", "VideoListAdapter-dealPrise-onFail:" + errorMsg);
                                        ToastUtils.showShort(context, context.getResources().getString(R.string.prise_failed));
                                    }

                                    @Override
                                    public void onStart() {

                                    }
                                });

                            } else {
                                ToastUtils.showShort(context, "您已经点过赞了");
                            }
                        }
                    });

                    // A logged-in user's tap sets collecting and then calls addCollect with the
                    // stored tag and state. Further taps only show a wait message until
                    // updateCollectState resets the flag. Guests are sent to the login screen
                    // instead.
                    setCollectState(collected,recommendHeaderInfo.collect_tv);
                    recommendHeaderInfo.collect_tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (com.galvovex.product.digital.guard.RepeatClickGuard.isShortRepeat()) return;
                            if (ReaderApplication.isLogin) {
                                if (!collecting) {
                                    collecting = true;
                                    collectHandler.addCollect(app.homeAddress, shareImageUrl, userId, ReaderApplication.siteId, collectTag, newsId, collectState);
                                } else {
                                    ToastUtils.showShort(context, "正在处理请稍后");
                                }
                            } else {
                                Intent intent = new Intent(context, NewLoginActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });

                    // Each share icon calls share with its platform's NAME constant.
                    recommendHeaderInfo.share_wechat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (com.galvovex.product.digital.guard.RepeatClickGuard.isShortRepeat()) return;
                            Log.i("VideoListAdapter", "onClick: 点击了分享：wechat");
                            share(Wechat.NAME);
                        }
                    });
                    recommendHeaderInfo.share_wechatmemonts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (com.galvovex.product.digital.guard.RepeatClickGuard.isShortRepeat()) return;
                            Log.i("VideoListAdapter", "onClick: 点击了分享：wechatmemonts");
                            share(WechatMoments.NAME);
                        }
                    });
                    recommendHeaderInfo.share_sina.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (com.galvovex.product.digital.guard.RepeatClickGuard.isShortRepeat()) return;
                            Log.i("VideoListAdapter", "onClick: 点击了分享：sina");
                            share(SinaWeibo.NAME);
                        }
                    });
                    recommendHeaderInfo.share_qq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (com.galvovex.product.digital.guard.RepeatClickGuard.isShortRepeat()) return;
                            Log.i("VideoListAdapter", "onClick: 点击了分享：qq");
                            share(QQ.NAME);
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    /**
     * A praised state shows the cancel-style icon, tinted with themeColor in gray mode; otherwise
     * the plain icon is shown. The count is written as text and is later parsed back by the header
     * praise handler.
     */
    private void setPraiseState(boolean isPraised, TypefaceTextView handleArea, int count){
        if(isPraised){
            handleArea.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.great_cancel_button), null, null, null);
            if(turnGray){
                handleArea.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.great_cancel_button),Color.parseColor(themeColor)), null, null, null);
            }
        }else{
            handleArea.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.great_button), null, null, null);
        }
        handleArea.setText(count+"");
    }

    /**
     * Each button follows its boolean resource flag. count tracks how many are hidden, and the
     * container hides only when it reaches all four.
     */
    private void updateShareVisibility(ImageView wechat,
                                       ImageView wechatMoments,
                                       ImageView sina,
                                       ImageView qq, LinearLayout mlayout){

        int count = 0;//记录隐藏的分享按钮个数
        if (context.getResources().getBoolean(R.bool.isShowWechat)) {
            wechat.setVisibility(View.VISIBLE);
        } else {
            wechat.setVisibility(View.GONE);
            count++;
        }
        if (context.getResources().getBoolean(R.bool.isShowWechatMoments)) {
            wechatMoments.setVisibility(View.VISIBLE);
        } else {
            wechatMoments.setVisibility(View.GONE);
            count++;
        }
        if (context.getResources().getBoolean(R.bool.isShowSina)) {
            sina.setVisibility(View.VISIBLE);
        } else {
            sina.setVisibility(View.GONE);
            count++;
        }
        if (context.getResources().getBoolean(R.bool.isShowQQ)) {
            qq.setVisibility(View.VISIBLE);
        } else {
            qq.setVisibility(View.GONE);
            count++;
        }

        if (count == 4) {
            mlayout.setVisibility(View.GONE);
        } else {
            mlayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The endpoint is the app's global address resource with "event" appended.
     */
    private String getPraiseUrl() {
        String url = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "event";
        return url;
    }

    /**
     * userID is "0" for guests, userOtherID carries the device ID and siteID the app's site ID.
     */
    private HashMap buildPraiseParams(String uid, String id) {
        HashMap<String,String> map = new HashMap<>();
        map.put("id", id);
        map.put("type", "1");
        map.put("eventType", "1");
        map.put("userID", uid);//用户id，未登录时为0
        map.put("userOtherID", ReaderApplication.getInstance().deviceId);
        map.put("siteID", ReaderApplication.siteId + "");
        return map;
    }

    private NewsListAdapter recommendAdapter;
    private CustomDialog.Builder confirmDialog;

    /**
     * Wraps the recommendations in a NewsListAdapter with a Column built just for this list: ID
     * -1000, style 201, named "视频稿件专用栏目" (column for video articles).
     */
    private NewsListAdapter buildRecommendAdapter(ArrayList<HashMap<String, String>> recommendList) {
        Column column = new Column();
        column.setColumnId(-1000);
        column.setColumnName("视频稿件专用栏目");
        column.setColumnStyle(201);
        return new NewsListAdapter(activity,
                recommendList, columnId, "", columnId, column, null);
    }

    /**
     * 删除评论提示对话框 ,参数可以不传
     */
    public void showDeleteConfirm(Context context,
                                  CustomDialog.Builder builder, final Comment comment) {
        // Reuses the given builder or makes one. Both buttons cancel the dialog first. Confirming
        // sends a one-element ID list to commentHandler.deleteComments.
        if(builder == null){
            builder = new CustomDialog.Builder(context);
        }
        builder.setMessage("确认删除此评论吗？")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 取消
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();

                                ArrayList<Integer> idsList = new ArrayList<Integer>();
                                idsList.add(comment.getId());
                                commentHandler.deleteComments(idsList);
                            }
                        });
        builder.create().show();
    }

    /**
     * Holder for the recommendation title row; the constructor fills its fields from the row view
     * through ButterKnife.
     */
    class RecommendTagHolder {
        @Bind(R.id.splite_line)
        View splite_line;
        @Bind(R.id.fl_comment_head)
        LinearLayout fl_comment_head;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        RecommendTagHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the header row; ButterKnife fills all seventeen fields from the row view in the
     * constructor.
     */
    class RecommendHeaderInfo {
        @Bind(R.id.video_detail_title)
        TextView title;
        @Bind(R.id.expand_tv1)
        MoreExpandTextview expand_tv1;
        @Bind(R.id.great_tv)
        TypefaceTextView great_tv;
        @Bind(R.id.collect_tv)
        TypefaceTextView collect_tv;
        @Bind(R.id.share_wechat)
        ImageView share_wechat;
        @Bind(R.id.share_wechatmemonts)
        ImageView share_wechatmemonts;
        @Bind(R.id.share_sina)
        ImageView share_sina;
        @Bind(R.id.share_qq)
        ImageView share_qq;
        @Bind(R.id.share_layout)
        LinearLayout share_layout;
        @Bind(R.id.video_detail_time)
        TextView time;
        @Bind(R.id.video_detail_read)
        TextView readCount;

        @Bind(R.id.video_detail_primers_title)
        TextView primersTitleTv;
        @Bind(R.id.video_detail_subtitle)
        TextView subTitleTv;

        @Bind(R.id.video_detail_publish_time)
        TextView publishTimeTv;
        @Bind(R.id.video_detail_reporter)
        TextView reporterTv;
        @Bind(R.id.video_detail_editor)
        TextView editorTv;
        @Bind(R.id.video_detail_main_editor)
        TextView mainEditorTv;


        RecommendHeaderInfo(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for the row whose list view hosts the nested recommendation adapter.
     */
    class RecommendViewHolder {
        @Bind(R.id.video_recommend_listview)
        MyListView recommendListView;
        RecommendViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a comment row; ButterKnife fills its fields from the row view in the constructor.
     */
    class CommentViewHolder {
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView newcommentUserPhoto;
        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @Bind(R.id.dianzan_tv)
        TextView dianzanTv;
        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @Bind(R.id.reply_lv)
        NonScrollListView replyLv;
        @Bind(R.id.more_reply_text)
        TextView moreReplyText;
        @Bind(R.id.comment_img_grid)
        NoScrollGridView imgGrid;
        @Bind(R.id.text_reply)
        TextView reply;
        @Bind(R.id.text_tipoffs)
        TextView tipoffs;
        @Bind(R.id.text_delete)
        TextView deleteView;
        @Bind(R.id.splite_line)
        View splite_line;
        @Bind(R.id.tv_video_check_more_comments)
        TextView tv_check_more_comments;

        CommentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Does nothing until news detail is set. Otherwise it reports the share to analytics and to
     * EventReporter, then opens the share sheet for one platform. The sheet gets the title, the
     * subtitle (which must be non-null), the share image URL and imageUrl.
     */
    public  void share(String platformName) {//sina QQ wechat wechatmemonts
        if(newsDetail == null){
            return;
        }
        AnalyticsEventSubmitter.getInstance(app).reportArticleShare(newsId + "", fullNodeName);
        EventReporter.getInstance(ReaderApplication.getInstance()).submitEvent(newsId + "", 0, 2, null);
        com.galvovex.product.share.ShareSdkUtils.getInstance(context).showShareWithPlatform(newsDetail.title, newsDetail.subtitle.toString(), "", shareImageUrl, imageUrl, platformName);
    }


    /**
     * A collected item shows the cancel-collect icon, tinted with themeColor in gray mode;
     * otherwise the plain collect icon is shown.
     */
    public void setCollectState(boolean collect, TypefaceTextView handleArea){
        if(collect){
            handleArea.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.toolbar_new_cancle_collect), null, null, null);
            if(turnGray){
                handleArea.setCompoundDrawablesWithIntrinsicBounds(DrawableUtils.tintDrawable(context.getResources().getDrawable(R.drawable.toolbar_new_cancle_collect),Color.parseColor(themeColor)), null, null, null);
            }
        }else{
            handleArea.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.news_detail_collect), null, null, null);
        }
    }

    /**
     * isInput tells the comment screen whether to open the keyboard. titlePic is sent as imageUrl
     * and channelName as fullNodeName, and newsid always comes from this adapter.
     */
    public void openCommentActivity(boolean shouldShowKeyBoard, String titlePic, String title, String channelName) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", shouldShowKeyBoard);
        bundle.putInt("newsid", newsId);
        bundle.putInt("source", 0);
        bundle.putInt("type", 0);
        bundle.putBoolean("isPdf", false);
        bundle.putString("imageUrl", titlePic);
        bundle.putString("title", title);
        bundle.putString("fullNodeName", channelName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
