/*
 * A vertical picker. setItems fills a column with fixed-height text rows, padded by offset blank
 * rows at each end, and sizes the view to show 2 * offset + 1 rows. When a finger lifts, a polling
 * runnable waits for scrolling to stop. snap then scrolls to the nearest whole row, colours the
 * middle row and reports it if it changed. setOffset has to come before setItems, because setItems
 * reads offset both for padding and for height.
 */
package com.galvovex.product.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling picker that shows 2 * offset + 1 rows and snaps to the row in the middle. The list is
 * padded with offset blank rows at both ends, so reported indexes count those: the first real item
 * is index offset. setSeletion takes the index of a real item (0 = first).
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFFBBBBBB;

    /**
     * The single child column holds one TextView per entry of items, in the same order, so indexes
     * into items and into the rows match.
     */
    private final LinearLayout rows;
    private final List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int itemHeight;
    /**
     * Index into the padded items list of the row in the middle slot.
     */
    private int selectedIndex;
    private OnWheelViewListener onWheelViewListener;
    /**
     * Polls the scroll position every 50 ms. It snaps only once two readings match, meaning a
     * fling has come to rest.
     */
    private final Runnable snapCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastY) {
                lastY = y;
                postDelayed(this, 50);
                return;
            }
            // Resetting the reading makes the next lift poll afresh instead of snapping against an
            // old value.
            lastY = -1;
            snap();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
        // Rows are 40 dp tall. All scroll and snap arithmetic assumes every row has exactly this
        // height.
        itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
    }

    /**
     * Takes effect only on the next setItems call.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Replaces every row, scrolls back to the top and selects the first real item, without
     * notifying the listener.
     */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        items.addAll(list);
        for (int i = 0; i < offset; i++) {
            items.add("");
        }
        rows.removeAllViews();
        for (String item : items) {
            TextView row = new TextView(getContext());
            row.setText(item);
            row.setGravity(Gravity.CENTER);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            row.setTextColor(NORMAL_COLOR);
            rows.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        applyHeight();
        selectedIndex = offset;
        scrollTo(0, 0);
        refreshColors();
    }

    private void applyHeight() {
        // With layout params, the height is forced to the visible row count. Without them (before
        // the view is added to a parent), only a minimum height is set. Example: offset 1 and rows
        // of 120 px give 360 px.
        android.view.ViewGroup.LayoutParams lp = getLayoutParams();
        int height = itemHeight * (offset * 2 + 1);
        if (lp != null) {
            lp.height = height;
            setLayoutParams(lp);
        } else {
            setMinimumHeight(height);
        }
    }

    public void setSeletion(int position) {
        final int target = position + offset;
        // Positions outside the real items are ignored and the selection stays as it was.
        if (target < offset || target >= items.size() - offset) {
            return;
        }
        selectedIndex = target;
        // The scroll is posted so it runs after pending layout work, once the rows have been laid
        // out.
        post(new Runnable() {
            @Override
            public void run() {
                // Scrolling by the real index puts the selected row in the middle slot. Example:
                // offset 1, target 3 and itemHeight 120 give scrollY 240.
                scrollTo(0, (selectedIndex - offset) * itemHeight);
                refreshColors();
                notifySelected();
            }
        });
    }

    public int getSeletedIndex() {
        // Returns a 0-based index into the real items, whereas the listener receives the padded
        // index.
        return selectedIndex - offset;
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.onWheelViewListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            // Removing the pending check first keeps at most one poll running.
            removeCallbacks(snapCheck);
            postDelayed(snapCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    private void snap() {
        // Picks the nearest whole row. For example, scrollY 170 with itemHeight 120 rounds 1.42 to
        // row 1, so the view settles at 120.
        int row = Math.round(getScrollY() / (float) itemHeight);
        // The top row may go no further than the point where the middle slot holds the last real
        // item. Example: 5 real items with offset 1 give size 7 and maxRow 4, so index 5 is the
        // last real item.
        int maxRow = Math.max(0, items.size() - 2 * offset - 1);
        row = Math.max(0, Math.min(row, maxRow));
        smoothScrollTo(0, row * itemHeight);
        int index = row + offset;
        // The listener hears only about changes, not every time the view settles.
        if (index != selectedIndex) {
            selectedIndex = index;
            refreshColors();
            notifySelected();
        }
    }

    private void refreshColors() {
        for (int i = 0; i < rows.getChildCount(); i++) {
            ((TextView) rows.getChildAt(i)).setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void notifySelected() {
        // Skipped when the index lies past the end of the list.
        if (onWheelViewListener != null && selectedIndex < items.size()) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }
}
