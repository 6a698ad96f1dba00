/*
 * Binds the views of one recommended self-media row to a ColumnViewHolder and releases them again.
 * bind looks up each required view by resource id in the source and fails with a message quoting
 * the field name when one is missing. It then casts the view to the field's type; layout and
 * showMoreView stay plain Views, so they need no cast. unbind clears the same eight fields, so the
 * holder no longer references the row's views.
 */
package com.galvovex.product.subscribe.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class RecommendXYSelfMediaAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendXYSelfMediaAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: find the view by id, then cast it. The quoted field name
   * appears in the error if either step fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_image, "field 'userImageView'");
    target.userImageView = finder.castView(view, R.id.recommend_xyselfmedia_item_image, "field 'userImageView'");
    view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_flag, "field 'flagView'");
    target.flagView = finder.castView(view, R.id.recommend_xyselfmedia_item_flag, "field 'flagView'");
    view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_title, "field 'userNameView'");
    target.userNameView = finder.castView(view, R.id.recommend_xyselfmedia_item_title, "field 'userNameView'");
    view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_info, "field 'userInfoView'");
    target.userInfoView = finder.castView(view, R.id.recommend_xyselfmedia_item_info, "field 'userInfoView'");
    view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_add, "field 'add'");
    target.add = finder.castView(view, R.id.recommend_xyselfmedia_item_add, "field 'add'");
    view = finder.findRequiredView(source, R.id.recommend_xyselfmedia_item_cancel, "field 'cancle'");
    target.cancle = finder.castView(view, R.id.recommend_xyselfmedia_item_cancel, "field 'cancle'");
    view = finder.findRequiredView(source, R.id.show_more, "field 'showMoreView'");
    target.showMoreView = view;
  }

  /**
   * Mirrors bind field for field, so a field added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.userImageView = null;
    target.flagView = null;
    target.userNameView = null;
    target.userInfoView = null;
    target.layout = null;
    target.add = null;
    target.cancle = null;
    target.showMoreView = null;
  }
}
