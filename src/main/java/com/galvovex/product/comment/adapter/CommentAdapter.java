/*
 * Feeds a ListView with comment rows and, when turned on, one footer row after them. getView
 * inflates or reuses a row, fills it from the Comment at that position and attaches the click
 * handlers: open the reply list, like, reply, report, delete, and open an attachment in the
 * gallery. A like is posted to the server, then recorded in PraiseStore and in the "SignMsg"
 * preference. PraiseStore is read again on every bind to choose the like icon. Deletion goes
 * through the CommentPresenter built in the constructor. The comment list, hotCount and
 * footerVisible are shared by getCount, getItemViewType and getView, so changes to them go through
 * methods that call notifyDataSetChanged.
 */
package com.galvovex.product.comment.adapter;

import com.galvovex.product.util.DateUtils;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

/**
 * 评论列表
 */
public class CommentAdapter extends BaseAdapter {
    /**
     * The constructor replaces this default with the caller's own list object, and updateComments
     * later clears that same object and refills it.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private Context context;
    private OnReplyListener replyListener;
    /**
     * Local record of liked comments; getView asks it for each comment's id to choose which like
     * icon to show.
     */
    private PraiseStore praiseStore;
    private Animation praiseAnimation;                     // 点赞的动画
    private String userId;
    private int sourceType;
    /**
     * Number of leading "hot" comments. It decides where the two section headers appear: "热门评论"
     * above row 0 when it is above zero, and "全部评论" above the row at this index.
     */
    private int hotCount;
    private int allCount;
    private String commentLabel = "评论";
    private boolean isLoading = false;
    /**
     * Checked by the reply handler before it calls replyListener; nothing shown here sets it to
     * false.
     */
    private boolean replyEnabled = true;
    /**
     * When true, the reply handler skips the login check and only looks at discussClosed.
     */
    private boolean showAnonymous = false;
    /**
     * A value of 2 makes the reply button show "禁止评论" instead of replying; it is read from
     * discussConfig in the constructor.
     */
    private int auditType = 0;           // 是否禁止评论
    private String imageUrl;
    private String title;
    /**
     * Zero allows replies; any other value makes the reply button show "禁止评论". It is also passed
     * on to the reply list screen.
     */
    private int discussClosed;
    /**
     * Parsed with Color.parseColor on every bind, so it must stay in a format that method accepts.
     * Gray mode replaces it with #999999.
     */
    private String themeColor = "#D24844";          //主题色
    private boolean grayMode = false;//是否为灰度模式
    private Activity activity;
    /**
     * When true, getCount adds one row, and the last position becomes the footer type.
     */
    private boolean footerVisible = false;
    /**
     * Created in the constructor and used for deletes. It is also handed to every
     * ReplyCommentAdapter, so nested replies use the same presenter.
     */
    private CommentPresenter commentController;
    private CustomDialog.Builder dialogBuilder;

    /**
     * Resets hotCount to 0, so after a refresh row 0 takes the "全部评论" header and no row gets
     * "热门评论". For example, with hotCount 0, row 0 fails the hotCount>0 test and matches position
     * == hotCount.
     */
    public void updateComments(ArrayList<Comment> mdata,int allNum) {
        comments.clear();
        comments.addAll(mdata);
        this.allCount = allNum;
        this.hotCount = 0;
        // 位置有变更所以要更新页面
        notifyDataSetChanged();
    }

    /**
     * Changing this changes getCount, so the list is told to re-query at once.
     */
    public void setFooterVisible(boolean visible) {
        footerVisible = visible;
        notifyDataSetChanged();
    }


    /**
     * Row type codes that getView switches on; getItemViewType returns one of these, or 0 for a
     * negative position.
     */
    final int itemType = 1;
    final int footerType = 2;
    /**
     * Overwritten by every getItemViewType call; getView relies on it only right after it calls
     * that method itself.
     */
    public int viewType;
    private ReaderApplication app;


    /**
     * With the footer on, the count is one more than the comment count, for example 5 comments
     * give 6 rows.
     */
    public int getCount() {
        if (footerVisible)
            return comments.size() + 1;
        else
            return comments.size();
    }

    /**
     * The footer position has no Comment, so it returns null; without the footer, any position at
     * or past the end throws from ArrayList.get.
     */
    public Object getItem(int position) {
        if (footerVisible) {
            if (position < comments.size()) {
                return comments.get(position);
            } else {
                return null;
            }
        } else {
            return comments.get(position);
        }
    }

    /**
     * Uses the position as the id, so ids stay tied to positions and not to comments when the list
     * changes.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * Example: 5 comments with the footer on give type 1 for positions 0 to 4 and type 2 for
     * position 5; with the footer off, every position is type 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0) {
            return 0;
        } else if (footerVisible) {
            if (position < comments.size()) {
                viewType = itemType;
            } else {
                viewType = footerType;
            }
        } else {
            viewType = itemType;
        }
        return viewType;
    }

    /**
     * mContext is cast to Activity, so passing any other Context throws ClassCastException here.
     * userId is later compared with equals in getView, so it must not be null.
     */
    public CommentAdapter(ReaderApplication app, Context mContext,
                          ArrayList<Comment> comments, int hotCount, int sourceType,
                          String userId,
                          OnReplyListener replyListener,String imageUrl,String title,int discussClosed,String themeColor,CommentInputListener commentInputListener) {
        this.activity = (Activity) mContext;
        this.app = app;
        this.comments = comments;
        this.hotCount = hotCount;
        allCount = hotCount;
        this.sourceType = sourceType;
        this.context = mContext;
        praiseStore = new PraiseStore(mContext);
        this.userId = userId;
        this.replyListener = replyListener;
        praiseAnimation = AnimationUtils.loadAnimation(mContext, R.anim.dianzan);
        // Keeps hotCount only when the list really holds that many comments. For example, hotCount
        // 3 with 2 comments, or a null list, gives 0, so no "热门评论" header points past the data.
        if (comments != null && comments.size() >= hotCount)
            this.hotCount = hotCount;
        else
            this.hotCount = 0;

        this.imageUrl=imageUrl;
        this.title=title;
        this.discussClosed=discussClosed;
        this.themeColor=themeColor;

        // A gray setting of 1 forces the gray theme color and turns on gray mode, which later
        // grays icons and avatars in getView.
        if(ReaderApplication.getInstance().specialConfig.getTurnGray()== 1) {
            this.themeColor = "#999999";
            grayMode = true;
        }
        // Without the application or its discussConfig, auditType stays 0 and showAnonymous stays
        // false, so replies need login but are not blocked by audit.
        if (this.app != null && this.app.discussConfig != null) {
            auditType = this.app.discussConfig.getAuditType();
            showAnonymous = this.app.discussConfig.isShowAnonymous();
        }
        //评论删除
        commentController = new CommentPresenter();
        // The CommentInputListener is passed to the presenter; showDeleteDialog later sends its
        // delete requests through this presenter.
        commentController.setDeleteView(commentInputListener);
    }

    /**
     * Returns the row for a position. Footer rows are inflated new on each call and carry no tag.
     * Comment rows reuse a tagged convertView or inflate one and store a new ViewHolder as its
     * tag, and then every part of the row is reset from the comment, because a reused view still
     * shows the previous comment.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        viewType = getItemViewType(position);
        ViewHolder viewHolder;
        View view = null;

        // A convertView without a tag, such as a recycled footer, is treated like no convertView,
        // so it is never mistaken for a comment row.
        if (convertView == null ||
                convertView.getTag() == null) {
            switch (viewType) {
                case itemType:
                    view = LayoutInflater.from(context).inflate(R.layout.xdkb_newcomment_list_item,
                            parent, false);
                    viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);
                    break;
                case footerType:
                    view = LayoutInflater.from(context).inflate(R.layout.newcomment_list_bottom,
                            parent, false);
                    break;
                default:
                    view = convertView;
                    break;
            }
        } else {
            switch (viewType) {
                case itemType:
                    viewHolder = (ViewHolder) convertView.getTag();
                    view = convertView;
                    break;
                case footerType:
                    // Footer rows are inflated again even when a view is offered for reuse,
                    // because footers have no holder to test against.
                    view = LayoutInflater.from(context).inflate(R.layout.newcomment_list_bottom,
                            parent, false);
                    break;
                default:
                    view = convertView;
                    break;
            }
        }

        if (viewType == itemType) {
            viewHolder = (ViewHolder) view.getTag();
            // Guards against a comment-type view that has no holder, by returning it unfilled
            // instead of failing on the fields below.
            if(viewHolder == null){
                return view;
            }
            // Colors are set on each bind, so a recycled row picks up the current theme and gray
            // mode.
            viewHolder.moreReplyText.setTextColor(Color.parseColor(themeColor));
            viewHolder.dianzanTv.setTextColor(Color.parseColor(themeColor));
            if(grayMode){
                viewHolder.newcommentGreatCancleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
                viewHolder.reply.setTextColor(Color.parseColor(themeColor));
                viewHolder.tipoffs.setTextColor(Color.parseColor(themeColor));
            }

            // Type 1 is only returned for positions below comments.size(), so this get stays in
            // range.
            final Comment comment = comments.get(position);
            if (ReaderApplication.getInstance().siteConfig != null) {
                ReaderApplication.getInstance().siteConfig.getDiscuss();
            }

            Drawable mDrawable = DrawableUtils.createStrokedDrawable(Color.parseColor(themeColor), 0, 0, 0, 0, 0);
            viewHolder.splite_line.setBackgroundDrawable(mDrawable);

            // Example with hotCount 3: row 0 shows "热门评论", row 3 shows "全部评论", and rows 1, 2 and 4
            // onward hide the header.
            if(position == 0 && this.hotCount>0){
                viewHolder.flCommentHead.setVisibility(View.VISIBLE);
                viewHolder.commentListHeader.setText("热门评论");
            }else if(position == this.hotCount){
                viewHolder.flCommentHead.setVisibility(View.VISIBLE);
                viewHolder.commentListHeader.setText("全部评论");
            }else{
                viewHolder.flCommentHead.setVisibility(View.GONE);
            }

            int cuserId = comment.getUserID();
            // The delete button appears only when the comment's numeric user id, turned into text,
            // equals this adapter's userId.
            if (userId.equals(cuserId + "")) {
                viewHolder.deleteView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.deleteView.setVisibility(View.GONE);
            }
            String userName = StringUtils2.unescape(comment.getUserName());
            // A user id of -100 takes the configured default name instead of the name stored on
            // the comment, when discussConfig is present.
            if (comment.getUserID() == -100 && app.discussConfig != null){
                userName = app.discussConfig.getDefaultName();
            }
            // The name is shown unescaped, or as the configured default name for -100.
            if(!TextUtils.isEmpty(comment.getUserName()) && userName.contains("\\")){
                viewHolder.textNewcommentAuthor.setText(StringUtils2.unescape(comment.getUserName()));
            }else{
                viewHolder.textNewcommentAuthor.setText(userName);
            }
            // Authors whose raw name contains "官方回复" are shown in the theme color, and all others
            // in #999999; both branches set a color, so a recycled row never keeps the wrong one.
            if (comment.getUserName().contains("官方回复")) {
                viewHolder.textNewcommentAuthor.setTextColor(Color.parseColor(themeColor));
            } else {
                viewHolder.textNewcommentAuthor.setTextColor(Color.parseColor("#999999"));
            }
            viewHolder.textNewcommentContent.setText(comment.getContent());

            // Hidden first, so a recycled row does not keep the "more" link from its previous
            // comment; it is shown again below only when more than one top reply exists.
            viewHolder.moreReplyText.setVisibility(View.GONE);

            if (comment.getTopDiscuss() == null) {
                viewHolder.replyLv.setVisibility(View.GONE);
            } else {
                viewHolder.replyLv.setVisibility(View.VISIBLE);
                // A new reply adapter is built on each bind from the comment's top replies, so the
                // nested list always matches the current comment.
                ReplyCommentAdapter mReplyCommentAdapter = new ReplyCommentAdapter(context, app, comment,
                        comment.getTopDiscuss(), userId, commentController);
                viewHolder.replyLv.setAdapter(mReplyCommentAdapter);

                Log.d("getTopDiscuss", "getTopDiscuss-size:" +comment.getTopDiscuss().toString());
                // With two or more top replies, the "more" link opens the full reply list with the
                // same extras as a tap on the row.
                if (comment.getTopDiscuss().size() > 1) {
                    viewHolder.moreReplyText.setVisibility(View.VISIBLE);
                    viewHolder.moreReplyText.setOnClickListener(new View.OnClickListener() {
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


            // Tapping anywhere on the row opens CommentReplyListActivity for this comment. It
            // passes the comment itself, its id and article id, discussClosed, type 0, and the
            // image URL and title given to the constructor.
            view.setOnClickListener(new View.OnClickListener() {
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

            // Whether the comment is liked comes from PraiseStore. The visible icon then carries
            // that state, because the like handler checks which icon is showing and does not query
            // the store again.
            final int countPraise = comment.getCountPraise();
            if (praiseStore.queryComment(comment.getId()) != null) {
                viewHolder.newcommentGreatImage.setVisibility(View.GONE);
                viewHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            } else {
                viewHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
                viewHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
            }
            // A count of zero or less shows empty text instead of "0".
            if (countPraise > 0) {
                viewHolder.newcommentGreatCount.setText(String.valueOf(countPraise));
            } else {
                viewHolder.newcommentGreatCount.setText("");
            }
            viewHolder.textNewcommentTime.setText(DateUtils.formatRelativeTime(comment.getCreated()));

            // 如果 客户端配置不加载图片,那么头像显示默认图片
            if(ReaderApplication.getInstance().settingsHelper.isEditing){
                // When isEditing is set, the avatar is loaded from the network only if isWifi is
                // set, and otherwise the default head icon is shown. When isEditing is not set,
                // the avatar is always loaded.
                if(ReaderApplication.getInstance().settingsHelper.isWifi){
                    String imgUrl = comment.getUserIcon();
                    // As with the name, user id -100 swaps in the configured default avatar URL.
                    if (comment.getUserID() == -100 && app.discussConfig != null){
                        imgUrl = app.discussConfig.getDefaultIconUrl();
                    }
                    // Loads the avatar with no disk caching and center-cropped, with the default
                    // head icon shown while loading and on error.
                    Glide.with(context)
                            .load(imgUrl)
                            .asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .placeholder(R.drawable.comment_icon_head)
                            .error(R.drawable.comment_icon_head)
                            .centerCrop()
                            .into(viewHolder.newcommentUserPhoto);
                    if(grayMode){
                        viewHolder.newcommentUserPhoto.setImageGray(true);
                    }
                }else{
                    viewHolder.newcommentUserPhoto.setImageResource(R.drawable.comment_icon_head);
                    if(grayMode){
                        viewHolder.newcommentUserPhoto.setImageGray(true);
                    }
                }
            }else{
                Glide.with(context)
                        .load(comment.getUserIcon())
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.comment_icon_head)
                        .error(R.drawable.comment_icon_head)
                        .centerCrop()
                        .into(viewHolder.newcommentUserPhoto);
                if(grayMode){
                    viewHolder.newcommentUserPhoto.setImageGray(true);
                }
            }

            // One animation object is shared by every row, so any running like animation is
            // cancelled when a row is bound again.
            if (praiseAnimation != null) {
                praiseAnimation.cancel();
            }
            final ViewHolder finalHolder = viewHolder;
            // The "+1" text stays hidden except for the one second after a successful like.
            finalHolder.dianzanTv.setVisibility(View.GONE);
            finalHolder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled until the request finishes, which stops duplicate
                    // like requests. On the "already liked" path it is turned back on right away.
                    finalHolder.commentPriseFl.setEnabled(false);
                    // The cancel icon being visible is what marks the comment as already liked
                    // here.
                    if (finalHolder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                        Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT)
                                .show();
                        finalHolder.commentPriseFl.setEnabled(true);
                    } else {
                        //还没有点过赞
                        Log.i("AAA","prise--0:");
                        // Posts the like to the site's "event" address, built by getEventUrl, with
                        // the form fields from buildPraiseParams; the button stays disabled until
                        // one of the callbacks below runs.
                        HttpRequestManager.getInstance().postData(getEventUrl(), buildPraiseParams(userId, "" + comment.getId()), new LoadCallback<String>() {

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(String object) {
                                Log.i("AAA","prise-onSuccess:"+object);
                                ResultBean resultBean = ResultBean.objectFromData(object);
                                try {
                                    // Only a data object whose "result" field is the string "true"
                                    // counts as success; any other value shows the failure toast,
                                    // and malformed data falls into the JSONException branch.
                                    if (new JSONObject(resultBean.getData().toString()).optString("result").equals("true")) {
                                        // The count is raised on the Comment object itself, so
                                        // later binds of this row show the new number without
                                        // reloading.
                                        final int count = comment.getCountPraise() + 1;
                                        comment.setCountPraise(count);
                                        if (finalHolder.newcommentGreatCount != null) {
                                            finalHolder.newcommentGreatImage.setVisibility(View.GONE);
                                            finalHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                            if (praiseAnimation != null) {
                                                praiseAnimation.cancel();
                                            }
                                            finalHolder.dianzanTv.setVisibility(View.VISIBLE);
                                            finalHolder.dianzanTv.startAnimation(praiseAnimation);
                                            finalHolder.newcommentGreatCount.setText(count + "");
                                            // Hides the "+1" text 1000 ms after it starts
                                            // animating.
                                            Handler myHandler = new Handler();
                                            myHandler.postDelayed(new Runnable() {
                                                public void run() {
                                                    finalHolder.dianzanTv.setVisibility(View.GONE);
                                                }
                                            }, 1000);
                                        }
                                        // Appends "&" and the comment id to the "SignMsg"
                                        // preference string. For example, "&12" becomes "&12&34"
                                        // after liking comment 34.
                                        SharedPreferences preferences = app.getSharedPreferences("SignMsg", 0);
                                        String sign = preferences.getString("SignMsg", "");
                                        sign += "&" + comment.getId();
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("SignMsg", sign);
                                        editor.commit();

                                        // 设置点赞的
                                        praiseStore.insertComment(comment);
                                    } else {
                                        Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                    // Re-enabled after both the success and the refused outcome,
                                    // so the button is never left disabled after a reply from the
                                    // server.
                                    finalHolder.commentPriseFl.setEnabled(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT)
                                            .show();
                                    finalHolder.commentPriseFl.setEnabled(true);
                                }
                            }

                            @Override
                            public void onFailure2(String msg) {
                                Log.i("AAA","prise-onFail-0:"+msg);
                                Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT)
                                        .show();
                                finalHolder.commentPriseFl.setEnabled(true);
                            }
                        });
                    }
                }
            });

            viewHolder.reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Order of checks: auditType 2 blocks at once. With showAnonymous on, only
                    // discussClosed and replyEnabled decide. Otherwise the user must also be
                    // logged in, and if not, a toast is shown and NewLoginActivity is opened
                    // without replying.
                    if(auditType!=2){
                        if (showAnonymous) {
                            if (discussClosed == 0) {
                                if (replyEnabled) {
                                    replyListener.onReply(comment);
                                }
                            } else {
                                ToastUtils.showShort(context, "禁止评论");
                            }

                        } else{

                            if(ReaderApplication.isLogin){
                                if (discussClosed == 0) {
                                    if (replyEnabled) {
                                        replyListener.onReply(comment);
                                    }
                                } else {
                                    ToastUtils.showShort(context, "禁止评论");
                                }
                            }else{
                                ToastUtils.showShort(activity, "请先登录");
                                Intent loginIntent = new Intent(activity, NewLoginActivity.class);
                                activity.startActivity(loginIntent);
                            }

                        }
                    }else  {
                        ToastUtils.showShort(context, "禁止评论");
                    }
                }
            });

            // 举报点击事件
            viewHolder.tipoffs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds a ReportPopupWindow for this comment, handing it the list's parent
                    // view and the comment id.
                    new ReportPopupWindow(context, parent, comment.id);
                }
            });

            // 删除按钮
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the dialogBuilder field, which nothing shown here assigns, so
                    // showDeleteDialog makes its own builder when it is null.
                    showDeleteDialog(context, dialogBuilder, comment);
                }
            });

            // Up to 3 attachments give one column per image and a size ratio of 1.5; more give 3
            // columns at 1.0. For example, 2 images give 2 columns, and 5 images give 3 columns
            // over two rows.
            ArrayList<Comment.Attachment> attachmentlist = comment.getAttachments();
            final ArrayList<String> list = new ArrayList<>();
            int colNum = 3;
            float radio = 1.0f;
            if (attachmentlist.size() < 3) {
                colNum = attachmentlist.size();
                radio = 1.5f;
            }
            for (int i = 0; i < attachmentlist.size(); i++) {
                list.add(attachmentlist.get(i).url);
            }
            viewHolder.imgGrid.setNumColumns(colNum);
            viewHolder.imgGrid.setAdapter(new LiveGridImageAdapter(context,list,radio));
            viewHolder.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Opens the gallery with every attachment URL of this comment and the tapped
                    // index, so it can page through all of them.
                    Intent intent = new Intent(context, ImageGalleryActivity.class);
                    intent.putStringArrayListExtra("urls", list);
                    Log.d("test", "" + list.size());
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                }
            });

        }
        return view;
    }

    /**
     * Called by the reply button with the Comment as its argument, only after the audit, login and
     * discussClosed checks pass.
     */
    public interface OnReplyListener {
        void onReply(Object comment);
    }


    /**
     * Joins the app_global_address string resource with "event"; the resource must end where
     * "event" can be appended directly.
     */
    private String getEventUrl() {
        return ReaderApplication.getInstance().getResources()
                .getString(R.string.app_global_address) + "event";
    }

    /**
     * Builds the like request fields: the comment id, the fixed type and eventType values, the
     * user id, the device id as userOtherID, and the site id as text.
     */
    private HashMap buildPraiseParams(String userid, String contentID) {
        HashMap map = new HashMap();
        map.put("id", contentID);
        map.put("type", "1");
        map.put("eventType", "1");
        map.put("userID", userid);
        map.put("userOtherID", ReaderApplication.getInstance().deviceId);
        map.put("siteID", String.valueOf(ReaderApplication.siteId + ""));
        return map;
    }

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
        TextView reply;                         // 回复
        @Bind(R.id.text_tipoffs)
        TextView tipoffs;                      // 举报
        @Bind(R.id.text_delete)
        TextView deleteView;
        @Bind(R.id.splite_line)
        View splite_line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 删除评论的对话框
     */
    public void showDeleteDialog(Context context,CustomDialog.Builder dialogBuilder,final Comment item) {
        // A null builder is replaced only in this local parameter, so a new builder is made for
        // each call while the field stays as it was.
        if (dialogBuilder == null) {
            dialogBuilder = new CustomDialog.Builder(context);

        }
        dialogBuilder.setMessage("确认删除此评论吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Sends a one-element id list to the presenter's deleteComments; this
                        // adapter's list and rows are not changed here.
                        ArrayList<Integer> idList = new ArrayList<Integer>();
                        idList.add(item.getId());
                        commentController.deleteComments(idList);
                    }
                });
        CustomDialog sexDialog = dialogBuilder.create();
        sexDialog.show();
    }
}
