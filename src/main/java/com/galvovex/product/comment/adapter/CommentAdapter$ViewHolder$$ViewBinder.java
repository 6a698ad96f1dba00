/*
 * Connects each view field of CommentAdapter.ViewHolder to the view with the matching resource ID
 * in a comment row, and clears those fields again later. ButterKnife.bind in the holder's
 * constructor leads to bind, which looks up all eighteen views in the row passed as source. unbind
 * sets the same eighteen fields back to null. The two methods must list the same fields, and each
 * ID must exist in the row layout that the adapter inflates.
 */
package com.galvovex.product.comment.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.util.multiplechoicealbun.ui.NoScrollGridView;
import com.galvovex.product.view.NewUIRoundImageView;
import com.galvovex.product.view.NonScrollListView;

/**
 * Typed on any ViewHolder subclass, so a subclass's inherited fields are filled the same way; the
 * binder keeps no state of its own, so one instance can serve every row.
 */
public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup goes through findRequiredView, which throws when the ID is not found under source
   * and puts the quoted field description in the message. castView then casts to the field's
   * declared type, so a layout with a different widget class under an ID fails here rather than
   * later in the adapter's getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.flCommentHead = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'"), R.id.fl_comment_head, "field 'flCommentHead'");
    target.commentListHeader = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'"), R.id.comment_list_header, "field 'commentListHeader'");
    target.newcommentUserPhoto = (NewUIRoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'"), R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
    target.textNewcommentAuthor = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
    target.newcommentGreatImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatCancleImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.commentPriseFl = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'");
    target.newcommentGreatCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    target.dianzanTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'");
    target.textNewcommentContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
    // The reply list and the image grid are the app's own non-scrolling list and grid types; the
    // adapter gives them a fresh adapter on every bind, so nothing beyond the view reference is
    // set here.
    target.replyLv = (NonScrollListView) finder.castView((View) finder.findRequiredView(source, R.id.reply_lv, "field 'replyLv'"), R.id.reply_lv, "field 'replyLv'");
    target.moreReplyText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.more_reply_text, "field 'moreReplyText'"), R.id.more_reply_text, "field 'moreReplyText'");
    target.imgGrid = (NoScrollGridView) finder.castView((View) finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'"), R.id.comment_img_grid, "field 'imgGrid'");
    target.reply = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_reply, "field 'reply'"), R.id.text_reply, "field 'reply'");
    target.tipoffs = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_tipoffs, "field 'tipoffs'"), R.id.text_tipoffs, "field 'tipoffs'");
    target.deleteView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_delete, "field 'deleteView'"), R.id.text_delete, "field 'deleteView'");
    // The divider is kept as a plain View, so it skips castView and only its presence in the row
    // is checked.
    target.splite_line = (View) finder.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
  }

  /**
   * Clears every field that bind set, in the same order, dropping the holder's references to the
   * row's views; a field added to bind without a matching line here keeps its reference.
   */
  @Override public void unbind(T target) {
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
  }
}
