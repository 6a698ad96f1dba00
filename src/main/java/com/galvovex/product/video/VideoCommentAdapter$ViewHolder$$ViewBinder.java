/*
 * Binds each view field of the comment row holder to its widget in an inflated row, and clears
 * those fields again when the holder is released. ButterKnife calls bind with a Finder and the
 * source view. Each field is looked up by resource id and then cast to the field's declared type.
 * The quoted field name is passed along so that a failed lookup or cast reports which field was
 * involved. Unbind then drops every reference that bind set.
 */
package com.galvovex.product.video;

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
 * Generic over T so one binder serves the holder type and any subclass of it. The binder keeps no
 * state of its own: every result is written into the target's fields.
 */
public class VideoCommentAdapter$ViewHolder$$ViewBinder<T extends VideoCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so the finder throws, naming the field from the description string,
   * whenever an id is missing from the layout. The layout and this field list must therefore
   * change together. Each find-and-cast pair is independent of the others, so their order has no
   * effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
    target.flCommentHead = (FrameLayout) finder.castView(view, R.id.fl_comment_head, "field 'flCommentHead'");
    view = (View) finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'");
    target.commentListHeader = (TextView) finder.castView(view, R.id.comment_list_header, "field 'commentListHeader'");
    view = (View) finder.findRequiredView(source, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
    target.newcommentUserPhoto = (NewUIRoundImageView) finder.castView(view, R.id.newcomment_user_photo, "field 'newcommentUserPhoto'");
    view = (View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentAuthor = (TextView) finder.castView(view, R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    view = (View) finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    target.textNewcommentTime = (TextView) finder.castView(view, R.id.text_newcomment_time, "field 'textNewcommentTime'");
    view = (View) finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatImage = (ImageView) finder.castView(view, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    view = (View) finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.newcommentGreatCancleImage = (ImageView) finder.castView(view, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    view = (View) finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'");
    target.commentPriseFl = (FrameLayout) finder.castView(view, R.id.comment_prise_fl, "field 'commentPriseFl'");
    view = (View) finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    target.newcommentGreatCount = (TextView) finder.castView(view, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    view = (View) finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'");
    target.dianzanTv = (TextView) finder.castView(view, R.id.dianzan_tv, "field 'dianzanTv'");
    view = (View) finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    target.textNewcommentContent = (TextView) finder.castView(view, R.id.text_newcomment_content, "field 'textNewcommentContent'");
    view = (View) finder.findRequiredView(source, R.id.reply_lv, "field 'replyLv'");
    target.replyLv = (NonScrollListView) finder.castView(view, R.id.reply_lv, "field 'replyLv'");
    view = (View) finder.findRequiredView(source, R.id.more_reply_text, "field 'moreReplyText'");
    target.moreReplyText = (TextView) finder.castView(view, R.id.more_reply_text, "field 'moreReplyText'");
    view = (View) finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'");
    target.imgGrid = (NoScrollGridView) finder.castView(view, R.id.comment_img_grid, "field 'imgGrid'");
    view = (View) finder.findRequiredView(source, R.id.text_reply, "field 'reply'");
    target.reply = (TextView) finder.castView(view, R.id.text_reply, "field 'reply'");
    view = (View) finder.findRequiredView(source, R.id.text_tipoffs, "field 'tipoffs'");
    target.tipoffs = (TextView) finder.castView(view, R.id.text_tipoffs, "field 'tipoffs'");
    view = (View) finder.findRequiredView(source, R.id.text_delete, "field 'deleteView'");
    target.deleteView = (TextView) finder.castView(view, R.id.text_delete, "field 'deleteView'");
    // The divider and the bottom spacer are declared as plain View fields, so the found view is
    // assigned directly without a typed cast check.
    view = (View) finder.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.splite_line = (View) view;
    view = (View) finder.findRequiredView(source, R.id.view_bottom_video, "field 'view_bottom_video'");
    target.view_bottom_video = (View) view;
  }

  /**
   * Nulls the same nineteen fields that bind assigns, so the holder stops referencing the row's
   * widgets. A field added to bind needs a matching line here.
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
    target.view_bottom_video = null;
  }
}
