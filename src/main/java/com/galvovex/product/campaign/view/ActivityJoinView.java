/*
 * View callback that receives the raw reply text of a signup submission.
 */
package com.galvovex.product.campaign.view;

import com.galvovex.product.welcome.mvp.BaseView;

public interface ActivityJoinView extends BaseView {
    void showJoinResult(String s);
}
