/*
 * Wires the views of QuestionColumnListFragment's layout into its fields and detaches them again.
 * bind looks up each view by id through the ButterKnife finder, casts it to the field's type and
 * assigns it. The add button also gets a click listener that forwards to the fragment's OnClick.
 * unbind nulls the same five fields, so after it runs the fragment holds no views.
 */
package com.galvovex.product.question.ui;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class QuestionColumnListFragment$$ViewBinder<T extends QuestionColumnListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // inflated layout, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTextview'");
    target.titleTextview = finder.castView(view, R.id.title_tv, "field 'titleTextview'");
    view = finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'");
    target.titleBar = view;
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'newsListFragment'");
    target.newsListFragment = finder.castView(view, R.id.newslist_fragment, "field 'newsListFragment'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'proNewslist'");
    target.proNewslist = finder.castView(view, R.id.pro_newslist, "field 'proNewslist'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn' and method 'OnClick'");
    target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
    // The debouncing listener ignores clicks that arrive before an earlier click has finished
    // dispatching, so a quick double tap opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.titleTextview = null;
    target.titleBar = null;
    target.newsListFragment = null;
    target.proNewslist = null;
    target.addBtn = null;
  }
}
