/*
 * Connects HomeServiceFragment's annotated view fields to the views found under a given source and
 * removes those links again. bind looks up each required view by its resource id, casts it to the
 * field's type and stores it on the target. It also sends clicks on the refresh button to
 * onViewClicked. unbind clears the same eight fields, so bind must run before any of them is read
 * and they are null again afterwards.
 */
package com.galvovex.product.home.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class HomeServiceFragment$$ViewBinder<T extends HomeServiceFragment>
    implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent from the source,
        // and the quoted text names the field in that failure message.
        view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
        view = finder.findRequiredView(source, R.id.service_layout, "field 'serviceLayout'");
        target.serviceLayout = finder.castView(view, R.id.service_layout, "field 'serviceLayout'");
        view = finder.findRequiredView(source, R.id.layout_home_service, "field 'layout_home_service'");
        target.layout_home_service = finder.castView(view, R.id.layout_home_service, "field 'layout_home_service'");
        view = finder.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
        target.layout_error = finder.castView(view, R.id.layout_error, "field 'layout_error'");
        view = finder.findRequiredView(source, R.id.tool_bar_layout, "field 'tool_bar_layout'");
        target.tool_bar_layout = finder.castView(view, R.id.tool_bar_layout, "field 'tool_bar_layout'");
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
        // The description names both the field and the click method because both depend on this
        // one view being found.
        view = finder.findRequiredView(source, R.id.btn_refresh, "field 'btn_refresh' and method 'onViewClicked'");
        target.btn_refresh = finder.castView(view, R.id.btn_refresh, "field 'btn_refresh'");
        // The debouncing listener drops rapid repeat clicks, so a double tap on refresh starts
        // only one reload through onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_service_bg, "field 'layout_service_bg'");
        target.layout_service_bg = finder.castView(view, R.id.layout_service_bg, "field 'layout_service_bg'");
    }

    @Override
    public void unbind(T target) {
        target.contentInitProgressbar = null;
        target.serviceLayout = null;
        target.layout_home_service = null;
        target.layout_error = null;
        target.tool_bar_layout = null;
        target.titleView = null;
        target.btn_refresh = null;
        target.layout_service_bg = null;
    }
}
