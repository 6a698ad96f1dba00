package com.galvovex.product.comment.view;

import com.galvovex.product.welcome.mvp.BaseView;

public interface LoadingView extends BaseView{
    /**
     * Reports whether a comment was submitted successfully.
     */
    void onCommentSubmitted(boolean success);

}
