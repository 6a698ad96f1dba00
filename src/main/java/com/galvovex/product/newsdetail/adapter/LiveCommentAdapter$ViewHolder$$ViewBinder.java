/*
 * Connects each view field of LiveCommentAdapter.ViewHolder to a view in a comment row layout, and
 * later releases those references. bind looks up every field by resource ID through the
 * ButterKnife Finder. Where the field is narrower than View, it casts the found view to the
 * field's declared type. unbind sets the same fields back to null. The holder's constructor calls
 * ButterKnife.bind, which reaches this class, so bind must run before the adapter's getView reads
 * any holder field.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextView;

public class LiveCommentAdapter$ViewHolder$$ViewBinder<T extends LiveCommentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // headLineView is declared as a plain View, so the found view is assigned directly without
    // castView. Its resource ID is splite_line, which differs from the field name.
    view = finder.findRequiredView(source, R.id.splite_line, "field 'headLineView'");
    target.headLineView = view;
    view = finder.findRequiredView(source, R.id.fl_comment_head, "field 'flCommentHead'");
    // castView converts the found view to the field's declared type, here FrameLayout. If the
    // layout holds a view of another type under this ID, the cast fails and reports the same field
    // description.
    target.flCommentHead = finder.castView(view, R.id.fl_comment_head, "field 'flCommentHead'");
    view = finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'");
    target.commentListHeader = finder.castView(view, R.id.comment_list_header, "field 'commentListHeader'");
    view = finder.findRequiredView(source, R.id.comment_list_item_head, "field 'newcommentUserPhoto'");
    target.newcommentUserPhoto = finder.castView(view, R.id.comment_list_item_head, "field 'newcommentUserPhoto'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_head, "field 'originalHeader'");
    target.originalHeader = finder.castView(view, R.id.comment_list_item_original_head, "field 'originalHeader'");
    view = finder.findRequiredView(source, R.id.comment_list_item_name, "field 'textNewcommentAuthor'");
    target.textNewcommentAuthor = finder.castView(view, R.id.comment_list_item_name, "field 'textNewcommentAuthor'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_name, "field 'originalCommentName'");
    target.originalCommentName = finder.castView(view, R.id.comment_list_item_original_name, "field 'originalCommentName'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.comment_list_item_comment_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_time, "field 'originalTime'");
    target.originalTime = finder.castView(view, R.id.comment_list_item_original_time, "field 'originalTime'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_date, "field 'dateView'");
    target.dateView = finder.castView(view, R.id.comment_list_item_comment_date, "field 'dateView'");
    view = finder.findRequiredView(source, R.id.comment_list_item_content, "field 'content'");
    target.content = finder.castView(view, R.id.comment_list_item_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_content, "field 'originalContent'");
    target.originalContent = finder.castView(view, R.id.comment_list_item_original_content, "field 'originalContent'");
    // originalLayout is also a plain View field and needs no cast; the adapter only toggles its
    // visibility.
    view = finder.findRequiredView(source, R.id.comment_list_item_original_layout, "field 'originalLayout'");
    target.originalLayout = view;
    view = finder.findRequiredView(source, R.id.comment_img_grid, "field 'imgGrid'");
    target.imgGrid = finder.castView(view, R.id.comment_img_grid, "field 'imgGrid'");
    view = finder.findRequiredView(source, R.id.comment_original_img_grid, "field 'originalImgGrid'");
    target.originalImgGrid = finder.castView(view, R.id.comment_original_img_grid, "field 'originalImgGrid'");
    view = finder.findRequiredView(source, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    target.newcommentGreatImage = finder.castView(view, R.id.newcomment_great_image, "field 'newcommentGreatImage'");
    view = finder.findRequiredView(source, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    target.newcommentGreatCancleImage = finder.castView(view, R.id.newcomment_great_cancle_image, "field 'newcommentGreatCancleImage'");
    // The count field is a TypefaceTextView, so the view under this ID must be that widget or a
    // subclass of it.
    view = finder.findRequiredView(source, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    target.newcommentGreatCount = finder.castView(view, R.id.newcomment_great_count, "field 'newcommentGreatCount'");
    view = finder.findRequiredView(source, R.id.comment_prise_fl, "field 'commentPriseFl'");
    target.commentPriseFl = finder.castView(view, R.id.comment_prise_fl, "field 'commentPriseFl'");
    view = finder.findRequiredView(source, R.id.dianzan_tv, "field 'dianzanTv'");
    target.dianzanTv = finder.castView(view, R.id.dianzan_tv, "field 'dianzanTv'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_reply, "field 'reply'");
    target.reply = finder.castView(view, R.id.comment_list_item_comment_reply, "field 'reply'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_tipoffs, "field 'tipoffs'");
    target.tipoffs = finder.castView(view, R.id.comment_list_item_comment_tipoffs, "field 'tipoffs'");
    view = finder.findRequiredView(source, R.id.comment_list_item_comment_delete, "field 'deleteView'");
    target.deleteView = finder.castView(view, R.id.comment_list_item_comment_delete, "field 'deleteView'");
    view = finder.findRequiredView(source, R.id.comment_list_item_original_tipoffs, "field 'originalTipoffsView'");
    target.originalTipoffsView = finder.castView(view, R.id.comment_list_item_original_tipoffs, "field 'originalTipoffsView'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same order, so the holder keeps no
   * references to the row's views. Any of these fields read afterwards is null.
   */
  @Override public void unbind(T target) {
    target.headLineView = null;
    target.flCommentHead = null;
    target.commentListHeader = null;
    target.newcommentUserPhoto = null;
    target.originalHeader = null;
    target.textNewcommentAuthor = null;
    target.originalCommentName = null;
    target.timeView = null;
    target.originalTime = null;
    target.dateView = null;
    target.content = null;
    target.originalContent = null;
    target.originalLayout = null;
    target.imgGrid = null;
    target.originalImgGrid = null;
    target.newcommentGreatImage = null;
    target.newcommentGreatCancleImage = null;
    target.newcommentGreatCount = null;
    target.commentPriseFl = null;
    target.dianzanTv = null;
    target.reply = null;
    target.tipoffs = null;
    target.deleteView = null;
    target.originalTipoffsView = null;
  }
}
