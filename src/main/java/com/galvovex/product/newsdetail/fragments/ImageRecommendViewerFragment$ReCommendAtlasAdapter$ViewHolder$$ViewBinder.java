/*
 * Binds a grid item's image, title and tag views into a ViewHolder by looking each one up by id in
 * the item view; unbind sets all three fields back to null.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextView;

public class ImageRecommendViewerFragment$ReCommendAtlasAdapter$ViewHolder$$ViewBinder<T extends com.galvovex.product.newsdetail.fragments.ImageRecommendViewerFragment.ReCommendAtlasAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The holder's constructor reaches this through ButterKnife.bind, so all three ids must exist in
   * both item layouts that getView can inflate.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommendatlas_grid_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.recommendatlas_grid_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.recommendatlas_grid_item_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.recommendatlas_grid_item_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.recommendatlas_grid_item_tag, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.recommendatlas_grid_item_tag, "field 'tagView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.titleView = null;
    target.tagView = null;
  }
}
