/*
 * Connects SettingActivity's view fields and click handling to the views of its inflated layout
 * using ButterKnife. bind visits each id in turn: it looks up the view under source, casts it to
 * the field's type and stores it on target. For ids that take clicks, it also attaches a
 * DebouncingOnClickListener that passes the click to target.onClick, so one method in the activity
 * handles every row and tells them apart by view id. unbind undoes the field assignments after the
 * screen is torn down.
 */
package com.galvovex.product.memberCenter.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.widget.ShSwitchView;
import com.galvovex.product.widget.TypefaceButton;

/**
 * The bound type is T, SettingActivity or a subclass, so this binder can write SettingActivity's
 * package-private fields directly.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not under source, so a layout without any of these ids
   * fails the bind at that point. Fields assigned before the failure stay set.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife uses the quoted description only in the error message it raises when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    target.mysettingClearTv = finder.castView(view, R.id.mysetting_clear_tv, "field 'mysettingClearTv'");
    view = finder.findRequiredView(source, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    target.pushWiperswitch = finder.castView(view, R.id.push_wiperswitch, "field 'pushWiperswitch'");
    view = finder.findRequiredView(source, R.id.conn_wiperswitch, "field 'connWiperSwitch'");
    target.connWiperSwitch = finder.castView(view, R.id.conn_wiperswitch, "field 'connWiperSwitch'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fonstsize, "field 'fonstsize'");
    target.fonstsize = finder.castView(view, R.id.fonstsize, "field 'fonstsize'");
    // The description names both the field and the method because this id is stored in a field and
    // also wired to onClick.
    view = finder.findRequiredView(source, R.id.btn_setting_fontsize, "field 'btnSettingFontsize' and method 'onClick'");
    target.btnSettingFontsize = finder.castView(view, R.id.btn_setting_fontsize, "field 'btnSettingFontsize'");
    // The debouncing listener ignores repeated taps in quick succession. Every such listener
    // forwards the clicked view, and onClick picks its action by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_push, "field 'btnSettingPush' and method 'onClick'");
    target.btnSettingPush = finder.castView(view, R.id.btn_setting_push, "field 'btnSettingPush'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The conn row gets no click listener; connWiperSwitch's state-change listener, set in the
    // activity, handles that setting.
    view = finder.findRequiredView(source, R.id.btn_setting_conn, "field 'btnSettingConn'");
    target.btnSettingConn = finder.castView(view, R.id.btn_setting_conn, "field 'btnSettingConn'");
    view = finder.findRequiredView(source, R.id.btn_setting_clean, "field 'btnSettingClean' and method 'onClick'");
    target.btnSettingClean = finder.castView(view, R.id.btn_setting_clean, "field 'btnSettingClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_feedback, "field 'btnSettingFeedback' and method 'onClick'");
    target.btnSettingFeedback = finder.castView(view, R.id.btn_setting_feedback, "field 'btnSettingFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_zxing, "field 'btnSettingZxing' and method 'onClick'");
    target.btnSettingZxing = finder.castView(view, R.id.btn_setting_zxing, "field 'btnSettingZxing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_invitation, "field 'btnSettingInvitation' and method 'onClick'");
    target.btnSettingInvitation = finder.castView(view, R.id.btn_setting_invitation, "field 'btnSettingInvitation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_version, "field 'settingVersion'");
    target.settingVersion = finder.castView(view, R.id.setting_version, "field 'settingVersion'");
    view = finder.findRequiredView(source, R.id.btn_setting_mine, "field 'btnSettingMine' and method 'onClick'");
    target.btnSettingMine = finder.castView(view, R.id.btn_setting_mine, "field 'btnSettingMine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The night-mode row also has no click listener; the nightMode switch carries the change.
    view = finder.findRequiredView(source, R.id.btn_night_mode, "field 'btnNightMode'");
    target.btnNightMode = finder.castView(view, R.id.btn_night_mode, "field 'btnNightMode'");
    view = finder.findRequiredView(source, R.id.night_wiperswitch, "field 'nightMode'");
    target.nightMode = finder.castView(view, R.id.night_wiperswitch, "field 'nightMode'");
    view = finder.findRequiredView(source, R.id.btn_setting_font_type, "field 'btnFontType' and method 'onClick'");
    target.btnFontType = finder.castView(view, R.id.btn_setting_font_type, "field 'btnFontType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // rootView is the layout root that refreshType passes to ThemeUtils.applyTypeface to restyle
    // the whole screen.
    view = finder.findRequiredView(source, R.id.setting_layout, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.setting_layout, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.font_type, "field 'fontType'");
    target.fontType = finder.castView(view, R.id.font_type, "field 'fontType'");
    view = finder.findRequiredView(source, R.id.btn_exit_login, "field 'btn_exit_login' and method 'onClick'");
    target.btn_exit_login = finder.castView(view, R.id.btn_exit_login, "field 'btn_exit_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_service, "field 'serviceLayout' and method 'onClick'");
    target.serviceLayout = finder.castView(view, R.id.btn_setting_service, "field 'serviceLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_protocol, "field 'protocolLayout' and method 'onClick'");
    target.protocolLayout = finder.castView(view, R.id.btn_setting_protocol, "field 'protocolLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_service_name, "field 'serviceName'");
    target.serviceName = finder.castView(view, R.id.btn_setting_service_name, "field 'serviceName'");
    view = finder.findRequiredView(source, R.id.btn_setting_protocol_name, "field 'protocolName'");
    target.protocolName = finder.castView(view, R.id.btn_setting_protocol_name, "field 'protocolName'");
    // This id and the three that follow are click-only. The looked-up view is used just to attach
    // the listener, so they have no field and nothing to clear in unbind.
    view = finder.findRequiredView(source, R.id.btn_setting_userinfo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_offline, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_splash, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_setting_voice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears every field that bind assigned, in the same order. The click listeners stay on the
   * views, and a later bind sets the fields again.
   */
  @Override public void unbind(T target) {
    target.mysettingClearTv = null;
    target.pushWiperswitch = null;
    target.connWiperSwitch = null;
    target.toolbar = null;
    target.fonstsize = null;
    target.btnSettingFontsize = null;
    target.btnSettingPush = null;
    target.btnSettingConn = null;
    target.btnSettingClean = null;
    target.btnSettingFeedback = null;
    target.btnSettingZxing = null;
    target.btnSettingInvitation = null;
    target.settingVersion = null;
    target.btnSettingMine = null;
    target.btnNightMode = null;
    target.nightMode = null;
    target.btnFontType = null;
    target.rootView = null;
    target.fontType = null;
    target.btn_exit_login = null;
    target.serviceLayout = null;
    target.protocolLayout = null;
    target.serviceName = null;
    target.protocolName = null;
  }
}
