/*
 * Binds HelpActivity's four view fields to views found by id in the given source, and clears them
 * again. bind looks up each id as a required view and casts it to the field's type. unbind sets
 * the same four fields back to null, so it pairs with an earlier bind.
 */
package com.galvovex.product.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.ActivityBackgroundImage;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent instead of leaving a null field, and the quoted
   * text names that field in the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    view = finder.findRequiredView(source, R.id.imgbutton_help_finish, "field 'button'");
    target.button = finder.castView(view, R.id.imgbutton_help_finish, "field 'button'");
    view = finder.findRequiredView(source, R.id.pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.activity_image, "field 'activityImageView'");
    target.activityImageView = finder.castView(view, R.id.activity_image, "field 'activityImageView'");
  }

  @Override public void unbind(T target) {
    target.hint = null;
    target.button = null;
    target.viewPager = null;
    target.activityImageView = null;
  }
}
