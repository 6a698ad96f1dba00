/*
 * Extends the base view with one callback that receives a ConfigResponse.
 */
package com.galvovex.product.welcome.base;

import com.galvovex.product.welcome.mvp.BaseView;
import com.galvovex.product.welcome.beans.ConfigResponse;

public interface ConfigView extends BaseView {
    void showConfig(ConfigResponse response);
}
