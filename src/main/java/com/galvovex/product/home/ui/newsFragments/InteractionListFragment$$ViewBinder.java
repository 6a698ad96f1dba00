/*
 * Connects InteractionListFragment's three view fields to the layout. bind looks up each view by
 * id in source, fails with the quoted field name if it is missing, and casts it to the field's
 * type.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class InteractionListFragment$$ViewBinder<T extends InteractionListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
  }

  /**
   * Sets all three fields back to null, which is why the fragment checks proNewslist for null in
   * hideLoading.
   */
  @Override public void unbind(T target) {
    target.newsListFragment = null;
    target.proNewslist = null;
    target.addBtn = null;
  }
}
