/*
 * Wires the six annotated views of an XHSpecialActivity: bind finds each required view in source
 * by resource id, casts it to the field's type and assigns it, and unbind sets the same six fields
 * back to null.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import com.galvovex.product.R;

public class XHSpecialActivity$$ViewBinder<T extends com.galvovex.product.home.ui.XHSpecialActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails when source has no view with that id, and the quoted field
     * description names the field in that error; castView fails when the view is not of the
     * field's type.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
            View view;
            view = finder.findRequiredView(source, R.id.special_activity_lv, "field 'listView'");
            target.listView = finder.castView(view, R.id.special_activity_lv, "field 'listView'");
            view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'progress'");
            target.progress = finder.castView(view, R.id.content_init_progressbar, "field 'progress'");
            view = finder.findRequiredView(source, R.id.special_back, "field 'back'");
            target.back = finder.castView(view, R.id.special_back, "field 'back'");
            view = finder.findRequiredView(source, R.id.special_title, "field 'titleView'");
            target.titleView = finder.castView(view, R.id.special_title, "field 'titleView'");
            view = finder.findRequiredView(source, R.id.special_share, "field 'share'");
            target.share = finder.castView(view, R.id.special_share, "field 'share'");
            view = finder.findRequiredView(source, R.id.layout_special_content, "field 'layout_special_content'");
            target.layout_special_content = finder.castView(view, R.id.layout_special_content, "field 'layout_special_content'");
    }

    /**
     * Clears exactly the fields bind assigned, so the activity no longer holds references to those
     * views.
     */
    @Override public void unbind(T target) {
            target.listView = null;
            target.progress = null;
            target.back = null;
            target.titleView = null;
            target.share = null;
            target.layout_special_content = null;
    }
}
