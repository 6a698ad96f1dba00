/*
 * Marker view type that adds nothing to BaseView's contract.
 */
package com.galvovex.product.memberCenter.view;

import com.galvovex.product.welcome.mvp.BaseView;

public interface EmptyView extends BaseView {

}
