/*
 * Binds AddTopicActivity's views by resource id using ButterKnife's Finder. findRequiredView fails
 * when an id is absent from the layout, and castView converts the found view to the field's type;
 * the quoted strings only name the field in those failure messages. The back, submit and
 * add-picture views also get a DebouncingOnClickListener that forwards each accepted tap to
 * target.onClick, which tells them apart by view id. unbind reverses bind by nulling the fields so
 * the activity stops referencing its views.
 */
package com.galvovex.product.question.ui;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.nicespinner.NiceSpinner;
import com.galvovex.product.widget.TypefaceEditText;

public class AddTopicActivity$$ViewBinder<T extends AddTopicActivity> implements ButterKnife.ViewBinder<T> {
    public AddTopicActivity$$ViewBinder() {

    }

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.parentView = finder.<LinearLayout>castView(finder.<View>findRequiredView(source, R.id.activity_add_topic, "field \'parentView\'"), R.id.activity_add_topic, "field \'parentView\'");
        // This view is both stored in a field and given a click listener, so one lookup serves
        // both and its description names the field and the method.
        View view = finder.findRequiredView(source, R.id.view_btn_left, "field \'mBack\' and method \'onClick\'");
        target.mBack = finder.castView(view, R.id.view_btn_left, "field \'mBack\'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap on back or submit
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.view_submit, "field \'mSubmit\' and method \'onClick\'");
        target.mSubmit = finder.castView(view, R.id.view_submit, "field \'mSubmit\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.eTitle = finder.<TypefaceEditText>castView(finder.<View>findRequiredView(source, R.id.edt_topic, "field \'eTitle\'"), R.id.edt_topic, "field \'eTitle\'");
        target.eDetail = finder.<TypefaceEditText>castView(finder.<View>findRequiredView(source, R.id.edt_content, "field \'eDetail\'"), R.id.edt_content, "field \'eDetail\'");
        view = finder.findRequiredView(source, R.id.btn_add_pic, "field \'addPic\' and method \'onClick\'");
        target.addPic = finder.castView(view, R.id.btn_add_pic, "field \'addPic\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.spinner = finder.<NiceSpinner>castView(finder.<View>findRequiredView(source, R.id.type_spinner, "field \'spinner\'"), R.id.type_spinner, "field \'spinner\'");
    }

    /**
     * Clears the seven fields that bind set; the click listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.parentView = null;
        target.mBack = null;
        target.mSubmit = null;
        target.eTitle = null;
        target.eDetail = null;
        target.addPic = null;
        target.spinner = null;
    }
}
