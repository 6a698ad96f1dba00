/*
 * Connects TVColumnMoreChannelsFragment's fields to the views in its layout through ButterKnife's
 * Finder, and sends clicks on the refresh button to the fragment's onClick through a debouncing
 * listener. bind has to run before any of these fields are used. unbind sets all eight fields back
 * to null so the fragment stops holding the views.
 */
package com.galvovex.product.tvOrbroadcast.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class TVColumnMoreChannelsFragment$$ViewBinder<T extends com.galvovex.product.tvOrbroadcast.ui.TVColumnMoreChannelsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is missing from the source, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.listview_tv_morechannel, "field 'listChannels'");
    target.listChannels = finder.castView(view, R.id.listview_tv_morechannel, "field 'listChannels'");
    view = finder.findRequiredView(source, R.id.layout_tv_error, "field 'layout_error'");
    target.layout_error = finder.castView(view, R.id.layout_tv_error, "field 'layout_error'");
    // This one view is both stored as btn_refresh and given the click listener, which is why its
    // description names both the field and the method.
    view = finder.findRequiredView(source, R.id.btn_tv_refresh, "field 'btn_refresh' and method 'onClick'");
    target.btn_refresh = finder.castView(view, R.id.btn_tv_refresh, "field 'btn_refresh'");
    // The debouncing listener keeps rapid repeated taps from reaching the fragment's onClick as
    // separate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.image_eorror_nodata, "field 'image_eorror_nodata'");
    target.image_eorror_nodata = finder.castView(view, R.id.image_eorror_nodata, "field 'image_eorror_nodata'");
    view = finder.findRequiredView(source, R.id.pro_newslist, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pro_newslist, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.tool_bar_layout, "field 'tool_bar_layout'");
    target.tool_bar_layout = finder.castView(view, R.id.tool_bar_layout, "field 'tool_bar_layout'");
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.layout_tv_bg, "field 'layout_tv_bg'");
    target.layout_tv_bg = finder.castView(view, R.id.layout_tv_bg, "field 'layout_tv_bg'");
  }

  /**
   * Only the fields are cleared here, while the click listener set in bind stays attached to the
   * button view.
   */
  @Override public void unbind(T target) {
    target.listChannels = null;
    target.layout_error = null;
    target.btn_refresh = null;
    target.image_eorror_nodata = null;
    target.progressBar = null;
    target.tool_bar_layout = null;
    target.titleView = null;
    target.layout_tv_bg = null;
  }
}
