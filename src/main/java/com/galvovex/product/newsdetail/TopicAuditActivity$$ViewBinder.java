/*
 * Connects each view field of TopicAuditActivity to a view in the inflated layout, and later drops
 * those references. bind runs through the fields one by one. For each field it asks the
 * ButterKnife Finder for the view with the matching R.id, then casts that view to the field's
 * declared type. The quoted "field '…'" text is what ButterKnife reports if the id is missing or
 * the view has a different type. unbind sets the same 25 fields back to null, so it belongs after
 * bind, and the activity must not touch those views once it has run.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

/**
 * The type parameter accepts TopicAuditActivity or any subclass, so this one binder serves all of
 * them. ButterKnife finds the class by adding the $$ViewBinder suffix to the target class's name,
 * so the class name and package must stay as they are. The fields it assigns are package-private
 * in the activity, which is what allows this class, in the same package, to write them directly.
 */
public class TopicAuditActivity$$ViewBinder<T extends TopicAuditActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is passed to the Finder unchanged, and the Finder decides how to search it. Each line
     * looks a view up and assigns it in one step, so if one lookup throws, the earlier fields are
     * already set and the later ones are untouched.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when the id is absent from the searched hierarchy. castView then
        // checks the view's runtime type against the field type and repeats the id and description
        // so that an error can name both. The extra (View) cast adds nothing to that check.
        target.ll_audit_state = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_audit_state, "field 'll_audit_state'"), R.id.ll_audit_state, "field 'll_audit_state'");
        target.img_audit_state = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_audit_state, "field 'img_audit_state'"), R.id.img_audit_state, "field 'img_audit_state'");
        target.tv_audit_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_audit_state, "field 'tv_audit_state'"), R.id.tv_audit_state, "field 'tv_audit_state'");
        target.topic_item_title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_item_title, "field 'topic_item_title'"), R.id.topic_item_title, "field 'topic_item_title'");
        target.topic_item_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_item_content, "field 'topic_item_content'"), R.id.topic_item_content, "field 'topic_item_content'");
        // ll_topic_attention_one is bound as a RelativeLayout while the other two media holders
        // are LinearLayouts. The cast must match the element type in the layout XML, or castView
        // fails.
        target.ll_topic_attention_one = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_topic_attention_one, "field 'll_topic_attention_one'"), R.id.ll_topic_attention_one, "field 'll_topic_attention_one'");
        // The activity later casts this view and the other attention image slots to
        // SelfadaptionRoundImageView. Binding them as plain ImageView succeeds either way, so a
        // type mismatch there surfaces only when that cast runs.
        target.img_topic_attention_one = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_attention_one, "field 'img_topic_attention_one'"), R.id.img_topic_attention_one, "field 'img_topic_attention_one'");
        target.ll_topic_attention_two = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_topic_attention_two, "field 'll_topic_attention_two'"), R.id.ll_topic_attention_two, "field 'll_topic_attention_two'");
        target.img_topic_attention_two_first = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_attention_two_first, "field 'img_topic_attention_two_first'"), R.id.img_topic_attention_two_first, "field 'img_topic_attention_two_first'");
        target.img_topic_attention_two_second = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_attention_two_second, "field 'img_topic_attention_two_second'"), R.id.img_topic_attention_two_second, "field 'img_topic_attention_two_second'");
        target.ll_topic_attention_three = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_topic_attention_three, "field 'll_topic_attention_three'"), R.id.ll_topic_attention_three, "field 'll_topic_attention_three'");
        target.img_topic_attention_three_first = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_attention_three_first, "field 'img_topic_attention_three_first'"), R.id.img_topic_attention_three_first, "field 'img_topic_attention_three_first'");
        target.img_topic_attention_three_second = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_attention_three_second, "field 'img_topic_attention_three_second'"), R.id.img_topic_attention_three_second, "field 'img_topic_attention_three_second'");
        target.img_topic_attention_three_third = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_attention_three_third, "field 'img_topic_attention_three_third'"), R.id.img_topic_attention_three_third, "field 'img_topic_attention_three_third'");
        target.img_topic_video_icon_one = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_video_icon_one, "field 'img_topic_video_icon_one'"), R.id.img_topic_video_icon_one, "field 'img_topic_video_icon_one'");
        target.img_topic_video_icon_two = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_video_icon_two, "field 'img_topic_video_icon_two'"), R.id.img_topic_video_icon_two, "field 'img_topic_video_icon_two'");
        target.img_topic_video_icon_three = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_topic_video_icon_three, "field 'img_topic_video_icon_three'"), R.id.img_topic_video_icon_three, "field 'img_topic_video_icon_three'");
        // Holds the grid used when a topic has more than three media entries. It is bound as
        // GridView, so an AbsListView of another kind in the layout would fail the cast.
        target.gridView = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
        target.topic_attention_item_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.topic_attention_item_bottom, "field 'topic_attention_item_bottom'"), R.id.topic_attention_item_bottom, "field 'topic_attention_item_bottom'");
        target.topic_attention_publish_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_attention_publish_time, "field 'topic_attention_publish_time'"), R.id.topic_attention_publish_time, "field 'topic_attention_publish_time'");
        target.ll_topic_bottom_number = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_topic_bottom_number, "field 'll_topic_bottom_number'"), R.id.ll_topic_bottom_number, "field 'll_topic_bottom_number'");
        target.topic_attention_commit_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_attention_commit_number, "field 'topic_attention_commit_number'"), R.id.topic_attention_commit_number, "field 'topic_attention_commit_number'");
        target.topic_attention_like_number = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_attention_like_number, "field 'topic_attention_like_number'"), R.id.topic_attention_like_number, "field 'topic_attention_like_number'");
        target.topic_refuse_reson = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_refuse_reson, "field 'topic_refuse_reson'"), R.id.topic_refuse_reson, "field 'topic_refuse_reson'");
        target.topic_update = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.topic_update, "field 'topic_update'"), R.id.topic_update, "field 'topic_update'");
    }

    /**
     * Clears every field that bind assigned, in the same order. It only nulls the activity's
     * references: listeners, adapters and Glide loads that the activity attached to those views
     * are not touched here.
     */
    @Override
    public void unbind(T target) {
        target.ll_audit_state = null;
        target.img_audit_state = null;
        target.tv_audit_state = null;
        target.topic_item_title = null;
        target.topic_item_content = null;
        target.ll_topic_attention_one = null;
        target.img_topic_attention_one = null;
        target.ll_topic_attention_two = null;
        target.img_topic_attention_two_first = null;
        target.img_topic_attention_two_second = null;
        target.ll_topic_attention_three = null;
        target.img_topic_attention_three_first = null;
        target.img_topic_attention_three_second = null;
        target.img_topic_attention_three_third = null;
        target.img_topic_video_icon_one = null;
        target.img_topic_video_icon_two = null;
        target.img_topic_video_icon_three = null;
        target.gridView = null;
        target.topic_attention_item_bottom = null;
        target.topic_attention_publish_time = null;
        target.ll_topic_bottom_number = null;
        target.topic_attention_commit_number = null;
        target.topic_attention_like_number = null;
        target.topic_refuse_reson = null;
        target.topic_update = null;
    }
}
