/*
 * Receives an XYEntity when it is chosen, together with a source label and that entity's article
 * map.
 */
package com.galvovex.product.subscribe.callback;

import com.galvovex.product.subscribe.bean.XYSelfMediaBean;

import java.util.HashMap;

public interface EntityCallback {

    void onEntityChosen(String source, XYSelfMediaBean.XYEntity entity, HashMap<String, String> articleMap);

}
