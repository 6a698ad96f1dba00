package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

/**
 * setPage and setTotal report paging counts for the column list.
 */
public interface ColumnView extends BaseView {
    public void setPage(int pages);

    public void setTotal(int total);

    public void recordStartTime();
}
