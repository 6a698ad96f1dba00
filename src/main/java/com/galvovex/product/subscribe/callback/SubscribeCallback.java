/*
 * View contract for the subscription screen. It covers paging state, a self-media bean that was
 * loaded or changed, and the category list shown as tabs. AddSubColumnActivity implements it.
 */
package com.galvovex.product.subscribe.callback;

import com.galvovex.product.subscribe.bean.CatBean;
import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.ArrayList;

public interface SubscribeCallback {

    void onHasMoreChanged(boolean hasMore);

    void setCurrentPage(int currentPage);

    void onSelfMediaLoaded(XYSelfMediaBean bean);

    void onSelfMediaChanged(XYSelfMediaBean bean);

    void showCats(ArrayList<CatBean> arrayList);
}
