/*
 * Binds the progress bar, back button, reply list and comment input layout of the reply screen
 * into the activity's fields, and clears them on unbind.
 */
package com.galvovex.product.comment.ui;

import android.view.View;

import com.galvovex.product.R;

public class CommentReplyListActivity$$ViewBinder<T extends com.galvovex.product.comment.ui.CommentReplyListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        target.contentInitProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        // The back button keeps the plain View type, so it skips the castView step that the other
        // fields go through.
        target.backBtn = (View) finder.findRequiredView(source, R.id.comment_back, "field 'backBtn'");
        target.replyList = finder.castView((View) finder.findRequiredView(source, R.id.reply_list, "field 'replyList'"), R.id.reply_list, "field 'replyList'");
        target.comment_layout = finder.castView((View) finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'"), R.id.comment_layout, "field 'comment_layout'");

    }

    /**
     * Unbinding nulls the same four fields that bind set.
     */
    @Override
    public void unbind(T target) {

        target.contentInitProgressbar = null;
        target.backBtn = null;
        target.replyList = null;
        target.comment_layout = null;

    }
}
