/*
 * Binds the four views of an activity list item to the holder's fields by resource id, and nulls
 * them again on unbind. layout and showMoreView stay plain View, while the image and title are
 * cast to their field types.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class RecommendActivityAdapter$ActivityViewHolder$$ViewBinder<T extends RecommendActivityAdapter.ActivityViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message if the id is absent, so the
    // item layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.recommend_activity_item_layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.activity_img, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.activity_img, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.activiy_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.activiy_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.show_more, "field 'showMoreView'");
    target.showMoreView = view;
  }

  @Override public void unbind(T target) {
    target.layout = null;
    target.imageView = null;
    target.titleView = null;
    target.showMoreView = null;
  }
}
