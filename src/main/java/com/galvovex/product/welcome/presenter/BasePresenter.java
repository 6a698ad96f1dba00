package com.galvovex.product.welcome.presenter;

/**数据逻辑层基类接口
 *
 */
public interface BasePresenter {

	/**
	 * 功能用途：逻辑层处理中断后操作
	 */
	void stop();

}
