package com.galvovex.product.comment.view;

public interface CommentInputListener {
    /**
     * Called after a comment delete request, with the server status ("0") on success or null on
     * failure.
     */
    void onCommentDeleted(String result);
}
