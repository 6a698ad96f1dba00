/*
 * Connects the news list and the progress bar of a SelfMediaDynamicFragment to its fields by
 * resource id, failing at bind time if either view is missing. unbind sets both fields back to
 * null.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class SelfMediaDynamicFragment$$ViewBinder<T extends com.galvovex.product.subscribe.ui.SelfMediaDynamicFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dynamic_newslist_fragment, "field 'listViewOfNews'");
    target.listViewOfNews = finder.castView(view, R.id.dynamic_newslist_fragment, "field 'listViewOfNews'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pro_newslist, "field 'progressBar'");
  }

  /**
   * Only the field references are cleared; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.listViewOfNews = null;
    target.progressBar = null;
  }
}
