/*
 * Connects each view of the registration layout to its field on the target activity, and routes
 * taps on eight of those views to the activity's single onClick method. bind looks up every view
 * through the supplied finder and source and casts it to the field's declared type. For clickable
 * views it also installs a debouncing listener that passes the tapped view on, so onClick can tell
 * the views apart by ID. unbind clears every field that bind assigns, so the two methods must list
 * the same fields.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * It shares the activity's package and T is bounded by the activity type, so bind and unbind can
 * assign the activity's package-private fields directly.
 */
public class NewRegisterActivity2$$ViewBinder<T extends NewRegisterActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. A view missing from the layout, or one of the wrong type for its
   * field, makes bind fail with an error naming the quoted field, and method where present,
   * instead of leaving the field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The click listener is attached to it straight after
    // the cast, before the next lookup reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.title_bar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.tv_living_title, "field 'toolbarTV'");
    target.toolbarTV = finder.castView(view, R.id.tv_living_title, "field 'toolbarTV'");
    view = finder.findRequiredView(source, R.id.living_back, "field 'backView' and method 'onClick'");
    target.backView = finder.castView(view, R.id.living_back, "field 'backView'");
    // Forwards to target.onClick, which switches on the view's ID. The debouncing base class drops
    // further clicks on debounced views until the current click has been handled on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
    target.edtRegistPwdOne = finder.castView(view, R.id.edt_regist_pwd_one, "field 'edtRegistPwdOne'");
    view = finder.findRequiredView(source, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
    target.edtRegistPwdTwo = finder.castView(view, R.id.edt_regist_pwd_two, "field 'edtRegistPwdTwo'");
    // This listener starts validation and submission in the activity. The activity's
    // setSubmitEnabled toggles this button's clickability, which decides whether the listener is
    // reached at all.
    view = finder.findRequiredView(source, R.id.btn_regist2, "field 'btnRegist2' and method 'onClick'");
    target.btnRegist2 = finder.castView(view, R.id.btn_regist2, "field 'btnRegist2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_phone, "field 'registPhone'");
    target.registPhone = finder.castView(view, R.id.regist_phone, "field 'registPhone'");
    view = finder.findRequiredView(source, R.id.register_sms_code, "field 'registerSmsCode'");
    target.registerSmsCode = finder.castView(view, R.id.register_sms_code, "field 'registerSmsCode'");
    view = finder.findRequiredView(source, R.id.register_username, "field 'registerUsername'");
    target.registerUsername = finder.castView(view, R.id.register_username, "field 'registerUsername'");
    view = finder.findRequiredView(source, R.id.register_nickname, "field 'registerNickname'");
    target.registerNickname = finder.castView(view, R.id.register_nickname, "field 'registerNickname'");
    view = finder.findRequiredView(source, R.id.register_region, "field 'registerRegion'");
    target.registerRegion = finder.castView(view, R.id.register_region, "field 'registerRegion'");
    view = finder.findRequiredView(source, R.id.register_org, "field 'registerOrg'");
    target.registerOrg = finder.castView(view, R.id.register_org, "field 'registerOrg'");
    view = finder.findRequiredView(source, R.id.register_position, "field 'registerPosition'");
    target.registerPosition = finder.castView(view, R.id.register_position, "field 'registerPosition'");
    // Taps on the SMS-code text arrive here. The activity's countdown makes the view unclickable
    // while it runs, so taps are not delivered during that time.
    view = finder.findRequiredView(source, R.id.regist_get_sms, "field 'registGetSms' and method 'onClick'");
    target.registGetSms = finder.castView(view, R.id.regist_get_sms, "field 'registGetSms'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The agreement checkbox is also routed to onClick, where the activity flips its own flag and
    // the checked state together.
    view = finder.findRequiredView(source, R.id.register_agreement, "field 'register_agreement' and method 'onClick'");
    target.register_agreement = finder.castView(view, R.id.register_agreement, "field 'register_agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Bound without a listener, because its clickable parts come from spans that the activity
    // appends.
    view = finder.findRequiredView(source, R.id.tv_login_userprotocol_text, "field 'tv_login_userprotocol_text'");
    target.tv_login_userprotocol_text = finder.castView(view, R.id.tv_login_userprotocol_text, "field 'tv_login_userprotocol_text'");
    view = finder.findRequiredView(source, R.id.service_click, "field 'service_click' and method 'onClick'");
    target.service_click = finder.castView(view, R.id.service_click, "field 'service_click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onClick'");
    target.btn_login = finder.castView(view, R.id.btn_login, "field 'btn_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.name_close_icon, "field 'name_close_icon' and method 'onClick'");
    target.name_close_icon = finder.castView(view, R.id.name_close_icon, "field 'name_close_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.pwd_close_icon, "field 'pwd_close_icon' and method 'onClick'");
    target.pwd_close_icon = finder.castView(view, R.id.pwd_close_icon, "field 'pwd_close_icon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Last lookup. The activity recolors this logo only in gray mode.
    view = finder.findRequiredView(source, R.id.login_top_logo, "field 'login_top_logo'");
    target.login_top_logo = finder.castView(view, R.id.login_top_logo, "field 'login_top_logo'");
  }

  /**
   * Sets all 21 fields back to null so the activity no longer references its views. The listeners
   * installed by bind stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.toolbarLayout = null;
    target.toolbarTV = null;
    target.backView = null;
    target.edtRegistPwdOne = null;
    target.edtRegistPwdTwo = null;
    target.btnRegist2 = null;
    target.registPhone = null;
    target.registerSmsCode = null;
    target.registerUsername = null;
    target.registerNickname = null;
    target.registerRegion = null;
    target.registerOrg = null;
    target.registerPosition = null;
    target.registGetSms = null;
    target.register_agreement = null;
    target.tv_login_userprotocol_text = null;
    target.service_click = null;
    target.btn_login = null;
    target.name_close_icon = null;
    target.pwd_close_icon = null;
    target.login_top_logo = null;
  }
}
