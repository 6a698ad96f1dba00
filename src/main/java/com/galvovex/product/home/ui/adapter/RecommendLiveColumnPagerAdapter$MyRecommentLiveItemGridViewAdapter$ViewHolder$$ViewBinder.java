/*
 * Binds a grid cell holder's four views by resource id. bind looks up each required view in the
 * source, casts it to its field's type and stores it on the target. unbind nulls the same four
 * fields so the holder no longer references the cell's views. bind must run before any holder
 * field is read, and the holder's constructor makes that call through ButterKnife.bind.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class RecommendLiveColumnPagerAdapter$MyRecommentLiveItemGridViewAdapter$ViewHolder$$ViewBinder<T extends RecommendLiveColumnPagerAdapter.MyRecommentLiveItemGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not present in the
    // source, so a layout missing any of these ids cannot produce a half-bound holder.
    view = finder.findRequiredView(source, R.id.recommend_livethree_item, "field 'itemLayout'");
    target.itemLayout = finder.castView(view, R.id.recommend_livethree_item, "field 'itemLayout'");
    view = finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    target.homeServiceGriditemImage = finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
    view = finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    target.homeServiceGriditemTitle = finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
    view = finder.findRequiredView(source, R.id.select_mode, "field 'selectMode'");
    target.selectMode = finder.castView(view, R.id.select_mode, "field 'selectMode'");
  }

  /**
   * Clears exactly the fields that bind set.
   */
  @Override public void unbind(T target) {
    target.itemLayout = null;
    target.homeServiceGriditemImage = null;
    target.homeServiceGriditemTitle = null;
    target.selectMode = null;
  }
}
