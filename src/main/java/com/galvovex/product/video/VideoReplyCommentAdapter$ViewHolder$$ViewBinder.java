/*
 * Fills the fields of the reply adapter's ViewHolder with views from one comment row, and clears
 * them again. bind looks up each view by resource id in source through the finder. unbind sets the
 * same eleven fields back to null, so the holder no longer references the row's views.
 */
package com.galvovex.product.video;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class VideoReplyCommentAdapter$ViewHolder$$ViewBinder<T extends VideoReplyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the field from the given text when the id is
   * missing from the row, so a layout lacking any of these ids cannot be bound; castView then
   * casts the view to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textNewcommentAuthor = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentContent = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
    target.textNewcommentTime = finder.castView((View) finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
    target.newcommentGreatImage = finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatCancleImage = finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.commentPriseFl = finder.castView((View) finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'");
    target.newcommentGreatCount = finder.castView((View) finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    target.dianzanTv = finder.castView((View) finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'");
    target.tipoffs = finder.castView((View) finder.findRequiredView(source, R.id.text_tipoffs, "field 'tipoffs'"), R.id.text_tipoffs, "field 'tipoffs'");
    target.deleteCommentView = finder.castView((View) finder.findRequiredView(source, R.id.text_delete, "field 'deleteCommentView'"), R.id.text_delete, "field 'deleteCommentView'");
    // The divider field is a plain View, so no cast is needed.
    target.splite_line = finder.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
  }

  /**
   * Must clear every field that bind sets; a field added to bind but missed here would keep its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.textNewcommentAuthor = null;
    target.textNewcommentContent = null;
    target.textNewcommentTime = null;
    target.newcommentGreatImage = null;
    target.newcommentGreatCancleImage = null;
    target.commentPriseFl = null;
    target.newcommentGreatCount = null;
    target.dianzanTv = null;
    target.tipoffs = null;
    target.deleteCommentView = null;
    target.splite_line = null;
  }
}
