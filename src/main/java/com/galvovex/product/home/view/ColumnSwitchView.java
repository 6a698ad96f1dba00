package com.galvovex.product.home.view;

import com.galvovex.product.bean.Column;

import java.util.ArrayList;

public interface ColumnSwitchView extends com.galvovex.product.welcome.mvp.BaseView {
    /**
     * Subscribed and recommended columns come in separate calls; refresh takes no data.
     */
    void showSubscribeColumns(ArrayList<Column> columns);
    void showRecommendColumns(ArrayList<Column> columns);
    void refresh();
}
