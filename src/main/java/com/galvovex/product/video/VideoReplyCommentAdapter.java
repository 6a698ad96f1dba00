/*
 * Lists the replies under one parent comment in a BaseAdapter and shows at most the configured
 * number of replies. Each row shows the masked author name, a relative or absolute time, and the
 * praise state and count. When a reply targets someone other than the parent, the row also shows a
 * reply prefix. A praise tap posts to the event endpoint. On success it updates the row and
 * records the comment id both in SharedPreferences and in PraiseStore, and PraiseStore is checked
 * first on later binds. Delete is offered only on the current user's own replies and goes to the
 * CommentPresenter after confirmation; report opens a popup.
 */
package com.galvovex.product.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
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

public class VideoReplyCommentAdapter extends BaseAdapter {

    private Context context;
    private ReaderApplication application;
    private ArrayList<Comment> comments = new ArrayList<Comment>();
    /**
     * When true, getView makes the report button invisible, which keeps the space it takes.
     */
    private boolean hideTipoffs;

    /**
     * Passed to showDeleteDialog; when it is null there, a new builder is made for each dialog.
     */
    private CustomDialog.Builder deleteDialog;
    private PraiseStore praiseProvider;
    private String currentUserId;
    private CommentPresenter commentDeleteHandler;
    private Comment parentComment;
    /**
     * One instance shared by all rows; getView cancels it on every bind, so a recycled row does
     * not keep a running praise animation.
     */
    private Animation praiseAnimation;

    private ForegroundColorSpan authorColorSpan;
    private ForegroundColorSpan contentColorSpan;
    private ForegroundColorSpan timeColorSpan;
    private RelativeSizeSpan sizeSpan;

    private ArrayList<Comment> pendingComments = new ArrayList<Comment>();
    private String commentLabel = "评论";
    private boolean isLoaded =false;

    private boolean enableDividers =true;
    /**
     * Default cap. It is replaced by the configured reply count when the application has a discuss
     * config; without that config, the cap is not applied at all.
     */
    private int maxReplyCount=3;
    /**
     * Fixed at construction and returned by getCount, so later changes to the comments list do not
     * change how many rows are shown.
     */
    private int displayCount =0;
    /**
     * True when the special config's turn-gray flag equals 1; it grays the praised icon and the
     * floating praise text.
     */
    private boolean isTurnGray = false;

    public VideoReplyCommentAdapter(Context mContext, final ReaderApplication application, Comment parentComment,
                                    ArrayList<Comment> comments,String currentUserId,
                                    CommentPresenter handler) {
        this.comments = comments;
        this.context = mContext;
        this.application = application;
        this.parentComment = parentComment;
        this.praiseProvider = new PraiseStore(context);
        this.currentUserId = currentUserId;
        this.commentDeleteHandler = handler;
        praiseAnimation = AnimationUtils.loadAnimation(context, R.anim.dianzan);
        initSpans();
        // comments must be non-null. Example: 5 replies with a configured count of 3 give
        // displayCount 3, while 2 replies give 2.
        displayCount = comments.size();
        if (this.application != null&& this.application.discussConfig != null) {
            maxReplyCount = this.application.discussConfig.getCountReply();
            if (displayCount > maxReplyCount) {
                displayCount = maxReplyCount;
            }
        }
        final ReaderApplication mApplication = ReaderApplication.getInstance();
        if(mApplication != null && mApplication.specialConfig != null) {
            isTurnGray = mApplication.specialConfig.getTurnGray() == 1;
        }
    }

    private void initSpans() {
        authorColorSpan = new ForegroundColorSpan(Color.rgb(19, 175, 253));
        contentColorSpan = new ForegroundColorSpan(Color.rgb(51, 51, 51));
        timeColorSpan = new ForegroundColorSpan(Color.rgb(153, 153, 153));
        sizeSpan = new RelativeSizeSpan(0.9f);
    }

    @Override
    public int getCount() {
        return displayCount;
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        // A recycled view without a tag was not built here, so a fresh row is inflated instead of
        // reading its tag.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.layout_video_xdkb_replaycomment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (hideTipoffs) {
            holder.tipoffs.setVisibility(View.INVISIBLE);
        }
        final Comment comment = this.comments.get(position);
        String userName=CommonUtils.maskMobileNumber(comment.getUserName());
        holder.textNewcommentAuthor.setText(userName + ":");

        String time = formatTime(comment.getCreated());
        holder.textNewcommentTime.setText(time);
        // A local PraiseStore record marks the reply as already praised, and its stored count wins
        // over the server's count. Without a record, the server count and the unfilled icon are
        // shown.
        Comment dbPraise = praiseProvider.queryComment(comment.getId());
        int praiseCount;
        if (dbPraise != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            praiseCount = dbPraise.getCountPraise();
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            praiseCount = comment.getCountPraise();
        }

        if (isTurnGray) {
            holder.newcommentGreatCancleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
            holder.dianzanTv.setTextColor(context.getResources().getColor(R.color.isGray_color));
        }
        // A count of zero or less shows empty text rather than 0.
        if (praiseCount > 0) {
            holder.newcommentGreatCount.setText(String.valueOf(praiseCount));
        } else {
            holder.newcommentGreatCount.setText("");
        }

        int commentUserId = comment.getUserID();
        String commentuid = commentUserId + "";
        // The comparison is done on strings: a userID of 42 becomes "42". currentUserId must be
        // non-null or this line throws.
        if (currentUserId.equals(commentuid)) {
            holder.deleteCommentView.setVisibility(View.VISIBLE);
        } else {
            holder.deleteCommentView.setVisibility(View.GONE);
        }

        String content = comment.getContent();
        if (parentComment != null) {
            int parentId = parentComment.getId();
            int currentParentId = -1;
            String parentUserName = "";
            // A reply without info keeps parentId -1, which the check below treats as a direct
            // reply to the parent.
            if(comment.info != null) {
                currentParentId = comment.info.parentId;
                parentUserName = comment.info.parentUser;
            }

            // A prefix is added only when the reply names a parent other than this list's parent.
            // Example: parent id 10, info parentId 25 and parentUser "ab" give "回复@ab", two
            // spaces, then the content; the theme color covers characters 0 to 5, which is the
            // prefix only.
            if(parentId != currentParentId && currentParentId != -1) {
                String prefix = "回复" + "@" + parentUserName;
                String text = prefix + "  " + content;
                SpannableString spannable = new SpannableString(text);
                // application must be non-null here, and the theme color string must be one that
                // Color.parseColor accepts, or this line throws.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(application.uiConfig.getThemeColor())), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textNewcommentContent.setText(spannable);
            }else {
                holder.textNewcommentContent.setText(content);
            }
        } else {
            holder.textNewcommentContent.setText(content);
        }

        // Each bind stops the shared animation and hides the floating praise text, so a recycled
        // row starts without it.
        if(praiseAnimation!= null) {
            praiseAnimation.cancel();
        }
        holder.dianzanTv.setVisibility(View.GONE);
        // Captured for the callbacks below, which update this holder's views when the request
        // finishes.
        final ViewHolder finalConvertView = holder;
        holder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled until the request ends so that repeated taps cannot send duplicate
                // praise requests; every path below enables it again.
                finalConvertView.commentPriseFl.setEnabled(false);
                // A visible filled icon is the already-praised state, set either by getView or by
                // a successful praise.
                if (finalConvertView.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT).show();
                    finalConvertView.commentPriseFl.setEnabled(true);
                } else {
                    Log.i("AAA", "prise--0:");
                    HttpRequestManager.getInstance().postData(getEventUrl(), buildParams(currentUserId, comment.getId() + ""), new LoadCallback<String>() {

                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String response) {
                            Log.i("AAA", "prise-onSuccess:" + response);
                            ResultBean result = ResultBean.objectFromData(response);
                            try {
                                JSONObject dataResult = new JSONObject(result.getData().toString());
                                // The praise counts only when the response data has a result field
                                // equal to the string "true". Data that is missing or is not JSON
                                // throws into the catch below.
                                if(dataResult.optString("result").equals("true")){
                                    // The new count comes from the comment's own count, not from
                                    // the PraiseStore count shown at bind.
                                    int praiseCount = comment.getCountPraise() + 1;
                                    comment.setCountPraise(praiseCount);
                                    if (finalConvertView.newcommentGreatCount != null) {
                                        finalConvertView.newcommentGreatImage.setVisibility(View.GONE);
                                        finalConvertView.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                        if (isTurnGray)
                                            finalConvertView.newcommentGreatCancleImage.setColorFilter(DrawableUtils.createGrayscaleFilter());
                                        if (praiseAnimation != null) praiseAnimation.cancel();
                                        finalConvertView.dianzanTv.setVisibility(View.VISIBLE);
                                        finalConvertView.dianzanTv.startAnimation(praiseAnimation);
                                        finalConvertView.newcommentGreatCount.setText(praiseCount + "");
                                        // A Handler created this way uses the current thread's
                                        // Looper, so this callback must run on a thread that has
                                        // one; the praise text hides 1000 ms later.
                                        Handler mHander = new Handler();
                                        mHander.postDelayed(new Runnable() {
                                            public void run() {
                                                finalConvertView.dianzanTv.setVisibility(View.GONE);
                                            }
                                        }, 1000);
                                    }
                                    // Appends "&" and the id to the stored string, so ids 7 and
                                    // then 9, starting from empty, give "&7&9".
                                    SharedPreferences settings = application.getSharedPreferences("SignMsg", 0);
                                    String signMsg = settings.getString("SignMsg", "");
                                    signMsg = signMsg + "&" + comment.getId();
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("SignMsg", signMsg);
                                    editor.commit();
                                    // Recording the comment makes later binds show the praised
                                    // state and the stored count.
                                    praiseProvider.insertComment(comment);
                                }else{
                                    Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                                }

                                // The button is enabled here and again after the catch, so it
                                // comes back whether or not parsing succeeded.
                                finalConvertView.commentPriseFl.setEnabled(true);
                            } catch (Exception e) {
                                Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                            finalConvertView.commentPriseFl.setEnabled(true);
                        }

                        @Override
                        public void onFailure2(String error) {
                            // On failure the row only shows a toast and re-enables the button; the
                            // praise state and count stay unchanged.
                            Log.i("AAA", "prise-onFail-0:" + error);
                            Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT).show();
                            finalConvertView.commentPriseFl.setEnabled(true);
                        }
                    });
                }
            }

        });
        holder.tipoffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The popup receives the list's parent view and the reply's id.
                new ReportPopupWindow(context, parent, comment.id);
            }
        });
        holder.deleteCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteDialog(context,deleteDialog,comment);
            }
        });

        // This compares against the last index of the full list, not getCount, so when the cap
        // shortens the list, the last shown row keeps its divider.
        if (position == this.comments.size() - 1) {
            holder.splite_line.setVisibility(View.GONE);
        } else {
            holder.splite_line.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 时间戳的格式转换
     */
    private String formatTime(String timePublished) {
        // Returned as is when parsing fails, so a time that cannot be parsed shows as an empty
        // string.
        String timestr = "";
        // Minutes and seconds accept one or two digits; input that does not match this layout
        // makes parse throw.
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
        try {
            Date date = formatter.parse(timePublished);
            timestr = DateUtils.formatElapsed((new Date()).getTime(), date.getTime());
            // Elapsed text counted in days is kept up to seven days; after that, the absolute
            // month-day time is shown. Example: "9天前" yields 9, which is over 7, so the time is
            // reformatted, while "7天前" is kept.
            if (timestr != null && timestr.contains("天前")) {
                String s1 = String.valueOf(timestr.substring(0, timestr.indexOf("天"))).trim();
                int s2 = Integer.parseInt(s1);
                if (s2 > 7) {
                    timestr = new SimpleDateFormat("MM-dd HH:mm").format(date);
                }
            }
        } catch (Exception e) {
            // Any failure, including a day count that is not a number, leaves timestr as it was at
            // that point.
            e.printStackTrace();
        }
        return timestr;
    }

    private String getEventUrl() {
        // The event endpoint is the app's global address resource followed by "event".
        String template = ReaderApplication.getInstance().getResources().getString(R.string.app_global_address);
        String location = "event";
        return template + location;
    }

    /**
     * Form fields for the praise request: the reply id and user id as passed, fixed type and
     * eventType values of "1", the device id and the site id.
     */
    private HashMap buildParams(String userId, String id) {
        HashMap hashMap = new HashMap();
        hashMap.put("id", id);
        hashMap.put("type", "1");
        hashMap.put("eventType", "1");
        hashMap.put("userID", userId);
        hashMap.put("userOtherID", ReaderApplication.getInstance().deviceId);
        hashMap.put("siteID", ReaderApplication.siteId + "");
        return hashMap;
    }

    /**
     * builder is a local parameter, so a builder created here is not stored back into the field.
     */
    public void showDeleteDialog(Context context, CustomDialog.Builder builder, final Comment comment){
        if(builder == null) {
            builder = new CustomDialog.Builder(context);
        }
        builder.setMessage("确认删除此评论吗？")
               .setNegativeButton("取消",
                       new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               dialog.cancel();
                           }
                       })
               .setPositiveButton("确定",
                       new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialog, int which) {
                               // The dialog closes first. The deletion is then sent as a
                               // one-element id list, and the adapter's own list is not changed
                               // here.
                               dialog.cancel();
                               ArrayList<Integer> ids = new ArrayList<Integer>();
                               ids.add(comment.getId());
                               // Without a presenter, confirming only closes the dialog.
                               if(commentDeleteHandler != null) {
                                   commentDeleteHandler.deleteComments(ids);
                               }
                           }
                       });
        builder.create().show();
    }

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
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
