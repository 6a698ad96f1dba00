/*
 * Binds the live-notice screen's back button, notice list and title view into the activity's
 * fields by resource id, and sends back-button clicks to the activity's onClick. unbind clears the
 * same three fields.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;

public class LiveNoticeActivity$$ViewBinder<T extends LiveNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button's view is kept in a local so the one lookup serves both the field cast and
    // the click listener. findRequiredView throws, quoting the description text, if the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.btn_back, "field 'backBtn'");
    // DebouncingOnClickListener filters rapid repeated taps, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.liveListView = finder.castView(finder.findRequiredView(source, R.id.lv_notice, "field 'liveListView'"), R.id.lv_notice, "field 'liveListView'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title_view_title, "field 'title'"), R.id.title_view_title, "field 'title'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so the activity must not touch them again.
    target.backBtn = null;
    target.liveListView = null;
    target.title = null;
  }
}
