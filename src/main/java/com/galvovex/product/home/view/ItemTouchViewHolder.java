package com.galvovex.product.home.view;

/**
 * ItemTouchCallback calls onItemSelected when a non-zero action state begins, and onItemClear from
 * its clearView().
 */
public interface ItemTouchViewHolder {
    void onItemSelected();
    void onItemClear();
}
