/*
 * Binds FontTypeAdapter.ViewHolder's name, size and status text views from a row view through
 * ButterKnife's ViewBinder interface; unbind nulls all three.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class FontTypeAdapter$ViewHolder$$ViewBinder<T extends FontTypeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
        // findRequiredView throws, naming the quoted field, if the font row layout lacks the id.
        target.name = finder.castView((View) finder.findRequiredView(source, R.id.type_name, "field 'name'"), R.id.type_name, "field 'name'");
        target.size = finder.castView((View) finder.findRequiredView(source, R.id.type_size, "field 'size'"), R.id.type_size, "field 'size'");
        target.status = finder.castView((View) finder.findRequiredView(source, R.id.type_status, "field 'status'"), R.id.type_status, "field 'status'");
    }

    @Override
    public void unbind(final T target) {
        target.name = null;target.size = null;target.status = null;
    }
}
