/*
 * Connects each view field of the follow-list row holder to a view looked up by id in a row, and
 * disconnects them again. The bind method finds seven ids under source through the finder and
 * casts each view to the type of the field it fills. The quoted text names the field, so a lookup
 * failure points at the right member. The unbind method sets the same seven fields back to null so
 * the holder stops referencing the row's views.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.FollowButton;

// Generated code from Butter Knife. Do not modify!
public class QuestionMyFollowFragment$MyQuestionAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionMyFollowFragment.MyQuestionAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null, so the inflated row layout must
        // contain every one of these seven ids.
        view = finder.findRequiredView(source, R.id.question_follow_btn, "field 'follow_btn'");
        target.follow_btn = finder.castView(view, R.id.question_follow_btn, "field 'follow_btn'");
        view = finder.findRequiredView(source, R.id.question_status, "field 'status'");
        target.status = finder.castView(view, R.id.question_status, "field 'status'");
        view = finder.findRequiredView(source, R.id.question_tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.question_tag, "field 'tag'");
        // The label follows the field's spelling "titile", not the id question_title.
        view = finder.findRequiredView(source, R.id.question_title, "field 'titile'");
        target.titile = finder.castView(view, R.id.question_title, "field 'titile'");
        view = finder.findRequiredView(source, R.id.question_follow_count, "field 'follow_count'");
        target.follow_count = finder.castView(view, R.id.question_follow_count, "field 'follow_count'");
        view = finder.findRequiredView(source, R.id.question_question_count, "field 'question_count'");
        target.question_count = finder.castView(view, R.id.question_question_count, "field 'question_count'");
        view = finder.findRequiredView(source, R.id.question_user, "field 'userName'");
        target.userName = finder.castView(view, R.id.question_user, "field 'userName'");
    }

    /**
     * Clears exactly the fields filled in bind.
     */
    @Override public void unbind(T target) {
        target.follow_btn = null;
        target.status = null;
        target.tag = null;
        target.titile = null;
        target.follow_count = null;
        target.question_count = null;
        target.userName = null;
    }
}
