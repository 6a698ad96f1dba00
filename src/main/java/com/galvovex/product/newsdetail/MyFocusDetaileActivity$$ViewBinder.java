/*
 * Looks up four views by id in the given source, casts each to the type of its matching field and
 * assigns it to the target activity; unbind sets the same four fields back to null.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class MyFocusDetaileActivity$$ViewBinder<T extends com.galvovex.product.newsdetail.MyFocusDetaileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes each of these ids mandatory, so a layout without one of them fails
    // here rather than leaving a null field; the quoted field name only labels that failure.
    view = finder.findRequiredView(source, R.id.my_focus_detaile_listview, "field 'authorListview'");
    target.authorListview = finder.castView(view, R.id.my_focus_detaile_listview, "field 'authorListview'");
    view = finder.findRequiredView(source, R.id.myfocus_detaile_progress, "field 'myfocus_detaile_progress'");
    target.myfocus_detaile_progress = finder.castView(view, R.id.myfocus_detaile_progress, "field 'myfocus_detaile_progress'");
    view = finder.findRequiredView(source, R.id.text_focus_detaile_noresult, "field 'text_focus_detaile_noresult'");
    target.text_focus_detaile_noresult = finder.castView(view, R.id.text_focus_detaile_noresult, "field 'text_focus_detaile_noresult'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'title_view_title'");
    target.title_view_title = finder.castView(view, R.id.tv_home_title, "field 'title_view_title'");
  }

  /**
   * Drops the four references so the target stops holding these views after unbinding.
   */
  @Override public void unbind(T target) {
    target.authorListview = null;
    target.myfocus_detaile_progress = null;
    target.text_focus_detaile_noresult = null;
    target.title_view_title = null;
  }
}
