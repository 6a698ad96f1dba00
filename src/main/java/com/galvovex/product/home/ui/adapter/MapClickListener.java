package com.galvovex.product.home.ui.adapter;

import android.view.View;

import java.util.HashMap;

/**
 * Click handler that hands its map to the adapter together with whatever tag the adapter
 * holds at click time, not at construction time.
 */
class MapClickListener implements View.OnClickListener {
    final SpecialNewsAdapter adapter;
    final HashMap map;

    MapClickListener(SpecialNewsAdapter adapter, HashMap map) {
        this.adapter = adapter;
        this.map = map;
    }

    @Override
    public void onClick(View view) {
        adapter.onItemBound(map, adapter.tag);
    }
}
