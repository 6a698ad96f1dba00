/*
 * Finds each view the activity's layout needs, stores it in the matching field on the activity,
 * and wires click forwarding for a subset of those views. bind resolves every view by resource id
 * through the Finder, casts it to the field's declared type and assigns it; agreementText,
 * tv_type, tv_department, tv_city and btn_submit also get a debouncing listener that calls
 * target.onClick with the tapped view. unbind sets each of those fields back to null, so it
 * belongs after bind and after the last use of the views. The two methods share no state of their
 * own; everything lives on the target.
 */
package com.galvovex.product.askgov.ui;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.widget.TypefaceEditText;
import com.galvovex.product.widget.TypefaceTextView;

/**
 * The type parameter lets the same binder serve AskGovSubmitActivity or any subclass of it, since
 * it only touches fields and the onClick method declared there.
 */
public class AskGovSubmitActivity$$ViewBinder<T extends AskGovSubmitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source hierarchy, and castView fails
   * when the view is not of the field's type; the quoted description string is only used to name
   * the field in that failure message. The single local view is reassigned at each lookup, so each
   * listener must be attached right after its own lookup and before the next one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.see_live_submit_gridview, "field 'vGridView'");
    target.vGridView = finder.castView(view, R.id.see_live_submit_gridview, "field 'vGridView'");
    // parentView, secrecy_checkbox_ll and realname_layout are declared as plain View, so they are
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.askgov_layout, "field 'parentView'");
    target.parentView = view;
    view = finder.findRequiredView(source, R.id.BL_ET_title, "field 'topicView'");
    target.topicView = finder.castView(view, R.id.BL_ET_title, "field 'topicView'");
    view = finder.findRequiredView(source, R.id.BL_ET_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.BL_ET_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.BL_ET_name, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.BL_ET_name, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.BL_ET_tel, "field 'phoneView'");
    target.phoneView = finder.castView(view, R.id.BL_ET_tel, "field 'phoneView'");
    view = finder.findRequiredView(source, R.id.agreement_checkbox, "field 'agreement'");
    target.agreement = finder.castView(view, R.id.agreement_checkbox, "field 'agreement'");
    view = finder.findRequiredView(source, R.id.tv_protocol_text, "field 'tv_protocol_text'");
    target.tv_protocol_text = finder.castView(view, R.id.tv_protocol_text, "field 'tv_protocol_text'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox, "field 'secrecy'");
    target.secrecy = finder.castView(view, R.id.secrecy_checkbox, "field 'secrecy'");
    view = finder.findRequiredView(source, R.id.secrecy_checkbox_ll, "field 'secrecy_checkbox_ll'");
    target.secrecy_checkbox_ll = view;
    view = finder.findRequiredView(source, R.id.name_checkbox, "field 'nameAgree'");
    target.nameAgree = finder.castView(view, R.id.name_checkbox, "field 'nameAgree'");
    // The description names both the field and the onClick method because this view feeds both;
    // the same pattern repeats for the other four clickable views.
    view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementText' and method 'onClick'");
    target.agreementText = finder.castView(view, R.id.agreement_tv, "field 'agreementText'");
    // DebouncingOnClickListener ignores a click that arrives before the main thread has finished
    // handling the previous debounced click from any view, then calls doClick; the forwarded view
    // lets onClick branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.city_spinner, "field 'citySpinner'");
    target.citySpinner = finder.castView(view, R.id.city_spinner, "field 'citySpinner'");
    view = finder.findRequiredView(source, R.id.city_choice, "field 'cityChoice'");
    target.cityChoice = finder.castView(view, R.id.city_choice, "field 'cityChoice'");
    view = finder.findRequiredView(source, R.id.title_submit, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.title_submit, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.type_spinner, "field 'typeSpinner'");
    target.typeSpinner = finder.castView(view, R.id.type_spinner, "field 'typeSpinner'");
    view = finder.findRequiredView(source, R.id.part_spinner, "field 'partSpinner'");
    target.partSpinner = finder.castView(view, R.id.part_spinner, "field 'partSpinner'");
    view = finder.findRequiredView(source, R.id.realname_layout, "field 'realname_layout'");
    target.realname_layout = view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_department, "field 'tv_department' and method 'onClick'");
    target.tv_department = finder.castView(view, R.id.tv_department, "field 'tv_department'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The lookup uses the id layout_askgov_part while the field is layout_askgov_department; only
    // the id decides which view is found.
    view = finder.findRequiredView(source, R.id.layout_askgov_part, "field 'layout_askgov_department'");
    target.layout_askgov_department = finder.castView(view, R.id.layout_askgov_part, "field 'layout_askgov_department'");
    view = finder.findRequiredView(source, R.id.tv_city, "field 'tv_city' and method 'onClick'");
    target.tv_city = finder.castView(view, R.id.tv_city, "field 'tv_city'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_content_length_tv, "field 'edit_content_length_tv'");
    target.edit_content_length_tv = finder.castView(view, R.id.edit_content_length_tv, "field 'edit_content_length_tv'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'onClick'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.star4, "field 'star4'");
    target.star4 = finder.castView(view, R.id.star4, "field 'star4'");
    view = finder.findRequiredView(source, R.id.star5, "field 'star5'");
    target.star5 = finder.castView(view, R.id.star5, "field 'star5'");
    view = finder.findRequiredView(source, R.id.tv_1, "field 'tv_1'");
    target.tv_1 = finder.castView(view, R.id.tv_1, "field 'tv_1'");
  }

  /**
   * Nulls the same fields bind assigned, in the same order; the click listeners set on the views
   * are left in place.
   */
  @Override public void unbind(T target) {
    target.vGridView = null;
    target.parentView = null;
    target.topicView = null;
    target.contentView = null;
    target.nameView = null;
    target.phoneView = null;
    target.agreement = null;
    target.tv_protocol_text = null;
    target.secrecy = null;
    target.secrecy_checkbox_ll = null;
    target.nameAgree = null;
    target.agreementText = null;
    target.citySpinner = null;
    target.cityChoice = null;
    target.submitBtn = null;
    target.typeSpinner = null;
    target.partSpinner = null;
    target.realname_layout = null;
    target.tv_type = null;
    target.tv_department = null;
    target.layout_askgov_department = null;
    target.tv_city = null;
    target.edit_content_length_tv = null;
    target.btn_submit = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.tv_1 = null;
  }
}
