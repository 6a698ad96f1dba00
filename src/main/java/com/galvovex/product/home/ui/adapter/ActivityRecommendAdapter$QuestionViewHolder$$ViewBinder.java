/*
 * Fills a QuestionViewHolder from an inflated list row. bind finds each of seven views by id,
 * casts it to the holder field's type and stores it, and unbind sets all seven fields back to
 * null. findRequiredView fails with the quoted field description when an id is missing, so each
 * row layout used with this holder must contain every id.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ActivityRecommendAdapter$QuestionViewHolder$$ViewBinder<T extends ActivityRecommendAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'image'");
    target.image = finder.castView(view, R.id.news_item_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_newsitem_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.tv_newsitem_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'titile'");
    target.titile = finder.castView(view, R.id.news_item_title, "field 'titile'");
    // The detail1 and detail2 slots are kept under the names startTime and countJoin, which is how
    // the adapter addresses them.
    view = finder.findRequiredView(source, R.id.detail1, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.detail1, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.detail2, "field 'countJoin'");
    target.countJoin = finder.castView(view, R.id.detail2, "field 'countJoin'");
    view = finder.findRequiredView(source, R.id.detail3, "field 'detail3'");
    target.detail3 = finder.castView(view, R.id.detail3, "field 'detail3'");
    view = finder.findRequiredView(source, R.id.detail0, "field 'detail0'");
    target.detail0 = finder.castView(view, R.id.detail0, "field 'detail0'");
  }

  @Override
  public void unbind(T target) {
    target.image = null;
    target.tag = null;
    target.titile = null;
    target.startTime = null;
    target.countJoin = null;
    target.detail3 = null;
    target.detail0 = null;
  }
}
