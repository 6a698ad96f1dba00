/*
 * Fills a list with comment rows for a news item, optionally followed by one footer row. The owner
 * supplies the comment list, the index where the latest comments begin, and a reply listener.
 * updateComments and setShowFooter change what getCount, getItem and getItemViewType report, and
 * getView uses that type to inflate either a row bound through ViewHolder or the footer layout.
 * Each row shows the author, time, content, image grids, a quoted parent comment when present, and
 * a like state read from the local PraiseStore. Taps on a row post likes to the server, call the
 * reply listener or open login, open a report popup, or confirm deletion through CommentPresenter.
 */
package com.galvovex.product.newsdetail.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.ui.ReportPopupWindow;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveCommentAdapter extends BaseAdapter {
    /**
     * Receives the tapped row's Comment, passed as Object, but only when the reply rules in
     * getView allow a reply.
     */
    public interface OnReplyListener {
        void onReply(Object data);
    }
    Context context;
    /**
     * The constructor replaces this default with the value it receives. getView parses the color
     * with Color.parseColor for every row, so it must be a string that method accepts, such as the
     * default shown here.
     */
    private String headlineColor = "#D24844";
    private CustomDialog.Builder dialog;
    private ArrayList<Comment> comments = new ArrayList<>();
    private OnReplyListener replyListener;
    private ReaderApplication app;
    private boolean showFooter = false;
    private String userId;
    private String newsId;
    private String sourceId;

    /**
     * Item rows and the footer use distinct type values. getView uses them as switch case labels,
     * which requires them to be constant final ints.
     */
    final int itemViewType = 0x01;
    final int footerViewType = 0x02;
    /**
     * getItemViewType writes this field as a side effect and getView reads it back, so it holds
     * the type of the most recently queried non-negative position.
     */
    public int viewType;

    private Animation likeAnimation;
    private PraiseStore praiseStore;

    private CommentPresenter commentManager;
    /**
     * Position in comments where the latest-comment section starts; the positions before it form
     * the popular section. A value of 0 means there is no popular section.
     */
    private int latestIndex;

    private int commentStatus = 0;// 0为可评论，1为禁止评论
    private int auditType = 0;
    /**
     * When true, replying skips the login check. It is taken from discussConfig and stays false
     * when app or its config is null.
     */
    private boolean showAnonymous=false;
    /**
     * Set once in the constructor; it is true only when specialConfig's turn-gray flag equals 1.
     * In that case getView tints the reply and report text and the avatar gray.
     */
    private boolean grayMode = false;

    /**
     * Supplies the row layout for comment items. It is protected, so a subclass can return another
     * layout, which must keep every view ID that ViewHolder binds.
     */
    protected int getLayoutId() {
        return R.layout.comment_living_list_item;
    }

    /**
     * Keeps the caller's list object itself, so later updateComments calls clear and refill that
     * same list. Loads the like animation once, to be shared by all rows. Hands the comment input
     * listener to the presenter that performs deletions.
     */
    public LiveCommentAdapter(Context context, ArrayList<Comment> comments, OnReplyListener replyListener,
                              ReaderApplication app, String headlineColor, String userId, CommentInputListener commentInputListener
            , String newsId,String sourceId ,int commentStatus) {
        this.context = context;
        this.comments = comments;
        this.replyListener = replyListener;
        this.headlineColor = headlineColor;
        this.app = app;
        this.userId = userId;
        this.newsId = newsId;
        this.sourceId = sourceId;
        this.commentStatus = commentStatus;
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);

        praiseStore = new PraiseStore(context);
        commentManager = new CommentPresenter();
        commentManager.setDeleteView(commentInputListener);

        // Without app or discussConfig, auditType stays 0 and showAnonymous stays false.
        if (app != null && app.discussConfig != null) {
            auditType = app.discussConfig.getAuditType();
            showAnonymous =app.discussConfig.isShowAnonymous();
        }

        // This read is unguarded, so app and its specialConfig must both be non-null, even though
        // the check above allows a null app.
        grayMode = app.specialConfig.getTurnGray() == 1 ? true : false;
    }

    public void updateComments(ArrayList<Comment> comments, int latestIndex) {
        // comments is copied first because it may be this.comments itself, which clear() empties.
        comments = new ArrayList<>(comments);
        this.comments.clear();
        this.comments.addAll(comments);

        this.latestIndex = 0;
        // A latestIndex beyond the list size falls back to 0. With 5 comments, a latestIndex of 3
        // is kept, 5 is kept, and 7 becomes 0, which means no popular section.
        if (this.comments != null && this.comments.size() < latestIndex) {
            this.latestIndex = 0;
        } else {
            this.latestIndex = latestIndex;
        }
        // The list then calls getCount and getView again, so the new headers and rows appear.
        notifyDataSetChanged();
    }

    /**
     * The footer adds one to getCount, and that extra position maps to the footer type.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    /**
     * Click listeners read commentStatus at the moment of the tap, so existing rows obey the new
     * value even before they are redrawn.
     */
    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        // With the footer on, the footer position (equal to the size) returns null. Without it, an
        // out-of-range position throws from ArrayList.get.
        if (showFooter) {
            if (position < comments.size())
                return comments.get(position);
            else return null;
        } else
            return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so an ID moves to another comment whenever the list
        // changes.
        return position;
    }

    @Override
    public int getCount() {
        if (showFooter) {
            // For example, 4 comments plus the footer give a count of 5.
            return comments.size() + 1;
        } else {
            return comments.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A negative position returns 0 without touching viewType. 0 matches neither itemViewType
        // nor footerViewType.
        if (position < 0) return 0;
        if (showFooter) {
            if (position < comments.size()) {
                viewType = itemViewType;
            } else {
                viewType = footerViewType;
            }
        } else {
            viewType = itemViewType;
        }
        return viewType;
    }

    static class ViewHolder {
        @Bind(R.id.splite_line)
        View headLineView;
        @Bind(R.id.fl_comment_head)
        FrameLayout flCommentHead;
        @Bind(R.id.comment_list_header)
        TextView commentListHeader;
        @Bind(R.id.comment_list_item_head)
        ImageView newcommentUserPhoto;
        @Bind(R.id.comment_list_item_original_head)
        ImageView originalHeader;
        @Bind(R.id.comment_list_item_name)
        TextView textNewcommentAuthor;
        @Bind(R.id.comment_list_item_original_name)
        TextView originalCommentName;
        @Bind(R.id.comment_list_item_comment_time)
        TextView timeView;
        @Bind(R.id.comment_list_item_original_time)
        TextView originalTime;
        @Bind(R.id.comment_list_item_comment_date)
        TextView dateView;
        @Bind(R.id.comment_list_item_content)
        TextView content;
        @Bind(R.id.comment_list_item_original_content)
        TextView originalContent;
        @Bind(R.id.comment_list_item_original_layout)
        View originalLayout;
        @Bind(R.id.comment_img_grid)
        GridView imgGrid;
        @Bind(R.id.comment_original_img_grid)
        GridView originalImgGrid;
        @Bind(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @Bind(R.id.newcomment_great_count)
        TypefaceTextView newcommentGreatCount;
        @Bind(R.id.comment_prise_fl)
        FrameLayout commentPriseFl;
        @Bind(R.id.dianzan_tv)
        TextView dianzanTv;
        @Bind(R.id.comment_list_item_comment_reply)
        TextView reply;
        @Bind(R.id.comment_list_item_comment_tipoffs)
        TextView tipoffs;
        @Bind(R.id.comment_list_item_comment_delete)
        TextView deleteView;
        @Bind(R.id.comment_list_item_original_tipoffs)
        TextView originalTipoffsView;

        /**
         * Fills the annotated fields from the row view. getView stores the holder as the row's
         * tag, so recycled rows skip the lookups.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup group) {
        viewType = getItemViewType(position);
        ViewHolder holder = null;
        // Only item rows carry a tag. A recycled view with a tag is reused for an item, while a
        // footer position inflates a fresh footer anyway. A recycled view without a tag, which is
        // a footer, is never reused as an item: the else branch inflates a new item row.
        if (convertView != null && convertView.getTag() != null) {
            switch (viewType) {
                case itemViewType:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case footerViewType:
                    convertView = LayoutInflater.from(context).inflate(R.layout.newcomment_list_bottom, group, false);
                    break;
            }
        } else {
            switch (viewType) {
                case itemViewType:
                    convertView = LayoutInflater.from(context).inflate(getLayoutId(), group, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                    break;
                case footerViewType:
                    convertView = LayoutInflater.from(context).inflate(R.layout.newcomment_list_bottom, group, false);
                    break;
            }
        }

        int size = comments.size();
        // Only item positions that have a holder get bound; the footer position returns here
        // because its holder is null.
        if (null != comments && size > 0 && position < size) {

            if (null == holder)
                return convertView;
            final Comment comment = comments.get(position);

            holder.headLineView.setBackgroundColor(Color.parseColor(headlineColor));

            String createDate = comments.get(position).getCreated();
            // Keeps the first 16 characters of the creation value; a 19-character value, for
            // example, loses its last 3. Null, empty or shorter values are shown as they are.
            if (!TextUtils.isEmpty(createDate) && createDate.length() >= 16)
                holder.timeView.setText(createDate.substring(0, 16));
            else
                holder.timeView.setText(createDate);

            // With latestIndex 3, position 0 shows the "热门评论" header, position 3 shows "最新评论", and
            // every other row hides the header. With latestIndex 0 the first branch fails, so
            // position 0 gets the "最新评论" header instead.
            if (position == 0 && latestIndex > 0) {
                holder.flCommentHead.setVisibility(View.VISIBLE);
                holder.commentListHeader.setText("热门评论");
            } else if (position == latestIndex) {
                holder.flCommentHead.setVisibility(View.VISIBLE);
                holder.commentListHeader.setText("最新评论");
            } else {
                holder.flCommentHead.setVisibility(View.GONE);
            }

            int commentUserId = comment.getUserID();
            Log.i("AAA", "getView:userId:" + userId + ",commentUserId:" + commentUserId + "");
            // The delete button appears only when the adapter's userId text equals the comment's
            // numeric user ID written as text, so "42" matches 42. userId is dereferenced here and
            // must be non-null.
            if (userId.equals("" + commentUserId)) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            int countPraise = comment.getCountPraise();

            // The liked state comes from the local PraiseStore, not the server. A stored row shows
            // the cancel image, and the like click handler treats that image as "already liked".
            Comment prising = praiseStore.queryComment(comment.getId());
            if (prising != null) {
                holder.newcommentGreatImage.setVisibility(View.GONE);
                holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            } else {
                holder.newcommentGreatImage.setVisibility(View.VISIBLE);
                holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            }
            // A count of zero or less shows as blank.
            if (countPraise > 0)
                holder.newcommentGreatCount.setText(String.valueOf(countPraise));
            else
                holder.newcommentGreatCount.setText("");

            String userPicUrl = comment.getUserIcon();
            // Comments with user ID -100 show the configured default icon, and further down the
            // default name, instead of their own. When discussConfig is null, the comment's own
            // values stay.
            if (comment.getUserID() == -100 && app.discussConfig != null) {
                userPicUrl = app.discussConfig.getDefaultIconUrl();
            }
            // An empty URL skips the Glide load entirely.
            if (!StringUtils2.isEmpty(userPicUrl)) {
                Glide.with(context).load(userPicUrl).asBitmap().centerCrop().placeholder(R.drawable.comment_icon_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(holder.newcommentUserPhoto);
            }

            if (grayMode) {
                holder.reply.setTextColor(context.getResources().getColor(R.color.isGray_color));
                holder.tipoffs.setTextColor(context.getResources().getColor(R.color.isGray_color));
                ((NewUIRoundImageView) holder.newcommentUserPhoto).setImageGray(true);
            }

            String userName = CommonUtils.maskMobileNumber(comment.getUserName());
            if (comment.getUserID() == -100 && app.discussConfig != null) {
                userName = app.discussConfig.getDefaultName();
            }
            holder.textNewcommentAuthor.setText(userName);
            holder.content.setText(comment.getContent());

            Comment.Info info = comment.info;
            // The quoted parent block shows only when info is present, parentContent is not empty,
            // and parentId is non-zero.
            if (info != null && !StringUtils2.isEmpty(comment.info.parentContent) && comment.info.parentId != 0) {
                holder.originalLayout.setVisibility(View.VISIBLE);
                holder.originalCommentName.setText(comment.info.parentUser);
                holder.originalTime.setText(DateUtils.formatRelativeTime(comment.info.parentTime));
                holder.originalContent.setText(comment.info.parentContent);

                if (comment.info.parentAtts != null && comment.info.parentAtts.size() > 0) {
                    final ArrayList<Comment.ParentAtts> list = comment.info.parentAtts;
                    final ArrayList<String> parentImageUrls = new ArrayList<>();
                    // Columns are capped at 3. Fewer than three images give one column per image
                    // and a factor of 1.5 for LiveGridImageAdapter, so 2 images give 2 columns and
                    // 1.5, while 5 images give 3 columns and 1. Every URL is added whatever the
                    // column count.
                    int num = list.size() < 3 ? list.size() : 3;
                    float num1 = list.size() < 3 ? 1.5f : 1;
                    for (int i = 0; i < list.size(); i++) {
                        parentImageUrls.add(list.get(i).url);
                    }
                    holder.originalImgGrid.setNumColumns(num);
                    holder.originalImgGrid.setAdapter(new LiveGridImageAdapter(context, parentImageUrls, num1));
                    holder.originalImgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                            // The gallery receives the full URL list under "urls" and the tapped
                            // grid index under "position".
                            Intent intent = new Intent(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", parentImageUrls);
                            Log.d("test", parentImageUrls.size() + "");
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                    });
                }
                holder.originalTipoffsView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the report popup for the parent comment's ID rather than this
                        // comment's ID.
                        new ReportPopupWindow(context, group, comment.info.parentId);
                    }
                });
            } else {
                holder.originalLayout.setVisibility(View.GONE);
            }

            // The row's own attachments follow the same grid rules. The list is used without a
            // null check, so getAttachments must return a list; an empty list sets 0 columns and
            // an empty grid adapter.
            final ArrayList<Comment.Attachment> list = comment.getAttachments();
            final ArrayList<String> imageUrls = new ArrayList<>();
            int num = list.size() < 3 ? list.size() : 3;
            float num1 = list.size() < 3 ? 1.5f : 1;
            for (int i = 0; i < list.size(); i++) {
                imageUrls.add(list.get(i).url);
            }
            holder.imgGrid.setNumColumns(num);
            holder.imgGrid.setAdapter(new LiveGridImageAdapter(context, imageUrls, num1));
            holder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    Intent intent = new Intent(context, ImageGalleryActivity.class);
                    intent.putStringArrayListExtra("urls", imageUrls);
                    Log.d("test", imageUrls.size() + "");
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

            // A final copy of the holder, so the click callbacks can reach this row's views.
            final ViewHolder itemHolder = holder;
            holder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Disabled to block repeat taps while the request is pending. On the "already
                    // liked" early return below it is enabled again at once.
                    itemHolder.commentPriseFl.setEnabled(false);

                    // This check reads the icon's visibility, which getView sets from PraiseStore
                    // and a previous successful like sets directly.
                    if (itemHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                        ToastUtils.showShort(context, "您已经点过赞了！");
                        itemHolder.commentPriseFl.setEnabled(true);
                        return;
                    }
                    Log.i("AAA", "prise--0:");

                    // Posts the like to getApiUrl with buildParams. Both onSuccess and onFailure2
                    // enable the button again.
                    HttpRequestManager.getInstance().postData(getApiUrl(), buildParams(userId, comment.getId() + ""), new LoadCallback<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String json) {
                            Log.i("AAA", "prise-onSuccess:" + json);
                            ResultBean resultBean = ResultBean.objectFromData(json);
                            try {
                                // Only the string "true" in the data's "result" field counts as
                                // success; any other value shows the failure toast. A
                                // JSONException from parsing shows the same toast.
                                JSONObject object = new JSONObject(resultBean.getData().toString());
                                if (object.optString("result").equals("true")) {
                                    // The count is raised on the Comment object itself, so the
                                    // next getView shows it without a reload.
                                    int countPraise = comment.getCountPraise() + 1;
                                    comment.setCountPraise(countPraise);

                                    if (null != itemHolder.newcommentGreatCount) {
                                        itemHolder.newcommentGreatImage.setVisibility(View.GONE);
                                        itemHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                        if (likeAnimation != null) {
                                            likeAnimation.cancel();
                                        }
                                        itemHolder.dianzanTv.setVisibility(View.VISIBLE);
                                        itemHolder.dianzanTv.startAnimation(likeAnimation);
                                        itemHolder.newcommentGreatCount.setText("" + countPraise);

                                        // The "dianzan" text stays visible for 1000 ms after its
                                        // animation starts and is then hidden.
                                        new Handler().postDelayed(new Runnable() {
                                            public void run() {
                                                itemHolder.dianzanTv.setVisibility(View.GONE);
                                            }
                                        }, 1000);
                                    }

                                    SharedPreferences appPrefence = ReaderApplication.getInstance().getSharedPreferences("SignMsg", Context.MODE_PRIVATE);
                                    // Appends "&" plus the comment ID to the stored "SignMsg"
                                    // value. For example, a stored "&7" and comment ID 12 give
                                    // "&7&12". commit writes the value synchronously.
                                    String SignMsg = appPrefence.getString("SignMsg", "") + "&" + comment.getId() + "";
                                    SharedPreferences.Editor editor = appPrefence.edit();
                                    editor.putString("SignMsg", SignMsg);
                                    editor.commit();

                                    // Stores the comment in PraiseStore, so later getView calls
                                    // show it as liked.
                                    praiseStore.insertComment(comment);
                                } else {
                                    ToastUtils.showShort(context, "操作失败！请稍后重试");
                                }

                                itemHolder.commentPriseFl.setEnabled(true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showShort(context, "操作失败！请稍后重试");
                                itemHolder.commentPriseFl.setEnabled(true);
                            }
                        }

                        @Override
                        public void onFailure2(String errorInfo) {
                            Log.i("AAA", "prise-onFail-0:" + errorInfo);
                            ToastUtils.showShort(context, "操作失败！请稍后重试");
                            itemHolder.commentPriseFl.setEnabled(true);
                        }
                    });

                }
            });

            holder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // commentStatus 0 allows replies, and any other value shows the "禁止评论" toast.
                    // The row click below applies the same rules.
                    if (commentStatus == 0) {
                        // 可回复
                        if (showAnonymous) {
                            replyListener.onReply(comment);
                        } else {
                            // Without anonymous replies, replying is allowed only when
                            // app.isLogin is true; otherwise the login screen opens.
                            if (app.isLogin) {
                                replyListener.onReply(comment);
                            } else {
                                ToastUtils.showShort(context, "请先登录");
                                Intent intent = new Intent(context, NewLoginActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.showShort(context, "禁止评论");
                    }
                }
            });

            holder.tipoffs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The report popup is anchored to the list and given this comment's ID.
                    new ReportPopupWindow(context, group, comment.id);
                }
            });
            holder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the dialog field to showDeleteDialog, which creates a new builder
                    // when the value is null.
                    showDeleteDialog(context, dialog, comment);
                }
            });

            // A tap anywhere on the row follows the same reply rules as the reply button.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commentStatus == 0) {
                        // 可回复
                        if (showAnonymous) {
                            replyListener.onReply(comment);
                        } else {
                            if (app.isLogin) {
                                replyListener.onReply(comment);
                            } else {
                                ToastUtils.showShort(context, "请先登录");
                                Intent intent = new Intent(context, NewLoginActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        ToastUtils.showShort(context, "禁止评论");
                    }
                }
            });
        }

        return convertView;
    }

    private String getApiUrl() {
        // The endpoint is the app_global_address string resource with "event" appended.
        String siteID = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        return siteID + "event";
    }

    private HashMap buildParams(String userID, String commentId) {
        // Sends the comment ID, the fixed type "1" and eventType "1", the user ID, the device ID,
        // and the site ID as text.
        HashMap params = new HashMap();
        params.put("id", commentId);
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", userID);
        params.put("userOtherID", ReaderApplication.getInstance().deviceId);
        params.put("siteID", String.valueOf(ReaderApplication.siteId + ""));
        return params;
    }

    /**
     * Only the positive button deletes. It sends a one-element list holding the comment's ID to
     * CommentPresenter.deleteComments. The adapter does not remove the row itself; its list
     * changes only through updateComments.
     */
    public void showDeleteDialog(Context context, CustomDialog.Builder dialog, Comment comment) {
        if (dialog == null) {
            dialog = new CustomDialog.Builder(context);
        }
        dialog.setMessage("确认删除此评论吗？")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        })
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                ArrayList<Integer> reqCommentIds = new ArrayList<>();
                                int reqid = comment.getId();
                                reqCommentIds.add(Integer.valueOf(reqid));
                                commentManager.deleteComments(reqCommentIds);
                            }
                        });

        dialog.create().show();
    }
}
