/*
 * Binds the list, progress bar, empty-state text and title bar of BaseListFragment from the
 * layout, and nulls all four on unbind. Every lookup is required, so a layout that lacks any of
 * these ids fails at bind time.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class BaseListFragment$$ViewBinder<T extends BaseListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.myquiz_prepare_ll, "field 'text'");
    target.text = finder.castView(view, R.id.myquiz_prepare_ll, "field 'text'");
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    // title_bar_layout is a plain View, so it is assigned directly without the cast step the other
    // fields use.
    target.title_bar_layout = view;
  }

  @Override
  public void unbind(T target) {
    target.newsListFragment = null;
    target.proNewslist = null;
    target.text = null;
    target.title_bar_layout = null;
  }
}
