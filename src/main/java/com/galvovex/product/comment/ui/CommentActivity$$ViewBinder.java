/*
 * Connects CommentActivity's view fields and click handler to views found in the given source.
 * bind looks up five views by id, stores them in the target's fields and wires three of them to
 * the activity's shared onClick. unbind clears the same five fields so the target no longer holds
 * the views.
 */
package com.galvovex.product.comment.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class CommentActivity$$ViewBinder<T extends com.galvovex.product.comment.ui.CommentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that names the field when the id is absent, so each
    // id here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.comment_back, "field 'mBack' and method 'onClick'");
    target.mBack = finder.castView(view, R.id.comment_back, "field 'mBack'");
    // The debouncing listener drops rapid repeat clicks before forwarding to onClick, which tells
    // the three buttons apart by their view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.img_btn_comment, "field 'imgBtnComment' and method 'onClick'");
    // The field is declared as a plain View, so no cast is needed.
    target.imgBtnComment = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_list_back, "field 'back' and method 'onClick'");
    target.back = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.comment_commit_layout, "field 'commentCommitLayout'");
    target.commentCommitLayout = finder.castView(view, R.id.comment_commit_layout, "field 'commentCommitLayout'");
  }

  @Override public void unbind(T target) {
    target.contentInitProgressbar = null;
    target.mBack = null;
    target.imgBtnComment = null;
    target.back = null;
    target.commentCommitLayout = null;
  }
}
