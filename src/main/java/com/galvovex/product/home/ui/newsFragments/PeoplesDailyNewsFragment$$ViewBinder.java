/*
 * Binds the fragment's title text and title bar to its fields by id and clears them on unbind.
 * Both views are required, so a missing id makes bind fail instead of leaving a null field.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class PeoplesDailyNewsFragment$$ViewBinder<T extends com.galvovex.product.home.ui.newsFragments.PeoplesDailyNewsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.tv_living_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_living_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'tool_bar_layout'");
    target.tool_bar_layout = finder.castView(view, R.id.title_bar_layout, "field 'tool_bar_layout'");
  }

  /**
   * Nulls both fields so the fragment keeps no views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.titleView = null;
    target.tool_bar_layout = null;
  }
}
