/*
 * Binds question-and-answer rows for a RecyclerView and lets the reader praise an answer or open
 * its comment screen. onCreateViewHolder inflates a row, and ViewHolder caches the row's views.
 * onBindViewHolder fills those views from the QuestionAnwserBean at that position and loads
 * avatars with Glide, depending on the image setting and the network state. It also asks
 * PraiseStore whether the item is already praised, to decide which praise button shows. A praise
 * tap posts to the server through HttpRequestManager; on a "true" reply the bean's count is raised
 * and the item is saved in PraiseStore. The comment button starts CommentActivity with the item's
 * id and the discussClosed flag given at construction.
 */
package com.galvovex.product.question.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.comment.ui.CommentActivity;
import com.galvovex.product.core.network.request.HttpRequestManager;
import com.galvovex.product.digital.callback.LoadCallback;
import com.galvovex.product.provider.PraiseStore;
import com.galvovex.product.question.bean.QuestionAnwserBean;
import com.galvovex.product.util.StringUtils2;

import java.util.HashMap;
import java.util.List;

public class QuestionAnswerAdapter extends
        RecyclerView.Adapter<QuestionAnswerAdapter.ViewHolder> {
    /**
     * Used for Glide loads, toasts, the PraiseStore and starting CommentActivity, which is started
     * on this context directly.
     */
    private Context context;
    /**
     * Held as given, not copied; a null list shows as zero rows, and beans in it are changed in
     * place when a praise succeeds.
     */
    private List<QuestionAnwserBean> dataList;
    /**
     * Sent as the userID field of every praise request.
     */
    private String userId;
    /**
     * Passed unchanged into the comment screen's extras; nothing else in this adapter reads it.
     */
    private int discussClosed;

    private String logTag = "QuestionAnwserAdapter";
    /**
     * One store per adapter, read on every bind and written after each successful praise.
     */
    private final PraiseStore dataProvider;

    public QuestionAnswerAdapter(Context context, List<QuestionAnwserBean> data,
            String userId, int discussClosed) {
        this.context = context;
        this.dataList = data;
        this.userId = userId;
        this.discussClosed = discussClosed;
        dataProvider = new PraiseStore(context);

    }

    /**
     * Every row shares one layout, and getItemViewType is not overridden, so viewType is always 0
     * here even though the log labels it a position.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i(logTag, "onCreateViewHolder:position " + viewType);
        // With attachToRoot false, RecyclerView adds the view itself while the row still gets the
        // parent's layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.question_answer_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Reporting 0 for a null list keeps RecyclerView from calling onBindViewHolder, which
        // reads dataList.get without a null check.
        int count = dataList == null ? 0 : dataList.size();
        Log.i(logTag, "getItemCount:position " + count);
        return count;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Log.i(logTag, "onBindViewHolder:position " + position);
        // Final because the click listeners and the async callback below capture it; they read and
        // update this same object later.
        final QuestionAnwserBean bean = dataList.get(position);
        holder.questionTime.setText(bean.getDisplayTime());
        holder.questionTitle.setText(bean.getQuestion());
        holder.questionUserName.setText(bean.getAuthor());
        if (!StringUtils2.isEmpty(bean.getAuthor())) {
            // when images are limited to Wi-Fi, show the placeholder on other networks
            // isEditing holds the Wi-Fi-only image setting; isWifi is kept up to date by
            // ConnectionChangeReceiver. With the setting on and no Wi-Fi, only the bundled
            // placeholder is shown, so no image traffic is spent.
            if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                    Glide.with(context).load(bean.getAuthorIcon()).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.userphoto).into(holder.questionUserPhoto);
                } else {
                    holder.questionUserPhoto
                            .setImageResource(R.drawable.userphoto);
                }
            } else {
                Glide.with(context).load(bean.getAuthorIcon()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.userphoto).into(holder.questionUserPhoto);
            }

        }

        // The praised state comes only from the local PraiseStore. A non-null queryComment result
        // for the item's filed id hides the praise button and shows the cancel one. Both branches
        // take the displayed count from the bean, so the store only decides which button shows.
        int priseCount = 0;
        Object collect = dataProvider
                .queryComment(bean.getFiledId());
        if (collect != null) {
            holder.priseButton.setVisibility(View.GONE);
            holder.priseCancelButton.setVisibility(View.VISIBLE);
            priseCount=bean.getPariseCount();
        } else {
            holder.priseButton.setVisibility(View.VISIBLE);
            holder.priseCancelButton.setVisibility(View.GONE);
            priseCount = bean.getPariseCount();
        }


        holder.answerTime.setText(bean.getAnswerTime());
        holder.answerTitle.setText(bean.getAnswer());
        holder.answerUserName.setText(bean.getAnswerer());
        // The answerer avatar is keyed on its own icon string, and an empty icon falls through to
        // the default photo below.
        if (!StringUtils2.isEmpty(bean.getAnswererIcon())) {
            if (ReaderApplication.getInstance().settingsHelper.isEditing) {
                if (ReaderApplication.getInstance().settingsHelper.isWifi) {
                    Glide.with(context).load(bean.getAnswererIcon()).asBitmap()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.userphoto).into(holder.answerUserPhoto);
                } else {
                    holder.answerUserPhoto
                            .setImageResource(R.drawable.userphoto);
                }
            } else {
                Glide.with(context).load(bean.getAnswererIcon()).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.userphoto).into(holder.answerUserPhoto);
            }
        } else {
            // Rows are recycled, so any Glide request an earlier row started for this ImageView is
            // cleared first; otherwise it could finish later and replace the default photo.
            Glide.clear(holder.answerUserPhoto);
            holder.answerUserPhoto.setImageResource(R.drawable.userphoto);
        }
        // Concatenating with "" passes a String; TextView.setText(int) would treat the number as a
        // string resource id instead of text.
        holder.priseCount.setText("" + priseCount);

        holder.commentCount.setText("" + bean.getDiscussCount());


        holder.commentButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The comment button opens the comment screen with isInput false.
                openComment(false, bean);
            }
        });
        holder.priseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A visible cancel button marks the item as already praised, set either at bind
                // time from PraiseStore or after a successful request; in that case nothing is
                // sent.
                if (holder.priseCancelButton.getVisibility() == View.VISIBLE) {

                    Toast.makeText(context, "您已经点过赞了！", Toast.LENGTH_SHORT)
                            .show();

                } else {
                    Log.i("AAA", "prise--0:");
                    // The id is the filed id turned into a string, so 42 is sent as "42".
                    HttpRequestManager.getInstance().postData(getPriseUrl(),
                            buildPriseParams(userId, bean.getFiledId() + ""), new LoadCallback<String>() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(String result) {
                                    Log.i("AAA", "prise-onSuccess:" + result);
                                    // Only the exact body "true" counts as success; any other
                                    // text, such as "TRUE" or " true", shows the failure toast and
                                    // leaves the count alone.
                                    if (result.equals("true")) {

                                        // Example: a bean count of 5 becomes 6 and is written back
                                        // to the bean, so a later bind also shows 6; it is then
                                        // shown in the holder captured at bind time.
                                        int priseCount = bean.getPariseCount();
                                        priseCount++;
                                        bean.setPariseCount(priseCount);
                                        holder.priseCount.setText("" + priseCount);
                                        if (holder.priseCount != null) {
                                            holder.priseButton.setVisibility(View.GONE);
                                            holder.priseCancelButton.setVisibility(View.VISIBLE);
                                        }
                                        // Recorded in the same PraiseStore that onBindViewHolder
                                        // queries by filed id, after the count and buttons are
                                        // updated.
                                        dataProvider.insertQuestion(bean);


                                    } else {
                                        Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }

                                @Override
                                public void onFailure2(String error) {
                                    Log.i("AAA", "prise-onFail-0:" + error);
                                    Toast.makeText(context, "操作失败！请稍后重试", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });
                }

            }
        });

    }

    /**
     * Packs the extras passed to CommentActivity and starts it from the adapter's context; the
     * filed id goes in as newsid, and the answerer icon and question text go in as imageUrl and
     * title.
     */
    public void openComment(boolean isInput, QuestionAnwserBean curItem) {
        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isInput", isInput);
        bundle.putInt("newsid", curItem.getFiledId());
        // sourceType and source both carry 4, one as a String and one as an int, under different
        // keys.
        bundle.putString("sourceType", "4");
        bundle.putInt("source", 4);
        bundle.putInt("type", 0);
        bundle.putString("imageUrl", curItem.getAnswererIcon());
        bundle.putString("title", curItem.getQuestion());
        bundle.putBoolean("isPdf", false);
        bundle.putInt("discussClosed", discussClosed);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The endpoint is the app_global_address string resource with "event" appended directly, so
     * the resource must end with a path separator for "event" to form its own path segment.
     */
    private String getPriseUrl() {
        String urlApp = ReaderApplication.getInstance().getResources()
                .getString(R.string.app_global_address);
        String priseUrl = urlApp + "event";
        Log.d(logTag, "priseUrl==" + priseUrl);
        return priseUrl;
    }

    /**
     * Returns a raw HashMap of string form fields; the device id goes in as userOtherID next to
     * the user id, and siteID is the site id turned into text by concatenation.
     */
    private HashMap buildPriseParams(String userId, String articleId) {
        HashMap<String, String> map = new HashMap();
        map.put("id", articleId);
        map.put("type", "8");
        map.put("eventType", "1");
        map.put("userID", userId);
        map.put("userOtherID", ReaderApplication.getInstance().deviceId);
        map.put("siteID", String.valueOf("" + ReaderApplication.siteId));
        Log.d(logTag, "priseMap==" + map);
        return map;
    }

    /**
     * Holds a row's views, looked up once when the row is inflated so that binds only set values;
     * each id must exist in question_answer_list_item, or the field stays null and binding throws.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView questionTitle;
        public TextView questionUserName;
        public TextView questionTime;
        public ImageView questionUserPhoto;
        public TextView answerTitle;
        public TextView answerUserName;
        public TextView answerTime;
        public ImageView answerUserPhoto;

        public TextView priseCount;
        public ImageView priseButton;
        public ImageView priseCancelButton;
        public TextView commentCount;
        public ImageView commentButton;

        public ViewHolder(View itemView) {
            super(itemView);
            questionTitle = (TextView) itemView.findViewById(R.id.q_user_title);
            questionUserName = (TextView) itemView
                    .findViewById(R.id.q_user_name);
            questionTime = (TextView) itemView.findViewById(R.id.q_user_time);
            questionUserPhoto = (ImageView) itemView
                    .findViewById(R.id.q_user_photo);

            answerTitle = (TextView) itemView.findViewById(R.id.a_user_title);
            answerUserName = (TextView) itemView.findViewById(R.id.a_user_name);
            answerTime = (TextView) itemView.findViewById(R.id.a_user_time);
            answerUserPhoto = (ImageView) itemView
                    .findViewById(R.id.a_user_photo);

            priseCount = (TextView) itemView.findViewById(R.id.a_prise_count);
            priseButton = (ImageView) itemView.findViewById(R.id.a_prise_btn);
            priseCancelButton = (ImageView) itemView.findViewById(R.id.a_prise_cancle_btn);
            commentCount = (TextView) itemView.findViewById(R.id.q_comment_count);
            commentButton = (ImageView) itemView.findViewById(R.id.q_comment_btn);

        }
    }
}
