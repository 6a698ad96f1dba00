/*
 * Connects the city picker activity to its layout. bind looks up six views by id in the source,
 * casts five of them to their field types and stores each on the target, and unbind sets the same
 * six fields back to null. findRequiredView fails with the given description when an id is absent,
 * so every listed view must exist in the layout. Only the submit view also receives a click
 * listener.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class SwitchLocationActivity$$ViewBinder<T extends com.galvovex.product.home.ui.SwitchLocationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_right_submit, "field 'okSubmit' and method 'OnClick'");
    target.okSubmit = view;
    // DebouncingOnClickListener collapses clicks that arrive almost together into one call, so a
    // quick double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switchloc_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.switchloc_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.switchloc_newslist1, "field 'listViewLeft'");
    target.listViewLeft = finder.castView(view, R.id.switchloc_newslist1, "field 'listViewLeft'");
    view = finder.findRequiredView(source, R.id.switchloc_newslist2, "field 'listViewRight'");
    target.listViewRight = finder.castView(view, R.id.switchloc_newslist2, "field 'listViewRight'");
    view = finder.findRequiredView(source, R.id.switchloc_right_progressbar, "field 'rightProgressBar'");
    target.rightProgressBar = finder.castView(view, R.id.switchloc_right_progressbar, "field 'rightProgressBar'");
    view = finder.findRequiredView(source, R.id.switchloc_showdata, "field 'showData'");
    target.showData = finder.castView(view, R.id.switchloc_showdata, "field 'showData'");
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listener set on the submit view in bind stays attached to
    // it.
    target.okSubmit = null;
    target.progressBar = null;
    target.listViewLeft = null;
    target.listViewRight = null;
    target.rightProgressBar = null;
    target.showData = null;
  }
}
