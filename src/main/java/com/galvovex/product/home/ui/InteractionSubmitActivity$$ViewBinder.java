/*
 * Copies seven views from the layout into the matching fields of an InteractionSubmitActivity,
 * looking each one up by id and casting it to the field's type, and unbind clears the same fields.
 * The fields must be reachable from this class in the same package, because bind assigns them
 * directly rather than through setters.
 */
package com.galvovex.product.home.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

public class InteractionSubmitActivity$$ViewBinder<T extends InteractionSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, whose description string names the field it is
   * meant for, and is then cast to that field's declared type.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.interaction_submit_gridview, "field 'vGridView'");
    target.vGridView = finder.castView(view, R.id.interaction_submit_gridview, "field 'vGridView'");
    view = finder.findRequiredView(source, R.id.interaction_submit_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.interaction_submit_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.interaction_submit_content, "field 'content_text'");
    target.content_text = finder.castView(view, R.id.interaction_submit_content, "field 'content_text'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.title_submit, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.interaction_submit_phone, "field 'phone_text'");
    target.phone_text = finder.castView(view, R.id.interaction_submit_phone, "field 'phone_text'");
    view = finder.findRequiredView(source, R.id.askgov_layout, "field 'parentView'");
    target.parentView = finder.castView(view, R.id.askgov_layout, "field 'parentView'");
    view = finder.findRequiredView(source, R.id.interaction_submit_location, "field 'location_text'");
    target.location_text = finder.castView(view, R.id.interaction_submit_location, "field 'location_text'");
  }

  /**
   * Nulls every field that bind filled, so the activity no longer holds references to its views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.vGridView = null;
    target.title_text = null;
    target.content_text = null;
    target.submitBtn = null;
    target.phone_text = null;
    target.parentView = null;
    target.location_text = null;
  }
}
