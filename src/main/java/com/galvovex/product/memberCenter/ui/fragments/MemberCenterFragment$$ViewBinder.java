/*
 * Connects each view of the member-center layout to the fragment's fields and its click handler,
 * then detaches the fields again. bind looks up every id through the Finder, casts the view to the
 * type of the matching field, and for clickable ids installs a listener that forwards to
 * target.onClick. unbind nulls the same fields so the fragment keeps no view references once its
 * layout is gone. bind has to run after the layout exists and before any bound field is read.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * The type parameter lets castView return each field's declared type (ImageView, GridView,
 * ListView and so on), so the assignments need no explicit casts.
 */
public class MemberCenterFragment$$ViewBinder<T extends MemberCenterFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The field and the listener both come from this one lookup. The description names both,
        // so if the id is missing, findRequiredView's exception says which field and method needed
        // it.
        view = finder.findRequiredView(source, R.id.membercenter_login, "field 'loginHeader' and method 'onClick'");
        target.loginHeader = finder.castView(view, R.id.membercenter_login, "field 'loginHeader'");
        // DebouncingOnClickListener ignores a click that arrives too soon after another debounced
        // click, so a fast double tap does not start two activities. Every listener here calls the
        // same onClick, which tells the views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.membercenter_login_but, "field 'membercenterLoginBut' and method 'onClick'");
        target.membercenterLoginBut = finder.castView(view, R.id.membercenter_login_but, "field 'membercenterLoginBut'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_exit_login, "field 'btnExitLogin' and method 'onClick'");
        target.btnExitLogin = finder.castView(view, R.id.btn_exit_login, "field 'btnExitLogin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The title is stored but not made clickable, so its description names only the field.
        target.membercenter_title = finder.castView(finder.findRequiredView(source, R.id.membercenter_title, "field 'membercenter_title'"), R.id.membercenter_title, "field 'membercenter_title'");
        view = finder.findRequiredView(source, R.id.membercenter_name, "field 'name' and method 'onClick'");
        target.name = finder.castView(view, R.id.membercenter_name, "field 'name'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.membercenter_member, "field 'member' and method 'onClick'");
        target.member = finder.castView(view, R.id.membercenter_member, "field 'member'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // All four group containers get only fields. Their item taps are wired later by the
        // fragment through adapters, not here.
        target.vMember_group1 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group1, "field 'vMember_group1'"), R.id.membercenter_group1, "field 'vMember_group1'");
        target.vMember_group2 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group2, "field 'vMember_group2'"), R.id.membercenter_group2, "field 'vMember_group2'");
        target.vMember_group3 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group3, "field 'vMember_group3'"), R.id.membercenter_group3, "field 'vMember_group3'");
        target.vMember_group4 = finder.castView(finder.findRequiredView(source, R.id.membercenter_group4, "field 'vMember_group4'"), R.id.membercenter_group4, "field 'vMember_group4'");
        target.rootView = finder.castView(finder.findRequiredView(source, R.id.layout_member, "field 'rootView'"), R.id.layout_member, "field 'rootView'");
        target.membercenter_top_layout = finder.castView(finder.findRequiredView(source, R.id.membercenter_top_layout, "field 'membercenter_top_layout'"), R.id.membercenter_top_layout, "field 'membercenter_top_layout'");
        view = finder.findRequiredView(source, R.id.memcenter_integral, "field 'memcenter_integral' and method 'onClick'");
        target.memcenter_integral = finder.castView(view, R.id.memcenter_integral, "field 'memcenter_integral'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onClick'");
        target.img_back = finder.castView(view, R.id.img_back, "field 'img_back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The dividers are declared as plain View, so the found view is assigned with no castView
        // step.
        target.view_member_divider1 = finder.findRequiredView(source, R.id.view_member_divider1, "field 'view_member_divider1'");
        target.view_member_divider2 = finder.findRequiredView(source, R.id.view_member_divider2, "field 'view_member_divider2'");
        target.view_member_divider3 = finder.findRequiredView(source, R.id.view_member_divider3, "field 'view_member_divider3'");
        target.layout_member_bg = finder.castView(finder.findRequiredView(source, R.id.layout_member_bg, "field 'layout_member_bg'"), R.id.layout_member_bg, "field 'layout_member_bg'");
        // The settings and invite ids have no field. The view is looked up only to attach the
        // listener, so unbind has nothing to clear for these two.
        view = finder.findRequiredView(source, R.id.membercenter_setting, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invite, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * unbind nulls all 18 bound fields but leaves the click listeners on the views. Those views
     * are dropped together with the layout.
     */
    @Override
    public void unbind(T target) {
        target.loginHeader = null;
        target.membercenterLoginBut = null;
        target.btnExitLogin = null;
        target.membercenter_title = null;
        target.name = null;
        target.member = null;
        target.vMember_group1 = null;
        target.vMember_group2 = null;
        target.vMember_group3 = null;
        target.vMember_group4 = null;
        target.rootView = null;
        target.membercenter_top_layout = null;
        target.memcenter_integral = null;
        target.img_back = null;
        target.view_member_divider1 = null;
        target.view_member_divider2 = null;
        target.view_member_divider3 = null;
        target.layout_member_bg = null;
    }
}
