/*
 * Wires NewLoginActivity's views for Butter Knife. bind looks up each view by resource id in the
 * given source, casts it to the target field's type and stores it. For ten of these views it also
 * installs a debouncing click listener that forwards to target.onClick. unbind sets the same
 * nineteen fields back to null. Every lookup is required, so the layout behind source must contain
 * every id used here.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.widget.TypefaceButton;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;
import com.galvovex.product.widget.TypefaceTextViewInCircle;

/**
 * Generic over T so any subclass of NewLoginActivity can use this binder. The listeners capture
 * target as final so they can call its onClick later.
 */
public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each view that needs both a field and a listener, so the listener is attached
        // to the same instance that is stored in the field.
        View view;

        // The description string only labels the error Butter Knife reports when the id is missing
        // or the cast to the field's type fails.
        target.toolbarLayout = finder.castView((View) finder.findRequiredView(source, R.id.title_bar_layout, "field 'toolbarLayout'"), R.id.title_bar_layout, "field 'toolbarLayout'");
        target.toolbarTV = finder.castView((View) finder.findRequiredView(source, R.id.tv_living_title, "field 'toolbarTV'"), R.id.tv_living_title, "field 'toolbarTV'");
        view = (View) finder.findRequiredView(source, R.id.living_back, "field 'backView' and method 'onClick'");
        target.backView = finder.castView(view, R.id.living_back, "field 'backView'");
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // The two edit fields get no listener here; NewLoginActivity attaches its text watchers to
        // them in initData.
        target.edtLoginPhone = finder.castView((View) finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'"), R.id.edt_login_phone, "field 'edtLoginPhone'");
        target.edtLoginPassword = finder.castView((View) finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'"), R.id.edt_login_password, "field 'edtLoginPassword'");
        view = (View) finder.findRequiredView(source, R.id.newlogin_forget_password, "field 'newloginForgetPassword' and method 'onClick'");
        target.newloginForgetPassword = finder.castView(view, R.id.newlogin_forget_password, "field 'newloginForgetPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.login_agreement, "field 'login_agreement' and method 'onClick'");
        target.login_agreement = finder.castView(view, R.id.login_agreement, "field 'login_agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.tv_login_userprotocol_text = finder.castView((View) finder.findRequiredView(source, R.id.tv_login_userprotocol_text, "field 'tv_login_userprotocol_text'"), R.id.tv_login_userprotocol_text, "field 'tv_login_userprotocol_text'");
        // The id btn_regist2 is stored in btnRegist, and the onClick switch matches on the id
        // rather than the field name.
        view = (View) finder.findRequiredView(source, R.id.btn_regist2, "field 'btnRegist' and method 'onClick'");
        target.btnRegist = finder.castView(view, R.id.btn_regist2, "field 'btnRegist'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        target.thirdLogin_info = finder.castView((View) finder.findRequiredView(source, R.id.thirdlogin_info, "field 'thirdLogin_info'"), R.id.thirdlogin_info, "field 'thirdLogin_info'");
        target.thirdLoginLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_thirdlogin, "field 'thirdLoginLayout'"), R.id.ll_thirdlogin, "field 'thirdLoginLayout'");
        // These three icons are the fixed ones from the layout. NewLoginActivity may add more
        // columns into thirdLoginLayout at runtime, and those carry their own listeners instead of
        // these.
        view = (View) finder.findRequiredView(source, R.id.ll_newlogin_qq, "field 'llNewloginQq' and method 'onClick'");
        target.llNewloginQq = finder.castView(view, R.id.ll_newlogin_qq, "field 'llNewloginQq'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_newlogin_wx, "field 'llNewloginWx' and method 'onClick'");
        target.llNewloginWx = finder.castView(view, R.id.ll_newlogin_wx, "field 'llNewloginWx'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.ll_newlogin_wb, "field 'llNewloginWb' and method 'onClick'");
        target.llNewloginWb = finder.castView(view, R.id.ll_newlogin_wb, "field 'llNewloginWb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // split needs no castView because its field is already a plain View.
        target.split = (View) finder.findRequiredView(source, R.id.home_mainview_split, "field 'split'");
        view = (View) finder.findRequiredView(source, R.id.pwd_close_icon, "field 'pwd_close_icon' and method 'onClick'");
        target.pwd_close_icon = finder.castView(view, R.id.pwd_close_icon, "field 'pwd_close_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.name_close_icon, "field 'name_close_icon' and method 'onClick'");
        target.name_close_icon = finder.castView(view, R.id.name_close_icon, "field 'name_close_icon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });


        target.login_top_logo = finder.castView((View) finder.findRequiredView(source, R.id.login_top_logo, "field 'login_top_logo'"), R.id.login_top_logo, "field 'login_top_logo'");
    }

    /**
     * Clears every field that bind set, so the activity stops holding the views. The click
     * listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.toolbarLayout = null;
        target.toolbarTV = null;
        target.backView = null;
        target.edtLoginPhone = null;
        target.edtLoginPassword = null;
        target.newloginForgetPassword = null;
        target.login_agreement = null;
        target.tv_login_userprotocol_text = null;
        target.btnRegist = null;
        target.btnLogin = null;
        target.thirdLogin_info = null;
        target.thirdLoginLayout = null;
        target.llNewloginQq = null;
        target.llNewloginWx = null;
        target.llNewloginWb = null;
        target.split = null;
        target.pwd_close_icon = null;
        target.name_close_icon = null;
        target.login_top_logo = null;
    }
}
