/*
 * Plain RecyclerView holder that keeps the given row view as itemView.
 */
package com.galvovex.product.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
