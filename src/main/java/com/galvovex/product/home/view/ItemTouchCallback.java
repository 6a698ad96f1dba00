package com.galvovex.product.home.view;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public class ItemTouchCallback extends android.support.v7.widget.a.a.a_2 {

    @Override
    public boolean a() {
        return false;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.u viewHolder) {
        // Any layout manager other than the two grid kinds gets 3. The second argument to b is
        // always 0.
        final int dragFlags;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager || recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // up, down, left and right
            dragFlags = 15;
        } else {
            // up and down
            dragFlags = 3;
        }
        return b(dragFlags, 0);
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.u srcViewHolder, RecyclerView.u targetViewHolder) {
        // Holders whose h() values differ never take each other's place.
        if(srcViewHolder.h() != targetViewHolder.h()){
            return false;
        }

        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ItemMoveListener listener = ((ItemMoveListener) recyclerView.getAdapter());
            // position 1 is never a drop target
            if(targetViewHolder.e() != 1){
                listener.onItemMove(srcViewHolder.e(), targetViewHolder.e());
            }
        }
        // Returns true even when the adapter is not an ItemMoveListener or the target is position
        // 1; no move is reported in those cases.
        return true;
    }

    @Override
    public void a(RecyclerView.u viewHolder, int direction) {
    }

    @Override
    public void b(RecyclerView.u viewHolder, int actionState) {
        // We only want the active item
        if (actionState != 0) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
            // Enlarges the view to 120% on both axes. d() sets both scales back to 1.
            viewHolder.a.setScaleX(1.2f);
            viewHolder.a.setScaleY(1.2f);
        }
        // super.b runs for every action state, including 0.
        super.b(viewHolder, actionState);
    }

    @Override
    public void d(RecyclerView recyclerView, RecyclerView.u viewHolder) {
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
        super.d(recyclerView, viewHolder);
        // The scale is reset only after super.d has run.
        viewHolder.a.setScaleX(1f);
        viewHolder.a.setScaleY(1f);
    }

}
