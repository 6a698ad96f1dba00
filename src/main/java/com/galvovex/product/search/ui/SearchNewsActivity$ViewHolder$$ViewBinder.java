/*
 * Fills the two row fields of a SearchNewsActivity.ViewHolder from one inflated search history
 * row. ViewHolder's constructor triggers this through ButterKnife.bind, and unbind nulls both
 * fields.
 */
package com.galvovex.product.search.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class SearchNewsActivity$ViewHolder$$ViewBinder<T extends SearchNewsActivity.ViewHolder>
      implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_history_tv, "field 'searchHistoryTv'");
    target.searchHistoryTv = finder.castView(view, R.id.search_history_tv, "field 'searchHistoryTv'");
    // The field is named delItem while its id is del_search_history_item; the description string
    // names the field.
    view = finder.findRequiredView(source, R.id.del_search_history_item, "field 'delItem'");
    target.delItem = finder.castView(view, R.id.del_search_history_item, "field 'delItem'");
  }

  @Override public void unbind(T target) {
    target.searchHistoryTv = null;
    target.delItem = null;
  }
}
