/*
 * Binds AskGovActivity's title-bar views by id. bind finds each required view in the source and
 * stores it in the target's field, and unbind clears the same three fields.
 */
package com.galvovex.product.askgov.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class AskGovActivity$$ViewBinder<T extends AskGovActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'rightBtn'");
    target.rightBtn = finder.castView(view, R.id.title_submit, "field 'rightBtn'");
    // The target field is a plain View, so the view is stored without castView.
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'title_bar_layout'");
    target.title_bar_layout = view;
  }

  @Override
  public void unbind(T target) {
    target.tvHomeTitle = null;
    target.rightBtn = null;
    target.title_bar_layout = null;
  }
}
