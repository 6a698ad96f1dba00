/*
 * Looks up the single required container view in the given source, casts it to the target's field
 * type and stores it on the activity; unbind clears that field so the activity no longer holds the
 * view.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MemberCenterFragmentActivity$$ViewBinder<T extends MemberCenterFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_member_center_container, "field 'fl_member_center_container'");
    target.fl_member_center_container = finder.castView(view, R.id.fl_member_center_container, "field 'fl_member_center_container'");
  }

  @Override public void unbind(T target) {
    target.fl_member_center_container = null;
  }
}
