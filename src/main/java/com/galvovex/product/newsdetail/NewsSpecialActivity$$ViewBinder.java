/*
 * Attaches the three bound fields of NewsSpecialActivity to views found in source and routes taps
 * on the back image to its onClick; unbind nulls those fields again. A missing id or a mismatched
 * view type makes bind throw with the field named in the message.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

public class NewsSpecialActivity$$ViewBinder<T extends NewsSpecialActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_special_activity, "field 'lvSpecialActivity'");
    target.lvSpecialActivity = finder.castView(view, R.id.lv_special_activity, "field 'lvSpecialActivity'");
    view = finder.findRequiredView(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    target.contentInitProgressbar = finder.castView(view, R.id.content_init_progressbar, "field 'contentInitProgressbar'");
    view = finder.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
    target.imgSpecialBack = finder.castView(view, R.id.img_special_back, "field 'imgSpecialBack'");
    // Taps here are debounced in the same way as the other binders' listeners, and the activity's
    // onClick finishes the screen for this id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.lvSpecialActivity = null;
    target.contentInitProgressbar = null;
    target.imgSpecialBack = null;
  }
}
