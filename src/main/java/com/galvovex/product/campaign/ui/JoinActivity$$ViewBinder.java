/*
 * Binds the JoinActivity fields to views by id and routes clicks on the blank area and the three
 * buttons to target.onClick. unbind nulls the same six fields so the activity no longer holds the
 * views.
 */
package com.galvovex.product.campaign.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, naming the field in the
    // message.
    view = finder.findRequiredView(source, R.id.name, "field 'etname'");
    target.etname = finder.castView(view, R.id.name, "field 'etname'");
    view = finder.findRequiredView(source, R.id.phonenum, "field 'phonenum'");
    target.phonenum = finder.castView(view, R.id.phonenum, "field 'phonenum'");
    view = finder.findRequiredView(source, R.id.blank_view, "field 'blank_view' and method 'onClick'");
    // blank_view is a plain View field, so it is assigned without a cast.
    target.blank_view = view;
    // The debouncing listener ignores a tap that arrives right after another one, so a double tap
    // does not act twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.view_btn_left, "field 'btLeft' and method 'onClick'");
    target.btLeft = finder.castView(view, R.id.view_btn_left, "field 'btLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'btCancel' and method 'onClick'");
    target.btCancel = finder.castView(view, R.id.cancel, "field 'btCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'ibok' and method 'onClick'");
    target.ibok = finder.castView(view, R.id.ok, "field 'ibok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.etname = null;
    target.phonenum = null;
    target.blank_view = null;
    target.btLeft = null;
    target.btCancel = null;
    target.ibok = null;
  }
}
