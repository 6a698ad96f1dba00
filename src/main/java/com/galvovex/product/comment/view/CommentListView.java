package com.galvovex.product.comment.view;

import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface CommentListView extends BaseView {
    /**
     * Reports whether more pages follow, with the cursor for the next page.
     */
    void onPageLoaded(boolean hasMore, String nextPage);

    void showComments(ArrayList<Comment> commentList);

    /**
     * Adds to the comments already shown, for paging.
     */
    void appendComments(ArrayList<Comment> commentList);

    void showReplies(ArrayList<Comment> replyList);
}
