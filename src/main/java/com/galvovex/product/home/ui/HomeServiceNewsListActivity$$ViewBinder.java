/*
 * Wires HomeServiceNewsListActivity's news list and initial progress bar to their layout views
 * through ButterKnife's Finder, and clears both references again on unbind.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class HomeServiceNewsListActivity$$ViewBinder<T extends HomeServiceNewsListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so
    // both views must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
    target.lvHomeServiceNewlist = finder.castView(view, R.id.lv_home_service_newlist, "field 'lvHomeServiceNewlist'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override public void unbind(T target) {
    target.lvHomeServiceNewlist = null;
    target.contentInitProgressbar = null;
  }
}
