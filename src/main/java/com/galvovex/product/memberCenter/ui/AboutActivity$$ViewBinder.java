/*
 * Binds AboutActivity's three annotated views from source by resource id and casts each to its
 * field type; findRequiredView fails with the quoted field description when the layout lacks a
 * view.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_about_us, "field 'flAboutUs'");
    target.flAboutUs = finder.castView(view, R.id.fl_about_us, "field 'flAboutUs'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.about_as_image, "field 'aboutUsView'");
    target.aboutUsView = finder.castView(view, R.id.about_as_image, "field 'aboutUsView'");
  }

  /**
   * Clearing the same three fields lets the activity drop its view references once unbound.
   */
  @Override public void unbind(T target) {
    target.flAboutUs = null;
    target.contentInitProgressbar = null;
    target.aboutUsView = null;
  }
}
