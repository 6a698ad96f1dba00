/*
 * Binds BindPhoneActivity's views to its fields. bind looks up each view id in source through the
 * finder, casts it to the field's declared type and stores it on target. It also routes clicks on
 * the get-code and confirm views to target.onClick. unbind clears the same seven fields, so the
 * activity no longer references those views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class BindPhoneActivity$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // every listed view must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.ll_number, "field 'll_number'");
    target.ll_number = finder.castView(view, R.id.ll_number, "field 'll_number'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.ll_input_number, "field 'll_input_number'");
    target.ll_input_number = finder.castView(view, R.id.ll_input_number, "field 'll_input_number'");
    view = finder.findRequiredView(source, R.id.bind_phone, "field 'bindPhone'");
    target.bindPhone = finder.castView(view, R.id.bind_phone, "field 'bindPhone'");
    view = finder.findRequiredView(source, R.id.bind_sms_code, "field 'binSmsCode'");
    target.binSmsCode = finder.castView(view, R.id.bind_sms_code, "field 'binSmsCode'");
    view = finder.findRequiredView(source, R.id.bind_get_sms, "field 'getSms' and method 'onClick'");
    target.getSms = finder.castView(view, R.id.bind_get_sms, "field 'getSms'");
    // The debouncing listener ignores a repeat click that comes while an earlier one is still
    // pending, so a quick double tap calls onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The confirm button uses the same onClick; the target tells the two views apart by view id.
    view = finder.findRequiredView(source, R.id.bind_ok, "field 'bindOk' and method 'onClick'");
    target.bindOk = finder.castView(view, R.id.bind_ok, "field 'bindOk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ll_number = null;
    target.tv_phone = null;
    target.ll_input_number = null;
    target.bindPhone = null;
    target.binSmsCode = null;
    target.getSms = null;
    target.bindOk = null;
  }
}
