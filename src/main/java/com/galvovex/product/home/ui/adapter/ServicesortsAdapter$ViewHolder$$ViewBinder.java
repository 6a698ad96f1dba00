/*
 * Binds the icon and label of the two-per-row ServicesortsAdapter.ViewHolder from its inflated
 * item view, and nulls both on unbind. A missing id makes findRequiredView fail with the named
 * field.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ServicesortsAdapter$ViewHolder$$ViewBinder<T extends ServicesortsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.iv_service_two, "field 'imageView'"), R.id.iv_service_two, "field 'imageView'");
        target.tv_service = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_two, "field 'tv_service'"), R.id.tv_service_two, "field 'tv_service'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.tv_service=null;
    }
}
