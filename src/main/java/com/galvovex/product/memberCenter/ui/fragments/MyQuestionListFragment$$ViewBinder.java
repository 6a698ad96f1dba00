/*
 * Binds the three views MyQuestionListFragment needs. bind looks up the empty-state text, the list
 * and the progress bar in the source view and casts each one into its field, and unbind sets the
 * same three fields back to null.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyQuestionListFragment$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.fragments.MyQuestionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field name, if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    target.tvMycommentNo = finder.castView(view, R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    view = finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMyQuestion'");
    target.lvMemberCenterMyQuestion = finder.castView(view, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMyQuestion'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override
  public void unbind(T target) {
    target.tvMycommentNo = null;
    target.lvMemberCenterMyQuestion = null;
    target.contentInitProgressbar = null;
  }
}
