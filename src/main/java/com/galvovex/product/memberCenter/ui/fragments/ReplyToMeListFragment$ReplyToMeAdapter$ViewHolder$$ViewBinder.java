/*
 * Butter Knife view binder for one reply row's holder. bind finds seven required views inside the
 * row by resource ID, casts each one to its field's declared type and assigns it to the holder.
 * unbind sets those seven fields back to null. The holder's constructor in the reply list fragment
 * reaches this class through ButterKnife.bind, once for each newly inflated row.
 */
package com.galvovex.product.memberCenter.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class ReplyToMeListFragment$ReplyToMeAdapter$ViewHolder$$ViewBinder<T extends com.galvovex.product.memberCenter.ui.fragments.ReplyToMeListFragment.ReplyToMeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each ID names the field in the failure message when a view is missing
   * or has the wrong type. A layout change that drops an ID therefore shows up at bind time, not
   * as a later null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.reply_content, "field 'replyContent'");
    target.replyContent = finder.castView(view, R.id.reply_content, "field 'replyContent'");
    view = finder.findRequiredView(source, R.id.reply_user_name, "field 'replyUserName'");
    target.replyUserName = finder.castView(view, R.id.reply_user_name, "field 'replyUserName'");
    view = finder.findRequiredView(source, R.id.reply_user_photo, "field 'replyUserPhoto'");
    target.replyUserPhoto = finder.castView(view, R.id.reply_user_photo, "field 'replyUserPhoto'");
    view = finder.findRequiredView(source, R.id.original_content, "field 'originalContent'");
    target.originalContent = finder.castView(view, R.id.original_content, "field 'originalContent'");
    // The field name differs from the ID here (timeView for reply_time), so a rename must change
    // both together.
    view = finder.findRequiredView(source, R.id.reply_time, "field 'timeView'");
    target.timeView = finder.castView(view, R.id.reply_time, "field 'timeView'");
    view = finder.findRequiredView(source, R.id.article_title, "field 'article_title'");
    target.article_title = finder.castView(view, R.id.article_title, "field 'article_title'");
    view = finder.findRequiredView(source, R.id.original_content_username, "field 'originalContentUser'");
    target.originalContentUser = finder.castView(view, R.id.original_content_username, "field 'originalContentUser'");
  }

  @Override public void unbind(T target) {
    target.replyContent = null;
    target.replyUserName = null;
    target.replyUserPhoto = null;
    target.originalContent = null;
    target.timeView = null;
    target.article_title = null;
    target.originalContentUser = null;
  }
}
