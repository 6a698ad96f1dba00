/*
 * Finds the web view container and progress bar in the fragment's view and assigns them to its
 * fields, then clears both fields on unbind; no parent binder is called.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class NewsWebViewFragment$$ViewBinder<T extends com.galvovex.product.home.ui.newsFragments.NewsWebViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each view is required, so a layout without either id fails at bind time.
    view = finder.findRequiredView(source, R.id.fl_news_webview, "field 'flNewsWebview'");
    target.flNewsWebview = finder.castView(view, R.id.fl_news_webview, "field 'flNewsWebview'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override
  public void unbind(T target) {
    target.flNewsWebview = null;
    target.proNewslist = null;
  }
}
