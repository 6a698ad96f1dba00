/*
 * Attaches the scan-result screen's code text, state icon and tip text to the activity's fields,
 * and clears the same three fields on unbind.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ScanResultActivity$$ViewBinder<T extends ScanResultActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field name if the id is missing from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_code, "field 'textView_code'");
    target.textView_code = finder.castView(view, R.id.tv_code, "field 'textView_code'");
    view = finder.findRequiredView(source, R.id.iv_code_state, "field 'iv_code_state'");
    target.iv_code_state = finder.castView(view, R.id.iv_code_state, "field 'iv_code_state'");
    view = finder.findRequiredView(source, R.id.tv_invite_code_tip, "field 'textView_tip'");
    target.textView_tip = finder.castView(view, R.id.tv_invite_code_tip, "field 'textView_tip'");
  }

  @Override public void unbind(T target) {
    target.textView_code = null;
    target.iv_code_state = null;
    target.textView_tip = null;
  }
}
