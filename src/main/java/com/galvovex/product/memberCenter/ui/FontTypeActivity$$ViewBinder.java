/*
 * Binds FontTypeActivity's back button, font list, title and header fields to the views with those
 * ids in its layout, and sends back button clicks to the activity's onClick. unbind sets the same
 * four fields back to null.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class FontTypeActivity$$ViewBinder<T extends FontTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button view is looked up once and used for both the field and the click listener.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'backBtn' and method 'onClick'");
    target.backBtn = finder.castView(view, R.id.btn_back, "field 'backBtn'");
    // DebouncingOnClickListener drops rapid repeated taps before passing the click on to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeListView = finder.castView(finder.findRequiredView(source, R.id.font_type_recycler, "field 'typeListView'"), R.id.font_type_recycler, "field 'typeListView'");
    target.title = finder.castView(finder.findRequiredView(source, R.id.title_view_title, "field 'title'"), R.id.title_view_title, "field 'title'");
    target.AppAwareHeader = finder.castView(finder.findRequiredView(source, R.id.AppAwareHeader, "field 'AppAwareHeader'"), R.id.AppAwareHeader, "field 'AppAwareHeader'");
  }

  /**
   * Clears every field that bind set, so the activity keeps no views after it is unbound.
   */
  @Override public void unbind(T target) {
    target.backBtn = null;
    target.typeListView = null;
    target.title = null;
    target.AppAwareHeader = null;
  }
}
