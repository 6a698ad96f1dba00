/*
 * Binds the single nested list view of VideoListAdapter.RecommendViewHolder, which the adapter
 * fills with recommended articles, and clears it on unbind; the lookup is required, so the row
 * layout must contain that ID.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class VideoListAdapter$RecommendViewHolder$$ViewBinder<T extends VideoListAdapter.RecommendViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_recommend_listview, "field 'recommendListView'");
    target.recommendListView = finder.castView(view, R.id.video_recommend_listview, "field 'recommendListView'");
  }

  @Override
  public void unbind(T target) {
    target.recommendListView = null;
  }
}
