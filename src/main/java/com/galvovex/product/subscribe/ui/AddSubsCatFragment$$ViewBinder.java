/*
 * Binds the three view fields of AddSubsCatFragment: bind looks up each required view by id in
 * source, casts it to the field's type and assigns it to target. The quoted field description is
 * what ButterKnife's finder reports if a required view is missing.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class AddSubsCatFragment$$ViewBinder<T extends com.galvovex.product.subscribe.ui.AddSubsCatFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addsubscribe_newslist1, "field 'listViewLeft'");
    target.listViewLeft = finder.castView(view, R.id.addsubscribe_newslist1, "field 'listViewLeft'");
    view = finder.findRequiredView(source, R.id.addsubscribe_right_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.addsubscribe_right_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.addsubscribe_newslist2, "field 'listViewRight'");
    target.listViewRight = finder.castView(view, R.id.addsubscribe_newslist2, "field 'listViewRight'");
  }

  /**
   * Clears the same three fields that bind set, so the target stops holding its views.
   */
  @Override
  public void unbind(T target) {
    target.listViewLeft = null;
    target.progressBar = null;
    target.listViewRight = null;
  }
}
