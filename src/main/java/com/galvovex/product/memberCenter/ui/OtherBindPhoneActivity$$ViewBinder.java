/*
 * Connects the bind-phone screen's four views to fields of the activity, and sends taps on the
 * SMS-code link and the bind button to its onClick. unbind clears the same four fields, so the
 * activity stops holding the views.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;

public class OtherBindPhoneActivity$$ViewBinder <T extends com.galvovex.product.memberCenter.ui.OtherBindPhoneActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is not in the layout. The string only names the field
        // in that failure's message.
        view = finder.findRequiredView(source, com.galvovex.product.R.id.edt_login_phone, "field 'edtLoginPhone'");
        target.edtLoginPhone = finder.castView(view, com.galvovex.product.R.id.edt_login_phone, "field 'edtLoginPhone'");
        view = finder.findRequiredView(source, com.galvovex.product.R.id.regist_get_sms, "field 'registGetSms' and method 'onClick'");
        target.registGetSms = finder.castView(view, com.galvovex.product.R.id.regist_get_sms, "field 'registGetSms'");
        // DebouncingOnClickListener ignores repeated taps that come in quick succession, so one
        // fast double tap runs onClick once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, com.galvovex.product.R.id.register_sms_code, "field 'registerSmsCode'");
        target.registerSmsCode = finder.castView(view, com.galvovex.product.R.id.register_sms_code, "field 'registerSmsCode'");
        view = finder.findRequiredView(source, com.galvovex.product.R.id.btn_bind, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, com.galvovex.product.R.id.btn_bind, "field 'btnLogin'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(android.view.View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are cleared. The click listeners set in bind stay attached to
        // the views.
        target.edtLoginPhone = null;
        target.registGetSms = null;
        target.registerSmsCode = null;
        target.btnLogin = null;
    }
}
