package com.galvovex.product.widget;

import android.content.Context;

import com.galvovex.product.bean.Column;

/**
 * Column header of the top styles 6 and 7: the roll pager header of NewHeaderView.
 */
public class ColumnHeaderView extends NewHeaderView {

    public ColumnHeaderView(Context context, int columnId, String columnName, String columnIdText, int count,
                            Column column, String themeColor, int turnGray) {
        super(context, columnId, columnName, columnIdText, count, column, themeColor, turnGray);
    }
}
