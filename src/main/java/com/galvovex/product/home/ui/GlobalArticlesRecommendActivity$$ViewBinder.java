/*
 * Connects the list, error layout and progress bar fields of GlobalArticlesRecommendActivity to
 * their views by resource ID, casting each to its field type and failing with the field name if
 * one is absent; unbind sets all three back to null.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class GlobalArticlesRecommendActivity$$ViewBinder<T extends GlobalArticlesRecommendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newslist_articles_recommend, "field 'listViewOfNews'");
    target.listViewOfNews = finder.castView(view, R.id.newslist_articles_recommend, "field 'listViewOfNews'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    target.layout_error = finder.castView(view, R.id.layout_error, "field 'layout_error'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pro_newslist, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.listViewOfNews = null;
    target.layout_error = null;
    target.progressBar = null;
  }
}
