/*
 * ItemTouchCallback calls onItemMove with layout positions when the adapter implements this
 * interface.
 */
package com.galvovex.product.home.view;

public interface ItemMoveListener {
    void onItemMove(int fromPosition, int toPosition);
}
