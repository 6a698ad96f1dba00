/*
 * Fills CollectAdapter.ViewHolder's icon and title fields from its row view through ButterKnife's
 * ViewBinder interface, and clears both fields again in unbind.
 */
package com.galvovex.product.memberCenter.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class CollectAdapter$ViewHolder$$ViewBinder<T extends CollectAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target,final Object source) {
        // findRequiredView throws, naming the quoted field, when the id is absent from the
        // inflated view, so the row layout's ids must match these.
        target.imgMycollentItemIcon = finder.castView((View) finder.findRequiredView(source, R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'"), R.id.img_mycollent_item_icon, "field 'imgMycollentItemIcon'");
        target.tvMycollentItemTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'"), R.id.tv_mycollent_item_title, "field 'tvMycollentItemTitle'");
    }

    @Override
    public void unbind(final T target) {
        target.imgMycollentItemIcon = null;target.tvMycollentItemTitle = null;
    }
}
