/*
 * A vertical layout that mirrors a BaseAdapter by removing all children and adding one row per
 * item. It rebuilds whenever the adapter, the click listener or the adapter's data changes. A
 * DataSetObserver registered on the current adapter triggers rebuilds on data changes. When a
 * listener is set, each row gets a click handler that reports the row, its adapter item and its
 * position.
 */
package com.galvovex.product.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Vertical LinearLayout that lays out every row of an adapter (no recycling, no scrolling), for
 * short lists inside another list or scroll view.
 */
public class LinearLayoutForListView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClicked(View v, Object obj, int position);
    }

    private BaseAdapter adapter;
    private OnItemClickListener onItemClickListener;
    /**
     * Kept as one final instance so the same object can later be unregistered from the old
     * adapter.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindRows();
        }

        @Override
        public void onInvalidated() {
            bindRows();
        }
    };

    public LinearLayoutForListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearLayoutForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Unregisters from the previous adapter first, so that adapter's notifications stop rebuilding
     * this layout. Passing null clears all rows.
     */
    public void setAdapter(BaseAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        bindRows();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    /**
     * Rebuilds the rows because click handlers are only attached while binding.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        bindRows();
    }

    private void bindRows() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // No old view is offered for reuse, so each rebuild asks the adapter for every row
            // anew.
            final View row = adapter.getView(i, null, this);
            if (onItemClickListener != null) {
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the item from the adapter at click time, using the position
                        // captured for this row.
                        onItemClickListener.onItemClicked(row, adapter.getItem(position), position);
                    }
                });
            }
            addView(row);
        }
    }
}
