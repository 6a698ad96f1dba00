/*
 * Lists video recommendations first and comments after them in one RecyclerView. getItemViewType
 * gives positions below the recommendation count type 22 and the rest type 24. onCreateViewHolder
 * maps 22 to ItemRecommendSViewHolder and any other type to ItemCommentViewHolder, both inflated
 * from the same row layout. onBindViewHolder picks the data list by holder class and shifts
 * comment positions by the recommendation count. getItemCount adds the two list sizes.
 */
package com.galvovex.product.newsdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.newsdetail.bean.VideoRecommendBean;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;

import java.util.List;

public class VideoRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Fills positions 0 to size-1; its size is also the offset subtracted from comment positions.
     */
    private List<VideoRecommendBean> recommendBeans;
    private List<Comment> comments;
    /**
     * Used to inflate every row in onCreateViewHolder, so it must be set before the first row is
     * created.
     */
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 22 matches getItemViewType's value for recommendation rows; any other type, including
        // 24, yields a comment holder. Passing parent with false gives the row its layout params
        // from the RecyclerView without attaching it.
        if (viewType == 22) {
            return new VideoRecyclerViewAdapter.ItemRecommendSViewHolder(inflater.inflate(R.layout.newslistview_item, parent, false));
        } else {
            return new VideoRecyclerViewAdapter.ItemCommentViewHolder(inflater.inflate(R.layout.newslistview_item, parent, false));
        }
    }

    /**
     * Fields are package-private, not private, because the binder class in this package assigns
     * them directly.
     */
    public static class ItemRecommendSViewHolder extends RecyclerView.ViewHolder {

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

        public ItemRecommendSViewHolder(View view) {
            super(view);
            // Routes to the matching $$ViewBinder class, which fills every @Bind field or fails on
            // a missing id.
            ButterKnife.bind(this, view);
        }
    }

    public static class ItemCommentViewHolder extends RecyclerView.ViewHolder {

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

        public ItemCommentViewHolder(View view) {
            super(view);
            // Same binding step as the recommendation holder, served by the comment holder's own
            // binder class.
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only the content text is set. For comments the index is shifted: with 3 recommendations,
        // position 4 reads comments.get(1).
        if (holder instanceof ItemRecommendSViewHolder) {
            ((ItemRecommendSViewHolder) holder).textNewcommentContent.setText(recommendBeans.get(position).title);
        } else if (holder instanceof ItemCommentViewHolder) {
            ((ItemCommentViewHolder) holder).textNewcommentContent.setText(comments.get(position - recommendBeans.size()).getContent());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 recommendations and 5 comments give type 22 for positions 0 to 2 and type 24
        // for positions 3 to 7.
        if (position < recommendBeans.size()) {
            return 22;
        } else {
            return 24;
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so with both lists null the adapter shows nothing.
        int count = 0;
        if (recommendBeans != null) {
            count = recommendBeans.size();
        }
        if (comments != null) {
            count += comments.size();
        }
        return count;
    }
}
