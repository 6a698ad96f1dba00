/*
 * View callbacks for a submit's failure or result, each given a message.
 */
package com.galvovex.product.askgov.view;

import com.galvovex.product.welcome.mvp.BaseView;

public interface AskGovMessageView extends BaseView {
    void onSubmitFailed(String message);

    void onSubmitResult(String message);
}
