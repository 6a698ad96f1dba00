/*
 * Fills the view fields of VideoRecyclerViewAdapter.ItemCommentViewHolder from an inflated row and
 * clears them again. ButterKnife finds this class by the holder's class name plus "$$ViewBinder"
 * when the holder's constructor calls ButterKnife.bind. bind looks up each id through the Finder
 * and casts the view to the field's type, in declaration order. unbind sets all thirteen fields
 * back to null, so the ids used here must stay in step with the holder's @Bind annotations.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;

public class VideoRecyclerViewAdapter$ItemCommentViewHolder$$ViewBinder<T extends VideoRecyclerViewAdapter.ItemCommentViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        View view;
        // findRequiredView fails with the quoted field description when an id is absent, so every
        // id below must exist in the row layout.
        view = (View) finder.findRequiredView(obj, R.id.fl_comment_head, "field 'flCommentHead'");
        // castView checks the found view against the field's declared type and names the same
        // field if the cast fails.
        t.flCommentHead = (FrameLayout) finder.castView(view, R.id.fl_comment_head, "field 'flCommentHead'");
        view = (View) finder.findRequiredView(obj, R.id.comment_list_header, "field 'commentListHeader'");
        t.commentListHeader = (TextView) finder.castView(view, R.id.comment_list_header, "field 'commentListHeader'");
        view = (View) finder.findRequiredView(obj, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
        t.newcommentUserPhoto = (NewUIRoundImageView) finder.castView(view, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
        view = (View) finder.findRequiredView(obj, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
        t.textNewcommentAuthor = (TextView) finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
        view = (View) finder.findRequiredView(obj, R.id.text_newcomment_time, "field 'textNewcommentTime'");
        t.textNewcommentTime = (TextView) finder.castView(view, R.id.text_newcomment_time, "field 'textNewcommentTime'");
        view = (View) finder.findRequiredView(obj, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
        t.newcommentGreatImage = (ImageView) finder.castView(view, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
        view = (View) finder.findRequiredView(obj, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
        t.newcommentGreatCancleImage = (ImageView) finder.castView(view, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
        view = (View) finder.findRequiredView(obj, R.id.comment_prise_fl, "field 'commentPriseFl'");
        t.commentPriseFl = (FrameLayout) finder.castView(view, R.id.comment_prise_fl, "field 'commentPriseFl'");
        view = (View) finder.findRequiredView(obj, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
        t.newcommentGreatCount = (TextView) finder.castView(view, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
        view = (View) finder.findRequiredView(obj, R.id.dianzan_tv, "field 'dianzanTv'");
        t.dianzanTv = (TextView) finder.castView(view, R.id.dianzan_tv, "field 'dianzanTv'");
        view = (View) finder.findRequiredView(obj, R.id.text_newcomment_content, "field 'textNewcommentContent'");
        t.textNewcommentContent = (TextView) finder.castView(view, R.id.text_newcomment_content, "field 'textNewcommentContent'");
        view = (View) finder.findRequiredView(obj, R.id.reply_lv, "field 'replyLv'");
        // The reply list uses the app's own NonScrollListView type, so the element with id
        // reply_lv must be that class or a subclass of it.
        t.replyLv = (NonScrollListView) finder.castView(view, R.id.reply_lv, "field 'replyLv'");
        view = (View) finder.findRequiredView(obj, R.id.more_reply_text, "field 'moreReplyText'");
        t.moreReplyText = (TextView) finder.castView(view, R.id.more_reply_text, "field 'moreReplyText'");
    }

    @Override
    public void unbind(T t) {
        // Each field set in bind has a matching reset here, and a new field needs both.
        t.flCommentHead = null;
        t.commentListHeader = null;
        t.newcommentUserPhoto = null;
        t.textNewcommentAuthor = null;
        t.textNewcommentTime = null;
        t.newcommentGreatImage = null;
        t.newcommentGreatCancleImage = null;
        t.commentPriseFl = null;
        t.newcommentGreatCount = null;
        t.dianzanTv = null;
        t.textNewcommentContent = null;
        t.replyLv = null;
        t.moreReplyText = null;
    }
}
