/*
 * Connects each view field of AskGovListFragment to its view in the inflated layout, and clears
 * those fields again. bind looks up each resource id in source through the ButterKnife Finder. It
 * assigns the view to the field whose name appears in the description string, which ButterKnife
 * uses in the error it throws when a required view is missing. unbind sets the same fourteen
 * fields back to null, so the fragment holds no views once its layout is gone.
 */
package com.galvovex.product.askgov.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class AskGovListFragment$$ViewBinder<T extends com.galvovex.product.askgov.ui.AskGovListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup; each value is consumed by the assignment right
    // after it.
    View view;
    // findRequiredView fails instead of returning null, so every id listed here must exist in the
    // layout that source belongs to.
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.title_bar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.tv_living_title, "field 'toolbarTV'");
    target.toolbarTV = finder.castView(view, R.id.tv_living_title, "field 'toolbarTV'");
    view = finder.findRequiredView(source, R.id.third_column_bg, "field 'thirdColumnLayout'");
    // No cast is made here because the thirdColumnLayout field is declared as a plain View; the
    // same holds for layout_error and layout_error2.
    target.thirdColumnLayout = view;
    view = finder.findRequiredView(source, R.id.news_third_column, "field 'thirdColumnBar'");
    target.thirdColumnBar = finder.castView(view, R.id.news_third_column, "field 'thirdColumnBar'");
    view = finder.findRequiredView(source, R.id.newslist_fragment, "field 'listView'");
    target.listView = finder.castView(view, R.id.newslist_fragment, "field 'listView'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressinner'");
    target.progressinner = finder.castView(view, R.id.pro_newslist, "field 'progressinner'");
    view = finder.findRequiredView(source, R.id.add_btn, "field 'askBtn'");
    target.askBtn = finder.castView(view, R.id.add_btn, "field 'askBtn'");
    view = finder.findRequiredView(source, R.id.ask_btn_back, "field 'askBtnBackView'");
    target.askBtnBackView = finder.castView(view, R.id.ask_btn_back, "field 'askBtnBackView'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    target.layout_error = view;
    view = finder.findRequiredView(source, R.id.layout_error2, "field 'layout_error2'");
    target.layout_error2 = view;
    view = finder.findRequiredView(source, R.id.error_text, "field 'error_text'");
    target.error_text = finder.castView(view, R.id.error_text, "field 'error_text'");
    view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'");
    target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
    view = finder.findRequiredView(source, R.id.error_text2, "field 'error_text2'");
    target.error_text2 = finder.castView(view, R.id.error_text2, "field 'error_text2'");
    view = finder.findRequiredView(source, R.id.btn_refresh2, "field 'btn_refresh2'");
    target.btn_refresh2 = finder.castView(view, R.id.btn_refresh2, "field 'btn_refresh2'");
  }

  @Override
  public void unbind(T target) {
    // Every field assigned in bind is nulled here, so a field added to bind needs a matching line
    // in this method.
    target.toolbarLayout = null;
    target.toolbarTV = null;
    target.thirdColumnLayout = null;
    target.thirdColumnBar = null;
    target.listView = null;
    target.progressinner = null;
    target.askBtn = null;
    target.askBtnBackView = null;
    target.layout_error = null;
    target.layout_error2 = null;
    target.error_text = null;
    target.btn_refresh = null;
    target.error_text2 = null;
    target.btn_refresh2 = null;
  }
}
