package com.galvovex.product.welcome.presenter;

/**数据接口
 */

public interface Presenter extends BasePresenter{

    /**
     * 配置数据及首页配置数据初始化
     */
    void load();

}
