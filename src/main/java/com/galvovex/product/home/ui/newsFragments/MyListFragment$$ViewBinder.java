/*
 * Connects MyListFragment's list view, progress bar and add button to the layout. bind finds each
 * view by id in source, fails with the quoted field name when it is absent, and casts it to the
 * field's type.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MyListFragment$$ViewBinder<T extends MyListFragment> implements ButterKnife.ViewBinder<T> {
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
   * Clears all three fields, so the fragment must not use them after unbind; hideLoading checks
   * proNewslist for null for this reason.
   */
  @Override public void unbind(T target) {
    target.newsListFragment = null;
    target.proNewslist = null;
    target.addBtn = null;
  }
}
