/*
 * Looks up each child view of a comment row by its resource ID and stores it in the matching field
 * of a VideoListAdapter.CommentViewHolder, then clears those same fields in unbind.
 * ButterKnife.bind(this, view) in the holder's constructor reaches this class and passes a Finder
 * over the row view as the source. The holder's fields are package-visible, so they can be
 * assigned directly from here. Every lookup is required, so the comment row layout must contain
 * all nineteen IDs or binding fails as soon as the holder is created.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class VideoListAdapter$CommentViewHolder$$ViewBinder<T extends VideoListAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each pair of calls works the same way. findRequiredView locates the view and throws, with
    // the quoted field description in the message, when the ID is absent from the row. castView
    // then converts the view to the field's declared type and fails the same way on a type
    // mismatch. The single View variable is reused for every lookup, so the order of the pairs
    // does not matter.
    View view;
    view = finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
    target.flCommentHead = finder.castView(view, R.id.fl_comment_head, "field 'flCommentHead'");
    view = finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'");
    target.commentListHeader = finder.castView(view, R.id.comment_list_header, "field 'commentListHeader'");
    view = finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
    target.newcommentUserPhoto = finder.castView(view, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
    view = finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentAuthor = finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    view = finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    target.textNewcommentTime = finder.castView(view, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatImage = finder.castView(view, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.newcommentGreatCancleImage = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    view = finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'");
    target.commentPriseFl = finder.castView(view, R.id.comment_prise_fl, "field 'commentPriseFl'");
    view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    target.newcommentGreatCount = finder.castView(view, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'");
    target.dianzanTv = finder.castView(view, R.id.dianzan_tv, "field 'dianzanTv'");
    view = finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    target.textNewcommentContent = finder.castView(view, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    view = finder.findRequiredView(source, R.id.reply_lv, "field 'replyLv'");
    target.replyLv = finder.castView(view, R.id.reply_lv, "field 'replyLv'");
    view = finder.findRequiredView(source, R.id.more_reply_text, "field 'moreReplyText'");
    target.moreReplyText = finder.castView(view, R.id.more_reply_text, "field 'moreReplyText'");
    view = finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'");
    target.imgGrid = finder.castView(view, R.id.comment_img_grid, "field 'imgGrid'");
    view = finder.findRequiredView(source, R.id.text_reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.text_reply, "field 'reply'");
    view = finder.findRequiredView(source, R.id.text_tipoffs, "field 'tipoffs'");
    target.tipoffs = finder.castView(view, R.id.text_tipoffs, "field 'tipoffs'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'deleteView'");
    target.deleteView = finder.castView(view, R.id.text_delete, "field 'deleteView'");
    // splite_line is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.splite_line = view;
    view = finder.findRequiredView(source, R.id.tv_video_check_more_comments, "field 'tv_check_more_comments'");
    target.tv_check_more_comments = finder.castView(view, R.id.tv_video_check_more_comments, "field 'tv_check_more_comments'");
  }

  /**
   * Sets every field assigned in bind back to null, so the holder drops its references to the
   * row's views. The holder must be bound again before any of these fields is read.
   */
  @Override
  public void unbind(T target) {
    target.flCommentHead = null;
    target.commentListHeader = null;
    target.newcommentUserPhoto = null;
    target.textNewcommentAuthor = null;
    target.textNewcommentTime = null;
    target.newcommentGreatImage = null;
    target.newcommentGreatCancleImage = null;
    target.commentPriseFl = null;
    target.newcommentGreatCount = null;
    target.dianzanTv = null;
    target.textNewcommentContent = null;
    target.replyLv = null;
    target.moreReplyText = null;
    target.imgGrid = null;
    target.reply = null;
    target.tipoffs = null;
    target.deleteView = null;
    target.splite_line = null;
    target.tv_check_more_comments = null;
  }
}
