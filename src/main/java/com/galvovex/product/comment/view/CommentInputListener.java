package com.galvovex.product.comment.view;

public interface CommentInputListener {
    /**
     * Called with the text the user submits.
     */
    void onTextSubmit(String text);
}
