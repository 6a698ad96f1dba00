/*
 * Binds the view fields of a SearchNewsActivity to views found by resource id in a source, using
 * ButterKnife's Finder. bind runs once per target: each field is looked up with findRequiredView
 * and cast to its declared type with castView. The search and clear buttons also get a click
 * listener that forwards to target.onClick. unbind reverses bind by nulling every field that bind
 * assigned.
 */
package com.galvovex.product.search.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class SearchNewsActivity$$ViewBinder<T extends SearchNewsActivity>
      implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted description names the field, and for clickable views also the method, so a failed
   * lookup or cast reports which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so a layout without
    // bt_search_searchbt stops binding here.
    view = finder.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
    target.btSearchSearchbt = finder.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Both buttons share target.onClick, which tells them apart by v.getId().
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_search_keyword, "field 'etSearchKeyword'");
    target.etSearchKeyword = finder.castView(view, R.id.et_search_keyword, "field 'etSearchKeyword'");
    view = finder.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = finder.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
    target.lvSearchSearchresult = finder.castView(view, R.id.lv_search_searchresult, "field 'lvSearchSearchresult'");
    view = finder.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData'");
    target.tvNoData = finder.castView(view, R.id.tv_no_data, "field 'tvNoData'");
    view = finder.findRequiredView(source, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    target.llSearchLoadingMask = finder.castView(view, R.id.ll_search_loading_mask, "field 'llSearchLoadingMask'");
    view = finder.findRequiredView(source, R.id.search_cancle, "field 'searchCancle'");
    target.searchCancle = finder.castView(view, R.id.search_cancle, "field 'searchCancle'");
    view = finder.findRequiredView(source, R.id.del_search_history, "field 'delSearchHistory'");
    target.delSearchHistory = finder.castView(view, R.id.del_search_history, "field 'delSearchHistory'");
    view = finder.findRequiredView(source, R.id.search_history_lv, "field 'searchHistoryLv'");
    target.searchHistoryLv = finder.castView(view, R.id.search_history_lv, "field 'searchHistoryLv'");
    // This field and search_history_tv_layout keep the underscore names they have in the activity,
    // so the strings must match them exactly.
    view = finder.findRequiredView(source, R.id.search_top_layout, "field 'search_top_layout'");
    target.search_top_layout = finder.castView(view, R.id.search_top_layout, "field 'search_top_layout'");
    view = finder.findRequiredView(source, R.id.search_history_tv_layout, "field 'search_history_tv_layout'");
    target.search_history_tv_layout = finder.castView(view, R.id.search_history_tv_layout, "field 'search_history_tv_layout'");
  }

  /**
   * Nulls the same eleven fields that bind set, so the target stops pointing at the views.
   */
  @Override public void unbind(T target) {
    target.btSearchSearchbt = null;
    target.etSearchKeyword = null;
    target.btSearchClearbt = null;
    target.lvSearchSearchresult = null;
    target.tvNoData = null;
    target.llSearchLoadingMask = null;
    target.searchCancle = null;
    target.delSearchHistory = null;
    target.searchHistoryLv = null;
    target.search_top_layout = null;
    target.search_history_tv_layout = null;
  }
}
