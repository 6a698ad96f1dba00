/*
 * Column list adapter for the member center that reuses ColumnItemAdapter's row binding but
 * supplies its own row layout and icon loading. The base class calls loadIcon and getItemLayoutId
 * while it binds rows.
 */
package com.galvovex.product.memberCenter.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.Glide;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.product.R;
import com.galvovex.product.bean.Column;
import com.galvovex.product.home.ui.adapter.ColumnItemAdapter;

import java.util.List;

public class MemberColumnAdapter extends ColumnItemAdapter {
    /**
     * The two-argument form turns icons on by passing true for displayIcon.
     */
    public MemberColumnAdapter(Context context, List<Column> data) {
        super(context, data, true);
    }

    public MemberColumnAdapter(Context context, List<Column> data, boolean displayIcon) {
        super(context, data, displayIcon);
    }

    /**
     * Loads the column's phone icon with Glide, center-cropped at immediate priority. isTheme is
     * not used, and a blank URL leaves whatever image the ImageView already holds.
     */
    @Override
    protected void loadIcon(ImageView holder, Column m, boolean isTheme) {
        String url = m.getPhoneIcon();
        if (!StringUtils.isBlank(url)) {
            Glide.with(context).load(url).centerCrop().priority(Priority.IMMEDIATE).into(holder);
        }
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.member_column_list_item_membercenter;
    }
}
