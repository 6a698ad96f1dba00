/*
 * Binds the navigation drawer fragment's layout views into its fields and routes taps on the
 * avatar and nickname to its onClick handler. bind looks up each id with findRequiredView, then
 * uses castView to store it in the matching field. unbind later clears those same fields.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * The type parameter lets one binder serve the fragment and any subclass of it, since every field
 * is assigned through target.
 */
public class MemberCenterNavigationDrawerFragment$$ViewBinder<T extends MemberCenterNavigationDrawerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a failed lookup reports
    // everything that depended on this id.
    view = finder.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft' and method 'onClick'");
    target.loginHeadLeft = finder.castView(view, R.id.login_head_left, "field 'loginHeadLeft'");
    // DebouncingOnClickListener drops a second tap that lands before the first is handled, so a
    // double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_nickname_left, "field 'titleNicknameLeft' and method 'onClick'");
    target.titleNicknameLeft = finder.castView(view, R.id.title_nickname_left, "field 'titleNicknameLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.list_left_drawer, "field 'listLeftDrawer'");
    target.listLeftDrawer = finder.castView(view, R.id.list_left_drawer, "field 'listLeftDrawer'");
    view = finder.findRequiredView(source, R.id.left_weather_city, "field 'weatherCity'");
    target.weatherCity = finder.castView(view, R.id.left_weather_city, "field 'weatherCity'");
    view = finder.findRequiredView(source, R.id.left_weather_icon, "field 'weatherIcon'");
    target.weatherIcon = finder.castView(view, R.id.left_weather_icon, "field 'weatherIcon'");
    view = finder.findRequiredView(source, R.id.left_weather_text, "field 'weatherText'");
    target.weatherText = finder.castView(view, R.id.left_weather_text, "field 'weatherText'");
    view = finder.findRequiredView(source, R.id.pg_left_drawer, "field 'mProgressBar'");
    // No castView here because the field is declared as a plain View.
    target.mProgressBar = view;
    view = finder.findRequiredView(source, R.id.draw_top, "field 'draw_top'");
    target.draw_top = finder.castView(view, R.id.draw_top, "field 'draw_top'");
    view = finder.findRequiredView(source, R.id.drawer_weather, "field 'draw_weather'");
    target.draw_weather = finder.castView(view, R.id.drawer_weather, "field 'draw_weather'");
  }

  /**
   * Clears the nine fields that bind set. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.loginHeadLeft = null;
    target.titleNicknameLeft = null;
    target.listLeftDrawer = null;
    target.weatherCity = null;
    target.weatherIcon = null;
    target.weatherText = null;
    target.mProgressBar = null;
    target.draw_top = null;
    target.draw_weather = null;
  }
}
