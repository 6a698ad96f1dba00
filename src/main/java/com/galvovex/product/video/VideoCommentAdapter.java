/*
 * Feeds a list of video comments, one row per comment plus an optional footer row, and wires each
 * row's actions. getView takes the row kind from getItemViewType, then recycles or inflates a row
 * whose holder the generated binder fills. It then fills the header, author, content, top replies,
 * praise state, avatar and image grid from the Comment at that position. Praise posts to the event
 * endpoint and records each success in PraiseStore and in shared preferences. Delete goes through
 * a confirm dialog to the shared CommentPresenter. Tapping a row, the more-replies text or an
 * image opens another activity.
 */
package com.galvovex.product.video;

import com.galvovex.product.util.DateUtils;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.comment.adapter.CommentAdapter;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.ui.CommentReplyListActivity;
import com.galvovex.product.comment.ui.ReportPopupWindow;
import com.galvovex.product.comment.view.CommentInputListener;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.adapter.LiveGridImageAdapter;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoCommentAdapter extends BaseAdapter {
    private ReaderApplication application;
    private String imageUrl;
    private String title;
    private PraiseStore praiseProvider;
    private ArrayList<Comment> comments = new ArrayList<>();
    /**
     * Number of leading entries treated as hot comments. Position 0 gets the hot header when this
     * is positive, and position hotCount gets the all-comments header.
     */
    private int hotCount;
    private int articleType;
    private String userId;
    private Context context;
    private String commentLabel = "评论";
    private boolean loadingMore = false;
    /**
     * One animation instance shared by every row, which is why each bind cancels it before reuse.
     */
    private Animation praiseAnim;
    private CommentAdapter.OnReplyListener replyListener;
    private int allStartIndex;//所有评论的下标
    private boolean allowReply = true;
    private boolean showAnonymous = false;
    private CustomDialog.Builder confirmDialog;
    private String highlightColor = "#D24844";
    /**
     * Set only in the constructor, from the site's turn-gray setting. It grays the praised icon
     * and the avatars in getView.
     */
    private boolean grayMode = false;
    private Activity activity;

    //判断是否显示尾部
    private boolean showBottomItem = false;
    /**
     * The two row kinds that getItemViewType returns for valid positions; 0 is returned only for a
     * negative position.
     */
    final int TYPE_COMMENT = 1;//评论
    final int TYPE_BOTTOM = 2;//无更多评论
    /**
     * Shared scratch field. getItemViewType overwrites it on every call and getView reads it back,
     * so it only holds the kind of the last position asked about.
     */
    public int viewType;
    /**
     * Zero lets the reply button call the reply listener; any other value makes it show a toast
     * instead. The value is also forwarded to the reply list screen.
     */
    private int discussClosed;
    /**
     * One presenter shared by this adapter's delete dialog and by every reply adapter built in
     * getView.
     */
    private CommentPresenter deleteTask;


    /**
     * context must be an Activity, because it is cast at once and later used to start the login
     * screen. The caller's list is stored by reference, not copied.
     */
    public VideoCommentAdapter(ReaderApplication application, Context context, ArrayList<Comment> comments, int hotcount, int articleType, String userId, CommentAdapter.OnReplyListener replyListener, String imageUrl, String title, int closed, String highlightColor, CommentInputListener listener) {
        activity = (Activity) context;
        this.application = application;
        this.comments = comments;
        this.hotCount = hotcount;
        this.allStartIndex = hotcount;
        this.articleType = articleType;
        this.context = context;
        praiseProvider = new PraiseStore(context);
        this.userId = userId;
        this.replyListener = replyListener;
        praiseAnim = AnimationUtils.loadAnimation(context, R.anim.dianzan);
        // hotCount falls back to 0 when there is no list or the list is shorter than the requested
        // hot count. For example, 3 comments with hotcount 5 give 0, so no hot header appears,
        // while allStartIndex still holds 5.
        if (comments != null && comments.size() >= hotcount)
            this.hotCount = hotcount;
        else
            this.hotCount = 0;
        this.imageUrl = imageUrl;
        this.title = title;
        this.discussClosed = closed;
        this.highlightColor = highlightColor;

        // Gray mode replaces whatever highlight color the caller passed with #999999, and it also
        // turns on the gray treatment of icons in getView.
        if (ReaderApplication.getInstance().specialConfig.getTurnGray() == 1) {
            this.highlightColor = "#999999";
            this.grayMode = true;
        }

        if (this.application != null && this.application.discussConfig != null) {
            this.showAnonymous = this.application.discussConfig.isShowAnonymous();
        }
        // The listener given here receives delete results from this adapter's dialog and from
        // every reply adapter, since they all share this presenter.
        deleteTask = new CommentPresenter();
        deleteTask.setDeleteView(listener);
    }

    /**
     * Refills the list object the constructor stored, so the caller's original list changes too.
     * hotCount is reset to 0, so afterwards position 0 gets the all-comments header and no row
     * gets the hot one.
     */
    public void setComments(ArrayList<Comment> comments, int allStartIndex) {
        this.comments.clear();
        this.comments.addAll(comments);
        this.allStartIndex = allStartIndex;
        this.hotCount = 0;
        notifyDataSetChanged();
    }

    //设置是否显示尾巴
    public void setShowBottom(boolean showBottomItem) {
        // The refresh is needed because getCount and the footer row depend on this flag.
        this.showBottomItem = showBottomItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The footer adds one slot after the last comment. For example, 4 comments with the footer
        // give 5 rows, and position 4 is the footer.
        if (showBottomItem)
            return comments.size() + 1;
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        // The footer position returns null, so callers must check the result before casting it to
        // Comment.
        if (showBottomItem) {
            if (position < comments.size()) {
                return comments.get(position);
            } else {
                //无更多评论
                return null;
            }
        } else {
            return comments.get(position);
        }

    }


    @Override
    public int getItemViewType(int position) {
        // A negative position gives 0, which matches neither row kind, so getView leaves such a
        // row unbound.
        if (position < 0) return 0;
        if (showBottomItem) {
            if (position < comments.size()) {
                viewType = TYPE_COMMENT;
            } else {
                viewType = TYPE_BOTTOM;
            }
        } else {
            viewType = TYPE_COMMENT;
        }

        return viewType;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Created once per inflated comment row and stored as that row's tag; the generated binder
     * fills every field from the row layout.
     */
    static class ViewHolder {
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
        @Bind(R.id.view_bottom_video)
        View view_bottom_video;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        viewType = getItemViewType(position);
        ViewHolder holder = null;
        switch (viewType) {
            case TYPE_COMMENT: {
                // A recycled view without a tag is a footer row, which carries no holder, so it is
                // discarded and a comment layout is inflated instead.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.layout_video_xdkb_newcomment_list_item, parent, false);
                    holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                break;
            }
            //底部
            case TYPE_BOTTOM: {
                // The footer is inflated fresh on every call and gets no tag, so holder stays null
                // and the binding block below is skipped.
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_video_newcomment_list_bottom, parent, false);
                break;

            }
        }

        if (getItemViewType(position) == TYPE_COMMENT && holder != null) {
            // Colors are set again on every bind because rows are recycled and may still carry an
            // earlier row's state.
            holder.dianzanTv.setTextColor(Color.parseColor(highlightColor));
            if (this.grayMode) {
                holder.newcommentGreatCancleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            }

            final Comment comment = comments.get(position);
            final ViewHolder holderRef = holder;

            if (ReaderApplication.getInstance().siteConfig != null) {
                ReaderApplication.getInstance().siteConfig.getDiscuss();
            }
            // Header choice, with hotCount 2: position 0 shows the hot header, position 2 shows
            // the all-comments header, and other positions show none. With hotCount 0 the first
            // test fails, and position 0 matches position == hotCount, so it shows the
            // all-comments header.
            if (position == 0 && hotCount > 0) {
                holder.flCommentHead.setVisibility(View.VISIBLE);
                holder.commentListHeader.setText("热门评论");
            } else if (position == hotCount) {
                holder.flCommentHead.setVisibility(View.VISIBLE);
                holder.commentListHeader.setText("全部评论");
            } else {
                holder.flCommentHead.setVisibility(View.GONE);
            }
            // Delete is offered only when the author id, turned into a string, equals the current
            // userId string.
            if (userId.equals(comment.getUserID() + "")) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            // The masked name is replaced by the configured default name for user id -100, but
            // only when a discuss config exists.
            String name = CommonUtils.maskMobileNumber(comment.getUserName());
            if (comment.getUserID() == -100 && this.application.discussConfig != null) {
                name = this.application.discussConfig.getDefaultName();
            }

            // Names that contain backslashes are decoded from escape sequences before display;
            // others show the masked or default name.
            if (!TextUtils.isEmpty(comment.getUserName()) && name.contains("\\")) {
                holder.textNewcommentAuthor.setText(StringUtils2.unescape(comment.getUserName()));
            } else {
                holder.textNewcommentAuthor.setText(name);
            }
            // Tests the raw user name, not the masked one, for the substring that selects the
            // highlight color.
            if (comment.getUserName().contains("官方回复")) {
                holder.textNewcommentAuthor.setTextColor(Color.parseColor(highlightColor));
            } else {
                holder.textNewcommentAuthor.setTextColor(Color.parseColor("#999999"));
            }


            holder.textNewcommentContent.setText(comment.getContent());
            // Reset before the reply check so a recycled row never keeps the more-replies link
            // shown for an earlier comment.
            holder.moreReplyText.setVisibility(View.GONE);
            if (comment.getTopDiscuss() == null)
                holder.replyLv.setVisibility(View.GONE);
            else {
                holder.replyLv.setVisibility(View.VISIBLE);
                // A new reply adapter is built on every bind from this comment's top replies, and
                // it shares deleteTask with this adapter.
                VideoReplyCommentAdapter commentAdapter = new VideoReplyCommentAdapter(context, application, comment, comment.getTopDiscuss(), userId, deleteTask);
                holder.replyLv.setAdapter(commentAdapter);
                Log.d("getTopDiscuss", "getTopDiscuss-size:" + comment.getTopDiscuss().toString());
                // The link appears only when there are two or more top replies. It opens the reply
                // list with the same extras as a tap on the row.
                if (comment.getTopDiscuss().size() > 1) {
                    holder.moreReplyText.setVisibility(View.VISIBLE);
                    holder.moreReplyText.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CommentReplyListActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("parentComment", comment);
                            bundle.putInt("parentId", comment.getId());
                            bundle.putString("theNewsID", comment.getArticleId());
                            bundle.putInt("discussClosed", discussClosed);
                            bundle.putInt("type", 0);
                            bundle.putString("imageUrl", imageUrl);
                            bundle.putString("title", title);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    });
                }
            }
            // Tapping anywhere on the row opens the reply list. The extras carry the whole
            // comment, its id, its article id, the closed flag, the image, the title and type 0.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CommentReplyListActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("parentComment", comment);
                    bundle.putInt("parentId", comment.getId());
                    bundle.putString("theNewsID", comment.getArticleId());
                    bundle.putInt("discussClosed", discussClosed);
                    bundle.putString("imageUrl", imageUrl);
                    bundle.putString("title", title);
                    bundle.putInt("type", 0);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            int count = comment.getCountPraise();
            // The praised state comes from the local PraiseStore, not from the server count. A
            // stored entry shows the cancel image in place of the praise image.
            if (praiseProvider.queryComment(comment.getId()) != null) {
                holder.newcommentGreatImage.setVisibility(View.GONE);
                holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            } else {
                holder.newcommentGreatImage.setVisibility(View.VISIBLE);
                holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            }
            // A zero or negative count shows an empty label instead of a number.
            if (count > 0) {
                holder.newcommentGreatCount.setText(String.valueOf(count));
            } else {
                holder.newcommentGreatCount.setText("");
            }
            holder.textNewcommentTime.setText(DateUtils.formatRelativeTime(comment.getCreated()));

            //下载头像
            if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                    String photoUrl = comment.getUserIcon();

                    if (comment.getUserID() == -100 && this.application.discussConfig != null) {
                        photoUrl = this.application.discussConfig.getDefaultIconUrl();
                    }

                    // Disk caching is off, so an avatar missing from the memory cache is fetched
                    // again. The placeholder and the error image are both the bundled head icon.
                    Glide.with(context).load(photoUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.comment_icon_head)
                            .error(R.drawable.comment_icon_head)
                            .centerCrop().into(holder.newcommentUserPhoto);
                    if (this.grayMode)
                        holder.newcommentUserPhoto.setImageGray(true);
                } else {
                    holder.newcommentUserPhoto.setImageResource(R.drawable.comment_icon_head);
                    if (this.grayMode)
                        holder.newcommentUserPhoto.setImageGray(true);
                }
            } else {
                Glide.with(context).load(comment.getUserIcon())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.comment_icon_head)
                        .error(R.drawable.comment_icon_head)
                        .centerCrop().into(holder.newcommentUserPhoto);
                if (this.grayMode)
                    holder.newcommentUserPhoto.setImageGray(true);
            }


            // The animation instance is shared by all rows, so each bind cancels it and hides the
            // label. This keeps a recycled row from showing another row's animation.
            if (praiseAnim != null)
                praiseAnim.cancel();
            holder.dianzanTv.setVisibility(View.GONE);
            holder.commentPriseFl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The button is disabled until the request finishes, which blocks double
                    // submission. Every outcome path below re-enables it, the "already liked"
                    // toast branch at once.
                    holderRef.commentPriseFl.setEnabled(false);
                    if (holderRef.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                        Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                        holderRef.commentPriseFl.setEnabled(true);
                    } else {
                        Log.i("AAA", "prise--0:");
                        // The request is sent only when the row does not already show the praised
                        // image.
                        HttpRequestManager.getInstance().postData(getEventUrl(), buildPraiseParams(userId, comment.getId() + ""), new LoadCallback<String>() {


                            @Override
                            public void onSuccess(String data) {
                                Log.i("AAA", "prise-onSuccess:" + data);
                                ResultBean bean = ResultBean.objectFromData(data);
                                try {
                                    // Success requires the data field to parse as JSON with result
                                    // equal to the string true; any other value shows the failure
                                    // toast.
                                    JSONObject jsonObject = new JSONObject(bean.getData().toString());
                                    if (jsonObject.optString("result").equals("true")) {
                                        // The Comment object itself is updated, so a later rebind
                                        // shows the new count. For example, a count of 7 becomes
                                        // 8, and the label shows 8.
                                        int count = comment.getCountPraise();
                                        count += 1;
                                        comment.setCountPraise(count);
                                        if (holderRef.newcommentGreatCount != null) {
                                            holderRef.newcommentGreatImage.setVisibility(View.GONE);
                                            holderRef.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                            if (praiseAnim != null)
                                                praiseAnim.cancel();
                                            holderRef.dianzanTv.setVisibility(View.VISIBLE);
                                            holderRef.dianzanTv.startAnimation(praiseAnim);
                                            holderRef.newcommentGreatCount.setText(count + "");
                                            // Hides the label again 1000 ms later through a
                                            // Handler on the calling thread's looper, after the
                                            // animation has played.
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    holderRef.dianzanTv.setVisibility(View.GONE);
                                                }
                                            }, 1000);
                                        }
                                        //标记点过的赞
                                        SharedPreferences sp = application.getSharedPreferences("SignMsg", 0);
                                        String SignMsg = sp.getString("SignMsg", "");
                                        SignMsg += "&" + comment.getId();
                                        SharedPreferences.Editor editor = sp.edit();
                                        editor.putString("SignMsg", SignMsg);
                                        editor.commit();
                                        praiseProvider.insertComment(comment);
                                    } else {
                                        Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                    holderRef.commentPriseFl.setEnabled(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    holderRef.commentPriseFl.setEnabled(true);
                                }
                            }

                            @Override
                            public void onFailure2(String errorMsg) {
                                Log.i("AAA", "prise-onFail-0:" + errorMsg);
                                Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                holderRef.commentPriseFl.setEnabled(true);
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    }
                }
            });


            holder.reply.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Replies are open without login when anonymous comments are enabled, or when
                    // isLogin is set. Otherwise the user is sent to the login screen.
                    if (showAnonymous) {
                        // A discussClosed value other than 0 blocks the reply with a toast in both
                        // the anonymous and the logged-in paths. replyListener must be non-null
                        // when a reply goes through.
                        if (discussClosed == 0) {
                            if (allowReply) {
                                replyListener.onReply(comment);

                            }
                        } else
                            ToastUtils.showShort(context, "禁止评论");
                    } else if (ReaderApplication.isLogin) {
                        if (discussClosed == 0) {
                            if (allowReply) {
                                replyListener.onReply(comment);
                            }
                        } else
                            ToastUtils.showShort(context, "禁止评论");

                    } else {
                        ToastUtils.showShort(activity, "请先登录");
                        Intent loginIntent = new Intent(activity, NewLoginActivity.class);
                        activity.startActivity(loginIntent);
                    }
                }
            });
            holder.tipoffs.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Builds a report popup anchored on the list parent for this comment's id.
                    new ReportPopupWindow(context, parent, comment.id);
                }
            });

            //删除评论
            holder.deleteView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    showDeleteDialog(context, confirmDialog, comment);
                }
            });

            final ArrayList<Comment.Attachment> attachments = comment.getAttachments();

            final ArrayList<String> imageUrls = new ArrayList<String>();
            // Columns are the attachment count capped at 3, and the image ratio is 1.5 for fewer
            // than three images, otherwise 1. For example, 2 images give 2 columns at 1.5, and 5
            // images give 3 columns at 1. With no attachments the grid gets 0 columns and an empty
            // adapter.
            int num_columns = (attachments.size() < 3) ? attachments.size() : 3;
            float gridRadio = (attachments.size() < 3) ? 1.5f : 1;
            for (int index = 0; index < attachments.size(); index++) {
                imageUrls.add(attachments.get(index).url);
            }

            holder.imgGrid.setNumColumns(num_columns);
            holder.imgGrid.setAdapter(new LiveGridImageAdapter(context, imageUrls, gridRadio));
            // Tapping an image opens the gallery with all of this comment's image URLs and the
            // index of the tapped one.
            holder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    Intent intent = new Intent(context, ImageGalleryActivity.class);
                    intent.putStringArrayListExtra("urls", imageUrls);
                    Log.d("test", imageUrls.size() + "");
                    intent.putExtra("position", pos);
                    context.startActivity(intent);
                }
            });
            // The bottom spacer is hidden only on the last comment row, whether or not a footer
            // follows.
            if (position == comments.size() - 1) {
                holder.view_bottom_video.setVisibility(View.GONE);
            } else {
                holder.view_bottom_video.setVisibility(View.VISIBLE);
            }
        }


        return convertView;
    }

    /**
     * The praise URL is the app_global_address string resource with event appended directly; no
     * separator is added.
     */
    private String getEventUrl() {
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "event";
    }

    /**
     * Builds the praise POST body: the comment id, fixed type and eventType values of 1, the user
     * id, the device id as userOtherID and the site id as a string.
     */
    private HashMap buildPraiseParams(String userId, String commentID) {
        HashMap map = new HashMap<>();
        map.put("id", commentID);
        map.put("type", "1");
        map.put("eventType", "1");
        map.put("userID", userId);
        map.put("userOtherID", ReaderApplication.getInstance().deviceId);
        map.put("siteID", ReaderApplication.siteId + "");
        return map;
    }

    /**
     * Reassigning the parameter does not update the field, so a null argument gets a new builder
     * on every call. Cancel only closes the dialog. Confirm closes it and asks deleteTask to
     * delete a one-element list holding this comment's id; the result goes to the listener given
     * in the constructor.
     */
    public void showDeleteDialog(Context context, CustomDialog.Builder confirmDialog, final Comment comment) {
        if (confirmDialog == null) {
            confirmDialog = new CustomDialog.Builder(context);
        }
        confirmDialog.setMessage("确认删除此评论吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        return;
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ArrayList<Integer> deleteList = new ArrayList<Integer>();
                        deleteList.add(comment.getId());
                        deleteTask.deleteComments(deleteList);
                    }
                });

        confirmDialog.create().show();
    }


}
