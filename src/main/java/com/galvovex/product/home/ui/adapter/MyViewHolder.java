/*
 * A RecyclerView holder for a grid item whose constructor binds, through ButterKnife, an image, a
 * title, a select-mode image and the home_service_grid_item view, so they are ready before any
 * bind code runs.
 */
package com.galvovex.product.home.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.galvovex.product.R;

class MyViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.home_service_griditem_image)
    ImageView homeServiceGriditemImage;
    @Bind(R.id.home_service_griditem_title)
    TextView homeServiceGriditemTitle;
    @Bind(R.id.select_mode)
    ImageView selectMode;

    @Bind(R.id.home_service_grid_item)
    View holderView;

    public MyViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }
}
