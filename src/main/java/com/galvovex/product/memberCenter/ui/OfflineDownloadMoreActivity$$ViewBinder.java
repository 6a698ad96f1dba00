/*
 * Finds the required list view and title text view in the source, casts each to its field type and
 * stores it on the target; unbind sets both fields back to null.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class OfflineDownloadMoreActivity$$ViewBinder<T extends OfflineDownloadMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.offline_more_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.offline_more_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.tvHomeTitle = null;
  }
}
