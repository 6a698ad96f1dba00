/*
 * ButterKnife binder for AddSubColumnActivity. In bind, each of six views is looked up by id in
 * source, cast to its field type, and assigned straight to the target's package-visible field. The
 * back and search views also get click listeners that forward to target.OnClick, so that one
 * method handles both clicks. Because findRequiredView is required, a layout without one of these
 * ids fails at bind time, and the description string names the missing field in the error. The
 * unbind method clears the same six fields, which lets the activity drop its view references once
 * it is unbound.
 */
package com.galvovex.product.subscribe.ui;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class AddSubColumnActivity$$ViewBinder<T extends AddSubColumnActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names both the field and the click method, so a missing view
        // reports both in its error.
        view = (View) finder.findRequiredView(source, R.id.addsubscribe_left, "field 'back' and method 'OnClick'");
        target.back = (FrameLayout) finder.castView(view, R.id.addsubscribe_left, "field 'back'");
        // DebouncingOnClickListener ignores rapid repeat clicks before it calls doClick, which
        // forwards the view to the activity's OnClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // When only a field is bound and no listener is set, the found view is cast and assigned
        // inline without keeping a local reference.
        target.titleView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.addsubscribe_title, "field 'titleView'"), R.id.addsubscribe_title, "field 'titleView'");
        view = (View) finder.findRequiredView(source, R.id.addsubscribe_search, "field 'search' and method 'OnClick'");
        target.search = (LinearLayout) finder.castView(view, R.id.addsubscribe_search, "field 'search'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.catsTitleLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.addsub_cats_layout, "field 'catsTitleLayout'"), R.id.addsub_cats_layout, "field 'catsTitleLayout'");
        target.catsVpLayout = (ViewPager) finder.castView(
                (View) finder.findRequiredView(source, R.id.addsub_cats_vp, "field 'catsVpLayout'"), R.id.addsub_cats_vp, "field 'catsVpLayout'");
        target.sub_right_search = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.sub_right_search, "field 'sub_right_search'"), R.id.sub_right_search, "field 'sub_right_search'");
    }

    /**
     * Nulls exactly the fields that bind assigned. The listeners stay set on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.back = null;
        target.titleView = null;
        target.search = null;
        target.catsTitleLayout = null;
        target.catsVpLayout = null;
        target.sub_right_search = null;
    }
}
