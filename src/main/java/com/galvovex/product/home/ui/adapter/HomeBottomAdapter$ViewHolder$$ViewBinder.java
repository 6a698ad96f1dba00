/*
 * Binds a HomeBottomAdapter.ViewHolder's views by resource id and clears them on unbind. The text
 * and icon views are required, so binding fails if either is missing. The red dot and switch are
 * optional and stay null when the layout has no such view.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class HomeBottomAdapter$ViewHolder$$ViewBinder<T extends HomeBottomAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.left_item, "field 'leftItem'");
    target.leftItem = finder.castView(view, R.id.left_item, "field 'leftItem'");
    view = finder.findRequiredView(source, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    target.leftMyCommentIcon = finder.castView(view, R.id.left_my_comment_icon, "field 'leftMyCommentIcon'");
    view = finder.findOptionalView(source, R.id.left_item_reddoc, null);
    // The red-dot field is declared as a plain View, so the found view is assigned without a cast.
    target.redDoc = view;
    view = finder.findOptionalView(source, R.id.wiperswitch, null);
    target.switchView = finder.castView(view, R.id.wiperswitch, "field 'switchView'");
  }

  /**
   * Nulling the four fields releases the row views.
   */
  @Override public void unbind(T target) {
    target.leftItem = null;
    target.leftMyCommentIcon = null;
    target.redDoc = null;
    target.switchView = null;
  }
}
