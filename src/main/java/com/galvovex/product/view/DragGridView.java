package com.galvovex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Grid of columns in the column editor. editMode tells whether the grid is being edited, which the
 * adapter sets while binding rows.
 */
public class DragGridView extends GridView {

    public static boolean editMode = false;

    /** Told which column was chosen in the grid. */
    public interface OnItemDragListener {
        void onColumnChosen(int ID);
    }

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
