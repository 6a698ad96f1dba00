/*
 * Binds HomeServiceWebViewActivity's top-right button, web view container and progress bar, and
 * nulls all three on unbind; every view is required, so a missing id fails binding with the quoted
 * description.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class HomeServiceWebViewActivity$$ViewBinder<T extends HomeServiceWebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fr_right_subscribe, "field 'imgRightSubmit' and method 'onClick'");
    // The button is kept as a plain View, and its clicks pass through DebouncingOnClickListener to
    // the activity's onClick.
    target.imgRightSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
    // The container is cast to the field's type; a view of another type fails with the quoted
    // description.
    target.flHomeWebviewActivity = finder.castView(view, R.id.fl_home_webview_activity, "field 'flHomeWebviewActivity'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
  }

  @Override
  public void unbind(T target) {
    target.imgRightSubmit = null;
    target.flHomeWebviewActivity = null;
    target.contentInitProgressbar = null;
  }
}
