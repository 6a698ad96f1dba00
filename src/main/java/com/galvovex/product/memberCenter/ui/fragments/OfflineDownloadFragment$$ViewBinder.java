/*
 * Butter Knife view binder for the offline download fragment. bind finds four required views in
 * the source by resource ID, casts each one to its field's type and stores it on the target.
 * unbind sets the same four fields back to null. findRequiredView fails on any missing ID, and the
 * quoted field name labels that failure.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class OfflineDownloadFragment$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.fragments.OfflineDownloadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.content_init_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.offline_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.offline_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.download_toast, "field 'downToast'");
    target.downToast = finder.castView(view, R.id.download_toast, "field 'downToast'");
    view = finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'");
    target.tipLayout = finder.castView(view, R.id.tip_layout, "field 'tipLayout'");
  }

  /**
   * Clears the view references so the fragment no longer holds its views once the binding is
   * released.
   */
  @Override public void unbind(T target) {
    target.progressBar = null;
    target.listView = null;
    target.downToast = null;
    target.tipLayout = null;
  }
}
