/*
 * Spaces items laid side by side. Each inner edge gets half the spacing, the first item's left and
 * the last item's right get none, and every item gets full spacing below.
 */
package com.galvovex.product.home.ui.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
    private int spacing;
    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        int totalCount = parent.getAdapter().getItemCount()-1;
        if (itemPosition == 0) {
            rect.left = 0;
        }else{
            // With spacing 20 and three items, left/right come out 0/10, 10/10 and 10/0. An odd
            // spacing of 15 gives 7 per inner side.
            rect.left = spacing/2;
        }
        rect.bottom = spacing;
        rect.top = 0;
        if (totalCount == itemPosition) {
            rect.right = 0;
        }else{
            rect.right = spacing / 2;
        }
    }
}
