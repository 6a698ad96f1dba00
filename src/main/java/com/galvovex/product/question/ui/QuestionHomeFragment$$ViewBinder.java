/*
 * Binds QuestionHomeFragment's single container FrameLayout by id in bind, failing if the layout
 * lacks it, and nulls that field again in unbind.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QuestionHomeFragment$$ViewBinder<T extends QuestionHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_home_container, "field 'container'");
    target.container = finder.castView(view, R.id.question_home_container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.container = null;
  }
}
