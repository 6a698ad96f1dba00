/*
 * Callbacks for a comment list: full and additional batches of comment entries, refresh state with
 * a no-more-data flag, and load state with the next offset.
 */
package com.galvovex.product.memberCenter.view;

import com.galvovex.product.memberCenter.beans.MyComment;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface MyCommentListView extends BaseView {
    void showMoreComments(ArrayList<MyComment.ListEntity> commentsMore);

    void setRefreshState(boolean isRefreshing, boolean isNoMoreData);

    void setLoadState(boolean isLoading, int nextOffset);

    void showComments(ArrayList<MyComment.ListEntity> commentsResult);
}
