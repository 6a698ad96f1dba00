/*
 * Connects a picture cell's holder to its two image views, the picture and the video flag, looking
 * each up by id in the source view. bind throws if either view is missing. unbind nulls both
 * fields so the holder no longer references them.
 */
package com.galvovex.product.askgov.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class AskPicViewAdapter$MyViewHolder$$ViewBinder<T extends AskPicViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_img, "field 'item_img'");
        target.item_img = finder.castView(view, R.id.item_img, "field 'item_img'");
        view = (View) finder.findRequiredView(source, R.id.item_video_flag, "field 'item_video_flag'");
        target.item_video_flag = finder.castView(view, R.id.item_video_flag, "field 'item_video_flag'");
    }

    @Override
    public void unbind(final T target) {
        target.item_img = null;
        target.item_video_flag = null;
    }
}
