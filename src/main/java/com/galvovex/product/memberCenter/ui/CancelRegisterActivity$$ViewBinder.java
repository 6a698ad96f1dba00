/*
 * Binds the three views of the deactivation screen onto the activity's fields and sends clicks on
 * all three to its single onClick(View), which tells them apart by view id; unbind clears the
 * fields again.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

public class CancelRegisterActivity$$ViewBinder<T extends CancelRegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the layout lacks this id and castView checks the type, so each
    // field is non-null once bind returns; the string only names the field and method in that
    // failure message.
    view = finder.findRequiredView(source, R.id.bt_unregister_next, "field 'bt_unregister_next' and method 'onClick'");
    target.bt_unregister_next = (Button) finder.castView(view, R.id.bt_unregister_next, "field 'bt_unregister_next'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.check_unregister_agreement, "field 'check_unregister_agreement' and method 'onClick'");
    target.check_unregister_agreement = (CheckBoxSample) finder.castView(view, R.id.check_unregister_agreement, "field 'check_unregister_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_unregister_agreement, "field 'tv_unregister_agreement' and method 'onClick'");
    target.tv_unregister_agreement = (TypefaceTextViewInCircle) finder.castView(view, R.id.tv_unregister_agreement, "field 'tv_unregister_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay set on the views.
   */
  @Override public void unbind(T target) {
    target.bt_unregister_next = null;
    target.check_unregister_agreement = null;
    target.tv_unregister_agreement = null;
  }
}
