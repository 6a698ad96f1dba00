/*
 * Attaches the four views of a search result row to SearchNewsAdapter.ViewHolder by their ids, and
 * detaches them again on unbind.
 */
package com.galvovex.product.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class SearchNewsAdapter$ViewHolder$$ViewBinder<T extends SearchNewsAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with a message naming the field if the id is absent from the row;
    // castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.news_item_title, "field 'newsItemTitle'");
    target.newsItemTitle = finder.castView(view, R.id.news_item_title, "field 'newsItemTitle'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.news_item_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.news_item_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.tv_newsitem_tag, "field 'tagView'");
    target.tagView = finder.castView(view, R.id.tv_newsitem_tag, "field 'tagView'");
  }

  /**
   * Nulls each field so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.newsItemTitle = null;
    target.time = null;
    target.imageView = null;
    target.tagView = null;
  }
}
