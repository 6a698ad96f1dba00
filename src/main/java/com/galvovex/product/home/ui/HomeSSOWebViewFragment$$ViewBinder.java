/*
 * Looks up the fragment's web container frame, progress bar, back button and URL label by resource
 * id, and sends back-button clicks to the fragment's onClick. unbind clears all four references.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeSSOWebViewFragment$$ViewBinder<T extends HomeSSOWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_home_webview, "field 'flHomeWebview'");
    target.flHomeWebview = finder.castView(view, R.id.fl_home_webview, "field 'flHomeWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack' and method 'onClick'");
    target.imgbtnWebviewBack = finder.castView(view, R.id.imgbtn_webview_back, "field 'imgbtnWebviewBack'");
    // The back button is the only view here given a click listener. Debouncing ignores a repeat
    // tap that comes too soon after one already passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.url, "field 'urlText'");
    target.urlText = finder.castView(view, R.id.url, "field 'urlText'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, the fragment no longer holds these views, and any later access sees null.
    target.flHomeWebview = null;
    target.proNewslist = null;
    target.imgbtnWebviewBack = null;
    target.urlText = null;
  }
}
