/*
 * Binds the seven annotated view fields of CommitTopicActivity to views found by id, and clears
 * them again. bind looks up each id in the given source through the Finder, casts the view to the
 * field's type and assigns it. unbind sets the same seven fields back to null so the activity
 * stops holding its views. The quoted field name passed with each lookup is what the finder
 * reports if that view cannot be found.
 */
package com.galvovex.product.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.MyGridView;
import com.galvovex.product.widget.TypefaceEditText;

public class CommitTopicActivity$$ViewBinder<T extends CommitTopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, so
    // every field assigned here is non-null once bind returns.
    view = finder.findRequiredView(source, R.id.title_bar_layout, "field 'toolbarLayout'");
    target.toolbarLayout = finder.castView(view, R.id.title_bar_layout, "field 'toolbarLayout'");
    view = finder.findRequiredView(source, R.id.tv_living_title, "field 'toolbarTV'");
    target.toolbarTV = finder.castView(view, R.id.tv_living_title, "field 'toolbarTV'");
    view = finder.findRequiredView(source, R.id.living_back, "field 'backView'");
    target.backView = finder.castView(view, R.id.living_back, "field 'backView'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'title_submit'");
    target.title_submit = finder.castView(view, R.id.title_submit, "field 'title_submit'");
    view = finder.findRequiredView(source, R.id.et_baoliao_content, "field 'etBaoliaoContent'");
    target.etBaoliaoContent = finder.castView(view, R.id.et_baoliao_content, "field 'etBaoliaoContent'");
    view = finder.findRequiredView(source, R.id.grideview_images_topic, "field 'grideviewImagesBl'");
    target.grideviewImagesBl = finder.castView(view, R.id.grideview_images_topic, "field 'grideviewImagesBl'");
    view = finder.findRequiredView(source, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
    target.tvFeedbackWordnum = finder.castView(view, R.id.tv_feedback_wordnum, "field 'tvFeedbackWordnum'");
  }

  @Override public void unbind(T target) {
    // Must clear exactly the fields assigned in bind; any field added to bind needs a matching
    // null assignment here.
    target.toolbarLayout = null;
    target.toolbarTV = null;
    target.backView = null;
    target.title_submit = null;
    target.etBaoliaoContent = null;
    target.grideviewImagesBl = null;
    target.tvFeedbackWordnum = null;
  }
}
