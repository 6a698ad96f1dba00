/*
 * Binds SearchDiscoveryColumnActivity's six search-screen views to its fields. The search and
 * clear buttons both send clicks to the activity's single OnClick, which tells them apart by view
 * id. unbind nulls all six fields.
 */
package com.galvovex.product.discovery.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class SearchDiscoveryColumnActivity$$ViewBinder<T extends SearchDiscoveryColumnActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Both the field and the click method depend on this id, and the error text names both if the
    // view is missing.
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn' and method 'OnClick'");
    target.ImgSearchBtn = finder.castView(view, R.id.bt_searchcolumn_searchbt, "field 'ImgSearchBtn'");
    // The debouncing listener ignores taps that arrive before the previous one is handled, so a
    // quick double tap does not start two searches.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
    target.etKeyWord = finder.castView(view, R.id.et_searchcolumn_keyword, "field 'etKeyWord'");
    // The clear button shares the same OnClick target, so that method must switch on the view id.
    view = finder.findRequiredView(source, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn' and method 'OnClick'");
    target.imgClearBtn = finder.castView(view, R.id.bt_searchcolumn_clearbt, "field 'imgClearBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
    target.lvSearchResult = finder.castView(view, R.id.lv_searchcolumn_searchresult, "field 'lvSearchResult'");
    view = finder.findRequiredView(source, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
    target.llSearchNoResult = finder.castView(view, R.id.ll_searchcolumn_no_result, "field 'llSearchNoResult'");
    view = finder.findRequiredView(source, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
    target.llSearchLoading = finder.castView(view, R.id.ll_searchcolumn_loading_mask, "field 'llSearchLoading'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every bound field releases the views. The listeners stay on the views themselves.
    target.ImgSearchBtn = null;
    target.etKeyWord = null;
    target.imgClearBtn = null;
    target.lvSearchResult = null;
    target.llSearchNoResult = null;
    target.llSearchLoading = null;
  }
}
