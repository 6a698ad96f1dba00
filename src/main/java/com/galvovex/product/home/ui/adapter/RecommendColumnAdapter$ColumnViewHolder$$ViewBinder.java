/*
 * Copies the eight views of a recommended-column row into the fields of a
 * RecommendColumnAdapter.ColumnViewHolder, and clears them again. bind looks up each id with
 * findRequiredView, which raises an error naming the field from its description string when the id
 * is missing. It then casts each view to its field's type, except layout, which is kept as a plain
 * View. unbind sets those eight fields back to null.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class RecommendColumnAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendColumnAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.column_iamge, "field 'columnImage'");
        target.columnImage = finder.castView(view, R.id.column_iamge, "field 'columnImage'");
        view = finder.findRequiredView(source, R.id.column_title, "field 'columnName'");
        target.columnName = finder.castView(view, R.id.column_title, "field 'columnName'");
        view = finder.findRequiredView(source, R.id.rssCount, "field 'rssCount'");
        target.rssCount = finder.castView(view, R.id.rssCount, "field 'rssCount'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_fl, "field 'subscribeLayout'");
        target.subscribeLayout = finder.castView(view, R.id.addsubscribe_right_fl, "field 'subscribeLayout'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_add, "field 'addView'");
        target.addView = finder.castView(view, R.id.addsubscribe_right_add, "field 'addView'");
        view = finder.findRequiredView(source, R.id.addsubscribe_right_cancel, "field 'cancleView'");
        target.cancleView = finder.castView(view, R.id.addsubscribe_right_cancel, "field 'cancleView'");
        // layout receives the found view without a cast because its field is declared as View.
        view = finder.findRequiredView(source, R.id.column_layout, "field 'layout'");
        target.layout = view;
        view = finder.findRequiredView(source, R.id.cardview, "field 'layout_CardView'");
        target.layout_CardView = finder.castView(view, R.id.cardview, "field 'layout_CardView'");
    }

    /**
     * Clears the same fields that bind set, in the same order, so the holder drops all its view
     * references.
     */
    @Override public void unbind(T target) {
        target.columnImage = null;
        target.columnName = null;
        target.rssCount = null;
        target.subscribeLayout = null;
        target.addView = null;
        target.cancleView = null;
        target.layout = null;
        target.layout_CardView = null;
    }
}
