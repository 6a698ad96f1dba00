/*
 * Connects five header views of a SelfMediaSubDetailMoreActivity to its fields by resource id: the
 * logo, title, abstract, and the add and cancel subscription images. Unlike the search screen's
 * binder, it sets no click listeners. bind fails through findRequiredView when a view is missing,
 * and unbind sets all five fields back to null.
 */
package com.galvovex.product.subscribe.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class SelfMediaSubDetailMoreActivity$$ViewBinder<T extends com.galvovex.product.subscribe.ui.SelfMediaSubDetailMoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_header_logo, "field 'headerLogo'");
    // castView returns the view as the field's declared type, here the round image view that Glide
    // later loads into.
    target.headerLogo = finder.castView(view, R.id.selfmedia_detailmore_header_logo, "field 'headerLogo'");
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_header_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.selfmedia_detailmore_header_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_addsub, "field 'addSubView'");
    target.addSubView = finder.castView(view, R.id.selfmedia_detailmore_addsub, "field 'addSubView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_canclesub, "field 'cancleSubView'");
    target.cancleSubView = finder.castView(view, R.id.selfmedia_detailmore_canclesub, "field 'cancleSubView'");
    view = finder.findRequiredView(source, R.id.selfmedia_detailmore_header_abstract, "field 'headerInfoView'");
    target.headerInfoView = finder.castView(view, R.id.selfmedia_detailmore_header_abstract, "field 'headerInfoView'");
  }

  @Override public void unbind(T target) {
    target.headerLogo = null;
    target.titleView = null;
    target.addSubView = null;
    target.cancleSubView = null;
    target.headerInfoView = null;
  }
}
