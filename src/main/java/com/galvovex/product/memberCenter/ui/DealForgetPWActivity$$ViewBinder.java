/*
 * Connects a DealForgetPWActivity to the views of its layout. bind looks up each required view by
 * resource id, casts it to the field's declared type and stores it on the target. It also hooks
 * the four tappable views to the activity's single onClick handler. unbind clears the same eleven
 * fields. bind must run before the activity touches any of these fields.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class DealForgetPWActivity$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.DealForgetPWActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One view variable is reused for every lookup. findRequiredView fails with the quoted field
   * description when the id is not in the source, so a layout missing any of these ids stops
   * binding at that view. castView returns the type that the assignment infers.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.forgetpw_phone, "field 'forgetpw_phone'");
    target.forgetpw_phone = finder.castView(view, R.id.forgetpw_phone, "field 'forgetpw_phone'");
    view = finder.findRequiredView(source, R.id.forgetpw_sms_code, "field 'forgetpw_sms_code'");
    target.forgetpw_sms_code = finder.castView(view, R.id.forgetpw_sms_code, "field 'forgetpw_sms_code'");
    view = finder.findRequiredView(source, R.id.forgetpw_get_sms, "field 'forgetpwGetSms' and method 'onClick'");
    target.forgetpwGetSms = finder.castView(view, R.id.forgetpw_get_sms, "field 'forgetpwGetSms'");
    // The debouncing listener ignores taps that arrive too quickly after an accepted one. It
    // passes the view on to onClick, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgetpw_password, "field 'forgetpwPassword'");
    target.forgetpwPassword = finder.castView(view, R.id.forgetpw_password, "field 'forgetpwPassword'");
    view = finder.findRequiredView(source, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
    target.forgetpwTwoPassword = finder.castView(view, R.id.forgetpw_two_password, "field 'forgetpwTwoPassword'");
    view = finder.findRequiredView(source, R.id.forgetpwBtn, "field 'forgetpwBtn' and method 'onClick'");
    target.forgetpwBtn = finder.castView(view, R.id.forgetpwBtn, "field 'forgetpwBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
    // split is declared as a plain View, so it is stored without a cast.
    target.split = view;
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'title'");
    target.title = finder.castView(view, R.id.tv_home_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pwd_close_icon, "field 'pwd_close_icon' and method 'onClick'");
    target.pwd_close_icon = finder.castView(view, R.id.pwd_close_icon, "field 'pwd_close_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_close_icon, "field 'name_close_icon' and method 'onClick'");
    target.name_close_icon = finder.castView(view, R.id.name_close_icon, "field 'name_close_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_top_logo, "field 'login_top_logo'");
    target.login_top_logo = finder.castView(view, R.id.login_top_logo, "field 'login_top_logo'");
  }

  /**
   * Nulls every field that bind set, so the activity no longer holds these views. The click
   * listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.forgetpw_phone = null;
    target.forgetpw_sms_code = null;
    target.forgetpwGetSms = null;
    target.forgetpwPassword = null;
    target.forgetpwTwoPassword = null;
    target.forgetpwBtn = null;
    target.split = null;
    target.title = null;
    target.pwd_close_icon = null;
    target.name_close_icon = null;
    target.login_top_logo = null;
  }
}
