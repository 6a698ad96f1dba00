/*
 * Connects each view field of ColumnFragmentActivity to the view with the matching resource ID in
 * the given source, and clears those fields again. bind looks up each view with ButterKnife's
 * findRequiredView, which throws an error naming the field when the ID is absent, then casts the
 * view to the field's type. unbind sets the same ten fields back to null so the activity no longer
 * holds its views.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ColumnFragmentActivity$$ViewBinder<T extends ColumnFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.title_submit, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    // title_bar_layout is declared as a plain View, so the found view is assigned without a
    // castView step; deleteSplitView below is handled the same way.
    target.title_bar_layout = view;
    view = finder.findRequiredView(source, R.id.my_delete, "field 'my_delete'");
    target.my_delete = finder.castView(view, R.id.my_delete, "field 'my_delete'");
    view = finder.findRequiredView(source, R.id.my_delete_quxiao, "field 'my_delete_quxiao'");
    target.my_delete_quxiao = finder.castView(view, R.id.my_delete_quxiao, "field 'my_delete_quxiao'");
    view = finder.findRequiredView(source, R.id.delete_split, "field 'deleteSplitView'");
    target.deleteSplitView = view;
    view = finder.findRequiredView(source, R.id.delete_bottom, "field 'deleteBottomLayout'");
    target.deleteBottomLayout = finder.castView(view, R.id.delete_bottom, "field 'deleteBottomLayout'");
    view = finder.findRequiredView(source, R.id.delete_all_textview, "field 'delete_all_textview'");
    target.delete_all_textview = finder.castView(view, R.id.delete_all_textview, "field 'delete_all_textview'");
    view = finder.findRequiredView(source, R.id.delete_textview, "field 'delete_textview'");
    target.delete_textview = finder.castView(view, R.id.delete_textview, "field 'delete_textview'");
    view = finder.findRequiredView(source, R.id.img_right_submit, "field 'img_right_submit'");
    target.img_right_submit = finder.castView(view, R.id.img_right_submit, "field 'img_right_submit'");
  }

  /**
   * Must clear exactly the fields bind sets; a field added to bind but not here would keep its
   * view after unbinding.
   */
  @Override public void unbind(T target) {
    target.tvHomeTitle = null;
    target.rightBtn = null;
    target.title_bar_layout = null;
    target.my_delete = null;
    target.my_delete_quxiao = null;
    target.deleteSplitView = null;
    target.deleteBottomLayout = null;
    target.delete_all_textview = null;
    target.delete_textview = null;
    target.img_right_submit = null;
  }
}
