package com.galvovex.product.comment.view;

import com.galvovex.product.welcome.mvp.BaseView;

public interface LoadingView extends BaseView{
    /**
     * The flag says whether loading was triggered by a pull up or a pull down.
     */
    void showLoading3(boolean pullUpOrDown);

}
