/*
 * Binds the image, title and clickable row layout of an ArticlesViewHolder from its item view, and
 * nulls all three on unbind. Bind must run before the holder's fields are read.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class RecommendSpecialsAdapter$ArticlesViewHolder$$ViewBinder<T extends RecommendSpecialsAdapter.ArticlesViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when an id is absent, so every
        // id here must exist in recommend_specials_item.
        target.columnImage = finder.castView((View) finder.findRequiredView(source, R.id.column_iamge, "field 'columnImage'"), R.id.column_iamge, "field 'columnImage'");
        target.columnName = finder.castView((View) finder.findRequiredView(source, R.id.column_title, "field 'columnName'"), R.id.column_title, "field 'columnName'");
        target.layout = (View) finder.findRequiredView(source, R.id.column_layout, "field 'layout'");

    }

    @Override
    public void unbind(T target) {
        target.columnImage = null;
        target.columnName = null;
        target.layout=null;
    }
}
