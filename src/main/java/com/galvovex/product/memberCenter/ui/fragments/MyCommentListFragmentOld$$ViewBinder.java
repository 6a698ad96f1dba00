/*
 * A ButterKnife view binder that fills the three @Bind fields of MyCommentListFragmentOld from an
 * inflated view and clears them again on unbind.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyCommentListFragmentOld$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.fragments.MyCommentListFragmentOld> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when the layout lacks that id, so a
   * layout change fails at bind time and not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvMycommentNo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_mycomment_no, "field 'tvMycommentNo'"), R.id.tv_mycomment_no, "field 'tvMycommentNo'");
    target.lvMemberCenterMycomment = (ListViewOfNews) finder.castView((View) finder.findRequiredView(source, R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'"), R.id.lv_member_center_mycomment, "field 'lvMemberCenterMycomment'");
    target.contentInitProgressbar = (MaterialProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  /**
   * Nulling the fields drops the fragment's references to the views once the view hierarchy is
   * torn down.
   */
  @Override public void unbind(T target) {
    target.tvMycommentNo = null;
    target.lvMemberCenterMycomment = null;
    target.contentInitProgressbar = null;
  }
}
