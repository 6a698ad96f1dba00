/*
 * Feeds the replies under one parent comment into a list widget, shows at most a configured number
 * of rows, and handles praise, report and delete taps on each row. getView reuses the holder
 * stored as the row's tag and fills author, time and content. When a reply targets someone other
 * than the parent, the content gets a colored reply header, and the praised look comes from a
 * local PraiseStore record. A praise tap posts to the server; a "true" result updates the row, the
 * comment, a SharedPreferences string and two local stores. A confirmed delete passes the id to
 * the CommentPresenter.
 */
package com.galvovex.product.comment.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.comment.presenter.CommentPresenter;
import com.galvovex.product.comment.ui.ReportPopupWindow;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.memberCenter.beans.ResultBean;
import com.galvovex.product.newsdetail.api.PraiseManager;
import com.galvovex.product.provider.PriseProvider;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.DateUtils;
import com.galvovex.product.util.DrawableUtils;
import com.galvovex.product.view.CustomDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 评论回复列表的适配器
 */
public class ReplyCommentAdapter extends BaseAdapter {

    /**
     * The constructor replaces this list with the caller's list rather than copying it, so
     * appendComments adds to that same list.
     */
    private ArrayList<Comment> comments = new ArrayList<>();
    private ArrayList<Comment> cachedComments = new ArrayList<>();
    private ForegroundColorSpan titleSpan, primarySpan, hintSpan;
    private RelativeSizeSpan smallSizeSpan;
    private boolean hasReplyFlag;
    private boolean enabled = true;
    /**
     * Upper bound on the rows getCount reports. It is overwritten from discussConfig when the
     * application provides one.
     */
    private int maxReplyCount = 3;
    private String label = "评论";
    /**
     * Row count that getCount returns, kept at or below maxReplyCount, so comments past that cap
     * are held but never drawn.
     */
    private int visibleCount = 0;
    private Context context;
    private Animation praiseAnimation;
    /**
     * Local record of praised comments. getView checks it to pick the praised icon, and a
     * successful praise writes to it.
     */
    private PraiseStore commentStore;
    private String currentUserId;
    private CommentPresenter deleteCallback;
    private CustomDialog.Builder dialogBuilder;
    private Comment parentComment;
    private ReaderApplication app;
    private boolean grayMode = false;
    private boolean hideTipoffs = false;

    /**
     * Precondition: currentUserId must be non-null, because getView calls equals on it for every
     * row.
     */
    public ReplyCommentAdapter(Context context, ReaderApplication app, Comment parentComment, ArrayList<Comment> comments,
                               String currentUserId, CommentPresenter deleteCallback) {
        this.comments = comments;
        this.context = context;
        this.app = app;
        this.parentComment = parentComment;
        commentStore = new PraiseStore(context);
        this.currentUserId = currentUserId;
        this.deleteCallback = deleteCallback;
        // One Animation instance is shared by all rows, which is why getView and the praise
        // callback cancel it before reuse.
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
        initSpans();

        // Example: 5 comments with a reply count of 3 from discussConfig give getCount 3. Without
        // discussConfig the full size is kept here, and the default cap of 3 applies only from
        // appendComments onward.
        visibleCount = comments.size();

        if (this.app != null && this.app.discussConfig != null) {
            maxReplyCount = this.app.discussConfig.getCountReply();

            if (visibleCount > maxReplyCount) {
                visibleCount = maxReplyCount;
            }
        }
        // A turnGray value of 1 switches on gray tinting for the report text, the praised icon and
        // the praise label in every row.
        if (this.app != null && this.app.specialConfig != null) {
            grayMode = this.app.specialConfig.getTurnGray() == 1 ? true : false;
        }
    }

    /**
     * The new comments go on the end of the shared list. The visible count is then recomputed from
     * the new total and capped again, and the widget is told to redraw.
     */
    public void appendComments(ArrayList<Comment> comments) {
        this.comments.addAll(comments);
        visibleCount = this.comments.size();

        if (visibleCount > maxReplyCount) {
            visibleCount = maxReplyCount;
        }

        notifyDataSetChanged();
    }

    private void initSpans() {
        primarySpan = new ForegroundColorSpan(Color.rgb(19, 175, 253));
        titleSpan = new ForegroundColorSpan(Color.rgb(51, 51, 51));
        hintSpan = new ForegroundColorSpan(Color.rgb(153, 153, 153));
        smallSizeSpan = new RelativeSizeSpan(0.9f);
    }

    @Override
    public int getCount() {
        return visibleCount;
    }

    /**
     * Indexes the full list, so it answers for any held position, even one beyond the visible
     * count.
     */
    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Views without a tag are inflated fresh and bound, so every row that reaches the code
        // below has a filled holder.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.xdkb_replycomment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        // This only hides the report view. Nothing here shows it again, so a recycled row keeps
        // whatever state it had before.
        if(hideTipoffs){
            holder.tipoffs.setVisibility(View.INVISIBLE);
        }
        final Comment comment = comments.get(position);
        // The user name passes through CommonUtils.maskMobileNumber before a colon is appended.
        holder.textNewcommentAuthor.setText(CommonUtils.maskMobileNumber(comment.getUserName()) + ":");
        holder.textNewcommentTime.setText(formatTime(comment.getCreated()));
        int countPraise;

        // A stored record for this id means the user has praised it before. The praised icon is
        // shown and the stored count is used in place of the count on the list item.
        Comment storedComment = commentStore.queryComment(comment.getId());

        if (storedComment != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = storedComment.getCountPraise();
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);

            countPraise = comment.getCountPraise();
        }

        // Zero or a negative count leaves the count label empty rather than showing "0".
        if (countPraise > 0) {
            holder.newcommentGreatCount.setText(String.valueOf(countPraise));
        } else {
            holder.newcommentGreatCount.setText("");
        }

        int userId = comment.getUserID();

        // The user id is an int, so it is turned into a string before being compared with
        // currentUserId; only the author sees the delete view.
        if (currentUserId.equals(userId + "")) {
           holder.deleteCommentView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteCommentView.setVisibility(View.GONE);
        }

        String commentContent = comment.getContent();
        if (parentComment != null) {
            int parentCommentId = parentComment.getId();
            int newsId = -1;
            String userName = "";


            if (comment.info != null) {
                newsId = comment.info.parentId;
                userName = comment.info.parentUser;
            }
            // Example: the parent comment has id 10 and info.parentId is 12, so the text becomes
            // the reply header, two spaces, then the content, with only the header colored. A
            // missing info block leaves newsId at -1, and the plain content is shown.
            if (parentCommentId != newsId && newsId != -1) {
                String replyHeader = "回复@" + userName;
                String fullCommentContent = replyHeader + "  " + commentContent;
                SpannableString ss = new SpannableString(fullCommentContent);
                // Color.parseColor throws IllegalArgumentException if the configured theme color
                // string cannot be parsed.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor(app.uiConfig.getThemeColor())),
                        0, replyHeader.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.textNewcommentContent.setText(ss);
            } else {
                holder.textNewcommentContent.setText(commentContent);
            }
        } else {
            holder.textNewcommentContent.setText(commentContent);
        }
        if (grayMode) {
            holder.tipoffs.setTextColor(context.getResources().getColor(R.color.isGray_color));
            holder.newcommentGreatCancleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            holder.dianzanTv.setTextColor(context.getResources().getColor(R.color.isGray_color));
        }

        // 点赞处理
        if (praiseAnimation != null) {
            // Stops any praise animation still running from an earlier bind, so a recycled row
            // does not carry it over; the praise label is then hidden.
            praiseAnimation.cancel();
        }
        holder.dianzanTv.setVisibility(View.GONE);

        holder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the tap area blocks repeat taps while a request is in flight. Every
                // exit path below, including the early return, enables it again.
                holder.commentPriseFl.setEnabled(false);
                // PraiseManager is asked first; a comment it already reports as praised gets a
                // toast and no request.
                if (PraiseManager.getInstance().isPraised(comment.getId() + "")) {
                    Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                    holder.commentPriseFl.setEnabled(true);
                    return;
                }
                Log.i("AAA", "prise--0:");
                // 获取当前的接口地址
                String url = getEventUrl();
                // 获取请求参数
                HashMap params = buildParams(currentUserId, comment.getId() + "");
                // The URL is the global address plus "event". The parameters carry the comment id,
                // the current user, the device id and the site id.
                HttpRequestManager.getInstance().postData(url, params, new LoadCallback<String>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String str) {
                        Log.i("AAA", "prise-onSuccess:" + str);
                        // The response's data field is parsed as JSON. A thrown exception,
                        // including one from missing data, shows the failure toast instead of
                        // changing the row.
                        ResultBean resultBean = ResultBean.objectFromData(str);
                        try {
                            JSONObject json = new JSONObject(resultBean.getData().toString());
                            String result = json.optString("result");
                            // Only the string "true" in the result field counts as success; any
                            // other value shows the failure toast.
                            if (result.equals("true")) {
                                // 评论设置点赞数
                                int prise = comment.getCountPraise();
                                // Increments the comment object's own count, not the stored one.
                                // Example: a count of 4 becomes 5, and 5 is written to the label
                                // below.
                                comment.setCountPraise(++prise);

                                if (holder.newcommentGreatCount != null) {
                                    holder.newcommentGreatImage.setVisibility(View.GONE);
                                    holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                    if (grayMode) {
                                        holder.newcommentGreatCancleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
                                    }
                                    if (praiseAnimation != null) {
                                        praiseAnimation.cancel();
                                    }
                                    holder.dianzanTv.setVisibility(View.VISIBLE);
                                    holder.dianzanTv.startAnimation(praiseAnimation);

                                    holder.newcommentGreatCount.setText(prise + "");

                                    // The praise label stays visible for 1000 ms while its
                                    // animation plays, then it is hidden again.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.dianzanTv.setVisibility(View.GONE);
                                        }
                                    }, 1000);
                                }

                                // Appends "&" plus the comment id to the saved string. Example: ""
                                // becomes "&42", and a later praise makes it "&42&57". commit
                                // writes it at once.
                                SharedPreferences prefs = app.getSharedPreferences("SignMsg", 0);
                                String SignMsgString = prefs.getString("SignMsg", "");
                                SignMsgString += "&" + comment.getId();
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("SignMsg",
                                        SignMsgString);
                                editor.commit();

                                //保存点赞状态
                                commentStore.insertComment(comment);
                                //控制点赞样式
                                Uri uri = PriseProvider.CONTENT_URI;
                                // Inserts the comment id into the praise content provider under
                                // the PRISED_NEWSID key, so other readers of that provider see the
                                // praised id.
                                ContentValues values = new ContentValues();
                                values.put("PRISED_NEWSID", comment.getId());
                                context.getContentResolver().insert(uri, values);
                            } else {
                                Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                            holder.commentPriseFl.setEnabled(true);
                        } catch (Exception e) {
                            Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                        holder.commentPriseFl.setEnabled(true);
                    }

                    @Override
                    public void onFailure2(String strMsg) {
                        Log.i("AAA", "prise-onFail-0:" + strMsg);
                        Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                        holder.commentPriseFl.setEnabled(true);
                    }
                });
            }
        });

        // The report window gets the list's parent view and the comment id. The instance is not
        // kept anywhere.
        holder.tipoffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹出PopupWindow
                new ReportPopupWindow(context, parent, comment.id);
            }
        });
        // The delete dialog is built for this row's comment, so the confirm button acts on the
        // comment bound at this time.
        holder.deleteCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(context, dialogBuilder, comment);
            }
        });

        return convertView;
    }

    /**
     * 获取格式化的时间字符串
     *
     * @param commentTime 评论时间
     */
    private String formatTime(String commentTime) {
        // Stays empty if parsing throws, so an unparsable time shows as blank text.
        String info = "";
        try {
            // The text is parsed against this pattern, and the elapsed text is worked out from the
            // difference to the current time.
            DateFormat df1 = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date oldTime = df1.parse(commentTime);
            long currentTime = new Date().getTime();
            info = DateUtils.formatElapsed(currentTime, oldTime.getTime());
            // 超过7天的显示月日和时间
            if (info != null && info.contains("天前")) {
                // The number before the day marker is parsed. Example: an elapsed text of 10 days
                // gives 10, which is above 7, so the month, day and time of the comment are shown
                // instead. Exactly 7 days keeps the elapsed text.
                if (Integer.parseInt(String.valueOf(info.substring(0, info.indexOf("天"))).trim()) > 7) {
                    SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
                    info = format.format(oldTime);
                }
            }
        } catch (Exception ex) {
            // A failure in the day-count parse keeps the elapsed text already in info, because it
            // was assigned before the check.
            ex.printStackTrace();
        }
        return info;
    }

    /**
     * Holds one row's views and is stored as the row's tag so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @Bind(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @Bind(R.id.text_newcomment_content)
        TextView textNewcommentContent;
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
        @Bind(R.id.text_tipoffs)
        TextView tipoffs;
        @Bind(R.id.text_delete)
        TextView deleteCommentView;
        @Bind(R.id.splite_line)
        View splite_line;

        /**
         * ButterKnife fills the annotated fields from the given row view through the matching view
         * binder.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 获取点赞接口地址
     */
    private String getEventUrl() {
        // The endpoint is the global address resource with "event" appended, with no separator
        // added, so the resource must end in whatever separator the server expects.
        String url = ReaderApplication.getInstance().getResources().getString(
                R.string.app_global_address)
                + "event";
        return url;
    }

    /**
     * 构建请求参数
     */
    private HashMap buildParams(String userId, String newsId) {
        // The type and eventType values are fixed at "1" for every praise request. siteID is the
        // application's static site id turned into a string.
        HashMap params = new HashMap();
        params.put("id", newsId);
        params.put("type", "1");
        params.put("eventType", "1");
        params.put("userID", userId);
        params.put("userOtherID", ReaderApplication.getInstance().deviceId);// 城市
        params.put("siteID", String.valueOf(ReaderApplication.siteId));
        return params;
    }


    /**
     * A null builder is replaced by a new one for the given context, so callers may pass null.
     */
    public void showDeleteDialog(Context ctx, CustomDialog.Builder customBuilder, final Comment comment) {
        if (customBuilder == null) {
            customBuilder = new CustomDialog.Builder(ctx);
        }

        customBuilder.setMessage("确认删除此评论吗？").setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    // Confirm closes the dialog and sends a one-element id list to the presenter.
                    // The adapter's own list is not changed here, and a null presenter makes
                    // confirm only close the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ArrayList<Integer> commentIds = new ArrayList<>();
                        commentIds.add(comment.getId());
                        if (deleteCallback != null) {
                            deleteCallback.deleteComments(commentIds);
                        }
                    }
                });
        // The dialog is created and shown at once; both buttons close it.
        customBuilder.create().show();
    }

}
