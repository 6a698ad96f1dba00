/*
 * Connects TelevisionListFragment's listView field to the list in its layout with ButterKnife,
 * failing when the id is missing, and sets the field back to null in unbind.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class TelevisionListFragment$$ViewBinder<T extends com.galvovex.product.tvOrbroadcast.ui.TelevisionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_television, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview_television, "field 'listView'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
  }
}
