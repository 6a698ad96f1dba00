/*
 * Connects each view field of a reply row holder to the matching view inside a row layout, then
 * releases those references. bind looks up every id in the source view, requires it to be present,
 * and casts it to the field's declared type. unbind sets the same eleven fields back to null.
 * ButterKnife.bind in the holder's constructor is what reaches this class, so the fields are
 * filled once for each inflated row.
 */
package com.galvovex.product.comment.adapter;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * The generic bound lets one binder fill any subtype of the holder, since only the declared fields
 * are touched.
 */
public class ReplyCommentAdapter$ViewHolder$$ViewBinder<T extends ReplyCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing from the source and names the field in its
   * message, so a layout lacking one of these views fails at bind time instead of leaving a null
   * field for getView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.textNewcommentAuthor = finder.castView(finder.findRequiredView(source, R.id.text_newcomment_author, "field 'textNewcommentAuthor'"), R.id.text_newcomment_author, "field 'textNewcommentAuthor'");
    target.textNewcommentContent = finder.castView(finder.findRequiredView(source, R.id.text_newcomment_content, "field 'textNewcommentContent'"), R.id.text_newcomment_content, "field 'textNewcommentContent'");
    target.textNewcommentTime = finder.castView(finder.findRequiredView(source, R.id.text_newcomment_time, "field 'textNewcommentTime'"), R.id.text_newcomment_time, "field 'textNewcommentTime'");
    target.newcommentGreatImage = finder.castView(finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'"), R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatCancleImage = finder.castView(finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'"), R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.commentPriseFl = finder.castView(finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'"), R.id.comment_prise_fl, "field 'commentPriseFl'");
    target.newcommentGreatCount = finder.castView(finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'"), R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    target.dianzanTv = finder.castView(finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'"), R.id.dianzan_tv, "field 'dianzanTv'");
    target.tipoffs = finder.castView(finder.findRequiredView(source, R.id.text_tipoffs, "field 'tipoffs'"), R.id.text_tipoffs, "field 'tipoffs'");
    target.deleteCommentView = finder.castView(finder.findRequiredView(source, R.id.text_delete, "field 'deleteCommentView'"), R.id.text_delete, "field 'deleteCommentView'");
    // This field is declared as a plain View, so the lookup needs no cast step.
    target.splite_line = finder.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
  }

  /**
   * Clears exactly the fields that bind set, so the row views can be released; any use of the
   * holder after this sees nulls.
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
