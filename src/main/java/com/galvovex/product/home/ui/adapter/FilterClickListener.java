/*
 * Click handler that forwards the TextView, map, position and category it was built with to
 * SpecialNewsAdapter.openNewsDetail, with null as the second argument, so every click replays the
 * same captured values.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

class FilterClickListener implements View.OnClickListener {
    final SpecialNewsAdapter adapter;
    final TextView textView;
    final HashMap map;
    final int position;
    final String category;

    FilterClickListener(SpecialNewsAdapter adapter, TextView textView, HashMap map, int position, String category) {
        this.adapter = adapter;
        this.textView = textView;
        this.map = map;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View view) {
        adapter.openNewsDetail(textView, null, map, position, category);
    }
}
