/*
 * Copies the views of an inflated layout into the view fields of AskGovSubmitActivity and clears
 * them again. bind looks up each required id through the ButterKnife Finder and, for typed fields,
 * casts the view to the field's declared type. unbind sets the same fifteen fields back to null.
 * bind has to run before the activity reads any of these fields.
 */
package com.galvovex.product.askgovold.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.view.CheckBoxSample;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.widget.TypefaceEditText;

/**
 * The bound T extends the activity, so one binder can fill the fields of the activity or of any
 * subclass of it.
 */
public class AskGovSubmitActivity$$ViewBinder<T extends AskGovSubmitActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for every lookup because each view is needed only until it is
        // stored in its field.
        View view;
        // findRequiredView fails when the id is missing from the source layout, and the quoted
        // description names the field in that error, so a renamed layout id shows up at bind time
        // rather than as a later null.
        view = finder.findRequiredView(source, R.id.see_live_submit_gridview, "field 'vGridView'");
        // castView converts the found view to the field's type, GridView here; a layout that puts
        // another widget type under this id fails here with the same field description.
        target.vGridView = finder.castView(view, R.id.see_live_submit_gridview, "field 'vGridView'");
        view = finder.findRequiredView(source, R.id.askgov_layout, "field 'parentView'");
        // parentView and realname_layout are declared as plain View, so the found view is stored
        // directly without a cast.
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
        view = finder.findRequiredView(source, R.id.name_checkbox, "field 'nameAgree'");
        target.nameAgree = finder.castView(view, R.id.name_checkbox, "field 'nameAgree'");
        view = finder.findRequiredView(source, R.id.agreement_tv, "field 'agreementText'");
        target.agreementText = finder.castView(view, R.id.agreement_tv, "field 'agreementText'");
        view = finder.findRequiredView(source, R.id.city_spinner, "field 'citySpinner'");
        target.citySpinner = finder.castView(view, R.id.city_spinner, "field 'citySpinner'");
        view = finder.findRequiredView(source, R.id.title_submit, "field 'submitBtn'");
        target.submitBtn = finder.castView(view, R.id.title_submit, "field 'submitBtn'");
        view = finder.findRequiredView(source, R.id.type_spinner, "field 'typeSpinner'");
        target.typeSpinner = finder.castView(view, R.id.type_spinner, "field 'typeSpinner'");
        view = finder.findRequiredView(source, R.id.part_spinner, "field 'partSpinner'");
        target.partSpinner = finder.castView(view, R.id.part_spinner, "field 'partSpinner'");
        view = finder.findRequiredView(source, R.id.realname_layout, "field 'realname_layout'");
        target.realname_layout = view;
    }

    @Override
    public void unbind(T target) {
        // After unbind, any callback that still reads one of these fields sees null, so listeners
        // that outlive the views must not touch them.
        target.vGridView = null;
        target.parentView = null;
        target.topicView = null;
        target.contentView = null;
        target.nameView = null;
        target.phoneView = null;
        target.agreement = null;
        target.tv_protocol_text = null;
        target.nameAgree = null;
        target.agreementText = null;
        target.citySpinner = null;
        target.submitBtn = null;
        target.typeSpinner = null;
        target.partSpinner = null;
        target.realname_layout = null;
    }
}
