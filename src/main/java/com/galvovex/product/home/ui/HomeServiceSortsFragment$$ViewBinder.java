/*
 * Binds HomeServiceSortsFragment's title bar, list, content, error panel, retry button, progress
 * bar and root layout to their views, and clears all eight references on unbind. Every view is
 * looked up with findRequiredView, so each id must be present in the fragment's layout or binding
 * fails with the quoted description.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class HomeServiceSortsFragment$$ViewBinder<T extends HomeServiceSortsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.title_bar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.tv_living_title, "field 'toolbarTV'");
    target.toolbarTV = finder.castView(view, R.id.tv_living_title, "field 'toolbarTV'");
    view = finder.findRequiredView(source, R.id.newslist_homeserrvice, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_homeserrvice, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    target.layout_error = finder.castView(view, R.id.layout_error, "field 'layout_error'");
    // The description names both the field and the click method because this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onViewClicked'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    // Clicks pass through DebouncingOnClickListener, which drops clicks arriving in quick
    // succession, before reaching the fragment's onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'pro_newslist'");
    target.pro_newslist = finder.castView(view, R.id.pro_newslist, "field 'pro_newslist'");
    view = finder.findRequiredView(source, R.id.main_news, "field 'layout_main'");
    target.layout_main = finder.castView(view, R.id.main_news, "field 'layout_main'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment holds no view references.
    target.toolbarLayout = null;
    target.toolbarTV = null;
    target.newsListFragment = null;
    target.content = null;
    target.layout_error = null;
    target.btn_refresh = null;
    target.pro_newslist = null;
    target.layout_main = null;
  }
}
