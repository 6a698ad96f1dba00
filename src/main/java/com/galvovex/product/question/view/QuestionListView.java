/*
 * View contract for a question list: a full list, an appended page, category types, and whether
 * more pages follow.
 */
package com.galvovex.product.question.view;

import com.galvovex.product.question.bean.QuestionListBean;
import com.galvovex.product.question.bean.QuestionTypeBean;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.List;

public interface QuestionListView extends BaseView {

    void showQuestionList(List<QuestionListBean> questionList);

    void setHasMore(boolean hasMore, int page);

    void showTypes(List<QuestionTypeBean> types);

    void appendQuestions(List<QuestionListBean> questionList);
}
