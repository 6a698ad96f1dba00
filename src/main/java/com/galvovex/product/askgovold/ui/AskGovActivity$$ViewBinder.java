/*
 * Looks up the title text, submit button and title bar layout by id in the source and assigns them
 * to the activity's fields, and unbind clears the same three fields. findRequiredView throws an
 * exception naming the field when a view id is absent, so the layout used with this activity must
 * contain all three.
 */
package com.galvovex.product.askgovold.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class AskGovActivity$$ViewBinder<T extends AskGovActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tvHomeTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'"), R.id.tv_home_title, "field 'tvHomeTitle'");
    target.rightBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'"), R.id.title_submit, "field 'rightBtn'");
    target.title_bar_layout = (View) finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
  }

  @Override public void unbind(T target) {
    target.tvHomeTitle = null;
    target.rightBtn = null;
    target.title_bar_layout = null;
  }
}
