package com.galvovex.product.widget.recyclerHeaderView;

import android.content.Context;

import com.galvovex.product.bean.Column;
import com.galvovex.product.widget.NewHeaderView;

/**
 * Column header of the top style 8: the roll pager header of NewHeaderView.
 */
public class RecyclerColumnHeaderView extends NewHeaderView {

    public RecyclerColumnHeaderView(Context context, int columnId, String columnName, String columnIdText, int count,
                                    Column column, String themeColor, int turnGray) {
        super(context, columnId, columnName, columnIdText, count, column, themeColor, turnGray);
    }
}
