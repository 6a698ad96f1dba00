/*
 * Connects the nine view fields of QuestionAdapter's question-row holder to views looked up by id,
 * and disconnects them. The bind method requires each id to exist under source and casts the view
 * found to the field's type. This gives two ImageViews, one FollowButton and six TextViews. The
 * quoted labels name the target fields for error messages. The unbind method sets all nine fields
 * to null so the holder no longer keeps the row's views.
 */
package com.galvovex.product.question.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.FollowButton;

// Generated code from Butter Knife. Do not modify!
public class QuestionAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The user_photo id fills heade_image, and the label uses the field name as spelled.
        view = finder.findRequiredView(source, R.id.user_photo, "field 'heade_image'");
        target.heade_image = finder.castView(view, R.id.user_photo, "field 'heade_image'");
        // Because this is a required lookup, the question_list_item layout must include every id
        // bound here, including both image views.
        view = finder.findRequiredView(source, R.id.question_follow_btn, "field 'follow_btn'");
        target.follow_btn = finder.castView(view, R.id.question_follow_btn, "field 'follow_btn'");
        view = finder.findRequiredView(source, R.id.question_image, "field 'image'");
        target.image = finder.castView(view, R.id.question_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.question_status, "field 'status'");
        target.status = finder.castView(view, R.id.question_status, "field 'status'");
        view = finder.findRequiredView(source, R.id.question_tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.question_tag, "field 'tag'");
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
     * Clears the same nine fields that bind assigned.
     */
    @Override public void unbind(T target) {
        target.heade_image = null;
        target.follow_btn = null;
        target.image = null;
        target.status = null;
        target.tag = null;
        target.titile = null;
        target.follow_count = null;
        target.question_count = null;
        target.userName = null;
    }
}
