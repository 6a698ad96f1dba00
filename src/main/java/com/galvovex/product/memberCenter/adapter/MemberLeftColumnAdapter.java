/*
 * Variant of MemberColumnAdapter that always turns icons off by passing false for displayIcon and
 * binds rows with its own left-side layout.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;

import com.galvovex.product.R;
import com.galvovex.product.bean.Column;

import java.util.List;

public class MemberLeftColumnAdapter extends MemberColumnAdapter {

    public MemberLeftColumnAdapter(Context context, List<Column> data) {
        super(context, data, false);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.member_column_list_item_left;
    }
}
