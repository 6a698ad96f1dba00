/*
 * Connects the views in QuestionDetailActivity's layout to that activity's fields. bind() finds
 * each id under source, casts the view to the field's declared type and stores it on target.
 * unbind() sets the same seventeen fields back to null, so the activity stops holding those views.
 * The two methods cover the same fields in the same order.
 */
package com.galvovex.product.question.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class QuestionDetailActivity$$ViewBinder<T extends com.galvovex.product.question.ui.QuestionDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from the layout given as source, the finder
   * fails at once and names the quoted field in its message. Fields assigned before the failing
   * lookup stay set. Every id below must therefore exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tablayout, "field 'mTablayout'");
    target.mTablayout = finder.castView(view, R.id.tablayout, "field 'mTablayout'");
    view = finder.findRequiredView(source, R.id.question_viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.question_viewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.backdrop, "field 'mBgImageView'");
    target.mBgImageView = finder.castView(view, R.id.backdrop, "field 'mBgImageView'");
    view = finder.findRequiredView(source, R.id.question_title, "field 'mQuestionTitle'");
    target.mQuestionTitle = finder.castView(view, R.id.question_title, "field 'mQuestionTitle'");
    view = finder.findRequiredView(source, R.id.question_follow, "field 'question_follow'");
    target.question_follow = finder.castView(view, R.id.question_follow, "field 'question_follow'");
    view = finder.findRequiredView(source, R.id.question_user_name, "field 'getmQuestionUserName'");
    target.getmQuestionUserName = finder.castView(view, R.id.question_user_name, "field 'getmQuestionUserName'");
    view = finder.findRequiredView(source, R.id.expand_text_view, "field 'mQuestionUserDescribe'");
    target.mQuestionUserDescribe = finder.castView(view, R.id.expand_text_view, "field 'mQuestionUserDescribe'");
    view = finder.findRequiredView(source, R.id.question_user_photo, "field 'mQuestionUserPhoto'");
    target.mQuestionUserPhoto = finder.castView(view, R.id.question_user_photo, "field 'mQuestionUserPhoto'");
    // comment is stored with no cast because its field type is plain View. Any kind of view with
    // this id is accepted.
    view = finder.findRequiredView(source, R.id.img_btn_comment_publish, "field 'comment'");
    target.comment = view;
    // magicIndicator, the TabLayout and the ViewPager are bound separately here. The activity
    // later links all three to one pager in initData.
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.ask_count, "field 'askCountTextView'");
    target.askCountTextView = finder.castView(view, R.id.ask_count, "field 'askCountTextView'");
    view = finder.findRequiredView(source, R.id.follow_count, "field 'followCountTextview'");
    target.followCountTextview = finder.castView(view, R.id.follow_count, "field 'followCountTextview'");
    view = finder.findRequiredView(source, R.id.anwser_count, "field 'anwserCountTextView'");
    target.anwserCountTextView = finder.castView(view, R.id.anwser_count, "field 'anwserCountTextView'");
    view = finder.findRequiredView(source, R.id.status, "field 'statusTextView'");
    target.statusTextView = finder.castView(view, R.id.status, "field 'statusTextView'");
    view = finder.findRequiredView(source, R.id.question_type, "field 'mQuestionType'");
    target.mQuestionType = finder.castView(view, R.id.question_type, "field 'mQuestionType'");
    view = finder.findRequiredView(source, R.id.question_time, "field 'mQuestionTime'");
    target.mQuestionTime = finder.castView(view, R.id.question_time, "field 'mQuestionTime'");
    view = finder.findRequiredView(source, R.id.main_content, "field 'main_content'");
    // main_content is cast to the field's CoordinatorLayout type. The activity later passes it to
    // showSharePopup as the parent for showing the popup.
    target.main_content = finder.castView(view, R.id.main_content, "field 'main_content'");
  }

  /**
   * Only the fields' references are cleared. The views themselves and anything set on them are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.mTablayout = null;
    target.mViewPager = null;
    target.mBgImageView = null;
    target.mQuestionTitle = null;
    target.question_follow = null;
    target.getmQuestionUserName = null;
    target.mQuestionUserDescribe = null;
    target.mQuestionUserPhoto = null;
    target.comment = null;
    target.magicIndicator = null;
    target.askCountTextView = null;
    target.followCountTextview = null;
    target.anwserCountTextView = null;
    target.statusTextView = null;
    target.mQuestionType = null;
    target.mQuestionTime = null;
    target.main_content = null;
  }
}
