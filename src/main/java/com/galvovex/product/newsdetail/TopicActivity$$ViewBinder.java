/*
 * Binds five views of TopicActivity's layout into its fields and clears them again. bind looks up
 * each id with findRequiredView, which fails if the view is missing, and then casts it to the
 * field's type. unbind sets the same five fields back to null so the activity no longer holds
 * those views.
 */
package com.galvovex.product.newsdetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TopicActivity$$ViewBinder<T extends  TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final  T target, Object source) {
    View view;
    // The quoted field name is only used in the error message when the id is missing or the cast
    // fails.
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'titleBar'");
    target.titleBar = finder.castView(view, R.id.title_bar_layout, "field 'titleBar'");
    view = finder.findRequiredView(source, R.id.living_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.living_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.tv_living_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_living_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.vp_news, "field 'vpNews'");
    target.vpNews = finder.castView(view, R.id.vp_news, "field 'vpNews'");
    view = finder.findRequiredView(source, R.id.main_column_indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.main_column_indicator, "field 'mIndicator'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.titleBar = null;
    target.imageBack = null;
    target.tvTitle = null;
    target.vpNews = null;
    target.mIndicator = null;
  }
}
