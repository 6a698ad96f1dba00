/*
 * Connects the seven view fields of QuestionRecommendAdapter's row holder to views in a news-list
 * row, and disconnects them. The bind method requires each id under source and casts the view
 * found to the field's declared type, including the TagTextView for tag. The unbind method sets
 * every field back to null.
 */
package com.galvovex.product.question.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TagTextView;

// Generated code from Butter Knife. Do not modify!
public class QuestionRecommendAdapter$QuestionViewHolder$$ViewBinder<T extends QuestionRecommendAdapter.QuestionViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The ids come from the news-list layouts (news_item_*, detail0 to detail3), so every
        // layout this holder binds to must define all seven.
        view = finder.findRequiredView(source, R.id.news_item_image, "field 'image'");
        target.image = finder.castView(view, R.id.news_item_image, "field 'image'");
        view = finder.findRequiredView(source, R.id.detail1, "field 'status'");
        target.status = finder.castView(view, R.id.detail1, "field 'status'");
        view = finder.findRequiredView(source, R.id.tv_newsitem_tag, "field 'tag'");
        target.tag = finder.castView(view, R.id.tv_newsitem_tag, "field 'tag'");
        view = finder.findRequiredView(source, R.id.news_item_title, "field 'titile'");
        target.titile = finder.castView(view, R.id.news_item_title, "field 'titile'");
        view = finder.findRequiredView(source, R.id.detail2, "field 'follow_count'");
        target.follow_count = finder.castView(view, R.id.detail2, "field 'follow_count'");
        view = finder.findRequiredView(source, R.id.detail3, "field 'question_count'");
        target.question_count = finder.castView(view, R.id.detail3, "field 'question_count'");
        view = finder.findRequiredView(source, R.id.detail0, "field 'detail0'");
        target.detail0 = finder.castView(view, R.id.detail0, "field 'detail0'");
    }

    /**
     * Clears the seven fields bind assigned.
     */
    @Override public void unbind(T target) {
        target.image = null;
        target.status = null;
        target.tag = null;
        target.titile = null;
        target.follow_count = null;
        target.question_count = null;
        target.detail0 = null;
    }
}
