/*
 * Attaches the password-setup activity's layout views to its four fields and sends bind-button
 * clicks to the activity's onClick. bind needs the layout to exist already. unbind clears the same
 * four fields so the activity stops holding the views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceEditText;

public class OtherBindPhoneSetPWDActivity$$ViewBinder<T extends OtherBindPhoneSetPWDActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'");
    target.edtLoginPhone = finder.castView(view, R.id.edt_login_phone, "field 'edtLoginPhone'");
    view = finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.edt_login_password2, "field 'edtLoginPassword2'");
    target.edtLoginPassword2 = finder.castView(view, R.id.edt_login_password2, "field 'edtLoginPassword2'");
    // One lookup feeds both the btnLogin field and the click listener. The debouncing listener
    // drops rapid repeat taps before they reach onClick, so a double tap does not start
    // attemptLogin twice.
    view = finder.findRequiredView(source, R.id.btn_bind, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_bind, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.edtLoginPhone = null;
    target.edtLoginPassword = null;
    target.edtLoginPassword2 = null;
    target.btnLogin = null;
  }
}
