/*
 * Assigns VideoViewActivity's three bound fields from views found by id, and unbind sets them back
 * to null so the activity no longer refers to those views.
 */
package com.galvovex.product.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.galvovex.product.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoViewActivity$$ViewBinder<T extends VideoViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so every bound
    // view must exist in the layout.
    view = finder.findRequiredView(source, R.id.show_video_view, "field 'showVideoView'");
    // castView converts the found view to the field's declared type, using the same id and
    // description for its error.
    target.showVideoView = finder.castView(view, R.id.show_video_view, "field 'showVideoView'");
    view = finder.findRequiredView(source, R.id.layout_loading_video, "field 'layoutLoadingVideo'");
    target.layoutLoadingVideo = finder.castView(view, R.id.layout_loading_video, "field 'layoutLoadingVideo'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'content_init_progressbar'");
    target.content_init_progressbar = finder.castView(view, R.id.content_init_progressbar, "field 'content_init_progressbar'");
  }

  /**
   * Run when the binding is released, so the activity drops its references to the views.
   */
  @Override public void unbind(T target) {
    target.showVideoView = null;
    target.layoutLoadingVideo = null;
    target.content_init_progressbar = null;
  }
}
