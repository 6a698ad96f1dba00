/*
 * Binds a ViewHolder's grid and spacer view from one inflated grid row, and nulls both on unbind.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class HomeServiceSortsFragment$ViewHolder$$ViewBinder<T extends HomeServiceSortsFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_gridview, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.service_gridview, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.empty, "field 'emptyview'");
    // The spacer needs no cast because the field is typed as a plain View.
    target.emptyview = view;
  }

  @Override public void unbind(T target) {
    target.gridView = null;
    target.emptyview = null;
  }
}
