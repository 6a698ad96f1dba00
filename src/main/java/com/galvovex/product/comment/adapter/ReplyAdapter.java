/*
 * Drives a list showing one comment thread. Row 0 is a header with the parent comment, the news
 * image and the news title, and each later row is one child reply from comments. getView reuses
 * each row's holder through the view tag and fills it according to getItemViewType. A praise tap
 * posts an event request; on a "true" result it raises the count, plays the shared animation and
 * records the id in SharedPreferences, PraiseStore and PriseProvider. Reply taps go to
 * ReplyClickListener, delete taps go through a confirm dialog to CommentPresenter.deleteComments,
 * and the back link posts the adapter itself on the default EventBus.
 */
package com.galvovex.product.comment.adapter;

import com.galvovex.product.util.DateUtils;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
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
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.activity.ImageGalleryActivity;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.ui.ReportPopupWindow;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.newsdetail.adapter.LiveGridImageAdapter;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.util.StringUtils2;
import com.galvovex.product.util.ToastUtils;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.CustomDialog;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子评论适配器
 */
public class ReplyAdapter extends BaseAdapter {

    /**
     * Holder for the header row, position 0. Its fields are filled by ButterKnife from the
     * top-item layout.
     */
    class TopHolder {

        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView userPhoto;
        @Bind(R.id.text_newcomment_author)
        TextView userName;
        @Bind(R.id.text_newcomment_time)
        TextView time;
        @Bind(R.id.newcomment_great_count)
        TextView commentTime;
        @Bind(R.id.comment_prise_fl)
        FrameLayout priseBtn;
        @Bind(R.id.newcomment_great_image)
        ImageView greatView;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView greatCancleView;
        @Bind(R.id.text_newcomment_content)
        TextView commentContent;
        @Bind(R.id.dianzan_tv)
        TextView newDianzan;
        @Bind(R.id.more_jubao)
        TextView jubaoBtn;
        @Bind(R.id.news_content_img)
        ImageView newsImg;
        @Bind(R.id.news_content_title)
        TextView newsTitle;
        @Bind(R.id.back_to_article)
        View backToArticle;
        @Bind(R.id.comment_img_grid)
        NoScrollGridView imgGrid;
        @Bind(R.id.text_reply)
        TypefaceTextView text_reply;
        @Bind(R.id.text_delete)
        TextView deleteView;

        TopHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Holder for each reply row, position 1 onward. Compared with TopHolder, it adds a divider and
     * lacks the news image, title, back link and image grid.
     */
    class ViewHolder {
        @Bind(R.id.newcomment_user_photo)
        NewUIRoundImageView userPhoto;
        @Bind(R.id.text_newcomment_author)
        TextView userName;
        @Bind(R.id.text_newcomment_time)
        TextView time;
        @Bind(R.id.newcomment_great_count)
        TextView commentTime;
        @Bind(R.id.comment_prise_fl)
        FrameLayout priseBtn;
        @Bind(R.id.newcomment_great_image)
        ImageView greatView;
        @Bind(R.id.newcomment_great_cancle_image)
        ImageView greatCancleView;
        @Bind(R.id.text_newcomment_content)
        TextView commentContent;
        @Bind(R.id.dianzan_tv)
        TextView newDianzan;
        @Bind(R.id.new_divider)
        View new_divider;
        @Bind(R.id.more_jubao)
        TextView jubaoBtn;
        @Bind(R.id.text_reply)
        TextView reply;
        @Bind(R.id.text_delete)
        TextView deleteView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Handed to showDeleteDialog on every delete tap. While it is null, each call builds a new
     * builder.
     */
    private CustomDialog.Builder deleteDialog;
    private Activity activity;
    /**
     * showAnonymous and auditType decide the reply rules in both reply listeners. They are read
     * once from discussConfig in the constructor.
     */
    private boolean showAnonymous = false;
    /**
     * Both reply buttons refuse every reply when this is 2, whatever the login state.
     */
    private int auditType = 0;
    /**
     * Holds child replies only. The parent comment is held separately and makes up the extra
     * header row that getCount adds.
     */
    private ArrayList<Comment> comments;
    /**
     * Local record of praised comments. A non-null queryComment result switches a row to the
     * praised icon, and a successful praise inserts the comment here.
     */
    private PraiseStore praiseStore;
    private ReaderApplication app;
    /**
     * A single instance shared by all rows. It is cancelled before every start, so a new praise
     * restarts it on the tapped row.
     */
    private Animation praiseAnimation;
    private CommentPresenter commentService;
    /**
     * Replies go through only when this is 0. Any other value shows the refusal toast instead.
     */
    private int commentMode;
    private String imageUrl;
    private String newsTitle;
    private Account account;
    /**
     * Passed to Color.parseColor in gray mode and for official replies, so in those cases it must
     * be a color string that parseColor accepts, or the call throws IllegalArgumentException.
     */
    private String themeColor = "";
    private boolean grayMode = false;
    /**
     * Keeps "0" when there is no account data. It is compared as a string with each comment's user
     * ID to decide whether the delete button shows.
     */
    private String userId = "0";
    private Comment parentComment;

    /**
     * Receives the Comment to reply to from both the header and the reply rows.
     */
    private ReplyClickListener replyListener;

    /**
     * Captures the user ID and the discussion config only once. A login or config change made
     * after construction does not reach this adapter.
     */
    public ReplyAdapter(Activity activity,
                        ArrayList<Comment> comments,
                        Comment parentComment,
                        int mode,
                        String imageUrl,
                        String title,
                        String themeColor,
                        boolean grayMode,
                        CommentPresenter commentService,
                        ReplyClickListener replyListener) {

        this.activity = activity;
        this.comments = comments;

        // Loads the praise animation once here, so rows reuse it instead of loading it on every
        // bind.
        praiseAnimation = AnimationUtils.loadAnimation(activity, R.anim.dianzan);
        praiseStore = new PraiseStore(activity);
        app = ReaderApplication.getInstance();

        this.commentMode = mode;
        this.imageUrl = imageUrl;
        this.newsTitle = title;
        this.parentComment = parentComment;
        this.themeColor = themeColor;
        this.grayMode = grayMode;
        this.commentService = commentService;
        this.replyListener = replyListener;
        // The account or its data may be null; userId then keeps its default.
        account = app.getAccountInfo();
        if (account != null) {
            if (account.getData() != null) {
                userId = account.getData().getUserid();
            }
        }
        // Without a discussConfig, showAnonymous stays false and auditType stays 0. Replies then
        // need a login and commentMode 0.
        if (app != null) {
            if (app.discussConfig != null) {
                auditType = app.discussConfig.getAuditType();
                showAnonymous = app.discussConfig.isShowAnonymous();
            }
        }

    }

    /**
     * Swaps the list reference only. The list redraws only after notifyDataSetChanged, which this
     * method does not call.
     */
    public void setComments(ArrayList<Comment> comments) {
        this.comments = comments;
    }


    /**
     * One header row plus one row per reply. With 3 replies this returns 4, and getView maps
     * positions 1 to 3 onto comments 0 to 2.
     */
    @Override
    public int getCount() {
        return comments.size() + 1;
    }

    /**
     * Rows are not looked up by item or id. getView reads parentComment and comments directly.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Position 0 is type 0, the header with a TopHolder; every other position is type 1, a reply
     * with a ViewHolder. Together with getViewTypeCount of 2, this makes the list hand back only a
     * recycled view of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }

        return 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }


    /**
     * Rebinds the row's content and attaches new click listeners on every call. A recycled view
     * still carries the listeners and state of the comment it showed before, and these calls
     * replace them.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // Only the holder matching type is ever set; the other stays null for the rest of the
        // call.
        int type = getItemViewType(position);
        ViewHolder vh = null;
        TopHolder th = null;
        // The tag is the holder stored when the row was inflated. The cast matches type because
        // the list only recycles a view of the same type.
        if (convertView != null && convertView.getTag() != null) {
            switch (type) {
                case 0:
                    th = (TopHolder) convertView.getTag();
                    break;
                case 1:
                    vh = (ViewHolder) convertView.getTag();
                    break;
                default:
                    break;
            }

        } else {
            // Inflates the layout for this type and stores its new holder as the tag, so later
            // recycling can skip both the lookups and the inflation.
            switch (type) {
                case 0:
                    convertView = View.inflate(activity, R.layout.xdkb_soncomment_list_top_item, null);
                    th = new TopHolder(convertView);
                    convertView.setTag(th);
                    break;
                case 1:
                    convertView = View.inflate(activity, R.layout.xdkb_soncomment_list_item, null);
                    vh = new ViewHolder(convertView);
                    convertView.setTag(vh);
                    break;
                default:
                    break;
            }

        }

        switch (type) {
            case 0:
                // 头部
                final Comment comment = parentComment;
                final TopHolder topHolder = th;
                if (th == null) {
                    return convertView;
                }
                // When settingsHelper.isEditing is set, the news image loads only on Wi-Fi and
                // otherwise shows list_image_default. When it is not set, the image always loads.
                // The same rule applies to avatars in loadUserPhoto.
                if (app.settingsHelper.isEditing) {
                    if (app.settingsHelper.isWifi) {

                        // centerCrop fills the view. DiskCacheStrategy.ALL keeps both the source
                        // and the resized image on disk, and list_image_default shows until the
                        // image arrives.
                        Glide.with(activity)
                                .load(imageUrl)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .placeholder(com.galvovex.product.R.drawable.list_image_default)
                                .into(topHolder.newsImg);

                    } else
                        topHolder.newsImg.setImageResource(com.galvovex.product.R.drawable.list_image_default);
                } else {

                    Glide.with(activity)
                            .load(imageUrl)
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(com.galvovex.product.R.drawable.list_image_default)
                            .into(th.newsImg);

                }

                // The title and image come from constructor arguments, so they fill in even when
                // no parent comment was given.
                th.newsTitle.setText(newsTitle);
                // Resets the icons to unpraised before the stored-praise check below, so a
                // recycled header does not keep an earlier comment's praised icon.
                th.greatView.setVisibility(View.VISIBLE);
                th.greatCancleView.setVisibility(View.GONE);

                // Reply rules: auditType 2 blocks every reply. With showAnonymous, no login check
                // is made. Otherwise ReaderApplication.isLogin decides whether the reply
                // proceeds or the login screen opens. In every allowed path, commentMode must be
                // 0.
                th.text_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment == null) {
                            return;
                        }
                        if (auditType != 2) {

                            if (showAnonymous) {
                                // 可以回复评论
                                if (commentMode == 0) {
                                    replyListener.onReply(comment);
                                } else {
                                    ToastUtils.showShort(activity, "禁止评论");
                                }

                            } else {
                                if (ReaderApplication.isLogin) {
                                    if (commentMode == 0) {
                                        replyListener.onReply(comment);
                                    } else {
                                        ToastUtils.showShort(activity, "禁止评论");
                                    }

                                } else {
                                    //请先登陆
                                    ToastUtils.showShort(activity, "请先登录");
                                    Intent intent = new Intent(activity, NewLoginActivity.class);
                                    activity.startActivity(intent);
                                }
                            }
                        } else {
                            // 禁止评论
                            ToastUtils.showShort(activity, "禁止评论");
                        }

                    }
                });

                // Header fields are only filled when a parent comment was given. The listeners
                // below are set either way; the reply, praise and report ones do nothing without it.
                if (comment != null) {
                    th.userName.setText(comment.getUserName());
                    // The creation time is shown as relative text by DateUtils.formatRelativeTime.
                    th.time.setText(DateUtils.formatRelativeTime(comment.getCreated()));

                    loadUserPhoto(comment, th.userPhoto);
                    // A count of 0 or less hides the number with INVISIBLE, which keeps its space
                    // so the row layout does not shift. A count of 3 shows "3".
                    if (comment.getCountPraise() <= 0) {
                        th.commentTime.setVisibility(View.INVISIBLE);
                    } else {
                        th.commentTime.setText(comment.getCountPraise() + "");
                        th.commentTime.setVisibility(View.VISIBLE);
                    }

                    th.commentContent.setText(comment.getContent());

                    // A stored praise for this id switches to the praised icon.
                    if (praiseStore.queryComment(comment.getId()) != null) {
                        th.greatView.setVisibility(View.GONE);
                        th.greatCancleView.setVisibility(View.VISIBLE);

                        if (comment.getCountPraise() <= 0) {
                            th.commentTime.setVisibility(View.INVISIBLE);
                        } else {
                            th.commentTime.setText(comment.getCountPraise() + "");
                            th.commentTime.setVisibility(View.VISIBLE);
                        }

                    }

                    // Both sides are compared as strings; a numeric user ID of 42 becomes "42".
                    // Only the commenter sees the delete button.
                    if (userId.equals(comment.getUserID() + "")) {
                        th.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        th.deleteView.setVisibility(View.GONE);
                    }
                }
                // Gray mode greys the praised icon, the avatar and the news image, and colors the
                // praise, report and reply texts with themeColor. grayMode is fixed for the
                // adapter, so no branch undoes this.
                if (grayMode) {
                    th.greatCancleView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    th.newDianzan.setTextColor(Color.parseColor(themeColor));
                    th.userPhoto.setImageGray(true);
                    th.newsImg.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    th.jubaoBtn.setTextColor(Color.parseColor(themeColor));
                    th.text_reply.setTextColor(Color.parseColor(themeColor));

                }

                // The button is disabled before anything else so a second tap cannot send a second
                // request. It is re-enabled when the request ends, or at once when PraiseManager
                // reports an earlier praise.
                th.priseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (comment == null) {
                            return;
                        }
                        topHolder.priseBtn.setEnabled(false);

                        // The duplicate check uses PraiseManager with the id as a string. This
                        // adapter only writes to praiseStore and PriseProvider after a successful
                        // praise.
                        if (PraiseManager.getInstance().isPraised(comment.getId() + "")) {
                            Toast.makeText(activity, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                            topHolder.priseBtn.setEnabled(true);
                            return;
                        }

                        // 点赞
                        HttpRequestManager.getInstance().postData(getEventUrl(), buildEventParams(userId, comment.getId() + ""), new LoadCallback<String>() {
                            @Override
                            public void onSuccess(String result) {


                                // The data field of the response is parsed again as JSON, and only
                                // a result equal to the string "true" counts as success. A
                                // JSONException takes the catch branch, which shows the same toast
                                // and re-enables the button as a failure.
                                ResultBean bean = ResultBean.objectFromData(result);
                                try {
                                    JSONObject json = new JSONObject(bean.getData().toString());
                                    if (json.optString("result").equals("true")) {
                                        // The count is raised locally from its current value, for
                                        // example 4 to 5, and not read back from the server. The
                                        // view shows the new value at once.
                                        int praiseNum = comment.getCountPraise();
                                        comment.setCountPraise(++praiseNum);
                                        // After unbind the holder fields are null, so this check
                                        // skips the view updates while the stores below are still
                                        // written.
                                        if (topHolder.commentTime != null) {
                                            topHolder.greatView.setVisibility(View.GONE);
                                            topHolder.greatCancleView.setVisibility(View.VISIBLE);
                                            if (praiseAnimation != null) {
                                                praiseAnimation.cancel();
                                            }
                                            topHolder.newDianzan.setVisibility(View.VISIBLE);
                                            topHolder.newDianzan.startAnimation(praiseAnimation);
                                            topHolder.commentTime.setText(praiseNum + "");
                                            // Hides the praise text again one second after the
                                            // animation starts.
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    topHolder.newDianzan.setVisibility(View.GONE);
                                                }
                                            }, 1000L);
                                        }

                                        // Appends "&" plus the id to the "SignMsg" string in
                                        // private preferences. Starting from "&5", praising id 7
                                        // stores "&5&7". commit writes synchronously on the
                                        // calling thread.
                                        SharedPreferences preferences = app.getSharedPreferences("SignMsg", 0);
                                        String sign = preferences.getString("SignMsg", "");
                                        sign = sign + "&" + comment.getId();
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("SignMsg", sign);
                                        editor.commit();

                                        //插入评论id操作
                                        praiseStore.insertComment(comment);
                                        Uri uri = PriseProvider.CONTENT_URI;

                                        ContentValues values = new ContentValues();
                                        values.put("PRISED_NEWSID", comment.getId());
                                        activity.getContentResolver().insert(uri, values);
                                    } else {
                                        Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    }
                                    // Re-enables the button after both a successful and a refused
                                    // result, so the next tap is accepted.
                                    topHolder.priseBtn.setEnabled(true);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    topHolder.priseBtn.setEnabled(true);
                                }
                            }

                            @Override
                            public void onFailure2(String code) {
                                Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                topHolder.priseBtn.setEnabled(true);
                            }

                            @Override
                            public void onStart() {

                            }

                        });
                    }
                });

                // The report popup receives the list passed to getView as parent, along with the
                // comment's id field.
                th.jubaoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 举报
                        if (comment == null) {
                            return;
                        }
                        new ReportPopupWindow(activity, parent, comment.id);
                    }
                });

                // The confirm dialog is built in showDeleteDialog. The button shows only on the
                // user's own comment.
                th.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(activity, deleteDialog, comment);
                    }
                });

                th.backToArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The event posted is the adapter itself, so it reaches only subscribers
                        // registered for ReplyAdapter or one of its supertypes.
                        EventBus.getDefault().post(ReplyAdapter.this);
                    }
                });

                if (comment != null) {
                    // 动态绑定gridview
                    ArrayList<Comment.Attachment>  attachments= comment.getAttachments();
                    final ArrayList<String> urls = new ArrayList<>();
                    int numCols = attachments.size() < 3 ? attachments.size() : 3;
                    float imageScale = attachments.size() < 3 ? 1.5f : 1.0f;
                    for (int i = 0; i < attachments.size(); i++) {
                        urls.add(attachments.get(i).url);
                    }
                    th.imgGrid.setNumColumns(numCols);
                    th.imgGrid.setAdapter(new LiveGridImageAdapter(activity,urls,imageScale));
                    // The gallery gets every URL and the tapped position, so it can open at the
                    // tapped image within the full set.
                    th.imgGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(activity, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", urls);
                            Log.d("test",""+ urls.size());
                            intent.putExtra("position", position);
                            activity.startActivity(intent);
                        }
                    });
                }
                break;
            case 1:
                if (vh == null) {
                    return convertView;
                }

                // Position 1 is the first reply, hence the minus one for the header row.
                final Comment commentChild = comments.get(position - 1);
                // Resets the icons first, as in the header, so a recycled row does not carry the
                // previous reply's praised state.
                vh.greatView.setVisibility(View.VISIBLE);
                vh.greatCancleView.setVisibility(View.GONE);

                loadUserPhoto(commentChild, vh.userPhoto);
                if (grayMode) {
                    vh.greatCancleView.setColorFilter(DrawableUtils.createGrayscaleFilter());
                    vh.jubaoBtn.setTextColor(Color.parseColor(themeColor));
                    vh.reply.setTextColor(Color.parseColor(themeColor));
                    vh.newDianzan.setTextColor(Color.parseColor(themeColor));
                    if (th != null) {
                        th.newDianzan.setTextColor(Color.parseColor(themeColor));
                        th.userPhoto.setImageGray(true);
                    }
                }
                if (commentChild != null) {
                    vh.userName.setText(commentChild.getUserName());

                    // A name containing "官方回复" is shown in themeColor; any other name is shown in
                    // #999999. The color is set on every bind because the row may be recycled.
                    if (commentChild.getUserName().contains("官方回复")) {
                        vh.userName.setTextColor(Color.parseColor(themeColor));
                    } else {
                        vh.userName.setTextColor(Color.parseColor("#999999"));
                    }

                    vh.time.setText(DateUtils.formatRelativeTime(commentChild.getCreated()));

                    loadUserPhoto(commentChild, vh.userPhoto);


                    if (commentChild.getCountPraise() <= 0) {
                        vh.commentTime.setVisibility(View.INVISIBLE);
                    } else {
                        vh.commentTime.setText(commentChild.getCountPraise() + "");
                        vh.commentTime.setVisibility(View.VISIBLE);
                    }


                    // A prefix is added only when the reply's info names a parent other than the
                    // thread's parent comment. With parentComment id 10 and info.parentId 12 from
                    // user "abc", the text becomes "回复@abc", two spaces, then the content. Its
                    // first 6 characters take the color from app.uiConfig. Without info, parentId
                    // stays -1 and the plain content is shown.
                    String commentContent = commentChild.getContent();
                    if (parentComment != null) {
                        int id = parentComment.getId();
                        int parentId = -1;
                        String parentUser = "";
                        if (commentChild.info != null) {
                            parentId = commentChild.info.parentId;
                            parentUser = commentChild.info.parentUser;
                        }
                        if (id != parentId && parentId != -1) {
                            String reply = "回复@" + parentUser;
                            commentContent = reply + "  " + commentContent;
                            SpannableString spannableString = new SpannableString(commentContent);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                                    Color.parseColor(app.uiConfig.getThemeColor()));


                            spannableString.setSpan(foregroundColorSpan, 0, reply.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            vh.commentContent.setText(spannableString);
                        } else {
                            vh.commentContent.setText(commentContent);
                        }
                    } else {
                        vh.commentContent.setText(commentContent);
                    }


                    // A stored praise switches this row to the praised icon. Unlike the header,
                    // the count is not set a second time here.
                    if (praiseStore.queryComment(commentChild.getId()) != null) {
                        vh.greatView.setVisibility(View.GONE);
                        vh.greatCancleView.setVisibility(View.VISIBLE);
                    }

                    if (userId.equals(commentChild.getUserID() + "")) {

                        vh.deleteView.setVisibility(View.VISIBLE);
                    } else {

                        vh.deleteView.setVisibility(View.GONE);

                    }


                }

                final ViewHolder viewHolder = vh;
                // Same praise flow as the header row, with commentChild and viewHolder captured
                // for this position. The button is disabled while the request runs.
                vh.priseBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewHolder.priseBtn.setEnabled(false);
                        if (PraiseManager.getInstance().isPraised(commentChild.getId() + "")) {
                            Toast.makeText(activity, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                            viewHolder.priseBtn.setEnabled(true);
                            return;
                        }

                        // 点赞
                        HttpRequestManager.getInstance().postData(getEventUrl(), buildEventParams(userId, commentChild.getId() + ""), new LoadCallback<String>() {
                            @Override
                            public void onSuccess(String result) {

                                ResultBean bean = ResultBean.objectFromData(result);
                                try {
                                    JSONObject json = new JSONObject(bean.getData().toString());
                                    if (json.optString("result").equals("true")) {
                                        int praiseNum = commentChild.getCountPraise();
                                        commentChild.setCountPraise(++praiseNum);

                                        // A cleared holder after unbind skips only the view
                                        // updates; the preferences and stores are still written.
                                        if (viewHolder.commentTime != null) {
                                            viewHolder.greatView.setVisibility(View.GONE);
                                            viewHolder.greatCancleView.setVisibility(View.VISIBLE);
                                            if (praiseAnimation != null) {
                                                praiseAnimation.cancel();
                                            }
                                            viewHolder.newDianzan.setVisibility(View.VISIBLE);
                                            viewHolder.newDianzan.startAnimation(praiseAnimation);
                                            viewHolder.commentTime.setText(praiseNum + "");
                                            new Handler().postDelayed(new Runnable() {
                                                public void run() {
                                                    viewHolder.newDianzan.setVisibility(View.GONE);
                                                }
                                            }, 1000L);
                                        }

                                        // Same "SignMsg" append as the header praise: starting
                                        // from an empty string, id 7 gives "&7".
                                        SharedPreferences preferences = app.getSharedPreferences("SignMsg", 0);
                                        String sign = preferences.getString("SignMsg", "");
                                        sign = sign + "&" + commentChild.getId();
                                        SharedPreferences.Editor editor = preferences.edit();
                                        editor.putString("SignMsg", sign);
                                        editor.commit();

                                        //插入评论id操作
                                        praiseStore.insertComment(commentChild);
                                        Uri uri = PriseProvider.CONTENT_URI;

                                        ContentValues values = new ContentValues();
                                        values.put("PRISED_NEWSID", commentChild.getId());
                                        activity.getContentResolver().insert(uri, values);
                                    } else {

                                        Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();

                                    }
                                    viewHolder.priseBtn.setEnabled(true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                    viewHolder.priseBtn.setEnabled(true);
                                }
                            }

                            @Override
                            public void onFailure2(String code) {
                                Toast.makeText(activity, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                viewHolder.priseBtn.setEnabled(true);
                            }

                            @Override
                            public void onStart() {

                            }

                        });
                    }
                });

                // Opens the report popup for this reply's id, anchored to the list passed to
                // getView.
                vh.jubaoBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 举报
                        new ReportPopupWindow(activity, parent, commentChild.id);
                    }
                });

                // Asks for confirmation before sending this reply's id to deleteComments.
                vh.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDeleteDialog(activity, deleteDialog, commentChild);
                    }
                });

                // Same reply rules as the header's reply button: auditType 2 refuses,
                // showAnonymous skips the login check, and commentMode must be 0. The listener
                // then receives commentChild.
                vh.reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (auditType != 2) {
                            if (showAnonymous) {
                                // 可以匿名回复评论
                                if (commentMode == 0) {
                                    replyListener.onReply(commentChild);
                                } else {
                                    ToastUtils.showShort(activity, "禁止评论");
                                }

                            } else {
                                if (ReaderApplication.isLogin) {
                                    if (commentMode == 0) {
                                        replyListener.onReply(commentChild);
                                    } else {
                                        ToastUtils.showShort(activity, "禁止评论");
                                    }


                                } else {
                                    ToastUtils.showShort(activity, "请先登录");
                                    Intent intent = new Intent(activity, NewLoginActivity.class);
                                    activity.startActivity(intent);

                                }

                            }

                        } else {
                            // 禁止评论
                            ToastUtils.showShort(activity, "禁止评论");
                        }

                    }

                });

                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Picks the icon URL, then loads it as a bitmap under the same isEditing and Wi-Fi rule as the
     * news image. For a user ID of -100, the URL comes from discussConfig's default icon, and any
     * exception from that lookup falls back to the comment's own icon. Avatars skip the disk cache
     * and show comment_icon_head while loading and on error.
     */
    private void loadUserPhoto(Comment comment, final NewUIRoundImageView userPhotoView) {

        String iconUrl = comment.getUserIcon();
        if (comment.getUserID() == -100) {
            try {
                iconUrl = app.discussConfig.getDefaultIconUrl();
            } catch (Exception e) {
                iconUrl = comment.getUserIcon();
            }
        }

        if (ReaderApplication.getInstance().settingsHelper.isEditing) {
            if (ReaderApplication.getInstance().settingsHelper.isWifi) {


                Glide.with(activity)
                        .load(iconUrl)
                        .asBitmap()
                        .listener(new RequestListener<String, Bitmap>() {

                            // Logs the failing URL under the tag IMGURL and returns false, so
                            // Glide still shows the error drawable.
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                //  回调出错信息
                                Log.w("IMGURL", model);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // 如果我们需要修改 target 的内容，则需要返回 false，否则返回 true。
                                return false;
                            }
                        })
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(com.galvovex.product.R.drawable.comment_icon_head)
                        .error(com.galvovex.product.R.drawable.comment_icon_head)
                        .centerCrop()
                        .into(userPhotoView);
            } else {
                userPhotoView.setImageResource(com.galvovex.product.R.drawable.comment_icon_head);
            }
        } else {

            Glide.with(activity)
                    .load(iconUrl)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(com.galvovex.product.R.drawable.comment_icon_head)
                    .error(com.galvovex.product.R.drawable.comment_icon_head)
                    .centerCrop()
                    .into(userPhotoView);

        }
        // Gray mode is applied to the view right after the load is requested.
        if (grayMode) {
            userPhotoView.setImageGray(true);
        }

    }

    /**
     * onReply receives the Comment to reply to, typed as Object.
     */
    public interface ReplyClickListener {
        public void onReply(Object object);
    }

    /**
     * 构建创建事件路径
     */
    private String getEventUrl() {

        // Appends "event" directly to the app_global_address resource, so the base must end with a
        // path separator. For example, a base ending in "/api/" gives "/api/event".
        return ReaderApplication.getInstance().getResources().getString(R.string.app_global_address) + "event";
    }

    /**
     * 构建创建事件请求参数
     */
    private HashMap buildEventParams(String userId, String newsId) {

        // The map holds only string values. id carries the comment id the callers pass as newsId,
        // type and eventType are both "1", and the user id, device id and site id identify who
        // praised.
        HashMap requestMap = new HashMap();
        requestMap.put("id", newsId);
        requestMap.put("type", "1");
        requestMap.put("eventType", "1");
        requestMap.put("userID", userId);
        requestMap.put("userOtherID", ReaderApplication.getInstance().deviceId);
        requestMap.put("siteID", String.valueOf(ReaderApplication.siteId + ""));

        return requestMap;
    }

    /**
     * Uses the given builder, or a new one when it is null. Confirming cancels the dialog and
     * sends a one-element id list to commentService.deleteComments. This method neither changes
     * comments nor notifies the list.
     */
    public void showDeleteDialog(Context context, CustomDialog.Builder builder, final Comment data) {

        if (builder == null) {
            builder = new CustomDialog.Builder(context);
        }
        builder.setMessage("确认删除此评论吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        ArrayList<Integer> deleteIds = new ArrayList<>();
                        deleteIds.add(data.getId());
                        commentService.deleteComments(deleteIds);

                    }

                });
        // Each call sets the message and buttons again and then shows a newly created dialog.
        builder.create().show();
    }

}
