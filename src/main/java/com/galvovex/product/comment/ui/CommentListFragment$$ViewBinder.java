/*
 * Binds the five views of the comment list layout into the fragment's fields by resource ID, and
 * clears them again on unbind.
 */
package com.galvovex.product.comment.ui;

import android.view.View;

import com.galvovex.product.R;

public class CommentListFragment$$ViewBinder<T extends com.galvovex.product.comment.ui.CommentListFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView puts the target field's name in its error message and fails when the
     * ID is absent from source. castView then casts the found view to the field's declared type.
     */
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        target.lvCommentList = finder.castView((View) finder.findRequiredView(source, R.id.comment_list, "field 'lvCommentList'"), R.id.comment_list, "field 'lvCommentList'");
        target.contentInitProgressbar = finder.castView((View) finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'"), R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.layout_error = finder.castView((View) finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'"), R.id.layout_error, "field 'layout_error'");
        target.nodataTextView = finder.castView((View) finder.findRequiredView(source, R.id.error_text, "field 'nodataTextView'"), R.id.error_text, "field 'nodataTextView'");
        target.btn_refresh = finder.castView((View) finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh'"), R.id.btn_refresh, "field 'btn_refresh'");

    }

    /**
     * Nulls every bound field so the fragment keeps no view references after its views are torn
     * down.
     */
    @Override
    public void unbind(T target) {

        target.lvCommentList = null;
        target.contentInitProgressbar = null;
        target.layout_error = null;
        target.nodataTextView = null;
        target.btn_refresh = null;

    }
}
