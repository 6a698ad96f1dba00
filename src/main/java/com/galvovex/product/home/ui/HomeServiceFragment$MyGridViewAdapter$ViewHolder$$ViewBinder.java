/*
 * Binds the four views of one service grid cell onto a ViewHolder and clears them again. The
 * holder's constructor calls bind with the inflated cell view as the source.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class HomeServiceFragment$MyGridViewAdapter$ViewHolder$$ViewBinder<T extends HomeServiceFragment.MyGridViewAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_service_grid_item, "field 'holderView'");
        // holderView is declared as a plain View, so it is stored without the cast used for the
        // other fields.
        target.holderView = view;
        view = finder.findRequiredView(source, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
        target.homeServiceGriditemImage = finder.castView(view, R.id.home_service_griditem_image, "field 'homeServiceGriditemImage'");
        view = finder.findRequiredView(source, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
        target.homeServiceGriditemTitle = finder.castView(view, R.id.home_service_griditem_title, "field 'homeServiceGriditemTitle'");
        view = finder.findRequiredView(source, R.id.select_mode, "field 'selectMode'");
        target.selectMode = finder.castView(view, R.id.select_mode, "field 'selectMode'");
    }

    @Override
    public void unbind(T target) {
        target.holderView = null;
        target.homeServiceGriditemImage = null;
        target.homeServiceGriditemTitle = null;
        target.selectMode = null;
    }
}
