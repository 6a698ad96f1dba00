package com.galvovex.product.newsdetail.view;

import com.galvovex.product.newsdetail.bean.LivingResponse;
import com.galvovex.product.welcome.mvp.BaseView;

/**
 * View for live-stream data; also shows the button that offers newer entries.
 */
public interface LivingView extends BaseView {
    void showLivingData(LivingResponse detail);

    void showNewDataButton();
}
