/*
 * Binds the fragment's eight annotated view fields to views found by id in the inflated layout,
 * and clears them again. bind looks each view up as required and casts it to the field's declared
 * type, using the quoted field name in the error if the lookup or cast fails. unbind nulls the
 * same eight fields so the fragment no longer holds the views. The fragment triggers bind through
 * ButterKnife.bind in onCreateView, and it must run before any of these fields is read.
 */
package com.galvovex.product.politicalSituation.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.ListViewOfNews;
import com.galvovex.product.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class PoliticalSituationFragment$$ViewBinder<T extends com.galvovex.product.politicalSituation.fragment.PoliticalSituationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root object passed to ButterKnife.bind, and the finder does the lookups in it.
   * Each pair of lines finds the view and then casts it. A missing id or a view of the wrong type
   * therefore fails here, not later as a null field or a ClassCastException inside the fragment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.polits_newslist, "field 'listView'");
    target.listView = finder.castView(view, R.id.polits_newslist, "field 'listView'");
    view = finder.findRequiredView(source, R.id.polits_progress, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.polits_progress, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.home_top_right, "field 'homeTopRightBtn'");
    target.homeTopRightBtn = finder.castView(view, R.id.home_top_right, "field 'homeTopRightBtn'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_home_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.img_home_title, "field 'img_home_title'");
    target.img_home_title = finder.castView(view, R.id.img_home_title, "field 'img_home_title'");
    view = finder.findRequiredView(source, R.id.home_top_left_layout, "field 'home_top_left_layout'");
    target.home_top_left_layout = finder.castView(view, R.id.home_top_left_layout, "field 'home_top_left_layout'");
    view = finder.findRequiredView(source, R.id.tool_bar_layout, "field 'tool_bar_layout'");
    target.tool_bar_layout = finder.castView(view, R.id.tool_bar_layout, "field 'tool_bar_layout'");
    view = finder.findRequiredView(source, R.id.home_toolbar_all_layout, "field 'home_toolbar_all_layout'");
    target.home_toolbar_all_layout = finder.castView(view, R.id.home_toolbar_all_layout, "field 'home_toolbar_all_layout'");
  }

  /**
   * Nulls exactly the fields that bind assigns. Any field added to bind needs a matching line
   * here, or the fragment keeps a reference to that view after unbinding.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.progressView = null;
    target.homeTopRightBtn = null;
    target.tvTitle = null;
    target.img_home_title = null;
    target.home_top_left_layout = null;
    target.tool_bar_layout = null;
    target.home_toolbar_all_layout = null;
  }
}
