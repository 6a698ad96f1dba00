package com.galvovex.product.comment.view;

import com.galvovex.product.comment.bean.Comment;
import com.galvovex.product.welcome.mvp.BaseView;

import java.util.ArrayList;

public interface CommentListView extends BaseView {
    /**
     * Reports whether an action succeeded, with a message to show.
     */
    void showResult(boolean result, String content);

    void showComments(ArrayList<Comment> commentList);

    /**
     * Adds to the comments already shown, for paging.
     */
    void appendComments(ArrayList<Comment> commentList);

    void showReplies(ArrayList<Comment> replyList);
}
