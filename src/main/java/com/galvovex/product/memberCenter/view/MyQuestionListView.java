/*
 * Callbacks for a question list: full and additional MyQuestion batches, refresh state with a
 * no-more-data flag, and load state with the next page offset.
 */
package com.galvovex.product.memberCenter.view;

import com.galvovex.product.memberCenter.beans.MyQuestion;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.List;

public interface MyQuestionListView extends BaseView {
    void showMoreQuestions(List<MyQuestion> newsResult);

    void setRefreshState(boolean isRefreshing, boolean isNoMoreData);

    void setLoadState(boolean isLoading, int mNextPageOffset);

    void showQuestions(List<MyQuestion> newsResult);
}
