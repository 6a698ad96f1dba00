/*
 * View contract that declares no methods beyond BaseView.
 */
package com.galvovex.product.question.view;

import com.galvovex.product.welcome.mvp.BaseView;

public interface QuestionTypeView extends BaseView {
}
