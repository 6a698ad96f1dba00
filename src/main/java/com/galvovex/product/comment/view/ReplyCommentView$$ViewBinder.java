/*
 * Binds the required view with id reply_comment_list into the target's replyCommentList field and
 * clears that field on unbind; findRequiredView reports the field name if the view is absent.
 */
package com.galvovex.product.comment.view;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ReplyCommentView$$ViewBinder<T extends ReplyCommentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.reply_comment_list, "field 'replyCommentList'");
        target.replyCommentList = finder.castView(view, R.id.reply_comment_list, "field 'replyCommentList'");
    }

    @Override
    public void unbind(T target) {
        target.replyCommentList = null;
    }
}
