/*
 * View contract that adds nothing to BaseView.
 */
package com.galvovex.product.question.view;

import com.galvovex.product.welcome.mvp.BaseView;

public interface QuestionAppendView extends BaseView {
}
