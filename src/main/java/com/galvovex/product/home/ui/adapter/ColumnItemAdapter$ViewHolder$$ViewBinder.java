/*
 * Binds the views of a ColumnItemAdapter.ViewHolder from a row layout by resource id, and clears
 * those references on unbind. The text and icon views must exist in the layout. The red dot,
 * switch, version text and divider are looked up as optional, so a layout without them leaves
 * those fields null, and getView checks for that.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ColumnItemAdapter$ViewHolder$$ViewBinder<T extends ColumnItemAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup: if the layout has no left_item view, binding fails with an
    // exception that names the field instead of leaving it null.
    view = finder.findRequiredView(source, R.id.left_item, "field 'leftItem'");
    target.leftItem = finder.castView(view, R.id.left_item, "field 'leftItem'");
    view = finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    target.leftMyCommentIcon = finder.castView(view, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    // Optional lookups start here: a missing id gives null, and casting that null keeps the field
    // null.
    view = finder.findOptionalView(source, R.id.left_item_reddoc, null);
    target.redDoc = finder.castView(view, R.id.left_item_reddoc, "field 'redDoc'");
    view = finder.findOptionalView(source, R.id.wiperswitch, null);
    target.switchView = finder.castView(view, R.id.wiperswitch, "field 'switchView'");
    view = finder.findOptionalView(source, R.id.version_name, null);
    target.version_name = finder.castView(view, R.id.version_name, "field 'version_name'");
    view = finder.findOptionalView(source, R.id.member_item_dvider, null);
    target.member_item_dviderew = finder.castView(view, R.id.member_item_dvider, "field 'member_item_dviderew'");
  }

  /**
   * Clearing all six references releases the row views once the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.leftItem = null;
    target.leftMyCommentIcon = null;
    target.redDoc = null;
    target.switchView = null;
    target.version_name = null;
    target.member_item_dviderew = null;
  }
}
