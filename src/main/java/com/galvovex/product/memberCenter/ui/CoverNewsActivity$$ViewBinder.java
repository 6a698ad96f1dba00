/*
 * Binds the cover screen's image, video, web container and back button onto the activity's fields;
 * only the back button gets a click listener, and it forwards to the activity's onClick.
 */
package com.galvovex.product.memberCenter.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;
import com.galvovex.product.view.VideoView;

public class CoverNewsActivity$$ViewBinder<T extends CoverNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails if the layout lacks the id, so all four fields are non-null
    // after bind.
    view = finder.findRequiredView(source, R.id.covernews_image, "field 'imageView'");
    target.imageView = (ImageView) finder.castView(view, R.id.covernews_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.covernews_video, "field 'videoView'");
    target.videoView = (VideoView) finder.castView(view, R.id.covernews_video, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.covernews_webview, "field 'webViewFrameLayout'");
    target.webViewFrameLayout = (FrameLayout) finder.castView(view, R.id.covernews_webview, "field 'webViewFrameLayout'");
    view = finder.findRequiredView(source, R.id.covernews_back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.covernews_back, "field 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * unbind only nulls the fields; the back button keeps its listener.
   */
  @Override public void unbind(T target) {
    target.imageView = null;
    target.videoView = null;
    target.webViewFrameLayout = null;
    target.back = null;
  }
}
