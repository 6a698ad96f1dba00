/*
 * Binds a list of recommended questions into rows that show the answerer's name and avatar, the
 * question title and a follow button. When moduleBean.showMore() is true, one extra "show more"
 * row follows the questions. The constructor registers the adapter with EventBus; once a
 * RecyclerView adopts the adapter, that view's window attach state takes over the registration.
 * Each RecAskDataRefreash event rebinds every row, which redraws the follow states. A follow tap
 * goes to a shared QuestionFollowHelper when the app's login flag is set and opens the login
 * screen otherwise, and tapping a question row opens its detail screen.
 */
package com.galvovex.product.home.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.ReaderApplication;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.bean.EventMessage;
import com.galvovex.product.home.bean.InsertModuleBean;
import com.galvovex.product.memberCenter.beans.Account;
import com.galvovex.product.memberCenter.ui.NewLoginActivity;
import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.data.QuestionFollowHelper;
import com.galvovex.product.question.ui.QuestionDetailActivity;
import com.galvovex.product.util.ColumnUtil;
import com.galvovex.product.util.CommonUtils;
import com.galvovex.product.util.OnViewEventListener;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.widget.FollowButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;

public class RecommendAskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Replaced by the constructor's list, which the adapter reads in place; getItemCount counts a
     * null list as empty.
     */
    ArrayList<QuestionListBean> questions = new ArrayList<>();
    private LayoutInflater inflater;
    private String siteId ;
    private OnViewEventListener clickCallback;
    private InsertModuleBean moduleBean;
    private QuestionFollowHelper followHelper;
    // Keeps the bus registration in step with the list being on screen.
    private final View.OnAttachStateChangeListener busBinding = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            // EventBus rejects a second register call for the same subscriber, and the constructor
            // has already registered, so this check keeps the first attach from failing.
            if (!EventBus.getDefault().isRegistered(RecommendAskAdapter.this)) {
                EventBus.getDefault().register(RecommendAskAdapter.this);
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Skipped when onDetachedFromRecyclerView has already unregistered, so the adapter is
            // never unregistered twice.
            if (EventBus.getDefault().isRegistered(RecommendAskAdapter.this)) {
                EventBus.getDefault().unregister(RecommendAskAdapter.this);
            }
        }
    };


    public RecommendAskAdapter(Context context, ArrayList<QuestionListBean> dataList, OnViewEventListener clickCallback, InsertModuleBean moduleBean) {
        // Registers with EventBus so refresh messages rebind the list; it is unregistered while
        // the list is detached from its window.
        EventBus.getDefault().register(this);
        this.context = context;
        this.questions = dataList;
        siteId =  CommonUtils.getUserOtherId(this.context);
        inflater = LayoutInflater.from(context);
        this.clickCallback = clickCallback;
        this.moduleBean = moduleBean;
        // One helper serves every row, and all follow-button listeners call it with the
        // application instance it was built with.
        followHelper = new QuestionFollowHelper(null, null, ReaderApplication.getInstance(), false);
    }


    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the layout parameters resolve.
        return new ColumnViewHolder(inflater.inflate(R.layout.recommend_ask_item, parent, false));

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ColumnViewHolder columnViewHolder = (ColumnViewHolder) holder;
        // Positions past the question list belong to the trailing show-more row. With three
        // questions and showMore true, getItemCount gives 4, and position 3 takes the else branch.
        if (position < questions.size()) {

            final QuestionListBean question = questions.get(position);

            // A null entry skips all binding, so that row keeps whatever a recycled holder last
            // displayed.
            if(question != null){
                // Both visibilities are reset on every bind because one holder type serves both
                // question rows and the show-more row, and a holder may be recycled between them.
                columnViewHolder.layout.setVisibility(View.VISIBLE);
                columnViewHolder.showMoreView.setVisibility(View.GONE);
                String answererStr = question.getAnswerer();
                columnViewHolder.userNameView.setText(answererStr);
                String imageUrl = question.getAnswererIcon();

                // Glide is started only for a non-blank URL; a blank one leaves the image view as
                // it was.
                if (!StringUtils.isBlank(imageUrl)) {
                    Glide.with(context).load(imageUrl).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.nflogo)
                            .into(columnViewHolder.userImageView);
                }

                String answerContent = question.getTitle();
                // Setting an empty string clears a title left behind by a recycled holder.
                if(!StringUtils.isBlank(answerContent))
                    columnViewHolder.userInfoView.setText(answerContent);
                else
                    columnViewHolder.userInfoView.setText("");
                // Followed state comes from a static lookup by file id, not from the bean, so a
                // refresh event is enough to redraw it after a toggle.
                boolean hasFollowed = QuestionFollowHelper.isFollowed(question.getFileId());
                // follow button state: 2 = followed, 0 = not followed
                if (hasFollowed){
                    columnViewHolder.followButton.setState(2);
                }else {
                    columnViewHolder.followButton.setState(0);
                }

                columnViewHolder.layout.setTag(question);
                // Listeners are recreated on every bind so that they capture this row's question
                // rather than one left from recycling.
                columnViewHolder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        QuestionDetailActivity.start(context,question);
                    }
                });
                columnViewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only a true isLogin flag is treated as the signed-in path;
                        // otherwise the login screen opens instead of following.
                        if(ReaderApplication.isLogin) {
                            Account account = ReaderApplication
                                    .getInstance().getAccountInfo();
                            followHelper.toggleFollow(question.getFileId(),account, columnViewHolder.followButton);
                        }  else {
                            Intent intent =new Intent(context,
                                    NewLoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }else {
            // trailing "show more" item
            columnViewHolder.layout.setVisibility(View.INVISIBLE);
            // The question layout above is made INVISIBLE rather than GONE, so it keeps its space
            // and the show-more row stays the size of a question row.
            columnViewHolder.showMoreView.setVisibility(View.VISIBLE);
            columnViewHolder.showMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The column is built from the module name alone, with the fixed style value
                    // 107, and handed to ColumnUtil to open.
                    Column column = new Column();
                    column.setColumnName(moduleBean.name);
                    column.setColumnStyle(107);
                    ColumnUtil.openColumn(context, column);
                }
            });
        }


    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // From here on, the bus registration follows the RecyclerView's window: attaching
        // registers and detaching unregisters.
        recyclerView.addOnAttachStateChangeListener(busBinding);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busBinding);
        // The listener has just been removed, so the adapter unregisters here directly. Otherwise
        // it would stay subscribed after leaving a RecyclerView that is still on screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public int getItemCount() {
        int count = questions == null ? 0 : questions.size();
        // moduleBean must be non-null here; a true showMore() adds one slot for the trailing row.
        if(moduleBean.showMore()){
            count++;
        }
        return count;
    }

    /**
     * No thread mode is given, so EventBus calls this on the posting thread, and refresh events
     * must be posted from the main thread for notifyDataSetChanged.
     */
    @Subscribe
    public void onSubcribe(EventMessage.RecAskDataRefreash dataRefreash) {
        notifyDataSetChanged();
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated
     * RecommendAskAdapter$ColumnViewHolder$$ViewBinder, which requires every bound id to exist in
     * recommend_ask_item.
     */
    static class ColumnViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.recommend_ask_item_image)
        NewUIRoundImageView userImageView;


        @Bind(R.id.recommend_ask_item_title)
        TextView userNameView;

        @Bind(R.id.recommend_ask_item_info)
        TextView userInfoView;

        @Bind(R.id.recommend_ask_item_layout)
        View layout;

        @Bind(R.id.question_follow_btn)
        FollowButton followButton;

        @Bind(R.id.show_more)
        View showMoreView;

        ColumnViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
