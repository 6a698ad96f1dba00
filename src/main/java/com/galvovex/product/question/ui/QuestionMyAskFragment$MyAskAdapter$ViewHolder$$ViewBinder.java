/*
 * Connects each row view of the ask-list adapter to its ViewHolder. bind finds ten views by id in
 * the row and assigns them to the holder's fields. These are the question title, the asker's line,
 * name, time and photo, the matching four answer views, and the divider split. The divider is
 * typed as a plain View, so it is assigned without a cast. unbind clears all ten fields, and any
 * id missing from the row layout makes findRequiredView fail.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QuestionMyAskFragment$MyAskAdapter$ViewHolder$$ViewBinder<T extends QuestionMyAskFragment.MyAskAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view that the ViewHolder constructor passes to ButterKnife.bind.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.question_title, "field 'title'");
    target.title = finder.castView(view, R.id.question_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.q_user_title, "field 'qTitle'");
    target.qTitle = finder.castView(view, R.id.q_user_title, "field 'qTitle'");
    view = finder.findRequiredView(source, R.id.q_user_name, "field 'qUserName'");
    target.qUserName = finder.castView(view, R.id.q_user_name, "field 'qUserName'");
    view = finder.findRequiredView(source, R.id.q_user_time, "field 'qTime'");
    target.qTime = finder.castView(view, R.id.q_user_time, "field 'qTime'");
    view = finder.findRequiredView(source, R.id.q_user_photo, "field 'qPhoto'");
    target.qPhoto = finder.castView(view, R.id.q_user_photo, "field 'qPhoto'");
    view = finder.findRequiredView(source, R.id.a_user_title, "field 'aTitle'");
    target.aTitle = finder.castView(view, R.id.a_user_title, "field 'aTitle'");
    view = finder.findRequiredView(source, R.id.a_user_name, "field 'aUserName'");
    target.aUserName = finder.castView(view, R.id.a_user_name, "field 'aUserName'");
    view = finder.findRequiredView(source, R.id.a_user_time, "field 'aTime'");
    target.aTime = finder.castView(view, R.id.a_user_time, "field 'aTime'");
    view = finder.findRequiredView(source, R.id.a_user_photo, "field 'aPhoto'");
    target.aPhoto = finder.castView(view, R.id.a_user_photo, "field 'aPhoto'");
    // The adapter shows and hides the divider together with the answer views, so it has to be
    // bound alongside them.
    view = finder.findRequiredView(source, R.id.q_split, "field 'split'");
    target.split = view;
  }

  @Override public void unbind(T target) {
    target.title = null;
    target.qTitle = null;
    target.qUserName = null;
    target.qTime = null;
    target.qPhoto = null;
    target.aTitle = null;
    target.aUserName = null;
    target.aTime = null;
    target.aPhoto = null;
    target.split = null;
  }
}
