/*
 * Binds the video column fragment's toolbar layout and title view on top of what the parent
 * column-list binder already binds, and clears both fields again on unbind.
 */
package com.galvovex.product.home.ui.newsFragments;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.galvovex.product.R;
import com.galvovex.product.widget.TypefaceTextView;

public class NewsVideoColumnListFragment$$ViewBinder<T extends com.galvovex.product.home.ui.newsFragments.NewsVideoColumnListFragment> extends NewsColumnListFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // The parent binder runs first so the inherited fields are set before the two video views;
    // findRequiredView fails when a view id is absent instead of leaving the field null.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.layout_video_tool_bar, "field 'tool_bar_layout'");
    target.tool_bar_layout = finder.castView(view, R.id.layout_video_tool_bar, "field 'tool_bar_layout'");
    view = finder.findRequiredView(source, R.id.video_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.video_title, "field 'titleView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only the two fields this binder added are cleared here; the parent unbind above handles the
    // rest.
    target.tool_bar_layout = null;
    target.titleView = null;
  }
}
