/*
 * Binds the image, label and rigth_line_service views of ServicesortsAdapter.ViewHolder1, used by
 * the four-per-row layout, and nulls all three on unbind so the holder keeps no view references.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.SelfadaptionRoundImageView;

public class ServicesortsAdapter$ViewHolder1$$ViewBinder<T extends ServicesortsAdapter.ViewHolder1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        // castView casts each view to its field's type. iv_service_four must therefore be a
        // SelfadaptionRoundImageView in sercicesorts_adapter_four, or binding fails when the
        // holder is built.
        target.imageView = finder.castView((View) finder.findRequiredView(source, R.id.iv_service_four, "field 'imageView'"), R.id.iv_service_four, "field 'imageView'");
        target.tv_service = finder.castView((View) finder.findRequiredView(source, R.id.tv_service_four, "field 'tv_service'"), R.id.tv_service_four, "field 'tv_service'");
        target.rigth_line_service = finder.castView((View) finder.findRequiredView(source, R.id.rigth_line_servicesorts, "field 'rigth_line_service'"), R.id.rigth_line_servicesorts, "field 'rigth_line_service'");
    }

    @Override
    public void unbind(T target) {
        target.imageView = null;
        target.tv_service = null;
        target.rigth_line_service = null;
    }
}
