/*
 * Binds the three views of the recommendation section title row, a divider, a header container and
 * its title text, into VideoListAdapter.RecommendTagHolder and clears them on unbind.
 */
package com.galvovex.product.newsdetail.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class VideoListAdapter$RecommendTagHolder$$ViewBinder<T extends VideoListAdapter.RecommendTagHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The divider is kept as a plain View, so its lookup needs no cast. The other two views are
    // cast to the holder's LinearLayout and TextView field types.
    view = finder.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
    target.splite_line = view;
    view = finder.findRequiredView(source, R.id.fl_comment_head, "field 'fl_comment_head'");
    target.fl_comment_head = finder.castView(view, R.id.fl_comment_head, "field 'fl_comment_head'");
    view = finder.findRequiredView(source, R.id.comment_list_header, "field 'commentListHeader'");
    target.commentListHeader = finder.castView(view, R.id.comment_list_header, "field 'commentListHeader'");
  }

  @Override
  public void unbind(T target) {
    target.splite_line = null;
    target.fl_comment_head = null;
    target.commentListHeader = null;
  }
}
