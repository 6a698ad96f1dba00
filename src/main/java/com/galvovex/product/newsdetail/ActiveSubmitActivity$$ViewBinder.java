/*
 * Connects the activity's submit button, three inputs, an image grid and three text labels to its
 * fields, and unbind clears them again.
 */
package com.galvovex.product.newsdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.product.R;

/**
 * Binds each view field by id when the activity is bound and routes the listed clicks to the
 * target; every view is required, so a layout without one of these ids fails here.
 */
public class ActiveSubmitActivity$$ViewBinder<T extends ActiveSubmitActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description only names the field and method in the error thrown when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.bt_sign_up_submit, "field 'bt_submit' and method 'onClick'");
    target.bt_submit = finder.castView(view, R.id.bt_sign_up_submit, "field 'bt_submit'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so one double tap does not run the handler twice. Each accepted click goes to the
    // activity's onClick with the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The remaining views are bound the same way, without listeners.
    view = finder.findRequiredView(source, R.id.ev_activity_content, "field 'ev_content'");
    target.ev_content = finder.castView(view, R.id.ev_activity_content, "field 'ev_content'");
    view = finder.findRequiredView(source, R.id.ev_sign_up_phone, "field 'ev_phone'");
    target.ev_phone = finder.castView(view, R.id.ev_sign_up_phone, "field 'ev_phone'");
    view = finder.findRequiredView(source, R.id.ev_sign_up_name, "field 'ev_name'");
    target.ev_name = finder.castView(view, R.id.ev_sign_up_name, "field 'ev_name'");
    view = finder.findRequiredView(source, R.id.grideview_images_activity, "field 'grideview_images'");
    target.grideview_images = finder.castView(view, R.id.grideview_images_activity, "field 'grideview_images'");
    view = finder.findRequiredView(source, R.id.activity_sign_flag_phone, "field 'tv_phone_flag'");
    target.tv_phone_flag = finder.castView(view, R.id.activity_sign_flag_phone, "field 'tv_phone_flag'");
    view = finder.findRequiredView(source, R.id.activity_sign_flag_name, "field 'tv_name_flag'");
    target.tv_name_flag = finder.castView(view, R.id.activity_sign_flag_name, "field 'tv_name_flag'");
    view = finder.findRequiredView(source, R.id.tv_activity_wordnum, "field 'tv_wordnum'");
    target.tv_wordnum = finder.castView(view, R.id.tv_activity_wordnum, "field 'tv_wordnum'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the button view.
   */
  @Override public void unbind(T target) {
    target.bt_submit = null;
    target.ev_content = null;
    target.ev_phone = null;
    target.ev_name = null;
    target.grideview_images = null;
    target.tv_phone_flag = null;
    target.tv_name_flag = null;
    target.tv_wordnum = null;
  }
}

