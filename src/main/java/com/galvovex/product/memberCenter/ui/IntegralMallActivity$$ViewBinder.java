/*
 * Binds IntegralMallActivity's WebView container and progress bar fields to the views with those
 * ids, and sets both back to null on unbind.
 */
package com.galvovex.product.memberCenter.ui;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class IntegralMallActivity$$ViewBinder<T extends IntegralMallActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when a view is missing, so both ids must exist in the bound layout.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.flNewsWebview = finder.castView(finder.findRequiredView(source, R.id.fl_news_webview, "field 'flNewsWebview'"), R.id.fl_news_webview, "field 'flNewsWebview'");
    target.proNewslist = finder.castView(finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'"), R.id.pro_newslist, "field 'proNewslist'");
  }

  @Override public void unbind(T target) {
    target.flNewsWebview = null;
    target.proNewslist = null;
  }
}
