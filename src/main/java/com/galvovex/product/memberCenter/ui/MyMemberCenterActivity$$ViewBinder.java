/*
 * Binds the seven required views of the personal list screen, the title, the delete icon and its
 * cancel text, the split view, the bottom delete bar and its two text views, and unbind sets each
 * of those fields back to null.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyMemberCenterActivity$$ViewBinder<T extends MyMemberCenterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails for an id missing from the layout, and the description string
   * names the field in that error; castView converts the view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.my_delete, "field 'my_delete'");
    target.my_delete = finder.castView(view, R.id.my_delete, "field 'my_delete'");
    view = finder.findRequiredView(source, R.id.my_delete_quxiao, "field 'my_delete_quxiao'");
    target.my_delete_quxiao = finder.castView(view, R.id.my_delete_quxiao, "field 'my_delete_quxiao'");
    view = finder.findRequiredView(source, R.id.delete_split, "field 'deleteSplitView'");
    // deleteSplitView is declared as a plain View, so it is stored without a cast.
    target.deleteSplitView = view;
    view = finder.findRequiredView(source, R.id.delete_bottom, "field 'deleteBottomLayout'");
    target.deleteBottomLayout = finder.castView(view, R.id.delete_bottom, "field 'deleteBottomLayout'");
    view = finder.findRequiredView(source, R.id.delete_all_textview, "field 'delete_all_textview'");
    target.delete_all_textview = finder.castView(view, R.id.delete_all_textview, "field 'delete_all_textview'");
    view = finder.findRequiredView(source, R.id.delete_textview, "field 'delete_textview'");
    target.delete_textview = finder.castView(view, R.id.delete_textview, "field 'delete_textview'");
  }

  @Override public void unbind(T target) {
    target.tvHomeTitle = null;
    target.my_delete = null;
    target.my_delete_quxiao = null;
    target.deleteSplitView = null;
    target.deleteBottomLayout = null;
    target.delete_all_textview = null;
    target.delete_textview = null;
  }
}
