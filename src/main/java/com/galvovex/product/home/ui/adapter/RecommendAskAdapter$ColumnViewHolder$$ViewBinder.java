/*
 * Copies the six views of a recommended-question row into the fields of a
 * RecommendAskAdapter.ColumnViewHolder, and clears them again. bind looks up each id under the
 * item view with findRequiredView. When an id is absent, the description string passed with it
 * names the field in the error raised. bind then casts each view to its field's type, except
 * layout and showMoreView, which take the plain View uncast. unbind sets the same six fields back
 * to null.
 */
package com.galvovex.product.home.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class RecommendAskAdapter$ColumnViewHolder$$ViewBinder<T extends RecommendAskAdapter.ColumnViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recommend_ask_item_image, "field 'userImageView'");
        target.userImageView = finder.castView(view, R.id.recommend_ask_item_image, "field 'userImageView'");
        view = finder.findRequiredView(source, R.id.recommend_ask_item_title, "field 'userNameView'");
        target.userNameView = finder.castView(view, R.id.recommend_ask_item_title, "field 'userNameView'");
        view = finder.findRequiredView(source, R.id.recommend_ask_item_info, "field 'userInfoView'");
        target.userInfoView = finder.castView(view, R.id.recommend_ask_item_info, "field 'userInfoView'");
        view = finder.findRequiredView(source, R.id.recommend_ask_item_layout, "field 'layout'");
        target.layout = view;
        view = finder.findRequiredView(source, R.id.question_follow_btn, "field 'followButton'");
        target.followButton = finder.castView(view, R.id.question_follow_btn, "field 'followButton'");
        view = finder.findRequiredView(source, R.id.show_more, "field 'showMoreView'");
        target.showMoreView = view;
    }

    /**
     * Nulls exactly the fields that bind assigned, so the holder drops every view reference it was
     * given.
     */
    @Override public void unbind(T target) {
        target.userImageView = null;
        target.userNameView = null;
        target.userInfoView = null;
        target.layout = null;
        target.followButton = null;
        target.showMoreView = null;
    }
}
