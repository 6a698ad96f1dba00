/*
 * Receives a SelfMediaDetailBean once it has been loaded.
 */
package com.galvovex.product.subscribe.callback;

import com.galvovex.product.subscribe.bean.SelfMediaDetailBean;

public interface SelfMediaDetailCallback {

    void onSelfMediaDetailLoaded(SelfMediaDetailBean bean);
}
