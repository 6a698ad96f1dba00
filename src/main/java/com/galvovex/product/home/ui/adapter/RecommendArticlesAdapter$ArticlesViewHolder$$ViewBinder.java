/*
 * Binds the six views of a recommended-article item to the holder's fields by resource id and
 * nulls them on unbind. Each findRequiredView call looks the id up in the source view and fails,
 * naming the field, if it is missing. castView then converts the found view to the field's
 * declared type, such as ImageView, TextView or CardView. layout is the only field kept as a plain
 * View, and the adapter puts its click listener on that view.
 */
package com.galvovex.product.home.ui.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class RecommendArticlesAdapter$ArticlesViewHolder$$ViewBinder<T extends RecommendArticlesAdapter.ArticlesViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.column_iamge, "field 'columnImage'");
    target.columnImage = finder.castView(view, R.id.column_iamge, "field 'columnImage'");
    view = finder.findRequiredView(source, R.id.column_title, "field 'columnName'");
    target.columnName = finder.castView(view, R.id.column_title, "field 'columnName'");
    view = finder.findRequiredView(source, R.id.time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.read_count, "field 'readView'");
    target.readView = finder.castView(view, R.id.read_count, "field 'readView'");
    view = finder.findRequiredView(source, R.id.column_layout, "field 'layout'");
    target.layout = view;
    view = finder.findRequiredView(source, R.id.cardview, "field 'cardview'");
    target.cardview = finder.castView(view, R.id.cardview, "field 'cardview'");
  }

  @Override public void unbind(T target) {
    target.columnImage = null;
    target.columnName = null;
    target.timeView = null;
    target.readView = null;
    target.layout = null;
    target.cardview = null;
  }
}
