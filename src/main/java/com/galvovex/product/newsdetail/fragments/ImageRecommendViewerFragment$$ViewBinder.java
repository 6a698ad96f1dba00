/*
 * Binds the fragment's back row and grid: bind finds each required view by id in the source and
 * casts it into the target's field, and unbind clears both fields.
 */
package com.galvovex.product.newsdetail.fragments;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ImageRecommendViewerFragment$$ViewBinder<T extends com.galvovex.product.newsdetail.fragments.ImageRecommendViewerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is missing from
    // the layout.
    view = finder.findRequiredView(source, R.id.lldetail_back, "field 'lldetail_back'");
    target.lldetail_back = finder.castView(view, R.id.lldetail_back, "field 'lldetail_back'");
    view = finder.findRequiredView(source, R.id.imagerecomend_gridview, "field 'recommendGridView'");
    target.recommendGridView = finder.castView(view, R.id.imagerecomend_gridview, "field 'recommendGridView'");
  }

  @Override public void unbind(T target) {
    target.lldetail_back = null;
    target.recommendGridView = null;
  }
}
